/*
 * Builds a video hall fragment whose arguments carry a content id and a LiveDetailPage, and plugs
 * in a VideoHallPresenter that loads the video live pages.
 */
package cn.daltefen.solbevia.post.live.tab.hall.content.video;

import android.os.Bundle;

import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.post.live.tab.hall.LiveHallFragment;

public class VideoHallFragment extends LiveHallFragment<VideoHallPresenter> {


    public static VideoHallFragment newInstance(String id, LiveDetailPage liveDetailPage) {
        Bundle args = new Bundle();
        args.putString("key_cont_id", id);
        args.putParcelable("key_cont_data", liveDetailPage);
        VideoHallFragment fragment = new VideoHallFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Passes this fragment as the presenter's LiveDetailView, so the presenter's results come back
     * to this fragment.
     */
    @Override
    protected VideoHallPresenter newPresenter(String contId, LiveDetailPage liveDetailPage) {
        return new VideoHallPresenter(this, contId, liveDetailPage);
    }
}
