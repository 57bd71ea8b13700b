/*
 * Supplies three plain pages, each a View whose background comes from a color resource in colors
 * when that array is set.
 */
package cn.daltefen.solbevia.ui.splash.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

public class NewGuidePagerAdapter extends PagerAdapter {

	private int[] colors;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = container.getContext();
		View view = new View(context);
		if (colors != null) {
			// getCount is fixed at 3, so a non-null colors array needs at least three entries for
			// positions 0 to 2.
			view.setBackgroundColor(ContextCompat.getColor(context, colors[position]));
		}
		container.addView(view);

		return view;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
