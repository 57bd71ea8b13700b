// Stand-in for blankj utilcode's RegexUtils, with the fork's isNewPassword/isNumeric/validateUserName.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return matches("^[1]\\d{10}$", input);
    }

    public static boolean isEmail(CharSequence input) {
        return matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", input);
    }

    /** 6 to 20 letters and digits, with at least one of each. */
    public static boolean isNewPassword(CharSequence input) {
        return matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}$", input);
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(CharSequence input) {
        return matches("^\\d+$", input);
    }

    /** 2 to 20 Chinese characters, letters, digits or underscores. */
    public static boolean validateUserName(CharSequence input) {
        return matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,20}$", input);
    }

    private static boolean matches(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
