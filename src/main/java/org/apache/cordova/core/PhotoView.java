package org.apache.cordova.core;

import android.content.Context;
import android.util.AttributeSet;

/** The pinch-zoom image view of the OA web container's image screens. */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
