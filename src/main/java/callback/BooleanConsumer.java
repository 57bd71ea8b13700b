package callback;

/**
 * Receives the answer of a permission request: true when every permission asked for was granted.
 */
public interface BooleanConsumer<T> {
    void accept(T granted);
}
