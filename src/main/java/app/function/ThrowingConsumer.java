package app.function;

public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
	/**
	 * @throws Exception on error
	 */
	void accept(T t) throws Exception;
}
