package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method.AttachFile;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 会议文件Adapter
 */
public class MeetingFileAdapter extends EnhancedAdapter<AttachFile> implements
		View.OnClickListener {
	/**
	 * Gate for download: when false it returns before showing any dialog. Only the two-argument
	 * constructor and setOn set it to true; the one-argument constructor leaves the default false.
	 */
	private boolean isOn;
	private File baseFile;

	/**
	 * Holds the in-flight Ion transfer so the dialog's cancel button can cancel it.
	 */
	private Future<File> downloading = null;

	/**
	 * Thread on which the probe result is handed back to start download and to refresh the list.
	 */
	private Handler mHandler;
	
	public MeetingFileAdapter(Context context, Handler mHandler) {
		super(context);
		isOn = true;
		// Every attachment is stored by its file name directly in this directory, which is created
		// if absent.
		baseFile = new File(FileUtil.getBasePath(), "files");
		if (!baseFile.exists()) {
			baseFile.mkdirs();
		}
		this.mHandler = mHandler;
	}
	
	public MeetingFileAdapter(Context context) {
		super(context);
		baseFile = new File(FileUtil.getBasePath(), "files");
		if (!baseFile.exists()) {
			baseFile.mkdirs();
		}
	}

	/**
	 * Shows a non-cancelable progress dialog whose only button aborts the transfer, then writes
	 * url into localFile. On completion the dialog is always dismissed; an error shows a toast,
	 * success opens the file.
	 */
	private void download(String url, final String fileName, final File localFile) {

		if (!isOn) {
			return;
		}
		TwDialogBuilder builder = new TwDialogBuilder(mContext);
		ProgressBar progressBar = builder.getProgressBar();
		final Dialog dialog = builder.setTitle(R.string.attention)
				.setMessage(R.string.download_file).setCancelable(false)
				.showProgress()
				.setPositiveButton(R.string.canel_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloading.cancel();
						downloading = null;
					}
				}).create();
		dialog.show();
		downloading = Ion.with(mContext, url)
				.progressBar(progressBar)
				.write(localFile)
				.setCallback(new FutureCallback<File>() {
					@Override
					public void onCompleted(Exception e, File result) {
						dialog.dismiss();
						if (e != null) {
							Toast.makeText(
									mContext,
									MyApp.getContext().getResources()
											.getString(R.string.download_file_failed),
									Toast.LENGTH_SHORT).show();
						} else {
							UtilsHelper.openFile(getContext(), fileName,
									localFile);
							// Once the file exists, rebinding switches this row's button label to
							// "open".
							notifyDataSetChanged();
						}
					}
				});
	}

	private void toDownload(String szDownPath, final String fileName,
			final File localFile) {
		// Builds the URL from base URL index 0 plus "postdata/" plus the path, e.g. szDownPath
		// "a/b.doc" gives base + "postdata/a/b.doc".
		final String url = String.format(MyApp.getInstance()
				.getFileBaseUrl(0) + "postdata/%s", szDownPath);
		// 判断网址是否存在
		MyApp.getInstance().getExcutorService().execute(new Runnable() {
			@Override
			public void run() {
				try {

					final URL url_ = new URL(url);
					HttpURLConnection httpUrl = (HttpURLConnection) url_
							.openConnection();
					// getResponseCode performs the request off the UI thread. Only 200 continues;
					// any other code shows a toast; an exception is only printed, with no message
					// to the user.
					int responseCode =

					httpUrl.getResponseCode();
					httpUrl.disconnect();
					if (responseCode == 200) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								download(url, fileName, localFile);
							}
						});
					} else {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										mContext,
										MyApp.getContext().getResources()
												.getString(R.string.file_noexist_nodownload),
										Toast.LENGTH_SHORT).show();
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										notifyDataSetChanged();

									}
								});

							}
						});
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void addAll(List<AttachFile> items) {
		// Replaces the whole list rather than appending.
		dataList.clear();
		dataList.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	protected void bindView(View convertView, Context context, int position) {
		AttachFile fm = getItem(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.imgView.setImageResource(FileUtil.getFileDrawable(fm.szFileName));
		holder.nameView.setText(fm.szFileName);
		String fileName = fm.szFileName;
		// The label chosen here is what onClick compares against, so the two must use the same
		// string resource.
		if (new File(baseFile, fileName).exists()) {
			holder.btnView.setText(R.string.open);
		} else {
			holder.btnView.setText(R.string.download);
		}
		// Carries the item to onClick through the shared listener.
		holder.btnView.setTag(fm);
	}

	/**
	 * Returns ulUpTime of the last item, or 0 when the list is empty.
	 */
	public long getLastRow() {
		if (isEmpty())
			return 0;
		AttachFile tu = getItem(getCount() - 1);
		return tu.ulUpTime;
	}

	@Override
	protected View newView(Context context, int index, ViewGroup viewGroup) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.telep_record_item, null);
		ViewHolder holder = new ViewHolder();
		holder.subView = (TextView) view.findViewById(R.id.num);
		holder.subView.setVisibility(View.GONE);
		holder.imgView = (ImageView) view.findViewById(R.id.icon);
		holder.nameView = (TextView) view.findViewById(R.id.tri_text_name);
		holder.btnView = (TextView) view.findViewById(R.id.tri_text_time);
		holder.timeView=(TextView) view.findViewById(R.id.time);
		// Sets the button's text color to white.
		holder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		holder.subView.setVisibility(View.GONE);
		holder.timeView.setVisibility(View.GONE);
		holder.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		// One listener, this adapter, serves every row; the item comes from the view's tag.
		holder.btnView.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	@Override
	public void onClick(View v) {
		AttachFile fm = (AttachFile) v.getTag();
		TextView tv = ((TextView) v);
		String fileName = fm.szFileName;
		File localFile = new File(baseFile, fileName);
		// Rejects names that resolve outside the base directory, e.g. szFileName "../x", showing
		// the failure toast instead of opening or downloading.
		if (!isInsideBase(localFile)) {
			Toast.makeText(
					mContext,
					MyApp.getContext().getResources()
							.getString(R.string.download_file_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The current button text decides the action: "open" opens the existing copy, anything
		// else starts the download flow.
		if (getContext().getResources().getString(R.string.open)
				.equals(tv.getText())) {
			UtilsHelper.openFile(getContext(), fm.szFileName, localFile);
		} else {
			toDownload(fm.szDownPath, fm.szFileName, localFile);
		}
	}

	private boolean isInsideBase(File file) {
		try {
			// The trailing separator keeps a sibling such as "files2" from matching the prefix
			// "files", and excludes the base directory itself. Failure to resolve a path counts as
			// outside.
			String base = baseFile.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}
	private static class ViewHolder {
		ImageView imgView;
		TextView nameView;
		TextView subView;
		TextView btnView;
		TextView timeView;
	}
	private String myName;
	private String otherName;
	public void setShowSubFlag(boolean showSubFlag, Handler handler, String otherName) {
		this.mHandler = handler;
		this.myName = (MyApp.getInstance().getAccount().getName());
		this.otherName = otherName;
	}
}
