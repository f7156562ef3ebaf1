package com.dralero.common_base.utils;

public class StringUtils {

    /** null becomes "", anything else stays as it is. */
    public static String convertString(String s) {
        // Lets callers set or concatenate the result without showing "null".
        return s == null ? "" : s;
    }
}
