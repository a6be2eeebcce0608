/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError vivoAdError);
}
