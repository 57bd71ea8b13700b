/*
 * Base class giving subclasses one public ThrowingConsumer field for delivering a result of type
 * T.
 */
package app.event;

import app.function.ThrowingConsumer;

public class ConsumerHolder<T> {
    public ThrowingConsumer<T> consumer;
}
