/*
 * Searches chat history with one chosen person, group or meeting. Tapping a category opens a
 * picker activity for result (codes 1999, 2000, 2001). The returned "targets" extra sets type and
 * targets and swaps the category panel for the result list. Pressing Enter in the search field
 * hides the keyboard and calls doSearch, which sends a search request through PushSDK and shows a
 * loading dialog that cannot be cancelled. Results arrive as EventBus events on the main thread;
 * they become SearchMsgInfo rows with sender icons, are shown through a new SearchMsgAdapter, and
 * the dialog closes.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.SearchMsgAdapter;
import cn.com.quarelor.ldbook.event.SearchGroupOrMeetMsgEvent;
import cn.com.quarelor.ldbook.event.SearchUserMsgEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.SearchMsgInfo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.TimeUtils;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 搜索聊天记录入口
 */
public class MessageSearchActivity extends BaseActivity implements ConfigureTitleBar,
        OnClickListener {
    private EditText searchText;
    private LinearLayout message_main, message_person, message_group, message_meet;
    private ListView message_listview;
    private AsyncHttpClient httpClient;
    private Dialog loadDialog;
    private int change_type = 1;//1个人 2 群聊 3会议
    private ImageView cit_search_delete;
    private SearchMsgAdapter adapter;
    /**
     * Search kind set from the picker result: "person", "group" or "meet". While it is empty,
     * doSearch only shows a toast.
     */
    private String type = "";
    /**
     * Target id string from the picker's "targets" extra, passed as-is into the search request.
     */
    private String targets = "";
    /**
     * Rows for the current results. Each event clears and refills it, and each new adapter
     * receives this same list.
     */
    private List<SearchMsgInfo> list_person = new ArrayList<>();

    /**
     * Needs searchText already looked up, since onCreate assigns it before calling this method.
     */
    private void initView() {
        cit_search_delete = (ImageView) findViewById(R.id.cit_search_delete);
        message_main = (LinearLayout) findViewById(R.id.message_main);
        message_person = (LinearLayout) findViewById(R.id.message_person);
        message_group = (LinearLayout) findViewById(R.id.message_group);
        message_meet = (LinearLayout) findViewById(R.id.message_meet);
        message_person.setOnClickListener(this);
        message_group.setOnClickListener(this);
        message_meet.setOnClickListener(this);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter starts a search; other keys return false so the field handles them as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        // Clear button resets the text, target, type and results and shows the category panel
        // again, so a target must be picked again before the next search.
        cit_search_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchText.setText("");
                message_main.setVisibility(View.VISIBLE);
                list_person.clear();
                targets = "";
                type = "";
            }
        });
    }

    /**
     * Empty search text sends nothing. "group" and "meet" build the same group-or-meeting request
     * and differ only in which picker supplied targets. The loading dialog is closed by the
     * matching event handler.
     */
    public void doSearch() {
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showMessage(MessageSearchActivity.this, "请选择搜索目标");

        } else {
            if (TextUtils.isEmpty(searchText.getText())) {

            } else {
                String SearchText = searchText.getText().toString().trim();
                if (type.equals("person")) {//搜索个人聊天消息内容
                    byte[] sendByte = SendRequest.SearchUserMsg(MyApp.getInstance().getAccount().getUserid(), targets, SearchText);
                    PushSDK.getInstance().sendData(MessageSearchActivity.this, sendByte);
                    loadDialog.show();
                } else if (type.equals("group")) {//搜索群组聊天消息内容
                    byte[] sendByte = SendRequest.SearchGroupOrMeetingMsg(MyApp.getInstance().getAccount().getUserid(), targets, SearchText);
                    PushSDK.getInstance().sendData(MessageSearchActivity.this, sendByte);
                    loadDialog.show();

                } else if (type.equals("meet")) {//搜索会议聊天消息内容
                    byte[] sendByte = SendRequest.SearchGroupOrMeetingMsg(MyApp.getInstance().getAccount().getUserid(), targets, SearchText);
                    PushSDK.getInstance().sendData(MessageSearchActivity.this, sendByte);
                    loadDialog.show();
                }
            }
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.message_search);
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        item.listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };
        return item;
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    public void initAdapter() {
        message_listview = (ListView) findViewById(R.id.message_listview);
    }

    /**
     * Each request code matches a picker started in onClick. type and the visible views change
     * only when a non-empty targets comes back, while targets itself is overwritten either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1999:
                    targets = intent.getExtras().getString("targets");
                    if (!TextUtils.isEmpty(targets)) {
                        type = "person";
                        message_main.setVisibility(View.GONE);
                        message_listview.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2000:
                    targets = intent.getExtras().getString("targets");
                    if (!TextUtils.isEmpty(targets)) {
                        type = "group";
                        message_main.setVisibility(View.GONE);
                        message_listview.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2001:
                    targets = intent.getExtras().getString("targets");
                    if (!TextUtils.isEmpty(targets)) {
                        type = "meet";
                        message_main.setVisibility(View.GONE);
                        message_listview.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * change_type records the category, but the request code passed to startActivityForResult is
     * what decides the type onActivityResult sets.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.message_person) {
            change_type = 1;
            Intent intent = new Intent(MessageSearchActivity.this, ForwardActivity.class);
            intent.putExtra("model", "messagesearch");
            startActivityForResult(intent, 1999);
        } else if (id == R.id.message_group) {
            change_type = 2;
            Intent group = new Intent(MessageSearchActivity.this, GroupListActivity.class);
            group.putExtra("model", "messagesearch");
            startActivityForResult(group, 2000);
        } else if (id == R.id.message_meet) {
            change_type = 3;
            Intent meet = new Intent(MessageSearchActivity.this, NetMeetingListActivity.class);
            meet.putExtra("model", "messagesearch");
            startActivityForResult(meet, 2001);
        }
    }

    /**
     * Registers with EventBus before any search can be sent, so result events are delivered. The
     * loading dialog cannot be cancelled by the user and is dismissed only by the result handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagesearch_layout);
        EventBus.getDefault().register(this);
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(15000);
        searchText = (EditText) findViewById(R.id.cit_search);
        searchText.setHint("搜索");
        loadDialog = new TwDialogBuilder(this)
                .setTitle(R.string.attention)
                .setMessage(R.string.request_server)
                .setRotate()
                .setCancelable(false)
                .create();

        initView();
        initAdapter();
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles person search results. Every row gets the same icon, read from the PersonPojo stored
     * with pid equal to the event's destination user id. Each time is formatted by
     * TimeUtils.formatPhotoDate from the message time.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(SearchUserMsgEvent event) {
        list_person.clear();
        Vector userMsgInfoList3 = event.getvUserMsgInfoList3();
        PersonPojo person = new Select().from(PersonPojo.class).where("pid=? ", event.getSzDstUserID()).executeSingle();
        String icon = person.getIcon();
        for (int i = 0; i < userMsgInfoList3.size(); i++) {
            Method.UserMsgInfo3 userMsgInfo3 = (Method.UserMsgInfo3) userMsgInfoList3.get(i);
            SearchMsgInfo pojo = new SearchMsgInfo();
            pojo.setMsg(userMsgInfo3.szText);
            pojo.setName(userMsgInfo3.szSrcUserName);
            pojo.setTime(TimeUtils.formatPhotoDate(userMsgInfo3.ulMsgTime));
            pojo.setIcon(icon);
            list_person.add(pojo);
        }
        // A fresh adapter is built for each result set and given the search text carried by the
        // event.
        adapter = new SearchMsgAdapter(MessageSearchActivity.this, list_person, event.getSzSearchText());
        message_listview.setAdapter(adapter);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Handles group and meeting search results. Each row's icon is looked up in the IMCache person
     * cache by sender id. Because the exception is caught, the icon stays empty when the lookup or
     * getIcon fails.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(SearchGroupOrMeetMsgEvent event) {
        list_person.clear();
        Vector userMsgInfoList5 = event.getvGroupMsgInfoList5();
        for (int i = 0; i < userMsgInfoList5.size(); i++) {
            Method.GroupMsgInfo5 userMsgInfo5 = (Method.GroupMsgInfo5) userMsgInfoList5.get(i);
            SearchMsgInfo pojo = new SearchMsgInfo();
            pojo.setMsg(userMsgInfo5.szText);
            pojo.setName(userMsgInfo5.szSrcUserName);
            pojo.setTime(TimeUtils.formatPhotoDate(userMsgInfo5.ulMsgTime));
            String icon="";
            PersonPojo person=IMCache.getInstance().getPersonsCache().get(userMsgInfo5.szSrcUserID);
            try{
                icon = person.getIcon();
            }catch (Exception e){

            }
            pojo.setIcon(icon);
            list_person.add(pojo);
        }
        adapter = new SearchMsgAdapter(MessageSearchActivity.this, list_person, event.getSzSearchText());
        message_listview.setAdapter(adapter);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

}
