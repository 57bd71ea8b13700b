package cn.com.quarelor.ldbook.loader;

import android.content.Context;
import android.os.Handler;

/** The picture loader of the mass-message list (NoticeMsgAdapter); the pictures themselves go through ImageLoaderPro. */
public class MultiImageLoader {
	private final Context context;
	private final String cacheName;
	private final Handler handler;
	private final DestoryListeren listener;

	public MultiImageLoader(Context context, String cacheName, Handler handler, DestoryListeren listener) {
		this.context = context;
		this.cacheName = cacheName;
		this.handler = handler;
		this.listener = listener;
	}
}
