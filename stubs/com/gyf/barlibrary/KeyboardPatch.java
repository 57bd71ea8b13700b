// Stand-in for ImmersionBar (com.gyf.barlibrary, a fork), which no registry serves: makes a dialog's
// window shrink above the soft keyboard.
package com.gyf.barlibrary;

import android.app.Dialog;
import android.view.WindowManager;

public class KeyboardPatch {
    public static void setSoftInputModeResize(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
