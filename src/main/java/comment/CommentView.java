package comment;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentList;

/**
 * 描述 评论view
 */
public interface CommentView extends BaseView {

    // 显示最新评论
    void showContent(CommentList result);

    // 显示热评
    void showHotComments(CommentList result);

    // 热评是否有更多评论
    void setHasMore(boolean has);
}
