/*
 * Supplies the content request for a comment presenter: it fetches the content for contId from the
 * remote repository and passes the report object's referer when one is given.
 */
package app.detail;

import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.post.news.base.BaseCommentPresenter;

import comment2.CommentView;

import io.reactivex.Observable;

public class ContentDetailRequest extends BaseCommentPresenter<CommentView> {

    public ContentDetailRequest(CommentView commentView, String contId, ReportObject reportObject) {
        super(commentView, contId, reportObject);
    }

    @Override
    protected Observable<FenlaNiaPage> requestFenlaNia() {
        // A null report object sends a null referer instead of failing.
        return mRemoteRepository.getContent(contId, reportObject == null ? null : reportObject.getReferer());
    }
}
