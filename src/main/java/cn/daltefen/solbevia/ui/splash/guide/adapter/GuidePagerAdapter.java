/*
 * Supplies one ImageView per drawable id, loaded through Glide as a bitmap scaled with fitCenter.
 * The bitmap arrives asynchronously, so a new page has no drawable at first, which is why
 * GuideActivity waits before measuring it.
 */
package cn.daltefen.solbevia.ui.splash.guide.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GuidePagerAdapter extends PagerAdapter {

	protected int[] images;

	public GuidePagerAdapter(int[] images) {
		this.images = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null array gives zero pages instead of an exception.
		return images != null ? images.length : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		Glide.with(imageView)
				.asBitmap()
				.load(images[position])
				.apply(new RequestOptions().fitCenter())
				.into(new ImageViewTarget<Bitmap>(imageView) {
					@Override
					protected void setResource(Bitmap bitmap) {
						imageView.setImageBitmap(bitmap);
					}
				});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}
}
