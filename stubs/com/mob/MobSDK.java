// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: keeps whether the
// SDK was started and whether the user accepted its privacy policy.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }
}
