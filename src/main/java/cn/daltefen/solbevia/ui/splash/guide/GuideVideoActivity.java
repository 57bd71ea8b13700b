/*
 * Plays a bundled intro video and then opens the main screen. initViewComponent copies the asset
 * to a temp file off the main thread through RxTransformers and passes the resulting path to
 * playVideo. It also registers a listener so that completion or a playback error leads to main. An
 * empty path, returned when the copy fails, skips playback and goes straight to main.
 */
package cn.daltefen.solbevia.ui.splash.guide;

import android.os.Bundle;
import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.main.DoubleBackActivity;
import cn.daltefen.solbevia.lib.video.IPCVideoViewGuide;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.BarHide;
import com.bratetia.player.video.PPVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.util.CacheManager;
import cn.daltefen.solbevia.util.RxTransformers;

@Route(path = "/splash/GuideVideoActivity")
public class GuideVideoActivity extends DoubleBackActivity {

	public IPCVideoViewGuide guideVideoView;

	/**
	 * Finishes only after ARouter reports arrival, so the guide stays open if that does not
	 * happen.
	 */
	private void navigateToMain() {
		ARouter.getInstance().build("/main/MainActivity").navigation(this, new NavCallback() {
			@Override
			public void onArrival(Postcard postcard) {
				finish();
			}
		});
	}

	/**
	 * Declared to throw so it fits as the subscriber callback; an empty path is the failure signal
	 * from copySplashVideo.
	 */
	private void playVideo(String path) throws Exception {
		if (!StringUtils.isEmpty(path)) {
			guideVideoView.setUp(path, false, false);
			guideVideoView.start();
		} else {
			navigateToMain();
		}
	}

	private String copySplashVideo() {
		File splash = new File(CacheManager.getTempDir() + File.separator + "splash2.mp4");
		// Any earlier copy is deleted so each launch writes a fresh file from the asset.
		if (splash.exists()) {
			splash.delete();
		}
		try {
			InputStream is = getAssets().open("splash2.mp4");
			FileIOUtils.writeFileFromIS(splash, is);
			return splash.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, giving the empty path that playVideo treats as no
		// video.
		return "";
	}

	@Override
	protected boolean enableSwipeBack() {
		return false;
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_guide_video;
	}

	@Override
	public void bindView(View rootView) {
		super.bindView(rootView);
		guideVideoView = rootView.findViewById(R.id.guide_video);
	}

	@Override
	protected void initImmersionBar() {
		mImmersionBar.navigationBarColor(R.color.COLOR_FFFFFFFF_no_night).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
	}

	@Override
	protected void initViewComponent(Bundle savedInstanceState) {
		super.initViewComponent(savedInstanceState);
		RxTransformers.fromCallable(this::copySplashVideo)
				.compose(RxTransformers.ioToMainTransformer())
				.subscribe(this::playVideo);
		guideVideoView.addPlayListener(new PPVideoView.SimplePlayListener() {
			@Override
			public void onPlayCompleted(PPVideoView videoView) {
				navigateToMain();
			}

			@Override
			public void onPlayError(PPVideoView videoView) {
				navigateToMain();
			}
		});
		BaseSpApp.setGuideVersion(3);
	}
}
