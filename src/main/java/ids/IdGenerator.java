/*
 * Builds ids as an optional classPath plus a dot, then an optional key plus a shared counter
 * value.
 */
package ids;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static AtomicInteger counter = new AtomicInteger(0);

    public static String createId(String classPath, String uniqueKey) {
        StringBuilder idBuilder = new StringBuilder(16);
        if (classPath != null) {
            idBuilder.append(classPath).append('.');
        }
        if (uniqueKey != null) {
            // The counter advances only when a key is given. Masking keeps the suffix non-negative
            // after wraparound: Integer.MIN_VALUE becomes 0.
            idBuilder.append(uniqueKey).append((counter.incrementAndGet()) & Integer.MAX_VALUE);
        }
        return idBuilder.toString();
    }
}
