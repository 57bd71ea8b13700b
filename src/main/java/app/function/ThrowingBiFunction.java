package app.function;

public interface ThrowingBiFunction<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
	/**
	 * @throws Exception on error
	 */
	R apply(T1 t1, T2 t2) throws Exception;
}
