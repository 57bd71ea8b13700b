/*
 * Declares a recycler presenter contract that adds one comment-loading request.
 */
package comment2;

import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface CommentPresenter extends RecyclerContract.Presenter {
    void loadComments();
}
