/*
 * Bound to the confirm dialog's close icon: cancels the dialog and shows the agreement view again.
 */
package com.misaza.sdk;

import android.view.View;

public final class ReopenClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        SdkUtils.confirmDialog.cancel();
        SdkUtils.agreementView.setVisibility(View.VISIBLE);
    }
}
