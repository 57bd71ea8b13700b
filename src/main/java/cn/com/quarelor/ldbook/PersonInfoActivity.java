/*
 * Shows the signed-in account's profile and handles changing the avatar. onCreate opens
 * LOGIN_PREFERENCE and creates the adapter, the row list and the ListView, then calls initView.
 * initView fills the header views from the MyApp account and IMCache, then calls setinitView,
 * which builds SettingItem rows by account type. For the avatar, ButtonOnClickListener starts the
 * camera (request 3023) or the gallery (3021); onActivityResult turns the result into a file path
 * and starts ImageCropActivity with 3026, whose result shows the saved icon. tempImgPath and
 * imagePath carry state between the listener and onActivityResult.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.quarelor.fragment.EditInfoFragment;
import cn.com.quarelor.ldbook.adapter.SettingAdapter;
import cn.com.quarelor.ldbook.event.DataRefreshEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.SettingItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * getLeft, getRight and getBarTitle supply the title bar through ConfigureTitleBar.
 */
public class PersonInfoActivity extends BaseActivity implements ConfigureTitleBar {
	private TextView addressTV;
	private SettingAdapter adapter;
	private Button btn_modify;
	private TextView dangpTV;
	private TextView emailTV;
	private List<SettingItem> items;
	private TextView jiebTV;
	private ListView list;
	private TextView mzTV;
	private TextView tv_name;
	private LinearLayout main;
	private SimpleDraweeView image;
	/**
	 * Rebuilt on every click on the main view in ButtonOnClickListener, and dismissed by buttons 1
	 * to 3.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	/**
	 * 拍照的照片存储位置
	 */
	private String tempImgPath;
	/**
	 * 图像保存路径
	 */
	private String imagePath;
	private TextView tv_phone;
	/**
	 * Set in onCreate; the 3026 branch of onActivityResult reads "icon" from it, so it must be
	 * assigned before any result arrives.
	 */
	private SharedPreferences loginshare;
	private TextView zhiwTV;
	private TextView zhuanwhTV;
	private TextView wyzhTV;

	/**
	 * Each getAccount() call here assumes MyApp already holds a non-null account; a null account
	 * would throw before the list is built.
	 */
	private void initView() {
		this.main = ((LinearLayout) findViewById(R.id.main));
		this.image = ((SimpleDraweeView) findViewById(R.id.image));
		this.tv_name = ((TextView) findViewById(R.id.tv_name));
		this.dangpTV = ((TextView) findViewById(R.id.dangp));
		this.mzTV = ((TextView) findViewById(R.id.mz));
		this.mzTV.setText(MyApp.getInstance().getAccount().getMz());
		this.dangpTV.setText(MyApp.getInstance().getAccount().getSsdp());
		this.jiebTV = ((TextView) findViewById(R.id.jieb));
		this.jiebTV.setText(MyApp.getInstance().getAccount().getJb());
		this.zhuanwhTV = ((TextView) findViewById(R.id.zhuanwh));
		this.zhuanwhTV.setText(MyApp.getInstance().getAccount().getSswyh());
		this.zhiwTV = ((TextView) findViewById(R.id.zhiw));
		this.zhiwTV.setText(MyApp.getInstance().getAccount().getWyhzw());
		this.wyzhTV = ((TextView) findViewById(R.id.wyzh));
		this.wyzhTV.setText(MyApp.getInstance().getAccount().getWyzh());
		this.addressTV = ((TextView) findViewById(R.id.address));
		this.addressTV.setText(MyApp.getInstance().getAccount().getAddress());
		this.emailTV = ((TextView) findViewById(R.id.email));
		this.emailTV.setText(MyApp.getInstance().getAccount().getEmail());
		this.tv_phone = ((TextView) findViewById(R.id.tv_phone));
		tv_phone.setText(EmployeePojo.PhoneNum());
		this.btn_modify = ((Button) findViewById(R.id.btn_modify));
		// Declared final so the anonymous click listener below can capture it.
		final String iconUrl=IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid());
		// With no cached icon URL, the account name is drawn as a bitmap at size 250. Otherwise a
		// larger name bitmap (500) serves as both placeholder and failure image while the URI
		// loads.
		if(iconUrl==null||TextUtils.isEmpty(iconUrl)){
			image.setImageBitmap(BitmapUtils.textAsBitmap(this, R.color.title_bg,
					MyApp.getInstance().getAccount().getName(), 250));
		}else{
			image.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(this,
					R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
			image.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(this,
					R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
			Uri uri = Uri.parse(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()));
			image.setImageURI(uri);

			// Registered only in the branch with an icon URL, so without one the main area gets no
			// click handler here. With one, a tap opens ImageViewActivity with the URL under the
			// "avatar" extra.
			main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(PersonInfoActivity.this, ImageViewActivity.class);
					intent.putExtra("avatar", iconUrl);
					startActivity(intent);
				}
			});
		}

		this.tv_name.setText(MyApp.getInstance().getAccount().getName());
		// Opens the same EditInfoFragment as the footer button built in setinitView.
		this.btn_modify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentUtil.navigateToInNewFragment(PersonInfoActivity.this, EditInfoFragment.class, null);
			}
		});
		// Must run after onCreate has created list, adapter and items, because setinitView fills
		// and attaches them.
		setinitView();
	}

	/**
	 * Called by the back item from getLeft to close the screen.
	 */
	private void onBackClick() {
		super.finish();
	}

	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		item.listener = new View.OnClickListener() {
			public void onClick(View v) {
				PersonInfoActivity.this.onBackClick();
			}
		};
		return item;
	}

	/**
	 * Looks up the MediaStore DATA column for a content URI and returns the first row's value. It
	 * returns null when the cursor is empty, and throws RuntimeException when the query returns no
	 * cursor. The finally block closes the cursor even on the early return.
	 */
	public String getPath(Uri uri) {
		String[] imageColumns = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		cursor = getContentResolver().query(uri, imageColumns, null,
				null, null);
		if (cursor != null) {
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				return cursor.getString(0);
			} finally {
				cursor.close();
			}
		} else {
			throw new RuntimeException(String.format("Could not resolve file name for url: %s",
					new Object[] { uri.toString() }));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result stops here, so neither the crop step nor the avatar refresh runs.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// Cleared on each result so a path from an earlier pick is never cropped again.
		imagePath = null;
		Uri uri;
		switch (requestCode) {
		case 3023:// 拍照
		case 3021: {//相册选择
			// Gallery results with non-null data always take this branch; camera results take it
			// only when the returned intent carries a URI. A camera that wrote to EXTRA_OUTPUT and
			// returned null data falls to the else branch and uses tempImgPath.
			if (data != null && (data.getData() != null || requestCode != 3023)) {
				uri = data.getData();
				// When "drawFlag" is set, the URI string is used unchanged as the path.
				if (data.getBooleanExtra("drawFlag", false)) {
					imagePath = uri.toString();
				} else {
					if (uri == null) {
						return;
					}
					if (uri.toString().startsWith("file:///")) {
						imagePath = uri.toString().substring(7);
					} else {
						imagePath = getPath(uri);// 通过内容地址查询文件路径
					}
				}
			} else {// 拍照返回的data为null
				try {
					// Assigned before decoding, so any exception below still leaves imagePath set
					// and the crop step still starts. The decoded bitmap is rewritten to the same
					// file as JPEG at quality 100.
					imagePath = tempImgPath;
					Bitmap b = DisplayUtil.decodeFile(imagePath);
					if (b != null) {
						OutputStream fOut = null;
						try {
							fOut = new FileOutputStream(imagePath);
							b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
							fOut.flush();
						} finally {
							// Runs in finally, so the stream closes even if compress or flush
							// throws.
							if (fOut != null) {
								fOut.close();
							}
						}
					}
				} catch (Exception e) {
				}
			}
			// ImageCropActivity receives the path under "file", and its result returns as request
			// 3026.
			if (imagePath != null) {
				// 图片剪切操作
				Intent intent = new Intent(PersonInfoActivity.this, ImageCropActivity.class);
				intent.putExtra("file", imagePath);
				startActivityForResult(intent, 3026);
			}
			break;
		}
		case 3026: {
			// 显示已保存的头像
			String avatar=loginshare.getString("icon", "");
			if(!TextUtils.isEmpty(avatar)){
				AvatarUtil.displayNetIcon(avatar, image);
			}
			// 通知刷新头像
			if (Constant.getValue("AVATAR_MODE", 0) == 1) {
				DataRefreshEvent nei = new DataRefreshEvent();
				nei.urlAvatar=avatar;
				EventBus.getDefault().post(nei);
			}
			break;
		}
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		// Must be opened before initView, and before any activity result reads "icon".
		loginshare = getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
		this.adapter = new SettingAdapter(this, 1);
		// setinitView appends to this list without clearing it, so a second call would add every
		// row again.
		this.items = new ArrayList();
		this.list = ((ListView) findViewById(android.R.id.list));
		initView();
	}


	/**
	 * Chooses rows by getRidtype(). Empty or "wy" gives ten entries; "zxgb" gives phone and office
	 * phone, and also writes postname into wyzhTV; "qgwy" is the "wy" set without the jb and sswyh
	 * rows. Any other type adds no rows but still gets the footer. The type-0 entries sit between
	 * groups.
	 */
	public void setinitView() {
		try {
			Logger.w1111("PersonInfoActivity  onCreate  MyApp.getInstance().getAccount()====>"
					+ MyApp.getInstance().getAccount().getName() + "ridtype:"
					+ MyApp.getInstance().getAccount().getRidtype()+"委员账号:"+MyApp.getInstance().getAccount().getPostname());
			String userType = MyApp.getInstance().getAccount().getRidtype();
			String mz = MyApp.getInstance().getAccount().getMz();
			String ssdp = MyApp.getInstance().getAccount().getSsdp();
			String jb = MyApp.getInstance().getAccount().getJb();
			String sswyh = MyApp.getInstance().getAccount().getSswyh();
			String zhiw = MyApp.getInstance().getAccount().getPostname();
			String phone = EmployeePojo.PhoneNum();
			String lxaddress = MyApp.getInstance().getAccount().getAddress();
			String email = MyApp.getInstance().getAccount().getEmail();
			String danweidianhua=MyApp.getInstance().getAccount().getOfficephone();
			String login = "zxgb";
			// Null becomes "zxgb", but an empty string stays empty and takes the "wy" branch
			// through TextUtils.isEmpty.
			if (userType == null) {
				userType = login;
			}

			if (TextUtils.isEmpty(userType) || userType.equals("wy")) {
				this.items.add(new SettingItem(-1, "民族：", "", mz));
				this.items.add(new SettingItem(-1, "党派：", "", ssdp));
				this.items.add(new SettingItem(-1, "界别：", "", jb));
				this.items.add(new SettingItem(-1, "专委会：", "", sswyh));
				this.items.add(new SettingItem(-1, "职务：", "", zhiw));
				this.items.add(new SettingItem(0, "1", ""));
				this.items.add(new SettingItem(-1, "手机号码：", "", phone));
				this.items.add(new SettingItem(-1, "联系地址：", "", lxaddress));
				this.items.add(new SettingItem(-1, "电子邮箱：", "", email));
				this.items.add(new SettingItem(0, "1", ""));
			} else if (userType.equals(login)) {
				wyzhTV.setText(zhiw);
				this.items.add(new SettingItem(-1, "手机号码：", "", phone));
				this.items.add(new SettingItem(0, "1", ""));
				this.items.add(new SettingItem(-1, "单位电话：", "", danweidianhua));
				this.items.add(new SettingItem(0, "1", ""));
			} else if(userType.equals("qgwy")){
				this.items.add(new SettingItem(-1, "民族：", "", mz));
				this.items.add(new SettingItem(-1, "党派：", "", ssdp));			
				this.items.add(new SettingItem(-1, "职务：", "", zhiw));
				this.items.add(new SettingItem(0, "1", ""));
				this.items.add(new SettingItem(-1, "手机号码：", "", phone));
				this.items.add(new SettingItem(-1, "联系地址：", "", lxaddress));
				this.items.add(new SettingItem(-1, "电子邮箱：", "", email));
				this.items.add(new SettingItem(0, "1", ""));
			}
			adapter.addItems(items);
			// The first argument, -1, is MATCH_PARENT: a full-width row 70dp tall, holding a
			// button that fills it inside 10dp margins.
			AbsListView.LayoutParams layouparams = new AbsListView.LayoutParams(-1,
					DisplayUtil.convertDIP2PX(70));
			LinearLayout ll = new LinearLayout(this);
			ll.setLayoutParams(layouparams);
			Button btn = new Button(this);
			LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(-1, -1);
			int ss = DisplayUtil.convertDIP2PX(10);
			btnparams.setMargins(ss, ss, ss, ss);
			btn.setLayoutParams(btnparams);
			btn.setTextColor(Color.WHITE);
			btn.setText("申请修改");
			btn.setGravity(Gravity.CENTER);
			btn.setBackgroundResource(R.drawable.btn_blue_login);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			ll.addView(btn);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentUtil.navigateToInNewFragment(PersonInfoActivity.this, EditInfoFragment.class, null);
				}
			});if(!userType.equals("zxgb"))
			{
				list.addFooterView(ll);
			}
			list.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	public String getBarTitle() {
		return "详细资料";
	}

	/**
	 * Returns null because the bar has no right-hand item.
	 */
	public BarItem getRight() {
		return null;
	}

	/**
	 * A single listener serves the main view and the popup buttons, dispatching on the clicked
	 * view's id.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.main) {
				SharedPreferences loginshare = getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
				// The chooser popup opens only when "isonline" is true; otherwise a login toast is
				// shown.
				if (loginshare.getBoolean("isonline", false)) {
					LayoutInflater inflater = LayoutInflater.from(PersonInfoActivity.this);
					popupWindowView = inflater.inflate(R.layout.pick_window, null);
					popupWindow = new PopupWindow(popupWindowView, -1, -1, true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setAnimationStyle(R.style.popupAnimation);
					popupWindowView.findViewById(R.id.button1).setOnClickListener(
							new ButtonOnClickListener());
					popupWindowView.findViewById(R.id.button2).setOnClickListener(
							new ButtonOnClickListener());
					popupWindowView.findViewById(R.id.button3).setOnClickListener(
							new ButtonOnClickListener());
					popupWindowView.findViewById(R.id.button7).setOnClickListener(
							new ButtonOnClickListener());
					loginshare = getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
					String image=loginshare.getString("icon", "");
					// button7 shows only when DELETEIMAGE_GONE is 1 and an icon is saved; button4
					// shows only when "CAN_CHANGE" is true.
					if (Constant.getValue("DELETEIMAGE_GONE",0) == 1&& !TextUtils.isEmpty(image)) {
						popupWindowView.findViewById(R.id.button7).setVisibility(View.VISIBLE);
					} else {
						popupWindowView.findViewById(R.id.button7).setVisibility(View.GONE);
					}

					if (loginshare.getBoolean("CAN_CHANGE", false)) {
						popupWindowView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
					} else {
						popupWindowView.findViewById(R.id.button4).setVisibility(View.GONE);
					}
					((Button) popupWindowView.findViewById(R.id.button4)).setText(R.string.chg_username);
					popupWindowView.findViewById(R.id.button4).setOnClickListener(
							new ButtonOnClickListener());
					// Full-screen (-1, -1) and focusable, anchored through button1 and shown
					// centred.
					popupWindow.showAtLocation((View) popupWindowView.findViewById(R.id.button1), Gravity.CENTER,
							0, 0);
				} else
					ToastUtil.showMessage(PersonInfoActivity.this, R.string.need_login_tip);
			} else if (id == R.id.button1) {
				Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				imageCaptureIntent.putExtra("android.intent.extra.videoQuality", 1);
				// Kept in the field because the camera may return no data, and onActivityResult
				// then reads this path.
				tempImgPath = FileUtil.tempPicPath();
				File file = new File(tempImgPath);
				try {
					// Creates an empty file for the camera to write into through EXTRA_OUTPUT. A
					// creation failure is only logged, and the capture intent still starts.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(imageCaptureIntent, 3023);
				popupWindow.dismiss();
			} else if (id == R.id.button2) {
				Intent pickIntent = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickIntent, 3021);
				popupWindow.dismiss();
			} else if (id == R.id.button3) {
				// Only closes the popup.
				popupWindow.dismiss();
			}
		}
	}
}
