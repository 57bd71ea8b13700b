package androidx.fragment.app;

import android.os.Parcelable;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A FragmentStatePagerAdapter that survives the two failures its pagers meet: committing the
 * page transaction after the host saved its state, and restoring a state saved by an older set of
 * pages (the page is then created afresh). mFragments holds the live page of each position (null
 * where none is), for adapters that talk to all their pages.
 */
public abstract class SafeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    protected final ArrayList<Fragment> mFragments = new ArrayList<>();

    public SafeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (position < mFragments.size()) {
            mFragments.set(position, null);
        }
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
