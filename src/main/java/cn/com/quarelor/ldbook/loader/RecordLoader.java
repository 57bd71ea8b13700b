package cn.com.quarelor.ldbook.loader;

import android.os.Handler;
import android.view.View;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.widget.RecordingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The voice notes on the device: new recordings are made in the record folder, and a voice
 * message ("sound/NAME" on the file server) is fetched into it under NAME before it is played.
 */
public class RecordLoader {
	private final Handler handler;

	public RecordLoader(Handler handler) {
		this.handler = handler;
	}

	private static File recordDir() {
		File dir = new File(FileUtil.getBasePath(), "record");
		dir.mkdirs();
		return dir;
	}

	/** A new empty file for a recording. */
	public File createFile() {
		File file = new File(recordDir(), System.currentTimeMillis() + RecordingView.SUFFIX);
		try {
			file.createNewFile();
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	/** The local path of the voice note NAME. */
	public String getRecordFile(String name) {
		return new File(recordDir(), name).getAbsolutePath();
	}

	/**
	 * Makes sure the voice note at path (a local name, or "sound/NAME" on the file server) is on
	 * the device; view is enabled for playing once it is.
	 */
	public void loadRecord(final String path, final View view, String owner) {
		if (path == null || !path.contains("/")) {
			return;
		}
		final File file = new File(getRecordFile(path.substring(path.lastIndexOf('/') + 1)));
		if (file.length() > 0) {
			return;
		}
		view.setEnabled(false);
		MyApp.getInstance().getExcutorService().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(MyApp.getInstance().getFileBaseUrl(0) + "postdata/" + path).openConnection();
					try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						int len;
						while ((len = is.read(buf)) != -1) {
							os.write(buf, 0, len);
						}
					}
				} catch (Exception e) {
					file.delete();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.setEnabled(true);
					}
				});
			}
		});
	}
}
