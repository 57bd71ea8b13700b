/*
 * Shows the signed-in user's meetings from the local database as one list with two groups,
 * meetings the user created and meetings the user joined, each preceded by a header row. onCreate
 * registers a receiver for the "refersh_meeting" broadcast so other code can trigger a reload, and
 * loads only when a network is connected. Loading runs two queries on a background task while a
 * 15-second timeout runnable waits on the shared Handler. A finished task cancels the timeout;
 * otherwise a retry/cancel dialog appears. Tapping a row either hands the meeting id back to the
 * caller or posts an ActionUserEvent for that meeting.
 */
package cn.com.quarelor.ldbook;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.MeetingListAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NetMeetingListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,ConfigureTitleBar {
    private SharedPreferences loginshare;
    private ListView listView;
    private MeetingListAdapter adapter;
    private List<MeetingPojo> createdMeetings = new ArrayList<MeetingPojo>();
    private List<MeetingPojo> joinedMeetings = new ArrayList<MeetingPojo>();
    /**
     * Flattened list the adapter shows. It is cleared and refilled on each load, and onItemClick
     * indexes it directly by ListView position.
     */
    private List<MeetingPojo> meetingList = new ArrayList<MeetingPojo>();
    private Handler mHandler;
    /**
     * Registered in onCreate and unregistered in onDestroy. Any "refersh_meeting" broadcast in
     * between reruns loadMeetingList.
     */
    private BroadcastReceiver refershReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMeetingList();
        }
    };
    /**
     * Taken from the "model" intent extra, but only after the network check passes.
     * "messagesearch" makes row taps return a meeting id and removes the right bar button.
     */
    String model="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Orders by status descending, then startTime ascending. For statuses 1 (left) and 2 (right),
     * right - left = 1 > 0, so the status-2 meeting comes first. Start times are compared
     * explicitly rather than subtracted, so large long values cannot wrap.
     */
    public void sort(List<MeetingPojo> list) {
        Collections.sort(list, new Comparator<MeetingPojo>() {
            @Override
            public int compare(MeetingPojo left, MeetingPojo right) {
                // 先按照statu 排序
                int statusResult = right.getStatus() - left.getStatus();
                if (statusResult == 0) {
                    return left.getStartTime() < right.getStartTime() ? -1
                            : (left.getStartTime() > right.getStartTime() ? 1 : 0);
                } else {
                    return statusResult;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
        IntentFilter registPorpertyFilter =new IntentFilter();
        registPorpertyFilter.addAction("refersh_meeting");
        registerReceiver(refershReceiver, registPorpertyFilter);
        mHandler=new Handler();
        initView();
        // loadMeetingList reads this, so it must be set before the first load and before any
        // broadcast arrives.
        loginshare = getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE);
        // Without a network the dialog's OK closes the activity, and neither the list nor model is
        // loaded.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showHasnoNetwork();
            return;
        }
        createdMeetings = new ArrayList<MeetingPojo>();
        joinedMeetings = new ArrayList<MeetingPojo>();
        loadMeetingList();
        model= getIntent().getStringExtra("model");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending timeout keeps the failure dialog from appearing after the
        // activity is gone.
        mHandler.removeCallbacks(timeOut);
        unregisterReceiver(refershReceiver);
    }

    /**
     * Reports result code 1 to the caller before closing.
     */
    private void backClick() {
        mHandler.removeCallbacks(timeOut);
        setResult(1);
        finish();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
    }

    /**
     * If "isonline" is false or "uid" is empty, nothing is posted or queried, and the current
     * adapter stays as it is.
     */
    private void loadMeetingList() {
        // 仅在在线且已登录时从本地数据库查询会议列表
        if (loginshare.getBoolean("isonline", false)) {
            if (TextUtils.isEmpty(loginshare
                    .getString("uid", ""))) {
                return;
            }
            // Posted before the task starts. If onPostExecute has not run within 15 s,
            // showloadfaileddialog appears. Each retry posts a fresh timeout.
            mHandler.postDelayed(timeOut, 15 * 1000);
            new ExpandAsyncTask<Object, Void, Void>() {

                @SuppressLint("DefaultLocale")
                @Override
                protected Void doInBackground(Object... params) {
                    meetingList.clear();
                    // Both queries require mid to equal the current user id. Created meetings also
                    // need createrId equal to that id; joined meetings need it to differ. The
                    // startTime order from the query is then replaced by sort().
                    createdMeetings = new Select()
                            .from(MeetingPojo.class)
                            .where("mid = ? and createrId = ? ",
                                    MyApp.getInstance().getAccount()
                                            .getUserid(),
                                    MyApp.getInstance().getAccount()
                                            .getUserid())
                            .orderBy("startTime").execute();
                    joinedMeetings = new Select()
                            .from(MeetingPojo.class)
                            .where("mid = ? and createrId != ? ",
                                    MyApp.getInstance().getAccount()
                                            .getUserid(),
                                    MyApp.getInstance().getAccount()
                                            .getUserid())
                            .orderBy("startTime").execute();
                    // Header rows carry the group title and use id to hold the size of their
                    // group, e.g. 3 created meetings gives group1 an id of 3. Headers never get a
                    // meet id, so normal-mode taps on them do nothing.
                    MeetingPojo group1 = new MeetingPojo();
                    group1.setMeetingName(getString(R.string.wcjd));
                    group1.setId((long) createdMeetings.size());
                    MeetingPojo group2 = new MeetingPojo();
                    group2.setMeetingName(getString(R.string.wcyd));
                    group2.setId((long) joinedMeetings.size());
                    // Final order is header1, sorted createdMeetings, header2, sorted joinedMeetings. ListView
                    // positions index this list directly.
                    meetingList.add(group1);
                    sort(createdMeetings);
                    meetingList.addAll(createdMeetings);
                    meetingList.add(group2);
                    sort(joinedMeetings);
                    meetingList.addAll(joinedMeetings);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Stops the timeout and binds a new adapter over meetingList on every
                    // successful load.
                    mHandler.removeCallbacks(timeOut);
                    adapter = new MeetingListAdapter(NetMeetingListActivity.this,
                            meetingList);
                    listView.setAdapter(adapter);
                }

            }.executeExpand();
        }
    }

    private void showHasnoNetwork() {
        new TwDialogBuilder(NetMeetingListActivity.this)
                .setTitle(R.string.notice)
                .setMessage(getString(R.string.nonet))
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).create().show();
    }

    private Runnable timeOut=new Runnable() {

        @Override
        public void run() {
            showloadfaileddialog();
        }
    };
    /**
     * OK retries the whole load, including a new timeout; Cancel closes the activity.
     */
    private void showloadfaileddialog() {
        new TwDialogBuilder(NetMeetingListActivity.this)
                .setTitle(R.string.notice)
                .setMessage(getString(R.string.request_fail_retry))
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                loadMeetingList();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions map one-to-one onto meetingList. With 2 created meetings, position 0 is the
        // first header, 1–2 are created meetings, and 3 is the second header.
        MeetingPojo group = meetingList.get(position);
        // In search mode the row's meet id is returned even for header rows, which never had one
        // set.
        if("messagesearch".equals(model)){
            Intent intent =new Intent();
            intent.putExtra("targets", group.getMeetId());
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        if (group.getMeetId() == null)
            return;
        final TalkerRow talker=new TalkerRow();
        talker.setPid(group.getMeetId());
        talker.setName(group.getMeetingName());
        talker.setRowType(2);
        EventBus.getDefault().post(new ActionUserEvent(talker,""));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back cancels the timeout and finishes with result 1, then still passes the key to super.
        case KeyEvent.KEYCODE_BACK:
            backClick();
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.btn_left:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.internet_meet);
    }

    @Override
    public BarItem getLeft() {
        BarItem barItem = new BarItem();
        barItem.drawable=R.drawable.back;
        return barItem;
    }

    @Override
    public BarItem getRight() {
        BarItem barItem = new BarItem();
        // Returning null means no right button in search mode. Otherwise the button opens
        // MeetingDetailActivity to create a meeting.
        if("messagesearch".equals(model)){
            return null;
        }
        barItem.drawable=R.drawable.oa_ic_add_local_contact;
        barItem.listener=new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NetMeetingListActivity.this,
                    MeetingDetailActivity.class);
            intent.putExtra("isCreate", true);
            startActivity(intent);
            }
        };
        return barItem;
    }
}
