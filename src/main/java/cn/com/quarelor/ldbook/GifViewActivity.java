/*
 * Shows an animated GIF named by the "img" intent extra. If that value is an existing file path,
 * it is decoded and shown at once. Otherwise a loading dialog opens and a background task looks
 * for a copy under the base path in a folder named by the "pid" extra. If there is none, it
 * downloads the image from the file base URL plus "postdata/" and the img value. The result is
 * decoded on the main thread, and a decode failure shows a toast and closes the activity.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import app.zip.FileUtils2;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;

public class GifViewActivity extends BaseActivity implements ConfigureTitleBar{
	private ImageView gifView;
	private Dialog mLoadDialog;

	@Override
	public String getBarTitle() {
		return getResources().getString(R.string.tpll);
	}

	@Override
	public BarItem getRight() {
		return null;
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		// Only the icon is set, so no click listener is attached here.
		item.drawable = R.drawable.back;
		return item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gif_view);
		gifView = (ImageView) findViewById(R.id.view);

		String path = getIntent().getStringExtra("img");
		// The "img" extra must be present, because new File(null) throws.
		File f = new File(path);
		if (f.exists()) {
			try {
				GifDrawable gifFromPath = new GifDrawable(f);
				gifView.setImageDrawable(gifFromPath);
			} catch (IOException e) {
				Toast.makeText(this, getResources().getString(R.string.tpwfdk), Toast.LENGTH_SHORT).show();
				this.finish();
			}
			// Returns on both success and failure, so the download path runs only when the extra
			// is not an existing file.
			return;
		}

		mLoadDialog = new TwDialogBuilder(this).setRotate()
				.setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.image_loading))
				.create();
		mLoadDialog.show();
		new ExpandAsyncTask<Object, Void, File>() {
			@Override
			protected File doInBackground(Object... params) {
				String filePath = GifViewActivity.this.getIntent().getStringExtra("img");
				String pid = GifViewActivity.this.getIntent().getStringExtra("pid");
				File folder = FileUtil.getBasePath();
				if(!folder.exists()){
					folder.mkdirs();
				}
				// Downloaded copies are grouped in one subfolder per pid.
				folder = new File(folder, pid);
				if(!folder.exists()){
					folder.mkdirs();
				}
				// Removing slashes turns an img value such as "a/b.gif" into the single file name
				// "ab.gif" inside the pid folder.
				File filepath = new File(folder, filePath.replace("/", ""));
				// A copy already in the folder is reused and no request is made.
				if(!filepath.exists()) {
					HttpURLConnection conn = null;
					try {
						String host = MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s";
						URL url = new URL(String.format(host, GifViewActivity.this.getIntent().getStringExtra("img")));
						conn = (HttpURLConnection) url.openConnection();
						// Connect and read each wait at most 30 seconds.
						conn.setConnectTimeout(30000);
						conn.setReadTimeout(30000);
						conn.setInstanceFollowRedirects(true);
						// writeStreamToFile closes both streams and gives -1 when the copy fails, so
						// the partial file is deleted.
						if (FileUtils2.writeStreamToFile(conn.getInputStream(), filepath.getPath()) != 0) {
							filepath.delete();
						}
					} catch (Exception e) {
						// The path is still returned after an error. If no file was written,
						// decoding fails in onPostExecute and the toast is shown.
						e.printStackTrace();
						Logger.e(e.getMessage());
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
				return filepath;
			}

			@Override
			protected void onPostExecute(File result) {
				super.onPostExecute(result);
				try {
					mLoadDialog.dismiss();
					// Runs on the main thread after the download, so the dialog is closed before
					// decoding whether or not decoding works.
					GifDrawable gifFromFile = new GifDrawable(result);
					gifView.setImageDrawable(gifFromFile);
				}catch (Exception e){
					Toast.makeText(GifViewActivity.this, getResources().getString(R.string.tpwfdk), Toast.LENGTH_SHORT).show();
					GifViewActivity.this.finish();
				}
			}
		}.executeExpand();
	}
}
