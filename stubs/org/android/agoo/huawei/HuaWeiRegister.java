// Stand-in for the Umeng/Agoo Huawei push channel (org.android.agoo.huawei), which the served AARs lack; the
// vendor push service is not here, so nothing registers.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
