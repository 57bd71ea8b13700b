/*
 * Exposes a static copy-on-write list of Submitter objects by index and size. getTask throws
 * IndexOutOfBoundsException for any index outside 0 to taskCount()-1.
 */
package plugin.task;

import java.util.concurrent.CopyOnWriteArrayList;

public class TaskRegistry {
    private static final CopyOnWriteArrayList<Submitter> TASKS = new CopyOnWriteArrayList<>();
    public static Submitter getTask(int index) {
        return TASKS.get(index);
    }
    public static int taskCount() {
        return TASKS.size();
    }
}
