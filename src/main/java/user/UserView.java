package user;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.UserInfo;

/**
 * 个人中心视图
 */
public interface UserView extends BaseView {
    /**
     * 如果未登录用户状态
     */
    void showLoginPrompt();

    /**
     * 当登录为有效用户时显示资料
     *
     * @param userInfo 用户信息
     */
    void showUserInfo(UserInfo userInfo);
}
