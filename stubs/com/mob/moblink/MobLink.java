// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: keeps the listener
// that restores link scenes; no link arrives here.
package com.mob.moblink;

public class MobLink {
    private static RestoreSceneListener sListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        sListener = listener;
    }
}
