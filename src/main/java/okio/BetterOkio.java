package okio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Okio sources the uploads need beyond Okio's own: a file read from a given offset (one chunk of
 * a file sent in pieces).
 */
public final class BetterOkio {

    private BetterOkio() {
    }

    public static Source source(File file, long offset) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            in.getChannel().position(offset);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        return Okio.source(in);
    }
}
