// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: told which activity
// opens a link's scene.
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {
    Class<? extends Activity> willRestoreScene(Scene scene);

    void completeRestore(Scene scene);

    void notFoundScene(Scene scene);
}
