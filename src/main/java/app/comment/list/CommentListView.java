/*
 * Recycler view contract over CommentList that can also be handed a whole list through
 * showCommentList.
 */
package app.comment.list;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface CommentListView extends RecyclerContract.View<CommentList> {

    void showCommentList(CommentList commentList);
}
