package plugin.task;

import java.util.concurrent.Future;

public interface Submitter {
    /**
     * Marker interface with no members; submit accepts any implementation and returns a raw
     * Future.
     */
    interface Task {
    }

    /**
     * 提交任务
     *
     * @param task 任务
     * @return 执行结果
     */
    Future submit(Task task);
}
