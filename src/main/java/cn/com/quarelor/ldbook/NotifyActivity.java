/*
 * Shows a group's notices page by page and lets group admins and creators post or delete them.
 * Requests go out through PushSDK, and answers come back as EventBus events. NotifyMsgEvent fills
 * the list, and GetRoleSuccessEvent reveals the menu button, so the activity must stay registered
 * between onCreate and onDestroy. Each page request arms a 15 second timeout that stops the
 * spinners if no answer arrives. The popup menu moves the adapter in and out of a delete mode, in
 * which a per-row listener confirms, sends the delete request and drops the row locally.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.NotifyAdapter;
import cn.com.quarelor.ldbook.event.GetRoleSuccessEvent;
import cn.com.quarelor.ldbook.event.NotifyMsgEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.NotifyItem;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @ClassName: NotifyActivity 
 * @Description: 群公告
 */
public class NotifyActivity extends BaseActivity implements ConfigureTitleBar,
		DownLoadMoreListView.DownOnLoadMoreListener,View.OnClickListener {
	
	private DownLoadMoreListView listView;
	private NotifyAdapter mAdapter;
	
	/**
	 * Zero-based page index sent with each request; reset to 0 before a full reload and raised by
	 * onLoadMore.
	 */
	private int pageNum = 0;
	
	private PopupWindow popupWindow;
	private View popupWindowView;
	private ProgressBar processBar;
	/**
	 * Request code that ties SendNotifyActivity's result back to onActivityResult.
	 */
	private static int SEND_NOTIFY_CODE=4001;
	
	/**
	 * Reusable buffer for the rows of the latest event; onUserEvent clears and refills it, then
	 * showData appends it to the adapter.
	 */
	private List<NotifyItem> dataList = new ArrayList<NotifyItem>();

	
	private Handler handler;
	/**
	 * Set when a response triggers the next page load on its own; showData resets it.
	 */
	private boolean bottomFlag;
	private TextView emptyView;
	private boolean iffirst=true;
	
	/**
	 * Group id taken from the intent's TalkerRow and used for page requests; distinct from groupId
	 * below, which comes from the server's answer.
	 */
	private String groupID;
	private TalkerRow target;
	/**
	 * Listener the adapter receives for row delete controls; the clicked view's tag must hold its
	 * NotifyItem, or nothing happens.
	 */
	private View.OnClickListener delListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			
			final TwDialogBuilder builder = new TwDialogBuilder(NotifyActivity.this);
			builder.setTitle(R.string.attention)
					.setMessage(getString(R.string.qdyscggg))
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							NotifyItem info = (NotifyItem) view.getTag();
							if (info != null) {

								// Leaves delete mode before removing, so the remaining rows redraw
								// without delete controls.
								mAdapter.setChecked(false);
								mAdapter.setDelType(false, "");
								// The server request is fired without waiting for its outcome; the
								// row is removed locally right away.
								delNotifyItem(info);
								mAdapter.delItem(info);
								mAdapter.notifyDataSetChanged();
								// When the last row is gone, the empty view replaces the list.
								if (mAdapter.getCount() == 0) {
									emptyView.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
							}
						}
					}).create().show();
		}
	};
	/**
	 * Group id echoed by the latest NotifyMsgEvent; delete requests use it, so they rely on at
	 * least one notice response having arrived.
	 */
	private String groupId;
	/**
	 * Caller's role in the group, null until GetRoleSuccessEvent arrives; it decides whether the
	 * menu button shows and which delete scope applies.
	 */
	private Method.GroupRole role;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful send reloads the list. It clears the rows, shows the progress bar and
		// asks for page 0 again.
		if (SEND_NOTIFY_CODE == requestCode&&resultCode==Activity.RESULT_OK) {
			processBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			mAdapter.clear();
			pageNum = 0;
			loadDataList();
		}
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Post: leaves delete mode and opens the compose screen for a result, so a successful send
		// triggers a reload.
		if (i == R.id.button1) {
			if (mAdapter.isChecked()) {
				mAdapter.setChecked(false);
				mAdapter.setDelType(false, "");
			}
			popupWindow.dismiss();
			Intent intent = new Intent(this, SendNotifyActivity.class);
			intent.putExtra("user", target);
			startActivityForResult(intent,SEND_NOTIFY_CODE);
		} else if (i == R.id.button2) {// 删除
			popupWindow.dismiss();
			mAdapter.setChecked(true);
			// A creator gets the scope "-1" and an admin gets their own user id as the value
			// passed to setDelType; any other role enters checked mode with no scope set.
			if (role == Method.GroupRole.Creater) {
				mAdapter.setDelType(true, "-1");
			} else if (role == Method.GroupRole.Admin) {
				String userId = MyApp.getInstance().getAccount().getUserid()+"";
				mAdapter.setDelType(true, userId);
			}
		} else if (i == R.id.button3) {// 结束
			popupWindow.dismiss();
			if (mAdapter.isChecked()) {
				mAdapter.setChecked(false);
				mAdapter.setDelType(false, "");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notify);
		EventBus.getDefault().register(this);
		processBar = (ProgressBar) findViewById(R.id.btn_refersh);
		target = (TalkerRow) getIntent().getSerializableExtra("user");
		// Only sends the role request; the answer arrives later as GetRoleSuccessEvent.
		checkRole();
		handler = new Handler();
		
		listView = (DownLoadMoreListView) findViewById(android.R.id.list);
		listView.setOnLoadMoreListener(this);
		
		emptyView = (TextView) findViewById(R.id.imageView1);
		mAdapter = new NotifyAdapter(this);
		listView.setAdapter(mAdapter);
		mAdapter.setDelListener(delListener);
		
		// The "user" extra is required; without it target is null and checkRole above already
		// fails on it.
		groupID = target.getPid();
		
		if (!NetworkUtil.isNetworkConnected(this)) {
			showHasnoNetwork();
		} else {
			loadDataList();
		
		}
	}
	private void checkRole(){
		// Builds the request on the calling thread but sends it on the app's executor, so onCreate
		// does not wait on the send.
		final byte[] data = SendRequest.MobileGetRoleInGroup(MyApp
				.getInstance().getAccount().getUserid(),
				target.getPid());
		MyApp.getInstance().getExcutorService()
				.submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(NotifyActivity.this, data);
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves delete mode and consumes the key; only a second press closes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mAdapter.isChecked()) {
			mAdapter.setChecked(false);
			mAdapter.setDelType(false, "");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadMore() {
		// On the last page no request is made, and the footer closes after 500 ms. Example: a
		// total of 31 gives 3 pages, so nothing more loads after pageNum 2. Before any response
		// totalPageNum is 0, so the check fails and pageNum advances.
		if (pageNum == totalPageNum - 1) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView.onLoadMoreComplete();
				}
			},500);
		} else {
			pageNum++;
			loadDataList();
		}
		System.out.println("this is call the onloadmore");
	}

	private void delNotifyItem(NotifyItem item) {
		// Uses groupId from a prior notice response; the send runs on the executor.
		final byte[] data = SendRequest.DelNoticeMessageByNoticeID(
				MyApp.getInstance().getAccount().getUserid(), groupId,
				item.getNoticeId());
		MyApp.getInstance().getExcutorService()
				.submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(NotifyActivity.this, data);
					}
				});
	}

	private void loadDataList() {

		// Drops any earlier timeout, so only the latest request's 15 second deadline stays armed.
		handler.removeCallbacks(timeOutRunable);
		// With an empty groupID nothing is sent, but the timeout still fires and clears the
		// spinners.
		if (!TextUtils.isEmpty(groupID)) {
			byte[] data = SendRequest.GetNoticeMessageByGroupID(MyApp
					.getInstance().getAccount().getUserid(), groupID, pageNum);
			PushSDK.getInstance().sendData(NotifyActivity.this, data);
		}
		handler.postDelayed(timeOutRunable, 15 * 1000);
	}

	/**
	 * Page count derived from the server's total at 15 per page; set on each NotifyMsgEvent.
	 */
	private int totalPageNum;

	private void showData(final boolean hasData) {
		
		// Rows are appended, not replaced, so a full reload must clear the adapter first, as
		// onActivityResult does.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (hasData) {
					if (bottomFlag) {
						bottomFlag = false;
						
					}
					mAdapter.addAllMsg(dataList);
					mAdapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
			
					// An empty answer hides the list even if earlier pages are already shown.
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					Toast.makeText(NotifyActivity.this,getString(R.string.nodata),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Fallback for a missing answer: ends the load-more footer and hides the progress bar, leaving
	 * the rows as they are.
	 */
	private Runnable timeOutRunable = new Runnable() {
		@Override
		public void run() {
			listView.onLoadMoreComplete();
			if (processBar.getVisibility() == View.VISIBLE) {
				processBar.setVisibility(View.GONE);
			}
		}
	};

	private void showHasnoNetwork() {
		new TwDialogBuilder(NotifyActivity.this)
				.setTitle(R.string.notice)
				.setMessage(getString(R.string.nonet))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Without a network the activity can't load, so confirming the
								// dialog closes it.
								finish();
							}
						}).create().show();
	}

	@Override
	public String getBarTitle() {
		
		return getString(R.string.notifys);
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	@Override
	public BarItem getRight() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.btn_more;
		item.listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopMenu();
			}
		};
		return item;
	}

	private void showPopMenu() {
		// A new popup is inflated on every tap; onClick dismisses whichever instance is current.
		popupWindowView = LayoutInflater.from(this).inflate(
				R.layout.pick_window_notify, null);
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindowView.findViewById(R.id.button1).setOnClickListener(
				this);
		popupWindowView.findViewById(R.id.button2).setOnClickListener(
				this);
		popupWindowView.findViewById(R.id.button3).setOnClickListener(
				this);
		popupWindow.showAtLocation(
				(View) popupWindowView.findViewById(R.id.button1), Gravity.CENTER, 0,
				0);
	}
	
	private void showloadfaileddialog() {

		TwDialogBuilder builder = new TwDialogBuilder(NotifyActivity.this);

		builder.setTitle(R.string.notice)
				.setMessage(getString(R.string.request_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						processBar.setVisibility(View.VISIBLE);
						loadDataList();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.create().show();
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(NotifyMsgEvent notifyMsgEvent) {
		notifyMsgEvent.getmNum();
		// total counts all notices in the group, not just this batch.
		int total = notifyMsgEvent.getTotalNum();
		String meesageGroupid = notifyMsgEvent.getGroupId();
		Vector<Method.NoticeMsgInfo> infoList = notifyMsgEvent.getInfoList();
		int surplus = (infoList == null ? 0 : infoList.size());
		groupId = meesageGroupid;
		// Fewer than 15 notices fit on one page, so the adapter is cleared and the batch replaces
		// the rows instead of adding to them. Otherwise the page count rounds up: a total of 30
		// gives 2 pages, and 31 gives 3.
		if (total < 15) {
			totalPageNum = 1;
			mAdapter.clear();
		} else {
			if (total % 15 == 0) {
				totalPageNum = total / 15;
			} else {
				totalPageNum = total / 15 + 1;
			}

		}

		if (infoList == null || infoList.size() == 0) {
			showData(false);

		} else {

			// Caches names per source user id, so a sender found locally is queried once per
			// event; senders not found stay unnamed and are queried again for each of their
			// notices.
			Map<String, String> personMark = new HashMap<String, String>();
			dataList.clear();
			System.out.println("infoList.size======="+infoList.size());

			for (int i = 0; i < infoList.size(); i++) {

				Method.NoticeMsgInfo msgInfo = infoList.get(i);
				NotifyItem msg = new NotifyItem();
				msg.setContent(msgInfo.szText);
				msg.setTitle(msgInfo.szTitle);
				msg.setSzImgUrl(msgInfo.szImgUrl);
				// The server time is shifted by the app's stored time difference before
				// formatting.
				msg.setSzMsgTime(Utils.getFormatDateTime(Utils
						.getDateTime(msgInfo.szMsgTime)
						+ MyApp.getInstance().getTimeDiff()));
				msg.setiSrcUserID(msgInfo.szSrcUserID);
				msg.setNoticeId(msgInfo.szNoticeID);
				if (!personMark.containsKey(msgInfo.szSrcUserID)) {
					// Looks the sender up by pid within the current account's cid and vid.
					PersonPojo contact = new Select().from(PersonPojo.class)
							.where("pid = ? and cid = ? and vid =?",
									msgInfo.szSrcUserID,
									MyApp.getInstance().getAccount().getCid(),
									MyApp.getInstance().getAccount().getVid())
							.executeSingle();
					if (contact != null) {
						personMark.put(msgInfo.szSrcUserID, contact.getName());
					}
				}
				if (personMark.containsKey(msgInfo.szSrcUserID)) {
					String name = personMark.get(msgInfo.szSrcUserID);
					msg.setName(name);
				}
				dataList.add(msg);
			}

			showData(true);
			

		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (processBar.getVisibility() == View.VISIBLE) {
					processBar.setVisibility(View.GONE);
				}
				listView.onLoadMoreComplete();
				// A batch of 0 or 8 rows stops here; any other size requests the next page at
				// once, and onLoadMore ends the chain when pageNum reaches the last page.
				if (surplus == 0 || surplus == 8) {
					return;
				}
				bottomFlag = true;
				onLoadMore();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the menu button until the role is known; any role other than Admin or Creater
		// leaves the button's visibility unchanged.
		if (role == null) {
			findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		} else {
			if (role == Method.GroupRole.Admin || role == Method.GroupRole.Creater) {
				findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetRoleSuccessEvent roleEvent) {
		Method.GroupRole eRole = roleEvent.geteRole();
		// Stored for onResume and the delete scope; this handler shows the button only for Admin
		// or Creater and never hides it.
		role = eRole;
		if (Method.GroupRole.Admin.equals(eRole)||Method.GroupRole.Creater.equals(eRole)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
