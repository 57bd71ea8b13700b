package cn.com.quarelor.oa.listener;

import android.view.View;
import android.widget.EditText;

import cn.com.quarelor.oa.widgets.ActionBar;

import com.zhy.http.okhttp.OkHttpUtils;

/**
 * ActionBar接口
 */
public interface ActionBarListener {

    /**
     * actionBar的标题
     * @param title 标题
     */
    void changeTitle(String title);

    /**
     * actionBar的回退事件
     * @param listener 监听接口
     */
    void addBaclListener(BackListener listener);

    /**
     * 移除BackListener
     */
    void removeBaclListener();

    /**
     * 添加actionBar右方的菜单
     * @param action 菜单
     * @return 该菜单的view，用于点击事件
     */
    View addRightAction(ActionBar.Action action);

    /**
     * 移除所有的菜单
     */
    void removeRightActions();

    /**
     * 打开菜单
     */
    void openMenu();

    /**
     * 隐藏actionBar左方的view
     */
    void hideLeftView();

    /**
     * 隐藏actionBar
     */
    void hideActionBar();

    /**
     * actionBar的左侧图标
     * @param action 图标
     */
    void setHomeAction(ActionBar.Action action);

    /**
     * 设置actionBar为输入框
     * @param action actionBar的右边菜单
     * @return 创建的EditText的实例，用于监听输入框的内容
     */
    EditText setSearch(ActionBar.Action action);
    /**
     * Hands out the implementer's OkHttpUtils instance, so a page that only holds an
     * ActionBarListener can still send requests without another reference.
     */
    OkHttpUtils getHttpClient();
}
