package cn.com.quarelor.ldbook.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one multi-step task (picking people, font size), closed together at its end.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
