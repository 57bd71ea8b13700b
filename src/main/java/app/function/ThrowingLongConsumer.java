package app.function;

public interface ThrowingLongConsumer {
	/**
	 * @throws Exception on error
	 */
	void accept(long value) throws Exception;
}
