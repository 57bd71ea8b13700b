/*
 * Contract for filling a caller's byte buffer and reporting completion.
 */
package app.network.callback;

public interface ByteReader {
    int read(byte[] buffer);
    boolean isCompleted();
}
