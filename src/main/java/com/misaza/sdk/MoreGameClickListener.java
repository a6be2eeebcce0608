/*
 * Forwards a more-games tap to every loaded platform as the showMoreGame command.
 */
package com.misaza.sdk;

import android.view.View;

public final class MoreGameClickListener implements View.OnClickListener {
    public MoreGameClickListener() {
    }

    @Override
    public void onClick(View v) {
        HeroSdk.sendCommandToAll("showMoreGame");
    }
}
