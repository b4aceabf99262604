/*
 * Turns a millisecond count into a clock string: HH:MM:SS when there is at least one hour,
 * otherwise MM:SS, with each field padded to two digits.
 */
package com.aliyun.player.alivcplayerexpand.util;

public class TimeFormatter {
    public static String formatMs(long time) {

        // The sub-second remainder is truncated. For example, 3725000 ms gives ss 3725, mm 2 and
        // hh 1, then ss 5, which yields 01:02:05.
        int ss = (int) (time / 1000);
        int mm = ss / 60 % 60;
        int hh = ss / 3600;
        ss %= 60;
        StringBuilder stringBuilder = new StringBuilder("");
        if (hh > 9) {
            stringBuilder.append(hh).append(":");
        } else if (hh > 0){
            stringBuilder.append("0").append(hh).append(":");
        }
        if (mm > 9) {
            stringBuilder.append(mm).append(":");
        } else if (mm > 0){
            stringBuilder.append("0").append(mm).append(":");
        } else {
            stringBuilder.append("00").append(":");
        }
        if (ss > 9) {
            stringBuilder.append(ss);
        } else if (ss > 0){
            stringBuilder.append("0").append(ss);
        } else {
            stringBuilder.append("00");
        }

        return stringBuilder.toString();
    }
}
