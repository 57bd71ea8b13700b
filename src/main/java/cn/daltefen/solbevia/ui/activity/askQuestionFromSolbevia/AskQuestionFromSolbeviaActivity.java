package cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter resolves this path to the activity, so navigation calls must use exactly this string.
 */
@Route(path = "/ui/AskQuestionFromSolbeviaActivity")
public class AskQuestionFromSolbeviaActivity extends SingleFragmentActivity<AskQuestionFromSolbeviaFragment> {

    @Override
    protected AskQuestionFromSolbeviaFragment createFragmentInstance() {
        // The list type comes from the intent extra "key_solbevia_list_type" and is null when the
        // extra is absent.
        return AskQuestionFromSolbeviaFragment.newInstance(getIntent().getStringExtra("key_solbevia_list_type"));
    }

    @Override
    protected Class<AskQuestionFromSolbeviaFragment> getFragmentClass() {
        return AskQuestionFromSolbeviaFragment.class;
    }
}
