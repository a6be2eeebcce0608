/*
 * Holds the ad placements parsed from the server config and picks which item of a placement to
 * show next. loadConfig replaces the placements and passes the base section to HeroSdk.adConfig.
 * nextAd rotates through a placement's items by weight and keeps per-placement rotation state in
 * states. It saves that map under cacheData and then applies the item's probability. The interval
 * helpers hold shows back by time since startup or since the last show recorded for the same
 * interval.
 */
package com.misaza.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsManager {
    public HashMap<String, AdPosition> groups = new HashMap<>();
    /**
     * Keyed by placement id; restored by the loading activity from the cacheData preference and
     * saved again after each normal pick.
     */
    public HashMap<String, PlacementState> states = new HashMap<>();
    /**
     * Keyed by the interval in seconds rather than by placement, so placements with the same
     * interval share one cooldown.
     */
    public HashMap<Integer, Long> lastShowTimes = new HashMap<>();
    public Context context;
    /**
     * Set when the manager is created; isWithinInterval measures from this time.
     */
    public long startTime = System.currentTimeMillis();

     public boolean isWithinInterval(int interval, String placementId) {
        // Non-positive intervals and placement ids containing "timing" are never held back.
        if (interval <= 0 || placementId.contains("timing"))
            return false;
        long now = System.currentTimeMillis();
        // With interval 30, placements are held back for the first 30000 ms after startTime; the
        // multiplication is done in int.
        if (now - startTime <= interval * 1000) {
            return true;
        }
        return false;
    }

    public final void loadConfig(String config) {
        try {
            // Clearing first means that a non-200 or failed response leaves no placements and no
            // cooldowns.
            groups.clear();
            lastShowTimes.clear();
            JSONObject json = new JSONObject(config);
            int retCode = json.optInt("code", 0);
            if (retCode == 200) {
                JSONObject baseObject = json.optJSONObject("base");
                if (baseObject != null)
                    HeroSdk.adConfig.loadConfig(baseObject);
                JSONArray dataList = json.optJSONArray("data");
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); ++i) {
                        JSONObject group = dataList.optJSONObject(i);
                        if (group != null) {
                            AdPosition addGroup = new AdPosition();
                            if (addGroup.parseFrom(group)) {
                                // A later group with the same name replaces an earlier one.
                                groups.put(addGroup.name, addGroup);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    public void recordShowTime(int interval, String placementId) {
        if (interval <= 0 || placementId.contains("timing"))
            return;
        // isInCooldown measures from this time for every placement that uses the same interval.
        lastShowTimes.put(interval, System.currentTimeMillis());
    }

    public AdPosition getGroup(String placementId) {
        try {
            return groups.containsKey(placementId) ? groups.get(placementId) : null;
        } catch (Exception ex) {
            return null;
        }
    }

    public AdRequest nextAd(String placementId, int forceType, boolean showall) {
        AdPosition group = null;
        try {
            if (groups.containsKey(placementId)) {
                group = groups.get(placementId);
            }
        } catch (Exception ex) {

        }
        if (group == null) {
            return null;
        }
        PlacementState state = null;
        try {
            if (states.containsKey(placementId)) {
                state = states.get(placementId);
            }
        } catch (Exception ex) {
            state = null;
        }
        AdItem item;
        try {
            // showall always moves one past the last shown item and leaves the stored state
            // untouched.
            if (showall) {
                if (state == null) {
                    item = group.getAdItem(0);
                } else {
                    item = group.getAdItem(state.lastId + 1);
                }
            } else {
                if (state == null) {
                    item = group.getAdItem(0);
                } else if (state.isAvailable(group)) {
                    item = group.getAdItem(state.lastId + 1);
                } else {
                    item = group.getAdItem(state.lastId);
                }
            }
            // If there is no item, no request is made and the state is left as it was.
            if (item == null)
                return null;
            if (showall) {
                // showall requests skip the state update, the save and the probability roll.
                return new AdRequest(group, item, forceType);
            }
            if (state == null) {
                states.put(placementId, new PlacementState(item));
            } else {
                // Trace with weights 2 and 1: the first call creates state with lastId 0 and count
                // 1. The second call repeats item 0 and the count becomes 2. The third call sees 2
                // >= 2, moves to item 1 and resets the count to 0, which the increment then makes
                // 1.
                if (state.isAvailable(group)) {
                    state.lastId = item.id;
                    state.showCount = 0;
                }
                ++state.showCount;
            }
        try {
            if (!states.isEmpty()) {
                // The state is saved before the probability roll, so a rejected roll still counts
                // as a show in the rotation.
                String json = JSON.toJSONString(states,SerializerFeature.WriteNullNumberAsZero);
                SdkUtils.saveData(context, "cacheData", json);
            }
        } catch (Exception ignored) {
        }
            // value lies in 1 to 100 inclusive, so probability 0 never shows and 100 always does.
            int value = new Random().nextInt(100) + 1;
            if (value > item.probability) { // do not use
                return null;
            }
            return new AdRequest(group, item, forceType);
        } catch (Exception ex) {
        }
        return null;
    }

    public boolean isInCooldown(int interval, String placementId) {
        if (interval <= 0 || placementId.contains("timing"))
            return false;
        long lastShowTime = lastShowTimes.containsKey(interval) ? lastShowTimes.get(interval) : 0;
        // With no recorded show, the last show counts as time zero. With interval 10 and a show 4
        // s ago, 4000 <= 10000 gives true.
        return System.currentTimeMillis() - lastShowTime <= interval * 1000;
    }
}
