package sqlite;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ExceptionUtil {

    /**
     * Throws e unchanged, even a checked exception, without declaring it and without wrapping it.
     */
    public static void rethrow(final Exception e) {
        ExceptionUtil.<RuntimeException>sneakyThrow(e);
    }

    // Throws any exception without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(final Throwable e) throws E {
        // The cast to E is erased, so nothing is checked at runtime.
        throw (E) e;
    }

}
