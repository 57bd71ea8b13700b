/*
 * Runs a sign-in screen. It reads the place, coordinates, city and an optional "HH:mm" time window
 * from the launching intent. The user can attach up to 9 photos, from a multi-image picker or the
 * camera, and they show as thumbnails in a grid. Submitting requires a remark. For the "syj_zwtx"
 * customization it also requires a photo and fetches the server time, which must fall inside the
 * window. QD then uploads the record and photos on a background thread. photos and mSelectPaths
 * are filled in onCreate and onActivityResult. QDTime is set at creation and may be replaced by
 * the server time.
 */
package cn.com.quarelor.ldbook.kqgl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.Multi9ImageSelectorActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignSecondActivity extends Activity {

	/**
	 * Set once in onCreate from intent extras. The latitude goes out as qdzb_y and the longitude
	 * as qdzb_x.
	 */
	private String titleIntent, descIntent, lantitudeIntent, longtitudeIntent, city;

	private TextView cancel;
	private GridView gridView;
	private TextView btnUpload;
	private ImageView photoBtn;
	private EditText remarkEdit;
	private AsyncHttpClient client = new AsyncHttpClient();

	PhotoAdapter photoAdapter;
	private String imagePath = null;
	/**
	 * Image file paths that the grid displays and QD uploads, in the order added.
	 */
	private List<String> photos = new ArrayList<String>();
	private PhotoDialog photoDialog;
	// 拍照临时文件
	private String tempImgPath;

	// 最后选择的图片
	public static final String EXTRA_RESULT = "select_result";
	/**
	 * Mirrors photos and is passed back to the picker as its preselection. Its size drives the
	 * 9-photo limit in doTakePhoto. It is created in onCreate, so nothing may touch it earlier.
	 */
	private ArrayList<String> mSelectPaths;

	/**
	 * startTime and endTime are "HH:mm" strings or empty. QDTime is "yyyy-MM-dd HH:mm:ss", first
	 * from the device clock and later from the server's dkdate.
	 */
	private String startTime, endTime, QDTime;

	/**
	 * Returns true when either bound is empty, meaning no window applies. Otherwise both bounds
	 * are built on today's date. For example, "08:00" and "18:00" give 08:00:00.000 to
	 * 18:00:00.000, with both ends inclusive. The qdTime argument is read only in the syj_zwtx
	 * branch.
	 */
	public boolean CCZSTime(String qdTime) {
		if (TextUtils.isEmpty(startTime)) {
			return true;
		} else {
			if (TextUtils.isEmpty(endTime)) {
				return true;
			} else {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				Calendar now = Calendar.getInstance();
				now.setTime(new Date());
				// The bounds are parsed with Integer.parseInt, so each must contain a colon and
				// two integer parts.
				String[] startArr = startTime.split(":");
				Calendar start = Calendar.getInstance();
				start.set(Calendar.YEAR, now.get(Calendar.YEAR));
				start.set(Calendar.MONTH, now.get(Calendar.MONTH));
				start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startArr[0]));
				start.set(Calendar.MINUTE, Integer.parseInt(startArr[1]));
				start.set(Calendar.SECOND, 0);
				start.set(Calendar.MILLISECOND, 0);

				String[] endArr = endTime.split(":");
				Calendar end = Calendar.getInstance();
				end.set(Calendar.YEAR, now.get(Calendar.YEAR));
				end.set(Calendar.MONTH, now.get(Calendar.MONTH));
				end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endArr[0]));
				end.set(Calendar.MINUTE, Integer.parseInt(endArr[1]));
				end.set(Calendar.SECOND, 0);
				end.set(Calendar.MILLISECOND, 0);

				// syj_zwtx checks the instant that Utils.getDateTime returns for the
				// server-supplied qdTime. Every other customization checks the device's current
				// time.
				if ("syj_zwtx".equals(MyApp.getInstance().getCustomizedID())) {
					long dateTime = Utils.getDateTime(qdTime);

					return (dateTime >= start.getTimeInMillis() && dateTime <= end
							.getTimeInMillis()) ? true : false;
				} else {
					return (now.getTimeInMillis() >= start.getTimeInMillis() && now
							.getTimeInMillis() <= end.getTimeInMillis()) ? true
							: false;
				}
			}
		}
	}

	/**
	 * Sends the sign-in record: user id and name, QDTime, the place label, coordinates, city and
	 * remark. Every entry in photos goes out as {path, type:"image"}. The upload blocks, so it
	 * runs on a new thread. Both callbacks return to the UI thread before showing a toast, and
	 * success also closes the screen.
	 */
	public void QD() {
		JSONObject params = new JSONObject();
		try {
			params.put("qdrid", MyApp.getInstance().getAccount().getUserid());
			params.put("qdrxm", MyApp.getInstance().getAccount().getName());
			params.put("qdsj", QDTime);
			params.put("qddd", place.getText().toString());
			params.put("qdzb_y", lantitudeIntent);
			params.put("city", city);
			params.put("qdzb_x", longtitudeIntent);
			params.put("bz", remarkEdit.getText().toString());
			JSONArray photoArray = new JSONArray();
			// An empty photos list still sends an empty array.
			for (String photo : photos) {
				JSONObject object = new JSONObject();
				object.put("path", photo);
				object.put("type", "image");
				photoArray.put(object);
			}

			String url = MyApp.getInstance().getQDAddress();
			new Thread() {
				@Override
				public void run() {
					super.run();
					HttpUpload
							.upLoad(MyApp.getInstance().getQDAddress()
											+ "dkqd_saveDkqd.do", params,
									photoArray,
									new HttpUpload.UpBackInterface() {

										@Override
										public void upFailed(String status) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(
															SignSecondActivity.this,
															"提交失败,请重试",
															Toast.LENGTH_SHORT)
															.show();
												}
											});
										}

										@Override
										public void upSuccess(String result) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(
															SignSecondActivity.this,
															"签到成功",
															Toast.LENGTH_SHORT)
															.show();
													finish();
												}
											});
										}
									});
				}
			}.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the multi-image picker with its camera hidden and a cap of 9. The current selection is
	 * passed as default_list, so the picker starts from it. The result arrives in onActivityResult
	 * under request code 3040.
	 */
	protected void doSelectMultiPhoto() {
		Intent intent = new Intent(SignSecondActivity.this,
				Multi9ImageSelectorActivity.class);
		intent.putExtra("show_camera", false);
		intent.putExtra("max_select_count", 9);
		intent.putExtra("select_count_mode", 1);
		if (mSelectPaths != null && mSelectPaths.size() > 0) {
			intent.putExtra("default_list",
					mSelectPaths);
		}
		startActivityForResult(intent, 3040);
	}

	/**
	 * Creates an empty temp file and hands its Uri to the camera as EXTRA_OUTPUT. The path is kept
	 * in tempImgPath, so the result handler can fall back to it when the camera returns no data
	 * Uri. If creating the file fails, this only logs it and still launches the camera.
	 */
	protected void doTakePhoto() {
		if (mSelectPaths.size() >= 9) {
			ToastUtil.showMessage(this, "最多可以添加9张图片");
		} else {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
					1);
			String path = FileUtil.tempPicPath();
			tempImgPath = path;
			File file = new File(path);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
			Uri uri = Uri.fromFile(file);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentFromCapture, 3023);
		}
	}

	/**
	 * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
	 * row. The cursor is closed in finally even when reading throws. A null cursor raises a
	 * RuntimeException naming the Uri.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				System.out.println(cursor.getCount());
				return cursor.getString(0);
			} finally {
				cursor.close();
			}
		} else {
			throw new RuntimeException(String.format(
					"Could not resolve file name for url: %s",
					uri.toString()));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results from either request change nothing.
		if (resultCode == RESULT_CANCELED) {
			return;
		} else if (requestCode == 3023) {
			if (data != null) {
				Uri mImageUri = data.getData();

				// With drawFlag set, the Uri string is used unchanged as the path.
				if (data.getBooleanExtra("drawFlag", false)) {
					imagePath = mImageUri.toString();
				} else {
					if (mImageUri == null) {
						imagePath = tempImgPath;
					} else {
						if (mImageUri.toString().startsWith("file:///")) {
							imagePath = mImageUri.toString().substring(
									"file://".length());

						} else {
							imagePath = getPath(mImageUri);
						}
					}

				}
				// The camera result is appended to both lists, so they stay in step.
				photos.add(imagePath);
				mSelectPaths.add(imagePath);
				photoAdapter.notifyDataSetChanged();
			} else {
				// No result Intent means the camera wrote straight to the temp file set up in
				// doTakePhoto.
				imagePath = tempImgPath;
				photos.add(imagePath);
				mSelectPaths.add(imagePath);
				photoAdapter.notifyDataSetChanged();

				Log.e("YYL", "ChatActivity imagePath : " + imagePath);
			}

			String type = null;
			if (imagePath != null) {
				File file = new File(imagePath);
				type = cn.com.quarelor.ldbook.util.Utils.getMIMEType(file);
			}
			// Shows a tip when the path's MIME type does not start with "image", unless drawFlag
			// was set. This check runs after the path has already been added to the lists.
			if ((data == null || !data.getBooleanExtra("drawFlag", false))
					&& (!(type != null && type.startsWith("image")))) {
				ToastUtil.showMessage(this, R.string.chose_img_tip);
				return;
			}

		} else if (requestCode == 3040) {
			if (data != null) {
				// The picker returns the complete selection, so both lists are replaced rather
				// than appended to.
				mSelectPaths = data.getStringArrayListExtra(EXTRA_RESULT);
				// Afterwards imagePath holds the last non-null path in the selection.
				for (String p : mSelectPaths) {
					if (null != p) {
						imagePath = p;
						if (p.endsWith(".gif")) {

						} else {

						}
					}
				}
				try {
					photos.clear();
				} catch (Exception e) {
				}
				photos.addAll(mSelectPaths);

				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	private TextView time;
	private TextView place;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign_second);
		mSelectPaths = new ArrayList<String>();

		titleIntent = getIntent().getStringExtra("title");
		descIntent = getIntent().getStringExtra("desc");
		lantitudeIntent = getIntent().getStringExtra("latitude");
		longtitudeIntent = getIntent().getStringExtra("lontitude");

		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");

		city = getIntent().getStringExtra("city");

		// The device time here is only the starting value. For syj_zwtx it is replaced by the
		// server's dkdate.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		QDTime = format.format(new Date());

		cancel = (TextView) findViewById(R.id.cancel);
		gridView = (GridView) findViewById(R.id.gridView);
		btnUpload = (TextView) findViewById(R.id.btnUpload);
		photoBtn = (ImageView) this.findViewById(R.id.photoBtn);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: remark first, then the syj_zwtx photo requirement, then
				// submission.
				SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");

				if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
					ToastUtil.showMessage(SignSecondActivity.this, "请填写日志");
				} else if ("syj_zwtx".equals(MyApp.getInstance().getCustomizedID())
						&& photos.size() == 0) {
					ToastUtil.showMessage(SignSecondActivity.this, "请添加照片");
				} else {
					if ("syj_zwtx".equals(MyApp.getInstance().getCustomizedID())) {
						// For syj_zwtx the server time is fetched on each submit, and the window
						// is checked against it before QD runs. If the fetch fails, nothing is
						// submitted and a failure message is shown.
						client.get(MyApp.getInstance().getQDAddress()
								+ "dkqd_getDkqdsj.do",
								new AsyncHttpResponseHandler() {

									@Override
									public void onFailure(int statusCode,
											Header[] headers, byte[] responseBody,
											Throwable error) {
										ToastUtil.showMessage(SignSecondActivity.this,
												"提交失败,请重试");
									}

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										try {
											JSONObject jsonObject = new JSONObject(
													new String(responseBody));
											QDTime = jsonObject
													.getString("dkdate");
											if (!TextUtils.isEmpty(QDTime)) {
												// Trims the seconds from the time part for display.
												// For example, "2020-01-02 08:30:15" shows as
												// "08:30". This needs a space-separated date and
												// time.
												String str = QDTime.split(" ")[1]
														.substring(
																0,
																QDTime.split(" ")[1]
																		.length() - 3);
												time.setText(str);

												boolean flag = CCZSTime(QDTime);
												if (flag) {
													// QD reads QDTime, so it sends the server time that
													// was just fetched.
													QD();
												} else {
													ToastUtil.showMessage(
															SignSecondActivity.this,
															"已超出规定时间");
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
					} else {
						QD();
					}

				}
			}
		});

		time = (TextView) findViewById(R.id.time);
		place = (TextView) findViewById(R.id.place);
		// 签到打卡界面
		format = new SimpleDateFormat("HH:mm");
		time.setText(format.format(new Date()));
		// The same "title,desc" string is later sent as qddd.
		place.setText(titleIntent + "," + descIntent);
		remarkEdit = (EditText) this.findViewById(R.id.bz);

		photoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoDialog = new PhotoDialog(SignSecondActivity.this,
						R.style.newdialog);
				photoDialog.show();
				photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// 1: 从相册选择, 2: 拍照
						if (photoDialog.callType == 1) {
							doSelectMultiPhoto();
						} else if (photoDialog.callType == 2) {
							// 拍照
							doTakePhoto();
						}
					}
				});
				photoDialog.show();
			}
		});

		photoAdapter = new PhotoAdapter();
		gridView.setAdapter(photoAdapter);

		// Prefills the displayed time and QDTime from the server when the screen opens. Failures
		// are ignored here, because submitting fetches the time again.
		if ("syj_zwtx".equals(MyApp.getInstance().getCustomizedID())) {
			client.get(MyApp.getInstance().getQDAddress()
					+ "dkqd_getDkqdsj.do", new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						JSONObject jsonObject = new JSONObject(
								new String(responseBody));
						QDTime = jsonObject.getString("dkdate");
						if (!TextUtils.isEmpty(QDTime)) {
							String str = QDTime.split(" ")[1].substring(0,
									QDTime.split(" ")[1].length() - 3);
							time.setText(str);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Binds photos to grid thumbnails. getView decodes the file again on every call.
	 */
	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(SignSecondActivity.this)
						.inflate(R.layout.grid_photo, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// inSampleSize 10 asks for about a tenth of each side. The decoder rounds this down to
			// a power of two, so 8: a 4000x3000 photo decodes to 500x375. A file that cannot be
			// decoded gives a null bitmap, which clears the cell.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 10;

			Bitmap bm = BitmapFactory.decodeFile(photos.get(position), options);
			holder.imageView.setImageBitmap(bm);
			return convertView;
		}
	}
	
	/**
	 * Back without key repeat closes the screen and consumes the event. Other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Caches the ImageView on a recycled cell, so getView skips findViewById.
	 */
	public static class ViewHolder {
		public ImageView imageView;
	}
}
