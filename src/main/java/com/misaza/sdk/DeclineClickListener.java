/*
 * On decline, closes the confirm dialog and shows again the agreement view that
 * UserAgreeDialogTask hid.
 */
package com.misaza.sdk;

import android.view.View;

public final class DeclineClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        SdkUtils.confirmDialog.cancel();
        SdkUtils.agreementView.setVisibility(View.VISIBLE);
    }
}
