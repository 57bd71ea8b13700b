/*
 * Shows a paged list of files exchanged with one contact, or the user's own device files when the
 * target id equals the user's id. onCreate registers the activity as the static file listener and
 * asks for the first page through requestData, which sends a request over PushSDK. The reply comes
 * back through one of three callbacks, which run on the UI thread and feed the parse methods that
 * fill the adapter. A 15 second timeout runnable covers first-page requests only, and scrolling to
 * the end asks for further pages keyed by the adapter's last row.
 */
package cn.com.quarelor.ldbook;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.FileListAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.listener.FileRoamListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.AutostartServer;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.io.File;

/**
 * 文件列表
 * 
 */
public class FileListActivity extends BaseActivity implements ConfigureTitleBar,
		OnClickListener, FileRoamListener {
	private Handler mHandler;
	private DownLoadMoreListView fileLV;
	public final static String ISUPDATE = "ISUPDATEISUPDATEISUPDATE";
	private FileListAdapter fileAdapter;
	/**
	 * Contact whose files are listed; when it equals myId, requestData asks for the device file
	 * list instead.
	 */
	private String targetId;
	private String myId;
	/**
	 * True from a first-page request until its success reply arrives, so that reply clears the
	 * adapter and cancels the timeout; later pages append.
	 */
	private boolean isFirst;
	private Button reLoadButton;
	private LinearLayout nofileTV;
	/**
	 * Total count from the latest success reply, compared with the adapter count to decide whether
	 * more pages exist.
	 */
	private int totalFile;
	private ImageView loadImgView;
	NameKeyStorage nameKeyStorage = new NameKeyStorage();

	@Override
	public String getBarTitle() {
		return getResources().getString(R.string.lwwj);
	}

	@Override
	public BarItem getRight() {
		return null;
	}

	@Override
	public BarItem getLeft() {
		BarItem left = new BarItem();
		left.drawable = R.drawable.back;
		left.listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				backClick();
			}
		};
		return left;
	}

	/**
	 * Cancels the pending timeout and drops the static listener before finishing, so late replies
	 * or the timeout do not touch this closed screen.
	 */
	private void backClick() {
		dismissProgressDialog();
		mHandler.removeCallbacks(timeOut);
		AutostartServer.fileListener = null;
		finish();
		// 结束页面时动画
		this.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_list);
		// Replies are delivered through this static listener. backClick and onDestroy set it back to null.
		AutostartServer.fileListener = this;
		mHandler = new Handler();
		targetId = getIntent().getStringExtra("targetId");
		myId = MyApp.getInstance().getAccount().getUserid();
		fileAdapter = new FileListAdapter(this);
		fileAdapter.setShowSubFlag(mHandler,
				getIntent().getStringExtra("targetName"));

		// Without a network the view is never initialised and no request is sent; the dialog's OK
		// button closes the activity.
		if (!NetworkUtil.isNetworkConnected(this)) {
			showHasnoNetwork();
			return;
		}
		initView();
		requestData(0);
	}

	private void initView() {
		reLoadButton = (Button) findViewById(R.id.btn_refersh);
		reLoadButton.setVisibility(View.GONE);
		reLoadButton.setOnClickListener(this);
		fileLV = (DownLoadMoreListView) findViewById(R.id.list);
		loadImgView = (ImageView) findViewById(R.id.image);
		AnimationDrawable anim2 = (AnimationDrawable) getResources()
				.getDrawable(R.drawable.image_loader);
		loadImgView.setImageDrawable(anim2);
		anim2.start();
		loadImgView.setVisibility(View.GONE);
		fileLV.setOnLoadMoreListener(loadListener);
		fileLV.setAdapter(fileAdapter);
		nofileTV = (LinearLayout) findViewById(R.id.status);
		nofileTV.setVisibility(View.GONE);
	}

	private DownLoadMoreListView.DownOnLoadMoreListener loadListener = new DownLoadMoreListView.DownOnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Equal counts mean every file is already shown, so the footer is reset without a
			// request. Otherwise the last row's id is the cursor for the next page.
			if (totalFile == fileAdapter.getCount()) {
				Toast.makeText(FileListActivity.this,
						getResources().getString(R.string.nodata_le),
						Toast.LENGTH_SHORT).show();
				fileLV.onLoadMoreComplete();
			} else {
				long lastId = fileAdapter.getLastRow();
				requestData(lastId);
			}
		}
	};

	/**
	 * Each message text is split on "||" into a server id, a name and a size. For example
	 * "abc123||report.pdf||2048" gives the URI base + "postdata/abc123", the name report.pdf and
	 * size 2048. Messages that are not file type, or have fewer than three parts, are skipped.
	 */
	private void parseData(Method.UserMsgInfoList2 msgInfos) {
		if (msgInfos.size() > 0) {
			Method.UserMsgInfo2 msgInfo;
			for (int i = 0; i < msgInfos.size(); i++) {
				msgInfo = (Method.UserMsgInfo2) msgInfos.get(i);
				if (msgInfo.typeMsg == Method.MessageType.MessageType_File) {
					String fileInfo = msgInfo.szText;
					String[] infos = fileInfo.split("\\|\\|");
					if (infos.length > 2) {
						FileMsgItem fileItem = new FileMsgItem();
						String fileName = localFileName(infos[1]);
						try {
							fileItem.setFileUri(MyApp.getInstance().getFileBaseUrl(0) + (String.format("postdata/%s", infos[0])));
							fileItem.setFileName(fileName);
							// A size that does not parse as a long falls to the catch and becomes
							// 0; the URI and name set above are kept.
							fileItem.setFileSize(Long.parseLong(infos[2]));
						} catch (Exception e) {
							fileItem.setFileSize(0);
						}
						fileItem.setCreateTime(msgInfo.ulMsgTime);
						fileItem.setSpeckId(msgInfo.szSrcUserID);
						fileItem.setSendTo(msgInfo.szDstUserID);
						String filePath = FileDownloadManager.getInstance().getBaseFile() + "/" + fileName;
						File file = new File(filePath);
						// A local copy whose length equals the reported size marks the item with
						// download state 2. A missing or different-length file leaves the default
						// state.
						if (file.exists()) {
							if ((file.length() == fileItem.getFileSize())) {
								fileItem.setDownload(2);
							}
						}
						fileAdapter.addItem(fileItem);
					}
				}
			}
			fileAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(
					FileListActivity.this,
					getResources().getString(R.string.nodata_le),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same parsing as parseData, applied to the device message list type.
	 */
	private void parseDeviceData(Method.UserDeviceMsgList msgInfos) {
		if (msgInfos.size() > 0) {
			Method.UserDeviceMsgInfo msgInfo;
			for (int i = 0; i < msgInfos.size(); i++) {
				msgInfo = (Method.UserDeviceMsgInfo) msgInfos.get(i);
				if (msgInfo.typeMsg == Method.MessageType.MessageType_File) {
					String fileInfo = msgInfo.szText;
					String[] infos = fileInfo.split("\\|\\|");
					if (infos.length > 2) {
						FileMsgItem fileItem = new FileMsgItem();
						String fileName = localFileName(infos[1]);
						try {
							fileItem.setFileUri(MyApp.getInstance().getFileBaseUrl(0) + (String.format("postdata/%s", infos[0])));	
							fileItem.setFileName(fileName);
							fileItem.setFileSize(Long.parseLong(infos[2]));
						} catch (Exception e) {
							fileItem.setFileSize(0);
						}
						fileItem.setCreateTime(msgInfo.ulMsgTime);
						fileItem.setSpeckId(msgInfo.szSrcUserID);
						fileItem.setSendTo(msgInfo.szSrcUserID);
						String filePath = FileDownloadManager.getInstance().getBaseFile() + "/" + fileName;
						File file = new File(filePath);
						if (file.exists()) {
							if ((file.length() == fileItem.getFileSize())) {
								fileItem.setDownload(2);
							}
						}
						fileAdapter.addItem(fileItem);
					}
				}
			}
			fileAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(
					FileListActivity.this,
					getResources().getString(R.string.nodata_le),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Keeps only the last path segment, so "a/b/report.pdf" becomes "report.pdf". It is appended
	 * to the download directory, and "." or ".." map to "_" so the name cannot refer to a
	 * directory.
	 */
	private static String localFileName(String name) {
		String fileName = new File(name).getName();
		if (".".equals(fileName) || "..".equals(fileName)) {
			return "_";
		}
		return fileName;
	}

	/**
	 * pageId 0 means a fresh first page: it sets isFirst, starts the 15 second timeout and shows
	 * the progress dialog. Nonzero ids only send the request. Each request asks for 15 items.
	 */
	private void requestData(long pageId) {
		if (pageId == 0) {
			isFirst = true;
			mHandler.postDelayed(timeOut, 15 * 1000);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgressDialog(R.string.geting_request_tip2);
				}
			});
		}
		byte[] body ;
		if(myId.equals(targetId)){
			body = SendRequest.UserDeviceFileMsg(myId, pageId, 15, -1);
		}else{
			body = SendRequest.UserFileMsg(myId, targetId, pageId, 15, -1);
		}
		
		PushSDK.getInstance().sendData(this, body );
	}

	private void showHasnoNetwork() {
		new TwDialogBuilder(this)
				.setTitle(R.string.notice)
				.setMessage(getResources().getString(R.string.nonet))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								FileListActivity.this.finish();
							}
						}).create().show();
	}

	/**
	 * OK hides the reload button and loader and requests the first page again; Cancel closes the
	 * activity.
	 */
	private void showloadfaileddialog() {
		new TwDialogBuilder(this)
				.setTitle(R.string.notice)
				.setMessage(getResources().getString(R.string.load_fail))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								reLoadButton.setVisibility(View.GONE);
								loadImgView.setVisibility(View.GONE);
								requestData(0);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								FileListActivity.this.finish();
							}
						}).create().show();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_refersh) { // 刷新
			reLoadButton.setVisibility(View.GONE);
			requestData(0);
			loadImgView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any timeout still queued, and clears the static listener only if it still points
		// at this instance.
		if (null != timeOut) {
			mHandler.removeCallbacks(timeOut);
		}
		if (AutostartServer.fileListener == this) {
			AutostartServer.fileListener = null;
		}
	}

	/**
	 * 从窗口分离时调用
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The shared ISUPDATE flag is true while this screen is resumed and false once its window
		// detaches.
		nameKeyStorage.putBoolean(ISUPDATE, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		nameKeyStorage.putBoolean(ISUPDATE, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backClick already finishes the activity; the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fires only when no first-page reply has cancelled it within 15 seconds. It replaces the
	 * progress dialog with the retry/cancel dialog.
	 */
	private Runnable timeOut = new Runnable() {

		@Override
		public void run() {
			dismissProgressDialog();
			showloadfaileddialog();
			loadImgView.setVisibility(View.GONE);
			reLoadButton.setVisibility(View.GONE);
		}
	};

	@Override
	public void OnUserFileMsgSuccess(int totalCount, Method.UserMsgInfoList2 vUserMsgInfoList) {
		// Work touching views is posted to the UI thread, since the callback may run on another
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isFirst) {
					isFirst = false;
					fileAdapter.clear();
					dismissProgressDialog();
					mHandler.removeCallbacks(timeOut);
					dismissProgressDialog();
					loadImgView.setVisibility(View.GONE);
					// An empty first page swaps the list for the no-file status view.
					if (vUserMsgInfoList.size() <= 0) {
						nofileTV.setVisibility(View.VISIBLE);
						fileLV.setVisibility(View.GONE);
					}
				}
				// totalFile is refreshed and the load-more footer reset before the items are
				// appended.
				totalFile = totalCount;
				fileLV.onLoadMoreComplete();
				parseData(vUserMsgInfoList);
			}
		});
	}

	@Override
	public void OnUserFileMsgFailed(String szErrMsg) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// On a first-page failure, the reload button is offered and the timeout and
				// progress dialog are cleared. The error text is toasted in every case.
				if(isFirst){
					reLoadButton.setVisibility(View.VISIBLE);
					mHandler.removeCallbacks(timeOut);
					dismissProgressDialog();
				}
				
				Toast.makeText(FileListActivity.this, szErrMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void OnUserDeviceFileMsgSuccess(int totalCount, Method.UserDeviceMsgList vUserDeivceMsgInfoList) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Same handling as the user-file success callback, except that an empty first page
				// does not switch to the status view.
				if (isFirst) {
					isFirst = false;
					fileAdapter.clear();
					dismissProgressDialog();
					mHandler.removeCallbacks(timeOut);
					dismissProgressDialog();
					loadImgView.setVisibility(View.GONE);
				}
				totalFile = totalCount;
				fileLV.onLoadMoreComplete();
				parseDeviceData(vUserDeivceMsgInfoList);
			}
		});
	}

}
