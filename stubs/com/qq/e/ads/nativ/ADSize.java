package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's ad size, not the real SDK: the placeholder views take their
 * container's layout, so the size is not kept.
 */
public class ADSize {
    public ADSize(int width, int height) {
    }
}
