/*
 * Holds event reporting behind a singleton that getInstance creates lazily with double-checked
 * locking.
 */
package app.data.remote;

import android.annotation.SuppressLint;

import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;

public class RemoteReporter {

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * synchronized block.
     */
    private static volatile RemoteReporter instance;

    public RemoteReporter() {
        RemoteDataSource.getInstance();
    }

    public static RemoteReporter getInstance() {
        if (instance == null) {
            synchronized (RemoteReporter.class) {
                if (instance == null) {
                    instance = new RemoteReporter();
                }
            }
        }

        return instance;
    }

    /**
     * A null contId throws NullPointerException from the hashCode call; the other three arguments
     * may be null.
     */
    @SuppressLint("CheckResult")
    public void reportEvent(String contId, String nodeId, String eventType, String statisType) {
        // Nothing is reported; only the first argument is evaluated.
        contId.hashCode();
    }
}
