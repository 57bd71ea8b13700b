// Stand-in for ImmersionBar (com.gyf.barlibrary, a fork), which no registry serves: which vendor system
// the device runs (read from its system properties), and whether its screen has a notch.
package com.gyf.barlibrary;

public class OSUtils {
    public static boolean isMIUI() {
        return !property("ro.miui.ui.version.name").isEmpty();
    }

    public static boolean isEMUI3_0() {
        return property("ro.build.version.emui").contains("EmotionUI_3.0");
    }

    public static boolean isEMUI3_1() {
        String emui = property("ro.build.version.emui");
        return emui.contains("EmotionUI 3") || emui.contains("EmotionUI_3.1");
    }

    private static String property(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class NotchUtils {
        static volatile boolean hasNotch;

        /** Records whether the screen has a notch; bars then lay the window out into the cutout. */
        public static void judgeNotch(boolean notch) {
            hasNotch = notch;
        }
    }
}
