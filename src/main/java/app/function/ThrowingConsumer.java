package app.function;

public interface ThrowingConsumer<T> {
	/**
	 * @throws Exception on error
	 */
	void accept(T t) throws Exception;
}
