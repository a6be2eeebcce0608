/*
 * Timer task that asks HeroSdk to show an ad for one named position, with an empty listener,
 * forceType 1 and forceAllFree false.
 */
package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

import java.util.TimerTask;

public final class AdTimerTask extends TimerTask {
    public final boolean freeOnly;
    public final String posName;

    public AdTimerTask(boolean freeOnly, String group) {
        this.freeOnly = freeOnly;
        this.posName = group;
    }

    @Override
    public void run() {
        // Nothing runs while adLocked is set; a free-only task also fires while another ad is
        // showing.
        if (this.freeOnly && !HeroSdk.adLocked || !HeroSdk.adShowing && !HeroSdk.adLocked) {
            HeroSdk.showAdByPos(this.posName, new IHeroAdsListener() {
                public void onAdsCurrentState(int state) {
                }
            }, 1, false);
        }
    }
}
