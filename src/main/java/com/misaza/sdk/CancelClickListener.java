package com.misaza.sdk;

import android.view.View;

/**
 * Closes the in-game protocol dialog held in SdkUtils.protocolDialog.
 */
public final class CancelClickListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    SdkUtils.protocolDialog.cancel();
  }
}
