package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kongzue v3 tip dialog, not the real library: takes the place of the shown
 * wait or tip dialog and dismisses itself after a short while.
 */
public class TipDialog {
    public enum TYPE {
        SUCCESS, ERROR
    }

    public static void show(Context context, String message, TYPE type) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(type.name()).setMessage(message).create();
        WaitDialog.replace(dialog);
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, 1500);
    }
}
