/*
 * Hosts the follow-management screen by giving SingleFragmentActivity a new FollowManagerFragment
 * and its class, reachable under the router path shown.
 */
package cn.daltefen.solbevia.ui.activity.follow;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 关注管理页面
 */
@Route(path = "/ui/home/FollowManagerActivity")
public class FollowManagerActivity extends SingleFragmentActivity<FollowManagerFragment> {

    @Override
    protected FollowManagerFragment createFragmentInstance() {
        return FollowManagerFragment.newInstance();
    }

    @Override
    protected Class<FollowManagerFragment> getFragmentClass() {
        return FollowManagerFragment.class;
    }
}
