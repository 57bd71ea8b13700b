/*
 * Plugs a custom loader into the skin-support library: loading a skin unzips the named archive
 * from the skin cache directory into a "sources" folder and has SkinManager read its colors, while
 * every drawable lookup is handed to SkinManager rather than a resource package.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.IOException;

import app.util.CacheManager;

import skin.support.load.SkinSDCardLoader;

public class PaperSkinSDCardLoader extends SkinSDCardLoader {

	public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE - 1;

	@Override
	public Drawable getDrawable(Context context, String skinName, int resId) {
		return SkinManager.get().readSkinDrawable(context, resId);
	}

	@Override
	protected String getSkinPath(Context context, String skinName) {
		return "";
	}

	@Override
	public String loadSkinInBackground(Context context, String skinName) {
		try {
			//解压压缩包到指定目录
			ZipUtils.unzipFile(new File(CacheManager.getSkinDir(), skinName), new File(CacheManager.getSkinDir(), "sources"));
			SkinManager.get().readSkinColor();
		} catch (IOException e) {
			e.printStackTrace();
			// If unzipping or reading colors throws, removing the skin is posted to the main
			// looper; null is returned either way.
			new Handler(Looper.getMainLooper()).post(()->{
				SkinManager.get().removeSkin();
			});
		}
		return null;
	}

	@Override
	public int getType() {
		return SKIN_LOADER_STRATEGY_SDCARD;
	}
}
