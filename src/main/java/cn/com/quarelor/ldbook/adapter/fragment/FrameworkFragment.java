/*
 * Shows an organisation directory: a list of top-level departments and people, with a header that
 * counts online people, plus a search box that filters that list. It also keeps the local
 * directory database in step with a server. onCreate registers for EventBus events and local
 * broadcasts, and onCreateView builds the header and loads rows from DepartPojo. onResume asks the
 * server for the user-list version and the directory version, and downloads the whole directory
 * when the server's vutimes is newer than the stored one. The syncFlag field stays true while a
 * version check or download is running, so onResume starts no second one. Main-thread EventBus
 * handlers refresh counts and lists when parsing finishes. The online list joins OnlineCache keys
 * against the IMCache person map and is sorted by pinyin initial.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.ContactTrueDetailActivity;
import cn.com.quarelor.ldbook.GroupListActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.SecondDepartActivity;
import cn.com.quarelor.ldbook.adapter.EmpsAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.CountUserCompleteEvent;
import cn.com.quarelor.ldbook.event.EmpsPraseCompleteEvent;
import cn.com.quarelor.ldbook.event.IMDepartEvent;
import cn.com.quarelor.ldbook.event.MyEmpsEvent;
import cn.com.quarelor.ldbook.event.UserOnlineEvent;
import cn.com.quarelor.ldbook.event.UsersPraseCompleteEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpResult;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ConnectWebDialogTool;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.QueryTools;
import cn.com.quarelor.ldbook.util.AESUtils;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.widget.ContactsTabBar;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.oa.listener.ActionBarListener;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.oa.widgets.ActionBar;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.MyAsyncHttpResponseHandler;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameworkFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Same text as the literal key that getIMVersion reads and writes in LOGIN_PREFERENCE and that
     * logout removes; those methods use the literal, not this constant.
     */
    public static final String CONTACTS_VERSION_KEY = "version_id";
    private List<PersonPojo> sourcePersons = new ArrayList<PersonPojo>();
    /**
     * The last sorted online list built by getOnlineSource. loadOnlinePerson(String) filters this
     * list, so a search matches nobody until a build has run. Each build assigns a new list rather
     * than changing the old one.
     */
    private List<PersonPojo> sourceOnlinePersons = new ArrayList<PersonPojo>();
    private EditText searchText;
    private ImageView iv_clear;
    /**
     * Both lists start hidden, and their taps go to this fragment's own onItemClick, which handles
     * PersonPojo items.
     */
    private ListView list_company, list_online;
    private View departView;
    private TextView showonline, showtitle;
    private LinearLayout showline_bg;
    private ListSideBar listSideBar;
    private TextView fastPosition;
    private View searchBar;
    /**
     * Assigned in onCreate from LOGIN_PREFERENCE. The broadcast receiver and both loadOnlinePerson
     * overloads read its isonline and uid entries.
     */
    private SharedPreferences loginshare;
    /**
     * timeView is assigned only when HIDE_ALL is 1, so it stays null in every other mode;
     * getDepartmentMember checks for that before writing the sync time.
     */
    private TextView stateView, timeView;
    private TextView noDataView;

    /**
     * Replaced on every load or search. The CountUserCompleteEvent handler calls
     * notifyDataSetChanged on it, so a load must have set it first.
     */
    private EmpsAdapter departAdapter;

    /**
     * companyListView is the main list and carries the online header. companySearchListView is
     * only ever hidden here, by setNoDepartmentTip.
     */
    private ListView companyListView, companySearchListView;

    Button btn_left;
    /**
     * Header row added to companyListView. It holds the online count, the title and, in HIDE_ALL
     * mode, the group-list link and the last sync time.
     */
    private View view_showonline_header;

    /**
     * Only afterTextChanged acts; onTextChanged just logs and beforeTextChanged is empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            Logger.w("===contactsfragment===onTextChanged==" + searchText.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit runs a full search on the main thread. Typing "zh" runs loadEmps("z"),
            // then loadEmps("zh"). Non-empty text hides the header texts and shows the clear icon.
            // Clearing the text brings back the top-level rows and the header.
            if (!TextUtils.isEmpty(searchText.getText())) {
                loadEmps(searchText.getText().toString());
                iv_clear.setVisibility(View.VISIBLE);
                showtitle.setVisibility(View.GONE);
                showonline.setVisibility(View.GONE);
                showline_bg.setVisibility(View.GONE);
            } else {
                loadEmps();
                iv_clear.setVisibility(View.GONE);
                showtitle.setVisibility(View.VISIBLE);
                showonline.setVisibility(View.VISIBLE);
                showline_bg.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Opens a screen that depends on the tapped row's type: 0 is a person (detail screen), 1 is a
     * department (SecondDepartActivity), 2 is the group list. Any other type does nothing.
     * MyEmpsList installs a replacement listener with the same mapping.
     */
    private AdapterView.OnItemClickListener empClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position,
                long id) {
            // The header was added with addHeaderView(view), so a tap on it yields a null item;
            // this return keeps that tap from being read as a row.
            EmpRow row = (EmpRow) adapter.getItemAtPosition(position);
            if (row == null) {
                return;
            }
            if (row.getType() == 0) {
                // The ContactModel is built from the row, then its fields are set again one by one
                // from the row's getters. Mobile numbers 1 to 3 and their short forms go into the
                // three carrier-named field pairs.
                ContactModel cm = new ContactModel(row);
                cm.setPname(row.getName());
                cm.setPpost(row.getSubtitle());
                cm.setEmployeehomephone(row.getHomephone());
                cm.setUname(row.getUname());
                cm.setPofficenumber(row.getOfficephone());
                cm.setPphonenumber_1(row.getMobile1());
                cm.setPphonenumber_2(row.getMobileshort1());
                cm.setLiantong(row.getMobile2());
                cm.setLiantongshort(row.getMobileshort2());
                cm.setEmployeetelecomphone(row.getMobile3());
                cm.setEmployeetelecomphoneshort(row.getMobileshort3());
                cm.setPsecgroupname(row.getDepartId());
                cm.setEmail(row.getMail());
                cm.setLevel(row.getLevel());
                cm.setR(row.getR());

                Intent intent;
                // The CONTACT_DETAIL_TRUE setting chooses the detail screen: 1 opens
                // ContactTrueDetailActivity, and the default 0 opens ContactDetailActivity.
                if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {
                    intent = new Intent(getActivity(), ContactTrueDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), ContactDetailActivity.class);
                }
                // The "obj" and "showChatBotton" extra names must match what the detail screens
                // read, so keep them in step if they are renamed.
                intent.putExtra("obj", cm);
                intent.putExtra("showChatBotton", true);
                startActivity(intent);
            } else if (row.getType() == 1) {
                Intent intent = new Intent(getActivity(),
                        SecondDepartActivity.class);
                intent.putExtra("obj", row);
                startActivity(intent);
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                getActivity().overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
            } else if (row.getType() == 2) {
                Intent intent = new Intent(getActivity(), GroupListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the clear icon is handled. Setting empty text fires afterTextChanged, which reloads
        // the top-level rows. Hiding the keyboard is wrapped in try because getCurrentFocus can
        // return null when nothing has focus.
        int id = v.getId();
        if (id == R.id.cit_search_delete) {
            searchText.setText("");
            try {
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Receives the four actions registered in onCreate. The department refresh action only reloads
     * the list. The other three refresh the online data and count.
     */
    BroadcastReceiver sendMsgBroacast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning here keeps a department refresh from also recomputing the online list.
            if ("zwtx_action_refersh_department".equals(intent
                    .getAction())) {
                loadEmps();
                return;
            }
            // With no stored uid the search bar is hidden. searchBar is itself the search_layout
            // view, and findViewById on a view matches the view's own id, so the search bar itself
            // is hidden.
            if (TextUtils.isEmpty(loginshare.getString("uid", ""))) {
                searchBar.findViewById(R.id.search_layout).setVisibility(View.GONE);
            }

            // 获取在线信息
            if (searchText == null
                    || TextUtils.isEmpty(searchText.getText())) {
                loadOnlinePerson();
                if (showonline != null) {
                    MyApp.getInstance().getExcutorService().execute(new Runnable() {
                        public void run() {
                            // Both cache counts are read on the shared executor. With 12 online
                            // out of 300 users the header reads "(12/300)".
                            int total = IMCache.getInstance().getTotalcount();
                            final int onlinetotal = OnlineCache.getInstance().getCount();
                            // The fragment may be detached by the time the worker runs; the null
                            // check skips the UI update then.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        showonline.setText("(" + onlinetotal
                                                + "/" + total + ")");
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                // Here getOnlineSource runs on the receiving thread before the filter task starts,
                // so the filter reads the list just built.
                getOnlineSource();
                loadOnlinePerson(searchText.getText().toString());
            }
        }
    };

    /**
     * The EventBus registration and the receiver registered here are undone in onDestroy; keep the
     * two methods paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        IntentFilter sendMsgFilter = new IntentFilter();
        sendMsgFilter.addAction("im_refersh_msg");
        sendMsgFilter.addAction("zwtx_action_refersh_department");
        sendMsgFilter.addAction("zwtx_action_refersh_group_name");
        sendMsgFilter.addAction("zwtx_action_update_icon");
        getActivity().registerReceiver(sendMsgBroacast, sendMsgFilter);

        loginshare = getActivity().getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE);
        // When the user is not marked online, setup stops before the keyboard is hidden; the
        // registrations above have already been made.
        if (!loginshare.getBoolean("isonline", false)) {
            return;
        }
        try {
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getActivity().getCurrentFocus()
                            .getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.actvitity_person_company, null);

        stateView = (TextView) view.findViewById(R.id.status);

        // A host that implements ActionBarListener gets a home action with the organisation title
        // and a back icon that acts as the back key.
        if (getActivity() != null
                && getActivity() instanceof ActionBarListener) {

            ((ActionBarListener) getActivity())
                    .setHomeAction(new ActionBar.Action() {

                        @Override
                        public String getTitle() {
                            // With a null title the bar shows getTitleMsg's text instead.
                            return null;
                        }

                        @Override
                        public String getTitleMsg() {
                            return getResources()
                                    .getString(R.string.groups_zz);
                        }

                        @Override
                        public int getDrawable() {
                            return R.drawable.back;
                        }

                        @Override
                        public void performAction(View view) {
                            getActivity().onBackPressed();
                        }
                    });
        }
        // The contacts tab bar is hidden on this screen; the fixed title and the back button
        // replace it.
        ContactsTabBar bar = (ContactsTabBar) view
                .findViewById(R.id.ll_segment_bar);
        bar.setVisibility(View.GONE);
        TextView titleView = (TextView) view.findViewById(R.id.tv);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.groups_zz));
        departView = view.findViewById(R.id.depart_layout);


        view_showonline_header = inflater.inflate(
                R.layout.list_showonline_header, null);
        // When HIDE_ALL is 1, the header's title opens the group list and the header shows the
        // last directory sync time saved by getDepartmentMember; loadOnlinePerson also does
        // nothing in this mode.
        int hideType = Constant.getValue("HIDE_ALL", 0);
        if(hideType == 1){
        	view_showonline_header.findViewById(R.id.title).setVisibility(View.VISIBLE);
        	view_showonline_header.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			Intent intent = new Intent(getActivity(), GroupListActivity.class);
        	        startActivity(intent);
        	        getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				
        		}
        	});
        	timeView = (TextView) view_showonline_header.findViewById(R.id.time);
        	SharedPreferences share = getActivity().getApplicationContext().getSharedPreferences("oa_preference", 0);
        	// Read from oa_preference, where getDepartmentMember writes it after a successful
        	// download; empty until the first one.
        	timeView.setText(share.getString("last_contact_time",""));
        }
        showonline = (TextView) view_showonline_header
                .findViewById(R.id.showonline);
        showtitle = (TextView) view_showonline_header
                .findViewById(R.id.showtitle);
        showline_bg = (LinearLayout) view_showonline_header
                .findViewById(R.id.showline_bg);

        companyListView = (ListView) view.findViewById(R.id.company);
        // The header is added before any adapter is set, which older Android ListView versions
        // require.
        companyListView.addHeaderView(view_showonline_header);

        companySearchListView = (ListView) view
                .findViewById(R.id.company_serach_listview);
        noDataView = (TextView) view.findViewById(R.id.noDataView);

        companyListView.setVisibility(View.VISIBLE);
        searchText = (EditText) view.findViewById(R.id.cit_search);
        iv_clear = (ImageView) view
                .findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);

        // Both lists stay hidden; they and this fragment's onItemClick handle PersonPojo entries.
        list_online = (ListView) view.findViewById(R.id.list_online);
        list_online.setOnItemClickListener(this);
        list_online.setVisibility(View.GONE);

        list_company = (ListView) view.findViewById(R.id.list_company);
        list_company.setOnItemClickListener(this);
        list_company.setVisibility(View.GONE);

        listSideBar = (ListSideBar) view.findViewById(R.id.fast_scroller);
        listSideBar.setVisibility(View.GONE);

        searchBar = view.findViewById(R.id.search_layout);
        fastPosition = (TextView) view.findViewById(R.id.fast_position);
        searchText.addTextChangedListener(textWatcher);

        // Default row handling; a MyEmpsEvent later replaces it through MyEmpsList.
        companyListView.setOnItemClickListener(empClickListener);

        // For the tztx customization, the layout's my_group and my_computer views are looked up by
        // resource name. The layout must contain both, because a missing name makes findViewById
        // return null.
        if ("tztx".equals(MyApp.getInstance().getCustomizedID())) {
            view.findViewById(getResources().getIdentifier("my_group", "id", getActivity().getPackageName())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GroupListActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            view.findViewById(getResources().getIdentifier("my_computer", "id", getActivity().getPackageName())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a person-type talker whose pid is the user's own id and posts it.
                    // onItemClick, by contrast, lets the user's own entry through only when it
                    // carries the mycomputer name.
                    TalkerRow talker = new TalkerRow();
                    talker.setName("我的电脑");
                    talker.setIcon("");
                    talker.setPid(MyApp.getInstance().getAccount().getUserid());
                    talker.setRowType(0);
                    EventBus.getDefault().post(new ActionUserEvent(talker, ""));
                }
            });
        }
        // The first online count is computed off the main thread, in the same "(online/total)"
        // form the receiver uses.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            public void run() {
                final String onlinecount = OnlineCache.getInstance().getCount() + "/" + IMCache.getInstance().getTotalcount();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            showonline.setText("(" + onlinecount + ")");
                        }
                    });
                }
            }
        });
        // Loads the top-level rows at once, then starts rebuilding the online list.
        loadEmps();
        loadOnlinePerson();

        return view;
    }

    /*
     * 我的机构
     */
    private void MyEmpsList(String name, EmpResult empResult, String dpid) {
        // Shows the rows of a MyEmpsEvent result in the main list, with the department name as
        // title and that department's stored count.
        final List<EmpRow> rows;
        if (empResult != null) {
            rows = empResult.getRows();
        } else {
            rows = null;
        }

        // A null or empty result shows the tip only while the list is not GONE (8 is the value of
        // View.GONE). Otherwise the current list stays.
        if (rows == null || rows.size() == 0) {
            if (8 != companyListView.getVisibility()) {
                setNoDepartmentTip();
            }
        } else {
            // The final adapter flag is true here, as in search; the top-level loadEmps passes
            // false.
            EmpsAdapter adapter = new EmpsAdapter(getActivity(), false, false, true);
            adapter.addAll(rows);
            companyListView.setAdapter(adapter);
            // Replaces the listener for later taps with the same type mapping, except that the
            // ContactModel starts empty before its fields are set.
            companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int position,
                        long id) {
                    EmpRow row = (EmpRow) adapter.getItemAtPosition(position);
                    if (row == null) {
                        return;
                    }
                    if (row.getType() == 0) {
                        ContactModel cm = new ContactModel();
                        cm.setPname(row.getName());
                        cm.setPpost(row.getSubtitle());
                        cm.setEmployeehomephone(row.getHomephone());
                        cm.setUname(row.getUname());
                        cm.setPofficenumber(row.getOfficephone());
                        cm.setPphonenumber_1(row.getMobile1());
                        cm.setPphonenumber_2(row.getMobileshort1());
                        cm.setLiantong(row.getMobile2());
                        cm.setLiantongshort(row.getMobileshort2());
                        cm.setEmployeetelecomphone(row.getMobile3());
                        cm.setEmployeetelecomphoneshort(row.getMobileshort3());
                        cm.setPsecgroupname(row.getDepartId());
                        cm.setEmail(row.getMail());
                        cm.setLevel(row.getLevel());
                        cm.setR(row.getR());


                        Intent intent;
                        if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {
                            intent = new Intent(getActivity(), ContactTrueDetailActivity.class);
                        } else {
                            intent = new Intent(getActivity(), ContactDetailActivity.class);
                        }
                        intent.putExtra("obj", cm);
                        intent.putExtra("showChatBotton", true);
                        startActivity(intent);
                    } else if (row.getType() == 1) {
                        Intent intent = new Intent(getActivity(),
                                SecondDepartActivity.class);
                        intent.putExtra("obj", row);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (row.getType() == 2) {
                        Intent intent = new Intent(getActivity(), GroupListActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            });
            if (showtitle != null) {
                showtitle.setText(name);
                Logger.w("showtitle========" + name);
            }

            // The count comes from the data_dept preferences under the department id, with 0 when
            // none is stored. If "12" maps to 45, the header shows "(45)".
            SharedPreferences preferences = getActivity().getSharedPreferences("data_dept", Context.MODE_PRIVATE);
            if (showonline != null) {
                showonline.setText("(" + preferences.getInt(dpid, 0) + ")");
                Logger.w("online===num====all2==" + preferences.getInt(dpid, 0));
            }
        }

    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onCreate; a receiver left registered would outlive
        // the fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(sendMsgBroacast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Version type 5 skips the user-list sync, just as it turns off the online list and taps
        // on people.
        if (MyApp.getInstance().getVersionType() != 5) {
            getIMVersion();
        }
        // syncFlag is true while a directory version check or download is running. Returning here
        // avoids a second request each time the screen resumes. The IMDepartEvent handler does not
        // check it.
        if (syncFlag) {
            return;
        }
        getDepartmentVersion();
    }

    // 服务端机构同步
    private boolean syncFlag = false;

    /*
     * 获取用户层级版本
     */
    private void getIMVersion() {
        // With no logged-in account there are no vid or cid to send, so nothing is requested.
        if (MyApp.getInstance().getAccount() == null) {
            return;
        }

        SharedPreferences share = getActivity().getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE);
        // The last user-list version saved from a response; 0 when none has been stored yet or
        // after logout removed it.
        int version = share.getInt("version_id", 0);
        PersonModel account = MyApp.getInstance().getAccount();

        String username = share.getString("username", null);
        String password = share.getString("pass", null);
        if (MyApp.getInstance().LoginIsIDS()) {
            MyApp.getInstance().LoginIDSPassWord();
        }
        Logger.w("== getIMUsers refersh url == api/userlist");
        String urlString = MyApp.getInstance().getHttpBaseUrl()
                + "api/userlist";
        // Posts vid, cid, the stored version and the username; the response handler below takes
        // the body as text.
        OkHttpUtils.post().url(urlString)
                .addParams("vid", account.getVid())
                .addParams("cid", account.getCid())
                .addParams("version", "" + version)
                .addParams("username", username).build()
                .execute(

                        new MyAsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // The body is AES-encoded. A decode or parse failure falls to
                                    // the catch at the end, which logs and shows a toast.
                                    final JSONObject jsonPersons = new JSONObject(AESUtils.aesDecode(response));
                                    if (jsonPersons.getBoolean("success")) {
                                        if (jsonPersons.has("data")) {
                                            // The batch update runs on a new thread so the
                                            // response callback returns at once. The new version
                                            // is saved only after personUpdateBatch returns, so
                                            // the next request starts from the stored version.
                                            new Thread(new Runnable() {

                                                public void run() {
                                                    try {
                                                        // 获取json的数据
                                                        JSONArray jsonArray = jsonPersons
                                                                .getJSONArray("data");
                                                        QueryTools.personUpdateBatch(jsonArray);
                                                        if (jsonPersons.has("version")) {
                                                            int versions = jsonPersons.getInt("version");
                                                            if (getActivity() != null) {
                                                                // The thread can outlive the fragment, so the
                                                                // version is saved only while an activity is
                                                                // attached.
                                                                getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                                                                        .putInt("version_id", versions).commit();
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                        }
                                    } else {
                                        // The code is compared as text, so a numeric or a string
                                        // code both match. 1 and 2 log out keeping credentials; 3
                                        // (password changed) also clears them. Any other code does
                                        // nothing.
                                        Object codeObject = jsonPersons.get("code");
                                        String code = codeObject.toString();
                                        if ("1".equals(code)) {
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle(R.string.attention)
                                                    .setMessage(R.string.account_exist)
                                                    .setPositiveButton(
                                                            R.string.ok,
                                                            new android.content.DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    // Passing false keeps the saved username and
                                                                    // password.
                                                                    logout(false);
                                                                }
                                                            }).create()
                                                    .show();
                                        } else if ("2".equals(code)) {
                                            // 该用户不是即时通讯用户
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle(R.string.attention)
                                                    .setMessage(
                                                            getString(R.string.im_closed_tip))
                                                    .setPositiveButton(
                                                            R.string.ok,
                                                            new android.content.DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    logout(false);
                                                                }
                                                            }).create()
                                                    .show();
                                        } else if ("3".equals(code)) {
                                            // 密码改变需要重新登录
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle(R.string.attention)
                                                    .setMessage(
                                                            R.string.pwd_chg_relogin)
                                                    .setPositiveButton(
                                                            R.string.ok,
                                                            new android.content.DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    logout(true);
                                                                }
                                                            }).create()
                                                    .show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Covers decode and JSON errors as well as dialog creation;
                                    // each ends in a failure toast.
                                    Logger.e("== getIMUsers refersh Exception == " + e.toString());
                                    ToastUtil.showMessage(getActivity(), R.string.get_contactlist_failed);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                try {
                                    // A failed request is only logged; the stored version stays,
                                    // so the next resume asks again.
                                    Logger.w("== getIMUsers refersh onFailure == " + error.toString());
                                } catch (Exception e) {
                                }
                            }
                        });
    }

    /*
     * 获取部门后分页获取通讯录
     */
    private void getDepart(String vid, final ContactVersionModel model) {
        // Fetches the department tree with vid in the query string, batch-saves it, then passes
        // the reported member count to the paged fetch starting at page 1 with count 0. Parse and
        // network errors are swallowed, so the update status stays on screen.
        showEmpsUpdateDialog();
        System.out.println("sync---获取组织架构开始" + DateUtil.formatTimes(System.currentTimeMillis()));

        {
            String host = String.format(MyApp.getInstance().getHttpBaseUrl()
                    + "api/depart?vid=%s", vid);

            OkHttpUtils.get()//
                    .url(host)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(final String msg, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                DepartPojo.batchJson(jsonObject.getJSONArray("depts"));
                                int totalCount = jsonObject.getInt("count");
                                // With a count of 0 the paged fetch at once posts the completion
                                // event and saves the version model.
                                getDepartmentMemberByPage(vid, model, totalCount, 1, 0);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        }
    }

    /*
     * 获取通讯录
     */
    private void getDepartmentMember(String vid, final ContactVersionModel model) {
        // Shows the update status, then posts vid to api/emps for the whole directory. Every path
        // ends by clearing syncFlag, which lets the next onResume check again.
        showEmpsUpdateDialog();
        System.out.println("sync---获取组织架构开始" + DateUtil.formatTimes(System.currentTimeMillis()));

        {
            String host = MyApp.getInstance().getHttpBaseUrl()
                    + "api/emps";

            OkHttpUtils.post()//
                    .url(host)//
                    .addParams("vid", vid)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error only clears the flag; the stored version is
                            // unchanged, so the next check tries again.
                            FrameworkFragment.this.syncFlag = false;
                        }

                        @Override
                        public void onResponse(final String msg, int id) {
                            try {
                                // Decoding and the batch saves run on the shared executor rather
                                // than in the response callback.
                                MyApp.getInstance().getExcutorService().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            System.out.println("sync---获取组织架结构结束" + DateUtil.formatTimes(System.currentTimeMillis()));
                                            JSONObject jsonObject = new JSONObject(AESUtils.aesDecode(msg));
                                            DepartPojo.batchJson(jsonObject.getJSONArray("depts"));
                                            EmployeePojo.batchJson(jsonObject.getJSONArray("emps"));
                                            // The version model is saved only after the
                                            // departments and employees are stored. If a batch
                                            // throws, the stored vutimes stays old, and the next
                                            // check downloads again.
                                            model.save();
                                            // The sync time is saved only when timeView exists,
                                            // which happens only in HIDE_ALL mode; in other modes
                                            // no time is recorded.
                                            if (getActivity() != null && timeView != null) {
                                                SharedPreferences share = getActivity().getApplicationContext().getSharedPreferences("oa_preference", 0);
                                                share.edit().putString("last_contact_time", Utils.currentTimes()).commit();
                                                // The value just written is read back so the UI
                                                // shows the saved text.
                                                final String lastTime = share.getString("last_contact_time", "");
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        timeView.setText(lastTime);
                                                    }
                                                });
                                            }
                                            FrameworkFragment.this.syncFlag = false;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FrameworkFragment.this.syncFlag = false;
                                            Logger.e(e.getMessage());
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                FrameworkFragment.this.syncFlag = false;
                            }
                        }
                    });
        }
    }


    /*
     * 分页获取通讯录
     */
    private void getDepartmentMemberByPage(String vid, final ContactVersionModel model, int totalCount, final int page, final int count){
    	// A positive count requests one page of the given number with a page size of 5000; page 1
    	// covers the first 5000 members. A count of 0 or less counts as complete.
    	if(totalCount > 0){
            String urlStr = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/emps?vid=%s&page=%s&size=%s", vid, page, 5000);
            OkHttpUtils.get().url(urlStr).build().execute(new StringCallback() {
                
                @Override
                public void onResponse(String response, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                	
                }
            });
    	}else {
    		// The completion event carries count; its handler shows that value as the total in the
    		// header and reloads the list.
    		EventBus.getDefault().post(new EmpsPraseCompleteEvent(count));
    		model.save();
		}
    }


    /*
     * 获取机构版本
     */
    private void getDepartmentVersion() {
        // With no network, only a toast is shown and syncFlag is left as it was.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String urlStr;
            try {
                // The user id is URL-encoded into the query. UTF-8 is always supported in Java, so
                // the empty-URL fallback should not be reached.
                urlStr = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/versionslist?uid=%s",
                        URLEncoder.encode(MyApp.getInstance().getAccount().getUserid(), "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                urlStr = "";
            }
            Logger.w("== getDepartmentVersion  urlStr ==" + urlStr);
            // Set before the request so that a resume while it is pending skips
            // getDepartmentVersion.
            syncFlag = true;
            OkHttpUtils.get().url(urlStr).build().execute(new MyJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final JSONObject result) {
                    try {
                         // A response without success clears the flag and nothing is stored.
                         if (result.getBoolean("success")) {
                            MyApp.getInstance().getExcutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String cid = MyApp.getInstance().getAccount().getCid();
                                        String vid = MyApp.getInstance().getAccount().getVid();
                                        // Stored versions for the current account's cid and vid;
                                        // the server's first version is compared with these.
                                        List<ContactVersionModel> contactVerisonList = new Select()
                                                .from(ContactVersionModel.class)
                                                .where("vcid = ? and vid = ?", cid, vid)
                                                .execute();
                                        // Only the first element of data is read; an empty array
                                        // throws and ends in the catch that clears syncFlag.
                                        final JSONObject jObject = result.getJSONArray("data").getJSONObject(0);
                                        //获取当前版本名称ContactsversionName
                                        if (jObject.getString("vname") != null) {
                                            SharedPreferences.Editor editor = getActivity()
                                                    .getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
                                            editor.putString("contactsversion", jObject.getString("vname"));
                                            editor.commit();
                                            if (showtitle != null && getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            showtitle.setText(jObject.getString("vname")
                                                                    .toString().trim());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        // Each optional field is applied to the app state or the
                                        // account only when it is present and not null; absent
                                        // fields keep their old values.
                                        if (!jObject.isNull("sortkey")) {
                                            String sortKey = jObject.getString("sortkey");
                                            MyApp.getInstance().setSortKey(sortKey);
                                        }
                                        if (!jObject.isNull("mark")) {
                                            int mark = jObject.getInt("mark");
                                            MyApp.getInstance().setMarkType(mark);
                                        }
                                        if (!jObject.isNull("keyword")) {
                                            int keyword = jObject.getInt("keyword");
                                            MyApp.getInstance().setKeywordType(keyword);
                                        }
                                        if (!jObject.isNull("level")) {
                                            String level = jObject.getString("level");
                                            MyApp.getInstance().getAccount().setLevel(level);
                                        }
                                        if (!jObject.isNull("levels")) {
                                            String levels = jObject.getString("levels");
                                            MyApp.getInstance().getAccount().setLevels(levels);
                                        }
                                        // With no stored version for this account, a new model is
                                        // built from the server's values and a full download
                                        // starts. The return leaves syncFlag true until
                                        // getDepartmentMember ends.
                                        if (contactVerisonList.isEmpty()) {
                                            final ContactVersionModel cm = new ContactVersionModel(jObject.getString("vname"), jObject.getInt("vid"), 1, 1, jObject.getInt("vutimes"), jObject.getInt("cid"));
                                            // A missing vtype counts as 0. The app keeps the type,
                                            // and 5 turns off the IM paths in this class.
                                            if (jObject.isNull("vtype")) {
                                                cm.setVtype(0);
                                            } else {
                                                cm.setVtype(jObject.getInt("vtype"));
                                            }
                                            MyApp.getInstance().setVersionType(cm.getVtype());
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getDepartmentMember(MyApp.getInstance().getAccount().getVid(), cm);
                                                    }
                                                });
                                            }
                                            return;
                                        } else {
                                            // Only a model whose vid equals the server's is
                                            // compared. A download starts only when the server's
                                            // vutimes is higher: stored 3, server 4 downloads;
                                            // stored 4, server 4 does not.
                                            for (final ContactVersionModel model : contactVerisonList) {
                                                if (jObject.getInt("vid") == model.getVid()) {
                                                    if (jObject.getInt("vutimes") > model.getVutimes()) {
                                                        // The new vutimes is set only in memory here;
                                                        // getDepartmentMember saves the model after the data
                                                        // is stored.
                                                        model.setVutimes(jObject.getInt("vutimes"));
                                                        if (jObject.isNull("vtype")) {
                                                            model.setVtype(0);
                                                        } else {
                                                            model.setVtype(jObject.getInt("vtype"));
                                                        }
                                                        MyApp.getInstance().setVersionType(model.getVtype());
                                                        //发生改变，重新下载
                                                        if (getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    getDepartmentMember(vid, model);
                                                                }
                                                            });
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                            // No matching version needed an update, so the check
                                            // ends and the flag is cleared.
                                            syncFlag = false;
                                        }
                                    } catch (Exception e) {

                                        // Any error in the worker, including a missing JSON field,
                                        // clears the flag so a later resume can try again.
                                        syncFlag = false;
                                    }
                                }
                            });
                        } else {
                            syncFlag = false;
                        }
                    } catch (Exception e) {
                        // An error while reading the response shows the no-department tip (tztx
                        // only) and clears the flag.
                        setNoDepartmentTip();
                        syncFlag = false;
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // A failed request clears the flag and closes any dialog shown by
                    // ConnectWebDialogTool.
                    syncFlag = false;
                    ConnectWebDialogTool.disMissDialog();
                }

            });
        } else {
            ToastUtil.showMessage(getActivity(), R.string.network_not_available);
        }
    }

    private void loadOnlinePerson() {
        //隐藏全部按钮
        if(Constant.getValue("HIDE_ALL", 0)==1){
    		return;
    	}
        if (MyApp.getInstance().getVersionType() == 5) {
            return;
        }
        if (!loginshare.getBoolean("isonline", false)) {
            return;
        }
        if (TextUtils.isEmpty(loginshare.getString("uid", ""))) {
            return;
        }
        // The task rebuilds sourceOnlinePersons in the background. Its result is used only through
        // that field, which later search filters read.
        new ExpandAsyncTask<Object, Void, List>() {
            @Override
            protected void onPostExecute(List result) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            protected List<PersonPojo> doInBackground(Object... params) {
                return getOnlineSource();
            }
        }.executeExpand();
        // Logs the cache count at call time, which can be before the background rebuild ends.
        Logger.w("online===num===="
                + OnlineCache.getInstance().getCount());
    }

    /**
     * Sorts by first letter, then by Chinese collation of the name. "#" (0x23) sorts before "A"
     * (0x41), so names starting with a digit come first. Two names under the same letter are
     * ordered by the collator.
     */
    Comparator<PersonPojo> cmp = new Comparator<PersonPojo>() {
        @Override
        public int compare(PersonPojo lhs, PersonPojo rhs) {
            if (lhs.getFirstLatter().compareTo(rhs.getFirstLatter()) == 0) {
                return chcp.compare(lhs.getName(), rhs.getName());
            } else {
                return lhs.getFirstLatter().compareTo(rhs.getFirstLatter());
            }
        }
    };
    /**
     * cmp uses this collator only when compare runs, after both fields are set, so declaring it
     * after cmp is fine.
     */
    Comparator chcp = Collator.getInstance(java.util.Locale.CHINA);

    public void sort(List<PersonPojo> list) {
        // Sorts the given list in place.
        Collections.sort(list, cmp);
    }

    private List<PersonPojo> getOnlineSource() {
        // Joins each online user name to the IMCache person map. Names missing from the map are
        // skipped silently, and null entries are logged and skipped.
        List<PersonPojo> result = new ArrayList<PersonPojo>();
        PersonPojo contract = null;
        Map<String, PersonPojo> personCache = IMCache.getInstance().getPersonsCache();
        for (String userName : OnlineCache.getInstance().getKeys()) {
            if (personCache.containsKey(userName)) {
                contract = personCache.get(userName);
                if (contract != null) {
                    result.add(personCache.get(userName));
                } else {
                    Logger.e("PersonPojo is null ：" + userName);
                }
            }
        }

        String fullName;
        String firstLetter;
        for (PersonPojo contact : result) {
            if (contact == null) {
                continue;
            }
            // Each name must spell to at least one character; an empty spelling makes substring(0,
            // 1) throw.
            fullName = UtilsHelper.getFullSpell(contact.getName());
            int flag = 0;
            firstLetter = fullName.substring(flag, flag + 1);
            // 判断第一个字符是不是数字
            if (Character.isDigit(firstLetter.charAt(0))) {
                contact.setFirstLatter("#");
            } else {
                contact.setFirstLatter(firstLetter.toUpperCase());
            }
            // The full spelling is kept for the prefix match in loadOnlinePerson(String).
            contact.setAllLatter(fullName);
        }
        sort(result);
        // Published for the search filter; the sorted list is also returned to the caller.
        sourceOnlinePersons = result;
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

        // For version type 5, taps on people and channels do nothing.
        if (MyApp.getInstance().getVersionType() == 5) {
            return;
        }
        if (adapter.getItemAtPosition(position) instanceof PersonPojo) {
            PersonPojo p = (PersonPojo) adapter.getItemAtPosition(position);
            // The user's own entry is ignored unless its name equals the mycomputer string. The
            // user id is turned into text with + "" before the comparison.
            if (p.getPid().equals(MyApp.getInstance().getAccount().getUserid() + "") && !getResources().getString(R.string.mycomputer).equals(p.getName())) {
                return;
            }

            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    searchText.getWindowToken(), 0);
            // A channel is looked up by cid. If its closed value is 0, a toast with the bracketed
            // channel name stops the tap.
            if (p.isChannel()) {
                ChannelPojo channel = new Select()
                        .from(ChannelPojo.class)
                        .where("cid=?", p.getPid()).executeSingle();
                if (channel != null && channel.getClosed() == 0) {
                    Toast.makeText(
                            getActivity(),
                            "\u3010" + channel.getChannelName()
                                    + "\u3011" + getResources().getString(R.string.closed),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            // The talker's rowType is 1 for a channel and 0 for a person; it is posted on EventBus
            // with an empty second argument.
            TalkerRow talker = new TalkerRow();
            talker.setName(p.getName());
            talker.setIcon(p.getIcon());
            talker.setPid(p.getPid());
            talker.setRowType(p.isChannel() ? 1 : 0);
            EventBus.getDefault().post(new ActionUserEvent(talker, ""));
        }
    }

    private void loadEmps() {
        try {
            new ExpandAsyncTask<Object, Void, List<EmpRow>>() {
                @Override
                protected void onPostExecute(List<EmpRow> result) {
                    try {
                        Logger.w("===contactsfragment===loadEmps==onPostExecute==" + result.size());
                        if (getActivity() == null) {
                            return;
                        }
                        if (result.size() == 0) {
                                setNoDepartmentTip();
                        } else {
                            departAdapter = new EmpsAdapter(getActivity(), false, false, false);
                            departAdapter.addAll(result);
                            companyListView.setAdapter(departAdapter);
                            companyListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                protected List<EmpRow> doInBackground(Object... params) {
                    return DepartPojo.firstEmp4().getRows();
                }
            };

            // The top-level rows are read here on the calling thread, so a main-thread caller
            // waits for the database query. Any exception is swallowed and the list keeps its old
            // contents.
            List<EmpRow> result = DepartPojo.firstEmp4().getRows();
            Logger.w("===contactsfragment===loadEmps==onPostExecute==" + result.size());
            if (getActivity() == null) {
                return;
            }
            // No rows shows the tztx tip. Otherwise a new top-level adapter replaces the old one.
            if (result.size() == 0) {
               setNoDepartmentTip();
            } else {
                departAdapter = new EmpsAdapter(getActivity(), false, false, false);
                departAdapter.addAll(result);
                companyListView.setAdapter(departAdapter);
                // Shown again because setNoDepartmentTip may have hidden the list earlier.
                companyListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    private void loadEmps(final String searchString) {
        // The customization id is read once so that both checks below use the same value.
        final String customizedID = MyApp.getInstance().getCustomizedID();
        new ExpandAsyncTask<Object, Void, List<EmpRow>>() {
            @Override
            protected void onPostExecute(List<EmpRow> result) {
                departAdapter = new EmpsAdapter(getActivity(), false, false, true);
                departAdapter.addAll(result);
                companyListView.setAdapter(departAdapter);
            }

            @Override
            protected List<EmpRow> doInBackground(Object... params) {
                List<EmpRow> result = null;
                department_contact_list.clear();
                final String dpid = !TextUtils.isEmpty(eventdpid) ? eventdpid : null;
                try {
                    if ("tztx".equals(MyApp.getInstance().getCustomizedID())) {
                        result = DepartPojo.DepartSound("1", searchString);
                        result.addAll(DepartPojo.findEmployeeAndDep(dpid, searchString));
                    } else {
                        result = DepartPojo.findEmployeeAndDep(dpid, searchString);
                    }
                    if ("gztx".equals(MyApp.getInstance().getCustomizedID())||"lyg".equals(MyApp.getInstance().getCustomizedID())) {
                        result.addAll(DepartPojo.PostEmployeeAndDep(dpid,searchString));
                    }

                } catch (Exception e) {
                    result = new ArrayList<EmpRow>();
                }
                return result;
            }
        };
        List<EmpRow> result = null;
        // The search runs on the calling thread, on each keystroke. A non-empty eventdpid limits
        // it to the department of the last MyEmpsEvent; "" means null, which searches everywhere.
        department_contact_list.clear();
        final String dpid = !TextUtils.isEmpty(eventdpid) ? eventdpid : null;
        try {
            // tztx puts DepartSound results for "1" first, then the employee and department
            // matches. gztx and lyg add post matches after the main results.
            if ("tztx".equals(customizedID)) {
                result = DepartPojo.DepartSound("1", searchString);
                result.addAll(DepartPojo.findEmployeeAndDep(dpid, searchString));
            } else {
                result = DepartPojo.findEmployeeAndDep(dpid, searchString);
            }
            if ("gztx".equals(customizedID)||"lyg".equals(customizedID)) {
                result.addAll(DepartPojo.PostEmployeeAndDep(dpid,searchString));
            }

        } catch (Exception e) {
            // Any failure, even after partial results, replaces them with an empty list, so the
            // search shows no rows.
            result = new ArrayList<EmpRow>();
        }
        // A new search adapter replaces the old one each time; the list's visibility is left as it
        // is.
        departAdapter = new EmpsAdapter(getActivity(), false, false, true);
        departAdapter.addAll(result);
        companyListView.setAdapter(departAdapter);
    }

    /**
     * Cleared at the start of each search.
     */
    private List<ContactModel> department_contact_list = new ArrayList<ContactModel>();

    private void setNoDepartmentTip(){
        // Only the tztx customization reacts, by hiding both lists and showing fixed in-progress
        // text. The null check covers calls made before the view exists.
        if ("tztx".equals(MyApp.getInstance().getCustomizedID())) {
            if (null != companyListView) {
                companyListView.setVisibility(View.GONE);
                companySearchListView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText("部门联系人更新中。。。");
                return;
            }
        }
    }

    private void showEmpsUpdateDialog() {
        // Hides the no-data text and shows the update status text, which stays until a completion
        // or count event hides it.
        noDataView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(getString(R.string.update_zwtx));
    }

    /**
     * Total from the last completion event. 0 means no event yet, and the online handler then uses
     * the IMCache total.
     */
    private int alltotle = 0;

    /**
     * 通讯录完成
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EmpsPraseCompleteEvent event) {
        // For zwt and zfb, specialPerson is set in zwtinfo to whether the user's own employee
        // record, matched by user id, cid and vid, has a non-empty specialG value.
        if ("zwt".equals(MyApp.getInstance().getCustomizedID()) || "zfb".equals(MyApp.getInstance().getCustomizedID())) {
            SharedPreferences.Editor editor = MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE).edit();
            String cid = MyApp.getInstance().getAccount().getCid();
            String vid = MyApp.getInstance().getAccount().getVid();
            EmployeePojo employeePojo = new Select().from(EmployeePojo.class).where("uuid=? and cid=? and vid=?", MyApp.getInstance().getAccount().getUserid(), cid, vid).executeSingle();
            if (employeePojo != null && !TextUtils.isEmpty(employeePojo.getSpecialG())) {
                editor.putBoolean("specialPerson", true);
            } else {
                editor.putBoolean("specialPerson", false);
            }
            editor.commit();
        }
        alltotle = event.getTotle();
        Logger.w("online===num====all" + alltotle);
        if (showonline != null) {
            // Online count over the event's total; with 12 online and a total of 300 it reads
            // "(12/300)".
            showonline.setText("(" + OnlineCache.getInstance().getCount() + "/" + event.getTotle() + ")");
        }
        // Reloads the top-level rows from the fresh data, hides the status and no-data texts, then
        // asks IMCache to count users.
        loadEmps();
        stateView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        IMCache.getInstance().countUsers();
    }

    String eventName="";
    EmpResult eventempResult=null;
    /**
     * eventdpid limits searches to the last department from MyEmpsEvent; an empty value searches
     * everywhere.
     */
    String eventdpid="";
    /*
    * 我的机构展示刷新
    */
   @Subscribe(threadMode = ThreadMode.MainThread)
   public void onUserEvent(MyEmpsEvent event) {
        // Saves the department id as mydpid in LOGIN_PREFERENCE and keeps it for later searches
        // before showing the list.
        SharedPreferences.Editor editor = getActivity().
                 getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
       eventdpid=event.getDpid();
       final String dpid=eventdpid;
       editor.putString("mydpid",dpid).commit();
       eventempResult=event.getEmpResult();
       final EmpResult empResult=eventempResult;
       final String name=event.getName();
       // The handler already runs on the main thread, and runOnUiThread runs the Runnable at once
       // when called there.
       getActivity().runOnUiThread(new Runnable() {
           public void run() {
       MyEmpsList(name,empResult,dpid);
           }
       });
   }
   
    /**
     *  上线人刷新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserOnlineEvent event) {
        // Uses the total from the last completion event, or the IMCache total when none has
        // arrived yet.
        int total = alltotle;
        if (total == 0) {
            total = IMCache.getInstance().getTotalcount();
        }
        if (showonline != null) {
            showonline.setText("(" + OnlineCache.getInstance().getCount() + "/" + total + ")");
        }
    }

    /**
     * 用户转换完毕
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UsersPraseCompleteEvent event) {
        // Rebuilds the online list once user data is converted; the same early returns apply.
        loadOnlinePerson();
    }

    /**
     * 搜索计算结果刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CountUserCompleteEvent event) {
        // Hides the status texts and redraws the current adapter. A load or search must have set
        // departAdapter first.
        stateView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        departAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(IMDepartEvent event) {
        // Same checks as onResume, except that syncFlag is not consulted, so this can start a
        // version check while another is running.
        if (MyApp.getInstance().getVersionType() != 5) {
            getIMVersion();
        }
        getDepartmentVersion();
    }
    //完成退出
    private void logout(boolean clearCredentials) {
        // Logs out of push, then removes the session keys. Removing version_id makes the next
        // getIMVersion send version 0.
        PushSDK.getInstance().logout(getActivity());
        SharedPreferences loginPreferences = getActivity().getSharedPreferences(
                "LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.remove("uid");
        editor.remove("urealname");
        editor.remove("csid");
        editor.remove("version_id");

        // Only true (the password-changed case) also removes the saved username, password and
        // remember flag.
        if (clearCredentials) {
            editor.remove("username");
            editor.remove("pass");
            editor.remove("rememberFlag");
        }

        // Committed before the activity finishes so the cleared keys are stored before the login
        // screen starts.
        editor.commit();
        MyApp.getInstance().setLoginOut(true);

        // The activity object is still usable after finish, so it starts the login screen; the
        // in-memory caches are cleared last.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), LoginActivity.class);

        getActivity().startActivity(intent);
        IMCache.getInstance().clearPersons();
        IMCache.getInstance().clearContactsCache();
        IMCache.getInstance().clearAll();
    }

    private void loadOnlinePerson(final String name) {
        // Only the isonline check applies here; unlike loadOnlinePerson(), HIDE_ALL and version
        // type 5 do not stop it.
        if (!loginshare.getBoolean("isonline", false)) {
            return;
        }
        new ExpandAsyncTask<Object, Void, List>() {
            @Override
            protected void onPostExecute(List result) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            protected List<PersonPojo> doInBackground(Object... params) {
                List<PersonPojo> result = new ArrayList<PersonPojo>();
                for (PersonPojo p : sourceOnlinePersons) {
                    // A person matches when the name contains the query (case-sensitive) or the
                    // full spelling starts with it, ignoring case. "zh" matches a spelling
                    // "zhangsan", and a Chinese character matches through the name. getAllLatter
                    // is set for every entry by getOnlineSource.
                    if (p.getName().contains(name)) {
                        result.add(p);
                    } else if (p.getAllLatter().toLowerCase()
                            .startsWith(name.toLowerCase())) {
                        result.add(p);
                    }
                }

                return result;
            }
        }.executeExpand();
    }
}
