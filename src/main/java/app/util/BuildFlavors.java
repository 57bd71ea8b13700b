package app.util;

import android.text.TextUtils;

// The first argument of each comparison is the build flavor compiled into the app.
public class BuildFlavors {
    /**
     * With "product" compiled in, only isProductBuild returns true. Every other check here returns
     * false.
     */
    public static boolean isDevBuild() {
        return TextUtils.equals("product", "dev");
    }

    public static boolean isPreBuild() {
        return TextUtils.equals("product", "pre");
    }

    public static boolean isTestBuild() {
        return TextUtils.equals("product", "tst");
    }

    public static boolean isProductBuild() {
        return TextUtils.equals("product", "product");
    }

    public static boolean isDevOrTestBuild() {
        return isDevBuild() || isTestBuild();
    }

    public static boolean isNotProductBuild() {
        return !isProductBuild();
    }

    /**
     * isNotProductBuild, isNotProductBuildFlag and isNotProductBuildAlt always give the same answer.
     */
    public static boolean isNotProductBuildFlag() {
        return !isProductBuild();
    }

    public static boolean isNotProductBuildAlt() {
        return isNotProductBuild();
    }
}
