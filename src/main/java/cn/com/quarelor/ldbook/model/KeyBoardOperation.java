/*
 * Lets a screen toggle its soft keyboard and report whether going back may proceed.
 */
package cn.com.quarelor.ldbook.model;

public interface KeyBoardOperation {
    void showOrHideKeyBoard();
    boolean canBack();
}
