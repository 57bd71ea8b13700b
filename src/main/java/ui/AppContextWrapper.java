package ui;

import android.content.Context;
import android.content.ContextWrapper;

/** A context that wraps a screen's context; the player finds the screen through getBaseContext. */
public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }
}
