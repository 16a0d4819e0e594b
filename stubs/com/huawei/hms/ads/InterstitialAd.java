package com.huawei.hms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Huawei ads SDK's interstitial, not the real SDK: loading answers loaded, and
 * showing shows a placeholder dialog.
 */
public class InterstitialAd {
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        // Loading always reports loaded, with no ad request, unlike the Huawei SDK.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("华为插屏广告 " + adId).show();
    }
}
