/*
 * Guide dialog with a static on/off switch. When the switch is on, show displays a guide at most
 * once per key in a process, and once per key across runs through the persisted flag. If the
 * switch is off by the time the dialog appears, onShow undoes that bookkeeping and closes the
 * dialog.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.guide;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class RecNoviceGuideFragment extends NoviceGuideFragment {

    /**
     * Only read and written through the static accessors below.
     */
    protected static boolean mIsVisible = true;
    protected static boolean mOpen = true;

    public static void setSwitch(boolean mOpen) {
        RecNoviceGuideFragment.mOpen = mOpen;
    }

    public static boolean getIsVisible() {
        return mIsVisible;
    }

    public static void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    /**
     * Hides the parent's newInstance so that the dialog created is this class, with its onShow
     * check.
     */
    protected static NoviceGuideFragment newInstance(int resId) {
        Bundle args = new Bundle();
        args.putInt("key_guide_res", resId);
        RecNoviceGuideFragment noviceGuideFragment = new RecNoviceGuideFragment();
        noviceGuideFragment.setArguments(args);
        return noviceGuideFragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The switch was turned off between show and display, so the key is removed from the set
        // and its flag reset, which lets a later call show it again.
        if (!mOpen) {
            sHasShowSet.remove(mKey);
            initNeedShowGuide(mKey);
            this.dismiss();
        }
    }

    public static void show(Fragment fragment, int resId, String key) {
        if (mOpen) {
            // This is set before the checks, so even a skipped call changes the key that the next
            // created dialog uses for its margins.
            mKey = key;
            if (!sHasShowSet.contains(key)) {
                if (getNeedShowGuide(key)) {
                    // The flag is cleared before display, so the guide counts as seen even if it
                    // is dismissed at once.
                    setNoNeedShowGuide(key);
                    newInstance(resId).show(fragment.getChildFragmentManager(), fragment.getClass().getSimpleName());
                }
                // The key is added whether or not the guide was displayed, so later calls in this
                // process skip the preference read.
                sHasShowSet.add(key);
            }
        }
    }
}
