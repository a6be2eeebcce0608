package com.misaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.misaza.api.HeroAdsDataLoadingActivity;
import com.misaza.api.IHeroAdsListener;
import com.misaza.example.ExampleApplication;
import com.misaza.example.ExampleGameActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test in the example game, with the SDK's static state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class SdkTestBase {
    /** States reported to the listener. */
    protected final List<Integer> states = new ArrayList<>();
    /**
     * Collects each reported state in order.
     */
    protected final IHeroAdsListener listener = states::add;

    @Before
    public void freshProcess() {
        // This resets every static the SDK keeps, so each test starts as a fresh process. Tests
        // also call it mid-test to stand for a restart.
        HeroSdk.activity = null;
        HeroSdk.platforms.clear();
        HeroSdk.passedConditions.clear();
        HeroSdk.adConfig = new AdConfig();
        HeroSdk.adScheduler = new AdsManager();
        // The new scheduler needs a context to read and write its saved rotation under cacheData.
        HeroSdk.adScheduler.context = RuntimeEnvironment.getApplication();
        HeroSdk.adShowing = false;
        HeroSdk.adLocked = false;
        HeroAdsDataLoadingActivity.sdkReady = false;
        HeroAdsDataLoadingActivity.loadingTicks = 0;
        SdkUtils.protocolListener = null;
        // These are the vivo fakes, set back to loads that succeed and videos that play to the
        // end.
        VivoAdManager.failLoads = false;
        UnifiedVivoRewardVideoAd.closeBeforeEnd = false;
    }

    /** The config answer with a vivo channel and these positions; ' stands for ". */
    protected static String config(String... positions) {
        // config() with no positions gives one vivo channel and an empty data list.
        return ("{'code':200,'base':{'ad_channel_list':[{'ad_channel':'vivo','app_id':'105512345'}]},'data':["
                + String.join(",", positions) + "]}").replace('\'', '"');
    }

    /** A position with one vivo item of each type given. */
    protected static String position(String name, String... types) {
        StringBuilder items = new StringBuilder();
        for (String type : types) {
            // A comma goes before every item but the first. For example, position("p", "Banner",
            // "Inline") gives two items.
            items.append(items.length() == 0 ? "" : ",").append("{'ad_channel':'vivo','ad_type_en_name':'").append(type).append("'}");
        }
        return "{'name':'" + name + "','ad_list':[" + items + "]}";
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // This runs only tasks already due. Delayed ones need Host.idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the config as its answer does, loads the platforms, then opens the game's activity. */
    protected static Activity startGame(String config) {
        // Same order as the loading screen: the config first, then the platforms it names, then
        // the activity that uses them.
        HeroSdk.adScheduler.loadConfig(config);
        HeroSdk.initPlatforms();
        return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }
}
