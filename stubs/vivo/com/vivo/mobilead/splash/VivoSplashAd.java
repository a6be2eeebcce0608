/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/** A filled splash shows, and closes as one that the user watched to the end. */
public class VivoSplashAd {
    private final SplashAdListener listener;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
    }

    public void loadAd() {
        if (VivoAdManager.failLoads) {
            listener.onNoAD(new AdError(40218, "no ad"));
            return;
        }
        listener.onADPresent();
        listener.onADDismissed();
    }
}
