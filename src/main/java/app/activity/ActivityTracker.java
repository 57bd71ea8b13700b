/*
 * Keeps static records of the app's live activities through lifecycle callbacks installed by
 * register, and offers queries and bulk-finish helpers over them. Creation appends an activity to
 * activityStack and, unless its class is excluded, to trackableActivities; destruction removes it
 * from both. Start and stop events keep a started count. When that count drops to zero the app is
 * marked as in the background and the time is stamped. The next start turns that stamp into
 * backgroundDuration, which isSessionExpired reads. All state sits in static fields with no
 * locking.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import cn.daltefen.solbevia.lib.link.LinkTransferActivity;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.lib.push.PaperPushActivity;
import cn.daltefen.solbevia.post.news.konw.KnowNormActivity;
import cn.daltefen.solbevia.post.news.konw.KnowNormBottomActivity;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.mob.moblink.MobLinkActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理
 */
public final class ActivityTracker {

  /**
   * 不计入trackableActivities的Activity类型
   */
  private static final Class<?>[] excludedClasses =
      new Class<?>[] {
        LinkTransferActivity.class,
        PaperLinkActivity.class,
        PaperPushActivity.class,
        MobLinkActivity.class
      };

  /**
   * Activity堆栈
   */
  private static final List<Activity> activityStack = new LinkedList<>();
  /**
   * 非排除场景Activity堆栈
   */
  private static final List<Activity> trackableActivities = new LinkedList<>();

  /**
   * Follows the most recently created, started or resumed activity; weak, so a destroyed activity
   * can be collected, in which case getCurrentActivity falls back to the stack end.
   */
  private static WeakReference<Activity> currentActivityRef;
  /**
   * Starts minus stops; it reaches zero only once every started activity has stopped, which is the
   * background signal.
   */
  private static int startedCount = 0;
  private static boolean inBackground = false;
  private static long backgroundStartTime = 0;
  /**
   * Length in ms of the last background stretch, set on return to foreground and reset to 0 by any
   * start that did not come from background.
   */
  private static long backgroundDuration = 0;
  /** 前后台切换时清空的Key集合 */
  private static final HashSet<String> sessionKeys = new HashSet<>();

  /**
   * Matches by exact class equality, so a subclass of an excluded class still counts as trackable.
   */
  private static boolean isTrackable(Activity activity) {
    for (Class<?> clazz : excludedClasses) {
      if (activity.getClass().equals(clazz)) {
        return false;
      }
    }
    return true;
  }

  /**
   * 是否是栈中第一个（最早加入的）Activity
   *
   * @param activity 参与比较的Activity
   * @return 结果
   */
  public static boolean isTop(Activity activity) {
    // Index 0 is the earliest created activity still alive; on an empty stack top is null and
    // equals returns false.
    Activity top = activityStack.isEmpty() ? null : activityStack.get(0);
    return activity.equals(top);
  }

  /**
   * 是否超过30分钟
   *
   * @return 结果
   */
  public static boolean isSessionExpired() {
    // The limit is 30*60*1000 = 1,800,000 ms. Example: back after 40 minutes gives
    // backgroundDuration 2,400,000, so true, until the next foreground start resets it to 0.
    long duration;
    if (inBackground) { // 后台状态，直接计算当前时间差
      duration = System.currentTimeMillis() - backgroundStartTime;
    } else { // 前台状态，使用上次记录的时间差
      duration = backgroundDuration;
    }
    return duration >= 30 * 60 * 1000;
  }

  private static void removeActivity(Activity activity) {
    activityStack.remove(activity);
    if (isTrackable(activity)) {
      trackableActivities.remove(activity);
    }
  }

  /**
   * Called on create, start and resume; skipping the same instance avoids a fresh WeakReference on
   * every callback.
   */
  private static void setCurrentActivity(Activity activity) {
    // 引用的不是同一个Activity时才更新
    if (currentActivityRef == null || !activity.equals(currentActivityRef.get())) {
      currentActivityRef = new WeakReference<>(activity);
    }
  }

  private static void addActivity(Activity activity) {
    activityStack.add(activity);
    if (isTrackable(activity)) {
      trackableActivities.add(activity);
    }
  }

  /**
   * True when the two classes are KnowNormBottomActivity and KnowNormActivity in either order, so
   * finishDuplicateActivities gathers both kinds together.
   */
  private static boolean isKnowNormPair(
      Class<? extends Activity> activity1, Class<? extends Activity> activity2) {
    boolean flag1 =
        KnowNormBottomActivity.class.equals(activity1) && KnowNormActivity.class.equals(activity2);
    boolean flag2 =
        KnowNormBottomActivity.class.equals(activity2) && KnowNormActivity.class.equals(activity1);
    return flag1 || flag2;
  }

  /**
   * 栈是否能查找到该Activity class
   * @param clazz Activity class
   */
  public static boolean hasActivity(Class<?> clazz) {
    for (Activity activity : activityStack) {
      if (activity.getClass().equals(clazz)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 获取引导页Activity
   *
   * @return 引导页Activity
   */
  public static WelcomeActivity getWelcomeActivity() {
    for (Activity activity : activityStack) {
      if (activity instanceof WelcomeActivity) {
        return (WelcomeActivity) activity;
      }
    }
    return null;
  }

  /**
   * 关闭指定Activity
   *
   * @param activity 要关闭的Activity
   */
  public static void finishActivity(Activity activity) {
    if (activity != null) {
      ActivityCompat.finishAfterTransition(activity);
    }
  }

  /**
   * 关闭指定类型Activities
   *
   * @param clazz 要关闭的Activity类型
   */
  public static void finishActivities(Class<? extends Activity> clazz) {
    // Only requests the close; the activity leaves activityStack later, in onActivityDestroyed.
    for (Activity activity : activityStack) {
      if (activity.getClass().equals(clazz)) {
        finishActivity(activity);
      }
    }
  }

  /**
   * 关闭全部Activity
   */
  public static void finishAll() {
    // Library call; the lists here empty only as each destroy callback arrives.
    ActivityUtils.finishAllActivities();
  }

  /**
   * 关闭重复的指定类型Activity，保留最底层和最顶层的
   */
  public static void finishDuplicateActivities(Class<? extends Activity> clazz) {
    // 当前已有栈
    List<Activity> current = new LinkedList<>(trackableActivities);

    // Matches in trackable order, bottom first.
    List<Activity> temp = new ArrayList<>();
    for (Activity item : current) {
      if (item.getClass().equals(clazz) || isKnowNormPair(clazz, item.getClass())) {
        temp.add(item);
      }
    }

    if (temp.isEmpty()) {
      return;
    }

    // 底层保留一个相同Activity
    Activity base = temp.get(0);
    // 顶层保留一个相同Activity
    Activity firstTop = temp.get(temp.size() - 1);

    // Example: trackable [A, X1, B, X2, X3, X4] with clazz X; X1 and X4 are kept, X2 and X3
    // finished, leaving current [A, X1, B, X4].
    for (Activity item : temp) {
      if (item.equals(firstTop) || item.equals(base)) {
        // 顶层和底层 Activity 保留
      } else {
        // 中间Activity 销毁
        finishActivity(item);
        current.remove(item);
      }
    }

    // 从栈顶向下，保留第一个相同Activity及紧挨在其下方的一个，其余相同Activity销毁
    boolean isFirstKeep = false;
    int keepIndex = 0;
    // Continuing the example: X4 at index 3 is kept, keepIndex 3; X1 at index 1 is not at 2, so it
    // is finished. With [A, X1, X4] X1 would survive. Pair classes are not matched here.
    for (int i = current.size() - 1; i >= 0; i--) {
      Activity item = current.get(i);
      if (item.getClass().equals(clazz)) {
        if (!isFirstKeep) {
          isFirstKeep = true;
          keepIndex = i;
        } else {
          if (keepIndex != i + 1) {
            finishActivity(item);
          }
        }
      }
    }
  }

  /**
   * 尝试关闭直到类型<br>
   * 1. 从栈顶向下查找，如果全部没找到，不关闭任何Activity<br>
   * 2. 如果找到，关闭指定的Activity上面的Activity<br>
   * 3. 当前栈顶Activity只有在{@code currentActivityNeedsToBeClosed}为true时才关闭
   * @param clazz 关闭到该Activity类型
   * @param currentActivityNeedsToBeClosed 控制当前栈顶Activity是否需要关闭
   * @return 是否找到指定的Activity类型
   */
  public static boolean finishUntil(
      Class<? extends Activity> clazz, boolean currentActivityNeedsToBeClosed) {
    // Activities above the match, collected top down.
    List<Activity> list = new ArrayList<>();
    // Matches when the activity's class is clazz or a supertype of it. Example: stack [Main,
    // Detail, Edit, Top], finishUntil(Detail, false) skips Top, collects Edit, finds Detail,
    // finishes Edit, returns true.
    for (int i = activityStack.size() - 1; i >= 0; i--) {
      Activity activity = activityStack.get(i);
      // Activity的类型是clazz本身或其父类
      if (activity.getClass().isAssignableFrom(clazz)) {
        // 找到该Activity
        for (Activity item : list) {
          finishActivity(item);
        }
        return true;
      } else {
        if (i == activityStack.size() - 1 && currentActivityNeedsToBeClosed) {
          // 当前栈顶Activity，需要关闭时才加入
          list.add(activity);
        } else if (i != activityStack.size() - 1) {
          list.add(activity);
        }
      }
    }
    // No match: nothing is finished, including on an empty stack.
    return false;
  }

  /**
   * 获取Activity栈Stack
   */
  public static List<Activity> getActivityStack() {
    // Returns the live list, not a copy, so caller changes alter tracking.
    return activityStack;
  }

  /**
   * 获取未被排除的Activity栈
   */
  public static List<Activity> getTrackableActivities() {
    return trackableActivities;
  }

  /**
   * 获取当前对象
   *
   * @return activity
   */
  public static Activity getCurrentActivity() {
    if (currentActivityRef != null) {
      Activity activity = currentActivityRef.get();
      if (activity != null) {
        return activity;
      }
    }
    // Used when no reference was set or its activity was collected.
    return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
  }

  /**
   * Until this runs, no list, counter or timestamp changes.
   */
  public static void register(Application application) {
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      addActivity(activity);
      setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      removeActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
      setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      setCurrentActivity(activity);
      // Only true after the started count hit zero, so this start is a return from background.
      if (inBackground) {
        // 前台恢复，计算后台时长
        long currentTime = System.currentTimeMillis();
        inBackground = false;
        backgroundDuration = currentTime - backgroundStartTime;
      } else {
        // 不是从后台恢复，重置时长
        backgroundDuration = 0;
        sessionKeys.clear();
      }
      startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
      startedCount--;
      // Last started activity stopped, e.g. home pressed; switching activities keeps the count
      // above zero because the next starts before the previous stops.
      if (startedCount == 0) {
        // 全部退到后台，记录时间
        inBackground = true;
        backgroundStartTime = System.currentTimeMillis();
        sessionKeys.clear();
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
  };

  /**
   * 是否在后台运行
   */
  public static boolean isInBackground() {
    return inBackground;
  }
}
