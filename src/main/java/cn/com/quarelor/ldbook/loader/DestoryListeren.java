/*
 * Declares one no-argument callback, onDestory, with no return value.
 */
package cn.com.quarelor.ldbook.loader;

public interface DestoryListeren
{
    void onDestory();
}
