/*
 * Keeps a stored display mode (image, text or intelligent) and turns a mode change into a UI
 * refresh. getModel maps the stored int to a Model, and shouldLoadImages combines that mode with
 * the 4G state. setModel stores the new mode and asks needsReload, given the old mode, the new
 * mode and the connection, whether the screen would change. If it would, reload walks the view
 * tree of every tracked activity and posts notifyDataSetChanged to each RecyclerView adapter it
 * finds. A SwitchCallback gets onStart first and onEnd when the switch is skipped, needs no
 * reload, or its reload succeeds or fails.
 */
package cn.daltefen.solbevia.lib.image.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityTracker;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.util.RxTransformers;

import java.util.List;

public class DisplaySetting {
    public static boolean shouldLoadImages() {
        // && binds tighter than ||, so images load in IMAGE mode, or in INTELLIGENT mode only when
        // not on 4G; TEXT mode never loads them.
        return isIntelligentModel() && !PaperApp.is4GConnected() || isImageModel();
    }

    public static Model getModel() {
        // A stored value that matches no constant, e.g. 5, falls through the loop and is treated
        // as IMAGE.
        int model = BaseSpApp.getDisplaySettingModel();
        for (Model m : Model.values()) {
            if (m.getValue() == model) {
                return m;
            }
        }
        return Model.IMAGE;
    }

    public static boolean isImageModel() {
        return getModel() == Model.IMAGE;
    }

    public static boolean isIntelligentModel() {
        return getModel() == Model.INTELLIGENT;
    }

    /**
     * The list is returned only as the value handed to notifyEndSuccess, which ignores it.
     */
    private static Object refreshAllActivities() {
        List<Activity> activities = ActivityTracker.getActivityStack();
        for (Activity activity : activities) {
            View rootView = activity.getWindow().getDecorView();
            notifyAdaptersRecursively(rootView);
        }
        return activities;
    }

    private static void notifyEndSuccess(SwitchCallback callback, Object object) throws Exception {
        if (callback != null) callback.onEnd();
    }

    /**
     * A failed refresh is reported to the callback the same way as a successful one, through onEnd
     * alone.
     */
    private static void notifyEndError(SwitchCallback callback, Throwable throwable) throws Exception {
        if (callback != null) callback.onEnd();
    }

    public enum Model {
        /**
         * These ints are what BaseSpApp stores, so changing them remaps modes that were already
         * saved.
         */
        IMAGE(0), TEXT(1), INTELLIGENT(2);
        private final int model;

        Model(int model) {
            this.model = model;
        }

        public int getValue() {
            return model;
        }
    }

    /**
     * INTELLIGENT shows text on 4G and images otherwise, so a switch between INTELLIGENT and the
     * mode it already matches leaves the screen unchanged. Example: current TEXT, target
     * INTELLIGENT on 4G gives false; current IMAGE, target INTELLIGENT off 4G gives false; TEXT to
     * IMAGE, or a forced IMAGE to IMAGE, gives true.
     */
    protected static
    boolean needsReload(Model target, Model current, boolean is4GConnected) {
        // 智能模式之间存在两两切换下不需要刷新的情况
        if ((target == Model.INTELLIGENT)) {
            if (current == Model.TEXT && is4GConnected) {
                return false;
            } else if (current == Model.IMAGE && !is4GConnected) {
                return false;
            }
        }
        if (current == Model.INTELLIGENT) {
            if (target == Model.TEXT && is4GConnected) {
                return false;
            }
            //noinspection RedundantIfStatement
            if (target == Model.IMAGE && !is4GConnected) {
                return false;
            }
        }
        return true;
    }

    public static void refresh() {
        reload(null);
    }

    @SuppressLint("CheckResult")
    public static void reload(SwitchCallback callback) {
        // The view walk runs inside the callable, and both the success and the error path end in
        // onEnd.
        RxTransformers.fromCallable(() -> refreshAllActivities())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(result -> notifyEndSuccess(callback, result),
                        error -> notifyEndError(callback, error));
    }

    public static void reloadIfIntelligent() {
        // Only INTELLIGENT mode depends on the connection, so the other modes skip the refresh.
        if (isIntelligentModel()) refresh();
    }

    public static void setModel(Model target, SwitchCallback callback, boolean force) {
        if (callback != null) {
            callback.onStart();
        }
        Model current = DisplaySetting.getModel();
        // The same mode without force stores nothing and reloads nothing, but still pairs onStart
        // with onEnd.
        if (target == current && !force) {
            if (callback != null) {
                callback.onEnd();
            }
            return;
        }

        // The mode is written before the reload starts, so getModel already returns the target
        // during the refresh; current still holds the mode read earlier.
        BaseSpApp.setDisplaySettingModel(target.getValue());
        if (needsReload(target, current, PaperApp.is4GConnected())) {
            reload(callback);
        } else if (callback != null) {
            callback.onEnd();
        }
    }

    public static void applyModel(Model target, boolean force) {
        setModel(target, null, force);
    }

    /**
     * Recursion stops at a RecyclerView, so its item views are never searched; the notify is
     * posted to the view's queue rather than run during the walk.
     */
    protected static void notifyAdaptersRecursively(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) recyclerView.post(adapter::notifyDataSetChanged);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                notifyAdaptersRecursively(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * reload called directly, without setModel, invokes only onEnd.
     */
    public interface SwitchCallback {
        void onStart();

        void onEnd();
    }
}
