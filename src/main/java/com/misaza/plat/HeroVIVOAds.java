/*
 * Adapts the vivo ad and union SDKs to the BaseAdPlatform contract that HeroSdk drives. Each show
 * method reads a position id with HeroSdk.adConfig.getPositionId("vivo", kind), builds and loads
 * an ad, and shows it from the ready callback. Results go back through listener.onAdsCurrentState
 * and completion through HeroSdk.showFinishAd or HeroSdk.scheduleDelayedAd. Load failures, like
 * thrown exceptions, hand the same request back to HeroSdk.showAdItem. Ad views sit in containers
 * inflated into the activity's content root, so mainActivityInit, or splashActivityInit for the
 * native splash, must run before the banner and native methods. All native kinds share one loader
 * keyed by slot name, with per-slot state kept in nativeInfos.
 */
package com.misaza.plat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.BaseAdPlatform;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.PlatformConfig;
import com.misaza.sdk.R;
import com.misaza.sdk.SdkUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps one live ad object per format in public fields. Banner, float icon and native requests
 * destroy the previous object before creating a new one, while the fullscreen, interstitial and
 * reward fields are simply reassigned by the next request.
 */
public class HeroVIVOAds extends BaseAdPlatform {
    /**
     * The activity's android.R.id.content view, which every inflated ad layout is added to. Both
     * splashActivityInit and mainActivityInit assign it, so it refers to whichever of them ran
     * last.
     */
    public ViewGroup rootContainer;
    public UnifiedVivoBannerAd bannerAd;
    /**
     * Found inside the inflated vivo_banner layout. Each ready banner replaces its children and
     * rewrites its layout params.
     */
    public FrameLayout bannerContainer;
    public UnifiedVivoFloatIconAd floatIconAd;
    public UnifiedVivoInterstitialAd fullScreenAd;
    public UnifiedVivoInterstitialAd interstitialAd;
    public UnifiedVivoRewardVideoAd rewardVideoAd;
    /**
     * Reset at the start of every showReward and set only by onRewardVerify, so onAdClose can tell
     * a verified reward from an early close.
     */
    public boolean rewardGranted = false;
    /**
     * Vertical shift in pixels last added to the native banner container's Y. The next layout pass
     * subtracts it before applying a new one, so repeated loads do not pile shifts on top of each
     * other.
     */
    public int nativeOffset = 0;
    /**
     * Cleared when a NativeSplash load starts, and set when any native ad closes or when the
     * splash timer ends the splash. This lets the 5-second timer and a user close each finish the
     * splash only if the other has not.
     */
    public boolean splashFinished = false;

    /**
     * Per-slot state: the loader object, the view it delivered (kept so the next load can destroy
     * it), and the container the view is shown in.
     */
    public class NativeInfo {
        public UnifiedVivoNativeExpressAd mUnifiedVivoNativeExpressAd;
        public VivoNativeExpressView mVivoNativeExpressView;
        public FrameLayout mNativeExpressContainer;
    }

    /**
     * Exactly four slots are created up front. bindNativeContainer and loadNativeAd look slots up
     * by these keys, and any other key yields null.
     */
    public HashMap<String, NativeInfo> nativeInfos = new HashMap<String, NativeInfo>() {{
        put("NativeExpress", new NativeInfo());
        put("NativeInline", new NativeInfo());
        put("NativeSplash", new NativeInfo());
        put("NativeBanner", new NativeInfo());
    }};

    /**
     * Starts the vivo ad manager with the configured app id, or with the literal "123" when no
     * vivo platform config exists. The context is cast to Application unchecked, so it must be
     * one. Success and failure both call HeroSdk.markConditionOk("vivo"), so the condition is
     * reported either way and only the log line differs.
     */
    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);

        PlatformConfig config = HeroSdk.adConfig.getPlatformConfig("vivo");
        VivoAdManager.getInstance().init((Application)context, config != null ? config.appId : "123", new VInitCallback() {
            @Override
            public void suceess() {
                HeroSdk.markConditionOk("vivo");
                SdkUtils.logDebug("vivo ad init success");
            }
            @Override
            public void failed(VivoAdError vivoAdError) {
                HeroSdk.markConditionOk("vivo");
                SdkUtils.logDebug(String.format("vivo ad init error code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
            }
        });
        SdkUtils.logDebug("vivo application init");
    }

    /**
     * Only empties the banner container; bannerAd itself stays alive until the next showBanner
     * destroys it. Any exception is swallowed, for example bannerContainer still being null before
     * mainActivityInit has run.
     */
    @Override
    public void hideBanner() {
        SdkUtils.logDebug("vivo banner hide");

        try {
            bannerContainer.removeAllViews();
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds the on-screen containers for the main activity: first the banner layout, then one
     * hidden container for each native slot, all added to the content root in this order.
     * rootContainer must be assigned before the first bindNativeContainer call, because that
     * method adds to it. Afterwards the union SDK is asked for real-name info. A failed lookup
     * finishes the activity, and the success values are not used.
     */
    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);

        // The hardware acceleration window flag is set for both flags and mask.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        rootContainer = activity.findViewById(android.R.id.content);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vivo_banner, null);
        rootContainer.addView(view);
        bannerContainer = view.findViewById(R.id.vivo_banner_container);
        bindNativeContainer("NativeExpress", R.layout.vivo_nativeexpress, R.id.vivo_nativeexpress_container);
        bindNativeContainer("NativeInline", R.layout.vivo_nativeinline, R.id.vivo_nativeinline_container);
        bindNativeContainer("NativeSplash", R.layout.vivo_nativesplash, R.id.vivo_nativesplash_container);
        bindNativeContainer("NativeBanner", R.layout.vivo_nativebanner, R.id.vivo_nativebanner_container);
        VivoUnionSDK.getRealNameInfo(getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isReal, int age) {
            }
            @Override
            public void onGetRealNameInfoFailed() {
                getActivity().finish(); // 身份信息认证失败，进行退出
            }
        });
        SdkUtils.logDebug("vivo main activity init");
    }

    /**
     * Handles string commands from the host. "showExitGame" opens the union SDK exit dialog and
     * finishes the activity only when the player confirms. Cancelling, "showMoreGame" and any
     * unknown command do nothing.
     */
    @Override
    public void onCommand(String cmd) {
        switch (cmd) {
            case "showMoreGame":
                break;
            case "showExitGame":
                VivoUnionSDK.exit(getActivity(), new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {
                    }
                    @Override
                    public void onExitConfirm() {
                        getActivity().finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Destroys any earlier banner first, so only one vivo banner object exists at a time. The
     * banner refreshes itself every 30 seconds, and each ready view replaces the container's
     * contents. Failures and exceptions hand the request back to HeroSdk.showAdItem.
     */
    @Override
    public void showBanner(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo banner");

        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }

            AdParams.Builder builder = new AdParams.Builder(HeroSdk.adConfig.getPositionId("vivo", "Banner"));
            builder.setRefreshIntervalSeconds(30);
            bannerAd = new UnifiedVivoBannerAd(getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
                @Override
                public void onAdReady(View view) {
                    SdkUtils.logDebug("vivo banner ready");
                    // Success is reported as soon as a view is ready, before the view is attached.
                    listener.onAdsCurrentState(0);
                    bannerContainer.removeAllViews();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)bannerContainer.getLayoutParams();
                    DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                    // In landscape the banner is 300dp wide, for example 900px at density 3.0. In
                    // portrait it spans the full width.
                    lp.width = SdkUtils.isLandscape(getActivity()) ? (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, dm) : ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    // Position 1 pins the banner to the top edge; any other value keeps it at the
                    // bottom.
                    if (request.adItem.position == 1) {
                        lp.gravity = Gravity.TOP | Gravity.CENTER;
                    }
                    bannerContainer.setLayoutParams(lp);
                    bannerContainer.addView(view);
                }

                @Override
                public void onAdShow() {
                    SdkUtils.logDebug("vivo banner show");
                }

                @Override
                public void onAdClose() {
                    SdkUtils.logDebug("vivo banner close");
                    bannerContainer.removeAllViews();
                    // Closing clears the view and passes the request to HeroSdk.scheduleDelayedAd
                    // instead of reporting a state.
                    HeroSdk.scheduleDelayedAd(request);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo banner failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onAdClick() {
                    SdkUtils.logDebug("vivo banner click");
                }
            });
            bannerAd.loadAd();
        }
        catch (Exception e) {
            SdkUtils.logDebug(String.format("vivo banner Exception = %s", e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }

    /**
     * No vivo feed ad is loaded; the request goes straight back to HeroSdk.showAdItem.
     */
    @Override
    public void showFeed(AdRequest request, IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo feed");
        HeroSdk.showAdItem(request, listener);
    }

    /**
     * Loads a video interstitial from the "FullScreenVideo" position and shows it with showVideoAd
     * as soon as it is ready. State 0 and showFinishAd are sent only on close, and the media
     * listener below only logs.
     */
    @Override
    public void showFullScreen(final AdRequest request, final IHeroAdsListener listener) {
        try {
            SdkUtils.logDebug("vivo fullscreen");

            AdParams.Builder builder = new AdParams.Builder(HeroSdk.adConfig.getPositionId("vivo", "FullScreenVideo"));
            fullScreenAd = new UnifiedVivoInterstitialAd(getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    SdkUtils.logDebug("vivo fullscreen ready");
                    // The callback reads the field, so it works only because fullScreenAd is
                    // assigned before loadVideoAd is called below.
                    fullScreenAd.showVideoAd(getActivity());
                }

                @Override
                public void onAdShow() {
                    SdkUtils.logDebug("vivo fullscreen show");
                }

                @Override
                public void onAdClose() {
                    SdkUtils.logDebug("vivo fullscreen close");
                    listener.onAdsCurrentState(0);
                    HeroSdk.showFinishAd(request);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo fullscreen failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onAdClick() {
                    SdkUtils.logDebug("vivo fullscreen click");
                }
            });
            fullScreenAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    SdkUtils.logDebug("vivo fullscreen video start");
                }

                @Override
                public void onVideoPlay() {
                    SdkUtils.logDebug("vivo fullscreen video play");
                }

                @Override
                public void onVideoPause() {
                    SdkUtils.logDebug("vivo fullscreen video pause");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo fullscreen video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                }

                @Override
                public void onVideoCompletion() {
                    SdkUtils.logDebug("vivo fullscreen video completion");
                }

                @Override
                public void onVideoCached() {
                    SdkUtils.logDebug("vivo fullscreen video cache");
                }
            });
            fullScreenAd.loadVideoAd();
        }
        catch (Exception e) {
            SdkUtils.logDebug(String.format("vivo fullscreen Exception = %s", e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }

    /**
     * Follows the same flow as showFullScreen, but uses the "Inline" position and shows a plain
     * interstitial with showAd. State 0 and showFinishAd are sent only on close.
     */
    @Override
    public void showInterstitial(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo inline");

        try {
            AdParams.Builder builder = new AdParams.Builder(HeroSdk.adConfig.getPositionId("vivo", "Inline"));
            interstitialAd = new UnifiedVivoInterstitialAd(getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    SdkUtils.logDebug("vivo inline ready");
                    // Relies on interstitialAd being assigned before loadAd runs below, because
                    // the callback reads the field.
                    interstitialAd.showAd();
                }

                @Override
                public void onAdShow() {
                    SdkUtils.logDebug("vivo inline show");
                }

                @Override
                public void onAdClose() {
                    SdkUtils.logDebug("vivo inline close");
                    listener.onAdsCurrentState(0);
                    HeroSdk.showFinishAd(request);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo inline failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onAdClick() {
                    SdkUtils.logDebug("vivo inline click");
                }
            });
            interstitialAd.loadAd();
        }
        catch (Exception e) {
            SdkUtils.logDebug(String.format("vivo inline Exception = %s", e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }

    /**
     * Delegates to loadNativeAd with the NativeBanner slot. That slot gets the 300dp bottom or top
     * layout, the 60dp scaling and the delayed-ad handling on close.
     */
    @Override
    public void showNativeBanner(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo native banner");
        loadNativeAd(request, listener, "NativeBanner");
    }

    /**
     * Delegates to loadNativeAd with the NativeExpress slot, which shows a centred view and
     * reports 0 only on close.
     */
    @Override
    public void showNativeExpress(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo native express");
        loadNativeAd(request, listener, "NativeExpress");
    }

    /**
     * Loads a floating icon ad and shows it on ready. Unlike the interstitial formats, success is
     * reported on show, and close passes the request to HeroSdk.scheduleDelayedAd. Failures and
     * exceptions hand the request back to HeroSdk.showAdItem.
     */
    @Override
    public void showNativeIcon(final AdRequest request, final IHeroAdsListener listener) {
        try {
            SdkUtils.logDebug("vivo native icon");

            AdParams.Builder builder = new AdParams.Builder(HeroSdk.adConfig.getPositionId("vivo", "NativeIcon"));
            // Destroying the old icon before creating the new one keeps at most one floating icon
            // alive.
            if (floatIconAd != null) {
                floatIconAd.destroy();
                floatIconAd = null;
            }
            floatIconAd = new UnifiedVivoFloatIconAd(getActivity(), builder.build(), new UnifiedVivoFloatIconAdListener() {
                @Override
                public void onAdReady() {
                    SdkUtils.logDebug("vivo native icon ready");
                    floatIconAd.showAd(getActivity());
                }

                @Override
                public void onAdShow() {
                    SdkUtils.logDebug("vivo native icon show");
                    listener.onAdsCurrentState(0);
                }

                @Override
                public void onAdClose() {
                    SdkUtils.logDebug("vivo native icon close");
                    HeroSdk.scheduleDelayedAd(request);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo native icon failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onAdClick() {
                    SdkUtils.logDebug("vivo native icon click");
                }
            });
            floatIconAd.loadAd();
        }
        catch (Exception e) {
            SdkUtils.logDebug(String.format("vivo native icon Exception = %s", e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }

    /**
     * Delegates to loadNativeAd with the NativeInline slot, which shows a centred view and reports
     * 0 on close.
     */
    @Override
    public void showNativeInterstitial(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo native inline");
        loadNativeAd(request, listener, "NativeInline");
    }

    /**
     * Delegates to loadNativeAd with the NativeSplash slot, which adds the 5-second auto-close
     * timer on show.
     */
    @Override
    public void showNativeSplash(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo native splash");
        loadNativeAd(request, listener, "NativeSplash");
    }

    /**
     * Loads a rewarded video and shows it on ready. The final state is reported only when the ad
     * closes, and depends on whether onRewardVerify fired in between. Failures and exceptions hand
     * the request back to HeroSdk.showAdItem.
     */
    @Override
    public void showReward(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo reward");

        try {
            // Cleared before every load, so a reward verified for an earlier ad cannot be reported
            // for this one.
            rewardGranted = false;
            AdParams.Builder builder = new AdParams.Builder(HeroSdk.adConfig.getPositionId("vivo", "RewardedVideo"));
            rewardVideoAd = new UnifiedVivoRewardVideoAd(getActivity(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    SdkUtils.logDebug("vivo reward ready");
                    rewardVideoAd.showAd(getActivity());
                }

                @Override
                public void onAdShow() {
                    SdkUtils.logDebug("vivo reward show");
                }

                @Override
                public void onAdClose() {
                    SdkUtils.logDebug("vivo reward close");
                    // Reports 0 if onRewardVerify fired before close and 1 otherwise. For example,
                    // a player who closes the video before verification gets 1.
                    listener.onAdsCurrentState(rewardGranted ? 0 : 1);
                    HeroSdk.showFinishAd(request);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo reward failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onAdClick() {
                    SdkUtils.logDebug("vivo reward click");
                }

                @Override
                public void onRewardVerify() {
                    SdkUtils.logDebug("vivo reward verify");
                    rewardGranted = true;
                }
            });
            rewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    SdkUtils.logDebug("vivo reward video start");
                }

                @Override
                public void onVideoPlay() {
                    SdkUtils.logDebug("vivo reward video play");
                }

                @Override
                public void onVideoPause() {
                    SdkUtils.logDebug("vivo reward video pause");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo reward video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                }

                @Override
                public void onVideoCompletion() {
                    SdkUtils.logDebug("vivo reward video completion");
                }

                @Override
                public void onVideoCached() {
                    SdkUtils.logDebug("vivo reward video cache");
                }
            });
            rewardVideoAd.loadAd();
        }
        catch (Exception e) {
            SdkUtils.logDebug(String.format("vivo reward Exception = %s", e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }

    /**
     * Builds a splash ad titled with the app's label and shows it through the SDK. State 0 and
     * showFinishAd are sent only when the splash is dismissed. onNoAD and exceptions hand the
     * request back to HeroSdk.showAdItem.
     */
    @Override
    public void showSplashAd(final AdRequest request, final IHeroAdsListener listener) {
        SdkUtils.logDebug("vivo splash");

        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder(HeroSdk.adConfig.getPositionId("vivo", "Splash"));
            builder.setFetchTimeout(4500);
            Context context = getActivity();
            String appName;
            // The splash title is the application's label; an empty title is used when it cannot be read
            try {
                int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                appName = context.getResources().getString(labelRes);
                SdkUtils.logDebug(String.format("appName = %s", appName));
            }
            catch (Exception e) {
                e.printStackTrace();
                appName = "";
            }
            builder.setAppTitle(appName);
            builder.setAppDesc("你准备好了吗");
            // The orientation value follows the current screen: landscape passes 2 and portrait
            // passes 1.
            builder.setSplashOrientation(SdkUtils.isLandscape(getActivity()) ? 2 : 1);
            VivoSplashAd vivoSplashAd = new VivoSplashAd(getActivity(), new SplashAdListener() {
                @Override
                public void onADPresent() {
                    SdkUtils.logDebug("vivo splash present");
                }

                @Override
                public void onADDismissed() {
                    SdkUtils.logDebug("vivo splash dismiss");
                    listener.onAdsCurrentState(0);
                    HeroSdk.showFinishAd(request);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // 加载广告失败
                    SdkUtils.logDebug(String.format("vivo splash error code = %d, msg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onADClicked() {
                    SdkUtils.logDebug("vivo splash click");
                }
            }, builder.build());
            vivoSplashAd.loadAd();
        }
        catch (Exception e) {
            SdkUtils.logDebug(String.format("vivo splash Exception = %s", e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }

    /**
     * The splash activity binds only the NativeSplash slot, to its own content root.
     * mainActivityInit later binds that slot again, this time to the main activity's root.
     */
    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);

        rootContainer = activity.findViewById(android.R.id.content);
        SdkUtils.logDebug("vivo splash activity init");
        bindNativeContainer("NativeSplash", R.layout.vivo_nativesplash, R.id.vivo_nativesplash_container);
    }

    /**
     * Inflates layoutId without a parent, adds it to rootContainer, then hides the container found
     * by containerId and stores it in the named slot. There is no try block, so this throws when
     * rootContainer is unset, when containerId is not in the layout, or when id is not one of the
     * four slot keys.
     */
    public final void bindNativeContainer(String id, int layoutId, int containerId) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        rootContainer.addView(view);
        FrameLayout container = view.findViewById(containerId);
        container.setVisibility(View.GONE);
        nativeInfos.get(id).mNativeExpressContainer = container;
    }

    /**
     * Shared loader for every native slot. It picks a position id, tears down the slot's previous
     * view, and loads a native express ad whose callbacks attach, lay out, report and clear the
     * view in that slot's container. Which slot is loaded decides the layout, when success is
     * reported and what close does. Failures and exceptions hand the request back to
     * HeroSdk.showAdItem.
     */
    public final void loadNativeAd(final AdRequest request, final IHeroAdsListener listener, final String id) {
        try {
            // The configured value may hold several comma-separated position ids, and one is
            // chosen at random on each load. For example, "a,b,c" gives each id a one-in-three
            // chance.
            String[] posIds = HeroSdk.adConfig.getPositionId("vivo", id).split(",");
            String posId = "";
            if (posIds != null && posIds.length > 0) {
                posId = posIds[new Random().nextInt(posIds.length)];
            }
            SdkUtils.logDebug(String.format("vivo %s posId = %s", id, posId));

            AdParams.Builder builder = new AdParams.Builder(posId);
            builder.setVideoPolicy(1);
            // Native banners ask the SDK for a 300 width. A splash load clears splashFinished so
            // that its timer and close handling can act again.
            if (id.equals("NativeBanner")) {
                builder.setNativeExpressWidth(300);
            }
            else if (id.equals("NativeSplash")) {
                splashFinished = false;
            }
            final NativeInfo nativeInfo = nativeInfos.get(id);
            // The previous load's view is destroyed, and its container emptied and hidden, so a
            // slot never holds two views at once.
            if (nativeInfo.mVivoNativeExpressView != null) {
                nativeInfo.mVivoNativeExpressView.destroy();
                nativeInfo.mNativeExpressContainer.removeAllViews();
                nativeInfo.mNativeExpressContainer.setVisibility(View.GONE);
                nativeInfo.mVivoNativeExpressView = null;
            }
            nativeInfo.mUnifiedVivoNativeExpressAd = new UnifiedVivoNativeExpressAd(getActivity(), builder.build(), new UnifiedVivoNativeExpressAdListener() {
                @Override
                public void onAdReady(final VivoNativeExpressView vivoNativeExpressView) {
                    SdkUtils.logDebug(String.format("vivo %s ready", id));
                    // A ready callback without a view is treated like a failure: the container
                    // stays hidden and the request goes back to HeroSdk.showAdItem.
                    if (vivoNativeExpressView == null) {
                        nativeInfo.mNativeExpressContainer.setVisibility(View.GONE);
                        HeroSdk.showAdItem(request, listener);
                    }
                    else {
                        nativeInfo.mVivoNativeExpressView = vivoNativeExpressView;
                        // Media events for native views are received but ignored.
                        nativeInfo.mVivoNativeExpressView.setMediaListener(new MediaListener() {
                            @Override
                            public void onVideoStart() {
                            }

                            @Override
                            public void onVideoPlay() {
                            }

                            @Override
                            public void onVideoPause() {
                            }

                            @Override
                            public void onVideoError(VivoAdError vivoAdError) {
                            }

                            @Override
                            public void onVideoCompletion() {
                            }

                            @Override
                            public void onVideoCached() {
                            }
                        });
                        // The container is shown and cleared before the new view is attached.
                        nativeInfo.mNativeExpressContainer.setVisibility(View.VISIBLE);
                        nativeInfo.mNativeExpressContainer.removeAllViews();
                        if (id.equals("NativeBanner")) {
                            // The native banner container is reset to 300dp wide with wrap-content
                            // height, at the bottom centre unless the request's position is 1.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)nativeInfo.mNativeExpressContainer.getLayoutParams();
                            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                            lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, dm);
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                            if (request.adItem.position == 1) {
                                lp.gravity = Gravity.TOP | Gravity.CENTER;
                            }
                            nativeInfo.mNativeExpressContainer.setLayoutParams(lp);
                            nativeInfo.mNativeExpressContainer.addView(vivoNativeExpressView);
                            // Waits for the first layout after the view is attached, so the view
                            // and container heights are measured. The listener removes itself
                            // before doing anything else, so it runs only once.
                            final ViewTreeObserver vto = nativeInfo.mNativeExpressContainer.getViewTreeObserver();
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onGlobalLayout() {
                                    vto.removeOnGlobalLayoutListener(this);
                                    // Scale the banner down to 60dp high and keep it pinned to its screen edge
                                    int bannerHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getActivity().getResources().getDisplayMetrics());
                                    // Example at density 2.0: the 60dp target is 120px, so a view
                                    // laid out at 200px gives a scale of 0.6.
                                    float scale = (float)bannerHeight / (float)vivoNativeExpressView.getHeight();
                                    // The shift from the previous pass is removed first, so the
                                    // new offset starts from the unshifted position.
                                    nativeInfo.mNativeExpressContainer.setY(nativeInfo.mNativeExpressContainer.getY() - nativeOffset);
                                    nativeInfo.mNativeExpressContainer.setScaleY(scale);
                                    // setScaleY shrinks the container around its default centre
                                    // pivot, which leaves a gap of (1 - scale) * height / 2 at
                                    // each edge. With a 200px container and a scale of 0.6 that
                                    // gap is 40px. The +40 moves a bottom banner down onto its
                                    // edge, and position 1 negates it to -40 to lift a top banner.
                                    nativeOffset = (int)((1.0f - scale) * nativeInfo.mNativeExpressContainer.getHeight() * 0.5f) * (request.adItem.position == 1 ? -1 : 1);
                                    nativeInfo.mNativeExpressContainer.setY(nativeInfo.mNativeExpressContainer.getY() + nativeOffset);
                                }
                            });
                        }
                        else {
                            // All other slots get a wrap-content view centred in their container.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            nativeInfo.mNativeExpressContainer.addView(vivoNativeExpressView, lp);
                        }
                    }
                }

                @Override
                public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                    SdkUtils.logDebug(String.format("vivo %s show", id));
                    // Only the native banner reports success on show; the other slots report when
                    // they close.
                    if (id.equals("NativeBanner")) {
                        listener.onAdsCurrentState(0);
                    }
                    if (id.equals("NativeSplash")) {
                        // Close the native splash automatically after 5 seconds if it is still showing
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The Timer fires on its own thread, so the view work is handed to
                                // HeroSdk.runOnUiThread. The splashFinished check skips everything
                                // if the splash was already closed by the user.
                                HeroSdk.runOnUiThread(new HeroSdk.Task() {
                                    @Override
                                    public void run() {
                                        if (id.equals("NativeSplash") && !splashFinished) {
                                            listener.onAdsCurrentState(0);
                                            HeroSdk.showFinishAd(request);
                                            nativeInfo.mNativeExpressContainer.removeAllViews();
                                            nativeInfo.mNativeExpressContainer.setVisibility(View.GONE);
                                            splashFinished = true;
                                        }
                                    }
                                });
                            }
                        }, 5000);
                    }
                }

                // On close, the native banner passes the request to scheduleDelayedAd and every
                // other slot reports 0. Every slot then calls showFinishAd, clears and hides its
                // container, and sets splashFinished, which also makes a pending splash timer do
                // nothing.
                @Override
                public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                    SdkUtils.logDebug(String.format("vivo %s close", id));
                    if (id.equals("NativeBanner")) {
                        HeroSdk.scheduleDelayedAd(request);
                    }
                    else {
                        listener.onAdsCurrentState(0);
                    }
                    HeroSdk.showFinishAd(request);
                    nativeInfo.mNativeExpressContainer.removeAllViews();
                    nativeInfo.mNativeExpressContainer.setVisibility(View.GONE);
                    splashFinished = true;
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SdkUtils.logDebug(String.format("vivo %s failed code = %d, msg = %s", id, vivoAdError.getCode(), vivoAdError.getMsg()));
                    // The container is hidden again so an empty slot does not stay on screen while
                    // the request falls back.
                    nativeInfo.mNativeExpressContainer.setVisibility(View.GONE);
                    HeroSdk.showAdItem(request, listener);
                }

                @Override
                public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                    SdkUtils.logDebug(String.format("vivo %s click", id));
                }
            });
            // Loading starts only after the slot's loader is stored, because the callbacks reach
            // the slot through nativeInfo.
            nativeInfo.mUnifiedVivoNativeExpressAd.loadAd();
        }
        catch (Exception e) {
            // Any exception during setup falls back to HeroSdk.showAdItem, including the null slot
            // returned for an unknown id.
            SdkUtils.logDebug(String.format("vivo %s Exception = %s", id, e.toString()));
            HeroSdk.showAdItem(request, listener);
        }
    }
}
