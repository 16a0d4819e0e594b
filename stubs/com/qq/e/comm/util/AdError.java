package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error, not the real SDK.
 */
public class AdError {
    /** Answered by the stand-in's loads for an empty code id. */
    public static final int NO_CODE_ID = 4001;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
