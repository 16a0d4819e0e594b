package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ads SDK's ad listener, not the real SDK.
 */
public abstract class AdListener {
    /**
     * This is the stub's only callback; Huawei's AdListener also reports failures through
     * onAdFailed.
     */
    public void onAdLoaded() {
    }
}
