/*
 * Bundles the position, the chosen ad entry and a show count, passed along the ad-showing path.
 */
package com.misaza.sdk;

public class AdRequest {
    public AdPosition position;
    public AdItem adItem;
    public int showCount = 1;

    public AdRequest(AdPosition position, AdItem adItem, int showCount) {
        this.position = position;
        this.adItem = adItem;
        this.showCount = showCount;
    }
}
