package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.PlaceholderADView;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's banner, not the real SDK: a placeholder view.
 */
public class UnifiedBannerView extends PlaceholderADView {
    private final String codeId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        super(activity, codeId);
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            // Only an empty code id fails here; the GDT SDK loads over the network, which can fail
            // otherwise.
            if (TextUtils.isEmpty(codeId)) {
                listener.onNoAD(new AdError(AdError.NO_CODE_ID, "no code id"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onClose() {
        if (listener != null) {
            listener.onADClosed();
        }
    }
}
