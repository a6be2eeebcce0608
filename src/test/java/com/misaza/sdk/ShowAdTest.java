/*
 * Tests HeroSdk.showAdByPos with the vivo platform: where each ad type is placed, which state it
 * reports, and how position rules hold ads back or chain them. Most tests build a config from
 * inline position JSON and open the game. They then show positions and read the results from the
 * listener's states, the herosdk log, and the vivo platform's containers and ad fields. Some tests
 * call the AdsManager rotation and AdTimerTask directly. Others cover start delay, cooldown, extra
 * ads, ads coming back after a close, and the cases where a type, channel or method is missing.
 */
package com.misaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.plat.HeroVIVOAds;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import androidhost.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class ShowAdTest extends SdkTestBase {
    /**
     * After initPlatforms the vivo platform is registered under the key "vivo".
     */
    private static HeroVIVOAds vivo() {
        return (HeroVIVOAds) HeroSdk.platforms.get("vivo");
    }

    private static long logged(String message) {
        // Counts exact matches only, so tests can check how many times a callback fired.
        return ShadowLog.getLogsForTag("herosdk").stream().filter(log -> log.msg.equals(message)).count();
    }

    private static FrameLayout nativeContainer(String kind) {
        // Each native kind has its own info entry, keyed by ad type name, which holds the
        // container the ad draws into.
        return vivo().nativeInfos.get(kind).mNativeExpressContainer;
    }

    @Test
    public void bannerGoesAtTopForDisplayPos1ElseAtBottomAfterOtherBannersAreHidden() {
        startGame(config(
                "{'name':'top','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Banner','display_pos':1}]}",
                "{'name':'bottom','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Banner','display_pos':2}]}"));
        RecordingPlatform other = new RecordingPlatform();
        HeroSdk.platforms.put("other", other);
        FrameLayout banner = vivo().bannerContainer;

        // display_pos 1 puts the banner at top centre; before placing it, showing a banner hides
        // each other platform's banner.
        HeroSdk.showAdByPos("top", listener, 1, false);
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, other.bannersHidden);
        // Showing a banner does not set adShowing, so the interval timed group is not held back by
        // it.
        assertFalse(HeroSdk.adShowing);

        HeroSdk.showAdByPos("bottom", listener, 1, false);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The same container is reused, so the bottom banner replaces the top one instead of
        // adding a second child; each banner shown reports 0.
        assertEquals(1, banner.getChildCount());
        assertEquals(Arrays.asList(0, 0), states);
    }

    @Test
    public void rewardedVideoReports0WhenVerifiedAnd1WhenClosedBefore() {
        startGame(config(position("reward", "RewardedVideo")));
        // The first video plays to its end and reports 0; with closeBeforeEnd set, the second
        // closes early and reports 1, and neither leaves adShowing set.
        HeroSdk.showAdByPos("reward", listener, 1, false);
        UnifiedVivoRewardVideoAd.closeBeforeEnd = true;
        HeroSdk.showAdByPos("reward", listener, 1, false);
        assertEquals(Arrays.asList(0, 1), states);
        assertFalse(HeroSdk.adShowing);
    }

    @Test
    public void fullScreenVideoInlineAndSplashReport0OnClose() {
        startGame(config(position("video", "FullScreenVideo"), position("inline", "Inline"), position("splash", "Splash")));
        for (String name : new String[]{"video", "inline", "splash"}) {
            HeroSdk.showAdByPos(name, listener, 1, false);
        }
        assertEquals(Arrays.asList(0, 0, 0), states);
        // Each type logs its own close message once, which shows that the close callback, not a
        // failure path, produced each 0.
        assertEquals(1, logged("vivo fullscreen close"));
        assertEquals(1, logged("vivo inline close"));
        assertEquals(1, logged("vivo splash dismiss"));
    }

    @Test
    public void nativeExpressAndInlineShowInTheirContainersAndReport0OnClose() {
        startGame(config(position("express", "NativeExpress"), position("inline", "NativeInline")));
        for (String kind : new String[]{"NativeExpress", "NativeInline"}) {
            HeroSdk.showAdByPos(kind.equals("NativeExpress") ? "express" : "inline", listener, 1, false);
            FrameLayout container = nativeContainer(kind);
            assertEquals(View.VISIBLE, container.getVisibility());
            // Nothing is reported while the native ad is showing; a click on its view acts as its
            // close, reports 0 and hides the container.
            assertEquals(Collections.emptyList(), states);
            container.getChildAt(0).performClick();
            assertEquals(Collections.singletonList(0), states);
            assertEquals(View.GONE, container.getVisibility());
            // Cleared so that the next kind's single report is checked on its own.
            states.clear();
        }
    }

    @Test
    public void nativeSplashEndsItselfAfterFiveSeconds() throws Exception {
        startGame(config(position("splash", "NativeSplash")));
        long start = System.currentTimeMillis();
        HeroSdk.showAdByPos("splash", listener, 1, false);
        // The native splash ends without input: the test idles for up to 15 seconds for a report
        // and checks that at least five seconds passed.
        assertEquals(1, nativeContainer("NativeSplash").getChildCount());
        assertTrue(Host.idleUntil(() -> !states.isEmpty(), 15000));
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals(Collections.singletonList(0), states);
        assertEquals(View.GONE, nativeContainer("NativeSplash").getVisibility());
    }

    @Test
    public void nativeBannerIs300dpWideAtItsEdgeAndNativeIconFloatsOnTheGame() {
        Activity game = startGame(config(position("nativebanner", "NativeBanner"), position("icon", "NativeIcon")));
        HeroSdk.showAdByPos("nativebanner", listener, 1, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) nativeContainer("NativeBanner").getLayoutParams();
        // Width is 300 dp converted with the display density; at density 2 this is 600 px.
        assertEquals((int) (300 * game.getResources().getDisplayMetrics().density), lp.width);
        assertEquals(Gravity.TOP | Gravity.CENTER, lp.gravity);
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // The icon is added directly to the content frame as one more child, floating over the
        // game.
        HeroSdk.showAdByPos("icon", listener, 1, false);
        assertEquals(views + 1, content.getChildCount());
        assertEquals(Arrays.asList(0, 0), states);
    }

    @Test
    public void feedTriesTheNextItemAndAFailedLoadTriesOnceMoreThenReports1() {
        startGame(config(position("feed", "Feed", "Inline"), position("failing", "Inline", "RewardedVideo", "Splash")));
        // The Feed item is passed over for the next item, Inline, which shows and reports 0.
        HeroSdk.showAdByPos("feed", listener, 1, false);
        assertEquals(Collections.singletonList(0), states);
        assertEquals(1, logged("vivo inline close"));

        states.clear();
        VivoAdManager.failLoads = true;
        // With every load failing, Inline fails, one more attempt is made with RewardedVideo,
        // which also fails, and then 1 is reported; Splash is never tried.
        HeroSdk.showAdByPos("failing", listener, 1, false);
        assertEquals(Collections.singletonList(1), states);
        assertEquals(1, logged("vivo reward"));
        assertEquals(0, logged("vivo splash"));
    }

    @Test
    public void fullScreenAdIsFollowedByItsExtraAdUnlessOfTheSameType() {
        startGame(config(
                "{'name':'level','extra_ad_name':'bottom','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Inline'}]}",
                "{'name':'again','extra_ad_name':'level','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Inline'}]}",
                position("bottom", "Banner")));
        // The Inline at level is followed by level's extra position, bottom, so a banner appears.
        HeroSdk.showAdByPos("level", listener, 1, false);
        assertEquals(1, vivo().bannerContainer.getChildCount());
        // again's extra is level, which is an Inline like again itself, so it is skipped; only
        // again's own Inline plays, giving the second close in all.
        HeroSdk.showAdByPos("again", listener, 1, false);
        assertEquals(2, logged("vivo inline close"));
    }

    @Test
    public void closedBannerNativeBannerAndIconComeBackAfterAdRefresh() throws Exception {
        startGame(config(
                "{'name':'banner','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Banner','ad_refresh':1}]}",
                "{'name':'nativebanner','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'NativeBanner','ad_refresh':1}]}",
                "{'name':'icon','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'NativeIcon','ad_refresh':1}]}"));
        HeroSdk.showAdByPos("banner", listener, 1, false);
        HeroSdk.showAdByPos("nativebanner", listener, 1, false);
        HeroSdk.showAdByPos("icon", listener, 1, false);
        // Runs the posted show work before the close clicks.
        idle();
        vivo().bannerContainer.getChildAt(0).performClick();
        nativeContainer("NativeBanner").getChildAt(0).performClick();
        ViewGroup content = HeroSdk.activity.findViewById(android.R.id.content);
        // The icon is the last child that was added to the content frame.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(0, vivo().bannerContainer.getChildCount());
        assertEquals(0, nativeContainer("NativeBanner").getChildCount());
        assertEquals(1, logged("vivo native icon close"));

        // ad_refresh of 1 brings each closed ad back: within 10 seconds of idling the icon's show
        // message appears a second time, and both containers have a child again.
        assertTrue(Host.idleUntil(() -> logged("vivo native icon show") == 2 && vivo().bannerContainer.getChildCount() == 1
                && nativeContainer("NativeBanner").getChildCount() == 1, 10000));
    }

    @Test
    public void typeChannelOrPlatformMethodMissingReports0AndLeavesNoAdShowing() {
        // There are four cases, each reporting 0: an unknown type, a channel with no loaded
        // platform, a position missing from the config, and a platform without the ad method.
        startGame(config(position("unknown", "Video"),
                "{'name':'tt','ad_list':[{'ad_channel':'tt','ad_type_en_name':'Inline'}]}",
                "{'name':'other','ad_list':[{'ad_channel':'other','ad_type_en_name':'Inline'}]}"));
        HeroSdk.platforms.put("other", new RecordingPlatform());
        HeroSdk.showAdByPos("unknown", listener, 1, false);
        HeroSdk.showAdByPos("tt", listener, 1, false);
        HeroSdk.showAdByPos("missing", listener, 1, false);
        HeroSdk.showAdByPos("other", listener, 1, false);
        assertEquals(Arrays.asList(0, 0, 0, 0), states);
        // No interstitial was created, so none of the four cases reached vivo's Inline path.
        assertNull(vivo().interstitialAd);
        assertFalse(HeroSdk.adShowing);
    }

    @Test
    public void startDelayAndCooldownKeyedByPeriodHoldAdsBackButNotTimingPositions() {
        startGame(config(
                "{'name':'late','delay_time':100,'ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Inline'}]}",
                "{'name':'first','period_time':100,'ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Inline'}]}",
                "{'name':'second','period_time':100,'ad_list':[{'ad_channel':'vivo','ad_type_en_name':'RewardedVideo'}]}",
                "{'name':'intervaltiming','delay_time':100,'period_time':100,'ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Inline'}]}"));
        // late has delay_time 100, so right after start it is held back and no interstitial is
        // made.
        HeroSdk.showAdByPos("late", listener, 1, false);
        assertNull(vivo().interstitialAd);
        HeroSdk.showAdByPos("first", listener, 1, false);
        assertNotNull(vivo().interstitialAd);
        // second has a different type but the same period_time, and cooldown is keyed by period,
        // so first's show blocks it.
        HeroSdk.showAdByPos("second", listener, 1, false);
        assertNull(vivo().rewardVideoAd);
        // Positions named with timing skip both rules: both calls play, and with first's close
        // that makes three Inline closes.
        HeroSdk.showAdByPos("intervaltiming", listener, 1, false);
        HeroSdk.showAdByPos("intervaltiming", listener, 1, false);
        assertEquals(3, logged("vivo inline close"));
        // Held-back positions still report 0, so all five calls report 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), states);
    }

    @Test
    public void rotationFollowsWeightsAndWrapsWhileForceAllFreeSavesNothing() {
        AdsManager ads = HeroSdk.adScheduler;
        ads.loadConfig(config("{'name':'p','ad_list':[{'ad_channel':'vivo','ad_type_en_name':'Inline','ad_weight':2},"
                + "{'ad_channel':'vivo','ad_type_en_name':'Banner'}]}"));
        // With the last argument true, nextAd picks item 0 and leaves states empty, so no rotation
        // is saved.
        assertEquals(0, ads.nextAd("p", 1, true).adItem.id);
        assertTrue(ads.states.isEmpty());

        int[] picked = new int[4];
        for (int i = 0; i < picked.length; i++) {
            picked[i] = ads.nextAd("p", 1, false).adItem.id;
        }
        // Item 0 has weight 2 and item 1 the default of 1, so four picks go 0, 0, 1 and then wrap
        // back to 0.
        assertEquals("[0, 0, 1, 0]", Arrays.toString(picked));
        String saved = SdkUtils.readData(ads.context, "cacheData");
        // With the second argument 0 and the last true, both picks return item 1, lastId stays 0
        // and the saved cacheData is not rewritten.
        assertEquals(1, ads.nextAd("p", 0, true).adItem.id);
        assertEquals(1, ads.nextAd("p", 0, true).adItem.id);
        assertEquals(0, ads.states.get("p").lastId);
        assertEquals(saved, SdkUtils.readData(ads.context, "cacheData"));
    }

    @Test
    public void itemWithProbability0IsNeverShown() {
        AdsManager ads = HeroSdk.adScheduler;
        // display_probability 0 makes nextAd return null each time; 1000 tries make a random leak
        // likely to show up.
        ads.loadConfig(config("{'name':'p','ad_list':[{'ad_channel':'vivo','display_probability':0}]}"));
        for (int i = 0; i < 1000; i++) {
            assertNull(ads.nextAd("p", 1, false));
        }
    }

    @Test
    public void timedGroupsFireOnlyWhenUnlockedAndOnlyTheBannerGroupWhileAnAdShows() {
        startGame(config(position("bannertiming", "Banner"), position("intervaltiming", "Inline")));
        // While adLocked is set, neither timed group shows anything.
        HeroSdk.adLocked = true;
        new AdTimerTask(true, "bannertiming").run();
        new AdTimerTask(false, "intervaltiming").run();
        HeroSdk.adLocked = false;
        // While an ad is showing, the interval group still shows nothing.
        HeroSdk.adShowing = true;
        new AdTimerTask(false, "intervaltiming").run();
        assertNull(vivo().bannerAd);
        assertNull(vivo().interstitialAd);
        // The banner group fires even while adShowing is set.
        new AdTimerTask(true, "bannertiming").run();
        assertEquals(1, vivo().bannerContainer.getChildCount());
    }

    @Test
    public void hideAllBannersEmptiesEveryPlatformsBanner() {
        startGame(config(position("banner", "Banner")));
        RecordingPlatform other = new RecordingPlatform();
        HeroSdk.platforms.put("other", other);
        HeroSdk.showAdByPos("banner", listener, 1, false);
        // Read after the show, because showing the banner already hid the other platform's banner
        // once; hideAllBanners adds exactly one more and empties vivo's container.
        int hiddenBefore = other.bannersHidden;
        HeroSdk.hideAllBanners();
        assertEquals(0, vivo().bannerContainer.getChildCount());
        assertEquals(hiddenBefore + 1, other.bannersHidden);
    }
}
