/*
 * Binds the generic live pager to the video hall by overriding only the hall factory. Page order,
 * titles and the comment page come unchanged from LivePagerAdapter.
 */
package cn.daltefen.solbevia.post.live.tab.adpter.content.video;

import androidx.fragment.app.FragmentManager;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.post.live.tab.adpter.LivePagerAdapter;
import cn.daltefen.solbevia.post.live.tab.hall.content.video.VideoHallFragment;

public class VideoPagerAdapter extends LivePagerAdapter<VideoHallFragment> {

    public VideoPagerAdapter(FragmentManager fm, String contId, CommentList commentList) {
        super(fm, contId, commentList);
    }

    @Override
    protected VideoHallFragment createHallFragment(String contId, LiveDetailPage liveDetailPage) {
        // Called during the superclass constructor, so it uses only its arguments.
        return VideoHallFragment.newInstance(contId, liveDetailPage);
    }

}
