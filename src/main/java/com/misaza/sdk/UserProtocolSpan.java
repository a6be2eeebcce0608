/*
 * A clickable span for the user protocol link in the agreement text. It draws in the same fixed
 * color without underline and opens the partner's protocol page through SdkUtils.openUrl.
 */
package com.misaza.sdk;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UserProtocolSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#364c7d"));
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        // As with the privacy policy, the page path depends on the configured partner.
        String url = String.format("https://files.example/%s/privacy/userprotocol.html", HeroSdk.gameValue.getPartner());
        SdkUtils.openUrl(url);
    }
}
