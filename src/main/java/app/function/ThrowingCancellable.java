package app.function;

public interface ThrowingCancellable {
	/**
	 * @throws Exception on error
	 */
	void cancel() throws Exception;
}
