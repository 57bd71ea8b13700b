// Stand-in for blankj utilcode's StringUtils, with the members of the fork the code calls (isNull, isNullResult).
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().contentEquals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** The text, or "" for null. */
    public static String isNull(String s) {
        return s == null ? "" : s;
    }

    /** The text, or "0" (no result) for null or empty text. */
    public static String isNullResult(String s) {
        return isEmpty(s) ? "0" : s;
    }
}
