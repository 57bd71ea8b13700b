/*
 * Base for app dialogs built on a fragment: it creates a PaperDialog with the fragment's theme,
 * inflates the subclass layout, then in onViewCreated runs bindView, optional ImmersionBar setup
 * and finally initViewComponent, which makes this fragment the show listener and routes back-key
 * presses to onBackPressed. When the dialog shows it can interrupt video focus and register with
 * DialogManager, then calls every added show listener; onDismiss undoes the registration and calls
 * every dismiss listener. Both dismiss paths also hide the soft keyboard. A fragment recreated
 * from saved state dismisses itself by default.
 */
package cn.daltefen.solbevia.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.PaperDialog;
import androidx.fragment.app.SafeDialogFragment;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.base.BaseView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.bratetia.player.util.PPVideoUtils;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportHelper;

import app.activity.ActivityTracker;
import app.dialog.DialogManager;
import app.callback2.DismissListener;

public abstract class BaseDialogFragment extends SafeDialogFragment
    implements BaseView, DialogInterface.OnShowListener {

  private static final String TAG = BaseFragment.class.getSimpleName();
  /**
   * Bound to the looper of the thread that builds the fragment; postDelayed and postNow queue work
   * on it.
   */
  protected final Handler mHandler = new Handler(Looper.myLooper());
  protected Context mContext;
  protected ImmersionBar mImmersionBar;
  /**
   * Both lists stay null until the first add, so onShow and onDismiss check for null before
   * looping.
   */
  protected ArrayList<DialogInterface.OnDismissListener> onDismissListeners;
  protected ArrayList<DialogInterface.OnShowListener> onShowListeners;

  /**
   * Duplicates are kept, so a listener added twice runs twice, in the order added.
   */
  public void addOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
    if (onDismissListeners == null) {
      onDismissListeners = new ArrayList<>();
    }
    onDismissListeners.add(onDismissListener);
  }

  public void addOnShowListener(DialogInterface.OnShowListener onShowListener) {
    if (onShowListeners == null) {
      onShowListeners = new ArrayList<>();
    }
    onShowListeners.add(onShowListener);
  }

  public void bindView(View view) {

  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Runs after super.dismiss; if getDialog or its window is null, no keyboard hiding happens.
    hideSoftInput();
  }

  @Override
  public void dismissNowAllowingStateLoss() {
    super.dismissNowAllowingStateLoss();
    hideSoftInput();
  }

  /**
   * Read by onCreate only when there is saved state; return false to keep a restored dialog open.
   */
  protected boolean destroyFromSavedState() {
    return true;
  }

  /**
   * One value drives both the window dim in onStart and the navigation bar alpha in
   * initImmersionBar, so overriding it changes both.
   */
  protected float getDimAmount() {
    return 0.5f;
  }

  public boolean hasLogin() {
    return hasLogin(true);
  }

  public boolean hasLogin(boolean needLogin) {
    // False when not attached, since a null activity is never an instance of BaseActivity.
    return getActivity() instanceof BaseActivity
        && ((BaseActivity) getActivity()).hasLogin(needLogin);
  }

  @Override
  public void hideLoadingDialog() {
  }

  public void hideSoftInput() {
    final Dialog dialog = getDialog();
    if (dialog != null) {
      final Window window = dialog.getWindow();
      if (window != null) {
        SupportHelper.hideSoftInput(window.getDecorView());
      }
    }
  }

  /**
   * Needs mImmersionBar set; onViewCreated assigns it just before this call.
   */
  protected void initImmersionBar() {
    mImmersionBar.navigationBarAlpha(getDimAmount()).init();
  }

  /**
   * Runs last in onViewCreated, after the dialog exists. Only ACTION_DOWN of the back key reaches
   * onBackPressed, so the matching key-up returns false; returning true consumes the press and
   * keeps the dialog open.
   */
  protected void initViewComponent(Bundle savedInstanceState) {
    getDialog().setOnShowListener(this);
    getDialog().setOnKeyListener((dialog, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        return onBackPressed();
      }
      return false;
    });
  }

  protected boolean isImmersionBarEnabled() {
    return true;
  }

  /**
   * -1 means no layout, and onCreateView then returns null.
   */
  protected int getFragmentLayout() {
    return -1;
  }

  protected boolean needInterruptFocusChanged() {
    return true;
  }

  /**
   * When true, onShow adds this to DialogManager and onDismiss removes it, so both sides stay
   * paired.
   */
  protected boolean needSave2Ctrl() {
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null && destroyFromSavedState()) {
      dismissForSavedState(true);
    }
  }

  protected boolean onBackPressed() {
    return false;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new PaperDialog(getActivity(), getTheme());
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    if (getFragmentLayout() != -1) {
      return inflater.inflate(getFragmentLayout(), container, false);
    } else {
      return null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // mImmersionBar stays null if the view was never created or the bar is disabled.
    if (isImmersionBarEnabled() && mImmersionBar != null) {
      mImmersionBar.destroy();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Unregisters before listeners run, so a listener already sees the dialog gone from
    // DialogManager.
    if (needSave2Ctrl()) {
      DialogManager.remove(this);
    }
    if (onDismissListeners != null) {
      for (DialogInterface.OnDismissListener listener : onDismissListeners) {
        listener.onDismiss(dialog);
      }
    }
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // Binds focus to ActivityTracker's current activity each time the dialog shows.
    if (needInterruptFocusChanged()) {
      PPVideoUtils.interruptFocusChanged();
      PPVideoUtils.bindFocusView(this,
          ActivityTracker.getCurrentActivity());
    }
    if (needSave2Ctrl()) {
      DialogManager.add(this);
    }
    if (onShowListeners != null) {
      for (DialogInterface.OnShowListener listener : onShowListeners) {
        listener.onShow(dialog);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setDimAmount(getDimAmount());
      // Hides a framework title view the theme may add.
      View titleView = window.findViewById(android.R.id.title);
      if (titleView != null) {
        titleView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    bindView(view);
    if (isImmersionBarEnabled()) {
      mImmersionBar = ImmersionBar.with(this, getDialog());
      initImmersionBar();
    }
    initViewComponent(savedInstanceState);
  }

  protected void postDelayed(Runnable runnable, long delayMillis) {
    mHandler.postDelayed(runnable, delayMillis);
  }

  protected void postNow(Runnable runnable) {
    mHandler.post(runnable);
  }

  @Override
  public void showLoadingDialog() {
  }

  @Override
  public void showLoadingDialog(DismissListener onDismissListener) {
  }

  @Override
  public void showPromptMsg(String msg) {
    ToastUtils.showShort(msg);
  }

  @Override
  public void showPromptMsg(int resId) {
    ToastUtils.showShort(resId);
  }

  public void showPromptMsg(int resId, Object... args) {
    // Formats the resource with args, e.g. a "%d items" string with 3 shows "3 items".
    ToastUtils.showShort(getString(resId, args));
  }

  public void showSoftInput(View view) {
    SupportHelper.showSoftInput(view);
  }

  @Override
  public void switchState(int state) {
  }

  @Override
  public void switchState(int state, Object object) {
  }

  @Override
  public boolean viewAdded() {
    return isAdded();
  }

}
