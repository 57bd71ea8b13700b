// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: the activity that
// receives a MobLink link. The scene is read from the link itself (its path, and its query as the parameters),
// the app's RestoreSceneListener names the activity that restores it, which gets the scene under
// MobLink.KEY_SCENE; then it closes.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class MobLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        RestoreSceneListener listener = MobLink.sListener;
        if (link != null && link.isHierarchical() && listener != null) {
            Scene scene = new Scene();
            scene.path = link.getPath();
            for (String name : link.getQueryParameterNames()) scene.params.put(name, link.getQueryParameter(name));
            Class<? extends Activity> target = listener.willRestoreScene(scene);
            if (target == null) {
                listener.notFoundScene(scene);
            } else {
                startActivity(new Intent(this, target).putExtra(MobLink.KEY_SCENE, scene));
                listener.completeRestore(scene);
            }
        }
        finish();
    }
}
