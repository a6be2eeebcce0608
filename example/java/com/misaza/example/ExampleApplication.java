/*
 * Fills a HeroAdsGameValue with the example game's ids and switches when the process starts, then
 * hands it to HeroSdk.initSdk with the Application before any activity is created.
 */
package com.misaza.example;

import android.app.Application;

import com.misaza.api.HeroAdsGameValue;
import com.misaza.sdk.HeroSdk;

/**
 * The example game's Application: hands the game's values to the SDK.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HeroAdsGameValue gameValue = new HeroAdsGameValue();
        gameValue.setVivoAppid("105512345");
        gameValue.setMediumId("1001");
        gameValue.setMediumChannelId("12");
        gameValue.setPartner("examplegame");
        // With debug on, SdkUtils.logDebug writes to the herosdk tag; ScreensTest switches it off
        // to check the opposite.
        gameValue.setDebug(true);
        gameValue.setSupportPrivacy(true);
        gameValue.setSupportMoreGame(true);
        gameValue.setCustomActivity(ExampleGameActivity.class);
        HeroSdk.initSdk(this, gameValue);
    }
}
