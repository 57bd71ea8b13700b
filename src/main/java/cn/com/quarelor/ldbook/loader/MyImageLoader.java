package cn.com.quarelor.ldbook.loader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The full-size picture loader of the image pager; shutDown stops its downloads when the pager closes. */
public class MyImageLoader {
	private final Context context;
	private final String cacheName;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public MyImageLoader(Context context, String cacheName) {
		this.context = context;
		this.cacheName = cacheName;
	}

	public void shutDown() {
		executor.shutdownNow();
	}
}
