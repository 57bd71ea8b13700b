package androidx.appcompat.app;

import android.content.Context;

/**
 * The app's dialog: an AppCompatDialog in the given theme (PaperRoundDialog for the round white
 * boxes, or a dialog fragment's own theme).
 */
public class PaperDialog extends AppCompatDialog {

    public PaperDialog(Context context, int theme) {
        super(context, theme);
    }
}
