/*
 * Lists the signed-in user's push projects and lets each one be switched on or off. onCreate
 * registers with EventBus, binds an empty adapter to the shared list and requests the project
 * list. Each request shows a progress dialog, arms a 15-second timeout on the main-thread Handler,
 * and sends encoded bytes through PushSDK on the app executor. Replies arrive as main-thread
 * events that dismiss the dialog and cancel the timeout. A SetPushEvent carries a row position,
 * which is mapped back to a project ID through the list.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.PushSetAdapter;
import cn.com.quarelor.ldbook.event.GetPushListEvent;
import cn.com.quarelor.ldbook.event.SetPushEvent;
import cn.com.quarelor.ldbook.event.SetPushStateSuccessEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.PushInfo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends BaseActivity implements ConfigureTitleBar {
	String title;
	private ListView pushset_listview;
	private PushSetAdapter pushSetAdapter;
	private List<PushInfo> list = new ArrayList<PushInfo>();
	private Handler mHandler;

	/**
	 * Runs only if no reply removes it first, and hides the dialog and shows a retry toast. Both
	 * requests post this same Runnable, so one removeCallbacks cancels every pending copy.
	 */
	private Runnable setadmingrouptimeOut = new Runnable() {

		@Override
		public void run() {
			dismissProgressDialog();
			Toast.makeText(PushSettingActivity.this,
					getString(R.string.request_fail_retrys), Toast.LENGTH_SHORT)
					.show();

		}
	};

	@Override
	public BarItem getLeft() {
		BarItem left = new BarItem();
		left.drawable = R.drawable.back;
		return left;
	}

	public void getPushList() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		// 15 * 1000 gives 15000 ms. mHandler must already exist, which is why onCreate creates it
		// before calling getPushList.
		mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
		// Encoding the request and sending it run on the shared executor, not on the calling
		// thread.
		MyApp.getInstance().getExcutorService().submit(new Runnable() {

			@Override
			public void run() {
				byte[] getBytes = SendRequest.GetPushProject(MyApp
						.getInstance().getAccount().getUserid(),
						Method.TerminalType.TerminalType_Android);
				PushSDK.getInstance().sendData(PushSettingActivity.this,
						getBytes);

			}
		});
	}

	public void initView() {
		pushset_listview = (ListView) findViewById(R.id.pushset_listview);
		pushSetAdapter = new PushSetAdapter(this, list);
		pushset_listview.setAdapter(pushSetAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushset_layout);
		EventBus.getDefault().register(this);
		title = getString(R.string.tssz);
		// Must be created before getPushList, which posts the timeout through it.
		mHandler = new Handler();
		initView();
		getPushList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending timeout so it cannot show a dialog change or toast after destruction.
		mHandler.removeCallbacks(setadmingrouptimeOut);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public BarItem getRight() {

		return null;
	}

	@Override
	public String getBarTitle() {
		return title;
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SetPushEvent event) {
		// The position indexes list directly, so it is valid only while list matches the rows the
		// adapter shows.
		setPushState(list.get(event.getPosition()).getSzPushProjectID(),
				event.getState());
	}

	public void setPushState(final String szPushProjectID, final int iPushState) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		// Same 15 s timeout as the list request; the success event below cancels it.
		mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {

			@Override
			public void run() {
				byte[] getBytes = SendRequest.SetPushProjectState(MyApp
						.getInstance().getAccount().getUserid(),
						szPushProjectID, iPushState,
						Method.TerminalType.TerminalType_Android);
				PushSDK.getInstance().sendData(PushSettingActivity.this,
						getBytes);

			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetPushListEvent event) {
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
		Logger.i("==GetPushProjectList=="
				+ event.getvPushProjectInfoList());
		event.getSzUserID();
		// Entries are appended to whatever list already holds, so a second list reply adds to the
		// existing rows.
		for (int i = 0; i < event.getvPushProjectInfoList().size(); i++) {
			Method.PushProjectInfo pushProjectInfo = (Method.PushProjectInfo) event
					.getvPushProjectInfoList().get(i);
			PushInfo pushInfo = new PushInfo();
			pushInfo.setSzPushProjectID(pushProjectInfo.szPushProjectID);
			pushInfo.setSzPushProjectName(pushProjectInfo.szPushProjectName);
			pushInfo.setSzPushProjectState(pushProjectInfo.szPushProjectState);
			list.add(pushInfo);
		}
		// A fresh adapter over the same list makes the view pick up the appended entries.
		pushSetAdapter = new PushSetAdapter(this, list);
		pushset_listview.setAdapter(pushSetAdapter);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SetPushStateSuccessEvent event) {
		// Only clears the dialog and timeout; the state stored in list is not updated here.
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
	}
}
