/*
 * Shows the detail screen for one contact taken from the launching Intent: the header, the avatar,
 * a list of SettingItem rows built from the contact's JSON string, and a subordinate switch.
 * onCreate reads the "obj", "pid" and "level" extras and looks up a matching PersonPojo, then
 * calls the setup methods; getView must run before setinitView, which writes into the views it
 * binds. getLevel() decides how much is shown: phone, address and e-mail rows only appear when it
 * returns 0. Tag loading and status sending run on the app executor and come back through
 * runOnUiThread or EventBus events, so the activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package cn.com.quarelor.ldbook;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.fragment.LabelTagFragment;
import cn.com.quarelor.ldbook.adapter.SettingAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.LYGContactDepartEvent;
import cn.com.quarelor.ldbook.event.LabelEditEvent;
import cn.com.quarelor.ldbook.event.SendStatusSuccessEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.SettingItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *个人通讯信息详情
 */
public class ContactDetailActivity extends BaseActivity implements
		OnClickListener {
	private ListView listView;
	private List<SettingItem> items;
	private SettingAdapter adapter;
	/**
	 * Contact passed as the "obj" extra; almost every later step (getUname, getLevel, getR,
	 * getRid) dereferences it, so it must not be null.
	 */
	private ContactModel contactPersonModel;
	/**
	 * Starts as the "pid" extra and is replaced by the PersonPojo's pid when one is found; it keys
	 * the icon cache, tag lookup, photo URL, preference lookups and the status request.
	 */
	private String pid;
	private int level = 0;
	private Handler mHandler;
	/**
	 * Local record with the contact's uname under the current account's cid and vid; stays null
	 * when uname is null or nothing matches, which sends onCreate down the local_id avatar path.
	 */
	PersonPojo personPojo = null;
	private TextView secondgpnameTextView;
	private TextView postTextView;
	private TextView postTextView2;
	private TextView nameTextView;
	private TextView person_id;
	private TextView other_depart;
	private TextView other_job;
	private LinearLayout rootView;
	private LinearLayout linear_other;
	private ListView detailListView;
	private Button btn_switch;
	/**
	 * Tag names joined with commas on a worker thread and then trimmed on the UI thread; emptied
	 * on each LabelEditEvent before it is rebuilt.
	 */
	private String labelName = "";
	/**
	 * The one list row whose sub-name shows the tag text; both tag refreshes update this same
	 * object in place, so it must be the instance that was added to items.
	 */
	private SettingItem labelItem;

	/**
	 * Posted 15 seconds ahead by setStatusState; if no SendStatusSuccessEvent removes it first, it
	 * closes the progress dialog and shows a retry toast.
	 */
	private Runnable setadmingrouptimeOut = new Runnable() {
		@Override
		public void run() {
			dismissProgressDialog();
			Toast.makeText(ContactDetailActivity.this,
					getString(R.string.request_fail_retrys), Toast.LENGTH_SHORT)
					.show();
		}
	};
	private LinearLayout leader_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout picks it up; with THEME 1,
		// a bg_mode of 0 in "oa_preference" picks the light style and any other value picks the
		// dark one.
		if (Constant.getValue("THEME", 0) == 1) {
			if (getSharedPreferences("oa_preference", MODE_PRIVATE).getInt(
					"bg_mode", 0) == 0) {
				setTheme(R.style.oa_AppLignBaseTheme);
			} else {
				setTheme(R.style.oa_AppDarkBaseTheme);
			}
		}

		setContentView(R.layout.contact_detail_activity);
		// Registered before any async work starts, so events from the tag and status flows reach
		// this instance.
		EventBus.getDefault().register(this);
		adapter = new SettingAdapter(this, 1);
		items = new ArrayList<SettingItem>();
		listView = (ListView) findViewById(android.R.id.list);
		mHandler = new Handler();
		// getExtras() must be non-null and carry a ContactModel under "obj"; without them this
		// line throws.
		contactPersonModel = (ContactModel) this.getIntent().getExtras()
				.getSerializable("obj");
		pid = this.getIntent().getExtras().getString("pid");
		level = this.getIntent().getExtras().getInt("level");
		rootView = (LinearLayout) findViewById(R.id.root);
		nameTextView = (TextView) findViewById(R.id.bca_text_name);
		person_id = (TextView) findViewById(R.id.person_id);
		message_layout = (LinearLayout) findViewById(R.id.message_layout);
		// When true, the chat button only closes this screen instead of starting a chat.
		backFlag = this.getIntent().getExtras().getBoolean("back");
		boolean showChatBotton = getIntent().getBooleanExtra("showChatBotton",
				false);
		// Only a non-null uname triggers the database lookup; otherwise personPojo stays null.
		String uname = contactPersonModel.getUname();
		if (uname != null) {
			personPojo = new Select().from(PersonPojo.class)
					.where("uname=? and cid=? and vid=?", uname,
							MyApp.getInstance().getAccount().getCid(),
							MyApp.getInstance().getAccount().getVid())
					.executeSingle();
		}

		final SimpleDraweeView view = (SimpleDraweeView) findViewById(R.id.icon);
		if (personPojo != null) {
			nameTextView.setText(personPojo.getName());
		}
		if (personPojo != null) {
			pid = personPojo.getPid();
			// With no cached icon URL the avatar is a bitmap drawn from the name. With a URL,
			// larger name bitmaps serve as placeholder and failure images while it loads, and only
			// in that case is the avatar clickable.
			if (TextUtils.isEmpty(IMCache.getInstance().getIcon(pid))) {
				Bitmap bitmap = BitmapUtils.textAsBitmap(this, R.color.title_bg,
						personPojo.getName(), 250);
				view.setImageBitmap(bitmap);
			} else {
				view.getHierarchy()
						.setFailureImage(
								new BitmapDrawable(
										BitmapUtils
												.textAsBitmapLargeText(
														this,
														R.color.title_bg,
														personPojo.getName(),
														500)));
				view.getHierarchy()
						.setPlaceholderImage(
								new BitmapDrawable(
										BitmapUtils
												.textAsBitmapLargeText(
														this,
														R.color.title_bg,
														personPojo.getName(),
														500)));
				view.setImageURI(Uri.parse(IMCache.getInstance().getIcon(pid)));
				view.setOnClickListener(this);
			}
			Button right = (Button) findViewById(R.id.button1);
			// Visibility is only changed when the showChatBotton extra is true, and the button is
			// hidden when the contact is the logged-in user; otherwise the layout default stays.
			if (showChatBotton) {
				if (pid.equals(MyApp.getInstance().getAccount().getUserid())) {
					right.setVisibility(View.GONE);
				} else {
					right.setVisibility(View.VISIBLE);
				}

			}

			// Taps on one's own entry do nothing. Otherwise the button builds a TalkerRow with row
			// type 0, posts it as an ActionUserEvent, broadcasts "im_receive_msg" with finish=true
			// and closes this screen.
			right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (personPojo.getPid().equals(
							"" + MyApp.getInstance().getAccount().getUserid())) {
						return;
					}
					if (backFlag) {
						finish();
						return;
					}
					TalkerRow row = new TalkerRow();
					row.setName(personPojo.getName());
					row.setUname(personPojo.getUname());
					row.setIcon(personPojo.getIcon());
					row.setPid(personPojo.getPid());
					row.setRowType(0);
					EventBus.getDefault().post(new ActionUserEvent(row, ""));
					Intent intent = new Intent("im_receive_msg");
					intent.putExtra("finish", true);
					sendBroadcast(intent);
					finish();
				}
			});
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("local_id"))) {
			// With no matching PersonPojo, a non-empty "local_id" extra is treated as a device
			// contact id, and its photo is shown only if one decodes.
			Bitmap bitmap = getBitmap(getIntent().getStringExtra("local_id"));

			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}

		}
		leader_button = (LinearLayout) findViewById(R.id.leader_button);
		btn_switch = (Button) findViewById(R.id.btn_switch);
		// Only for the "gctx" customized ID: leader_button shows when getLevel() is 0 and the
		// account level differs from the contact's level, and is hidden in every other gctx case.
		if ("gctx".equals(MyApp.getInstance().getCustomizedID())) {
			if (getLevel() == 0) {
				if (MyApp.getInstance().getAccount().getLevel()
						.equals(String.valueOf(contactPersonModel.getLevel()))) {
					// 当前用户与通讯录用户同级，无需显示
					leader_button.setVisibility(View.GONE);
				} else {
					leader_button.setVisibility(View.VISIBLE);
				}
			} else {
				leader_button.setVisibility(View.GONE);
			}
		}

		// The switch starts selected when pid is a key in the "XIASHU_USERID" preferences.
		if (isSubordinate()) {
			btn_switch.setSelected(true);
		} else {
			btn_switch.setSelected(false);
		}
		// Each tap flips the selected state at once and sends the new state; a timeout shows a
		// toast but does not flip the switch back.
		btn_switch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.isSelected()) {
					v.setSelected(false);
					setStatusState(pid, false);
				} else {
					v.setSelected(true);
					setStatusState(pid, true);
				}
			}
		});

		setTitleBar();
		setLeftButton();
		setMapButton();
		setAddLocalButton();
		getView();
		setinitView();
		if(Constant.getValue("THEME", 0) == 1) {
			changeBgColor();
		}
		// Rows are matched by substring of their name. The tag row opens LabelTagFragment with
		// pid. Office or mobile phone rows open a confirm dialog whose positive button stores the
		// number in phoneNum and dials it.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SettingItem item = (SettingItem) parent
						.getItemAtPosition(position);
				// Positions with no item are ignored.
				if (item == null)
					return;
				Bundle data = new Bundle();
				if (item.getName().contains("设置备注和标签")) {
					data.putString("pid", pid);
					FragmentUtil.navigateToInNewFragment(ContactDetailActivity.this, LabelTagFragment.class, data);
				} else if (item.getName().contains("单位电话")|| item.getName().contains("手机号码")) {
					new TwDialogBuilder(ContactDetailActivity.this)
							.setTitle(R.string.attention)
							.setMessage(item.getContent())
							.setPositiveButton(R.string.hj,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Kept so onRequestPermissionsResult can dial again
											// after the permission prompt.
											phoneNum = item.getContent();
											callPhone(item.getContent());

										}
									}).setNegativeButton(R.string.cancel, null)
							.create().show();
				}

			}
		});

		// Copies a phone row's number to the clipboard; returning true consumes the long press, so
		// no click follows.
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				SettingItem item = (SettingItem) parent
						.getItemAtPosition(position);
				if (item.getName().contains("单位电话") || item.getName().contains("手机号码")) {
					ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(item.getContent());
					Toast.makeText(ContactDetailActivity.this, "复制成功",
							Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Matches the register in onCreate so the bus stops delivering to a finished activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Removing the callback cancels the pending timeout so its retry toast does not appear after a
	 * success.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SendStatusSuccessEvent event) {
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(LYGContactDepartEvent event) {
		// Guarded because the header view is only bound once getView has run.
		if (secondgpnameTextView != null)
			secondgpnameTextView.setText(event.getName());
	}

	/**
	 * Rebuilds the tag text the same way setinitView does, but clears labelName first so the names
	 * are not appended twice. For names "A" and "B" the worker builds "A,B,", and the UI step
	 * trims it to "A,B".
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(LabelEditEvent event) {
		labelName = "";
		MyApp.getInstance()
				.getExcutorService()
				.execute(
						new Runnable() {
							@Override
							public void run() {
								List<WorkGroupBiaoQianPojo> datas = WorkGroupBiaoQianPojo.getWorkGroupList(pid);
								if (datas.size() > 0) {
									for (WorkGroupBiaoQianPojo pojo : datas) {
										labelName = labelName + pojo.getName()
												+ ",";
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (labelName.length() > 1)
											labelName = labelName.substring(0,
													labelName.length() - 1);
										// Text longer than 11 characters keeps its first 10 plus
										// "...": a 12-character join becomes 13 characters.
										if (labelName.length() > 11) {
											labelName = labelName.substring(0,
													10) + "...";
										}
										labelItem.setSubName(labelName);
										adapter.notifyDataSetChanged();
									}
								});
							}
						});
	}

	private void callPhone(String phoneNumber) {
		// On API 23 and later, a missing CALL_PHONE permission makes this request it with request
		// code 1 and return; dialing resumes from onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[] { Manifest.permission.CALL_PHONE };
			for (int i = 0; i < mPermissionList.length; i++) {
				if (this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
					this.requestPermissions(mPermissionList, 1);
					return;
				}
			}
		}
		// ACTION_CALL places the call directly rather than opening the dialer, which is why
		// CALL_PHONE is required.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		// This check runs on every API level and returns silently while the permission is still
		// not granted.
		if (ContextCompat.checkSelfPermission(ContactDetailActivity.this,
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			// 没有拨打电话的权限
			return;
		}

		ContactDetailActivity.this.startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only the first result and request code 1 are checked; a denial does nothing.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (requestCode == 1) {
				callPhone(phoneNum);
			}
		}
	}

	/**
	 * 通过本地联系人ID获取联系人头像
	 * 
	 * @param local_id
	 * @return
	 */

	private Bitmap getBitmap(String local_id) {
		// A non-numeric local_id throws NumberFormatException, which the Throwable handler
		// catches. Every failure, including OutOfMemoryError or a contact with no photo, ends in
		// null, and the stream is closed in the finally block either way.
		try {
			Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
					Long.parseLong(local_id));
			InputStream stream = ContactsContract.Contacts
					.openContactPhotoInputStream(this.getContentResolver(), uri);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(stream);
			} finally {
				if (stream != null) {
					stream.close();
				}
			}
			if (bitmap != null) {
				return bitmap;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	private void getView() {
		// Binds the header views that setinitView and the LYGContactDepartEvent handler write
		// into.
		secondgpnameTextView = (TextView) findViewById(R.id.bca_text_secondgroupname);
		postTextView = (TextView) findViewById(R.id.bca_text_post);
		postTextView2 = (TextView) findViewById(R.id.bca_text_post2);

		detailListView = (ListView) findViewById(R.id.detail_listview);

		if (TextUtils.isEmpty(pid)) {
			return;
		}

	}

	/**
	 * Can be called from any thread, since the dialog is shown through runOnUiThread. The request
	 * bytes carry the current userid, the other pid and the new status, and PushSDK sends them off
	 * the main thread; completion only arrives as a SendStatusSuccessEvent.
	 */
	public void setStatusState(final String other, final boolean status) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		// 15 * 1000 = 15000 ms. A second call posts another copy, and removeCallbacks in the
		// success handler clears every pending copy of this Runnable.
		mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				byte data[] = SendRequest.NotifyUserSendStatus(MyApp
						.getInstance().getAccount().getUserid(), other, status);
				PushSDK.getInstance().sendData(ContactDetailActivity.this, data);
			}
		});

	}

	/**
	 * API 19 is KitKat, where FLAG_TRANSLUCENT_STATUS first exists, so older devices are left
	 * unchanged.
	 */
	public static void iniySystemBar(Activity ac) {
		int currentapiversion = android.os.Build.VERSION.SDK_INT;
		if (currentapiversion >= 19) {
			setTranslucentStatus(ac, true);
		}
	}

	/**
	 * Thumbnail views from the contact_photo layout; setinitView binds them before getDetailPhoto
	 * can fill them.
	 */
	SimpleDraweeView myphoto_1;
	SimpleDraweeView myphoto_2;
	private LinearLayout message_layout;
	private boolean backFlag;
	private String phoneNum;

	public void getDetailPhoto() {
		// The DETAIL_PHOTO_MYSELF template gets pid for both of its format arguments.
		String url = String.format(Constant.getValue("DETAIL_PHOTO_MYSELF"),
				pid, pid);
		OkHttpUtils.get().url(url).build()
				.execute(new MyJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Logger.w("个人相册" + e);
					}

					@Override
					public void onSuccess(JSONObject jobj) {
						super.onSuccess(jobj);
						Logger.w("个人相册" + jobj.toString());
						// Only the first momentGroup entry and its first simpleMoments entry are
						// read; an empty array at any level leaves both thumbnails as they were.
						if (jobj.has("momentGroup")) {
							try {
								JSONArray array = jobj
										.getJSONArray("momentGroup");
								if (array.length() > 0) {
									JSONObject object = array.getJSONObject(0);
									JSONArray simpleMoments = null;
									simpleMoments = (JSONArray) object
											.getJSONArray("simpleMoments");
									if (simpleMoments.length() > 0) {
										JSONArray jphotos = simpleMoments
												.getJSONObject(0).getJSONArray(
														"photos");
										// Shows up to two thumbnails, one per photo present; a
										// missing key throws JSONException, which is caught and
										// only logged.
										if (jphotos.length() > 0) {
											Uri uri = Uri
													.parse(jphotos
															.getJSONObject(0)
															.getString(
																	"thumbnail"));
											myphoto_1.setImageURI(uri);
											myphoto_1
													.setVisibility(View.VISIBLE);
										}
										if (jphotos.length() > 1) {
											Uri uri = Uri
													.parse(jphotos
															.getJSONObject(1)
															.getString(
																	"thumbnail"));
											myphoto_2.setImageURI(uri);
											myphoto_2
													.setVisibility(View.VISIBLE);

										}
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				});
	}

	private void insertContact() {
		List<ContactModel> contactModels = new ArrayList<ContactModel>();
		// model is the same object as contactPersonModel, so clearing psecgroupname also changes
		// the contact this screen holds.
		ContactModel model = contactPersonModel;
		model.setPsecgroupname("");
		contactModels.add(model);
		ContactModel.saveToContact(contactModels, this);
		Toast.makeText(this, getString(R.string.tolocal_finish),
				Toast.LENGTH_SHORT).show();
	}

	public void setTitleBar() {
		TextView titleTextView = (TextView) findViewById(R.id.title);
		// A non-empty "msg" extra switches the title to the pick-a-number text.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("msg"))) {
			titleTextView.setText("请选择一个号码");
		} else {
			titleTextView.setText("详细资料");
		}
	}

	public void setLeftButton() {
		ImageView left = (ImageView) findViewById(R.id.btn_left);
		left.setImageResource(R.drawable.back);
		left.setOnClickListener(this);
	}

	public void setAddLocalButton() {
		Button right = (Button) findViewById(R.id.btn_right);
		right.setBackgroundResource(R.drawable.ic_add_local_contact70x70);
		// Hidden, but still wired to onClick in case it is made visible.
		right.setVisibility(View.INVISIBLE);
		right.setOnClickListener(this);
	}

	public void setMapButton() {

		// Only when getLevel() is 0: the map button is hidden when LOCATION_MAP is 0 or CanOpen()
		// is false, and otherwise gets the map background and the click listener.
		if (getLevel() == 0) {
			Button more = (Button) findViewById(R.id.btn_more);

			if (Constant.getValue("LOCATION_MAP", 0) == 0) {
				more.setVisibility(View.INVISIBLE);
			} else {
				if (CanOpen()) {
					more.setBackgroundResource(R.drawable.mappoline);
					more.setOnClickListener(this);
				} else {
					more.setVisibility(View.INVISIBLE);
				}

			}
		}
	}

	/**
	 * True when any EmployeePojo from getLookOther for the account's levels has a uuid equal to
	 * pid; the loop keeps going after a match without changing the result.
	 */
	private boolean CanOpen() {
		boolean response = false;
		List<EmployeePojo> mData = DepartPojo.getLookOther(MyApp.getInstance()
				.getAccount().getLevels());
		for (EmployeePojo pojo : mData) {
			if (pojo.getUuid().equals(pid)) {
				response = true;
			}
		}
		return response;

	}

	public boolean isSubordinate() {
		boolean flag = false;

		// Only the presence of pid as a key counts; the stored value is never read.
		SharedPreferences sp = MyApp.getContext().getSharedPreferences(
				"XIASHU_USERID", Context.MODE_PRIVATE);
		if (sp.contains(pid)) {
			flag = true;
		}

		return flag;
	}

	public boolean isLeader() {
		boolean flag = false;

		// Same key-presence test as isSubordinate, against the "LINDAO_USERID" preferences.
		SharedPreferences sp = MyApp.getContext().getSharedPreferences(
				"LINDAO_USERID", Context.MODE_PRIVATE);
		if (sp.contains(pid)) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Returns 0 for full detail and 1 for restricted. Private contacts, and accounts with empty
	 * levels, always get 0.
	 */
	public int getLevel() {
		Intent intent = getIntent();
		boolean privateContact = intent.getBooleanExtra("isPrivateContact",
				false);
		if (privateContact) {
			return 0;
		}
		if (!TextUtils.isEmpty(MyApp.getInstance().getAccount().getLevels())) {
			// For several levels, e.g. "2,5": a contact at level 5 gets 1 when the account level
			// is also "5" and 0 when it is "2"; a contact at level 3 matches nothing and gets 1. A
			// string of only commas splits to an empty array, which gives 0.
			int i = MyApp.getInstance().getAccount().getLevels().indexOf(",");
			if (i != -1) {
				String[] levels = MyApp.getInstance().getAccount().getLevels()
						.split(",");
				for (int j = 0; j < levels.length; j++) {
					String l = String.valueOf(contactPersonModel.getLevel());

					if (levels[j].equals(l)) {
						if (contactPersonModel.getLevel() == 5
								|| contactPersonModel.getLevel() == 1) {
							if (MyApp
									.getInstance()
									.getAccount()
									.getLevel()
									.equals(String.valueOf(contactPersonModel
											.getLevel()))) {
								return 1;
							}
						}
						return 0;
					} else {
						continue;
					}
				}
				// 未匹配到任何级别
				return levels.length > 0 ? 1 : 0;
			} else {

				// With a single level, e.g. "3": a contact at level 3 gets 0, and a contact at
				// level 4 gets 1. When the level is 5 or 1, the contact gets 1 only if the account
				// level equals it.
				if (MyApp.getInstance().getAccount().getLevels()
						.equals(String.valueOf(contactPersonModel.getLevel()))) {
					if (contactPersonModel.getLevel() == 5
							|| contactPersonModel.getLevel() == 1) {
						if (MyApp
								.getInstance()
								.getAccount()
								.getLevel()
								.equals(String.valueOf(contactPersonModel
										.getLevel()))) {
							return 1;
						} else {
							return 0;
						}
					} else {
						return 0;
					}

				} else {
					return 1;
				}

			}

		} else {
			return 0;
		}
	}

	private static void setTranslucentStatus(Activity activity, boolean on) {
		// The flags are changed on a copy of the attributes, and setAttributes is what applies
		// them to the window.
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.btn_more:
			break;
		case R.id.btn_right:
			// The save prompt only appears for a non-private contact with a loaded model.
			if (contactPersonModel != null
					&& !getIntent().getBooleanExtra("isPrivateContact", false)) {
				new TwDialogBuilder(ContactDetailActivity.this)
						.setTitle(R.string.attention)
						.setMessage(getString(R.string.contact_save_tolocal))
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
			}
			break;
		case R.id.icon:
			// Checks the cache again on click and shows a toast when there is no real avatar;
			// otherwise it passes the cached URL to ImageViewActivity as "avatar".
			if (TextUtils.isEmpty(IMCache.getInstance().getIcon(pid))) {
				ToastUtil.showMessage(this, "无真实头像！");
			} else {
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putExtra("avatar", IMCache.getInstance().getIcon(pid));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void changeBgColor() {
		// Reads the same bg_mode as onCreate, so the recoloring matches the theme chosen there; it
		// is only called when THEME is 1.
		int currentColor = getSharedPreferences("oa_preference",
				MODE_PRIVATE).getInt("bg_mode", 0);
		// 0:浅色；1：深色
		if (currentColor == 0) {
			rootView.setBackgroundResource(R.drawable.home_bg);
			findViewById(R.id.action_bar).setBackgroundColor(
					Color.parseColor("#3675F3"));
			findViewById(R.id.btn_left).setBackgroundResource(
					R.drawable.actionbar_btn);
			findViewById(R.id.icon_bg)
					.setBackgroundResource(R.drawable.personbg);
			TextView depart = (TextView) findViewById(R.id.depart);
			depart.setTextColor(ContextCompat.getColor(this,
					R.color.word_blue));
			findViewById(R.id.depart_bg).setBackgroundResource(
					R.drawable.button_bg);
			TextView traffic = (TextView) findViewById(R.id.traffic);
			traffic.setTextColor(ContextCompat.getColor(this,
					R.color.word_blue_text));
			findViewById(R.id.application_traffic).setBackgroundResource(
					R.drawable.button_bg);
			TextView contact_bg = (TextView) findViewById(R.id.contact_bg);
			contact_bg.setTextColor(ContextCompat.getColor(this,
					R.color.person_name));
			findViewById(R.id.contact_bg).setBackgroundResource(R.color.white);
			findViewById(R.id.detail_listview).setBackgroundResource(R.color.white);
			findViewById(R.id.button1).setBackgroundResource(R.drawable.btn_blue);
		} else {
			rootView.setBackgroundResource(R.drawable.home_bg_1);
			findViewById(R.id.action_bar).setBackgroundColor(
					Color.parseColor("#001830"));
			findViewById(R.id.btn_left).setBackgroundResource(
					R.drawable.actionbar_btn_dark);
			findViewById(R.id.icon_bg).setBackgroundResource(
					R.color.transparent);
			TextView depart = (TextView) findViewById(R.id.depart);
			depart.setTextColor(ContextCompat.getColor(this, R.color.white));
			findViewById(R.id.depart_bg).setBackgroundResource(
					R.color.transparent);
			TextView traffic = (TextView) findViewById(R.id.traffic);
			traffic.setTextColor(ContextCompat.getColor(this, R.color.white));
			findViewById(R.id.application_traffic).setBackgroundResource(
					R.color.transparent);
			TextView contact_bg = (TextView) findViewById(R.id.contact_bg);
			contact_bg
					.setTextColor(ContextCompat.getColor(this, R.color.white));
			findViewById(R.id.contact_bg).setBackgroundResource(
					R.color.transparent);
			findViewById(R.id.detail_listview).setBackgroundResource(R.color.transparent);
			findViewById(R.id.button1).setBackgroundResource(R.drawable.actionbar_btn_dark);
		}
	}

	public void setinitView() {

		// With IF_VISIBLE_LEB set to 1 the tag row is a real type -1 row; otherwise it takes the
		// same form as the SettingItem(0, "1", "") entries, and its name never contains the tag
		// text the click handler looks for.
		labelItem = Constant.getValue("IF_VISIBLE_LEB", 0) == 1 ? new SettingItem(
				-1, "设置备注和标签", "") : new SettingItem(0, "1", "");
		{
			// getR() must be non-null. An empty string skips this block, and a JSON parse failure
			// jumps past addItems, so in both cases the list gets no rows. Keys that are missing
			// default to "".
			String res = contactPersonModel.getR();
			if (res.length() > 0) {
				try {
					JSONObject object = new JSONObject(res);
					String jb = object.has("jb") ? object.getString("jb") : "";
					String dp = object.has("ssdp") ? object.getString("ssdp")
							: "";
					String zh = object.has("wyzh") ? object.getString("wyzh")
							: "";
					String mz = object.has("mz") ? object.getString("mz") : "";
					String address = object.has("address") ? object
							.getString("address") : "";
					String wyhzw = object.has("wyhzw") ? object
							.getString("wyhzw") : "";
					// The header texts are filled before the branch, so they are set whatever
					// getRid() is.
					postTextView2.setText(wyhzw);
					String email = object.has("email") ? object
							.getString("email") : "";
					person_id.setText("委员证号:" + zh);
					String zxh = object.has("sswyh") ? object.getString("sswyh")
							: "";
					// getRid() must be non-null. Only "wy" (or empty), "zxgb" and "qgwy" add rows;
					// any other value still reaches addItems, but with an empty list.
					if (contactPersonModel.getRid().equals("wy") || contactPersonModel.getRid().equals("")) {
						items.add(new SettingItem(-1, "民族：", "", mz));
						items.add(new SettingItem(-1, "党派：", "", dp));
						items.add(new SettingItem(-1, "界别：", "", jb));
						items.add(new SettingItem(-1, "专委会：", "", zxh));
						items.add(new SettingItem(-1, "职务：", "",
								contactPersonModel.getPpost()));
						items.add(new SettingItem(0, "1", ""));
						items.add(labelItem);
						items.add(new SettingItem(0, "1", ""));
						// Personal contact rows are added only when getLevel() gives full detail.
						if (getLevel() == 0) {
							items.add(new SettingItem(-1, "手机号码：", "",contactPersonModel.getPphonenumber_1()));
							items.add(new SettingItem(-1, "联系地址：", "", address));
							items.add(new SettingItem(-1, "电子邮箱：", "", email));
							items.add(new SettingItem(0, "1", ""));
						}
					} else if (contactPersonModel.getRid().equals("zxgb")) {
						// For "zxgb", the person_id header shows the post instead of the committee
						// number set above, and the office phone row is always added.
						person_id.setText(contactPersonModel.getPpost());
						if (getLevel() == 0) {
							items.add(new SettingItem(-1, "手机号码：", "",contactPersonModel.getPphonenumber_1()));
							items.add(new SettingItem(0, "1", ""));
							
						}
						items.add(new SettingItem(-1, "单位电话：", "",
								contactPersonModel.getPofficenumber()));
						
						items.add(new SettingItem(0, "1", ""));
						items.add(labelItem);
						items.add(new SettingItem(0, "1", ""));
						
					} else if (contactPersonModel.getRid().equals("qgwy")) {
						items.add(new SettingItem(-1, "民族：", "", mz));
						items.add(new SettingItem(-1, "党派：", "", dp));		
						items.add(new SettingItem(-1, "职务：", "",contactPersonModel.getPpost()));
						
						items.add(new SettingItem(0, "1", ""));
						items.add(labelItem);
						items.add(new SettingItem(0, "1", ""));
						if (getLevel() == 0) {
							items.add(new SettingItem(-1, "手机号码：", "",contactPersonModel.getPphonenumber_1()));
							items.add(new SettingItem(-1, "联系地址：", "", address));
							items.add(new SettingItem(-1, "电子邮箱：", "", email));
							items.add(new SettingItem(0, "1", ""));
						}
					} 

					adapter.addItems(items);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Inflated only to reach the two thumbnail views that getDetailPhoto fills.
		View view = LayoutInflater.from(this).inflate(R.layout.contact_photo,
				null);
		myphoto_1 = (SimpleDraweeView) view.findViewById(R.id.myphoto_1);
		myphoto_2 = (SimpleDraweeView) view.findViewById(R.id.myphoto_2);
		LinearLayout photoLayout = (LinearLayout) view.findViewById(R.id.root);
		photoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
			}
		});
		// Builds a 70dp-high row holding a button with 10dp margins, white 16sp text and the blue
		// login background.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.convertDIP2PX(70));
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(params);
		Button button = new Button(this);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		int margin = DisplayUtil.convertDIP2PX(10);
		params2.setMargins(margin, margin, margin, margin);
		button.setLayoutParams(params2);
		button.setTextColor(Color.WHITE);
		button.setText("发消息");
		button.setGravity(Gravity.CENTER);
		button.setBackgroundResource(R.drawable.btn_blue_login);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		linearLayout.addView(button);

		// message_layout is only made visible here, when the showChatBotton extra is true.
		if (getIntent().getBooleanExtra("showChatBotton", false)) {
			message_layout.setVisibility(View.VISIBLE);
		}

		// The adapter is attached after addItems, so the first layout already has the rows.
		listView.setAdapter(adapter);
		// First tag load; it works like the LabelEditEvent handler, and labelName starts as "" so
		// no reset is needed.
		MyApp.getInstance()
				.getExcutorService()
				.execute(
						new Runnable() {
							@Override
							public void run() {
								List<WorkGroupBiaoQianPojo> datas = WorkGroupBiaoQianPojo.getWorkGroupList(pid);
								if (datas.size() > 0) {
									for (WorkGroupBiaoQianPojo pojo : datas) {
										labelName = labelName + pojo.getName()
												+ ",";
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (labelName.length() > 1)
											labelName = labelName.substring(0,
													labelName.length() - 1);
										if (labelName.length() > 11) {
											labelName = labelName.substring(0,
													10) + "...";
										}
										labelItem.setSubName(labelName);
										adapter.notifyDataSetChanged();
									}
								});
							}
						});
		// Runs last, once myphoto_1 and myphoto_2 are bound, so the response can fill them.
		getDetailPhoto();
	}
}
