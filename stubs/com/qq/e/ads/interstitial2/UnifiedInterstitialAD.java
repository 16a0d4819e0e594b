package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's interstitial, not the real SDK: shows a placeholder dialog.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String codeId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;
    private AlertDialog dialog;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onNoAD(new AdError(AdError.NO_CODE_ID, "no code id"));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        // A plain AlertDialog replaces the SDK's own ad UI, and dismissing it reports onADClosed.
        dialog = new AlertDialog.Builder(activity).setMessage("插屏广告 " + codeId)
                .setOnDismissListener(d -> listener.onADClosed()).show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        valid = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        dialog = null;
    }
}
