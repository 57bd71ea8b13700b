// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: a fragment that knows when
// the user sees it (lazy init, visible/invisible), opens further fragments on a back stack and takes back presses.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    protected FragmentActivity _mActivity;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.updateVisibility();
    }

    /** Called once, when the fragment is first shown to the user. */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mDelegate.isSupportVisible();
    }

    /** Returns true when the fragment handled the back press itself. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The animations of this fragment's transactions; null uses the activity's. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    protected void hideSoftInput() {
        if (_mActivity != null) SupportHelper.hideSoftInput(_mActivity.getWindow().getDecorView());
    }

    protected void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    /** Opens {@code to} in this fragment's container, over this one, on the back stack. */
    public void start(ISupportFragment to) {
        View view = getView();
        View container = view == null ? null : (View) view.getParent();
        FragmentManager fm = getFragmentManager();
        SupportActivity.show(fm, container == null ? View.NO_ID : container.getId(), to, this, animatorOf(to));
    }

    /** Closes the top fragment of this fragment's stack. */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    /** Puts {@code fragment} as the first fragment of this fragment's child container {@code containerId}. */
    public void loadRootFragment(int containerId, ISupportFragment fragment) {
        SupportActivity.show(getChildFragmentManager(), containerId, fragment, null, null);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        T found = SupportActivity.find(getChildFragmentManager(), fragmentClass);
        return found != null ? found : SupportActivity.find(getFragmentManager(), fragmentClass);
    }

    private FragmentAnimator animatorOf(ISupportFragment to) {
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        if (animator == null) animator = onCreateFragmentAnimator();
        if (animator == null && _mActivity instanceof ISupportActivity) {
            animator = ((ISupportActivity) _mActivity).onCreateFragmentAnimator();
        }
        return animator;
    }
}
