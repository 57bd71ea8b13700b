package app.function;

public interface ThrowingPredicate<T> {
	/**
	 * @throws Exception on error
	 */
	boolean test(T t) throws Exception;
}
