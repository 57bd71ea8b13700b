package app.dialog;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs being shown that asked to be tracked (BaseDialogFragment.needSave2Ctrl), so that a
 * change such as Wi-Fi coming back can dismiss them all.
 */
public class DialogManager {
    private static final List<DialogFragment> DIALOGS = new ArrayList<>();

    public static void add(DialogFragment dialog) {
        if (!DIALOGS.contains(dialog)) {
            DIALOGS.add(dialog);
        }
    }

    public static void remove(DialogFragment dialog) {
        DIALOGS.remove(dialog);
    }

    /**
     * A copy, so a caller may dismiss the dialogs while iterating: each dismissal removes itself.
     */
    public static List<DialogFragment> getDialogs() {
        return new ArrayList<>(DIALOGS);
    }
}
