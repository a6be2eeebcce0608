/*
 * Holds one ad entry of a placement, with defaults for any field missing from its JSON.
 */
package com.misaza.sdk;

import org.json.JSONObject;

public  class AdItem {
    public int id = 0;
    public String channel = "tt";
    public String typeName = "Inline";
    public int position = 1;
    /**
     * A percentage, compared in AdsManager.nextAd against a roll from 1 to 100.
     */
    public int probability = 100;
    public int refreshInterval = 0;
    /**
     * The number of shows before the rotation moves on, as checked in PlacementState.isAvailable.
     */
    public int weight = 1;
    public int status = 1;

    public AdItem(int id){
        this.id = id;
    }
     public boolean parseItem(JSONObject item) {
        try {
            status = item.optInt("status", 1);
            channel = item.optString("ad_channel", "tt");
            typeName = item.optString("ad_type_en_name", "Inline");
            position = item.optInt("display_pos", 1);
            probability = item.optInt("display_probability", 100);
            refreshInterval = item.optInt("ad_refresh", 0);
            weight = item.optInt("ad_weight", 1);

            // Returns false for any status other than 1, even though all the fields were read.
            return status == 1;
        } catch (Exception ex) {
            return false;
        }
    }
}
