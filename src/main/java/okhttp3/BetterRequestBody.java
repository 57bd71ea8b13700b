/*
 * Builds OkHttp request bodies that stream a byte range of a file and report upload progress on
 * the Android main thread. The first create returns an anonymous RequestBody whose writeTo wraps
 * the network sink in a PaperUploadSink, then copies byteCount bytes from the file starting at
 * offset. PaperUploadSink counts the bytes passing through it. It adds preCount, the bytes sent
 * before this body, and turns the total into a percentage of allCount for the listener. A file
 * split into several bodies can report one overall progress by giving each part its offset and the
 * sum of the earlier parts as preCount.
 */
package okhttp3;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.internal.Util;

import okio.BetterOkio;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * use to show progress when uploading file.
 */
public abstract class BetterRequestBody extends RequestBody {
    public static RequestBody create(final MediaType contentType, final File file, final long offset, final long byteCount,
                                     final long preCount,final long allCount, final ProgressListener listener) {
        Objects.requireNonNull(file, "content == null");

        return new RequestBody() {
            @Override public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() {
                // Reports the same byteCount that writeTo copies, so the declared length and the
                // bytes sent agree.
                return byteCount;
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                // The progress sink sits beneath a fresh buffer, so it is called once per chunk
                // the buffer hands down rather than once per byte.
                BufferedSink bufferedSink = Okio.buffer(new PaperUploadSink(sink, preCount, allCount, listener));

                Source source = null;
                try {
                    source = BetterOkio.source(file, offset);
                    bufferedSink.write(source, byteCount);
                    // Flushing pushes the last buffered bytes through the progress sink, so the
                    // final update reaches this part's full count.
                    bufferedSink.flush();
                } finally {
                    // Only the file source is closed here; the sink belongs to OkHttp.
                    Util.closeQuietly(source);
                }
            }
        };
    }

    public static RequestBody create(MediaType mediaType, File file, long preCount,
                                     long allCount, ProgressListener listener) {
        // Whole-file overload: offset 0 and a length of file.length().
        return create(mediaType, file, 0, file.length(), preCount, allCount, listener);
    }

    public interface ProgressListener {
        void updateProgress(float progress);
    }

    public static class PaperUploadSink extends ForwardingSink {
        private long writtenCount = 0;
        private long preCount;
        private long allCount;

        /**
         * Bound to the main looper, so the listener runs on the UI thread even though write runs
         * on the upload thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        private ProgressListener listener;

        PaperUploadSink(Sink delegate, long preCount, long allCount, ProgressListener listener) {
            super(delegate);
            this.preCount = preCount;
            this.allCount = allCount;
            this.listener = listener;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            writtenCount += byteCount;

            // Example: preCount 500, allCount 2000, 500 bytes written so far gives (500 + 500) /
            // 2000 * 100 = 50.0.
            final float progress = (writtenCount + preCount) * 1.0f / allCount * 100;
            String.format("progress = %1$.1f", progress);
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.updateProgress(progress);
                    }
                });
            }
        }
    }
}
