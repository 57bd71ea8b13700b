/*
 * Input connection that hands each piece of text committed by the input method to an optional
 * listener, then applies it the normal way.
 */
package cn.com.quarelor.ldbook.widget;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public class InputView extends BaseInputConnection {
	private TextCommitListener listener;

	public InputView(View targetView, boolean fullEditor) {
		super(targetView, fullEditor);
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		// With no listener set, commits go through with no report.
		if (listener != null)
			listener.onCommit(text);
		return super.commitText(text, newCursorPosition);
	}

	public void setTextCommitListener(TextCommitListener listener) {
		this.listener = listener;
	}

}
