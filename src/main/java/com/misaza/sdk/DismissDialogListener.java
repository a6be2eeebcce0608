package com.misaza.sdk;

import android.view.View;

/**
 * Closes the dialog PrivacyClickListener stored in SdkUtils.protocolDialog.
 */
public final class DismissDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        SdkUtils.protocolDialog.cancel();
    }
}
