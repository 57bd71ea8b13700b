package com.selmero.reader.sdk;

/** Switches of the reader B host SDK. */
public class ConfigFlags {
    /** Start the plug-in's service right after install, so its first screen opens fast. */
    public static boolean accelerate = true;
}
