package com.lorrelix.util;

/** How dates are shown to the user. */
public class DateFormatUtil {

    public static String getDatePattern() {
        return "yyyy-MM-dd";
    }
}
