package androidx.fragment.app;

import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * A FragmentStatePagerAdapter that survives the two failures its pagers meet: committing the
 * page transaction after the host saved its state, and restoring a state saved by an older set of
 * pages (the page is then created afresh).
 */
public abstract class SafeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public SafeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
