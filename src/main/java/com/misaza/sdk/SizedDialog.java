/*
 * A dialog that shows a layout in a window sized from dp to pixels and centered on screen.
 */
package com.misaza.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float width, float height, int layResId, int themeStyle) {
        super(context, themeStyle);
        setContentView(layResId);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Rounds dp times density to the nearest pixel: 101 dp at density 1.5 gives 151.5, plus
        // 0.5 gives 152.
        lp.width = (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
        lp.height = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
