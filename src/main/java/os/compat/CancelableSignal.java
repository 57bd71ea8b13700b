/*
 * A cancellation flag with an optional listener and a lazily created platform CancellationSignal,
 * all guarded by the object's monitor. cancel sets the state under the lock, then runs the
 * listener and cancels the platform signal outside it, and finally clears cancelInProgress and
 * wakes any waiters. setOnCancelListener waits for a running cancel to finish before it changes
 * the listener. If cancel has already happened, it runs the new listener at once.
 */
package os.compat;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.os.OperationCanceledException;

/**
 * 说明：CancelableSignal在API 16及以上可提供系统的CancellationSignal。
 */
public final class CancelableSignal {
    private boolean canceled;
    private boolean cancelInProgress;
    private OnCancelListener listener;
    private Object cancellationSignalObj;
    
    public interface OnCancelListener {
        void onCancel();
    }
    
    public void cancel() {
        OnCancelListener listener = null;
        Object cancellationSignalObj;
        // Only the first cancel call goes on; every later call returns at once.
        synchronized (this) {
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.cancelInProgress = true;
            listener = this.listener;
            cancellationSignalObj = this.cancellationSignalObj;
        }
        // The callbacks run outside the lock so they can call back into this object without
        // deadlock. The finally block releases waiters even when the listener throws.
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (cancellationSignalObj != null && Build.VERSION.SDK_INT >= 16) {
                ((CancellationSignal) cancellationSignalObj).cancel();
            }
        } finally {
            synchronized (this) {
                this.cancelInProgress = false;
                notifyAll();
            }
        }
    }
    
    public Object getCancellationSignal() {
        // 系统版本较低，无法使用CancellationSignal
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        synchronized (this) {
            if (cancellationSignalObj == null) {
                cancellationSignalObj = new CancellationSignal();
                // A platform signal created after cancel is cancelled right away, so it reports
                // the same state.
                if (canceled) {
                    ((CancellationSignal)cancellationSignalObj).cancel();
                }
            }
            return cancellationSignalObj;
        }
    }
    
    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }
    
    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new OperationCanceledException();
        }
    }
    
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Waiting here makes sure a listener that cancel is calling is not replaced during
            // that call.
            waitForCancelFinishedLocked();
            
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!canceled || listener == null) {
                return;
            }
        }
        // A listener set after cancellation is run here once, outside the lock.
        listener.onCancel();
    }
    
    private void waitForCancelFinishedLocked() {
        // The caller must hold the monitor, as wait requires. Interrupts are swallowed and the
        // loop keeps waiting.
        while (cancelInProgress) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }
}
