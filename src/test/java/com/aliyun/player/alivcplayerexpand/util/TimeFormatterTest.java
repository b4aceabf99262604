/*
 * Checks that TimeFormatter.formatMs writes milliseconds as zero-padded minutes and seconds,
 * adding an hour field only from one hour up.
 */
package com.aliyun.player.alivcplayerexpand.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
    @Test
    public void formatsMinutesAndSecondsAndHoursOnlyOnceReached() {
        assertEquals("00:00", TimeFormatter.formatMs(0));
        // 9999 ms is 9.999 s; the fraction is dropped, not rounded, so it shows 00:09.
        assertEquals("00:09", TimeFormatter.formatMs(9999));
        assertEquals("10:05", TimeFormatter.formatMs(605000));
        assertEquals("01:02:05", TimeFormatter.formatMs(3725000));
        assertEquals("12:00:00", TimeFormatter.formatMs(43200000));
        // A negative duration prints as 00:00, not with a sign.
        assertEquals("00:00", TimeFormatter.formatMs(-5000));
    }
}
