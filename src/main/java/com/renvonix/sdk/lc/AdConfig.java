package com.renvonix.sdk.lc;

/**
 * The app's ad settings, set by the app before the ad calls.
 */
public class AdConfig {
    /** Percentage of loadInterstitialNativeExpressAD calls on a Huawei build that go to Huawei ads. */
    public static int isHUAWEIAds = 0;
    /** A vivo build, which hides the bottom close row of the tip dialog. */
    public static boolean is_vivo = false;
}
