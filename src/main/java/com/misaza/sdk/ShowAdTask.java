/*
 * Shows one picked ad on the UI thread. It checks that the request's platform is loaded, its type
 * has a platform method and its position is outside its delay and cooldown windows, then calls
 * that method by reflection. Any rejection or exception reports state 0 to the caller's listener.
 */
package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

import java.lang.reflect.Method;

public final class ShowAdTask implements HeroSdk.Task {
    public final AdRequest request;
    public final IHeroAdsListener listener;

    public ShowAdTask(AdRequest request, IHeroAdsListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            final String platName = this.request.adItem.channel;
            if (!HeroSdk.platforms.containsKey(platName)) {
                SdkUtils.logDebug(String.format("showAD platName error = %s", platName));
                this.listener.onAdsCurrentState(0);
                return;
            }

            final String adTypeName = this.request.adItem.typeName;
            if (!HeroSdk.platformMethodNames.containsKey(adTypeName)) {
                SdkUtils.logDebug("showAD adTypeName error");
                this.listener.onAdsCurrentState(0);
                return;
            }

            final AdPosition position = this.request.position;
            // Delay is checked before cooldown; both use the position name as the scheduler key.
            if (HeroSdk.adScheduler.isWithinInterval(position.delayTime, position.name)) {
                SdkUtils.logDebug("showAD in delay time");
                this.listener.onAdsCurrentState(0);
                return;
            } else if (HeroSdk.adScheduler.isInCooldown(position.periodTime, position.name)) {
                SdkUtils.logDebug("showAD in interval time");
                this.listener.onAdsCurrentState(0);
                return;
            } else {
                // Banners leave adShowing alone; instead, any banner already shown by a platform
                // is hidden first.
                if (!adTypeName.equals("Banner")) {
                    HeroSdk.setAdShowing(true);
                } else {
                    HeroSdk.hideAllBanners();
                }

                AdPlatform platformImp = HeroSdk.platforms.get(platName);
                // The lookup needs a public (AdRequest, IHeroAdsListener) method, so a platform
                // lacking it throws into the catch.
                Method method = platformImp.getClass().getMethod(HeroSdk.platformMethodNames.get(adTypeName), AdRequest.class, IHeroAdsListener.class);
                method.invoke(platformImp, this.request, new IHeroAdsListener() {
                    @Override
                    public void onAdsCurrentState(int result) {
                        // Any result clears adShowing before the caller hears it; only result 0
                        // records a show time for the cooldown.
                        HeroSdk.setAdShowing(false);
                        ShowAdTask.this.listener.onAdsCurrentState(result);

                        if (result == 0) {
                            HeroSdk.adScheduler.recordShowTime(position.periodTime, position.name);
                        }

                    }
                });
            }
        } catch (Exception e) {
            SdkUtils.logDebug(String.format("showAD Exception = %s", e.toString()));
            HeroSdk.setAdShowing(false);
            this.listener.onAdsCurrentState(0);
        }
    }
}
