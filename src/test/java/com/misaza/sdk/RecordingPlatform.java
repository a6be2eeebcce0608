/*
 * Implements AdPlatform with empty lifecycle methods. It appends each command it receives to
 * commands, in order, and counts hideBanner calls, so tests can see what HeroSdk sent to every
 * loaded platform.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A second loaded platform that records the commands and banner hides that it is sent.
 */
public class RecordingPlatform implements AdPlatform {
    public final List<String> commands = new ArrayList<>();
    /**
     * Tests compare this with a value read before acting, since showing a banner also hides other
     * platforms' banners.
     */
    public int bannersHidden = 0;

    @Override
    public void mainActivityInit(Activity activity) {
    }

    @Override
    public void splashActivityInit(Activity activity) {
    }

    @Override
    public void applicationInit(Context context) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCommand(String cmd) {
        commands.add(cmd);
    }

    @Override
    public void hideBanner() {
        bannersHidden++;
    }
}
