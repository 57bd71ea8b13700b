package cn.com.quarelor.ldbook.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The spinning wait dialog with a message, shown while an article is published. */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
