/*
 * Hosts the create-topic screen by handing a new CreateTopicFragment and its class to
 * SingleFragmentActivity, under the router path shown.
 */
package cn.daltefen.solbevia.ui.activity.createTopic;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 创建话题
 */
@Route(path = "/ui/CreateTopicActivity")
public class CreateTopicActivity extends SingleFragmentActivity<CreateTopicFragment> {
    @Override
    protected CreateTopicFragment createFragmentInstance() {
        return CreateTopicFragment.newInstance();
    }

    @Override
    protected Class<CreateTopicFragment> getFragmentClass() {
        return CreateTopicFragment.class;
    }
}
