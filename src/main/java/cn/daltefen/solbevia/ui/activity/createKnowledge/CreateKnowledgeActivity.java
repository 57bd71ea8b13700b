/*
 * Routed screen that hosts one CreateKnowledgeFragment, created with an empty argument bundle.
 */
package cn.daltefen.solbevia.ui.activity.createKnowledge;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/entry/EntryNewKnowledgeActivity")
public class CreateKnowledgeActivity extends SingleFragmentActivity<CreateKnowledgeFragment> {
    @Override
    protected CreateKnowledgeFragment createFragmentInstance() {
        return CreateKnowledgeFragment.newInstance();
    }

    @Override
    protected Class<CreateKnowledgeFragment> getFragmentClass() {
        return CreateKnowledgeFragment.class;
    }
}
