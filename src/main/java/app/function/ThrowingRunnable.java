package app.function;

public interface ThrowingRunnable {
	/**
	 * @throws Exception on error
	 */
	void run() throws Exception;
}
