/*
 * Declares a single callback that passes one String back.
 */
package cn.com.quarelor.word.listener;

public interface ExpertListener {

	public void back(String s);

}
