package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background executors: disk work runs on one thread, in the order it was given.
 */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
