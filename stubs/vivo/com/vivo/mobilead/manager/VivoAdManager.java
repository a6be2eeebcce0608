/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    /** Set only by a test's own call: every ad load then fails with an error. */
    public static boolean failLoads = false;
    private static final VivoAdManager instance = new VivoAdManager();
    /** The app id that init was given. */
    public String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId, VInitCallback callback) {
        this.appId = appId;
        callback.suceess();
    }
}
