/*
 * Stand-in for the Aliyun player SDK (not served): the player's error codes.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    /** The source could not be opened or read. */
    ERROR_SOURCE_UNREADABLE(1);

    private final int mValue;

    ErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
