/*
 * Displays the map picture of a location message through the image loader that AvatarUtil returns,
 * reusing one options set held by the single shared instance.
 */
package cn.com.quarelor.ldbook.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Shows the static map picture of a location message. */
public class MapLoaderPro {
	private static final MapLoaderPro instance = new MapLoaderPro();
	/**
	 * The loading picture also stands in when a download fails, and RGB_565 bitmaps take half the
	 * memory per pixel of ARGB_8888.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_img).showImageOnFail(R.drawable.loading_img)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static MapLoaderPro getInstance() {
		return instance;
	}

	public void displayChatMap(String url, ImageView view) {
		AvatarUtil.getImageLoader().displayImage(url, view, options);
	}
}
