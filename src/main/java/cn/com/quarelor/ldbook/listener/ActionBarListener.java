/*
 * Declares what a host must offer the action bar: back listener add and remove, title change, home
 * and right-hand actions, menu opening, and search returning its EditText.
 */
package cn.com.quarelor.ldbook.listener;

import android.widget.EditText;

import cn.com.quarelor.ldbook.widgets.ActionBar;

/** Actionbar事件处理接口 */
public interface ActionBarListener
{
    public void addBaclListener(BackListener listener);

    public void removeBaclListener();

    public void changeTitle(String title);

    public void addRightAction(ActionBar.Action action);

    public void setHomeAction(ActionBar.Action action);

    public void removeRightActions();

    public void openMenu();

    public EditText setSearch(ActionBar.Action action);
}
