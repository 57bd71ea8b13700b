// Stand-in for the Umeng/Agoo Xiaomi push channel (org.android.agoo.xiaomi), which the served AARs lack; the
// vendor push service is not here, so nothing registers.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
