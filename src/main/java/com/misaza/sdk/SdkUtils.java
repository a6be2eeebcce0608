/*
 * Static helpers shared across the SDK. They cover string storage in the private "data"
 * preferences file, the user agreement overlay with its clickable links, opening pages through
 * WebDialogTask, orientation checks and debug logging. Agreement answers pass through
 * protocolListener: showUserAgreement stores it, and ProtocolCallback, posted to the UI thread,
 * reports to it and then clears it. The UI helpers read HeroSdk.activity, so that must be set
 * before they are called.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misaza.api.IHeroAdsListener;

public class SdkUtils {
	public static View agreementView;
	public static Dialog protocolDialog;
	public static Button privacyButton;
	public static Button moreGameButton;
	public static Dialog confirmDialog;
	/**
	 * Set by showUserAgreement and cleared by ProtocolCallback after one report.
	 */
	public static IHeroAdsListener protocolListener;

	public static void saveData(Context context, String key, String data) {
		try{
			// Empty or null data is not written and the old value stays, so readData returning
			// empty means nothing non-empty was ever saved.
			if(TextUtils.isEmpty(data))
				return;

			SharedPreferences sp = context.getSharedPreferences("data", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, data);
			// commit writes synchronously, so a readData call right after it sees the value.
			editor.commit();
		}catch(Exception ex){
			logDebug(String.format("saveData error = %s", ex.toString()));
		}
	}

	public static void openUrl(String url) {
		HeroSdk.runOnUiThread(new WebDialogTask(url));
	}

	public static void postAgreement(boolean agreed) {
		HeroSdk.runOnUiThread(new ProtocolCallback(agreed));
	}

	/**
	 * Reports 0 to the listener at once when the user agreed before; otherwise lays the agreement
	 * overlay over HeroSdk.activity and reports once the user agrees.
	 */
	public static void showUserAgreement(IHeroAdsListener listener) {
		protocolListener = listener;
		// A stored agreement answers the listener straight away through the UI thread.
		if (!TextUtils.isEmpty(readData(HeroSdk.activity, "HeroSDKUserAgree"))) {
			postAgreement(true);
			return;
		}
		ViewGroup content = HeroSdk.activity.findViewById(android.R.id.content);
		// Inflated without attaching, then added to the content view below, so it lies over the
		// activity's own views.
		agreementView = LayoutInflater.from(HeroSdk.activity).inflate(R.layout.user_agree_layout, content, false);
		TextView text = agreementView.findViewById(R.id.dialog_message);
		text.setText(buildProtocolText());
		text.setMovementMethod(LinkMovementMethod.getInstance());
		// The agree listener receives both the container and the overlay view.
		agreementView.findViewById(R.id.btn_positive).setOnClickListener(new AgreeDismissListener(content, agreementView));
		agreementView.findViewById(R.id.btn_negative).setOnClickListener(new UserAgreeDialogTask());
		content.addView(agreementView);
	}


 public static void openPrivacyPolicy() {
    String url = String.format("https://files.example/%s/privacy/privacypolicy.html", HeroSdk.gameValue.getPartner());
    HeroSdk.runOnUiThread(new WebDialogTask(url));
  }

	public static String readData(Context context, String key) {
		try {
			SharedPreferences sp = context.getSharedPreferences("data", Activity.MODE_PRIVATE);
			// A missing key and a read error both give an empty string.
			if (sp.contains(key)) {
				return sp.getString(key, "");
			}
		} catch (Exception ex) {
			logDebug(String.format("readData error = %s", ex.toString()));
		}
		return "";
	}

	public static boolean isLandscape(Context context) {
		try {
			return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		} catch (Exception ex) {
			return false;
		}
	}


	public static SpannableStringBuilder buildProtocolText() {
		SpannableStringBuilder span = new SpannableStringBuilder();

		Resources res = HeroSdk.activity.getResources();
		span.append(res.getString(R.string.protocol_content_3));
		// Characters 7 to 13 and 14 to 22 of protocol_content_3 are colored and made clickable; if
		// that string's text changes, these offsets must change with it.
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 14, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new UserProtocolSpan(), 7, 13, 0);
		span.setSpan(new PrivacyPolicySpan(), 14, 22, 0);
		return span;
	}


  public static void logDebug(String msg) {
	  // Logging stays off unless the game config turns debug on; HeroSdk.gameValue must be set
	  // before any call.
	  if (!HeroSdk.gameValue.getDebug())
	  	return;
    Log.e("herosdk", msg);
  }

	/**
	 * Posts the same task as postAgreement.
	 */
	public static void postSplashCallback(boolean agreed) {
		HeroSdk.runOnUiThread(new ProtocolCallback(agreed));
	}
}
