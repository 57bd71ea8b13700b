/*
 * Builds a row of dots, one per page, inside a given LinearLayout and highlights the dot for the
 * selected page. It does not register itself; the caller adds it as a page-change listener, as
 * GuideActivity does after sizing the layout.
 */
package cn.daltefen.solbevia.ui.splash.guide.indicator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
	private final List<ImageView> dots = new ArrayList<>();
	private final int pageCount;

	public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout layout, int pageCount) {
		this.pageCount = pageCount;
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(context);
			// Starts from match-parent width and wrap-content height, and both are then replaced
			// by a 5 dp square with 10 dp on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -2));
			params.leftMargin = SizeUtils.dp2px(10f);
			params.rightMargin = SizeUtils.dp2px(10f);
			params.height = SizeUtils.dp2px(5f);
			params.width = SizeUtils.dp2px(5f);
			// The first dot starts checked to match the pager's initial page 0.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.guid_check);
			} else {
				imageView.setBackgroundResource(R.drawable.guid_uncheck);
			}
			layout.addView(imageView, params);
			dots.add(imageView);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < pageCount; i++) {
			// Example: with 3 pages, position 4 gives 4 % 3 = 1, so only dot 1 is checked.
			if (position % pageCount == i) {
				dots.get(i).setBackgroundResource(R.drawable.guid_check);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.guid_uncheck);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
