/*
 * Shows a help PDF fetched from the server. onCreate builds a RemotePDFViewPager for TRUEOA_URL
 * plus help/shzx_help.pdf, with this activity as its download listener. onResume puts up a
 * non-cancelable loading dialog. onSuccess cancels that dialog, wraps the downloaded file in a
 * PDFPagerAdapter and makes the pager the content view, while onFailure cancels it and shows a
 * toast. The dialog and progressbar fields are also used by a second path built on TbsReaderView,
 * where downloadPDF saves the file under DownFile on external storage and displayFile opens it by
 * its extension.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.quarelor.ldbook.util.DownloadUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.tencent.smtt.sdk.TbsReaderView;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;

/**
 * 查看帮助(PDF文件)
 */
public class DocumentWordAty extends AppCompatActivity implements TbsReaderView.ReaderCallback, DownloadFile.Listener {
	/**
	 * Created lazily by displayFile and stopped in onDestroy.
	 */
	private TbsReaderView mTbsReaderView = null;
	private RelativeLayout view_content;
	/**
	 * Empty until a download finishes; getLocalFile falls back on it, and with this empty default
	 * parseName yields a timestamp name.
	 */
	private String mFileUrl = "";
	private String mFileName;

	private String title = "";

	/**
	 * Handle to the Ion transfer started in downloadPDF; the cancel button cancels it and then
	 * clears it.
	 */
	private Future<File> downloading = null;

	/**
	 * Shared by onResume, downloadPDF, onSuccess and onFailure; onResume builds a new one only
	 * while this is null.
	 */
	Dialog dialog;
	ProgressBar progressbar;

	private void displayFile() {

		// The reader view is rebuilt when it is missing or has no context, replacing whatever
		// view_content held and filling it, since -1 is MATCH_PARENT for both sizes.
		if (mTbsReaderView == null || mTbsReaderView.getContext() == null || mTbsReaderView.getContext().getApplicationContext() == null) {
			if (view_content == null) {
				view_content = (RelativeLayout) findViewById(R.id.view_content);
			}
			view_content.removeAllViews();
			mTbsReaderView = new TbsReaderView(this, this);
			view_content.addView(mTbsReaderView, new RelativeLayout.LayoutParams(-1, -1));
		}
		Bundle bundle = new Bundle();
		String filePath = getLocalFile().getPath();
		String tempPath = Environment.getExternalStorageDirectory().getPath();
		bundle.putString("filePath", filePath);
		bundle.putString("tempPath", tempPath);
		Log.e("------------filePath", filePath);
		Log.e("------------tempPath", tempPath);
		// For .../DownFile/shzx_help.pdf this gives pdf; openFile runs only if preOpen accepts
		// that type.
		String fileExt = parseFormat(filePath);
		boolean result = mTbsReaderView.preOpen(fileExt, false);
		if (result) {
			mTbsReaderView.openFile(bundle);
		}
	}

	/**
	 * 下载PDF
	 */
	private void downloadPDF(){
		TwDialogBuilder dialogBuilder = new TwDialogBuilder(this);
		progressbar = dialogBuilder.getProgressBar();
		dialog = dialogBuilder.setTitle(R.string.attention)
				.setMessage(R.string.download_file)
				.setCancelable(false)
				.showProgress()
				.setPositiveButton(R.string.canel_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloading.cancel();
						downloading = null;
						dialog.dismiss();
					}
				})
				.create();
		dialog.show();
		downloading = Ion.with(this, Constant.getValue("TRUEOA_URL")+"help/shzx_help.pdf")
				.progressBar(progressbar)
				.write(new File(mFileUrl));

		// On success the callback rebuilds mFileUrl as external storage/DownFile/shzx_help.pdf,
		// matching the folder and name passed here, so parseName gives shzx_help.pdf and
		// displayFile opens that file. Each callback goes through runOnUiThread so the dialog,
		// progress bar and reader view are touched on the UI thread.
		DownloadUtil.get().download(Constant.getValue("TRUEOA_URL")+"help/shzx_help.pdf", "shzx_help.pdf", "DownFile", new DownloadUtil.OnDownloadListener() {
			@Override
			public void onDownloadSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog != null){
							dialog.dismiss();
						}
						mFileUrl = new File(Environment.getExternalStorageDirectory()
								+ File.separator
								+ "DownFile"
								+ File.separator, "shzx_help.pdf").getAbsolutePath();
						mFileName = parseName(mFileUrl);
						displayFile();
					}
				});

			}

			@Override
			public void onDownloading(int progress) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressbar.setProgress(progress);
					}
				});
			}

			@Override
			public void onDownloadFailed() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog != null){
							dialog.dismiss();
						}
						ToastUtil.showMessage(DocumentWordAty.this, "下载失败");
					}
				});
			}
		});
	}

	/**
	 * Caches the name on first call, so a later change to mFileUrl alone does not change the
	 * result.
	 */
	private File getLocalFile() {
		if (mFileName == null) {
			mFileName = parseName(mFileUrl);
		}

		return new File(Environment.getExternalStorageDirectory()
				+ File.separator
				+ "DownFile"
				+ File.separator, mFileName);
	}

	private boolean isLocalExist() {
		File file = getLocalFile();
		return file.exists();
	}

	/**
	 * Text after the last dot; with no dot lastIndexOf gives -1, so the whole string comes back.
	 */
	private String parseFormat(String fileUrl) {
		return fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
	}

	/**
	 * Text after the last slash, e.g. .../help/shzx_help.pdf gives shzx_help.pdf; an empty result,
	 * as for an empty url or a trailing slash, becomes the current time in milliseconds.
	 */
	private String parseName(String url) {

		String fileName = null;
		try {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		} finally {
			if (TextUtils.isEmpty(fileName)) {
				fileName = String.valueOf(System.currentTimeMillis());
			}
		}
		return fileName;
	}

	/**
	 * Set in onSuccess and closed in onDestroy.
	 */
	PDFPagerAdapter adapter;
	RemotePDFViewPager remotePDFViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String pdfUrl = Constant.getValue("TRUEOA_URL")+"help/shzx_help.pdf";
		// The pager starts its download here and reports back through onSuccess or onFailure; no
		// content view is set until onSuccess.
		remotePDFViewPager =
				new RemotePDFViewPager(this, pdfUrl, this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTbsReaderView != null){
			mTbsReaderView.onStop();
			mTbsReaderView.removeAllViews();
		}
		// the adapter only exists once the PDF has been loaded
		if (adapter != null) {
			adapter.close();
		}
	}

	@Override
	public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
		
	}

	/**
	 * Cancelling here keeps the non-cancelable loading dialog from staying up after a failed
	 * download.
	 */
	@Override
	public void onFailure(Exception excetion) {
		if(dialog!=null){
			dialog.cancel();
		}
		ToastUtil.showMessage(this, "下载失败");
	}

	@Override
	public void onProgressUpdate(int progress, int total) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume builds and shows the non-cancelable loading dialog; onSuccess
		// cancels it. A later resume, before or after the PDF has loaded, shows no new one.
		if (dialog != null) {
			return;
		}
		TwDialogBuilder dialogBuilder = new TwDialogBuilder(this);
		progressbar = dialogBuilder.getProgressBar();
		dialog = dialogBuilder.setTitle(R.string.attention)
				.setMessage("文件正在加载中,请稍后...")
				.setCancelable(false)
				.setRotate()
				.create();
		dialog.show();
	}

	@Override
	public void onSuccess(String url, String destinationPath) {
		if(dialog!=null){
			dialog.cancel();
		}
		// destinationPath is where the pager saved the file; the adapter is kept in a field so
		// onDestroy can close it.
		adapter = new PDFPagerAdapter(this, destinationPath);
		remotePDFViewPager.setAdapter(adapter);
		setContentView(remotePDFViewPager);
	};

}
