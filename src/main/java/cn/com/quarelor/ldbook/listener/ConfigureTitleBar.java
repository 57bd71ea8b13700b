/*
 * Supplies the title and the left and right bar items for a title bar.
 */
package cn.com.quarelor.ldbook.listener;

import cn.com.quarelor.ldbook.model.BarItem;

/** 配置actionbar */
public interface ConfigureTitleBar
{
    public String getBarTitle();

    public BarItem getLeft();

    public BarItem getRight();
}
