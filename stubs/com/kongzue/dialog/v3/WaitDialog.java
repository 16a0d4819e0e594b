package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the Kongzue v3 wait dialog, not the real library, on Android's own dialogs; one
 * such dialog shows at a time.
 */
public class WaitDialog {
    private static Dialog shown;

    public static void show(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        replace(dialog);
    }

    static void replace(Dialog dialog) {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        shown = dialog;
        dialog.show();
    }
}
