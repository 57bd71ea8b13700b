/*
 * Fills the SegmentBar with one Button per stringArray label. Each button is tagged with its index
 * and uses the bar as its click listener. The first button gets the left-end background, the last
 * gets the right-end background, and any others get the center one.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.spbook.R;

public class ContactsTabBar extends SegmentBar {

	public ContactsTabBar(Context context) {
		super(context);
	}

	public ContactsTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void resolveStringArray(Context context) {
		// Each button gets an equal share of the screen width less 80 pixels: on a 1080px screen
		// with 3 labels, each button is 333px wide.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 屏幕宽度
		int width = wm.getDefaultDisplay().getWidth() - 80;

		for (int i = 0, len = stringArray.length; i < len; i++) {
			Button button = new Button(context);
			button.setText(stringArray[i]);
			button.setTextSize(16);
			button.setGravity(Gravity.CENTER);
			button.setLayoutParams(new LinearLayout.LayoutParams(width / len,
					LinearLayout.LayoutParams.MATCH_PARENT));

			button.setTag(i);
			button.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
			button.setOnClickListener(this);

			if (i == 0) {
				// left corner
				button.setBackgroundResource(R.drawable.tab_left);
			} else if (i == len - 1) {
				button.setBackgroundResource(R.drawable.tab_right);
			} else {
				button.setBackgroundResource(R.drawable.tab_center);
			}
			addView(button);
		}
	}

}
