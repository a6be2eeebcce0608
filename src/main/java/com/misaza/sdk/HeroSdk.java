/*
 * Static hub for the ad SDK, keeping the application, activity, game settings, loaded platforms,
 * config, scheduler and passed readiness conditions as shared state. A show request goes through
 * adScheduler.nextAd to pick an AdRequest, then ShowAdTask runs on the UI thread and calls a
 * platform method chosen from platformMethodNames. initSdk takes the Application, initMainActivity
 * the game activity, and initPlatforms loads platforms once; readiness is tracked by marking
 * condition keys. Helpers broadcast commands, hide banners, and show toasts or an exit dialog.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.WebView;
import android.widget.Toast;

import com.misaza.api.HeroAdsGameValue;
import com.misaza.api.IHeroAdsListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

public class HeroSdk {
    /**
     * Maps AdItem.typeName to the platform method ShowAdTask invokes by reflection; each target
     * must take (AdRequest, IHeroAdsListener), and a type not listed here is rejected before any
     * platform call.
     */
    public static final HashMap<String, String> platformMethodNames = new HashMap<String, String>() {
        {
            this.put("Banner", "showBanner");
            this.put("FullScreenVideo", "showFullScreen");
            this.put("RewardedVideo", "showReward");
            this.put("Inline", "showInterstitial");
            this.put("Splash", "showSplashAd");
            this.put("Feed", "showFeed");
            this.put("NativeExpress", "showNativeExpress");
            this.put("NativeIcon", "showNativeIcon");
            this.put("NativeSplash", "showNativeSplash");
            this.put("NativeInline", "showNativeInterstitial");
            this.put("NativeBanner", "showNativeBanner");
        }
    };
    public static Application application;
    public static Activity activity;
    public static HeroAdsGameValue gameValue;
    /**
     * Set true by ShowAdTask while a non-banner ad is up, cleared when the platform reports a
     * result or the show fails; timer tasks read it.
     */
    public static boolean adShowing = false;
    public static boolean adLocked = false;
    public static HashMap<String, AdPlatform> platforms = new HashMap<>();
    public static AdConfig adConfig = new AdConfig();
    public static AdsManager adScheduler = new AdsManager();
    /**
     * Keys of passed conditions, each mapped to "ok"; only presence is ever checked.
     */
    public static HashMap<String, String> passedConditions = new HashMap<>();

    /**
     * A null request or a show count of zero or less reports state 1 without showing; otherwise
     * only the position name is used and an ad is picked again with forceAllFree true.
     */
    public static void showAdItem(AdRequest request, IHeroAdsListener listener) {
        if (request != null && request.showCount > 0) {
            showAdByPos(request.position.name, listener, 0, true);
        } else {
            listener.onAdsCurrentState(1);
        }

    }

    public static void scheduleDelayedAd(final AdRequest request) {
        try {
            // Only entries with a positive refreshInterval get a one-shot timer that shows the
            // same position again after that many seconds, e.g. 30 gives 30000 ms; exceptions such
            // as a null adItem are swallowed.
            if (request != null && request.adItem.refreshInterval > 0) {
                (new Timer()).schedule(new TimerTask() {
                    public void run() {
                        HeroSdk.showAdByPos(request.position.name, new IHeroAdsListener() {
                            public void onAdsCurrentState(int state) {
                            }
                        }, 1, false);
                    }
                }, request.adItem.refreshInterval * 1000);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Prefers the activity's application context, then the activity's Application, then the
     * Application saved by initSdk, which may be null if none was set.
     */
    public static Context getAppContext() {
        Context appContext = activity;
        if (appContext != null && appContext.getApplicationContext() != null) {
            appContext = activity.getApplicationContext();
        } else if (activity != null && activity.getApplication() != null) {
            appContext = activity.getApplication();
        } else {
            appContext = application;
        }

        return appContext;
    }

    public static void hideAllBanners() {
        runOnUiThread(new Task() {
            public void run() {
                Iterator<Entry<String, AdPlatform>> iterPlat = HeroSdk.platforms.entrySet().iterator();

                while (iterPlat.hasNext()) {
                    Entry<String, AdPlatform> entry = iterPlat.next();
                    entry.getValue().hideBanner();
                }

            }
        });
    }

    /**
     * Ready means "config", "permission" and one key per loaded platform are all marked; the loop
     * returns false at the first missing key and true when the list runs out, so with no platforms
     * only the two fixed keys count.
     */
    public static boolean isAllReady() {
        ArrayList<String> conditions = new ArrayList<String>() {
            {
                this.add("config");
                this.add("permission");
            }
        };
        Iterator<Entry<String, AdPlatform>> iterPlat = platforms.entrySet().iterator();

        while (iterPlat.hasNext()) {
            Entry<String, AdPlatform> entry = iterPlat.next();
            conditions.add(entry.getKey());
        }

        Iterator<String> condIter = conditions.iterator();

        String condition;
        do {
            if (!condIter.hasNext()) {
                return true;
            }

            condition = condIter.next();
        } while (isConditionOk(condition));

        return false;
    }

    public static void showToast(final String str) {
        runOnUiThread(new Task() {
            public void run() {
                Toast.makeText(HeroSdk.activity, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void sendCommandToAll(final String command) {
        runOnUiThread(new Task() {
            public void run() {
                Iterator<Entry<String, AdPlatform>> iterPlat = HeroSdk.platforms.entrySet().iterator();

                while (iterPlat.hasNext()) {
                    Entry<String, AdPlatform> entry = iterPlat.next();
                    entry.getValue().onCommand(command);
                }

            }
        });
    }

    /**
     * Shows the position named by extraAdName after an ad, picked with forceType 1; nothing is
     * shown when no ad is picked or the picked ad has the same typeName as the one just shown, so
     * two ads of one type do not run back to back.
     */
    public static void showFinishAd(AdRequest request) {
        if (request != null) {
            if (request.position.extraAdName != null && !request.position.extraAdName.isEmpty()) {
                String posName = request.position.extraAdName;
                IHeroAdsListener listener = new IHeroAdsListener() {
                    public void onAdsCurrentState(int state) {
                    }
                };

                try {
                    SdkUtils.logDebug(String.format("showFinishAD posName = %s", posName));
                    AdRequest item = adScheduler.nextAd(posName, 1, false);
                    if (item == null) {
                        SdkUtils.logDebug("showFinishAD item = null");
                        listener.onAdsCurrentState(0);
                    } else if (request.adItem.typeName.equals(item.adItem.typeName)) {
                        SdkUtils.logDebug("prev ad type equal cur");
                        listener.onAdsCurrentState(0);
                    } else {
                        showAdTask(item, listener);
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }

    public static void showAdTask(AdRequest item, IHeroAdsListener listener) {
        runOnUiThread(new ShowAdTask(item, listener));
    }

    public static boolean isConditionOk(String key) {
        return passedConditions.containsKey(key);
    }

    /**
     * Confirming broadcasts showExitGame to every platform; the negative button only closes the
     * dialog. activity must already be set.
     */
    public static void showExitDialog() {
        (new AlertDialog.Builder(activity)).setTitle("亲！确认退出游戏吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HeroSdk.sendCommandToAll("showExitGame");
            }
        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Returns the value it set, so a caller can assign and test in one step.
     */
    public static boolean setAdShowing(boolean val) {
        adShowing = val;
        return val;
    }

    /**
     * Posts through the activity; if that throws, for example while activity is still null before
     * initMainActivity, the task runs at once on the calling thread.
     */
    public static void runOnUiThread(final Task task) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    task.run();
                }
            });
        } catch (Exception e) {
            task.run();
        }

    }

    /**
     * Saves the Application and game settings, then starts the vivo union SDK with the app id from
     * gameVal; errors there are swallowed.
     */
    public static void initSdk(Application app, HeroAdsGameValue gameVal) {
        try {
            application = app;

            try {
                // WebView in a secondary process needs its own data directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = null;
                    if (app != null) {
                        ActivityManager am = (ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE);
                        Iterator<ActivityManager.RunningAppProcessInfo> processIter = am.getRunningAppProcesses().iterator();

                        while(processIter.hasNext()) {
                            ActivityManager.RunningAppProcessInfo processInfo = processIter.next();
                            if (processInfo.pid == android.os.Process.myPid()) {
                                processName = processInfo.processName;
                                break;
                            }
                        }
                    }

                    // The main process is named like the package, so only other processes get
                    // their own name as the WebView suffix.
                    if (!app.getPackageName().equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            } catch (Exception ignored) {
            }

            gameValue = gameVal;

            //vivoUnion初始化
            VivoUnionSDK.initSdk(app, gameValue.getVivoAppid(), false);

        } catch (Exception ignored) {
        }

    }

    /**
     * Nothing to show reports state 0 at once; otherwise ShowAdTask runs on the UI thread and
     * reports later. forceType and forceAllFree go to nextAd unchanged.
     */
    public static void showAdByPos(String posName, IHeroAdsListener listener, int forceType, boolean forceAllFree) {
        try {
            SdkUtils.logDebug(String.format("showAD posName = %s", posName));
            AdRequest item = adScheduler.nextAd(posName, forceType, forceAllFree);
            if (item == null) {
                SdkUtils.logDebug("showAD item = null");
                listener.onAdsCurrentState(0);
            } else {
                runOnUiThread(new ShowAdTask(item, listener));
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * A condition is stored and logged once only; repeat calls do nothing.
     */
    public static void markConditionOk(String cond) {
        if (!isConditionOk(cond)) {
            passedConditions.put(cond, "ok");
            SdkUtils.logDebug(String.format("%s condition check ok", cond));
        }
    }

    /**
     * The first call posts PlatformInitTask and marks "config" at once, before the task has run,
     * so later calls and isAllReady treat config as passed even when platform loading fails.
     */
    public static void initPlatforms() {
        if (!isConditionOk("config")) {
            try {
                runOnUiThread(new PlatformInitTask());
            } catch (Exception e) {
                SdkUtils.logDebug(String.format("plat init exception = %s", e.toString()));
            }

            markConditionOk("config");
        }

    }

    /**
     * Called by the game's activity with itself once it is created.
     */
    public static void initMainActivity(Activity act) {
        // activity must be stored first, since runOnUiThread posts through it.
        activity = act;
        runOnUiThread(new MainActivityInitTask(act));
    }

    public interface Task {
        void run();
    }
}
