package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ads SDK's request parameters, not the real SDK.
 */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
