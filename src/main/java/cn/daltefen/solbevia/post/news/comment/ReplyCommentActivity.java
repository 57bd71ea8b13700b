/*
 * Routed screen that hosts a single ReplyCommentFragment built from the launching intent's
 * "key_cont_id" extra, on the SingleFragmentBottomActivity base.
 */
package cn.daltefen.solbevia.post.news.comment;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentBottomActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/ReplyCommentActivity")
public class ReplyCommentActivity extends SingleFragmentBottomActivity<ReplyCommentFragment> {
    @Override
    protected Class<ReplyCommentFragment> getFragmentClass() {
        return ReplyCommentFragment.class;
    }

    @Override
    protected ReplyCommentFragment createFragmentInstance() {
        return ReplyCommentFragment.newInstance(getIntent().getStringExtra("key_cont_id"));
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning false turns off the base class's immersion bar setup for this screen.
        return false;
    }
}
