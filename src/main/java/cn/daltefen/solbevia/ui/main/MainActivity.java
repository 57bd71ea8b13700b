/*
 * Hosts the main content fragment and routes tab changes to it from router extras, sticky EventBus
 * events and push events. ARouter injects the extras in onCreate and again in onNewIntent. A new
 * intent marks a tab switch as pending, and applyPendingTab performs it only once the activity has
 * resumed, so onResume completes a switch that arrived while paused. onDestroy unregisters from
 * the bus, clears ad, image and pending-task caches and temp files, then schedules a check one
 * second later.
 */
package cn.daltefen.solbevia.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.activity.ActivityTracker;
import app.ad.AdCache;
import app.event.CountHolder;
import app.event.PushDataHolder;
import app.lifecycle.PendingRunnable;
import app.util.CacheManager;
import app.util.TbsInitializer;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.ui.dialog.dialog.pushTransparent.PushTransparentFragment;
import cn.daltefen.solbevia.ui.main.content.MainContFragment;
import cn.daltefen.solbevia.ui.mine.moresettings.down.service.UpgradeAppService;
import cn.daltefen.solbevia.util.RxTransformers;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {
    /**
     * Created on a fresh start; after a restore it is looked up instead, so a second copy is not
     * added to the container.
     */
    protected MainContFragment contFragment;

    @Autowired(name = "key_main_tab_switch")
    boolean mainTabSwitch;
    @Autowired(name = "key_main_tab_pos")
    int mainTabPos;
    @Autowired(name = "key_child_tab_pos")
    String childTabPos;

    /**
     * Only onNewIntent sets this, so the tab extras from the launching intent are not applied
     * through applyPendingTab.
     */
    private boolean pendingSwitch;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        if (savedInstanceState == null) {
            contFragment = MainContFragment.newInstance();
            loadRootFragment(R.id.fl_container, contFragment);
        } else {
            contFragment = findFragment(MainContFragment.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyPendingTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent first makes the following inject read the new extras rather than
        // the launching ones.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        LogUtils.d("MainActivity onNewIntent {" + intent +"}");
        ActivityTracker.finishUntil(MainActivity.class, false);
        pendingSwitch = true;
        applyPendingTab();
    }

    private void applyPendingTab() {
        // For example, an intent arriving while paused leaves pendingSwitch true; the next
        // onResume clears it and switches to mainTabPos and childTabPos.
        if (!hasResumed() || !pendingSwitch) return;
        pendingSwitch = false;
        contFragment.setTabWithTag(mainTabPos, childTabPos);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    //切换底部tab
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectMainTab(CountHolder holder) {
        contFragment.setCurrentTab(holder.count);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    PushTransparentFragment pushFragment;

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    public void showPushDialog(PushDataHolder pushDataHolder) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity instanceof BaseActivity) {
            // The previous push dialog is dismissed first so that only one is kept. The new one is
            // shown on the current activity's fragment manager, which need not be this activity.
            if (pushFragment != null) {
                pushFragment.dismiss();
            }
            pushFragment = PushTransparentFragment.newInstance(pushDataHolder.pushData);
            pushFragment.show(((BaseActivity) activity).getSupportFragmentManager(), PushTransparentFragment.class.getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AdCache.getInstance().clear();
        Glide.get(PaperApp.appContext).clearMemory();
        PendingRunnable.clear();
        FileUtils.deleteAllInDir(CacheManager.getTempDir());
        // Delayed one second so the check runs after this activity has left the tracked stack.
        RxTransformers.scheduleSeconds(1L, MainActivity::clearCachesIfEmpty);
        // stop download service
        stopService(new Intent(this, UpgradeAppService.class));
    }

    /**
     * Runs from the delayed task in onDestroy and acts only when no tracked activity remains.
     */
    private static void clearCachesIfEmpty() {
        // only when no activity is left
        if (ActivityTracker.getActivityStack().isEmpty()) {
            TbsInitializer.exitIfCoreNotLoaded();
        }
    }
}
