/*
 * Lets the user crop an image whose path arrives in the "file" intent extra, then either returns
 * the cropped file to the caller or uploads it as the user's moments background cover. onCreate
 * decodes the image at a reduced sample size and hands it to the crop view. A confirm click runs
 * UpdateCover, which writes the crop to a file named from the current time. If the "model" extra
 * was true, the path goes back as the activity result; otherwise it is posted to the server, and
 * the returned URL is saved in preferences and broadcast through EventBus.
 */
package cn.com.quarelor.ldbook.photoview.workgroupView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.WorkCoverEvent;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.widget.ImageCutView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用于裁剪图片的Activity
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate, so UpdateCover relies on onCreate having run first.
	 */
	private ImageCutView mImageCutView = null;
	private DisplayMetrics mMetrics = new DisplayMetrics();
	/**
	 * Read from the "model" extra. True means return the cropped path to the caller; false means
	 * upload it.
	 */
	private boolean needFlag;
	/**
	 * Replaced with a new client on every upload.
	 */
	private AsyncHttpClient client;


	public void UpdateCover() {
		try {
			// If this returns null, the user only sees a toast and the activity stays open.
			String CropPath = FileUtil.createMyAvatar(""
					+ System.currentTimeMillis());
			if (CropPath != null) {
				mImageCutView.cutImageBitmap(CropPath);
				if (needFlag) {
					Intent intent = new Intent();
					intent.putExtra("file", CropPath);
					// The caller receives result code 1, with the path in the "file" extra.
					setResult(1, intent);
					this.finish();
				} else {
					client = new AsyncHttpClient();
					// Timeout is 30 * 1000 ms, which is 30 seconds.
					client.setTimeout(30 * 1000);
					RequestParams params = new RequestParams();
					params.put("userid",
							MyApp.getInstance().getAccount().getUserid());
					params.put("files", new File(CropPath));

					// Modal progress dialog. Both the failure and success callbacks dismiss it.
					final Dialog dialog = new TwDialogBuilder(ImageCropActivity.this).setTitle(R.string.attention).setMessage("上传封面中，请稍后").setRotate().create();
					dialog.show();
					client.post(this, C.NEW_BASE_URL + "trueMoments/moments/updateBackImg",
							params, new JsonHttpResponseHandler() {
								@Override
								public void onFailure(int statusCode,
													  Header[] headers, String responseString,
													  Throwable throwable) {
									super.onFailure(statusCode, headers,
											responseString, throwable);
									if (dialog != null){
										dialog.dismiss();
									}
									Toast.makeText(ImageCropActivity.this,
											"上传出错，请稍后再试",
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onFailure(int statusCode,
													  Header[] headers, Throwable throwable,
													  JSONObject errorResponse) {
									// The JSON error variant forwards to the string variant with a
									// null body, so dismissal and the error toast live in one
									// place.
									onFailure(statusCode, headers, (String) null, throwable);
								}

								@Override
								public void onSuccess(int statusCode,
                                                      Header[] headers, JSONObject response) {
									try {
										Logger.w("================SUCCESS+++++++++"
												+ response);
										dialog.dismiss();
										// When "success" is false, the server's "message" is
										// toasted and the activity stays open, so the user can try
										// again.
										if (response.getBoolean("success")) {
											String url = response.getString("backUrl");
											// Stores the new cover URL under "backUrl" in
											// LOGIN_PREFERENCE. commit writes synchronously before
											// the event is posted.
											getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE)
													.edit().putString("backUrl", url).commit();
											// Subscribers to WorkCoverEvent receive the new URL.
											EventBus.getDefault().post(new WorkCoverEvent(url));
											ImageCropActivity.this.finish();
										} else {
											Toast.makeText(ImageCropActivity.this,
													response.getString("message"),
													Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										// Parse errors, such as a missing key, are only logged.
										// The dialog was already dismissed above, but the activity
										// does not finish.
										e.printStackTrace();
										Logger.e(e.getMessage());
									}
								}
							});

				}
			} else {
				Toast.makeText(this, "获取路径出错...", Toast.LENGTH_SHORT).show();
			}
		} catch (FileNotFoundException e) {
			// Failure to write the crop or attach the file is only logged; the user gets no
			// message.
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// button1 cancels without saving, and button2 confirms the crop.
		if (id == R.id.button1) {
			finish();
		} else if (id == R.id.button2) {
			UpdateCover();
		} 
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workgroup_crop);
		// Defaults to false, so the upload path is used unless the caller asks otherwise.
		needFlag = getIntent().getBooleanExtra("model", false);
		//获取显示相关属性
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(mMetrics);
		//获得自定义的控件
		mImageCutView = (ImageCutView) findViewById(R.id.icv_imageCutView);

		//从文件路径获得bitmap
		String uri = getIntent().getStringExtra("file");

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image dimensions into options; no pixels are loaded.
		options.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeFile(uri, options);
		options.inJustDecodeBounds = false;
		// The sample size is derived from those bounds and a device pixel budget, passing -1 as
		// the minimum side length. The second decode then loads the downsampled bitmap.
		options.inSampleSize = DisplayUtil.computeSampleSize(options, -1,
				DisplayUtil.getMaxNumOfPixels(this));

		bm = BitmapFactory.decodeFile(uri, options);
		
		mImageCutView.setImageBitmap(bm);

		//设置按钮的监听事件
		findViewById(R.id.button1).setOnClickListener(this); 
		findViewById(R.id.button2).setOnClickListener(this); 
	}
}
