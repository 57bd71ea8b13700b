package androidx.fragment.app;

/**
 * A DialogFragment that can be shown or dismissed after its host saved its state (a result that
 * arrives while the app is in the background): the transaction is then committed allowing state
 * loss instead of throwing.
 */
public class SafeDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            mDismissed = false;
            mShownByMe = true;
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** Shows at once (the dialog is added when this returns), even after the host saved its state. */
    public void showNowAllowingStateLoss(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
    }

    /** A dialog recreated from saved state closes itself. */
    public void dismissForSavedState(boolean allowStateLoss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** Dismisses and runs the removal at once, so the dialog is gone when this returns. */
    public void dismissNowAllowingStateLoss() {
        dismissAllowingStateLoss();
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException e) {
                // already inside a transaction: the removal runs when that one ends
            }
        }
    }
}
