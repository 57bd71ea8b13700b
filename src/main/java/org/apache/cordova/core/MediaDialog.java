/*
 * Three-button dialog whose labels depend on the media type ("image", "video" or "audio"). Each
 * button stores a choice code in callType and dismisses the dialog, so a dismiss listener can read
 * the user's choice afterwards.
 */
package org.apache.cordova.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.quarelor.spbook.R;

public class MediaDialog extends Dialog{
	private String type;
	private Context context;
	/**
	 * Choice code read after dismissal: 1 for select, 2 for take, 0 for cancel or for a close
	 * without any button.
	 */
	public int callType = 0;

	public MediaDialog(Context context, int theme,String type) {
		super(context, theme);
		this.type = type;
		this.context = context;
	}

	/**
	 * Inflates the layout and binds the buttons; it is called from onCreate, so it runs when the
	 * dialog is first shown.
	 */
	private void creatDialog() {
		setContentView(R.layout.oa_photo_dialog);
		Button but_select = (Button) findViewById(R.id.but_select);
		Button but_take = (Button) findViewById(R.id.but_take);
		Button but_cancel = (Button) findViewById(R.id.but_cancel);

		// type must be non-null here, and any value other than the three listed keeps the layout's
		// own button labels.
		if (type.equals("image")) {
			but_select.setText(R.string.oa_select_from_album);
			but_take.setText(R.string.oa_take_photo);
		} else if (type.equals("video")) {
			but_select.setText(R.string.oa_select_from_album);
			but_take.setText(R.string.oa_take_video);
		} else if (type.equals("audio")){
			but_select.setText(R.string.oa_select_from_record_files);
			but_take.setText(R.string.oa_audio);
		}
		but_select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set before dismiss() so that the dismiss listener already sees the new code.
				callType = 1;
				dismiss();
			}
		});
		but_take.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callType = 2;
				dismiss();
			}
		});
		but_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callType = 0;
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		creatDialog();

	}

}
