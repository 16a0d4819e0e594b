package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the GDT ad SDK, not the real SDK: the body of its ad views, a plain placeholder
 * naming its code id, with a close mark at the top right.
 */
public abstract class PlaceholderADView extends FrameLayout {
    protected PlaceholderADView(Context context, String codeId) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("广告 " + codeId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFFE082);
        ad.setMinHeight(120);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> onClose());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** A tap on the close mark. */
    protected abstract void onClose();
}
