/*
 * Full-screen viewer for one image. Its address is the url of the first object in the JSON array
 * passed as the intent extra json. onCreate starts a background thread that uses the shared
 * MemoryCache when it holds the address. Otherwise the thread decodes a local file when the
 * address resolves to one, then opens the address as a URL, caches any bitmap under the original
 * address, and passes results to show for the UI thread. The download button copies an existing
 * local file into a new image file, or loads the bitmap from the cache or network in an AsyncTask
 * and saves it as JPEG.
 */
package org.apache.cordova.core;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowImageActivity extends Activity {
	private PhotoView photoView;
	private ProgressBar bar;
	private String imgUrl;

	public void clickAction(View view) {
		int id = view.getId();
		if (id == R.id.but_close) {
			finish();
		} else if (id == R.id.but_download) {
			if (imgUrl == null) {
				return;
			}
			// This overwrites imgUrl itself, so later taps and cache lookups use the bare path.
			if (imgUrl.startsWith("file")) {
				imgUrl = imgUrl.replace("file://", "");
			}
			File file = new File(imgUrl);
			// A remote address never exists as a local file, so it falls through to the download
			// branch.
			if (file.exists()) {
				File newFile = ImageLoader.getNewImageFile(file);
				FileInputStream fis = null;
				FileOutputStream fos = null;
				try {
					fis = new FileInputStream(file);
					fos = new FileOutputStream(newFile);
					byte[] buff = new byte[2048];
					int len;
					// Copies in 2048-byte chunks until read returns -1 at end of file.
					while ((len = fis.read(buff)) != -1) {
						fos.write(buff, 0, len);
					}
					fis.close();
					fos.flush();
					fos.close();
					// 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(this, getString(R.string.oa_saved), 0).show();
				} catch (Exception e) {
					Toast.makeText(this, getString(R.string.oa_save_fail), 0)
							.show();
				} finally {
					// The quiet closes in finally cover the exception path, where the explicit
					// closes above were skipped.
					ImageLoader.closeQuietly(fis);
					ImageLoader.closeQuietly(fos);
				}
			} else {
				final Dialog dialog = new TwDialogBuilder(this)
						.setTitle(R.string.oa_attention)
						.setMessage(R.string.oa_file_downloading)
						.setPositiveButton(R.string.oa_cancel, null)
						.setRotate().create();
				dialog.show();
				new AsyncTask<Void, Void, Bitmap>() {
					@Override
					protected Bitmap doInBackground(Void... params) {
						// Checks the same cache onCreate fills, keyed by the address, before any
						// network access.
						MemoryCache instance = MemoryCache.getInstance();
						Bitmap cached = instance.get(imgUrl);
						if (cached != null) {
							return cached;
						}
						HttpURLConnection conn = null;
						InputStream is = null;
						try {
							URL url = new URL(imgUrl);
							conn = (HttpURLConnection) url
									.openConnection();
							// Connect and read each time out after 30 × 1000 = 30000 ms.
							conn.setConnectTimeout(30 * 1000);
							conn.setReadTimeout(30 * 1000);
							conn.setInstanceFollowRedirects(true);
							is = conn.getInputStream();
							Bitmap b = BitmapFactory.decodeStream(is);
							if (b != null) {
								instance.put(imgUrl, b);
							}
							return b;
						} catch (Exception e) {
						} finally {
							ImageLoader.closeQuietly(is);
							if (conn != null) {
								conn.disconnect();
							}
						}
						// Any failure ends here with null, and onPostExecute then only dismisses
						// the dialog without a message.
						return null;
					}

					@Override
					protected void onPostExecute(Bitmap result) {
						super.onPostExecute(result);
						// The dialog is dismissed whether or not a bitmap arrived.
						dialog.dismiss();
						if (result != null) {
							File file = ImageLoader.getNewImageFile(".jpg");
							BufferedOutputStream bos = null;
							try {
								file.createNewFile();
								bos = new BufferedOutputStream(
										new FileOutputStream(file));
								// The bitmap is re-encoded as JPEG at quality 80, so the saved
								// file is never the original bytes.
								result.compress(Bitmap.CompressFormat.JPEG, 80,
										bos);
								bos.flush();
								bos.close();
								Toast.makeText(ShowImageActivity.this,
										R.string.oa_saved, 0).show();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(ShowImageActivity.this,
										R.string.oa_save_fail, 0).show();
							} finally {
								ImageLoader.closeQuietly(bos);
							}
						}
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * 获取图片的绝对路径
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause arguments (none)
				null); // Order-by clause (default order)
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(proj[0]);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else {
			return uri.getPath();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_glance_image);
		String stringExtra = getIntent().getStringExtra("json");
		try {
			// A JSONException leaves imgUrl null, and the empty check below then just hides the
			// progress bar.
			JSONArray array = new JSONArray(stringExtra);
			JSONObject jsonObject = array.getJSONObject(0);
			imgUrl = jsonObject.getString("url");
		} catch (JSONException e) {
		}
		photoView = (PhotoView) findViewById(R.id.main);
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		if (TextUtils.isEmpty(imgUrl)) {
			bar.setVisibility(View.GONE);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					MemoryCache instance = MemoryCache.getInstance();
					Bitmap cached = instance.get(imgUrl);
					if (cached == null) {
						String uri = imgUrl;
						if (imgUrl.startsWith("file")) {
							uri = imgUrl.replace("file://", "");
						} else if (imgUrl.startsWith("content")) {
							try {
								// A RuntimeException from the query becomes null, which skips the
								// file branch.
								uri = getAbsoluteImagePath(Uri.parse(uri));
							} catch (RuntimeException e) {
								uri = null;
							}
						}
						if (uri != null && new File(uri).isFile()) {
							Bitmap b = BitmapFactory.decodeFile(uri);
							if (b != null) {
								// The cache key is the original address, not the resolved path, so
								// later lookups by imgUrl hit it.
								instance.put(imgUrl, b);
								show(b);
							}
						}
						// The URL attempt runs even after a local file was shown. If it fails,
						// show(null) only hides the bar and leaves the shown image in place.
						HttpURLConnection conn = null;
						InputStream is = null;
						try {
							URL url = new URL(imgUrl);
							conn = (HttpURLConnection) url
									.openConnection();
							conn.setConnectTimeout(30 * 1000);
							conn.setReadTimeout(30 * 1000);
							conn.setInstanceFollowRedirects(true);
							is = conn.getInputStream();
							Bitmap b = BitmapFactory.decodeStream(is);
							if (b != null) {
								instance.put(imgUrl, b);
							}
							show(b);
						} catch (Exception e) {
							show(null);
						} finally {
							ImageLoader.closeQuietly(is);
							if (conn != null) {
								conn.disconnect();
							}
						}
					} else {
						show(cached);
					}
				}
			}).start();
		}
	}

	/**
	 * Always posts to the UI thread, since it is called from the loader thread. A null bitmap only
	 * hides the progress bar.
	 */
	public void show(final Bitmap result) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				bar.setVisibility(View.GONE);
				if (result != null) {
					photoView.setImageBitmap(result);
				}
			}
		});
	}
}
