/*
 * Pairs a view and a presenter for posting a reply. The presenter sends either a top-level reply
 * or a supplement to an existing answer. The view reports success with the posted CommentResource,
 * shows a failure or network error message, or shows a prompt from a string resource. The
 * presenter also has subscribe and unsubscribe calls, and delayed runs that can carry a tag for
 * disposeDelay.
 */
package cn.daltefen.solbevia.ui.activity.replyQuestion;

import androidx.annotation.StringRes;


import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;

public interface ReplyQuestionContract {

    interface View extends BaseView {

        void showContent(CommentResource content);

        void showFailContent(String msg);

        void showNetWorkError(String msg);

        /**
         * 显示提示信息
         *
         * @param msgId 提示信息id
         * @param args  提示信息参数
         */
        void showPromptMsg(@StringRes int msgId, Object... args);
    }


    interface Presenter extends cn.daltefen.solbevia.base.Presenter {

        void commitSupplementQuestion(String questionId, String answerId, String resourceType, String custom);

        void commitQuestion(String questionId, String resourceType, String userId, String content);

        void doSubscribe();

        void unSubscribe();

        void delayRun(String delayTag, long time, Runnable runnable);

        void disposeDelay(String delayTag);

        void delayRun(long time, Runnable runnable);


    }
}
