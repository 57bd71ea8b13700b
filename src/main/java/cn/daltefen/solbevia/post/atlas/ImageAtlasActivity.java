/*
 * Routed activity that hosts a single ImageAtlasFragment, built from the content id and the
 * parcelable report object that the launching intent carries under key_cont_id and
 * key_report_object.
 */
package cn.daltefen.solbevia.post.atlas;

import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.yokeyword.fragmentation.SwipeBackLayout;

@Route(path = "/post/atlas/ImageAtlasActivity")
public class ImageAtlasActivity extends SingleFragmentActivity<ImageAtlasFragment> {

    @Override
    protected ImageAtlasFragment createFragmentInstance() {
        return ImageAtlasFragment.newInstance(
                getIntent().getStringExtra("key_cont_id"),
                (ReportObject) getIntent().getParcelableExtra("key_report_object"));
    }

    @Override
    protected Class<ImageAtlasFragment> getFragmentClass() {
        return ImageAtlasFragment.class;
    }

    @Override
    protected SwipeBackLayout.EdgeLevel getSwipeEdgeLevel() {
        // MIN limits swipe-back to the narrowest edge band.
        return SwipeBackLayout.EdgeLevel.MIN;
    }
}
