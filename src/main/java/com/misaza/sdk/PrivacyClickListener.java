/*
 * Opens the in-game user protocol dialog: a 330 by 260 SizedDialog with the feedback text as its
 * message, one close-labelled button and the negative button hidden. The dialog is kept in
 * SdkUtils.protocolDialog so DismissDialogListener, bound to the close icon, can cancel it.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class PrivacyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int layoutResId = R.layout.ingame_userprotocol_dialog_layout;
        Activity act = HeroSdk.activity;
        String protocolTitle = act.getString(R.string.protocol_feedback);
        String button1Name = act.getString(R.string.protocol_close);
        CancelClickListener listenerPositive = new CancelClickListener();
        DismissDialogListener listenerNegative = new DismissDialogListener();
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
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        secondaryButton.setVisibility(View.INVISIBLE);
        primaryButton.setOnClickListener(listenerPositive);
        dialogCloseButton.setOnClickListener(listenerNegative);
        SdkUtils.protocolDialog = dialog;
        SdkUtils.protocolDialog.show();
    }
}
