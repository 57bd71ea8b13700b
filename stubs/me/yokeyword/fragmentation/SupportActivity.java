// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: an activity that loads a
// root ISupportFragment, hands back presses to the fragment on top and then pops its stack or finishes.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import app.debug.ShakeDebugHelper;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Moves between fragments with plain FragmentManager transactions. Each added fragment goes on the
 * back stack, tagged with its class name, which findFragment looks up. In debug mode the app's own
 * ShakeDebugHelper serves as the stack viewer and is stopped in onDestroy.
 */
public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    private ShakeDebugHelper debugHelper;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Fragmentation fragmentation = Fragmentation.getDefault();
        if (fragmentation.isDebug()) {
            debugHelper = new ShakeDebugHelper(this);
            debugHelper.enableTrigger(fragmentation.getMode());
            debugHelper.attachDebugButton(fragmentation.getMode());
        }
    }

    @Override
    protected void onDestroy() {
        if (debugHelper != null) debugHelper.stopSensing();
        super.onDestroy();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /** Offers the back press to the visible fragments first, then to {@link #onBackPressedSupport()}. */
    @Override
    public void onBackPressed() {
        if (dispatchBack(getSupportFragmentManager())) return;
        onBackPressedSupport();
    }

    /** Pops the fragment stack, or finishes the activity at its root fragment. */
    @Override
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment fragment) {
        show(getSupportFragmentManager(), containerId, fragment, null, null);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return find(getSupportFragmentManager(), fragmentClass);
    }

    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!(f instanceof ISupportFragment) || !f.isAdded() || f.isHidden() || !f.getUserVisibleHint()) continue;
            if (dispatchBack(f.getChildFragmentManager())) return true;
            return ((ISupportFragment) f).onBackPressedSupport();
        }
        return false;
    }

    static void show(FragmentManager fm, int containerId, ISupportFragment to, Fragment from, FragmentAnimator animator) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, (Fragment) to, tag);
        if (from != null) ft.hide(from);
        // A commit made after the state is saved is not refused here, but it may be lost if the
        // activity is recreated.
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? fragmentClass.cast(f) : null;
    }
}
