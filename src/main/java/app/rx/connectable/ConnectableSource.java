package app.rx.connectable;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.plugins.RxJavaPlugins;

import app.function.ThrowingConsumer;

public abstract class ConnectableSource<T> extends Flowable<T> {

    public Flowable<T> refCount() {
        return RxJavaPlugins.onAssembly(new FlowableRefCount<>(this));
    }

    /**
     * The consumer receives the Disposable for this connection and may throw.
     */
    public abstract void connect(ThrowingConsumer<? super Disposable> connection);
}
