/*
 * Shows the video live room by hosting one VideoLiveFragment, which receives the launching
 * intent's extras as its arguments.
 */
package cn.daltefen.solbevia.post.live.video.video;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @desc : 视频直播页面
 */
@Route(path = "/post/VideoLiveActivity")
public class VideoLiveActivity extends SingleFragmentActivity<VideoLiveFragment> {

    @Override
    protected VideoLiveFragment createFragmentInstance() {
        // The extras become the fragment's arguments, and the fragment's onCreate reads the
        // from-comment flag from them.
        return VideoLiveFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected Class<VideoLiveFragment> getFragmentClass() {
        return VideoLiveFragment.class;
    }

}
