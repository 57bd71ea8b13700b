/*
 * Records a location sign-in. It shows the current time and the place passed in the starting
 * Intent, and lets the user add up to nine pictures from an album picker or the camera. On submit
 * it uploads the pictures one at a time, then posts a LocationSignEvent on EventBus and finishes.
 * The photos list backs the grid adapter. mSelectPaths is handed back to the picker as its prior
 * selection. Uploads chain through the HTTP success callback, with uploadIndex choosing the next
 * path and fjArr collecting each server reply, so both are reset at the start of each submit.
 */
package cn.com.quarelor.ldbook.kqgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import cn.com.quarelor.ldbook.Multi9ImageSelectorActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.LocationSignEvent;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;

public class NewSignSecondActivity extends Activity {

	/**
	 * Read from the Intent in onCreate: title and desc make up the place text, while desc and both
	 * coordinates go into the event exactly as received.
	 */
	private String titleIntent;
	private String descIntent;
	private String lantitudeIntent;
	private String longtitudeIntent;

	private PhotoDialog photoDialog;
	private TextView time;// 时间
	private TextView place;// 地点
	private EditText remarkEdit;// 备注
	private ImageView photoBtn;// 添加图片;
	private GridView gridView;// 已上传图片列表
    public Dialog mdialog;
	private AsyncHttpClient client = new AsyncHttpClient();

	private TextView btnUpload;// 上传

	PhotoAdapter photoAdapter;// 图片显示适配器
	private TextView cancel;

	public static class ViewHolder{
		public ImageView imageView;
	}

	public static final String EXTRA_RESULT = "select_result";

	private String imagePath = null;

	// 存储当前拍照i图片的临时路径
	private String tempImgPath;

	/**
	 * Paths last returned by the album picker, plus camera shots; sent to the picker as
	 * default_list and checked against the nine-picture cap before taking a photo.
	 */
	private ArrayList<String> mSelectPaths;

	/**
	 * Paths shown in the grid and uploaded in this order; an album result replaces the contents,
	 * while a camera shot is appended.
	 */
	private List<String> photos = new ArrayList<String>();

	/**
	 * Position in photos of the picture being uploaded, advanced in the upload success callback.
	 */
	int uploadIndex = 0;

	/**
	 * One server reply string per uploaded picture, in upload order, carried in the posted event.
	 */
	JSONArray fjArr = new JSONArray();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_sign_second);
		mSelectPaths = new ArrayList<String>();
		cancel = (TextView)findViewById(R.id.cancel);
		gridView = (GridView) findViewById(R.id.gridView);
		btnUpload = (TextView) findViewById(R.id.btnUpload);
		photoBtn = (ImageView) findViewById(R.id.photoBtn);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset so that a second press starts again from the first picture with no replies
				// left over from an earlier attempt.
				uploadIndex = 0;
				fjArr = new JSONArray();
				SimpleDateFormat sdaft = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");// 模式一
				SimpleDateFormat sdf = new SimpleDateFormat(
						"MM月dd日 HH:mm");// 模式二
				try {
					// With no pictures the event is posted at once; otherwise only the first
					// upload starts here, and the event is posted from the last upload's callback.
					if (photos.size() > 0) {
						showDialog("提示", "提交中...");
						uploadImg(photos.get(0));
					}else {
						// The event carries the time as "MM月dd日 HH:mm", the full place text, desc,
						// the remark, longitude, latitude and an empty fjArr.
						EventBus.getDefault().post(new LocationSignEvent(sdf.format(new Date()),place.getText().toString(),descIntent,remarkEdit.getText().toString(),longtitudeIntent,lantitudeIntent,fjArr));
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					disMissDialog();
					ToastUtil.showMessage(NewSignSecondActivity.this, "上传图片失败");
				}
			}
		});
		time = (TextView) findViewById(R.id.time);
		place = (TextView) findViewById(R.id.place);

		titleIntent = getIntent().getStringExtra("title");
		descIntent = getIntent().getStringExtra("desc");
		lantitudeIntent = getIntent().getStringExtra("latitude");
		longtitudeIntent = getIntent().getStringExtra("lontitude");

		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		time.setText(df.format(new Date()));
		// Title and desc are joined by a comma; the final upload callback splits on that comma to
		// keep only the title part.
		place.setText(titleIntent + "," + descIntent);

		remarkEdit = (EditText) findViewById(R.id.bz);
		photoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user's choice is read from callType when the dialog closes: 1 opens the
				// album picker, 2 the camera, and 0 (cancel or back) does nothing.
				photoDialog = new PhotoDialog(NewSignSecondActivity.this, R.style.newdialog);
				photoDialog.show();
				photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (photoDialog.callType == 1) {
							// 调用相册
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
	}

	//上传文件
	private boolean uploadImg(String path) {
		File file = new File(path);
		if (!file.exists()) {
			disMissDialog();
			ToastUtil.showMessage(this, "上传图片失败");
			return false;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Non-GIF files are decoded twice: first for bounds only, then with a sample size from
		// calculateInSampleSize for a 480x800 target, and re-encoded as PNG. GIF bytes are copied
		// unchanged, keeping frames that a Bitmap decode would drop.
		if (!file.getName().endsWith("gif")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = DisplayUtil.calculateInSampleSize(options, 480, 800);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			if (bitmap == null) {
				disMissDialog();
				ToastUtil.showMessage(this, "上传图片失败");
				return false;
			}
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
		}else {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buf = new byte[4096];
				int count;
				// Copies in 4096-byte chunks until read returns -1 at end of file.
				while((count = fis.read(buf)) != -1) {
					stream.write(buf, 0, count);
				}
			} catch (Exception e) {
				// 流在 finally 中关闭
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
					}
				}
			}
		}
		// Expands to the file base URL followed by "postdata?type=image".
		String url=String.format(MyApp.getInstance().getFileBaseUrl(1) + "postdata?type=%s", "image");
		try {
			ByteArrayEntity entity = new ByteArrayEntity(stream.toByteArray());
			MyApp.getInstance().getHttpClient().post(this, url, entity, null, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int code, Header[] headers, String content, Throwable throwable) {
					disMissDialog();
					ToastUtil.showMessage(NewSignSecondActivity.this, "上传图片失败");
				}

				@Override
				public void onSuccess(int code, Header[] headers, String content) {
					SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");// 模式二
					// A reply longer than one character counts as an uploaded file: it is stored
					// and the next picture is sent. A shorter reply ends the chain at once and
					// posts whatever fjArr already holds.
					if (content.length() > 1) {
						fjArr.put(content);
						String[] parts = content.split("\\|\\|");
						uploadIndex ++;
						// With three photos, the first success sets uploadIndex to 1, so
						// photos.get(1) is sent next; after the third, 3 > 3 is false and the
						// event is posted.
						if (photos.size() > uploadIndex) {
							uploadImg(photos.get(uploadIndex));
						}else {
							disMissDialog();
							// Here the place text is cut at its first comma, leaving the title
							// part.
							EventBus.getDefault().post(new LocationSignEvent(
									sdf.format(new Date()), place.getText()
											.toString().split(",")[0],
									descIntent, remarkEdit.getText()
											.toString(), longtitudeIntent,
									lantitudeIntent,
									fjArr));
							finish();
						}
					}else {
						disMissDialog();
						EventBus.getDefault().post(new LocationSignEvent(
								sdf.format(new Date()), place.getText()
										.toString(), descIntent, remarkEdit
										.getText().toString(), longtitudeIntent,
								lantitudeIntent,
								fjArr));
						finish();
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		return true;
	}

	/**
	 * Does nothing when no dialog has been created or it is already hidden, so failure paths can
	 * call it freely.
	 */
	public void disMissDialog() {
		if (mdialog != null && mdialog.isShowing()) {
			mdialog.dismiss();
		}
	}

	/**
	 * Items are the path strings in photos and ids are their positions, so notifyDataSetChanged
	 * must follow every change to photos.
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
			// The ViewHolder in the view's tag lets recycled cells skip the findViewById lookup.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(NewSignSecondActivity.this).inflate(R.layout.grid_photo, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// The thumbnail is decoded from the file again on each getView call.
			opts.inSampleSize = 10; // 图片的高和宽都是原来的1/10
			holder.imageView.setImageBitmap(BitmapFactory.decodeFile(photos.get(position), opts));
			return convertView;
		}
	}

   
	/**
	 * Launches the picker with request code 3040; onActivityResult reads its result list under
	 * EXTRA_RESULT.
	 */
	protected void doSelectMultiPhoto() {
		// 选择图片
		Intent intent = new Intent(NewSignSecondActivity.this, Multi9ImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", false);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", 9);
		// 选择模式
		intent.putExtra("select_count_mode", 1);
		// Passing the current selection lets the picker start with those pictures already ticked.
		if (mSelectPaths != null && mSelectPaths.size() > 0) {
			// 已选图片
			intent.putExtra("default_list", mSelectPaths);
		}
		startActivityForResult(intent, 3040);
	}

	protected void doTakePhoto() {
        // The cap counts mSelectPaths, which holds both picker results and camera shots.
        if (mSelectPaths.size() >= 9) {
            ToastUtil.showMessage(this, "最多可以添加9张图片");
            return;
        }
		// 拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// An empty file is created at a fresh temp path and its file Uri is given as EXTRA_OUTPUT
		// so the camera writes there. tempImgPath is kept for a result that comes back with no
		// data Uri.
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

	/**
	 * Resolves a content Uri to a file path by reading the DATA column of the first row; a null
	 * cursor from the query raises a RuntimeException naming the Uri.
	 */
	public String getPath(Uri uri) {
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		String path = null;
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				System.out.println(cursor.getCount());
				path = cursor.getString(0);
			} finally {
				cursor.close();
			}
		} else {
			throw new RuntimeException(String.format("Could not resolve file name for url: %s", uri.toString()));
		}
		return path;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled camera or picker result leaves all lists untouched.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
			case 3023: {// 相机返回
				String type = null;
				if (intent != null && (intent.getData() != null || intent.getBooleanExtra("drawFlag", false))) {
					Uri uri = intent.getData();
					if (intent.getBooleanExtra("drawFlag", false)) {
						this.imagePath = uri.toString();
					} else if (uri != null) {
						String str = uri.toString();
						if (str.startsWith("file:///")) {
							this.imagePath = uri.toString().substring(7);
						} else {
							this.imagePath = getPath(uri);
						}
	
					} else {
						return;
					}
					mSelectPaths.add(this.imagePath);
					photos.add(this.imagePath);
					photoAdapter.notifyDataSetChanged();
				} else {
					// Without a data Uri the shot is at tempImgPath; it is added to mSelectPaths and
					// photos and the grid is refreshed.
					this.imagePath = tempImgPath;
					mSelectPaths.add(tempImgPath);
					photos.add(this.imagePath);
					photoAdapter.notifyDataSetChanged();
					Log.e("YYL", "ChatActivity imagePath : " + imagePath);
				}
				// The MIME type is read from the saved path. If the file is neither drawFlag nor
				// an image, only a tip is shown, and the path stays in both lists.
				if (this.imagePath != null) {
					File file = new File(this.imagePath);
					type = Utils.getMIMEType(file);
				}
	
				if ((intent != null && intent.getBooleanExtra("drawFlag", false)) || (type != null && type.startsWith("image"))) {
				} else {
					ToastUtil.showMessage(this, R.string.chose_img_tip);
				}
			}
			break;
			case 3040:{// 相册返回
				if (intent != null) {
					// The picker result replaces both lists outright, so earlier camera shots
					// remain only if the picker returned them.
					mSelectPaths = intent.getStringArrayListExtra(EXTRA_RESULT);
					for (String s : mSelectPaths) {
						if (s != null) {
							imagePath = s;
							if (imagePath.endsWith(".gif")) {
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
				break;
		}

	}

	/**
	 * 显示提交中 dialog
	 */
	public void showDialog(String title,String dataHead) {
		// Built without buttons, so it stays up until disMissDialog is called.
		mdialog = new AlertDialog.Builder(this).setTitle(title).setMessage(dataHead).create();
		mdialog.show();
	}

	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without posting any event; checking a repeat count of 0 ignores
		// auto-repeats of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
