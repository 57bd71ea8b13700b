package cn.daltefen.solbevia.base;

import app.callback2.DismissListener;

/**
 * Implemented by BaseActivity and BaseFragment; BasePresenter.viewCall only reaches it while
 * viewAdded() returns true.
 */
public interface BaseView {

    /**
     * 弹框提醒
     */
    void showPromptMsg(String msg);

    void showPromptMsg(int strResId);

    /**
     * 等待框
     */
    void showLoadingDialog();

    void showLoadingDialog(DismissListener listener);

    /**
     * 取消等待框
     */
    void hideLoadingDialog();

    /**
     * 切换视图
     */
    void switchState(int stateCode);

    /**
     * 切换视图
     *
     * @param obj 附加数据
     */
    void switchState(int stateCode, Object obj);

    /**
     * View 是否 added 到 Activity 或者 Fragment
     */
    boolean viewAdded();
}
