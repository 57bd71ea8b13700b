/*
 * Gives mutual exclusion on a named lock file at two levels. Within the process, all instances for
 * one absolute path share a ReentrantLock; when enabled, an OS file lock on that file covers other
 * processes. lock() takes the thread lock first and the file lock second, while unlock() closes
 * the channel and then releases the thread lock. ReentrantLock must be released by its owner, so
 * lock() and unlock() belong on the same thread.
 */
package sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A multiprocess file lock that also holds a thread lock while lock() call is held.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class MultiProcessLock {

    /**
     * Keyed by absolute lock-file path; entries are added but never removed.
     */
    private static final Map<String, Lock> threadLocks = new HashMap<>();

    @NonNull
    private final Lock threadLock;
    @NonNull
    private final File lockFile;
    private final boolean useProcessLock;

    @Nullable
    private FileChannel lockChannel;

    public MultiProcessLock(@NonNull String name, @NonNull File lockDir, boolean useProcessLock) {
        lockFile = new File(lockDir, name + ".lck");
        threadLock = getThreadLock(lockFile.getAbsolutePath());
        this.useProcessLock = useProcessLock;
    }

    private static Lock getThreadLock(String key) {
        // Synchronizing the lookup stops two threads from creating separate locks for one path.
        synchronized (threadLocks) {
            Lock threadLock = threadLocks.get(key);
            if (threadLock == null) {
                threadLock = new ReentrantLock();
                threadLocks.put(key, threadLock);
            }
            return threadLock;
        }
    }

    public void lock() {
        // With the thread lock held first, only one thread per process waits on the file lock.
        threadLock.lock();
        if (useProcessLock) {
            try {
                @SuppressWarnings("resource")
                final FileChannel fc = new FileOutputStream(lockFile).getChannel();
                this.lockChannel = fc;
                // Blocks until no other process holds a lock on the file.
                fc.lock();
            } catch (IOException e) {
                // Releases the thread lock so a failed lock() leaves it free.
                threadLock.unlock();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }

    public void unlock() {
        if (lockChannel != null) {
            try {
                // Closing the channel releases the file lock taken in lock().
                lockChannel.close();
            } catch (IOException ignored) {
            }
        }
        threadLock.unlock();
    }
}
