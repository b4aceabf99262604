/*
 * Formats dates as text.
 */
package com.obvalio.sxlogkit.reporter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** The date in the pattern, in the device's time zone; a null date gives "". */
    public static String ConverToString(Date date, String pattern) {
        // A new formatter per call, so threads share none.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
