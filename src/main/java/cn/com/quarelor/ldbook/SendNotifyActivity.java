/*
 * Composes a notice with a title, body and optional image, and sends it to the TalkerRow passed as
 * the "user" extra. On submit the input is checked, a busy dialog is shown, and isSubmit blocks
 * repeat taps. Without an image the notice is encoded and sent through PushSDK on the executor.
 * With an image, the image is first posted over HTTP and the response string becomes the image
 * path inside the notice. Images come from the camera or gallery and pass through
 * ImageCropActivity before they are previewed. The result arrives as a broadcast that clears
 * isSubmit and dismisses the dialog; on success the activity returns RESULT_OK and finishes.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.koushikdutta.async.future.Future;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

public class SendNotifyActivity extends BaseActivity implements
		ConfigureTitleBar, View.OnClickListener {

	private EditText title;
	private EditText content;
	private TalkerRow target;
	private ImageView preview;// 预览
	private ImageView del;
	private View popupWindowView;
	private PopupWindow popupWindow;
	private String imagePath;
	private AsyncHttpClient httpClient;
	/**
	 * Set on submit and cleared on every failure path and on either broadcast; while it is true,
	 * submit taps return early.
	 */
	private boolean isSubmit;
	private Dialog mDialog;

	/**
	 * A success action ends the activity with RESULT_OK. A failure keeps the form filled in so the
	 * user can try again.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent i) {
			if ("zwtx_action_send_notice_success".equals(i.getAction())) {
				isSubmit = false;
				dismissDialog();
				SendNotifyActivity.this.setResult(RESULT_OK);
				ToastUtil.showMessage(SendNotifyActivity.this,
						getString(R.string.send_success));
				finish();
			}
			if ("zwtx_action_send_notice_failed".equals(i.getAction())) {
				isSubmit = false;
				dismissDialog();
				ToastUtil.showMessage(SendNotifyActivity.this,
						getString(R.string.send_fail));
			}
		}
	};

	/**
	 * Does nothing when no dialog exists or it is hidden, and swallows any error from dismiss.
	 */
	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Kept in a field so the executor Runnable can read the encoded bytes; each sendNotify call
	 * overwrites it.
	 */
	private byte[] noticeBody;
	/**
	 * Set by doTakePhoto and read when the camera reply carries no Uri.
	 */
	private String tempImgPath;
	private static final String IMAGE_JPEG = "image/jpeg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_send_notify);
		Intent intent = getIntent();
		// sendNotify reads the recipient ID and name from this object.
		target = (TalkerRow) intent.getSerializableExtra("user");
		httpClient = new AsyncHttpClient();
		initView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("zwtx_action_send_notice_failed");
		intentFilter.addAction("zwtx_action_send_notice_success");
		// Registered here and unregistered in onDestroy, so it receives both outcomes for as long
		// as the activity lives.
		registerReceiver(receiver, intentFilter);
	};

	/**
	 * Checks the title, then the content, then the network. The first failure shows its own toast
	 * and returns false, so only one message appears. Because of trim, whitespace-only input
	 * counts as empty.
	 */
	private boolean checkInput() {
		if (TextUtils.isEmpty(title.getText().toString().trim())) {
			ToastUtil.showMessage(this, getString(R.string.ggbtbnwk));
			return false;
		}
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			ToastUtil.showMessage(this, getString(R.string.ggnrbnwk));
			return false;
		}
		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);// 网络不可用
			return false;
		}

		return true;
	}

	private void initView() {
		title = (EditText) findViewById(R.id.editText1);
		content = (EditText) findViewById(R.id.editText2);
		preview = (ImageView) findViewById(R.id.imageView1);
		del = (ImageView) findViewById(R.id.imageView2);
	}

	private Method.FontInfo fontInfo;

	@Override
	public BarItem getLeft() {
		BarItem left = new BarItem();
		left.drawable = R.drawable.back;
		left.listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		return left;
	}

	@Override
	public BarItem getRight() {

		return null;
	}

	@Override
	public String getBarTitle() {
		return getString(R.string.send_notifys);
	}

	/**
	 * Handles the form's submit, preview and delete views.
	 */
	public void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.button1) {
			if (checkInput()) {
				// The guard comes after validation, so a tap during a send can still raise a
				// validation toast but never starts a second send.
				if (isSubmit) {
					return;
				}
				isSubmit = true;
				mDialog = new TwDialogBuilder(this)
						.setTitle(R.string.attention)
						.setMessage(getString(R.string.getnetdataing))
						.setRotate().create();
				mDialog.show();
				// A null or empty imagePath sends text only. Otherwise the upload runs first and
				// imgResponseHandler performs the send.
				if (TextUtils.isEmpty(imagePath)) {
					sendNotify(title.getText().toString().trim(), content
							.getText().toString().trim());

				} else {
					uploadImg();
				}

			}
		} else if (id == R.id.imageView1) {
			// Hides the keyboard before the picker popup covers the screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(preview.getWindowToken(), 0);
			showPopMenu();
		} else if (id == R.id.imageView2) {
			preview.setImageResource(R.drawable.ic_notice_img);
			del.setVisibility(View.GONE);
			// An empty string takes the text-only path on the next submit, the same as null.
			imagePath = "";
		}

	}

	/**
	 * Builds a new full-screen, focusable popup on each call. Its three buttons route to onClick,
	 * not onViewClick.
	 */
	private void showPopMenu() {
		popupWindowView = LayoutInflater.from(this).inflate(
				R.layout.pick_window, null);

		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		popupWindowView.findViewById(R.id.button1)
				.setOnClickListener(this);

		popupWindowView.findViewById(R.id.button2)
				.setOnClickListener(this);
		popupWindowView.findViewById(R.id.button3)
				.setOnClickListener(this);

		popupWindow.showAtLocation(
				(View) popupWindowView.findViewById(R.id.button1),
				Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button1) {
			popupWindow.dismiss();
			doTakePhoto();
		} else if (id == R.id.button2) {
			popupWindow.dismiss();
			doPickPhotoFromGallery();
		} else if (id == R.id.button3) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Request code 3021 marks a gallery pick. If no app can handle the intent, the exception is
	 * swallowed and nothing happens.
	 */
	protected void doPickPhotoFromGallery() {
		try {
			Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
		}
	}

	public Intent getPhotoPickIntent() {
		return new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * Request code 3023 marks a camera shot. The empty temp file is created first and passed as
	 * EXTRA_OUTPUT so the camera writes into it; a failure to create it is only logged.
	 */
	protected void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		tempImgPath = FileUtil.tempPicPath();
		File file = new File(tempImgPath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 3023);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (RESULT_CANCELED) leaves imagePath unchanged.
		if (resultCode == 0) {
			return;
		}
		if (requestCode == 3023 || requestCode == 3021) {
			// A gallery reply with data takes this branch. A camera reply takes it only when it
			// carries a Uri. Any other reply, including a gallery reply with null data, falls to
			// the temp-file branch.
			if (data != null && (requestCode == 3021 || data.getData() != null)) {
				Uri uri = data.getData();
				if (uri == null) {
					return;
				}

				// File URIs give their path directly; other URIs are resolved through a MediaStore
				// query.
				if (uri.toString().startsWith("file:///")) {
					imagePath = uri.getPath();
				} else {
					imagePath = getPath(uri);
				}
			} else {
				// When the camera returns no Intent or no data, the photo is in the file passed as
				// EXTRA_OUTPUT. It is re-encoded in place as JPEG at quality 100, and failures are
				// ignored.
				try {
					imagePath = tempImgPath;
					Bitmap bm;
					bm = DisplayUtil.decodeFile(imagePath);
					if (bm != null) {
						OutputStream fOut = new FileOutputStream(imagePath);
						try {
							bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
							fOut.flush();
						} finally {
							fOut.close();
						}
					}
				} catch (Exception e) {
				}
			}

			// Every chosen image goes to cropping first, and the crop reply comes back under
			// request code 3026.
			if (imagePath != null) {
				Intent intent = new Intent(this, ImageCropActivity.class);
				intent.putExtra("file", imagePath);
				intent.putExtra("model", true);
				intent.putExtra("title", "截取图片");
				startActivityForResult(intent, 3026);
			}
		}

		// The first decode reads only the bounds. The bounds feed computeSampleSize, so the second
		// decode stays within getMaxNumOfPixels before it is previewed.
		if (requestCode == 3026) {
			imagePath = data.getStringExtra("file");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options); // 此时返回bm为空
			options.inJustDecodeBounds = false;
			int be = DisplayUtil
					.computeSampleSize(options, -1,
							DisplayUtil.getMaxNumOfPixels(this));
			options.inSampleSize = be;
			Bitmap bit = BitmapFactory.decodeFile(imagePath, options);
			preview.setImageBitmap(bit);
			del.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Throws when the query returns no cursor. Returns null when the cursor is empty, and the null
	 * path then skips cropping.
	 */
	public String getPath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			throw new RuntimeException(String.format(
					"Could not resolve file name for url: %s", uri.toString()));

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Encodes a text notice that carries the image path returned by the upload, using a fixed font
	 * of size 9 and color 0x6E6E6E. The outcome is reported later by the broadcast, not here.
	 */
	private void sendNotify(String title, String msg, String path) {
		PersonModel account = MyApp.getInstance().getAccount();
		fontInfo = new Method.FontInfo();
		fontInfo.szFontType = getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 0x6E6E6E;
		noticeBody = SendRequest.NoticeMessage(target.getPid(),
				target.getName(), account.getUserid(), account.getName(),
				Method.MessageType.MessageType_NoticeText, title, msg, path, fontInfo);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {

			@Override
			public void run() {
				PushSDK.getInstance().sendData(SendNotifyActivity.this,
						noticeBody);
			}
		});
	}

	/**
	 * Same as the three-argument form, but with an empty path for notices without an image.
	 */
	private void sendNotify(String title, String msg) {
		PersonModel account = MyApp.getInstance().getAccount();
		fontInfo = new Method.FontInfo();
		fontInfo.szFontType = getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 0x6E6E6E;
		noticeBody = SendRequest.NoticeMessage(target.getPid(),
				target.getName(), account.getUserid(), account.getName(),
				Method.MessageType.MessageType_NoticeText, title, msg, "", fontInfo);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {

			@Override
			public void run() {
				PushSDK.getInstance().sendData(SendNotifyActivity.this,
						noticeBody);
			}
		});
	}

	Future<String> uploading = null;

	/**
	 * Decodes the chosen file downsampled the same way as the preview. A null bitmap ends the
	 * submit at once with an upload-failure toast.
	 */
	private void uploadImg() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;
		int be = DisplayUtil.computeSampleSize(options, -1,
				DisplayUtil.getMaxNumOfPixels(this));
		options.inSampleSize = be;
		Bitmap bit = BitmapFactory.decodeFile(imagePath, options);
		if (bit == null) {
			isSubmit = false;
			dismissDialog();
			ToastUtil.showMessage(SendNotifyActivity.this,
					getString(R.string.upladimage_fail));
			return;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The PNG bytes are posted raw; for example the format yields the file base URL followed
		// by "postdata?type=notify_img".
		bit.compress(Bitmap.CompressFormat.PNG, 100, out);
		String url = String.format(MyApp.getInstance().getFileBaseUrl(1)
				+ "postdata?type=%s", "notify_img");
		try {
			ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
			httpClient.post(this, url, entity, null, imgResponseHandler);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * The response body is taken as the stored image path and is placed into the notice.
	 */
	private AsyncHttpResponseHandler imgResponseHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// Cleared once the upload succeeds, so a later submit sends text only unless a new
			// image is picked.
			imagePath = null;
			sendNotify(title.getText().toString().trim(), content.getText()
					.toString().trim(), responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Clears the submit state so the user can retry, and keeps imagePath for the next
			// attempt.
			isSubmit = false;
			dismissDialog();
			ToastUtil.showMessage(SendNotifyActivity.this,
					getString(R.string.upladimage_fail));

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
