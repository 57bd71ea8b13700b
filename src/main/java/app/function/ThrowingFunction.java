package app.function;

public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> {
	/**
	 * @throws Exception on error
	 */
	R apply(T t) throws Exception;
}
