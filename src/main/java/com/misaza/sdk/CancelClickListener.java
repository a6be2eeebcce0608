package com.misaza.sdk;

import android.view.View;

/**
 * Closes the shared cancel dialog held in SdkUtils.cancelDialog.
 */
public final class CancelClickListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    SdkUtils.cancelDialog.cancel();
  }
}
