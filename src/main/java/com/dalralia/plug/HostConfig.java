package com.dalralia.plug;

/**
 * How this host carries the reader plug-in: versions are packed as major*10000 + minor*100 + patch.
 */
public class HostConfig {
    /** The plug-in runs inside the host's package (its screens are declared by the host). */
    public static boolean pluginMode = true;
    /** acceleratePlugin may start the plug-in's accelerate service. */
    public static boolean accelerateEnabled = true;
    /** Native libraries come from the plug-in's folder rather than the host's. */
    public static boolean isPluginLibEnabled = false;
    /** Version of the plug-in shipped in the host's assets (0: none). */
    public static Integer presetVersion = 0;
    /** Version of this SDK, sent with update checks. */
    public static int toolVersion = 3;
    /** The host's version; a plug-in must share its major part. */
    public static int hostVersion = 10000;
}
