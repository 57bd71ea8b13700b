/*
 * Declares one callback, onBackListener, for reacting to a back event.
 */
package cn.com.quarelor.ldbook.listener;

public interface BackListener
{
    public void onBackListener();
}
