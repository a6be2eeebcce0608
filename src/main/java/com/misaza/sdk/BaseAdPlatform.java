/*
 * Base class for ad network adapters. It stores the activity from splash or main activity setup
 * and gives empty defaults for the lifecycle hooks. Each ad format's show method, banner hiding
 * and command handling are left to subclasses.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.misaza.api.IHeroAdsListener;

public abstract class BaseAdPlatform implements AdPlatform {
	/**
	 * Holds the last activity passed by splash or main setup; a later call replaces an earlier
	 * one, and it is null until either runs.
	 */
	public Activity activity = null;

	public Activity getActivity() {
		return activity;
	}

	@Override
	public void mainActivityInit(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void splashActivityInit(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void applicationInit(Context context) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public abstract void onCommand(String cmd);

	@Override
	public void onPause() {

	}

	/**
	 * Lifecycle hooks beyond AdPlatform that do nothing unless a subclass overrides them.
	 */
	public void onStart(){

	}
	public void onStop(){

	}
	public void onDestroy(){

	}
	public void onNewIntent(Intent intent){
	}
	public void onConfigurationChanged(Configuration newConfig){

	}


	/**
	 * Each show method receives the AdRequest built by AdsManager.nextAd and a listener for ad
	 * state callbacks.
	 */
	public abstract void showInterstitial(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showReward(AdRequest adRequest, IHeroAdsListener listener);


	public abstract void showSplashAd(AdRequest adRequest, IHeroAdsListener listener);

	@Override
	public abstract void hideBanner();

	public abstract void showBanner(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showNativeBanner(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showFeed(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showNativeInterstitial(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showNativeSplash(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showFullScreen(AdRequest adRequest, IHeroAdsListener listener);


	public abstract void showNativeExpress(AdRequest adRequest, IHeroAdsListener listener);

	public abstract void showNativeIcon(AdRequest adRequest, IHeroAdsListener listener);

}
