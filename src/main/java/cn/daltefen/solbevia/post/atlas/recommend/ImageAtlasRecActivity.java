/*
 * Screen registered under an ARouter path that hosts one ImageAtlasRecFragment, passing the
 * Intent's parcelable list under "key_image_list" into the fragment.
 */
package cn.daltefen.solbevia.post.atlas.recommend;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/atlas/recommend/ImageAtlasRecActivity")
public class ImageAtlasRecActivity extends SingleFragmentActivity<ImageAtlasRecFragment> {

    @Override
    protected ImageAtlasRecFragment createFragmentInstance() {
        return ImageAtlasRecFragment.newInstance(getIntent().getParcelableArrayListExtra("key_image_list"));
    }

    @Override
    protected Class<ImageAtlasRecFragment> getFragmentClass() {
        return ImageAtlasRecFragment.class;
    }

}
