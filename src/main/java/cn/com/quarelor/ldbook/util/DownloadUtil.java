/*
 * Downloads a URL with one shared OkHttp client into a folder under external storage, streaming
 * the body to a file. download builds the request and queues it, and OkHttp's callback then writes
 * the file and reports progress, failure or success. Listener calls from the callback arrive on
 * OkHttp's worker thread, not on the caller's thread.
 */
package cn.com.quarelor.ldbook.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder of the external storage, reporting the progress in percent.
 */
public class DownloadUtil {
	private static final DownloadUtil instance = new DownloadUtil();
	private final OkHttpClient client = new OkHttpClient();

	public interface OnDownloadListener {
		void onDownloadSuccess();

		void onDownloading(int progress);

		void onDownloadFailed();
	}

	public static DownloadUtil get() {
		return instance;
	}

	/** Saves url as saveDir/fileName under the external storage; the listener hears on a worker thread. */
	public void download(String url, final String fileName, final String saveDir, final OnDownloadListener listener) {
		Request request;
		try {
			// A malformed URL makes the builder throw IllegalArgumentException, and the listener
			// hears of the failure at once, on the caller's thread.
			request = new Request.Builder().url(url).build();
		} catch (IllegalArgumentException e) {
			listener.onDownloadFailed();
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				listener.onDownloadFailed();
			}

			@Override
			public void onResponse(Call call, Response response) {
				File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
				// The result of mkdirs is not checked. A folder that cannot be made shows up as an
				// IOException when the output file is opened, which goes to the failure path.
				dir.mkdirs();
				try (InputStream is = response.body().byteStream();
				     OutputStream os = new FileOutputStream(new File(dir, fileName))) {
					// A non-2xx status is turned into an IOException, so it takes the same failure
					// path as a broken stream.
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					long total = response.body().contentLength();
					long sum = 0;
					byte[] buf = new byte[8192];
					int len;
					while ((len = is.read(buf)) != -1) {
						os.write(buf, 0, len);
						sum += len;
						// contentLength is -1 when the server sends no length, and then no
						// progress is reported. For example, 4096 of 16384 bytes gives 4096 * 100
						// / 16384 = 25.
						if (total > 0) {
							listener.onDownloading((int) (sum * 100 / total));
						}
					}
				} catch (IOException e) {
					listener.onDownloadFailed();
					return;
				}
				// Success is reported only after the try block has closed both streams, so the
				// file is fully written.
				listener.onDownloadSuccess();
			}
		});
	}
}
