/*
 * Runs on the UI thread once the game activity is set. It hands the activity to each loaded
 * platform, starts repeating timers for the timing positions that have both a delay and a period,
 * and adds a privacy button and a more-games button to the content view when the game settings
 * allow them.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Timer;

public final class MainActivityInitTask implements HeroSdk.Task {
    public final Activity activity;

    public MainActivityInitTask(Activity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        Iterator<Entry<String, AdPlatform>> iter = HeroSdk.platforms.entrySet().iterator();

        while (iter.hasNext()) {
            Entry<String, AdPlatform> entry = iter.next();
            entry.getValue().mainActivityInit(this.activity);
        }

        try {
            String[] groups = {"intervaltiming", "splashtiming", "fullvideotiming", "bannertiming", "icontiming"};

            for (String group : groups) {
                AdPosition adConfGroup = HeroSdk.adScheduler.getGroup(group);
                if (adConfGroup != null && adConfGroup.delayTime > 0 && adConfGroup.periodTime > 0) {
                    // Seconds become milliseconds with floors of 2 s for the first run and 60 s
                    // for the period: delay 1 and period 30 give 2000 and 60000 ms, while 5 and
                    // 120 give 5000 and 120000 ms.
                    int delayTime = Math.max(2000, adConfGroup.delayTime * 1000);
                    int period = Math.max(60000, adConfGroup.periodTime * 1000);
                    // Only the banner group's timer may fire while another ad is showing.
                    boolean onlyFree = group.equals("bannertiming");
                    (new Timer()).schedule(new AdTimerTask(onlyFree, group), delayTime, period);
                }
            }
        } catch (Exception ignored) {
        }

        // Reads gameValue, so initSdk must have stored it first.
        if (HeroSdk.gameValue.getSupportPrivacy()) {
            ViewGroup contentLayout = HeroSdk.activity.findViewById(android.R.id.content);
            View inflatedView = LayoutInflater.from(HeroSdk.activity).inflate(R.layout.privacy_button_layout, null);
            contentLayout.addView(inflatedView);
            SdkUtils.privacyButton = inflatedView.findViewById(R.id.yszc_btn);
            SdkUtils.privacyButton.setOnClickListener(new PrivacyClickListener());
        }

        if (HeroSdk.gameValue.getSupportMoreGame()) {
            ViewGroup contentLayout = HeroSdk.activity.findViewById(android.R.id.content);
            View inflatedView = LayoutInflater.from(HeroSdk.activity).inflate(R.layout.more_game_button_layout, null);
            contentLayout.addView(inflatedView);
            SdkUtils.moreGameButton = inflatedView.findViewById(R.id.moreGameButton);
            SdkUtils.moreGameButton.setOnClickListener(new MoreGameClickListener());
        }

    }
}
