package app.function;

public interface ThrowingBiPredicate<T1, T2> {
	/**
	 * @throws Exception on error
	 */
	boolean test(T1 t1, T2 t2) throws Exception;
}
