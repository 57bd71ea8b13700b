package app.function;

public interface ThrowingBiConsumer<T1, T2> {
	/**
	 * @throws Exception on error
	 */
	void accept(T1 t1, T2 t2) throws Exception;
}
