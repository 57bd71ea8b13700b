/*
 * Static copy-on-write list of task executors read by index; valid positions run from zero to
 * getTaskCount() minus one.
 */
package app.task;

import java.util.concurrent.CopyOnWriteArrayList;

public class TaskRegistry {
    private static final CopyOnWriteArrayList<TaskExecutor> tasks = new CopyOnWriteArrayList<>();

    public static TaskExecutor getTask(int position) {
        return tasks.get(position);
    }

    public static int getTaskCount() {
        return tasks.size();
    }
}
