/*
 * Loads native patchMerge when the class initializes and exposes patch.
 */
package com.selmero.reader.sdk.tools;

public class PatchUtil {
    static {
        System.loadLibrary("patchMerge");
    }

    public static native int patch(String oldFilePath, String patchFilePath, String newFilePath);

}
