package os.compat;

import android.os.Build;

/**
 * Information about the current platform SDK.
 */
public class PreviewSdk {

    /**
     * Whether {@link Build.VERSION#CODENAME} is a single letter
     * from 'Q' to 'Z'.
     *
     * If so then the app is being run on a pre-release version of
     * the SDK.
     */
    public static boolean isPreviewBuild() {
        // Release builds report the codename "REL", which fails the length check; a preview build
        // reports a single letter.
        return (Build.VERSION.CODENAME.length() == 1)
                && (Build.VERSION.CODENAME.charAt(0) >= 'Q')
                && (Build.VERSION.CODENAME.charAt(0) <= 'Z');
    }
}
