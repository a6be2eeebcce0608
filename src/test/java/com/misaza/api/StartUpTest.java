/*
 * Drives the SDK's start-up path: the loading activity fetches the config from a local
 * ConfigServer, loads the vivo platform, shows the splash and starts HeroHealthActivity, which
 * then opens the game's activity. Before each test a server serving the example config is started
 * and configUrl is pointed at it; it is stopped after the test. Other tests cover a relaunch in
 * the same process, an erroring or absent server, rotation state surviving a restart, locale and
 * orientation, the game screen's containers and timed groups, and the one-time Umeng grant.
 */
package com.misaza.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.misaza.example.ExampleGameActivity;
import com.misaza.plat.HeroVIVOAds;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.R;
import com.misaza.sdk.SdkTestBase;
import com.misaza.sdk.SdkUtils;
import com.misaza.sdk.UmengConfig;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import androidhost.Host;
import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class StartUpTest extends SdkTestBase {
    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        // Set before any loading activity is built, because every launch below fetches from this
        // local server.
        server = new ConfigServer("example/data/config.json");
        HeroAdsDataLoadingActivity.configUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches as Android does; gives the name of the activity that the launcher starts. */
    private static String launchToNextScreen() throws Exception {
        // Idles for up to 20 seconds until the loading activity starts its next screen, then
        // returns that screen's class name.
        HeroAdsDataLoadingActivity loading = Robolectric.buildActivity(HeroAdsDataLoadingActivity.class).setup().get();
        return Host.nextStarted(loading, 20000).getComponent().getClassName();
    }

    @Test
    public void launcherLoadsConfigAndVivoThenShowsSplashAndHealthNotice() throws Exception {
        String[] label = new String[1];
        // The callback captures loadContainer's first child as soon as the activity is created,
        // before the test waits on the next screen.
        HeroAdsDataLoadingActivity loading = Host.setup(HeroAdsDataLoadingActivity.class,
                created -> label[0] = ((TextView) created.loadContainer.getChildAt(0)).getText().toString());
        assertEquals("加载中...", label[0]);
        assertEquals(HeroHealthActivity.class.getName(), Host.nextStarted(loading, 20000).getComponent().getClassName());
        assertEquals("105512345", VivoUnionSDK.appId);
        assertTrue(HeroSdk.platforms.get("vivo") instanceof HeroVIVOAds);
        // VivoUnionSDK gets the game value's vivo app id, while the ad manager is given a separate
        // id.
        assertEquals("6c0b2e2f1a9d4e7b", VivoAdManager.getInstance().appId);
        assertTrue(HeroSdk.isAllReady());
        assertTrue(ShadowLog.getLogsForTag("herosdk").stream().anyMatch(log -> log.msg.equals("vivo splash dismiss")));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void launcherOpenedAgainInTheSameProcessReachesHealthNoticeAgain() throws Exception {
        launchToNextScreen();
        // The second launch runs with the statics left as the first one set them, and it must
        // still reach the health notice.
        assertEquals(HeroHealthActivity.class.getName(), launchToNextScreen());
    }

    @Test
    @Config(qualifiers = "tr-rTR")
    public void vivoLoadsUnderATurkishLocale() {
        HeroSdk.adScheduler.loadConfig(config());
        HeroSdk.initPlatforms();
        assertTrue(HeroSdk.platforms.get("vivo") instanceof HeroVIVOAds);
    }

    @Test
    public void launcherReachesHealthNoticeWhenServerAnswersErrorOrIsDown() throws Exception {
        // With a medium id the server answers with an error, the launcher must still move on, with
        // no platform loaded.
        HeroSdk.gameValue.setMediumId("9999");
        assertEquals(HeroHealthActivity.class.getName(), launchToNextScreen());
        assertTrue(HeroSdk.platforms.isEmpty());

        // With the server stopped the fetch fails outright; freshProcess resets the SDK statics so
        // this launch starts as a new process would.
        server.stop();
        freshProcess();
        assertEquals(HeroHealthActivity.class.getName(), launchToNextScreen());
        assertTrue(HeroSdk.platforms.isEmpty());
    }

    @Test
    public void rotationSavedByOneLaunchIsRestoredByTheNext() throws Exception {
        launchToNextScreen();
        // Serialised with fastjson so that the saved and restored rotation states can be compared
        // as strings.
        String saved = JSON.toJSONString(HeroSdk.adScheduler.states);
        assertTrue(saved.contains("splashgame"));

        freshProcess();
        String[] restored = new String[1];
        // The callback reads the states right after creation, before this launch advances any
        // rotation, so they must equal what the previous launch saved.
        HeroAdsDataLoadingActivity loading = Host.setup(HeroAdsDataLoadingActivity.class,
                created -> restored[0] = JSON.toJSONString(HeroSdk.adScheduler.states));
        assertEquals(saved, restored[0]);
        Host.nextStarted(loading, 20000);
    }

    @Test
    public void healthNoticeShowsImageForTwoSecondsThenOpensGameActivity() throws Exception {
        // The clock starts before the activity is built, so the two-second hold is measured in
        // wall-clock time.
        long start = System.currentTimeMillis();
        HeroHealthActivity health = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
        ImageView image = health.findViewById(R.id.healthImageView);
        // getCreatedFromResId tells which drawable resource the image came from; portrait is the
        // default configuration here.
        assertEquals(R.drawable.health, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(Host.openNext(health, 10000) instanceof ExampleGameActivity);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertTrue(health.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void healthNoticeShowsLandscapeImageInLandscape() {
        HeroHealthActivity health = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
        ImageView image = health.findViewById(R.id.healthImageView);
        assertEquals(R.drawable.health_landscape, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gameActivityStartAddsContainersEnabledButtonsAndTimedGroups() throws Exception {
        // Switched off before the game activity is created, so no more-games button is added.
        HeroSdk.gameValue.setSupportMoreGame(false);
        long start = System.currentTimeMillis();
        // The banner group has both delay_time and period_time set to 1; the icon group has only a
        // delay_time.
        Activity game = startGame(config(
                "{'name':'bannertiming','delay_time':1,'period_time':1,'ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Banner'}]}",
                "{'name':'icontiming','delay_time':1,'ad_list':[{'ad_channel':'vivo','ad_type_en_name':'NativeIcon'}]}"));
        assertSame(game, HeroSdk.activity);
        for (int id : new int[]{R.id.vivo_banner_container, R.id.vivo_nativeexpress_container, R.id.vivo_nativeinline_container,
                R.id.vivo_nativesplash_container, R.id.vivo_nativebanner_container}) {
            assertNotNull(game.findViewById(id));
        }
        assertNotNull(game.findViewById(R.id.yszc_btn));
        assertNull(game.findViewById(R.id.moreGameButton));
        HeroVIVOAds vivo = (HeroVIVOAds) HeroSdk.platforms.get("vivo");
        // The banner appears only once its timed group fires, at least two seconds after the clock
        // started.
        assertTrue(Host.idleUntil(() -> vivo.bannerContainer.getChildCount() == 1, 10000));
        assertTrue(System.currentTimeMillis() - start >= 2000);
        // No floating icon exists yet at this point, although the icon group was given a delay
        // too.
        assertNull(vivo.floatIconAd);
        assertFalse(game.isFinishing());
    }

    @Test
    public void umengPolicyGrantIsSubmittedOnTheFirstRunOnly() {
        Context app = RuntimeEnvironment.getApplication();
        // The first init, with nothing stored, submits the grant and stores success under uminit.
        new UmengConfig().initUmeng(app);
        assertEquals("success", SdkUtils.readData(app, "uminit"));

        SdkUtils.saveData(app, "uminit", "granted before");
        // Once a value is already stored, the next init leaves it untouched.
        new UmengConfig().initUmeng(app);
        assertEquals("granted before", SdkUtils.readData(app, "uminit"));
    }
}
