/*
 * Shows a health notice image, using the landscape drawable when the device is in landscape. After
 * two seconds it opens the game's custom activity named by HeroSdk.gameValue and finishes itself.
 */
package com.misaza.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.R;
import com.misaza.sdk.SdkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HeroHealthActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set view
		setContentView(R.layout.health_activity);

		ImageView img = findViewById(R.id.healthImageView);
		if (SdkUtils.isLandscape(this)) {
			img.setImageResource(R.drawable.health_landscape);
		}

		//jump to new activity;
		Timer timer = new Timer();
		// Runs on the timer thread; this single-shot timer cancels itself before jumping.
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				jumpToNext();
			}
		}, 2000);
	}

	public final void jumpToNext() {
		// The target class comes from the game configuration; this screen is finished so that back
		// does not return to it.
		Class customActivity = HeroSdk.gameValue.getCustomActivity();
		Intent i = new Intent(this, customActivity);
		startActivity(i);
		finish();
	}

}
