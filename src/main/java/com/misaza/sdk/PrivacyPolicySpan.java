/*
 * A clickable span for the privacy policy link in the agreement text. It opens the policy page and
 * draws in a fixed color without underline.
 */
package com.misaza.sdk;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyPolicySpan extends ClickableSpan {
	@Override
	public void onClick(View view) {
		SdkUtils.openPrivacyPolicy();
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		super.updateDrawState(textPaint);
		// Replaces the link color set by the super call.
		textPaint.setColor(Color.parseColor("#364c7d"));
		textPaint.setUnderlineText(false);
	}
}
