/*
 * Runs the loading screen. On create it restores cached placement rotation state and posts the ad
 * config request, whose handler loads the config and initializes the platforms. It then shows a
 * full-screen loading label. waitForSdkReady, run directly or after a permission request, polls
 * once a second on the UI thread until HeroSdk reports all conditions ready. When they are, it
 * hands this activity to each platform's splash hook and calls loadSplashAd. The first splash ad
 * callback opens HeroHealthActivity and finishes this screen.
 */
package com.misaza.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.misaza.sdk.AdPlatform;
import com.misaza.sdk.CacheTypeReference;
import com.misaza.sdk.ConfigResponseHandler;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.R;
import com.misaza.sdk.SdkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HeroAdsDataLoadingActivity extends Activity {

	/**
	 * Makes waitForSdkReady run its body at most once per instance, even if both onCreate and the
	 * permission result call it.
	 */
	public boolean permissionRequested = false;

	/**
	 * Static, so it is shared across instances; once it is true, polling ticks return without
	 * posting work.
	 */
	public static boolean sdkReady = false;
	/**
	 * Static and never reset here, so it keeps counting across instances; from the tenth tick on,
	 * each tick calls HeroSdk.initPlatforms again.
	 */
	public static int loadingTicks = 0;
	/**
	 * Where the ad config is posted; a run on this machine points it at its own server.
	 */
	public static String configUrl = "https://203.0.113.10/api/v11";

	public FrameLayout loadContainer;
	/**
	 * Set by the first splash callback so that later state callbacks do not start the health
	 * screen a second time.
	 */
	public boolean splashStarted = false;

	/**
	 * Returns the value it stores, so it can be used inline.
	 */
	public static boolean setSdkReady(boolean ready) {
		sdkReady = ready;
		return ready;
	}

	public final void waitForSdkReady() {
		if (permissionRequested)
			return;
		permissionRequested = true;
		// The non-empty value makes the permissonAsk check in onCreate skip the permission scan on
		// later launches.
		SdkUtils.saveData(HeroSdk.activity, "permissonAsk", "1");
		HeroSdk.markConditionOk("permission");
		setSdkReady(false);
		Timer timer = new Timer();
		// The first tick comes after one second and then one every second; the timer thread only
		// checks the flag, and all real work runs on the UI thread.
		timer.schedule(new TimerTask() {
			public void run() {
				// Ticks that fire before the UI thread has run the cancel below return here once
				// the flag is set.
				if (sdkReady)
					return;

				runOnUiThread(new Runnable() {
					public void run() {
						loadingTicks++;
						if (loadingTicks >= 10) {
							HeroSdk.initPlatforms();
						}
						// Once this is true, the flag and the cancel stop the block from running
						// again. If readiness arrives at tick 3, no forced initPlatforms call
						// happens.
						if (HeroSdk.isAllReady()) {
							setSdkReady(true);
							timer.cancel();

							// Points the shared activity at this screen before each platform's
							// splash hook receives it.
							HeroSdk.activity = HeroAdsDataLoadingActivity.this;
							for (Map.Entry<String, AdPlatform> entry : HeroSdk.platforms.entrySet()) {
								AdPlatform p = entry.getValue();
								p.splashActivityInit(HeroSdk.activity);
							}
							loadSplashAd();
						}
					}
				});
			}
		}, 1000, 1000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On Android 9 and later, lets content extend into the display cutout; the setting is
		// applied before super.onCreate and before the layout is inflated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			final WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		}
		super.onCreate(savedInstanceState);
		HeroSdk.activity = this;

		// The scheduler needs a context before the cache read below and before nextAd saves state.
		HeroSdk.adScheduler.context = this;
		try {
			// Restores the per-placement state that AdsManager.nextAd saves under the same key; a
			// missing value or a parse failure leaves the existing map in place.
			String json = SdkUtils.readData(HeroSdk.adScheduler.context, "cacheData");
			if (!TextUtils.isEmpty(json)) {
				HeroSdk.adScheduler.states = JSON.parseObject(json, new CacheTypeReference(HeroSdk.adScheduler));
			}
		} catch (Exception ignored) {
		}
		try {
			AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
			RequestParams params = new RequestParams();
			// Sends the params as a JSON body instead of form fields, to match the
			// application/json content type passed to post.
			params.setUseJsonStreamer(true);
			params.put("medium_id", HeroSdk.gameValue.getMediumId());
			params.put("channel_id", HeroSdk.gameValue.getMediumChannelId());

			//获取本地应用版本名字
			String appVersionName = "";
			PackageManager packageManager = getPackageManager();
			try {
				PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
				SdkUtils.logDebug(String.format("appVersionName = %s", packInfo.versionName));
				appVersionName = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Sent as an empty string when the package lookup failed.
			params.put("game_ver", appVersionName);
			// The handler loads the response into the scheduler and calls HeroSdk.initPlatforms on
			// both success and failure.
			client.post(this, configUrl, null, params, "application/json", new ConfigResponseHandler(HeroSdk.adScheduler));
		} catch (Throwable ex) {
			// If the request cannot be built or sent, the platforms are initialized at once
			// without a server config.
			HeroSdk.initPlatforms();
		}
		SdkUtils.logDebug("create splash act ok");
		setContentView(R.layout.load_activity);
		loadContainer = findViewById(R.id.load_container);

		// The label is added in code to the load_container view; loadSplashAd later removes it
		// with removeAllViews.
		TextView loadingLabel = new TextView(this);
		loadingLabel.setText("加载中...");
		loadingLabel.setTextColor(Color.WHITE);
		loadingLabel.setTextSize(24);
		loadingLabel.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		loadContainer.addView(loadingLabel, lp);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			View decor = getWindow().getDecorView();
			// Hides the status and navigation bars in sticky immersive mode so the loading screen
			// fills the display.
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		// Runtime permission checks apply only above Android 5.1; older versions go straight to
		// waiting.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			String[] permissions = new String[0];
			// Scans for permissions only if no earlier run stored the permissonAsk flag.
			boolean show = TextUtils.isEmpty(SdkUtils.readData(HeroSdk.activity, "permissonAsk"));
			if (show) {
				for (String permission : permissions) {
					if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
						pendingPermissions.add(permission);
					}
				}
			}

			if (pendingPermissions.size() > 0) {
				String[] p = new String[pendingPermissions.size()];
				pendingPermissions.toArray(p);
				// Request code 100 is matched in onRequestPermissionsResult, which then starts the
				// wait.
				ActivityCompat.requestPermissions(this, p, 100);
			} else {
				waitForSdkReady();

			}
		} else {
			waitForSdkReady();
		}
	}

	/**
	 * Holds the permissions found not yet granted; as an instance field it is initialized before
	 * onCreate runs.
	 */
	public List<String> pendingPermissions = new ArrayList<>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back and home key events so they cannot leave the loading screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Continues to the SDK wait whatever the user answered; grant results are not read.
		if (requestCode == 100) {
			waitForSdkReady();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public final void loadSplashAd() {
		// A one-shot timer that waits one second, cancels itself, then asks HeroSdk to show the
		// splashgame placement.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				HeroSdk.showAdByPos("splashgame", new IHeroAdsListener() {
					@Override
					public void onAdsCurrentState(int state) {
						// Any state value moves the app on; the flag limits this to the first
						// callback.
						if (!splashStarted) {
							splashStarted = true;
							final HeroAdsDataLoadingActivity activity = HeroAdsDataLoadingActivity.this;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Opens the health notice, clears the loading views and
									// finishes this activity so that back cannot return to it.
									Intent intent = new Intent(activity, HeroHealthActivity.class);
									activity.startActivity(intent);
									activity.loadContainer.removeAllViews();
									activity.finish();
								}
							});
						}
					}
				}, 1, false);
			}
		}, 1000);
	}
}
