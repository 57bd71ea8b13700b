/*
 * Adds no behaviour of its own and only forwards the view, content id and report object to the
 * VideoCommentPresenter constructor.
 */
package video.report;

import app.comment.list.CommentListView;

import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.post.video.base.VideoCommentPresenter;

/** 视频吐槽举报 */
public class VideoPostReport extends VideoCommentPresenter {
  public VideoPostReport(CommentListView view, String contId, ReportObject reportObject) {
    super(view, contId, reportObject);
  }
}
