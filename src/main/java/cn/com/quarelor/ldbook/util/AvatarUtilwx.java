package cn.com.quarelor.ldbook.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 头像图片加载
 * 
 */
public class AvatarUtilwx {

	/**
	 * 默认圆角size
	 */
	private static final int defaultAvatarRadiusPixels = 5;

	/**
	 * Shared options for colour person avatars; lightOptionErrorResId records the placeholder they
	 * were built with, so a change of placeholder can be detected.
	 */
	private static DisplayImageOptions lightOption;
	private static int lightOptionErrorResId;
	private static DisplayImageOptions geryOption;
	private static DisplayImageOptions groupOption;

	/**
	 * Post-processor for the grey option set: the loader hands each decoded bitmap to process()
	 * and displays the desaturated copy that grey() returns.
	 */
	private static BitmapProcessor bitmapProcessor = new BitmapProcessor() {
		@Override
		public Bitmap process(Bitmap bitmap) {
			return grey(bitmap);
		}

	};

	/**
	 * 显示人员头像
	 * 
	 */
	public static void displayAvatar(String url, ImageView imageView) {
		getImageLoader().displayImage(url, imageView,
				getAvatarImageOptions(R.drawable.people_icon, defaultAvatarRadiusPixels));
	}

	/**
	 * 显示灰色头像
	 * 
	 * @param url
	 * @param imageView
	 */
	public static void displayGreyAvatar(String url, ImageView imageView) {
		// Uses the cached grey options, so the decoded bitmap goes through grey() before display;
		// the placeholder is a separate grey drawable.
		getImageLoader().displayImage(url, imageView,
				getGreyAvatarImageOptions(R.drawable.people_icon_gray, defaultAvatarRadiusPixels));

	}

	/**
	 * 显示灰色本地头像资源
	 * 
	 */
	public static void displayGreyLoaclAvatar(int resId, ImageView imageView) {
		// displayImage returns before the image is shown; the setImageResource call after it puts
		// the resource into the view at once, ahead of the loader's result.
		getImageLoader().displayImage("drawable://" + resId, imageView,
				getAvatarImageOptions(R.drawable.people_icon_gray, defaultAvatarRadiusPixels));
		imageView.setImageResource(resId);
	}

	/**
	 * 显示群组头像
	 * 
	 */
	public static void displayGroup9Avatar(String url, ImageView imageView) {
		// The URL is the app's HTTP base URL plus "static/groupIcon/" plus the given name; for
		// example, url "a.png" becomes base + "static/groupIcon/a.png".
		getImageLoader().displayImage(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/" + url, imageView,
				getGroupImageOptions(R.drawable.group_icon, defaultAvatarRadiusPixels));
	}

	/**
	 * 显示群组头像
	 * 
	 */
	public static void displayGroupAvatar(String url, ImageView imageView) {
		// The file base URL for index 0 is joined with "postdata/" and url; both group methods
		// share the same cached group options.
		getImageLoader().displayImage(MyApp.getInstance().getFileBaseUrl(0) + String.format("postdata/%s", url), imageView,
				getGroupImageOptions(R.drawable.group_icon, defaultAvatarRadiusPixels));
	}

	/**
	 * 显示群组本地头像资源
	 * 
	 */
	public static void displayGroupLoaclAvatar(int resId, ImageView imageView) {
		// No options are passed, so the loader's configured defaults apply: this class adds no
		// rounding and no placeholder here.
		getImageLoader().displayImage("drawable://" + resId, imageView);
	}

	/**
	 * 显示本地头像资源
	 * 
	 */
	public static void displayLoaclAvatar(int resId, ImageView imageView) {
		getImageLoader().displayImage("drawable://" + resId, imageView,
				getAvatarImageOptions(R.drawable.people_icon, defaultAvatarRadiusPixels));
		imageView.setImageResource(resId);
	}

	/**
	 * 显示登录头像
	 * 
	 */
	public static void displayLoginIcon(String url, ImageView imageView) {
		// Login and setting icons get a new options object from getLocalImageOptions on each call,
		// so no static state is touched.
		getImageLoader().displayImage(url, imageView,
				getLocalImageOptions(R.drawable.base_avatar, defaultAvatarRadiusPixels));
	}

	/**
	 * 显示本地登录资源
	 * 
	 */
	public static void displayLoginLocalIcon(ImageView imageView) {
		getImageLoader().displayImage("drawable://" + R.drawable.base_avatar, imageView);
	}

	/**
	 * 显示通知里面 网络头像
	 * 
	 */
	public static void displayNotifyImg(String url, ImageView imageView) {

		// Built per call and not cached; it shows a loading image while fetching but sets no
		// empty-URI or failure image.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_img)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(defaultAvatarRadiusPixels)).build();

		getImageLoader().displayImage(url, imageView, options);
	}

	/**
	 * 显示设置头像
	 */
	public static void displaySettingIcon(String url, ImageView imageView) {
		// A radius of 0 gives square corners, unlike the other rounded displays in this class.
		getImageLoader().displayImage(url, imageView,
				getLocalImageOptions(R.drawable.people_icon, 0));
	}

	/**
	 * 显示本地设置头像
	 */
	public static void displaySettingLocalIcon(ImageView imageView) {
		getImageLoader().displayImage("drawable://" + R.drawable.people_icon, imageView);
	}

	/**
	 * 显示系统 网络头像
	 * 
	 */
	public static void displaySystemAvatar(String url, ImageView imageView) {
		getImageLoader().displayImage(url, imageView,
				getAvatarImageOptions(R.drawable.ic_sys_notify, defaultAvatarRadiusPixels));
	}

	/**
	 * 头像显示属性 （网络加载时使用）
	 * 
	 */
	public static DisplayImageOptions getAvatarImageOptions(int errorResId, int radius) {
		// Built on first call and then shared; it is rebuilt when a different placeholder is
		// passed.
		if (lightOption == null || lightOptionErrorResId != errorResId) {
			lightOptionErrorResId = errorResId;
			// RGB_565 stores 2 bytes per pixel and drops alpha; EXACTLY_STRETCHED lets the loader
			// scale the decoded image to the view's size, up or down.
			lightOption = new DisplayImageOptions.Builder().showImageForEmptyUri(errorResId)
					.displayer(new RoundedBitmapDisplayer(defaultAvatarRadiusPixels)).showImageOnFail(errorResId)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
		}
		return lightOption;
	}

	/**
	 * 头像显示属性 灰色
	 * 
	 */
	public static DisplayImageOptions getGreyAvatarImageOptions(int errorResId, int radius) {
		// Built only once: the errorResId from the first call stays in effect for later calls that
		// pass a different id.
		if (geryOption == null) {
			geryOption = new DisplayImageOptions.Builder().showImageForEmptyUri(errorResId).showImageOnFail(errorResId)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(defaultAvatarRadiusPixels))
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).postProcessor(bitmapProcessor).build();
		}
		return geryOption;
	}

	/**
	 * 群組头像显示属性 （网络加载时使用）
	 * 
	 */
	public static DisplayImageOptions getGroupImageOptions(int errorResId, int radius) {
		// Same rule as the grey set: the first call fixes errorResId for all group displays.
		if (groupOption == null) {
			groupOption = new DisplayImageOptions.Builder().showImageForEmptyUri(errorResId)
					.displayer(new RoundedBitmapDisplayer(defaultAvatarRadiusPixels)).showImageOnFail(errorResId)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
		}
		return groupOption;
	}

	/**
	 * 获取图片加载器
	 * 
	 */
	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/**
	 * 本地图片显示属性（加载本地资源时用）
	 * 
	 */
	public static DisplayImageOptions getLocalImageOptions(int errorResId, int radius) {
		// Unlike the cached sets, this one applies the caller's radius to the rounded displayer.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(errorResId)
				.displayer(new RoundedBitmapDisplayer(radius)).showImageOnFail(errorResId)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.
				build();
		return options;
	}

	/**
	 * 灰色处理图片
	 * 
	 */
	public static Bitmap grey(Bitmap bitmap) {
		int width, height;
		height = bitmap.getHeight();
		width = bitmap.getWidth();

		// ARGB_8888 keeps alpha, so transparent source pixels stay transparent.
		Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Drawing through a colour matrix with zero saturation keeps each pixel's brightness but
		// removes its hue. The source is drawn at (0,0) onto a bitmap of the same size, so the
		// output dimensions match the input.
		Canvas canvas = new Canvas(faceIconGreyBitmap);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(colorMatrixFilter);
		canvas.drawBitmap(bitmap, 0, 0, paint);

		return faceIconGreyBitmap;
	}

	/**
	 * 缩放圆角图片
	 * 
	 */
	public static Bitmap zoomAndRoundCorner(Bitmap bitmap, int avatarSize) {
		// Only scales the bitmap; no corner rounding is applied here.
		return zoomImg(bitmap, avatarSize);
	}

	/**
	 * 图片缩放
	 * 
	 */
	public static Bitmap zoomImg(Bitmap bitmap, int height) {
		// 获得图片的宽高
		int width = bitmap.getWidth();
		int oldheight = bitmap.getHeight();

		// 计算比例缩放
		float h_scald = ((float) height) / oldheight;
		// This uses integer division. A 2200x200 image gives 11, which is above 10, so scaling is
		// skipped and only the left half (1100 pixels wide) is kept. A 2000x200 image gives 10 and
		// is scaled normally.
		if (width / oldheight > 10) {
			h_scald = 1;
			width /= 2;// 暂时不支持超长图片
		}

		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();

		// 缩放图片动作
		matrix.postScale(h_scald, h_scald);
		// For example, a 100x50 bitmap with height 200 gives a scale of 4 and a 400x200 result;
		// filter=true smooths the resized pixels.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, oldheight, matrix, true);

		return newBitmap;
	}

}
