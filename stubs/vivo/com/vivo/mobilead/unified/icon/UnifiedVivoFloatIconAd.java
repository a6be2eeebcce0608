/*
 * Stand-in for vivo's SDK, which no registry serves: only what HeroSdk and HeroVIVOAds call.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A filled icon floats on the activity as a plain orange square until a tap on it closes it. */
public class UnifiedVivoFloatIconAd {
    private final UnifiedVivoFloatIconAdListener listener;
    private View icon;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (VivoAdManager.failLoads) {
            listener.onAdFailed(new VivoAdError(40218, "no ad"));
            return;
        }
        listener.onAdReady();
    }

    public void showAd(Activity activity) {
        icon = new View(activity);
        icon.setBackgroundColor(Color.rgb(251, 140, 0));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdClose();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon, new ViewGroup.LayoutParams(120, 120));
        listener.onAdShow();
    }

    public void destroy() {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }
}
