// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: keeps the listener
// that restores link scenes (MobLinkActivity hands each scene to the activity it names).
package com.mob.moblink;

public class MobLink {
    /** The intent extra under which the restoring activity gets its Scene. */
    public static final String KEY_SCENE = "moblink_scene";

    static RestoreSceneListener sListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        sListener = listener;
    }
}
