/*
 * Shows images in a PhotoView-based pager and turns taps on an image into an app-wide signal:
 * confirmed single taps, and taps outside the photo, each post a new Marker to the default
 * EventBus. Paging and image loading come from ImagePreviewPagerAdapter; only the tap wiring is
 * replaced here.
 */
package cn.daltefen.solbevia.post.atlas.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.event.Marker;

import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.post.preview.adapter.ImagePreviewPagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * ImageAtlasPagerAdapter 图集详情页图片适配器,在ImagePreviewPagerAdapter基础上,点击图片时通过EventBus发送事件
 */
public class ImageAtlasPagerAdapter extends ImagePreviewPagerAdapter {

    public ImageAtlasPagerAdapter(Context context, ArrayList<ImageObject> images) {
        super( context, images);
    }

    /**
     * The view argument is not used; every call posts the same kind of empty Marker.
     */
    private static void postPhotoTapEvent(ImageView view) {

        EventBus.getDefault().post(new Marker());
    }

    @Override
    protected void setupTapListeners(PhotoView photo) {
        try {
            photo.setOnOutsidePhotoTapListener(imageView -> {
                postPhotoTapEvent(imageView);
            });
            // Single taps are handled only once the detector has ruled out a double tap.
            photo.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    EventBus.getDefault().post(new Marker());
                    // Returning true marks the single tap as consumed after the event is posted.
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
        } catch (IllegalArgumentException e) {
            // If PhotoView rejects a listener, the stack trace is printed and any listener set
            // before the throw stays in place.
            e.printStackTrace();
        }
    }

}
