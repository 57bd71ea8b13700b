/*
 * Hosts a single VideoNormFragment under the router path /post/VideoNormActivity, giving the base
 * activity both a fresh instance and the fragment's class.
 */
package cn.daltefen.solbevia.post.video.nom;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/VideoNormActivity")
public class VideoNormActivity extends SingleFragmentActivity<VideoNormFragment> {

    @Override
    protected VideoNormFragment createFragmentInstance() {
        // Passes the launching intent through so that its extras become the fragment's arguments.
        return VideoNormFragment.newInstance(getIntent());
    }

    @Override
    protected Class<VideoNormFragment> getFragmentClass() {
        return VideoNormFragment.class;
    }

}
