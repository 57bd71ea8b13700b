package app.function;

public interface ThrowingBooleanSupplier {
	/**
	 * @throws Exception on error
	 */
	boolean getAsBoolean() throws Exception;
}
