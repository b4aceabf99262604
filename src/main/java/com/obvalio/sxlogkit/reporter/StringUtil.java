/*
 * Makes sure strings handed to protobuf setters are never null: a null string becomes "", and
 * arrays of strings are joined into one string.
 */
package com.obvalio.sxlogkit.reporter;

/**
 * Turns what the reporters are given into strings that protobuf setters accept: never null.
 */
public class StringUtil {

    public static String checkNull(String value) {
        return value == null ? "" : value;
    }

    /** Joins the items with the separator; a null array gives "", a null item an empty part. */
    public static String join(String[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            // The separator goes before every item except the first, so {"a", null, "b"} with ","
            // gives "a" then ",", then "" then ",b", which makes "a,,b"; an empty array gives "".
            if (i > 0) {
                out.append(separator);
            }
            out.append(checkNull(items[i]));
        }
        return out.toString();
    }
}
