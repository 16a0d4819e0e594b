/*
 * Shows a Huawei interstitial on demand. Each call makes a new ad object, and that object's
 * listener shows the ad on the same activity once it has loaded, so nothing appears until the load
 * answers.
 */
package com.renvonix.sdk.hws;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class HwAdsUtils {
    private final static String InterstitialAd_mCodeId = "YOUR_HW_INTERSTITIAL_AD_ID";

    /**
     * Loads a Huawei interstitial ad and shows it on appCompatActivity once it has loaded; a
     * failed load shows nothing.
     */
    public static void HwsInterstitialAd(final AppCompatActivity appCompatActivity) {
        final InterstitialAd interstitialAd = new InterstitialAd(appCompatActivity);
        interstitialAd.setAdId(InterstitialAd_mCodeId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show(appCompatActivity);
            }
        });
        // The ad id and the listener are set first because the load's result comes back through
        // that listener.
        interstitialAd.loadAd(new AdParam.Builder().build());
    }
}
