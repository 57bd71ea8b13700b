/*
 * MVP contract for the comment screens, visible only within this package. The view side extends
 * the recycler list view with post-result callbacks and a refresh hook. The presenter side adds
 * posting and removing comments to the recycler contract. The redeclared overrides restate
 * inherited methods without changing their signatures.
 */
package cn.daltefen.solbevia.post.news.comment;

import app.event.PostCommentEvent;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

import app.callback2.DismissListener;

public class ReplyCommentContract {

    interface View extends RecyclerContract.View<CommentList> {

        /**
         * Receives a displayable message when posting a comment fails.
         */
        void commentFail(String str);

        void commentSuccess(CommentResource commentResource);

        @Override
        void hideLoadingDialog();

        @Override
        void showLoadingDialog();

        @Override
        void showLoadingDialog(DismissListener dismissListener);

        @Override
        void showPromptMsg(int resId);

        @Override
        void showPromptMsg(int resId, Object... formatArgs);

        @Override
        void showPromptMsg(String msg);

        /**
         * AllCommentFragment implements this as scroll-to-top-and-refresh after a successful post.
         */
        void startRefresh();

        @Override
        void switchState(int state);

        @Override
        void switchState(int state, Object obj);

        @Override
        boolean viewAdded();
    }

    interface Presenter extends RecyclerContract {
        void postComment(PostCommentEvent postCommentEvent);

        /**
         * The event carries its own result consumer, so the outcome goes back through it rather
         * than through View.
         */
        void removeComment(RemoveCommentEvent removeCommentEvent);
    }
}
