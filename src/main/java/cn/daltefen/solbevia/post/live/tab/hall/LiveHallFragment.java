/*
 * Base for the hall page of a live detail screen, a recycler fragment over a LiveDetailPage whose
 * presenter comes from the subclass through newPresenter. createPresenter reads the content id and
 * an optional preloaded page from the arguments. A successful result for request code 1 refreshes
 * the content.
 */
package cn.daltefen.solbevia.post.live.tab.hall;

import android.content.Intent;
import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.post.live.tab.hall.adapter.LiveHallAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;

import live.detail.LiveDetailView;
import live.detail.LiveDetailPresenter;

public abstract class LiveHallFragment<P extends LiveDetailPresenter> extends
        RecyclerFragment<LiveDetailPage, LiveHallAdapter, LiveDetailPresenter>
        implements LiveDetailView {

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_live_hall;
    }

    @Override
    protected LiveDetailPresenter createPresenter() {
        Bundle arguments = getArguments();
        // The arguments must carry the same keys that LiveCommentFragment.newInstance writes for
        // its own page.
        String objId = arguments.getString("key_cont_id");
        LiveDetailPage liveDetailPage = arguments.getParcelable("key_cont_data");
        return newPresenter(objId, liveDetailPage);
    }

    /**
     * Subclasses return their own presenter type P, but mPresenter stays typed as
     * LiveDetailPresenter through the base class.
     */
    protected abstract P newPresenter(String objId, LiveDetailPage liveDetailPage);

    @Override
    protected LiveHallAdapter createAdapter(LiveDetailPage liveDetailPage) {
        return new LiveHallAdapter(getContext(), liveDetailPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the comment page, no scroll follows this refresh.
        if (requestCode == 1) {
            if (data != null && data.getBooleanExtra("RESULT", false)) {
                mPresenter.refreshContent();
            }
        }
    }
}
