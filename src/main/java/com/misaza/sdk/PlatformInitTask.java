/*
 * Loads one platform class per key in the ad config, stores the instances in HeroSdk.platforms,
 * calls applicationInit on each with the app context, then starts Umeng analytics. Any exception
 * is logged and stops the steps after it.
 */
package com.misaza.sdk;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;

public final class PlatformInitTask implements HeroSdk.Task {
    public PlatformInitTask() {
    }

    @Override
    public void run() {
        try {
            Iterator<Entry<String, PlatformConfig>> iter = HeroSdk.adConfig.platforms.entrySet().iterator();

            while (iter.hasNext()) {
                Entry<String, PlatformConfig> entry = iter.next();
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The key is upper-cased into the class name, e.g. key "vivo" loads
                // com.misaza.plat.HeroVIVOAds; a missing class ends the loop and skips the remaining
                // init steps.
                Class platformClass = Class.forName("com.misaza.plat.Hero" + entry.getKey().toUpperCase(Locale.ROOT) + "Ads");
                // Each class needs an accessible no-argument constructor and must implement
                // AdPlatform, or newInstance or the cast throws.
                HeroSdk.platforms.put(entry.getKey(), (AdPlatform) platformClass.newInstance());
            }

            Iterator<Entry<String, AdPlatform>> platformIter = HeroSdk.platforms.entrySet().iterator();

            while (platformIter.hasNext()) {
                Entry<String, AdPlatform> entry = platformIter.next();
                entry.getValue().applicationInit(HeroSdk.getAppContext());
            }
            //初始化友盟
            HeroSdk.adConfig.globalConfig.initUmeng(HeroSdk.getAppContext());
        } catch (Exception e) {
            SdkUtils.logDebug(String.format("plat init exception = %s", e.toString()));
        }

    }
}
