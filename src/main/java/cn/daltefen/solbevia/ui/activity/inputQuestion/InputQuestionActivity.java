/*
 * Routed screen that hosts one InputQuestionFragment and passes it up to three mentioned users
 * taken from the launch Intent.
 */
package cn.daltefen.solbevia.ui.activity.inputQuestion;

import android.content.Intent;

import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * description：携带艾特人员的提问箱activity
 */
@Route(path = "/ui/InputQuestionActivity")
public class InputQuestionActivity extends SingleFragmentActivity<InputQuestionFragment> {

    @Override
    protected InputQuestionFragment createFragmentInstance() {
        // The three extra keys match the argument keys written by
        // InputQuestionFragment.newInstance. An absent extra gives null, and the fragment then
        // treats that slot as having no mentioned user.
        final Intent intent = getIntent();
        return InputQuestionFragment.newInstance(
                (UserInfo) intent.getParcelableExtra("key_solbevia_name_one"),
                (UserInfo) intent.getParcelableExtra("key_solbevia_name_two"),
                (UserInfo) intent.getParcelableExtra("key_solbevia_name_three"));
    }

    @Override
    protected Class<InputQuestionFragment> getFragmentClass() {
        return InputQuestionFragment.class;
    }
}
