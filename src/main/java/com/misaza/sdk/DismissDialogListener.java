package com.misaza.sdk;

import android.view.View;

/**
 * Closes the dialog PrivacyClickListener stored in SdkUtils.cancelDialog.
 */
public final class DismissDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        SdkUtils.cancelDialog.cancel();
    }
}
