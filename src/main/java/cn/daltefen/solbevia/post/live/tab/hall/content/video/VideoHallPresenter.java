/*
 * Specialises LiveDetailPresenter for video live content: refresh and load-more both go to the
 * video live calls of mRemoteRepository, keyed by the inherited url field.
 */
package cn.daltefen.solbevia.post.live.tab.hall.content.video;

import cn.daltefen.solbevia.bean.LiveDetailPage;

import io.reactivex.Observable;

import live.detail.LiveDetailPresenter;
import live.detail.LiveDetailView;

class VideoHallPresenter extends LiveDetailPresenter {

    public VideoHallPresenter(LiveDetailView view, String id, LiveDetailPage liveDetailPage) {
        super(view, id, liveDetailPage);
    }

    /**
     * Load-more sends the next-page link together with url, while refresh sends url alone.
     */
    @Override
    protected Observable<LiveDetailPage> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getVideoLiveNextUrl(nextUrl, url);
    }

    @Override
    protected Observable<LiveDetailPage> getContentRefreshObservable() {
        return mRemoteRepository.getVideoLive(url);
    }
}
