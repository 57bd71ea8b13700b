/*
 * Hosts one ReplyQuestionFragment, reachable through its ARouter path. The intent's reply
 * description and user id extras are passed into the fragment's arguments under the same keys.
 */
package cn.daltefen.solbevia.ui.activity.replyQuestion;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/ReplyQuestionActivity")
public class ReplyQuestionActivity extends SingleFragmentActivity<ReplyQuestionFragment> {
    @Override
    protected Class<ReplyQuestionFragment> getFragmentClass() {
        return ReplyQuestionFragment.class;
    }

    @Override
    protected ReplyQuestionFragment createFragmentInstance() {
        // A missing extra arrives here as null and is stored as null in the fragment's arguments.
        return ReplyQuestionFragment.newInstance(getIntent().getStringExtra("key_reply_question_desc"),
                getIntent().getStringExtra("key_mine_user_id"));
    }
}
