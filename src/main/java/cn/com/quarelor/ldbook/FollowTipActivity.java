/*
 * Shows a paged list of follow messages and opens a detail popup for a tapped row. getSystemList
 * shows a progress dialog, arms a 15-second timeout, and on the app's executor builds a
 * GetFollowMsg request for the current user from a time cursor, then hands the bytes to PushSDK.
 * The reply comes back as a FollowEvent on the main thread through EventBus. onUserEvent cancels
 * the timeout, turns each message into a SystemPojo and appends it to the list the adapter shares.
 * Scrolling to the end requests the next page from the adapter's last row, and a
 * SystemNotificaEvent clears the list and reloads from cursor 0.
 */
package cn.com.quarelor.ldbook;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.SystemNotificaAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.ConversationFragment;
import cn.com.quarelor.ldbook.event.FollowEvent;
import cn.com.quarelor.ldbook.event.IsReadEvent;
import cn.com.quarelor.ldbook.event.SystemNotificaEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.SystemPojo;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTipActivity extends BaseActivity implements ConfigureTitleBar {
    String title;
    /**
     * The adapter is built on this same list instance, so rows appear only after items are
     * appended here and notifyDataSetChanged is called.
     */
    private List<SystemPojo> list = new ArrayList<SystemPojo>();
    private SystemNotificaAdapter adapter;
    private Handler mHandler;
    private DownLoadMoreListView system_listview;
    /**
     * Holds the total message count reported by the latest FollowEvent.
     */
    private int totalnum = 0;
    /**
     * Stays false until the first FollowEvent arrives, and chooses which toast an empty reply
     * shows.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_list);
        // Registration comes before the first getSystemList call, so the reply event cannot arrive
        // before this activity is subscribed.
        EventBus.getDefault().register(this);
        title=getString(R.string.follow_tip);
        mHandler = new Handler();
        initview();
        // system_list's title bar is its own (SystemNotificaActivity's), not an action_bar that ActionBarService fills
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.btn_left).setOnClickListener(getLeft().listener);
        // The first page is requested with cursor 0; later pages pass the adapter's last row
        // instead.
        getSystemList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending timeout and popup-show runnables are removed so neither runs against a destroyed
        // activity.
        mHandler.removeCallbacks(setadmingrouptimeOut);
        mmhander.removeCallbacks(mgetrunnable);
    }


    @Override
    public BarItem getRight() {
        return null;
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        item.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsReadEvent is posted before finishing, on both the title-bar back button and
                // the hardware back key.
                EventBus.getDefault().post(new IsReadEvent());
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        };
        return item;
    }

    @Override
    public String getBarTitle() {
        return title;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check makes a held back key act only on its first press.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new IsReadEvent());
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private PopupWindow notifyPopupWindow;
    public View popupWindowNotify;

    private void getpopWindowNotify(String title, String publisher, String publish_time, String content) {

        // The popup and its view are inflated once and reused, while every text field is refilled
        // on each call.
        if (notifyPopupWindow == null) {
            popupWindowNotify = LayoutInflater.from(this).inflate(R.layout.notify_window, null);
            notifyPopupWindow = new PopupWindow(popupWindowNotify, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            notifyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            notifyPopupWindow.setAnimationStyle(R.style.popupAnimation);

        }

        Button button = (Button) popupWindowNotify.findViewById(R.id.button1);
        button.setText(getString(R.string.close));
        TextView newnotify_title = (TextView) popupWindowNotify.findViewById(R.id.newnotify_title);
        TextView tab = (TextView) popupWindowNotify.findViewById(R.id.tab);
        tab.setText("  " + getString(R.string.system_info));
        newnotify_title.setText(title);
        TextView newnotify_name = (TextView) popupWindowNotify.findViewById(R.id.newnotify_name);
        newnotify_name.setText(publisher);
        // The plain name and time fields are hidden; publisher and time are shown in the sysname
        // and systime fields instead.
        newnotify_name.setVisibility(View.GONE);
        TextView newnotify_time = (TextView) popupWindowNotify.findViewById(R.id.newnotify_time);
        newnotify_time.setText(publish_time);
        newnotify_time.setVisibility(View.GONE);
        TextView newnotify_sysname = (TextView) popupWindowNotify.findViewById(R.id.newnotify_sysname);
        newnotify_sysname.setVisibility(View.VISIBLE);
        newnotify_sysname.setText(publisher);
        TextView newnotify_systime = (TextView) popupWindowNotify.findViewById(R.id.newnotify_systime);
        newnotify_systime.setVisibility(View.VISIBLE);
        newnotify_systime.setText(publish_time);
        TextView notify_content = (TextView) popupWindowNotify.findViewById(R.id.newnotify_content);
        notify_content.setText(content);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyPopupWindow.dismiss();
            }
        });
        // The popup is not shown right away: mgetrunnable shows it centred 500 ms later, and
        // onDestroy removes that runnable if it is still pending.
        mmhander.postDelayed(mgetrunnable, 500);
    }

    private Handler mmhander = new Handler();
    private Runnable mgetrunnable = new Runnable() {

        @Override
        public void run() {

            if (null != notifyPopupWindow) {
                notifyPopupWindow.showAtLocation((View) popupWindowNotify.findViewById(R.id.button1), Gravity.CENTER, 0, 0);
            }
        }
    };

    private void initview() {
        system_listview = (DownLoadMoreListView) findViewById(R.id.system_listview);
        adapter = new SystemNotificaAdapter(FollowTipActivity.this, list);
        system_listview.setOnLoadMoreListener(loadListener);
        system_listview.setAdapter(adapter);

        system_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes the list directly, so the tapped row must match list order one
                // to one.
                String title = list.get(position).getTitle();
                String publisher = list.get(position).getSzSrcUserName();
                // The raw time in aLongtime is formatted here without seconds, separate from the
                // ulTime text stored when the list was built.
                String publish_time = getRealTime(list.get(position).getaLongtime());
                String content = list.get(position).getSzMsgContent();
                getpopWindowNotify(title, publisher, publish_time, content);
            }

        });

    }

    public String getRealTime(long milisecond) {
        return Utils.getFormatDateTimeNoSecond(milisecond);
    }


    private DownLoadMoreListView.DownOnLoadMoreListener loadListener = new DownLoadMoreListView.DownOnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The last row the adapter reports becomes the time cursor for the next page request.
            long lastRow = adapter.getLastRow();
            getSystemList(lastRow);

        }
    };

    /**
     * Runs 15 seconds after a request unless onUserEvent removed it first; it hides the dialog and
     * asks the user to retry.
     */
    private Runnable setadmingrouptimeOut = new Runnable() {
        public void run() {
            dismissProgressDialog();
            Toast.makeText(FollowTipActivity.this, getString(R.string.request_fail_retry), Toast.LENGTH_SHORT).show();
        }
    };

    public void getSystemList(final long time) {
        // Posting to the UI thread lets getSystemList be called from any thread while the dialog
        // is still shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_request_tip);
            }
        });
        // The timeout is armed before the request is submitted; removeCallbacks in onUserEvent
        // drops every pending copy, even if several loads overlapped.
        mHandler.postDelayed(setadmingrouptimeOut, 15000);
        // Building and sending the request runs on the shared executor, off the main thread; the
        // reply comes back only as an EventBus event.
        MyApp.getInstance().getExcutorService().submit(new Runnable() {

            @Override
            public void run() {
                byte[] data = null;
                data = SendRequest.GetFollowMsg(MyApp.getInstance().getAccount()
                        .getUserid(), time, 15);
                PushSDK.getInstance().sendData(FollowTipActivity.this, data);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(FollowEvent event) {
        dismissProgressDialog();
        mHandler.removeCallbacks(setadmingrouptimeOut);
        event.getSzUserID();
        totalnum = event.getiTotalMsgNum();
        for (int i = 0; i < event.getvFollowMsgInfoList().size(); i++) {
            Method.SystemNotifyMsgInfo info = (Method.SystemNotifyMsgInfo) event.getvFollowMsgInfoList().get(i);
            SystemPojo pojo = new SystemPojo();
            pojo.setSzDstUserID(info.szDstUserID);
            // The four setters run only after all four JSON reads succeed, so one missing key
            // leaves content, title, imageUrl and type all unset, yet the pojo is still appended.
            try {
                JSONObject jObject = new JSONObject(info.szMsgContent);
                String content = jObject.getString("text");
                String title = jObject.getString("name");
                String imageUrl = jObject.getString("imageUrl");
                int type = jObject.getInt("type");
                pojo.setSzMsgContent(content);
                pojo.setTitle(title);
                pojo.setImageUrl(imageUrl);
                pojo.setType(type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pojo.setSzMsgID(info.szMsgID);
            pojo.setSzSrcUserID(info.szSrcUserID);
            pojo.setSzSrcUserName(info.szSrcUserName);
            // Both the formatted text and the raw long are kept; the raw value is what the popup
            // formats when a row is tapped.
            pojo.setUlTime(realtime(info.ulTime));
            pojo.setaLongtime(info.ulTime);
            list.add(pojo);
        }
        // The list's load-more state is reset before the data refresh, so a further scroll to the
        // end can trigger another page.
        system_listview.onLoadMoreComplete();
        adapter.notifyDataSetChanged();

        // An empty first reply shows no_system_info, and an empty later page shows no_more_info.
        // isFirst flips on the first reply whether or not it had items.
        if (!isFirst) {
            isFirst = true;
            if(event.getvFollowMsgInfoList().size() == 0) {
                Toast.makeText(this, getString(R.string.no_system_info), Toast.LENGTH_SHORT).show();
            }
        } else {
            if(event.getvFollowMsgInfoList().size() == 0) {
                Toast.makeText(this, getString(R.string.no_more_info), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns NameKeyStorage.getDateMMddHHmm for time_all on every branch, whatever COMPARE_LONG
     * and today's date are.
     */
    public String realtime(long time_all) {
        String time_real = null;
        if (time_all < ConversationFragment.COMPARE_LONG) {
            if (NameKeyStorage.getDateMMdd().equals(NameKeyStorage.getDateMMdd(time_all))) {
                time_real = NameKeyStorage.getDateMMddHHmm(time_all);
            } else {

                time_real = NameKeyStorage.getDateMMddHHmm(time_all);
            }
        } else {
            if (NameKeyStorage.getDateMMdd().equals(NameKeyStorage.getDateMMdd(time_all))) {
                time_real = NameKeyStorage.getDateMMddHHmm(time_all);
            } else {

                time_real = NameKeyStorage.getDateMMddHHmm(time_all);
            }
        }

        return time_real;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(SystemNotificaEvent event) {
        // The list is emptied and page 0 is requested again; because isFirst is already true, an
        // empty reply here shows no_more_info.
        list.clear();
        getSystemList(0);
    }

}
