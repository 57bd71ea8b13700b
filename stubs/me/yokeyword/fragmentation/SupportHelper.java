// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: shows and hides the soft
// keyboard for a view.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportHelper {
    public static void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.postDelayed(() -> manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT), 200);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        manager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
