/*
 * Loads photo and album lists from AlbumController off the calling thread and hands them back on
 * it. Each method creates a Handler bound to the caller's Looper, starts a new Thread that queries
 * AlbumController, and sends the result as msg.obj, so the listener runs on the thread that made
 * the call.
 */
package cn.com.quarelor.ldbook.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.quarelor.ldbook.MultiImageSelectorActivity;

import java.util.List;

@SuppressLint("HandlerLeak")
public class PhotoSelectorDomain {
	private AlbumController albumController;

	public PhotoSelectorDomain(Context context) {
		albumController = new AlbumController(context);
	}
	public void getAlbum(final  String name,final MultiImageSelectorActivity.OnLocalReccentListener listener){
		// A no-argument Handler attaches to the current thread's Looper, so these methods must be
		// called from a thread that has one, such as the main thread.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				listener.onPhotoLoaded((List<PhotoModel>) msg.obj);
			}
		};
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				List models = albumController.getAlbum(name);
				Message msg = new Message();
				msg.obj = models;
				handler.sendMessage(msg);
			}
		}).start();
	}
	public void getReccent(final MultiImageSelectorActivity.OnLocalReccentListener listener){
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				listener.onPhotoLoaded((List<PhotoModel>) msg.obj);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				List models = albumController.getCurrent();
				Message msg = new Message();
				msg.obj = models;
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Follows the same pattern as getAlbum, but lists albums and reports them through
	 * onAlbumLoaded.
	 */
	public void updateAlbum(final MultiImageSelectorActivity.OnLocalAlbumListener listener){
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				listener.onAlbumLoaded((List<AlbumModel>) msg.obj);
			}
		};
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<AlbumModel> models = albumController.getAlbums();
				Message msg = new Message();
				msg.obj = models;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
