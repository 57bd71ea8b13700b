/*
 * Recycler view contract for CommentList results, plus a callback that receives loaded comments.
 */
package comment2;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface CommentView extends RecyclerContract.View<CommentList> {
    void showComments(CommentList commentList);
}
