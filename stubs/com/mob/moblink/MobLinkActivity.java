// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: the activity that
// receives links; it closes at once, as no link arrives here.
package com.mob.moblink;

import android.app.Activity;
import android.os.Bundle;

public class MobLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
