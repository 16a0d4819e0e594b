package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.PlaceholderADView;

/**
 * Stand-in for the GDT ad SDK's native express ad view, not the real SDK.
 */
public class NativeExpressADView extends PlaceholderADView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String codeId, NativeExpressAD.NativeExpressADListener listener) {
        super(context, codeId);
        this.listener = listener;
    }

    public void render() {
        // Rendering always succeeds here; the SDK can also answer onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    /** Releases the placeholder's views, as the SDK releases what its ad view holds. */
    public void destroy() {
        removeAllViews();
    }

    @Override
    protected void onClose() {
        listener.onADClosed(this);
    }
}
