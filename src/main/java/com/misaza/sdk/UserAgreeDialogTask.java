/*
 * Opens the agreement confirmation dialog, a 330 by 260 SizedDialog showing the cancel message
 * with agree and decline buttons and a close icon, and hides the agreement view while it is up.
 * Agree stores consent and continues to the splash callback; decline and the close icon cancel the
 * dialog and show the agreement view again.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class UserAgreeDialogTask implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        int layoutResId = R.layout.dialog_layout;
        Activity act = HeroSdk.activity;
        String protocolTitle = act.getString(R.string.cancel_dialog_msg);
        String button1Name = act.getString(R.string.agree);
        String button2Name = act.getString(R.string.decline);
        AgreeClickListener listenerPositive = new AgreeClickListener();
        DeclineClickListener listenerNegative = new DeclineClickListener();
        ReopenClickListener listenerReopen = new ReopenClickListener();
        Dialog dialog = new SizedDialog(
                act, 330.0f, 260.0f,
                layoutResId, R.style.dialog
        );
        Button primaryButton = dialog.findViewById(R.id.btn_positive);
        Button secondaryButton = dialog.findViewById(R.id.btn_negative);
        ImageView dialogCloseButton = dialog.findViewById(R.id.dialog_close);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_message);
        dialogTitle.setText(protocolTitle);
        primaryButton.setText(button1Name);
        secondaryButton.setText(button2Name);
        primaryButton.setOnClickListener(listenerPositive);
        secondaryButton.setOnClickListener(listenerNegative);
        dialogCloseButton.setOnClickListener(listenerReopen);
        SdkUtils.confirmDialog = dialog;
        // Stored in SdkUtils.confirmDialog so the agree, decline and reopen listeners can cancel it.
        SdkUtils.confirmDialog.setCancelable(false);
        // With setCancelable(false) above, neither back nor an outside tap closes the dialog, so
        // one of the three controls must be used.
        SdkUtils.confirmDialog.setCanceledOnTouchOutside(false);
        SdkUtils.confirmDialog.show();
        // SdkUtils.agreementView must already be set before this runs.
        SdkUtils.agreementView.setVisibility(View.INVISIBLE);
    }
}
