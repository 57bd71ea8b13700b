/*
 * Supplies the comment presenter's page request for a content detail screen by fetching content by
 * contId from the remote repository.
 */
package content.detail;

import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.post.news.base.BaseCommentPresenter;

import io.reactivex.Observable;

import comment2.CommentView;

public class ContentDetailPresenter extends BaseCommentPresenter<CommentView> {

    public ContentDetailPresenter(CommentView view, String contId,
                                  ReportObject reportObject) {
        super(view, contId, reportObject);
    }

    @Override
    protected Observable<FenlaNiaPage> requestFenlaNia() {
        // The referer is passed only when a report object was given; otherwise null is sent.
        return mRemoteRepository.getContent(contId,
                reportObject == null ? null : reportObject.getReferer());
    }

}
