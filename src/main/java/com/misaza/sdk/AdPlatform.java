/*
 * Hooks that an ad network adapter implements: application, splash and main activity setup, pause
 * and resume, string commands and banner hiding.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

public interface AdPlatform {


    void mainActivityInit(Activity activity);

    void splashActivityInit(Activity activity);

    void applicationInit(Context context);

    void onPause();

    void onResume();

    void onCommand(String cmd);

    void hideBanner();

}
