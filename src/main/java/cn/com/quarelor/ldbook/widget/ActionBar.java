/*
 * Builds a custom title bar from the actionbar layout, holding a left icon, a title, a search
 * field and a row of buttons on the right. Callers describe each button with an Action. The view
 * stores that Action as the button's tag, and the shared onClick reads the tag back to run it.
 * setHomeAction and setSearchAction switch between the plain title mode and the search mode.
 * setHomeAction also clears the right-hand buttons, so right actions must be added after it.
 */
package cn.com.quarelor.ldbook.widget;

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

	private LayoutInflater mInflater;
	private LinearLayout mBarView;
	private ImageView leftView;
	private TextView rightView, rightView2, rightView3;
	private TextView mTitleView;
	private LinearLayout rightBar, searchBar;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent and then added with MATCH_PARENT so the bar fills
		// this view; the findViewById lookups below search only inside this inflated layout.
		mBarView = (LinearLayout) mInflater.inflate(
				R.layout.actionbar, null);
		addView(mBarView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		mTitleView = (TextView) mBarView.findViewById(R.id.actionbar_title);
		leftView = (ImageView) mBarView.findViewById(R.id.actionbar_left);
		rightBar = (LinearLayout) mBarView.findViewById(R.id.actionbar_more);
		searchBar = (LinearLayout) mBarView.findViewById(R.id.search_bar);

	}

	/**
	 * Adds one button to the right bar. A nonzero drawable takes precedence over the title. It
	 * then becomes an icon one actionbar_height wide. Otherwise it becomes a text item sized to
	 * its content. An action with neither adds nothing.
	 */
	public void addRightAction(Action action) {
		LayoutParams layoutParams;
		View view = null;
		if (action.getDrawable() != 0) {
			layoutParams = new LayoutParams(getResources()
					.getDimensionPixelSize(R.dimen.actionbar_height),
					LayoutParams.MATCH_PARENT);
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(action.getDrawable());
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setBackgroundResource(R.drawable.actionbar_btn);
			view = imageView;
		} else if (!TextUtils.isEmpty(action.getTitle())) {
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			// The cast relies on the root of actionbar_item being a TextView.
			view = mInflater.inflate(R.layout.actionbar_item, null);
			((TextView) view).setText(action.getTitle());
		} else {
			layoutParams = null;
			return;
		}

		// The tag carries the Action so the single shared onClick can tell which button was
		// pressed.
		view.setOnClickListener(this);
		view.setTag(action);

		rightBar.addView(view, layoutParams);

	}

	@Override
	public void onClick(View view) {
		// A view whose tag is not an Action does nothing when clicked.
		Object tag = view.getTag();
		if (tag instanceof Action) {
			((Action) tag).performAction(view);
		}
	}

	public void removeRightActions() {
		rightBar.removeAllViews();
	}

	public void setHomeAction(Action action) {

		searchBar.setVisibility(View.GONE);

		// A null action hides the left icon; the title changes only when the action gives a
		// nonempty getTitleMsg.
		if (action != null) {
			leftView.setVisibility(View.VISIBLE);
			leftView.setImageResource(action.getDrawable());
			leftView.setTag(action);
			leftView.setOnClickListener(this);
			if (!TextUtils.isEmpty(action.getTitleMsg())) {
				this.setTitle(action.getTitleMsg());
			}
		} else {
			leftView.setVisibility(View.GONE);
		}

		// Because the right bar is cleared here, right buttons added before this call are lost.
		rightBar.removeAllViews();
	}

	/**
	 * Shows the search bar and sets an empty title, reuses the left icon for the action, uses
	 * getTitle as the field's hint, and wires the delete icon to empty the field. It returns the
	 * field so the caller can read its text. The action must not be null, since its drawable is
	 * read directly. Unlike setHomeAction, the right buttons are kept.
	 */
	public EditText setSearchAction(Action action) {

		searchBar.setVisibility(View.VISIBLE);
		this.setTitle("");

		leftView.setVisibility(View.VISIBLE);

		leftView.setImageResource(action.getDrawable());
		leftView.setTag(action);
		leftView.setOnClickListener(this);

		final EditText editText = (EditText) searchBar
				.findViewById(R.id.search);
		editText.setHint(action.getTitle());
		ImageView delImage = (ImageView) searchBar
				.findViewById(R.id.search_delete);

		delImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editText.setText("");
			}
		});

		return editText;

	}

	public void setTitle(int resId) {
		mTitleView.setText(resId);
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

	/**
	 * getDrawable returns a drawable resource id, and addRightAction treats 0 as none. getTitle
	 * gives the button text or the search hint. getTitleMsg gives the bar title that setHomeAction
	 * applies.
	 */
	public interface Action {
		int getDrawable();

		void performAction(View view);

		String getTitle();

		String getTitleMsg();

	}
}
