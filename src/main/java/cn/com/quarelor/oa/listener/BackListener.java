/*
 * Single-method callback that ActionBarListener.addBaclListener takes for back events.
 */
package cn.com.quarelor.oa.listener;

public interface BackListener {
    void onBackListener();
}
