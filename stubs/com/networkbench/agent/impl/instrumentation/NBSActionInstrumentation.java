// Stand-in for the Tingyun APM SDK (com.networkbench), which no registry serves: the woven click hooks,
// which only report to Tingyun, do nothing here.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {}

    public static void onClickEventEnter(View view, Object listener) {}

    public static void onClickEventExit() {}

    public static void onLongClickEventEnter(View view, Object listener) {}

    public static void onLongClickEventExit() {}
}
