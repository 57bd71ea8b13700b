/*
 * Copies every byte from a readable channel into a file channel, forces the file content to
 * storage, and closes both channels in a finally block even if copying fails. API 23 and older
 * loop through streams; newer versions use transferFrom.
 */
package sqlite;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ChannelUtil {

    /**
     * Copies all data from the input channel to the output channel.
     * After this call, both channels are closed.
     *
     * @param input  The input channel.
     * @param output The output channel.
     */
    @SuppressLint("LambdaLast")
    @SuppressWarnings({"resource", "ChannelReadReturnValueIgnored", "ChannelWriteReturnValueIgnored"})
    public static void copyChannel(@NonNull final ReadableByteChannel input, @NonNull final FileChannel output)
            throws IOException {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                final InputStream inputStream = Channels.newInputStream(input);
                final OutputStream outputStream = Channels.newOutputStream(output);
                byte[] buffer = new byte[1024 * 4];
                int n;
                // read returns -1 at end of stream, ending the loop; each chunk of n bytes is
                // written before the next read.
                while ((n = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, n);
                }
            } else {
                // Long.MAX_VALUE as the count asks for everything the input yields, written from
                // file position 0.
                output.transferFrom(input, 0, Long.MAX_VALUE);
            }
            // false flushes content only, not file metadata.
            output.force(false);
        } finally {
            input.close();
            output.close();
        }
    }
}
