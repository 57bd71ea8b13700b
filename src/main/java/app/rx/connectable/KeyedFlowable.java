/*
 * Flowable base carrying an immutable key readable within app.rx.connectable.
 */
package app.rx.connectable;

import io.reactivex.Flowable;

public abstract class KeyedFlowable<K, T> extends Flowable<T> {

    final K key;

    protected KeyedFlowable(K key) {
        this.key = key;
    }
}
