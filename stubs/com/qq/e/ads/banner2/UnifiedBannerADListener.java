package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's banner listener, not the real SDK.
 */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onADClosed();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onNoAD(AdError adError);
}
