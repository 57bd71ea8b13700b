/*
 * Shows a single text field with a submit button, in a dialog sized to 85 percent of the screen
 * width. The constructors build the whole view at once: they set the content view, look up the
 * child views, size the background and attach the click handler. Submitting passes the trimmed
 * text to the listener's negCliclListener when it is not empty, then hides the keyboard and
 * dismisses in every case.
 */
package cn.com.quarelor.ldbook.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.quarelor.spbook.R;

/**
 * 自定义的Dialog
 *
 */
public class EditDialog extends Dialog implements View.OnClickListener {
	private EditText editText;
	private Context mContext;
	private View mView;
	private OnPosNegClickListener onPosNegClickListener;
	private LinearLayout lLayout_bg;
	private Button btn_submit;
	private String hint;

	public EditDialog(Context context) {
		this(context, 0, null);
	}

	public EditDialog(Context context, String s) {
		this(context, 0, null);
	}

	public EditDialog(Context context, int theme, View v) {
		// A theme of 0 selects R.style.MyDialogStyle.
		super(context, theme == 0 ? R.style.MyDialogStyle : theme);

		this.mView = v;
		this.mContext = context;
		this.hint = hint;
		// With no view supplied, the default layout is inflated; any view passed in must contain
		// the IDs that initView looks up.
		if (mView == null) {
			mView = View.inflate(context, R.layout.view_edit_dialog, null);
		}
		init();
		initView();
		initData();
		initListener();
	}

	public EditDialog(Context context, int theme, View v, String title, String hint, int titleType) {
		super(context, theme == 0 ? R.style.MyDialogStyle : theme);

		this.mView = v;
		this.mContext = context;
		this.hint = hint;
		if (mView == null) {
			mView = View.inflate(context, R.layout.view_edit_dialog, null);
		}
		init();
		initView();
		// The hint can only be set after initView has found editText.
		editText.setHint(hint);
		initData();
		initListener();
	}

	/**
	 * 设置内容视图
	 */
	private void init() {
		setContentView(mView);
	}

	private void initView() {
		lLayout_bg = (LinearLayout)mView.findViewById(R.id.lLayout_bg);
		editText = (EditText)mView.findViewById(R.id.editText);
		btn_submit = (Button)mView.findViewById(R.id.btn_submit);
	}

	private void initListener() {
		btn_submit.setOnClickListener(this);
	}

	private void initData() {
		int mobileWidth = getMobileWidth(mContext);
		// Example: a screen 1080 pixels wide gives (int)(1080 * 0.85) = 918 pixels.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int)(mobileWidth * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * 取手机屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getMobileWidth(Context context) {
		// The context must be an Activity for the cast on the next line.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoft() {
		((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_submit) {
			if(onPosNegClickListener != null) {
				String text = editText.getText().toString().trim();
				// Blank or whitespace-only input is dropped without calling the listener.
				if(!text.isEmpty()) {
					onPosNegClickListener.negCliclListener(text);
				}
			}
			hideSoft();
			dismiss();
		}
	}

	public void setOnPosNegClickListener(OnPosNegClickListener onPosNegClickListener) {
		this.onPosNegClickListener = onPosNegClickListener;
	}

	public interface OnPosNegClickListener {
		void posClickListener(String text);
		void negCliclListener(String text);
	}
}
