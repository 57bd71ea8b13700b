/*
 * Image preview screen routed at /post/ImagePreviewActivity that reads a start index and a list of
 * images from the intent extras. It hands both to ImagePreviewFragment and sets the swipe-back
 * edge to SwipeBackLayout's MIN level.
 */
package cn.daltefen.solbevia.post.preview;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.yokeyword.fragmentation.SwipeBackLayout;

@Route(path = "/post/ImagePreviewActivity")
public class ImagePreviewActivity extends SingleFragmentActivity<ImagePreviewFragment> {

    @Override
    protected ImagePreviewFragment createFragmentInstance() {
        // A missing start index becomes 0. The list extra is passed on exactly as it was read.
        return ImagePreviewFragment.newInstance(getIntent().getIntExtra("key_start_index", 0),
                getIntent().getParcelableArrayListExtra("key_image_objects"));
    }

    @Override
    protected Class<ImagePreviewFragment> getFragmentClass() {
        return ImagePreviewFragment.class;
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getSwipeEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MIN;
    }
}
