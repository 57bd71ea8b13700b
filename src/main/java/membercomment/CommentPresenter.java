package membercomment;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;

/**
 * The comments a member wrote: the member's detail list of type "4", paged through nextUrl (the
 * articles tab reads type "1" of the same list).
 */
public class CommentPresenter extends RecyclerPresenter<ChannelContList, CommentView> {

    private final String nodeId;

    public CommentPresenter(CommentView view, String nodeId) {
        super(view);
        this.nodeId = nodeId;
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getUserDetailList(nodeId, "4");
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getUserDetailList(nextUrl, nodeId, "4");
    }

    @Override
    protected String getNextUrl(ChannelContList info) {
        return info.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList info) {
        return info.getContList() == null || info.getContList().isEmpty();
    }
}
