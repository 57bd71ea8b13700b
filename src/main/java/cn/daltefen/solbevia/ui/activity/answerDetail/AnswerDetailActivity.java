/*
 * Routed activity that hosts a single AnswerDetailFragment, built from three string intent extras
 * whose keys match the fragment's argument keys.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/post/AnswerDetailActivity")
public class AnswerDetailActivity extends SingleFragmentActivity<AnswerDetailFragment> {

    @Override
    protected Class<AnswerDetailFragment> getFragmentClass() {
        return AnswerDetailFragment.class;
    }

    @Override
    protected AnswerDetailFragment createFragmentInstance() {
        // An extra missing from the intent arrives as null; the fragment's onCreate then defaults
        // the skip type to the simple mode.
        return AnswerDetailFragment.newInstance(getIntent().getStringExtra("key_mine_user_id"), getIntent().getStringExtra("key_answer_skip_type"), getIntent().getStringExtra("key_mine_supply_id"));
    }
}
