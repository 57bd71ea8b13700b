/*
 * Routed screen that hosts one CommitQuestionFragment. It passes the intent's
 * "key_commit_question_desc" extra to the fragment, which reads it back under the same key.
 */
package cn.daltefen.solbevia.ui.activity.commitQuestion;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 快速提问
 **/
@Route(path = "/ui/CommitQuestionActivity")
public class CommitQuestionActivity extends SingleFragmentActivity<CommitQuestionFragment> {

    @Override
    protected CommitQuestionFragment createFragmentInstance() {
        // If the extra is missing, null is passed and stored as the fragment's desc.
        return CommitQuestionFragment.newInstance(getIntent().getStringExtra("key_commit_question_desc"));
    }

    @Override
    protected Class<CommitQuestionFragment> getFragmentClass() {
        return CommitQuestionFragment.class;
    }
}
