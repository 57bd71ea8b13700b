/*
 * Hosts a LetterDetailsFragment at the routed path. The intent's "key_mine_user_id" extra is
 * handed to newInstance, which stores it under the fragment's own "key_letter_id" argument.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.system.details;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/LetterDetailsActivity")
public class LetterDetailsActivity extends SingleFragmentActivity<LetterDetailsFragment> {

    @Override
    protected LetterDetailsFragment createFragmentInstance() {
        return LetterDetailsFragment.newInstance(getIntent().getStringExtra("key_mine_user_id"));
    }

    @Override
    protected Class<LetterDetailsFragment> getFragmentClass() {
        return LetterDetailsFragment.class;
    }

}
