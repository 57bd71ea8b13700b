/*
 * Contract for running a marker-typed TaskRequest and handing back its Future.
 */
package app.task;

import java.util.concurrent.Future;

public interface TaskExecutor {
    Future execute(TaskRequest request);

    interface TaskRequest {

    }
}
