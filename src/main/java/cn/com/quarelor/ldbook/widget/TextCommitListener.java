/*
 * Callback that receives the committed text as a CharSequence.
 */
package cn.com.quarelor.ldbook.widget;

public interface TextCommitListener {

	void onCommit(CharSequence text);
	
}
