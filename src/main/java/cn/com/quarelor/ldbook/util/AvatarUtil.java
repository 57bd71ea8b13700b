package cn.com.quarelor.ldbook.util;

import android.widget.ImageView;

/**
 * The avatar loader under the name most screens use: AvatarUtilwx, plus a network icon.
 */
public class AvatarUtil extends AvatarUtilwx {

    /** An avatar from the network, in the settings style. */
    public static void displayNetIcon(String url, ImageView imageView) {
        displaySettingIcon(url, imageView);
    }
}
