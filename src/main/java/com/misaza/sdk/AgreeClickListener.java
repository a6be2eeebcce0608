/*
 * On agree, closes the confirm dialog, stores HeroSDKUserAgree as "1" and posts the splash
 * callback with true.
 */
package com.misaza.sdk;

import android.view.View;

public final class AgreeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        SdkUtils.confirmDialog.cancel();
        SdkUtils.saveData(HeroSdk.activity, "HeroSDKUserAgree", "1");
        SdkUtils.postSplashCallback(true);
    }
}
