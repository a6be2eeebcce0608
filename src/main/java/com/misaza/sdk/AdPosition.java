/*
 * Holds one ad position's settings read from JSON: its name, an on/off status, an optional
 * follow-up position name, delay and period in seconds, and its ad entries keyed by their index as
 * a string. parseFrom fills the fields, and getAdItem looks entries up with a fallback to the
 * first one.
 */
package com.misaza.sdk;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPosition {
    public String name = "videofreecoin";
    public int status = 1;
    public String extraAdName = "";
    public int delayTime = 0;
    public int periodTime = 0;
    public HashMap<String, AdItem> adList = new HashMap<>();

    public AdPosition() {
    }

    public boolean parseFrom(JSONObject json) {
        try {
            this.name = json.optString("name", "videofreecoin");
            this.status = json.optInt("status", 1);
            this.extraAdName = json.optString("extra_ad_name", "");
            this.delayTime = json.optInt("delay_time", 0);
            this.periodTime = json.optInt("period_time", 0);
            JSONArray arrayAdList = json.optJSONArray("ad_list");
            if (arrayAdList != null && arrayAdList.length() > 0) {
                // Entries that are not objects or fail parseItem are skipped without using up an
                // index, so keys stay dense: with items A, bad, B the map holds "0" for A and "1"
                // for B.
                int idx = 0;

                for (int i = 0; i < arrayAdList.length(); ++i) {
                    JSONObject jsonAdItem = arrayAdList.optJSONObject(i);
                    if (jsonAdItem != null) {
                        AdItem item = new AdItem(idx);
                        if (item.parseItem(jsonAdItem)) {
                            this.adList.put(Integer.toString(idx), item);
                            ++idx;
                        }
                    }
                }
            }

            // Parsing succeeds only when status is 1; any thrown exception also yields false.
            return this.status == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public AdItem getAdItem(int index) {
        String key = Integer.toString(index);
        // An unknown index falls back to key "0", which gives null when the list is empty.
        return !this.adList.containsKey(key) ? this.adList.get("0") : this.adList.get(key);
    }
}
