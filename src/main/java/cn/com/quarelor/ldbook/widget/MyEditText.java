/*
 * EditText whose input connection reports committed text to a listener while still editing this
 * widget's own text, and which turns on touch-mode focus whenever it is touched.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class MyEditText extends EditText {
	private TextCommitListener listener;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The super call fills outAttrs with this field's editor settings; the connection it
		// returns is discarded.
		super.onCreateInputConnection(outAttrs);
		InputView inputView = new InputView(this, true) {
			@Override
			public Editable getEditable() {
				return MyEditText.this.getEditableText();
			}
		};
		// The listener is captured when the connection is created, so it must be set before the
		// input method connects.
		inputView.setTextCommitListener(listener);
		return inputView;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.setFocusableInTouchMode(true);
		return super.onTouchEvent(event);
	}

	public void setTextCommitListener(TextCommitListener listener) {
		this.listener = listener;
	}

}
