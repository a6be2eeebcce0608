/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADClicked();
}
