/*
 * Shows a sign-in form after a QR code scan and submits it to the server. onCreate binds the
 * fields and fills in the device id. initViews then fills phone and department from local
 * EmployeePojo/DepartPojo rows, plus the account name and the current time. The event's times and
 * title come from JSON in the "result" extra. The photo button offers camera or album;
 * onActivityResult stores the chosen path in imgPaths and previews it. The submit button posts the
 * user, phone, department, event id, time, IMEI and optional photo to trueMoments/event/toSignIn
 * behind a progress dialog.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.widget.WorkGroupPhotoDialog2;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewAppQRcodeResultActivity extends BaseActivity implements ConfigureTitleBar,View.OnClickListener {
	/**
	 * One client is shared by all submits; its timeout is set to 60 s just before each post.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	EditText dhhm;
	EditText sbid;
	EditText xm;
	EditText bm;
	EditText dqsj;
	EditText kssj;
	EditText jssj;
	TextView title;
	Dialog dialog;
	public static final String EXTRA_RESULT = "select_result";
	TextView qdBtn;
	/**
	 * Parsed once in initViews. If parsing failed it stays null, so submit fails inside its try
	 * and shows the "发布异常" toast.
	 */
	JSONObject jo;
	String result;
	private ArrayList<String> mSelectPaths;// 多选图片的路径集合
	private String tempImgPath;// 拍照生成的图片路径
	private static final int defaultAvatarRadiusPixels = 5;
	/**
	 * Only index 0 is ever previewed or uploaded.
	 */
	private ArrayList<String> imgPaths = new ArrayList<String>();
	private ImageView photoBtn;
	TelephonyManager tm = null;
	//得到一个文件图片
	private Bitmap getImageBitmap(String pathName) {
			// Subsamples by an inSampleSize of 10 and decodes as RGB_565 (2 bytes per pixel) to
			// keep the preview small. Any failure returns null, and the stream is closed in every
			// case.
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(new File(pathName));
				BitmapFactory.Options opt = new BitmapFactory.Options(); 
				opt.inJustDecodeBounds= false;
				opt.inSampleSize = 10; 
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				return BitmapFactory.decodeStream(fis,null, opt);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	}

	private void initDatas() {
		// An empty list leaves the current image unchanged.
		if (imgPaths.size() > 0) {
			photoBtn.setImageBitmap(getImageBitmap(imgPaths.get(0)));
		}
	}
	private void initViews(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			EmployeePojo ep = new Select().from(EmployeePojo.class)
					.where("uname=?", MyApp.getInstance().getAccount().getUsername())
					.executeSingle();
			// With no matching employee row, phone and department stay blank.
			if(ep!=null){
				dhhm.setText(ep.getMobile1());	
				DepartPojo dp=new Select().from(DepartPojo.class).where("did=?", ep.getDepartId()).executeSingle();
				if(dp!=null){
					bm.setText(dp.getDepartName());
				}
			}
			xm.setText(MyApp.getInstance().getAccount().getName());
			// A missing or malformed "result" extra throws here and skips the remaining setText
			// calls. The submit listener below is still attached because it sits outside the try.
			jo = new JSONObject(getIntent().getStringExtra("result"));
			dqsj.setText(sdf.format(new Date()));
			kssj.setText(jo.getString("timeFrom"));
			jssj.setText(jo.getString("timeTo"));
			title.setText(jo.getString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		qdBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Created before anything else in the try so the catch can dismiss it.
					dialog =  new TwDialogBuilder(NewAppQRcodeResultActivity.this).setTitle(
							R.string.attention).setMessage("打卡提交中,请稍等...")
							.setRotate().create();
					dialog.show(); 
					RequestParams params= new RequestParams();
					params.put("userName", MyApp.getInstance().getAccount().getName());
					params.put("userId", MyApp.getInstance().getAccount().getUserid());
					params.put("phoneNum", dhhm.getText().toString().trim());
					// Employee and department are looked up again at submit time rather than read
					// from the form's department field.
					EmployeePojo ep = new Select().from(EmployeePojo.class)	.where("uname=?", MyApp.getInstance().getAccount().getUsername()).executeSingle();
					DepartPojo dp=new Select().from(DepartPojo.class).where("did=?", ep.getDepartId()).executeSingle();
					params.put("deptName", dp.getDepartName());
					params.put("eventId", jo.getString("eventId"));
					params.put("currentTime", dqsj.getText().toString());
					params.put("imei", tm.getDeviceId());
					File[] files=new File[1];
					// The "files" part is added only when the first path names an existing file;
					// otherwise the post carries no photo.
					if(imgPaths.size()>0){
						File tempFile=new File(imgPaths.get(0));
						if(tempFile.exists()){
							files[0]=new File(imgPaths.get(0));
						params.put("files", files);
						}
					}
					client.setTimeout(60000);
					client.post(NewAppQRcodeResultActivity.this, C.NEW_BASE_URL+"trueMoments/event/toSignIn",
							params, new AsyncHttpResponseHandler() {
						    
								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									dialog.dismiss();
									ToastUtil.showMessage(
											NewAppQRcodeResultActivity.this, "请求服务器失败");
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									// Any success callback shows "打卡成功" and closes the screen
									// without reading the response body.
									dialog.dismiss();
									try {
										ToastUtil.showMessage(
												NewAppQRcodeResultActivity.this, "打卡成功");
										finish();
									} catch (Exception e) {
										ToastUtil.showMessage(
												NewAppQRcodeResultActivity.this, "解析请求返回数据异常");
										e.printStackTrace();
									}
								}
									});
				} catch (Exception e) {
					dialog.dismiss();
					ToastUtil
							.showMessage(
									NewAppQRcodeResultActivity.this, "发布异常");
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcoderesult_layout);
		photoBtn = (ImageView) findViewById(R.id.photoBtn);
		photoBtn.setOnClickListener(this);
		dhhm = (EditText) findViewById(R.id.dhhm);
		xm = (EditText) findViewById(R.id.xm);
		bm = (EditText) findViewById(R.id.bm);
		dqsj = (EditText) findViewById(R.id.dqsj);
		kssj = (EditText) findViewById(R.id.kssj);
		jssj = (EditText) findViewById(R.id.jssj);
		sbid = (EditText) findViewById(R.id.sbid);
		title = (TextView) findViewById(R.id.title);
		qdBtn = (TextView) findViewById(R.id.qdbtn);
		// Set before initViews, because both the form and each submit read the device id from it.
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		sbid.setText(tm.getDeviceId());
		sbid.setEnabled(false);
		initViews();
	}

	@Override
	public BarItem getLeft() {
		BarItem barItem = new BarItem();
		barItem.drawable=R.drawable.back;
		return barItem;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Album results replace imgPaths with the picker's select_result list and refresh the
		// preview.
		case 2999:
			imgPaths.clear();
			mSelectPaths = data.getStringArrayListExtra(EXTRA_RESULT);
			imgPaths.addAll(mSelectPaths);
			initDatas();
			break;
		/*** 拍照 **/
		case 3023:
			// Camera results count only with RESULT_OK and an existing file at the path
			// doTakePhoto prepared.
			if (resultCode == RESULT_OK && new File(tempImgPath).exists()) {
				imgPaths.clear();
				imgPaths.add(tempImgPath);
				initDatas();
			}
			break;
		/*** 多选图片 **/
		case 3040:
			// A cancelled picker returns no data, which keeps the previous selection.
			if (data != null) {
				imgPaths.clear();
				mSelectPaths = data.getStringArrayListExtra(EXTRA_RESULT);
				imgPaths.addAll(mSelectPaths);
				initDatas();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		new WorkGroupPhotoDialog2(NewAppQRcodeResultActivity.this,
				R.style.newdialog, new WorkGroupPhotoDialog2.OnSelListener() {
					@Override
					public void sel(int position) {
						// Dialog position 0 starts the camera; position 1 opens the album picker.
						if (position == 0) {// 拍照
							doTakePhoto();
						} else if (position == 1) {// 从相册选择
							doSelectMultiPhoto();
						}
					}
				}).show();
	}

	protected void doSelectMultiPhoto() {
		Intent intent = new Intent(this, Multi9ImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", false);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", 1);
		// 选择模式
		intent.putExtra("select_count_mode", 1);
		// 默认选择
		imgPaths = new ArrayList<String>();
		// imgPaths was just replaced by a new empty list, so the picker opens with nothing
		// preselected and a limit of one image.
		intent.putExtra("default_list",
				imgPaths);
		startActivityForResult(intent, 3040);
	}
	/**
	 * 启动系统拍照
	 **/
	protected void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// An empty file is created at a new temp path for the camera to write into. The path is
		// kept in tempImgPath for request 3023, and a creation failure is only logged.
		tempImgPath = FileUtil.tempPicPath();
		File imgFile = new File(tempImgPath);
		try {
			imgFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
		startActivityForResult(intent, 3023);
	}

	@Override
	public BarItem getRight() {
		// No right-hand title bar button on this screen.
		return null;
	}

	@Override
	public String getBarTitle() {
		return "扫描成功";
	}
}
