/*
 * ConnectableFlowable base whose refCount wraps this source in FlowableRefCount, which connects on
 * the first subscriber and disconnects when the last leaves. The wrapper passes through
 * RxJavaPlugins.onAssembly so assembly hooks see it.
 */
package app.rx.connectable;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class ConnectableSource<T> extends ConnectableFlowable<T> {

    public Flowable<T> refCount() {
        return RxJavaPlugins.onAssembly(new FlowableRefCount<>(this));
    }

    public abstract void connect(Consumer<? super Disposable> connection);
}
