package com.misaza.api;

/**
 * Receives the state of an ad or of the user agreement: 0 for done or agreed, 1 for failed or
 * refused.
 */
public interface IHeroAdsListener {
    /**
     * A missing ad type, channel, position or platform method still reports 0, as ShowAdTest
     * expects.
     */
    void onAdsCurrentState(int state);
}
