package com.syviza.tools.minecraft_app_11.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The modal loading dialog that a screen shows while an ad or the next screen is on its way.
 */
public class AdTracker {
    private final ProgressDialog dialog;

    public AdTracker(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
