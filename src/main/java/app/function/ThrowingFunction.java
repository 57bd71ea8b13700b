package app.function;

public interface ThrowingFunction<T, R> {
	/**
	 * @throws Exception on error
	 */
	R apply(T t) throws Exception;
}
