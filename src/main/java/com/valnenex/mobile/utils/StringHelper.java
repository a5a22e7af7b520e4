package com.valnenex.mobile.utils;

public class StringHelper {
    /**
     * True for null and for text that is empty or only white space.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
