package cn.com.quarelor.oa.widgets;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets an OA page's file input pick a file: the chooser starts for request code 1, and the
 * activity hands the picked file to the callback the page waits on (mFilePathCallbacks).
 */
public class OpenFileWebChromeClient extends WebChromeClient {
	public static final int REQUEST_FILE_PICKER = 1;
	public ValueCallback<Uri> mFilePathCallback;
	public ValueCallback<Uri[]> mFilePathCallbacks;
	private final Activity mContext;

	public OpenFileWebChromeClient(Activity context) {
		this.mContext = context;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		mFilePathCallbacks = filePathCallback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		mContext.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_PICKER);
		return true;
	}
}
