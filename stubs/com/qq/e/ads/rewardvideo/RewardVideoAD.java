package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the GDT ad SDK's reward video, not the real SDK: plays nothing, but answers as a
 * video watched to its end.
 */
public class RewardVideoAD {
    private final String codeId;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(new AdError(AdError.NO_CODE_ID, "no code id"));
                return;
            }
            valid = true;
            listener.onADLoad();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        valid = false;
        // Every callback arrives in one main-looper task, so the reward and the close come at once
        // rather than after a video plays.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", UUID.randomUUID().toString()));
            listener.onADClose();
        });
    }
}
