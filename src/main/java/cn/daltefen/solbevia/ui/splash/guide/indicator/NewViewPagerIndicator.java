/*
 * Marks the dot for the selected page with the new-style checked drawable and the others
 * unchecked, as a listener for a GuideViewPager.
 */
package cn.daltefen.solbevia.ui.splash.guide.indicator;

import android.widget.ImageView;

import androidx.viewpager.widget.GuideViewPager;

import cn.daltefen.solbevia.R;

import java.util.List;

public class NewViewPagerIndicator implements GuideViewPager.OnPageChangeListener {

	private List<ImageView> dots;
	private int pageCount;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The modulo sits inside the loop, so a pageCount of 0 skips it without dividing; dots
		// must hold pageCount entries.
		for (int i = 0; i < pageCount; i++) {
			if (position % pageCount == i) {
				dots.get(i).setBackgroundResource(R.drawable.new_guid_check);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.new_guid_uncheck);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
