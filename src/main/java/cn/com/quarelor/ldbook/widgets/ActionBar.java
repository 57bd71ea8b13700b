/*
 * Hosts a reusable top bar that inflates its own layout holding a title, a left icon button, a row
 * of right-side buttons and a hidden search bar. Callers describe each button with an Action
 * giving an icon, a title and a click callback. Each created view is tagged with its Action, and
 * every click is routed through one shared onClick that calls that Action. setHomeAction and
 * setSearchAction switch between the normal and search modes. setHomeAction also clears the right
 * row, so right buttons should be added after it.
 */
package cn.com.quarelor.ldbook.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.spbook.R;

public class ActionBar extends LinearLayout implements View.OnClickListener {

	private TextView mTitleView
					,rightView
					,rightView2
					,rightView3
	;
	private ImageView leftView;
	private LinearLayout mBarView;
	private LayoutInflater mInflater;
	private LinearLayout searchBar,rightBar;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent and then added here with match-parent params, so
		// it fills the whole bar.
		mBarView = (LinearLayout) mInflater.inflate(R.layout.actionbar, null);
		this.addView(mBarView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitleView = (TextView) mBarView.findViewById(R.id.actionbar_title);
		leftView = (ImageView) mBarView.findViewById(R.id.actionbar_left);
		rightBar = (LinearLayout) mBarView.findViewById(R.id.actionbar_more);
		searchBar = (LinearLayout) mBarView.findViewById(R.id.search_bar);
	}

	/**
	 *
	 * @param action
	 * @describe添加右边的按钮
	 */
	public void addRightAction(Action action) {
		View v = null;
		LinearLayout.LayoutParams parmas = null;
		// A nonzero drawable wins over the title: it gives an icon button as wide as the bar
		// height. Only when the drawable is 0 is a text item with wrap-content width inflated.
		if (action.getDrawable() != 0) {
			parmas = new LinearLayout.LayoutParams(getResources()
					.getDimensionPixelSize(R.dimen.actionbar_height),
					LayoutParams.MATCH_PARENT);
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(action.getDrawable());
			iv.setScaleType(ImageView.ScaleType.CENTER);
			iv.setBackgroundResource(R.drawable.actionbar_btn);
			v = iv;
		} else if (!TextUtils.isEmpty(action.getTitle())) {
			parmas = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			TextView tv = (TextView) mInflater.inflate(R.layout.actionbar_item,
					null);
			tv.setText(action.getTitle());
			v = tv;
		}
		v.setOnClickListener(this);
		// The tag lets the shared onClick find this button's Action.
		v.setTag(action);
		rightBar.addView(v, parmas);
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Views whose tag is not an Action, such as the search delete button, are ignored here.
		if (tag instanceof Action) {
			((Action) tag).performAction(view);
		}
	}

	public void removeRightActions() {
		rightBar.removeAllViews();
	}

	public void setTitle(int resourceId) {
		mTitleView.setText(resourceId);
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

	/**
	 * 设置左边按钮以及相应的标题提示的方法
	 */
	public void setHomeAction(Action action) {
		searchBar.setVisibility(View.GONE);
		// A null action hides the left button and leaves the current title unchanged.
		if (action != null) {
			leftView.setVisibility(View.VISIBLE);
			leftView.setImageResource(action.getDrawable());
			leftView.setTag(action);
			leftView.setOnClickListener(this);
			if (!TextUtils.isEmpty(action.getTitleMsg())) {
				setTitle(action.getTitleMsg());
			}
		} else {
			leftView.setVisibility(View.GONE);
		}
		// Any right buttons added before this call are removed.
		removeRightActions();
	}

	public EditText setSearchAction(Action action) {
		searchBar.setVisibility(View.VISIBLE);
		// The title is blanked so the search field stands in its place.
		setTitle("");
		leftView.setVisibility(View.VISIBLE);
		leftView.setImageResource(action.getDrawable());
		leftView.setTag(action);
		leftView.setOnClickListener(this);
		final EditText search = (EditText) searchBar
				.findViewById(R.id.search);
		search.setHint(action.getTitle());
		ImageView delete = (ImageView) searchBar
				.findViewById(R.id.search_delete);
		// Each call sets a new listener on the delete icon, and it only empties the search text.
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				search.setText("");
			}
		});
		// The search field is returned so the caller can read its text or attach watchers.
		return search;
	}

	public static interface Action {
		/** 标题 */
		String getTitle();

		/** 不同标题提示语 **/
		String getTitleMsg();

		/** 小图标 */
		int getDrawable();

		/** 执行功能 */
		void performAction(View view);
	}
}
