/*
 * Copies an asset into a file at dstPath through a 1 KB buffer and returns true once done; any
 * IOException propagates to the caller. getFileName returns the text after the last slash, or the
 * whole path when there is none.
 */
package app.util.click;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    public static boolean copyAsset(Context context, String name, String dstPath) throws IOException {
        InputStream in = context.getAssets().open(name);
        OutputStream out = null;
        try {
            new File(dstPath).createNewFile();
            out = new FileOutputStream(new File(dstPath));
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf))!= -1){
                out.write(buf, 0, len);
            }
        } finally {
            // The nested finally closes the output even if closing the input throws.
            try {
                in.close();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
        return true;
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }
}
