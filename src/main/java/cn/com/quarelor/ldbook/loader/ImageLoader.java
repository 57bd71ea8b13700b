package cn.com.quarelor.ldbook.loader;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.util.AvatarUtil;

/**
 * The pictures of a message list (merged messages): images through ImageLoaderPro, which sends a
 * picture still waiting for upload, map pictures through MapLoaderPro, and a video's first frame
 * from the file server.
 */
public class ImageLoader {
	private final Context context;
	private final String cacheName;
	private final Handler handler;
	private final DestoryListeren listener;

	public ImageLoader(Context context, String cacheName, Handler handler, DestoryListeren listener) {
		this.context = context;
		this.cacheName = cacheName;
		this.handler = handler;
		this.listener = listener;
	}

	public void uploadImage(ImageMsgItem item, ImageView view, String groupName, int type) {
		ImageLoaderPro.getInstance().displayChatImg(item, view, groupName, type);
	}

	public void DisplayMapImage(String url, ImageView view) {
		MapLoaderPro.getInstance().displayChatMap(url, view);
	}

	public void uploadVideo(VideoMsgItem item, ImageView view, String groupName) {
		AvatarUtil.getImageLoader().displayImage(MyApp.getInstance().getFileBaseUrl(0) + "postdata/" + item.getMsg(), view);
	}
}
