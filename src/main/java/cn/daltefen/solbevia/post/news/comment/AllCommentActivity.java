/*
 * Routed screen that hosts a single AllCommentFragment built from the launching intent's
 * "key_cont_id" string extra; if the extra is absent, getStringExtra returns null and that null is
 * passed on.
 */
package cn.daltefen.solbevia.post.news.comment;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/AllCommentActivity")
public class AllCommentActivity extends SingleFragmentActivity<AllCommentFragment> {
  @Override protected AllCommentFragment createFragmentInstance() {
    return AllCommentFragment.newInstance(getIntent().getStringExtra("key_cont_id"));
  }

  @Override protected Class<AllCommentFragment> getFragmentClass() {
    return AllCommentFragment.class;
  }
}
