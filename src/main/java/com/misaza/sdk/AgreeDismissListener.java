/*
 * Removes the view captured at construction from its parent, records agreement under
 * HeroSDKUserAgree and posts the splash callback with true.
 */
package com.misaza.sdk;

import android.view.View;
import android.view.ViewGroup;

public final class AgreeDismissListener implements View.OnClickListener {
    public final ViewGroup parent;
    public final View view;

    public AgreeDismissListener(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.parent.removeView(this.view);
        SdkUtils.saveData(HeroSdk.activity, "HeroSDKUserAgree", "1");
        SdkUtils.postSplashCallback(true);
    }
}
