/*
 * A picture-source chooser dialog. Each button stores its choice in the public callType and
 * dismisses the dialog, so the owner reads callType in its dismiss listener. Leaving the dialog
 * any other way keeps the default of 0.
 */
package cn.com.quarelor.ldbook.kqgl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.spbook.R;

public class PhotoDialog extends Dialog {

	private Context context;
	/**
	 * 类型: 0默认、1相册、2拍照
	 */
	public int callType = 0;

	/**
	 * Only assigned here, so the image labels apply; the video and audio branches give other
	 * labels for those types.
	 */
	private String type = "image";

	public PhotoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void creatDialog() {
		setContentView(R.layout.dialog);
		Button button_select = (Button) findViewById(R.id.but_select);
		// For the "syj_zwtx" customized ID the album button is hidden, leaving only take-photo and
		// cancel.
		if("syj_zwtx".equals(MyApp.getInstance().getCustomizedID())) {
			button_select.setVisibility(View.GONE);
		}
		Button button_take = (Button) findViewById(R.id.but_take);
		Button button_cancel = (Button) findViewById(R.id.but_cancel);

		if (type.equals("image")) {
			button_select.setText("从相册选择");
			button_take.setText("拍照");
		} else if (type.equals("video")) {
			button_select.setText("从相册选择");
			button_take.setText("录像");
		} else if (type.equals("audio")) {
			button_select.setText("从录音文件选择");
			button_take.setText("录音");
		}

		button_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callType = 1;
				dismiss();
			}
		});
		button_take.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callType = 2;
				dismiss();
			}

		});
		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting to 0 makes the owner's dismiss listener take no action.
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
