/*
 * Stand-in for the Aliyun player SDK (not served): an error the player reports.
 */
package com.aliyun.player.bean;

public class ErrorInfo {
    private final ErrorCode mCode;

    public ErrorInfo(ErrorCode code) {
        mCode = code;
    }

    public ErrorCode getCode() {
        return mCode;
    }
}
