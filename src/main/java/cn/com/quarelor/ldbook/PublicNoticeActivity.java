/*
 * Runs a group-notice chat screen that sends text, voice, image, video and file messages to the
 * recipient ids kept as a JSON array in the tids of targetNotice. Text and voice messages end in
 * toForward, which saves the notice and a NoticeMsg row, builds a TCP payload and hands it to
 * PushSDK on the app executor. Images, videos and chosen files go through sendFile, which saves
 * and lists a NoticeMsg for the local path. Voice flows from the record button's touch events
 * through RecordingView and dismissListener to an HTTP upload whose reply is forwarded. Before
 * each save, an mId of -1 (meaning no stored notice yet) is cleared to null, and several paths
 * broadcast "im_notice_msg" after changes.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.adapter.EmojiPagerAdapter;
import cn.com.quarelor.ldbook.adapter.EnhancedAdapter;
import cn.com.quarelor.ldbook.adapter.NoticeMsgAdapter;
import cn.com.quarelor.ldbook.adapter.ToolGridAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.listener.EmojiListener;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.ldbook.util.SensitivewordFilter;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.widget.ChatListView;
import cn.com.quarelor.ldbook.widget.CircleIndicator;
import cn.com.quarelor.ldbook.widget.RecordingView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.write.activity.ChooseFileActivity;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.widget.WaterMarkWidget;

import com.activeandroid.Model;
import com.dalong.recordlib.RecordVideoActivity;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.FileEntity;
import org.json.JSONArray;
import org.json.JSONException;

public class PublicNoticeActivity extends BaseActivity implements
		ConfigureTitleBar, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String IMAGE_JPEG = "image/jpeg";
	/**
	 * Extra key under which the multi-image selector returns the chosen paths for request code
	 * 3040.
	 */
	public static final String EXTRA_RESULT = "select_result";
	/**
	 * Progress dialog created by uploadVideo and dismissed in the callback of iconVideoUpload, so
	 * those two methods must run in that order.
	 */
	private Dialog mDialog;

	private EditText msgText;
	/**
	 * 录音界面消失的监听器
	 */
	private View.OnClickListener dismissListener = new View.OnClickListener() {

		// Runs when the recording popup is dismissed. It stops the recording, then checks the
		// network, the record info, the file size and the duration, in that order. It then either
		// uploads the clip or deletes the file, depending on the isSend value left by the last
		// touch event.
		@Override
		public void onClick(View v) {
			// Nothing is sent when the view reports no active recording, so a dismissal with no
			// recording in progress is ignored.
			if (!recordingView.isRecording()) {
				return;
			}
			// When the view's auto flag is set, the timeout toast is shown first, but the stop and
			// send steps below still run.
			if (recordingView.isAutoFlag()) {
				Toast.makeText(PublicNoticeActivity.this,
						getString(R.string.audio_outtime), Toast.LENGTH_SHORT)
						.show();
			}
			recordingView.stopRecording();

			// This check comes after stopRecording, so the recording ends even without a network,
			// and the method returns before any upload.
			if (!UtilsHelper.haveInternet()) {
				ToastUtil.showMessage(PublicNoticeActivity.this,
						R.string.network_not_available);
				return;
			}
			Bundle bundle = recordingView.getRecordInfo();
			// A null bundle means the view has no usable record info; it gets the same short-audio
			// toast as a zero duration.
			if (bundle == null) {
				Toast.makeText(PublicNoticeActivity.this,
						getString(R.string.audio_short), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final File recordFile = (File) bundle.getSerializable("record_file");
			// A file that exists but holds zero bytes is rejected before the duration is read.
			if (recordFile.length() == 0) {
				// 录音文件为空
				Toast.makeText(PublicNoticeActivity.this,
						getString(R.string.audio_author), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final int recordTime = bundle.getInt("time_count");

			// isSend is set on ACTION_DOWN and updated on ACTION_MOVE in onTouch, so it holds the
			// value from the last touch. A finger that ended above or left of the button cancels the send.
			if (isSend) {// 发送
				// Only a positive duration is uploaded; otherwise the file is deleted and the log
				// line records whether the deletion succeeded.
				if (recordTime > 0) {
					// Only the file name is stored as the path; sendRecordMsg turns it back into a
					// full path through the adapter's recorder loader. Type 2 selects the voice
					// branch in toForward.
					RecordMsgItem msg = new RecordMsgItem();
					msg.setIsSend(true);
					msg.setMsg(DateUtil.formatTimeByS(recordTime));
					msg.setRecordFilePath(recordFile.getName());
					msg.setRecordTime(recordTime);
					msg.setTime(DateUtil.currentTime());
					msg.setType(2);
					sendRecordMsg(msg);
				} else {
					// 文件太短，不发送
					Log.e("PublicNoticeActivity", getString(R.string.wjtdscwjsfcg)
							+ FileUtil.deleteFile(recordFile));
					Toast.makeText(PublicNoticeActivity.this,
							getString(R.string.audio_short), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// 取消发送
				Log.e("PublicNoticeActivity", getString(R.string.qxfsscwjsfcg)
						+ FileUtil.deleteFile(recordFile));
			}
		}
	};

	/**
	 * Handles every voice upload response for this activity. It reads the pending message from
	 * mSendMsg, which sendRecordMsg sets just before posting, so only one pending voice message is
	 * tracked at a time.
	 */
	private AsyncHttpResponseHandler recordResponseHandler = new TextHttpResponseHandler() {

		public void onFailure(Throwable error, String content) {
			try {
				if (uploadDialog != null) {
					uploadDialog.dismiss();
				}
			} catch (Exception e1) {
			}
			error.printStackTrace();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String result) {
			try {
				if (uploadDialog != null) {
					uploadDialog.dismiss();
				}
			} catch (Exception e1) {
			}
			// A reply of length 0 or 1 counts as failure. For example, "p||t" splits into
			// ["p","t"]: t becomes the message text and p becomes the stored record path.
			if (result.length() > 1) {
				// split takes a regex, so each pipe is escaped; an unescaped "||" would match the
				// empty string between characters.
				String[] arr = result.split("\\|\\|");
				mSendMsg.setMsg(arr[1]);
				mSendMsg.setRecordFilePath(arr[0]);
				toForward(mSendMsg);
			} else {
				Toast.makeText(PublicNoticeActivity.this,
						getString(R.string.audio_send_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String content,
				Throwable error) {
			try {
				if (uploadDialog != null) {
					uploadDialog.dismiss();
				}
			} catch (Exception e1) {
			}
			error.printStackTrace();
		}

	};
	/**
	 * Notice being composed. Its tids hold the recipient JSON array, and its mId comes from the
	 * "nid" extra, with -1 when there is none.
	 */
	private NoticeList targetNotice;
	private ChatListView listView;
	/**
	 * Written by onTouch on down and move events, and read by dismissListener to choose between
	 * sending and cancelling.
	 */
	private boolean isSend;
	/**
	 * Holds the list rows. sendFile, toForward, the refresh receiver and onRefresh all append to
	 * it and then scroll.
	 */
	private NoticeMsgAdapter adapter;
	private GridView gridView;
	private RecordingView recordingView;

	/**
	 * Configured with a 30-second timeout in onCreate and used only by sendRecordMsg.
	 */
	private AsyncHttpClient httpClient;

	/**
	 * Voice message awaiting its upload reply; recordResponseHandler completes it and passes it to
	 * toForward.
	 */
	private RecordMsgItem mSendMsg;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Non-null only when the app's keyword type is 1; sendMsgClick then masks matches with "*".
	 */
	private SensitivewordFilter wordFilter;

	/**
	 * Path of the image currently being sent, written by onActivityResult and passed to sendFile.
	 */
	private String imagePath;

	private Dialog uploadDialog;

	/**
	 * Last multi-image selection, offered back to the selector as its default list and cleared
	 * after its images are sent.
	 */
	private ArrayList<String> mSelectPaths;

	/**
	 * Created in onCreate without reference counting and released in onDestroy if it is held.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager powerManager;

	/**
	 * Directory from FileUtil.getVideoPath; both video upload stages resolve their files against
	 * it.
	 */
	private File videoFile;

	private View inputEditView; // 输入框界面的根View
	/**
	 * Same view as inputEditView, since both use R.id.input_edit. Its top edge is watched to
	 * detect keyboard changes.
	 */
	private View bottomBar;
	private AdapterView.OnItemClickListener toolClickListener = new AdapterView.OnItemClickListener() {
		// Grid items have no ids of their own, so each click is routed by the drawable resource of
		// the clicked BarItem. The draw item has no action.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {

			int id = ((BarItem) parent.getItemAtPosition(position)).drawable;
			if (id == R.drawable.emoji) {
				gridView.setVisibility(View.GONE);
				emojiLinearLayout.setVisibility(View.VISIBLE);
			} else if (id == R.drawable.image) {
				MainTabActivity.KEEPFLAG = true;
				doSelectMultiPhoto();
			} else if (id == R.drawable.photo) {
				// 拍照
				MainTabActivity.KEEPFLAG = true;
				doTakePhoto();
			} else if (id == R.drawable.darw) { // 涂鸦

			} else if (id == R.drawable.video_play) {
				toRecordVideo();

			} else if (id == R.drawable.file) {
				chooseFile();
			}
		}
	};
	/**
	 * Camera output path set by doTakePhoto, read when the camera result carries no data Uri.
	 */
	private String tempImgPath;

	/**
	 * Stays -1 until the first global layout records the input bar's top edge.
	 */
	private int originTop = -1;
	// 每当软键盘显示或隐藏的时候都会使输入框的上边界发生改变，从而可以实现让消息列表滑动到底部的目的。

	public void changeInputClick(View v) {
		// Both panels are hidden first, so either mode starts with only the input row showing. The
		// button background then swaps to show the other mode.
		emojiLinearLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		if (msgText.getVisibility() == View.VISIBLE) {
			msgText.setVisibility(View.GONE);
			findViewById(R.id.record_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.send).setVisibility(View.GONE);
			v.setBackgroundResource(R.drawable.btn_keyboard);
		} else {
			msgText.setVisibility(View.VISIBLE);
			msgText.setCursorVisible(true);
			msgText.requestFocus();
			findViewById(R.id.record_btn).setVisibility(View.GONE);
			findViewById(R.id.send).setVisibility(View.VISIBLE);
			v.setBackgroundResource(R.drawable.skin_aio_voice_nor);
		}
	}

	/**
	 * Request code 3025 is handled in onActivityResult by reading the "path" extra.
	 */
	public void chooseFile() {
		Intent intent = new Intent(this, ChooseFileActivity.class);
		startActivityForResult(intent, 3025);
	}

	/**
	 * Allows up to five images in multi-select mode without the camera; onActivityResult handles
	 * the result under request code 3040.
	 */
	protected void doSelectMultiPhoto() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", false);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 5);
		// 设置模式：多选
		intent.putExtra("select_count_mode", 1);
		// 默认选择
		if (mSelectPaths != null && mSelectPaths.size() > 0) {
			// onActivityResult clears mSelectPaths after sending, so this preselection only has
			// items when that loop returned early on a failed thumbnail.
			intent.putExtra("default_list", mSelectPaths);
		}
		startActivityForResult(intent, 3040);
	}

	/**
	 * 照相
	 * */
	protected void doTakePhoto() {
		// An empty file is created at a fresh temp path and passed as EXTRA_OUTPUT. Request 3023
		// then falls back to tempImgPath when the returned intent has no Uri.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

		// 生成的照片临时保存
		tempImgPath = FileUtil.tempPicPath();
		File f = new File(tempImgPath);
		try {
			// A failure to create the file is only logged, and the camera is still launched with
			// the same Uri.
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(intent, 3023);
	}

	@Override
	public String getBarTitle() {
		return getString(R.string.groups_send);
	}

	@Override
	public BarItem getLeft() {
		BarItem bi = new BarItem();
		bi.drawable = R.drawable.back;
		// Back button on the title bar: finishes, broadcasts "im_notice_msg" and hides the
		// keyboard, like the back key path in onKeyDown.
		bi.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicNoticeActivity.this.finish();
				Intent intent = new Intent("im_notice_msg");
				sendBroadcast(intent);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
			}
		};
		return bi;
	}

	public String getPath(Uri uri) {
		// Resolves a content Uri to a file path through the MediaStore DATA column. It throws if
		// the query returns no cursor and returns null when the cursor has no rows.
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor == null) {
			throw new RuntimeException(String.format(
					"Could not resolve file name for url: %s", uri.toString()));
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(0);// 0是column index，放到第几列
		} finally {
			// The finally block closes the cursor on both return paths.
			cursor.close();
		}
	}

	/**
	 * 选择图片的Intent
	 *
	 * @return
	 */
	public Intent getPhotoPickIntent() {
		return new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	@Override
	public BarItem getRight() {
		// Opens PersonActivity with the current tids JSON; the edited list returns under request
		// code 3039.
		BarItem bi = new BarItem();
		bi.title = getString(R.string.renyuan);
		bi.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublicNoticeActivity.this,
						PersonActivity.class);
				intent.putExtra("pids", targetNotice.getTids());
				startActivityForResult(intent, 3039);
			}
		};
		return bi;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is Activity.RESULT_CANCELED, so a cancelled picker returns before any data is read.
		if (resultCode == 0) {
			return;
		}
		// 3023 is the camera request from doTakePhoto; 3021 and 3024 share this image handling.
		if (requestCode == 3021 || requestCode == 3023 || requestCode == 3024) {// 选择图片/拍照
			// The data Uri is used unless this is a camera result without one. For example, a 3023
			// result whose getData() is null goes to the tempImgPath branch below.
			if (data != null && (data.getData() != null || requestCode != 3023)) {
				Uri uri = data.getData();
				boolean drawBoolean = data.getBooleanExtra("drawFlag", false);
				// For a drawing result, the Uri string itself is the image path, and a thumbnail
				// is built from it at once.
				if (drawBoolean) {
					imagePath = uri.toString();
					localThumb = ImageLoaderPro.createThumbImage(imagePath);
				} else {
					if (uri == null) {
						return;
					}
					String uriString = uri.toString();
					if (uriString.startsWith("file:///")) {
						imagePath = uriString.substring(7);
					} else {
						imagePath = getPath(uri);
					}
				}
			} else {
				localThumb = ImageLoaderPro.createThumbImage(tempImgPath);
				if (localThumb == null) {
					ToastUtil.showMessage(this, getString(R.string.cjsltsb));
					return;
				}
				imagePath = tempImgPath;
			}

			// err receives the MIME type from Utils.getMIMEType and stays null when no path was
			// resolved.
			String err = null;
			if (imagePath != null) {
				File file = new File(imagePath);
				err = Utils.getMIMEType(file);
			}
			// The image is sent when it is a drawing or its MIME type starts with "image";
			// anything else only shows a tip.
			if ((data != null && data.getBooleanExtra("drawFlag", false))
					|| (err != null && err.startsWith("image"))) {
				sendFile(imagePath, 0, "");
			} else {
				ToastUtil.showMessage(this, R.string.chose_img_tip);
			}

		} else if (requestCode == 3025) {
			// Chosen file: checks the size limit, existence and non-zero length, and the network,
			// then sends it as type 2.
			String filePath = data.getStringExtra("path");
			File fileTemp = new File(filePath);
			// The size check comes first; a missing file has length 0, so it passes here and is
			// caught by the next check.
			if (fileTemp.length() > MyApp.defaultLimitSize) {
				ToastUtil.showMessage(this, R.string.file_size_limit_tip);
				return;
			}
			if ((!fileTemp.exists()) || (fileTemp.length() == 0)) {
				ToastUtil.showMessage(this, R.string.file_empty_err);
				return;
			}
			if (!UtilsHelper.haveInternet()) {
				ToastUtil.showMessage(this, R.string.network_not_available);
				return;
			}
			sendFile(fileTemp.getAbsolutePath(), 2, "");
		} else if (requestCode == 3035) {
			// Recorded video: the extras TAKE_VIDEO_PATH and VIDEO_SCREENSHOT become the path and
			// the content of a type 1 send.
			if (!UtilsHelper.haveInternet()) {
				ToastUtil.showMessage(this, R.string.network_not_available);
				return;
			}
			String videoPath = data.getStringExtra("TAKE_VIDEO_PATH");
			String screenshot = data.getStringExtra("VIDEO_SCREENSHOT");
			sendFile(videoPath, 1, screenshot);
		} else if (requestCode == 3039) { // 人员
			// Recipient list changed: the new tids are stored and a short name summary is rebuilt
			// from the person cache.
			String pids = data.getStringExtra("pids");
			targetNotice.setTids(pids);
			Map<String, PersonPojo> personsCache = IMCache.getInstance()
					.getPersonsCache();
			JSONArray sArr;
			try {
				sArr = new JSONArray(targetNotice.getTids());
				String tempNames = "";
				for (int i = 0; i < sArr.length(); i++) {
					String name = "";
					// An id missing from the cache adds an empty name, so the summary can read
					// like "a,,c".
					if (personsCache.containsKey(sArr.getString(i))) {
						name = personsCache.get(sArr.getString(i)).getName();
					}
					// Only the first four names are collected, and "..." is added once there are
					// more than four ids. For example, six ids give "a,b,c,d...".
					if (i < 4) {
						tempNames = tempNames.length() == 0 ? name : tempNames
								+ "," + name;
					} else {
						break;
					}
				}
				if (sArr.length() > 4) {
					tempNames += "...";
				}
				targetNotice.setPersonNames(tempNames);

				// Only a notice that already has a row is saved and announced here; a new notice
				// keeps the updated tids in memory until its first send saves it.
				if (targetNotice.mId == -1) {
					targetNotice.mId = null;
				}
				if (targetNotice.mId != null) {
					targetNotice.save();
					Intent intent = new Intent("im_notice_msg");
					sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
		} else if (requestCode == 3040) {
			if (data != null) {
				ArrayList<String> mes = data.getStringArrayListExtra(EXTRA_RESULT);
				mSelectPaths = mes;
				// Each selected path becomes its own image message. A failed thumbnail stops the
				// loop, leaving any remaining paths unsent and the selection uncleared.
				for (String path : mes) {
					if (path == null) continue;
					imagePath = path;
					localThumb = ImageLoaderPro.createThumbImage(imagePath);
					if (localThumb == null) {
						ToastUtil.showMessage(this, getString(R.string.cjsltsb));
						return;
					}
					sendFile(imagePath, 0, "");
				}
				if (mSelectPaths != null && mSelectPaths.size() > 0) {
					mSelectPaths.clear();
				}
			}

		}
	}

	/**
	 * Second stage of the video send, run after uploadVideo. It uploads the file named by
	 * getVideoUrl from videoFile. On success, the first "||" part of the reply becomes the video
	 * URL and the message is forwarded; on error, toReSendVideo offers a retry.
	 */
	private void iconVideoUpload(final VideoMsgItem fileMsg, final Intent data) {
		final File file = new File(videoFile + "/" + fileMsg.getVideoUrl());
		Ion.with(
				this,
				String.format(MyApp.getInstance()
						.getFileBaseUrl(1)
						+ "postdata?type=%s&other=%s", "file", "1"))
				.setMultipartFile("attachment", file)
				.asString()
				.setCallback(new com.koushikdutta.async.future.FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (e == null) {
							try {
								mDialog.dismiss();
							} catch (Exception e1) {
							}
							String[] fi = result.split("\\|\\|");
							if (fi.length > 0) {
								String url = fi[0];
								fileMsg.setVideoUrl(url);
								String path = String.format(MyApp
										.getInstance()
										.getFileBaseUrl(0)
										+ "postdata/%s", url);
								// The local file is renamed inside videoFile to the MD5 of the
								// download URL, built from getFileBaseUrl(0) and the returned
								// name.
								String md5Name = Md5.encode(path);
								File destFile = new File(videoFile, md5Name);
								file.renameTo(destFile);
								// After a successful rename the old path no longer exists, so this
								// delete only has an effect when the rename failed.
								file.delete();
								// 消息入库，发送
								toForward(fileMsg);
							} else {
								toReSendVideo(data);
							}

						} else {
							try {
								mDialog.dismiss();
							} catch (Exception e1) {

							}
							toReSendVideo(data);
						}
					}
				});
	}

	/**
	 * 发送图片/视频/文件
	 * */
	private void sendFile(String path, int type, String screenPath) {
		// Records an outgoing image, video or file message. It parses the recipients, stamps the
		// notice, fills content by type, saves the notice and then the message, and appends the
		// row. An empty path does nothing. Any exception, including bad tids JSON, ends in the
		// send_fail toast.
		try {
			if (!TextUtils.isEmpty(path)) {
				String tids = targetNotice.getTids();
				Method.StrList pids = new Method.StrList();
				JSONArray sArr = new JSONArray(tids);
				for (int i = 0; i < sArr.length(); i++) {

					pids.add(sArr.getString(i));
				}

				if (targetNotice.mId != null && targetNotice.mId == -1) {
					targetNotice.mId = null;
				}

				File file = new File(path);
				NoticeMsg messageItem = new NoticeMsg();

				targetNotice.setCreateTime(DateUtil.msgCurrentTime());
				if (type == 0) {
					targetNotice.setLastMsg(getString(R.string.image_info));
					// Content formats are "||path" for images, "screenshot||" for videos and
					// "name||size" for files; for example, a 2048-byte a.pdf gives "a.pdf||2048".
					messageItem.setContent("||" + path);
					messageItem.setLocalThumb(localThumb);
					messageItem.setLocalPath(path);
				} else if (type == 1) {
					targetNotice.setLastMsg(getString(R.string.mvideo));
					messageItem.setContent(screenPath + "||");
					messageItem.setFilePath(path + "||");
					messageItem.setLocalPath(path);
				} else if (type == 2) {
					targetNotice.setLastMsg(getString(R.string.mfileinfo));
					messageItem.setContent(file.getName() + "||" + file.length());
					messageItem.setFilePath(path);
					messageItem.setLocalPath(path);
					// Only file messages set the upload flag.
					messageItem.setUploadFlag(true);
				}

				// Send types 0, 1 and 2 are stored as message types 1, 5 and 3.
				if (type == 0) {
					messageItem.setMsgType(1);
				} else if (type == 1) {
					messageItem.setMsgType(5);
				} else if (type == 2) {
					messageItem.setMsgType(3);
				}
				messageItem.setCreateTime(Utils.getTrueTime(MyApp.getInstance().getCurrentTime()));
				// The notice is saved before setNid, so a new notice already has the id the
				// message row points to.
				targetNotice.save();
				messageItem.setNid(targetNotice.getId());
				messageItem.setTargets(pids);
				messageItem.save();

				adapter.addItem(messageItem);
				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			ToastUtil.showMessage(this, R.string.send_fail);
		}
	}

	/**
	 * 发送语音消息
	 *
	 * @param mSendMsg
	 */
	private void sendRecordMsg(RecordMsgItem mSendMsg) {
		int recordTime = mSendMsg.getRecordTime();

		// The duration goes in the "other" parameter, so a 5-second clip posts to
		// "...postdata?type=sound&other=5" with the raw file as the body.
		String url = String.format(MyApp
				.getInstance()
				.getFileBaseUrl(1)
				+ "postdata?type=%s&other=%s", "sound", recordTime);

		FileEntity entity;
		try {
			File recordFile = new File(adapter.getRecorderLoader().getRecordFile(mSendMsg.getRecordFilePath()));
			entity = new FileEntity(recordFile, "binary/octet-stream");
			// Assigned before the post, so recordResponseHandler completes this message and not an
			// earlier one.
			this.mSendMsg = mSendMsg;
			httpClient.post(this, url, entity, null, recordResponseHandler);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 转发
	 *
	 * @param item
	 *            转发的消息内容
	 */
	private void toForward(final SimpleMsgItem item) {

		// Common send path. It builds the recipient list and a MessagePojo, chooses the body for
		// the message type, saves the notice and a NoticeMsg, and encodes a TCP message. It then
		// tracks the message, sends it off the UI thread, appends the row, updates conversations,
		// broadcasts the refresh actions and hides the keyboard.
		String tids = targetNotice.getTids();
		Method.StrList tidsList2 = new Method.StrList();
		try {
			JSONArray sArr = new JSONArray(tids);
			for (int i = 0; i < sArr.length(); i++) {
				tidsList2.add(sArr.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		MessagePojo sendPojo = new MessagePojo();
		sendPojo.setIssend(1);
		sendPojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		sendPojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");
		sendPojo.setMsgType(item.getType());

		Method.MessageType mesType = null;
		String msgBody = "";

		String conversationStr = "";
		if (item.getType() == 0) {
			sendPojo.setContent(item.getMsg());
			conversationStr = item.getMsg();
			msgBody = item.getMsg();
			mesType = Method.MessageType.MessageType_Text;
		} else if (item.getType() == 2) {
			RecordMsgItem recordMsgItem = (RecordMsgItem) item;
			sendPojo.setContent(recordMsgItem.getMsg());
			sendPojo.setFilePath(recordMsgItem.getRecordFilePath());
			msgBody = recordMsgItem.getRecordFilePath() + "||" + recordMsgItem.getMsg();
			mesType = Method.MessageType.MessageType_Sound;
			conversationStr = getString(R.string.audio_info);
		}

		if (targetNotice.mId != null && targetNotice.mId == -1) {
			targetNotice.mId = null;
		}

		targetNotice.setCreateTime(DateUtil.msgCurrentTime());
		targetNotice.setLastMsg(conversationStr);
		// The notice is saved first, so getId() below is set even for a new notice.
		targetNotice.save();

		PersonModel person = MyApp.getInstance().getAccount();
		int sdid = 0;
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.fontColor = 0;
		fontInfo.szFontType = "";

		String newMsgID = null;
		NoticeMsg sendItem = new NoticeMsg();
		sendItem.setNid(targetNotice.getId());
		sendItem.setContent(sendPojo.getContent());
		// For type 3, the locally uploaded file path is stored instead of the pojo's file path.
		if (item.getType() == 3) {
			FileMsgItem fmi = (FileMsgItem) item;
			sendItem.setFilePath(fmi.getLocalFile());
		} else {
			sendItem.setFilePath(sendPojo.getFilePath());
		}
		sendItem.setMsgType(sendPojo.getMsgType());
		sendItem.setCreateTime(Utils.getTrueTime(sendPojo.getCreateTime()));
		sendItem.setSendBody(msgBody);
		sendItem.save();
		// The row id from save() becomes the key under which MessageTracker follows this message.
		sdid = sendItem.getId().intValue();
		newMsgID = TimeBasedUUIDGenerator.generateId().toString();

		// 封装TCP消息
		byte[] msg = RequestTCPMessage.MultipleUsersMessage2(person.getUserid(),
				person.getName(), mesType, msgBody, fontInfo, tidsList2,
				newMsgID);
		// An empty payload finishes the screen with a send_fail toast; the notice and message rows
		// saved above are left in place.
		if (msg == null || msg.length == 0) {
			finish();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
			Toast.makeText(this, getString(R.string.send_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 消息入跟踪
		MessageTracker.getInstance().trackMsg(String.valueOf(sdid),
				sendItem.getCreateTime(), 1);
		final byte[] finalMsg = msg;
		// sendData runs on the app executor so the UI thread is not blocked.
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				PushSDK.getInstance().sendData(getApplication(), finalMsg);
			}
		});

		adapter.addItem(sendItem);
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);

		// 刷新会话
		ConversationPojo.saveBatchWithTime(tidsList2, conversationStr, Utils.getServerTime(System.currentTimeMillis()));

		Intent action_group = new Intent("zwtx_action_load");
		sendBroadcast(action_group);

		Intent action_group_notice = new Intent("im_notice_msg");
		sendBroadcast(action_group_notice);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
	}

	/**
	 * 重新发送视频消息
	 * */
	private void toReSendVideo(final Intent dataTemp) {
		// Asks whether to retry. OK re-runs uploadVideo with the same intent, starting both upload
		// stages again; Cancel only closes the dialog.
		new TwDialogBuilder(PublicNoticeActivity.this)
				.setTitle(R.string.attention)
				.setMessage(getString(R.string.wspfssb))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								uploadVideo(dataTemp);
							}
						}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * 录制视频
	 * */
	private void toRecordVideo() {
		// 录制视频
		String SDPath = FileUtil.getVideoPath().getAbsolutePath();
		Intent intent = new Intent(this, RecordVideoActivity.class);
		// The output file is named by the current millis, such as "1700000000000.mp4", in the
		// video directory; the result comes back under request code 3035.
		intent.putExtra("video_path", SDPath
				+ File.separator + System.currentTimeMillis() + ".mp4");
		startActivityForResult(intent, 3035);
	}

	/**
	 * 发送文件消息
	 * */
	private void toSendMsg(String resultString, File file) {
		// Expects a reply of "uri||name||size", such as "u||a.pdf||2048", which becomes a type 3
		// FileMsgItem that is forwarded.
		String[] fi = resultString.split("\\|\\|");
		if (fi.length > 1) {
			FileMsgItem rm = new FileMsgItem();
			rm.setFileName(fi[1]);
			rm.setFileUri(fi[0]);
			rm.setFileSize(Long.parseLong(fi[2]));
			rm.setLocalFile(file.getAbsolutePath());
			rm.setType(3);
			toForward(rm);
		} else {
			Toast.makeText(PublicNoticeActivity.this,
					getString(R.string.upload_fail_retry), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 上传文件消息
	 * */
	private Future<String> stringFuture = null;

	private void uploadFile(final File file) {
		// The "other" parameter is the URL-encoded "name||size". For example, a.pdf of 2048 bytes
		// gives "a.pdf%7C%7C2048".
		String url = String
				.format(MyApp.getInstance()
						.getFileBaseUrl(1)
						+ "postdata?type=%s&other=%s",
						"file", URLEncoder.encode(file.getName()
								+ "||" + file.length()));
		TwDialogBuilder dialogBuilder = new TwDialogBuilder(this);

		// The dialog cannot be cancelled by touch. Its button cancels the stored future and clears
		// the field, so a later upload starts fresh.
		final Dialog progressDialog = dialogBuilder.setTitle(R.string.attention)
				.setMessage(R.string.upload_file).setCancelable(false)
				.showProgress()
				.setPositiveButton(R.string.canel_upload, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stringFuture.cancel();
						stringFuture = null;
					}
				}).create();
		progressDialog.show();
		ProgressBar progressBar = dialogBuilder.getProgressBar();
		progressBar.setProgress(0);
		// Ion reports the upload progress on the dialog's bar, which starts at 0.
		stringFuture = Ion
				.with(MyApp.getInstance().getAPP().getApplicationContext(), url)
				.uploadProgressBar(progressBar)
				.setMultipartFile("attachment", file)
				.asString();
		stringFuture
				.setCallback(new com.koushikdutta.async.future.FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						// The dialog is closed before the result is checked, so it goes away on
						// both success and error.
						progressDialog.dismiss();
						if (e == null) {
							toSendMsg(result, file);
						} else {
							Toast.makeText(PublicNoticeActivity.this,
									getString(R.string.upload_fail_retry),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 发送视频文件
	 * */
	private void uploadVideo(final Intent data) {
		// First stage of the video send. It uploads the file named by the "imgfile" extra from
		// videoFile, replaces the message text with the server's name for it, then calls
		// iconVideoUpload for the file named by "videofile". A missing "videofile" only shows a
		// toast.
		String videoPath = data.getStringExtra("videofile");
		if (!TextUtils.isEmpty(videoPath)) {
			final VideoMsgItem fileMsg = new VideoMsgItem();
			fileMsg.setIsSend(true);
			fileMsg.setMsg(data.getStringExtra("imgfile"));
			fileMsg.setVideoUrl(videoPath);
			fileMsg.setTime(DateUtil.currentTime());
			fileMsg.setType(5);

			mDialog = new TwDialogBuilder(PublicNoticeActivity.this)
					.setTitle(R.string.attention)
					.setMessage(R.string.word_submiting).setRotate().create();
			mDialog.show();
			final File file = new File(videoFile + "/" + fileMsg.getMsg());
			Ion.with(
					PublicNoticeActivity.this,
					String.format(MyApp
							.getInstance()
							.getFileBaseUrl(1)
							+ "postdata?type=%s&other=%s",
							"file", "1"))
					.setMultipartFile("attachment", file)
					.asString()
					.setCallback(new FutureCallback<String>() {
						@Override
						public void onCompleted(Exception e, String result) {
							if (e == null) {

								String[] fi = result.split("\\|\\|");
								if (fi.length > 0) {
									fileMsg.setMsg(fi[0]);
									iconVideoUpload(fileMsg, data);
								} else {
									toReSendVideo(data);
								}
							} else {
								toReSendVideo(data);
							}
						}
					});

		} else {
			Toast.makeText(this, getString(R.string.splzsb),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 接收通知广播，刷新消息
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Registered in onCreate and unregistered in onDestroy. On the refresh action it reloads
		// the first page in the background and replaces the list contents.
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("zwtx_action_refersh_current_msg".equals(intent
					.getAction())) {
				new ExpandAsyncTask<Object, Void, List<NoticeMsg>>() {
					@Override
					protected List<NoticeMsg> doInBackground(Object... params) {
						// A notice without a row is queried with "-1", the same value onCreate
						// uses when no "nid" extra is given.
						if (targetNotice.getId() != null) {
							return NoticeMsg.queryNoticeMsg(String
									.valueOf(targetNotice.getId()), 0);
						} else {
							return NoticeMsg.queryNoticeMsg(String.valueOf(-1), 0);
						}
					}

					@Override
					protected void onPostExecute(List<NoticeMsg> result) {
						super.onPostExecute(result);
						// The list is cleared before adding, so rows already shown are not listed
						// twice.
						adapter.clear();
						adapter.addLoadContents(result);
						adapter.notifyDataSetChanged();
						listView.setSelection(adapter.getCount() - 1);
					}
				}.executeExpand();
			}
		}
	};
	/**
	 * File path from the "imgPath" extra. It is URL-decoded and sent as a file one second after
	 * onCreate.
	 */
	private String imgPath;
	/**
	 * Thumbnail built while handling a picked image; sendFile attaches it to type 0 messages.
	 */
	private ImageLoaderPro.LocalThumb localThumb = null;
	private EmojiListener emojiListener = new EmojiListener() {

		@Override
		public void addEmoji(Emoji emoji) {
			// The delete key emoji runs Smilies.delEditText on the whole text and moves the cursor
			// to the end.
			if (emoji.value == R.drawable.emoji_del) {
				msgText.setText(Smilies.delEditText(msgText.getText().toString()));
				Selection.setSelection(msgText.getText(), msgText.getText()
						.length());
				msgText.requestFocus();
			} else {
				int index = msgText.getSelectionStart(); // 获取光标所在位置
				Editable edit = msgText.getText(); // 获取EditText的文字
				edit.insert(index, emoji.key);
				// Keys that do not start with "/" are sent at once as a message; keys starting
				// with "/" stay in the text box.
				if (!emoji.key.startsWith("/")) {
					sendMsgClick(null);
				}
			}
		}

	};

	private RelativeLayout emojiLinearLayout;

	/**
	 * Builds the screen: watermark, keyword filter, layout watcher, wake lock, notice from extras,
	 * input and touch listeners, recording popup, tool grid, emoji pager and first page of
	 * messages. It then registers the refresh receiver and may schedule an incoming file send.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_chat);
		imgPath = getIntent().getStringExtra("imgPath");
		WaterMarkWidget mark = (WaterMarkWidget) findViewById(R.id.mark);
		// The watermark is shown only when the mark type is 1, and drawn deeper when the
		// DEEPER_WATER_MARK constant is 1.
		if (MyApp.getInstance().getMarkType() == 1) {
			mark.setVisibility(View.VISIBLE);
			mark.setMark(MyApp.getInstance().getAccount().getUsername(), Constant.getValue("DEEPER_WATER_MARK", 0) == 1);
		}

		if (MyApp.getInstance().getKeywordType() == 1) {
			wordFilter = new SensitivewordFilter();
		}

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		inputEditView = findViewById(R.id.input_edit);

		bottomBar = findViewById(R.id.input_edit);
		ViewTreeObserver viewTreeObserver = bottomBar.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 初始化原始布局的top属性
						if (originTop == -1) {
							originTop = bottomBar.getTop();
						} else if (originTop != bottomBar.getTop()) {
							// Any later change in the bar's top edge, for example when the
							// keyboard opens, scrolls the list to its last item.
							listView.smoothScrollToPosition(listView.getCount() - 1);
						}
					}
				});
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE,
				"com.csipsimple.onIncomingCall");

		// Without reference counting, one release in onDestroy frees the lock however many times
		// it was acquired.
		mWakeLock.setReferenceCounted(false);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设备录音根目录
		FileUtil.getBasePath();
		// 视频文件目录
		videoFile = FileUtil.getVideoPath();

		targetNotice = (NoticeList) getIntent().getSerializableExtra("tid");
		if (targetNotice == null) {
			targetNotice = new NoticeList();
		}
		// mId is always overwritten from "nid", even when a notice came in the "tid" extra; -1
		// stands for no stored notice.
		targetNotice.mId = getIntent().getLongExtra("nid", -1);

		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30 * 1000);
		msgText = (EditText) findViewById(R.id.msg_box);
		msgText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Every non-down key event is consumed, so only down events reach the checks
				// below.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}

				// Delete is handled with Smilies.delEditText and consumed, so the default
				// one-character delete does not also run.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					msgText.setText(Smilies.delEditText(msgText.getText().toString()));
					Selection.setSelection(msgText.getText(), msgText.getText().length());
					msgText.requestFocus();
					return true;
				}
				return false;
			}
		});

		// Record button touches go to this activity's onTouch, which drives the recording popup.
		findViewById(R.id.record_btn).setOnTouchListener(this);

		listView = (ChatListView) findViewById(android.R.id.list);
		// Touching the list closes both panels and the keyboard; returning false lets the list
		// still scroll.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
						emojiLinearLayout.setVisibility(View.GONE);
					}
					if (gridView.getVisibility() == View.VISIBLE) {
						gridView.setVisibility(View.GONE);
					}

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
				}
				return false;
			}
		});
		// Touching the text box closes both panels but leaves the keyboard to open as usual.
		msgText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
						emojiLinearLayout.setVisibility(View.GONE);
					}
					if (gridView.getVisibility() == View.VISIBLE) {
						gridView.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});

		View localView = getLayoutInflater().inflate(R.layout.recording_view,
				null, false);
		// The popup is 150 dp square; dismissListener runs when it closes.
		recordingView = new RecordingView(this, localView,
				DisplayUtil.dip2px(150), DisplayUtil.dip2px(150), true);
		recordingView.setListener(dismissListener);

		gridView = (GridView) findViewById(R.id.menu_gridView);
		// Grid order is emoji, photo, image, draw, video, file; toolClickListener matches items by
		// drawable, not by position.
		EnhancedAdapter<BarItem> gridAdapter = new ToolGridAdapter(this);
		BarItem emoji = new BarItem();
		emoji.drawable = R.drawable.emoji;
		emoji.title = getString(R.string.bq);

		BarItem image = new BarItem();
		image.drawable = R.drawable.image;
		image.title = getString(R.string.image);

		BarItem photo = new BarItem();
		photo.drawable = R.drawable.photo;
		photo.title = getString(R.string.takephoto);
		gridAdapter.addItem(emoji);
		gridAdapter.addItem(photo);
		gridAdapter.addItem(image);

		/**
		 * 涂鸦
		 * */
		BarItem darw = new BarItem();
		darw.drawable = R.drawable.darw;
		darw.title = getString(R.string.tuya);
		gridAdapter.addItem(darw);

		BarItem video_play = new BarItem();
		video_play.drawable = R.drawable.video_play;
		video_play.title = getString(R.string.mvideo);// 视频

		gridAdapter.addItem(video_play);

		BarItem file = new BarItem();
		file.drawable = R.drawable.file;
		file.title = getString(R.string.file);
		gridAdapter.addItem(file);

		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(toolClickListener);
		emojiLinearLayout = (RelativeLayout) findViewById(R.id.emoji);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(
				getSupportFragmentManager(), emojiListener, pager,
				(LinearLayout) findViewById(R.id.emoji_tab),
				(CircleIndicator) findViewById(R.id.circle), 0);
		pager.setAdapter(emojiPagerAdapter);

		if (targetNotice != null) {
			adapter = new NoticeMsgAdapter(this);
			listView.setAdapter(adapter);
			// Recording and sendRecordMsg both use the adapter's recorder loader to resolve record
			// file names.
			recordingView.setLoader(adapter.getRecorderLoader());

			new ExpandAsyncTask<Object, Void, List<NoticeMsg>>() {
				@Override
				protected List<NoticeMsg> doInBackground(Object... params) {
					// Loads the first page using the raw "nid" extra, which is -1 when absent.
					return NoticeMsg.queryNoticeMsg(String.valueOf(getIntent().getLongExtra("nid", -1)), 0);
				}

				@Override
				protected void onPostExecute(List<NoticeMsg> result) {
					super.onPostExecute(result);
					adapter.addLoadContents(result);
					adapter.notifyDataSetChanged();
				}
			}.executeExpand();
		}

		registerReceiver(receiver, new IntentFilter(
				"zwtx_action_refersh_current_msg"));

		if (!TextUtils.isEmpty(imgPath)) {
			// The send waits 1000 ms, then runs the same size, emptiness and network checks as a
			// chosen file before sending it as type 2.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					imgPath = URLDecoder.decode(imgPath);
					File fileTemp = new File(imgPath);
					if (fileTemp.length() > MyApp.defaultLimitSize) {
						ToastUtil.showMessage(PublicNoticeActivity.this,
								R.string.file_size_limit_tip);
						return;
					}
					if ((!fileTemp.exists()) || (fileTemp.length() == 0)) {
						ToastUtil.showMessage(PublicNoticeActivity.this,
								R.string.file_empty_err);
						return;
					}
					if (!UtilsHelper.haveInternet()) {
						ToastUtil.showMessage(PublicNoticeActivity.this,
								R.string.network_not_available);
						return;
					}
					sendFile(fileTemp.getAbsolutePath(), 2, "");
				}
			}, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here matches the registerReceiver call in onCreate; the keyboard is hidden
		// while the window still exists.
		unregisterReceiver(receiver); // 注销刷新广播
		// 关闭软键盘
		msgText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);

		// 销毁界面前自动暂停播放机制
		super.onDestroy();
		// Playback is stopped and a held wake lock is released after super.onDestroy.
		MediaPlayService.getInstance().stopPlay();
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the emoji panel first, then the tool grid, and only leaves the screen
			// when neither is open.
			if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
				emojiLinearLayout.setVisibility(View.GONE);
				return true;
			}
			if (gridView.getVisibility() == View.VISIBLE) {
				gridView.setVisibility(View.GONE);
				return true;
			}
			Intent intent = new Intent("im_notice_msg");
			sendBroadcast(intent);

			// Leaving broadcasts "im_notice_msg", finishes, hides the keyboard and plays a
			// slide-right animation.
			finish();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		// Non-back keys, and the final back press, also reach the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops a recording in progress.
		if (recordingView != null && recordingView.isRecording()) {
			recordingView.stopRecording();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh uses the current row count as the offset for the next query, which runs
		// on the UI thread.
		int loadedCount = adapter.getCount();
		List<NoticeMsg> mData = NoticeMsg.queryNoticeMsg(String
				.valueOf(targetNotice.getId()), loadedCount);
		if (mData != null && mData.size() > 0) {
			adapter.addLoadContents(mData);
			// The selection is set to the number of rows just loaded, so loading 20 rows selects
			// index 20.
			int selection = mData.size();
			adapter.notifyDataSetChanged();
			listView.setSelection(selection);
		}
		// The spinner is stopped whether or not rows were found.
		swipeLayout.setRefreshing(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Handles touches on the record button only. A down event starts a send and shows the popup
	 * over chat_layout; a move updates isSend; an up event closes the popup, which triggers
	 * dismissListener. Returning false leaves the events to the button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		if (v.getId() == R.id.record_btn) {
			switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isSend = true;
					// 开始时，停止播放
					MediaPlayService.getInstance().stopPlay();
					// 显示录音界面
					recordingView.showAtLocation((View) findViewById(R.id.chat_layout),
							Gravity.CENTER, 0, 0);
					break;
				case MotionEvent.ACTION_MOVE:
					// Coordinates are relative to the button, so sliding above it, for example to
					// y = -30, marks the clip as cancelled; only the top and left edges are
					// checked.
					if (me.getX() < 0 || me.getY() < 0) {// 取消
						isSend = false;
						recordingView.changRecordInfo(
								getString(R.string.cancel_send_up), true);
					} else {
						isSend = true;
						recordingView.changRecordInfo(
								getString(R.string.cancel_send_nor), false);
					}
					break;
				case MotionEvent.ACTION_UP:
					// The popup is closed only when it is showing, and any exception from dismiss
					// is ignored.
					if (recordingView.isShowing()) {
						try {
							recordingView.dismiss();
						} catch (Exception e) {
						}
					}
					break;
			}
		}
		return false;
	}

	/**
	 * 发送文本消息
	 * */
	public void sendMsgClick(View v) {
		// Rejects empty text, text over 1000 characters (so 1001 fails) and a missing network
		// before building the message.
		if (TextUtils.isEmpty(msgText.getText())) {
			Toast.makeText(this, getString(R.string.qsrnr), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (msgText.getText().length() > 1000) {
			Toast.makeText(this, getString(R.string.fszfbncgyqzf),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			return;
		}
		SimpleMsgItem item = new SimpleMsgItem();
		if (wordFilter != null) {
			// When a filter is set, matches are replaced with "*" before sending.
			item.setMsg(wordFilter.replaceSensitiveWord(msgText.getText().toString(), 1, "*"));
		} else {
			item.setMsg(msgText.getText().toString());
		}
		item.setIsSend(true);
		item.setTime(DateUtil.currentTime());
		item.setType(0);
		toForward(item);
		// The box is cleared after toForward returns, including when it failed to build the
		// payload.
		msgText.setText("");
	}

	/**
	 * Switches to text mode, then toggles the tool grid; opening the grid hides the keyboard so
	 * the grid is not covered.
	 */
	public void showToolClick(View v) {

		msgText.setVisibility(View.VISIBLE);
		findViewById(R.id.record_btn).setVisibility(View.GONE);
		findViewById(R.id.send).setVisibility(View.VISIBLE);
		msgText.setCursorVisible(true);
		msgText.requestFocus();
		// The emoji panel is closed first, so at most one panel shows at a time.
		if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
			emojiLinearLayout.setVisibility(View.GONE);
		}
		if (gridView.getVisibility() == View.VISIBLE) {
			gridView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
		}
	}

}
