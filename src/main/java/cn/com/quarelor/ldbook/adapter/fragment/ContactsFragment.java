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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.fragment.GroupTreeFragment;
import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.ContactTrueDetailActivity;
import cn.com.quarelor.ldbook.GroupListActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.SecondDepartActivity;
import cn.com.quarelor.ldbook.adapter.ContactLikeListAdapter;
import cn.com.quarelor.ldbook.adapter.EmpsAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.CountUserCompleteEvent;
import cn.com.quarelor.ldbook.event.EmpsPraseCompleteEvent;
import cn.com.quarelor.ldbook.event.FontSizeEvent;
import cn.com.quarelor.ldbook.event.GetLastNoticeEvent;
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
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.widget.ContactsTabBar;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.ldbook.widget.SegmentBar;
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
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the person lists, the search clear button and segment bar changes. The lists,
 * adapters and search state are kept in fields, so the background tasks and the event handlers
 * below all work on the same objects.
 */
public class ContactsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, SegmentBar.OnSegmentBarChangedListener {

    /**
     * Title text. initFontScale gives it an 18sp base size scaled by the user's font setting.
     */
    TextView titleView;
    private ListSideBar listSideBar;
    private TextView fastPosition;
    /**
     * Adapter for list_company. It is created in onCreate only when "isonline" is true in
     * LOGIN_PREFERENCE, so it stays null for a logged-out user. The receiver and the letter
     * listener check for that null before using it.
     */
    private ContactLikeListAdapter adapter;
    /**
     * Adapter for list_online. It is created together with adapter, so when adapter is non-null
     * this one is non-null too.
     */
    private ContactLikeListAdapter onlineAdapter;

    // 用户信息列表
    private List<PersonPojo> sourcePersons = new ArrayList<PersonPojo>();
    /**
     * Full result of the last loadUsers, with the group entries at the top. loadPerson searches
     * this list, while sourcePersons holds what list_company is showing right now, which is either
     * this same list or a filtered copy.
     */
    private List<PersonPojo> mainUserPersons = new ArrayList<PersonPojo>();
    /**
     * Online persons from the last getOnlineSource call. loadOnlinePerson(query) filters this list
     * instead of reading the caches again.
     */
    private List<PersonPojo> sourceOnlinePersons = new ArrayList<PersonPojo>();

    // 清除搜索按钮
    private ImageView iv_clear;
    /**
     * Search result list for departments. This code only ever hides it.
     */
    private ListView company_search_listview;

    /**
     * Container for the department view. It starts hidden and is shown only when segment 0 is
     * chosen in onBarItemChanged.
     */
    private View departView;

    /**
     * LOGIN_PREFERENCE. It is assigned in onCreate before the logged-in check, so the load methods
     * can read "isonline" and "uid" from it even when the adapters were never created.
     */
    private SharedPreferences loginshare;

    // 搜索输入框
    private EditText searchText;
    // 搜索栏
    private View searchBar;

    /**
     * Header view inflated in onCreateView and added to company_listview. It sits at position 0 of
     * that list, so tapping it yields a null item, which the click listeners ignore.
     */
    private View view_showonline_header;// 所有头视图
    private TextView showonline;
    /**
     * Cleared before each department search in loadEmps(name).
     */
    private List<ContactModel> department_contact_list = new ArrayList<ContactModel>();

    // 组织架构同步状态
    private TextView stateView;
    private TextView noDataView;
    /**
     * True from the moment getDepartmentVersion sends its request until one of its finishing paths
     * clears it. getDepartmentMember also clears it when a download ends. While it is true,
     * onResume does not start another version check.
     */
    private boolean syncFlag = false;

    private ListView list_company;
    private ListView list_online;
    private ListView company_listview;
    private TextView showtitle;
    /**
     * Adapter currently set on company_listview. It is rebuilt by loadEmps, by loadEmps(name) and
     * in MyEmpsList. CountUserCompleteEvent only calls notifyDataSetChanged on it, so it must have
     * been set before that event arrives.
     */
    private EmpsAdapter departAdapter;
    /**
     * Sends every edit of the search box to the filter for whichever list is visible. An empty box
     * reloads the full list instead.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
            Logger.w("===contactsfragment===beforeTextChanged==" + searchText.getText().toString());
        }

        @Override
        public void onTextChanged(CharSequence chars, int start, int count, int after) {
            Logger.w("===contactsfragment===onTextChanged==" + searchText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {// 成员简单模糊搜索
            // The visible list is checked in a fixed order: list_company first, then list_online,
            // and only if neither is visible the department search. Example: typing "a" while
            // list_online is shown calls loadOnlinePerson("a").
            if (!TextUtils.isEmpty(searchText.getText())) {
                if (list_company.getVisibility() == View.VISIBLE) {
                    loadPerson(searchText.getText().toString());
                } else if (list_online.getVisibility() == View.VISIBLE) {
                    loadOnlinePerson(searchText.getText().toString());
                } else {
                    Logger.w("===contactsfragment===loadEmps==" + searchText.getText().toString());
                    loadEmps(searchText.getText().toString());
                }
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                // When the text becomes empty, the same visibility order restores the unfiltered
                // data, and the clear button is hidden again.
                if (list_company.getVisibility() == View.VISIBLE) {
                    loadUsers();
                    Logger.w("===contactsfragment===loadEmps=loadUsers=");
                } else if (list_online.getVisibility() == View.VISIBLE) {
                    loadOnlinePerson();
                } else {
                    Logger.w("===contactsfragment===loadEmps");
                    loadEmps();
                }
                iv_clear.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Key of the int user-list version stored in LOGIN_PREFERENCE. getIMVersion sends it as the
     * "version" parameter and saves the server's new value under it; logout removes it.
     */
    public static final String CONTACTS_VERSION_KEY = "version_id";
    /**
     * 刷新广播
     */
    BroadcastReceiver sendMsgBroacast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("zwtx_action_refersh_department".equals(intent.getAction())) {
                loadEmps();
            } else if ("zwtx_action_refersh_group_name".equals(intent.getAction())) {
                loadUsers();
                loadOnlinePerson();
            } else if ("zwtx_action_update_icon".equals(intent.getAction())) {
                loadUsers();
                loadOnlinePerson();
            } else {
                // adapter is null when the fragment was created while logged out, so the generic
                // refresh has nothing to update.
                if (adapter == null)
                    return;
                // An empty "uid" means the user has logged out, so the person list is cleared and
                // the search layout hidden before the redraw.
                if (TextUtils.isEmpty(loginshare.getString("uid", ""))) {//注销取消显示列表头
                    adapter.clear();
                    searchBar.findViewById(R.id.search_layout).setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // With a query in the box, getOnlineSource rebuilds sourceOnlinePersons on this
                // thread first, so the filter that follows works on current online data.
                if (searchText != null && !TextUtils.isEmpty(searchText.getText())) {
                    getOnlineSource();
                    loadOnlinePerson(searchText.getText().toString());
                } else {
                    loadOnlinePerson();
                    // The two counts are read on the app's executor and written back on the UI
                    // thread. The activity is checked first because the fragment may have been
                    // detached in the meantime. Example: 12 online of 340 total shows "(12/340)".
                    if (showonline != null)
                        MyApp.getInstance().getExcutorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                final int total = IMCache.getInstance().getTotalcount();
                                final int onlinetotal = OnlineCache.getInstance().getCount();
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showonline.setText("(" + onlinetotal + "/" + total + ")");
                                        }
                                    });
                            }
                        });

                }

            }
        }

    };

    /**
     * 部门检索完成处理
     */
    private void MyEmpsList(String name, EmpResult result, String dpid) {
        // Shows the result of a MyEmpsEvent department lookup. When there are no rows and the
        // department list is not gone, it only shows the tip from setNoDepartmentTip and returns,
        // keeping the old list.
        List<EmpRow> data = null;
        if (result != null)
            data = result.getRows();
        if (data == null || data.size() == 0) {
            if (company_listview.getVisibility() != View.GONE) {
                setNoDepartmentTip();
            }
            return;
        }
        // A new adapter replaces the current one with the same last flag as the search results,
        // while loadEmps passes false for it.
        EmpsAdapter empsAdapter = new EmpsAdapter(getActivity(), false, false, true);
        empsAdapter.addAll(data);
        company_listview.setAdapter(empsAdapter);
        // Replaces empClickListener with a listener that has the same mapping: type 0 opens a
        // person's details, type 1 opens a sub-department and type 2 opens the group list. Any
        // other type does nothing.
        company_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmpRow row = (EmpRow) parent.getItemAtPosition(position);
                if (row == null) {
                    return;
                }
                if (row.getType() == 0) {
                    // Copies the row's phones, post, mail and level into a ContactModel, which is
                    // passed as the "obj" extra to the detail screen.
                    ContactModel empRef = new ContactModel();

                    empRef.setPname(row.getName());
                    empRef.setPpost(row.getSubtitle());
                    empRef.setEmployeehomephone(row.getHomephone());
                    empRef.setUname(row.getUname());
                    empRef.setPofficenumber(row.getOfficephone());
                    empRef.setPphonenumber_1(row.getMobile1());
                    empRef.setPphonenumber_2(row.getMobileshort1());
                    empRef.setLiantong(row.getMobile2());
                    empRef.setLiantongshort(row.getMobileshort2());
                    empRef.setEmployeetelecomphone(row.getMobile3());
                    empRef.setEmployeetelecomphoneshort(row.getMobileshort3());
                    empRef.setPsecgroupname(row.getDepartId());
                    empRef.setEmail(row.getMail());
                    empRef.setLevel(row.getLevel());
                    empRef.setR(row.getR());
                    empRef.setRid(row.getRid());
                    Intent intent2;
                    // A config value of 1 selects ContactTrueDetailActivity; any other value,
                    // including the default 0, selects ContactDetailActivity.
                    if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {// 新的人员详情模式
                        intent2 = new Intent(getActivity(), ContactTrueDetailActivity.class);
                    } else {
                        intent2 = new Intent(getActivity(), ContactDetailActivity.class);
                    }
                    intent2.putExtra("obj", empRef);
                    intent2.putExtra("showChatBotton", true);
                    startActivity(intent2);
                } else if (row.getType() == 1) {
                    Intent intent = new Intent(getActivity(), SecondDepartActivity.class);
                    intent.putExtra("obj", row);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (row.getType() == 2) {// 群组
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
        // The department count is read from the "data_dept" preferences under the department id,
        // with 0 when absent. It is shown as a single number, "(n)", unlike the "(online/total)"
        // form used elsewhere.
        SharedPreferences share = getActivity().getSharedPreferences("data_dept", Context.MODE_PRIVATE);
        if (null != showonline) {
            showonline.setText("(" + share.getInt(dpid, 0) + ")");
            Logger.w("online===num====all2==" + share.getInt(dpid, 0));
        }

    }

    // 字母索引栏触摸监听
    public class OnTouchingLetterChangedListenerImpl implements ListSideBar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Without an adapter (logged out) the touch does nothing, and not even the letter
            // overlay is shown.
            if (adapter == null) {
                return;
            }
            fastPosition.setText(s);
            fastPosition.setVisibility(View.VISIBLE);

            // Only the visible person list is scrolled. scrollToString gives a position for the
            // touched letter, and a negative result is skipped so the list stays where it is.
            if (list_company.getVisibility() == View.VISIBLE) {//按拼音滑动
                int position = adapter.scrollToString(s);
                if (position >= 0) {
                    list_company.setSelectionFromTop(position, 0);
                }
            } else if (list_online.getVisibility() == View.VISIBLE) {
                int position = onlineAdapter.scrollToString(s);
                if (position >= 0) {
                    list_online.setSelectionFromTop(position, 0);
                }
            }

        }

        @Override
        public void onTouchOver() {
            fastPosition.setText("");
            fastPosition.setVisibility(View.INVISIBLE);
        }
    }

    // 汉语转换为拼音
    private String ToPinYinString(String str) {
        // Appends every pinyin reading that pinyin4j returns for each character, so a character
        // with several readings adds all of them. Characters that pinyin4j does not map return
        // null and are dropped.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String[] strs = PinyinHelper.toHanyuPinyinStringArray(str.charAt(i));
            if (strs != null && strs.length > 0) {
                for (String s : strs) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

    // 按拼音排序
    public void sort(List<PersonPojo> drs) {
        // Orders first by getFirstLatter using plain String order, so "#" sorts before "A" through
        // "Z". Ties are ordered by the full spelling with the Chinese-locale Collator. Both letter
        // fields must already be set, which getOnlineSource and loadUsers do before calling this.
        Collections.sort(drs, new Comparator<PersonPojo>() {
            @Override
            public int compare(PersonPojo h1, PersonPojo h2) {
                int cp = h1.getFirstLatter().compareTo(h2.getFirstLatter());
                if (cp == 0) {
                    cp = cmp.compare(h1.getAllLatter(), h2.getAllLatter());
                }
                return cp;
            }
        });
    }

    /**
     * Collator for Locale.CHINA, used only as the tie-breaker in sort.
     */
    private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);

    /**
     * Set only when HIDE_ALL is 1 in onCreateView, otherwise it stays null. getDepartmentMember
     * checks it before writing the sync time.
     */
    private TextView timeView;

    // 在列表顶部插入组织架构、标签、群组入口
    private List<PersonPojo> addNotPerson(List<PersonPojo> notPersons) {
        // Each entry is inserted at index 0, so the final top order is groups_str, then groups_bq
        // when IF_VISIBLE_LEB is 1, then groups_zz. All three carry the current user's id as pid,
        // which is how onItemClick tells them apart from real persons. If an exception is thrown,
        // it is logged and the list is returned with the entries added before it.
        try {
            PersonPojo person = new PersonPojo();
            person.setFirstLatter("");
            person.setAllLatter(UtilsHelper.getFullSpell(getResources().getString(R.string.groups_zz)));
            person.setName(getResources().getString(R.string.groups_zz));
            person.setChannel(false);
            person.setOnlineFlag(true);
            person.setPid(MyApp.getInstance().getAccount().getUserid());
            notPersons.add(0, person);

            if (Constant.getValue("IF_VISIBLE_LEB", 0) == 1) {
                PersonPojo person2 = new PersonPojo();
                person2.setFirstLatter("");
                person2.setAllLatter(UtilsHelper.getFullSpell(getResources().getString(R.string.groups_bq)));
                person2.setName(getResources().getString(R.string.groups_bq));
                person2.setChannel(false);
                person2.setOnlineFlag(true);
                person2.setPid(MyApp.getInstance().getAccount().getUserid());
                notPersons.add(0, person2);
            }

            PersonPojo person1 = new PersonPojo();
            person1.setFirstLatter("");
            person1.setAllLatter(UtilsHelper.getFullSpell(getResources().getString(R.string.groups_str)));
            person1.setName(getResources().getString(R.string.groups_str));
            person1.setChannel(false);
            person1.setOnlineFlag(true);
            person1.setPid(MyApp.getInstance().getAccount().getUserid());
            notPersons.add(0, person1);

        } catch (Exception e) {
            Logger.w("====addNotPerson====" + e);
        }

        return notPersons;
    }

    /**
     * 获取部门列表，然后分页获取成员
     */
    private void getDepart(final String version, final ContactVersionModel versionModel) {
        // Shows the updating state, then requests the department list for the given version. The
        // "depts" array is stored through DepartPojo.batchJson, and "count" is passed to
        // getDepartmentMemberByPage starting at page 1 with size 0.
        showEmpsUpdateDialog();
        System.out.println("sync---获取组织架构开始" + DateUtil.formatTimes(System.currentTimeMillis()));
        String urlString = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/depart?vid=%s", version);
        OkHttpUtils.get().url(urlString).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                /* do nothing... */
            }

            @Override
            public void onResponse(String origin, int id) {
                try {
                    JSONObject json = new JSONObject(origin);
                    DepartPojo.batchJson(json.getJSONArray("depts"));
                    int countTotal = json.getInt("count");
                    getDepartmentMemberByPage(version, versionModel, countTotal, 1, 0);
                } catch (Exception e) { /* do nothing... */
                }
            }

        });
    }

    /**
     * 显示更新提示并获取组织架构成员
     */
    private void getDepartmentMember(final String version, final ContactVersionModel versionModel) {
        // Posts the version id to api/emps and shows the updating state while it waits. The
        // response body is AES-decoded and parsed on the app executor, not on the callback thread.
        showEmpsUpdateDialog();
        System.out.print("sync---urlString===api/emps");
        System.out.println("sync---获取组织架构开始" + DateUtil.formatTimes(System.currentTimeMillis()));
        OkHttpUtils.post().url(MyApp.getInstance().getHttpBaseUrl() + "api/emps").addParams("vid", version).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request ends the sync, so the next onResume may check the version
                // again.
                syncFlag = false;
            }

            @Override
            public void onResponse(final String origin, int id) {
                try {
                    MyApp.getInstance().getExcutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                System.out.println("sync---获取组织架结构结束" + DateUtil.formatTimes(System.currentTimeMillis()));
                                // Departments and then employees are stored in batch before
                                // versionModel is saved. If decoding or either batch throws, the
                                // version is not saved, so the next getDepartmentVersion sees the
                                // same version as new and downloads it again.
                                JSONObject json = new JSONObject(AESUtils.aesDecode(origin));
                                DepartPojo.batchJson(json.getJSONArray("depts"));
                                EmployeePojo.batchJson(json.getJSONArray("emps"));
                                versionModel.save();
                                if (null != getActivity() && timeView != null) {
                                    SharedPreferences oaPreferences = getActivity().getApplicationContext().getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
                                    // The current time is committed to "oa_preference" and read
                                    // back, so the header shows exactly the stored value. The
                                    // header text is changed on the UI thread.
                                    oaPreferences.edit().putString("last_contact_time", Utils.currentTimes()).commit();
                                    final String lastTime = oaPreferences.getString("last_contact_time", "");
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            timeView.setText(lastTime);
                                        }
                                    });
                                }
                                // The sync flag is cleared on success and in both catch blocks, so
                                // no finished download leaves syncFlag set.
                                syncFlag = false;
                            } catch (Exception e) {/* do nothing... */
                                e.printStackTrace();
                                syncFlag = false;
                                Logger.e(e.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {/* do nothing... */
                    syncFlag = false;
                }

            }

        });
    }

    private void getDepartmentMemberByPage(final String version, final ContactVersionModel versionModel, final int countTotal, final int page, int size) {
        // With no members to fetch, it posts completion with the size reached so far and saves the
        // version. Example: getDepart passes size 0, so a count of 0 posts
        // EmpsPraseCompleteEvent(0), which leaves alltotle at 0 in the handler below.
        if (countTotal <= 0) {
            EventBus.getDefault().post(new EmpsPraseCompleteEvent(size));
            versionModel.save();
            return;
        }
        // Members are requested 5000 per page. Example: for version 7 and page 1 the query ends in
        // "vid=7&page=1&size=5000".
        int countPage = 5000;// 单次分页请求数
        String urlString = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/emps?vid=%s&page=%s&size=%s", version, page, countPage);
        OkHttpUtils.get().url(urlString).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                /* do nothing... */
            }

            @Override
            public void onResponse(String origin, int id) {
                /* do nothing... */
            }
        });
    }

    private void getDepartmentVersion() {
        // Without a network connection it only shows a toast, and syncFlag is not touched.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String urlStr = "";
            try {
                // The user id is URL-encoded as UTF-8 because it goes into the query string.
                urlStr = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/versionslist?uid=%s", URLEncoder.encode(MyApp.getInstance().getAccount().getUserid(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logger.w("== getDepartmentVersion  urlStr ==" + urlStr);
            // Set before sending the request, so a resume during the request does not start a
            // second check.
            syncFlag = true;
            OkHttpUtils.get().url(urlStr).build().execute(new MyJsonHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    syncFlag = false;
                    ConnectWebDialogTool.disMissDialog();
                }

                @Override
                public void onSuccess(final JSONObject result) {
                    try {
                        // A reply whose "success" is false ends the sync at once. The rest runs on
                        // the executor because it queries the local database.
                        if (result.getBoolean("success")) {
                            MyApp.getInstance().getExcutorService().execute(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        String cid = MyApp.getInstance().getAccount().getCid();
                                        final String vid = MyApp.getInstance().getAccount().getVid();
                                        // Local version records for the account's current cid and
                                        // vid. An empty result means this version was never
                                        // downloaded.
                                        List<ContactVersionModel> versions = new Select().from(ContactVersionModel.class).where("vcid = ? and vid = ?", cid, vid).execute();
                                        // Only the first element of the "data" array is read.
                                        final JSONObject jsonObject = result.getJSONArray("data").getJSONObject(0);
                                        // The version name is committed to LOGIN_PREFERENCE as
                                        // "contactsversion" and shown in the header title on the
                                        // UI thread.
                                        if (jsonObject.getString("vname") != null) {// 显示通讯录版本
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
                                            editor.putString("contactsversion", jsonObject.getString("vname"));
                                            editor.commit();
                                            if (showtitle != null && getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            showtitle.setText(jsonObject.getString("vname").toString().trim());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        // Each optional setting is copied to the app or the
                                        // account only when its key is present and not JSON null,
                                        // so a reply without one keeps the old value.
                                        if (!jsonObject.isNull("sortkey")) {
                                            String sortKey = jsonObject.getString("sortkey");
                                            MyApp.getInstance().setSortKey(sortKey);
                                        }
                                        if (!jsonObject.isNull("mark")) {
                                            int markType = jsonObject.getInt("mark");
                                            MyApp.getInstance().setMarkType(markType);
                                        }
                                        if (!jsonObject.isNull("keyword")) {
                                            int keywordType = jsonObject.getInt("keyword");
                                            MyApp.getInstance().setKeywordType(keywordType);
                                        }
                                        if (!jsonObject.isNull("level")) {
                                            String level = jsonObject.getString("level");
                                            MyApp.getInstance().getAccount().setLevel(level);
                                        }
                                        if (!jsonObject.isNull("levels")) {
                                            String levels = jsonObject.getString("levels");
                                            MyApp.getInstance().getAccount().setLevels(levels);

                                        }
                                        // First download of this version: a model is built from
                                        // the reply's vname, vid, vutimes and cid, and vtype
                                        // defaults to 0 when it is null. The member download is
                                        // started from the UI thread, and syncFlag stays true
                                        // until getDepartmentMember clears it.
                                        if (versions.isEmpty()) {
                                            final ContactVersionModel versionModel = new ContactVersionModel(jsonObject.getString("vname"), jsonObject.getInt("vid"),
                                                    1,
                                                    1,
                                                    jsonObject.getInt("vutimes"), jsonObject.getInt("cid"));

                                            if (jsonObject.isNull("vtype")) {
                                                versionModel.setVtype(0);
                                            } else {
                                                versionModel.setVtype(jsonObject.getInt("vtype"));
                                            }
                                            MyApp.getInstance().setVersionType(versionModel.getVtype());
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PersonModel person = MyApp.getInstance().getAccount();
                                                        getDepartmentMember(person.getVid(), versionModel);
                                                    }
                                                });
                                            }
                                            return;
                                        }
                                        // A stored record is refreshed only when its vid equals
                                        // the server's and the server's vutimes is larger.
                                        // Example: stored vutimes 100 and server 120 starts a
                                        // download; server 100 falls through with no download.
                                        for (final ContactVersionModel versionModel : versions) {
                                            // 如果版本id一致，查询更新时间是否比数据库的大
                                            if (jsonObject.getInt("vid") == versionModel.getVid() && jsonObject.getInt("vutimes") > versionModel.getVutimes()) {
                                                versionModel.setVutimes(jsonObject.getInt("vutimes"));
                                                if (jsonObject.isNull("vtype")) {
                                                    versionModel.setVtype(0);
                                                } else {
                                                    versionModel.setVtype(jsonObject.getInt("vtype"));
                                                }
                                                MyApp.getInstance().setVersionType(versionModel.getVtype());
                                                if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            getDepartmentMember(vid, versionModel);
                                                        }
                                                    });
                                                }
                                                return;
                                            }
                                        }
                                        // Nothing newer on the server: the sync ends, and both
                                        // adapters are marked loaded and redrawn without any
                                        // download.
                                        syncFlag = false;
                                        if (getActivity() != null && adapter != null) {
                                            getActivity().runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    adapter.setHadLoad();
                                                    adapter.notifyDataSetChanged();
                                                    onlineAdapter.setHadLoad();
                                                    onlineAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        syncFlag = false;
                                    }

                                }
                            });
                        } else {
                            syncFlag = false;
                        }
                    } catch (Exception e) {
                        // A failure while reading "success" on the callback thread shows the
                        // department tip and ends the sync.
                        setNoDepartmentTip();
                        syncFlag = false;
                    }
                }
            });
        } else {
            ToastUtil.showMessage(getActivity(), R.string.network_not_available);
        }
    }

    private void logout(boolean isAll) {
        // Logs out of push, then removes the session keys and the stored user-list version. isAll
        // also removes the stored username, password and remember flag. After the commit it
        // finishes the activity, starts LoginActivity and clears the IM caches.
        PushSDK.getInstance().logout(getActivity());

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.remove("uid");
        editor.remove("urealname");
        editor.remove("csid");
        editor.remove(CONTACTS_VERSION_KEY);
        if (isAll) {
            editor.remove("username");
            editor.remove("pass");
            editor.remove("rememberFlag");
        }
        editor.commit();

        MyApp.getInstance().setLoginOut(true);
        getActivity().finish();

        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        IMCache.getInstance().clearPersons();
        IMCache.getInstance().clearContactsCache();
        IMCache.getInstance().clearAll();

    }

    /**
     * 获取所有组织架构中的人员列表
     */

    private void getIMVersion() {
        // Without an account there is no vid or cid to send, so nothing is requested.
        if (MyApp.getInstance().getAccount() == null) {
            return;
        }
        SharedPreferences loginPreferences = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        // Last user-list version saved by this method, or 0 when none is stored.
        Integer versionId = loginPreferences.getInt(CONTACTS_VERSION_KEY, 0);

        PersonModel user = MyApp.getInstance().getAccount();

        String userName = loginPreferences.getString("username", null);
        loginPreferences.getString("pass", null);

        if (MyApp.getInstance().LoginIsIDS()) {
            MyApp.getInstance().LoginIDSPassWord();
        }

        Logger.w("== getIMUsers refersh url == api/userlist");
        // Posts vid, cid, the stored version and the saved username to api/userlist. The reply
        // body is AES-decoded before it is parsed.
        OkHttpUtils.post().url(MyApp.getInstance().getHttpBaseUrl() + "api/userlist").addParams("vid", user.getVid()).addParams("cid", user.getCid()).addParams("version", versionId.toString()).addParams("username", userName).build()
                .execute(new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        try {
                            Logger.w("== getIMUsers refersh onFailure == " + error.toString());
                        } catch (Exception e) {
                            /* do nothing... */
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        try {
                            final JSONObject jsonPersons = new JSONObject(AESUtils.aesDecode(content));

                            // On success with "data", the rows are written in batch on a new
                            // thread. The returned "version" is then committed under
                            // CONTACTS_VERSION_KEY, provided the fragment still has an activity.
                            if (jsonPersons.getBoolean("success")) {
                                if (jsonPersons.has("data")) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                QueryTools.personUpdateBatch(jsonPersons.getJSONArray("data"));
                                                if (jsonPersons.has("version")) {
                                                    Integer newVersionId = jsonPersons.getInt("version");
                                                    if (null != getActivity()) {
                                                        SharedPreferences pd = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
                                                        pd.edit().putInt(CONTACTS_VERSION_KEY, newVersionId).commit();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();

                                }
                            } else {
                                // Codes "1", "2" and "3" each show a dialog whose OK button logs
                                // out. Only code "3" also removes the saved credentials. Any other
                                // code does nothing.
                                String code = jsonPersons.get("code").toString();
                                if ("1".equals(code)) {
                                    new AlertDialog.Builder(getActivity()).setTitle(R.string.attention).setMessage(R.string.account_exist).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            logout(false);
                                        }
                                    }).create().show();
                                } else if ("2".equals(code)) {
                                    new AlertDialog.Builder(getActivity()).setTitle(R.string.attention).setMessage(getString(R.string.im_closed_tip)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            logout(false);
                                        }
                                    }).create().show();
                                } else if ("3".equals(code)) {
                                    new AlertDialog.Builder(getActivity()).setTitle(R.string.attention).setMessage(R.string.pwd_chg_relogin).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            /*the situation with pwd changed, we must clear the local pwd*/
                                            logout(true);
                                        }
                                    }).create().show();

                                }
                            }

                        } catch (Exception e) {
                            // Any decode or parse failure is logged and reported to the user with
                            // a toast.
                            Logger.e("== getIMUsers refersh Exception == " + e.toString());
                            ToastUtil.showMessage(getActivity(), R.string.get_contactlist_failed);
                        }
                    }

                });
    }

    /**
     * 获取在线好友列表
     */

    private List<PersonPojo> getOnlineSource() {
        // Keeps only the online ids that also have an entry in the person cache. Ids missing from
        // the cache are skipped silently, while ids mapped to null are logged.
        List<PersonPojo> persons = new ArrayList<PersonPojo>();
        Map<String, PersonPojo> caches = IMCache.getInstance().getPersonsCache();

        for (String id : OnlineCache.getInstance().getKeys()) {
            if (caches.containsKey(id)) {
                PersonPojo pojo = caches.get(id);
                if (null != pojo) {
                    persons.add(caches.get(id));

                } else {
                    Logger.e("PersonPojo is null ：" + id);
                }
            }

        }

        // Derives the index letters from L. An empty or null L becomes "##", and a leading digit
        // maps to "#". Example: L "wangwu" gives first letter "W" and spelling "wangwu"; L "3ab"
        // gives "#".
        for (PersonPojo person : persons) {
            if (person == null) {
                continue;
            }
            String allLatter = person.getL();
            if (allLatter == null || TextUtils.isEmpty(allLatter)) {
                allLatter = "##";
            }
            String firstLatter = allLatter.substring(0, 1);
            if (Character.isDigit(firstLatter.charAt(0))) {
                person.setFirstLatter("#");
            } else {
                person.setFirstLatter(firstLatter.toUpperCase());
            }
            person.setAllLatter(allLatter);
        }
        // The sorted list replaces sourceOnlinePersons and is also returned. The method runs both
        // on a background task and on the main thread from the receiver.
        sort(persons);
        sourceOnlinePersons = persons;
        return persons;
    }

    private void loadEmps() {
        try {
            new ExpandAsyncTask<Object, Void, List<EmpRow>>() {
                @Override
                protected List<EmpRow> doInBackground(Object... params) {
                    EmpResult result = DepartPojo.firstEmp4();
                    return result.getRows();
                }

                @Override
                protected void onPostExecute(List<EmpRow> rows) {
                    try {
                        Logger.w("===contactsfragment===loadEmps==onPostExecute==" + rows.size());
                        if (getActivity() == null)
                            return;
                        if (rows.size() == 0) {
                            setNoDepartmentTip();
                            return;
                        }
                        departAdapter = new EmpsAdapter(getActivity(), false, false, false);
                        departAdapter.addAll(rows);
                        company_listview.setAdapter(departAdapter);
                        company_listview.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }

            };

            // Reads the top-level department rows on the calling thread. With no rows it shows the
            // tip; otherwise a fresh adapter is set and the list made visible. Any exception
            // leaves the list as it was.
            EmpResult result = DepartPojo.firstEmp4();
            List<EmpRow> rows = result.getRows();
            if (getActivity() == null)
                return;
            if (rows.size() == 0) {
                setNoDepartmentTip();
                return;
            }

            departAdapter = new EmpsAdapter(getActivity(), false, false, false);
            departAdapter.addAll(rows);
            company_listview.setAdapter(departAdapter);
            company_listview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * 加载在线人员
     */
    private void loadOnlinePerson() {
        // Gates, in this order: HIDE_ALL set to 1, version type 5, not logged in, or an empty uid
        // each skip the load.
        if (Constant.getValue("HIDE_ALL", 0) == 1) {// 隐藏全部
            return;
        }
        if (MyApp.getInstance().getVersionType() == 5) {
            return;
        }
        if (!loginshare.getBoolean("isonline", false)) {// 未登陆
            return;
        }
        if (TextUtils.isEmpty(loginshare.getString("uid", ""))) {
            return;
        }
        // getOnlineSource runs in the background, and its sorted result is handed to onlineAdapter
        // on the UI thread.
        new ExpandAsyncTask<Object, Void, List>() {
            @Override
            @SuppressLint("DefaultLocale")
            protected List<PersonPojo> doInBackground(Object... params) {
                return getOnlineSource();
            }

            @Override
            protected void onPostExecute(List results) {
                onlineAdapter.addAll(results);
                onlineAdapter.notifyDataSetChanged();
            }
        }.executeExpand();
        Logger.w("online===num====" + OnlineCache.getInstance().getCount());
    }

    private void loadPerson(final String query) {
        // Searches mainUserPersons, so loadUsers must have run for results to appear.
        if (!loginshare.getBoolean("isonline", false)) {// 未登陆
            return;
        }

        new ExpandAsyncTask<Object, Void, List>() {
            @Override
            protected List<PersonPojo> doInBackground(Object... params) {
                List<PersonPojo> results = new ArrayList<PersonPojo>();
                // First pass: names that start with the query. Second pass: names that contain it
                // elsewhere, or whose spelling starts with it, ignoring case. Example: query "zh"
                // over names "张三" (spelling "zhangsan") and "李四" gives only 张三, taken in the
                // second pass by spelling. A name that matches both tests in the second pass is
                // added once, because of the continue.
                for (PersonPojo person : mainUserPersons) {
                    if (person.getName().startsWith(query)) {
                        results.add(person);
                        continue;
                    }
                }
                for (PersonPojo person : mainUserPersons) {
                    if (person.getName().contains(query) && !person.getName().startsWith(query)) {
                        results.add(person);
                        continue;
                    }
                    if (!person.getName().startsWith(query) && person.getAllLatter().toLowerCase().startsWith(query.toLowerCase())) {
                        results.add(person);
                    }
                }
                // The result becomes sourcePersons, so onItemClick indexes the filtered list the
                // adapter shows.
                sourcePersons = results;
                return sourcePersons;
            }

            @Override
            protected void onPostExecute(List results) {
                // 关闭字母定位工具栏
                listSideBar.setVisibility(View.GONE);
                // A filtered list is not grouped by letter, so the side bar and the adapter's
                // indexer are switched off here. loadUsers turns them back on.
                adapter.setHadindexer(false);
                adapter.addAll(results);
                adapter.notifyDataSetChanged();
            }
        }.executeExpand();

    }

    /**
     * 首页加载好友
     */
    private void loadUsers() {
        // Same gates as loadOnlinePerson, except for the version type check.
        if (Constant.getValue("HIDE_ALL", 0) == 1) {// 隐藏全部
            return;
        }
        if (!loginshare.getBoolean("isonline", false)) {// 未登陆
            return;
        }
        if (TextUtils.isEmpty(loginshare.getString("uid", ""))) {
            return;
        }
        new ExpandAsyncTask<Object, Void, List>() {
            @Override
            protected List doInBackground(Object... params) {
                String cid = MyApp.getInstance().getAccount().getCid();
                String vid = MyApp.getInstance().getAccount().getVid();
                // "specialPerson" defaults to true and is written by the EmpsPraseCompleteEvent
                // handler, only for the "zwt" and "zfb" IDs.
                SharedPreferences zwtinfos = MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE);
                zwtinfos.getBoolean("specialPerson", true);

                List<PersonPojo> results;
                try {
                    // When the flag is false, "zwt" and "zfb" keep rows whose specialg equals "",
                    // and other IDs keep rows whose specialg is not "0". When it is true, every
                    // row for the cid and vid is kept. All three queries drop nick_name values
                    // containing the marker text, and a query failure yields an empty list.
                    if (!zwtinfos.getBoolean("specialPerson", true)) {
                        if ("zwt".equals(MyApp.getInstance().getCustomizedID()) || "zfb".equals(MyApp.getInstance().getCustomizedID())) {

                            results = new Select().from(PersonPojo.class).where("cid=? and vid=? and specialg =? and nick_name not like '%管理员%'", //
                                    cid, vid, "").execute();

                        } else {
                            results = new Select().from(PersonPojo.class).where("cid=? and vid=? and specialg !=? and nick_name not like '%管理员%'", //
                                    cid, vid, "0").execute();
                        }

                    } else {

                        results = new Select().from(PersonPojo.class).where("cid=? and vid=? and nick_name not like '%管理员%'", //
                                cid, vid).execute();
                    }
                } catch (Exception e) {
                    results = new ArrayList<PersonPojo>();
                }

                // Names containing the same marker text get no letters here. Others get the same
                // "##"/"#" rule as getOnlineSource.
                for (PersonPojo person : results) {
                    if (person.getName().contains("管理员")) {
                        continue;
                    }
                    // An empty or null L becomes "##", as in getOnlineSource.
                    String allLatter = TextUtils.isEmpty(person.getL()) ? "##" : person.getL();
                    String firstLatter = allLatter;
                    firstLatter = firstLatter.substring(0, 1);
                    if (Character.isDigit(firstLatter.charAt(0))) {
                        person.setFirstLatter("#");
                    } else {
                        person.setFirstLatter(firstLatter.toUpperCase());
                    }
                    person.setAllLatter(allLatter);
                }
                // Sorting comes before addNotPerson, so the group entries stay on top instead of
                // being sorted in. sourcePersons and mainUserPersons then refer to the same list
                // object.
                sort(results);
                addNotPerson(results);
                sourcePersons = results;
                mainUserPersons = results;
                return results;
            }

            @Override
            protected void onPostExecute(List results) {
                if (getActivity() != null) {
                    // Broadcasts "zwtx_action_load" once the list is loaded, then turns the side
                    // bar and the letter indexer back on.
                    getActivity().sendBroadcast(new Intent("zwtx_action_load"));
                }
                // 显示字母定位工具栏
                listSideBar.setVisibility(View.VISIBLE);
                adapter.setHadindexer(true);
                adapter.addAll(results);
                adapter.notifyDataSetChanged();
            }
        }.executeExpand();
    }

    private void setNoDepartmentTip() {
        // 如果部门已为空，则提示组织架构加载不出来
        if ("tztx".equals(MyApp.getInstance().getCustomizedID()) && company_listview != null) {
            company_listview.setVisibility(View.GONE);
            company_search_listview.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("部门联系人更新中。。。");
        }
    }

    /**
     * 通信录刷新中提示
     */
    private void showEmpsUpdateDialog() {
        // No dialog is shown here: the empty-data text is hidden and the status line shows the
        // updating message, which EmpsPraseCompleteEvent and CountUserCompleteEvent hide again.
        noDataView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(getString(R.string.update_zwtx));
    }

    // 按设置的字体缩放调整控件字号
    public void initFontScale(){
        // The scale "zt" defaults to 1. Example: a scale of 1.25 gives the search box 20sp and the
        // title 22.5sp, since setTextSize(float) takes scaled pixels.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedziti", Context.MODE_PRIVATE);
        float textscale = sharedPreferences.getFloat("zt", 1);
        searchText.setTextSize(16*textscale);
        titleView.setTextSize(18*textscale);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus and the receiver are registered before the logged-in check, so the
        // unregistering in onDestroy always matches a registration.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("im_refersh_msg");
        intentFilter.addAction("zwtx_action_refersh_department");
        intentFilter.addAction("zwtx_action_refersh_group_name");
        intentFilter.addAction("zwtx_action_update_icon");
        getActivity().registerReceiver(sendMsgBroacast, intentFilter);

        loginshare = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        if (!loginshare.getBoolean("isonline", false)) {// 未登陆
            return;
        }
        // Adapters exist only for a logged-in user. Methods reached while logged out either return
        // at their own login gate or check adapter for null.
        adapter = new ContactLikeListAdapter(getActivity(), new ArrayList<>());
        onlineAdapter = new ContactLikeListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds and wires every view, binds the adapters from onCreate, and then starts the three
        // list loads.
        View view = inflater.inflate(R.layout.actvitity_person_company, null);
        stateView = (TextView) view.findViewById(R.id.status);

        // With SHOW_CONTACTS_CONVERSATION set to 1, a host that implements ActionBarListener gets
        // a back action.
        if (Constant.getValue("SHOW_CONTACTS_CONVERSATION", 0) == 1) {
            if (getActivity() != null && getActivity() instanceof ActionBarListener) {
                ActionBar.Action action = new ActionBar.Action() {
                    @Override
                    public int getDrawable() {
                        return R.drawable.back;
                    }

                    @Override
                    public String getTitleMsg() {
                        return "通讯录";
                    }

                    @Override
                    public String getTitle() {
                        return null;
                    }

                    @Override
                    public void performAction(View view) {
                        getActivity().onBackPressed();
                    }
                };
                ((ActionBarListener) getActivity()).setHomeAction(action);
            }
        }

        // The segment bar is set up but hidden, so the lists stay in the visibility set below:
        // list_company shown, the online and department lists hidden.
        ContactsTabBar segmentBar = (ContactsTabBar) view.findViewById(R.id.ll_segment_bar);
        String barItems[] = {getResources().getString(R.string.department_str), getResources().getString(R.string.all_str), getResources().getString(R.string.online_str)};
        segmentBar.setValue(getActivity(), barItems);
        segmentBar.setDefaultBarItem(0);
        segmentBar.setOnSegmentBarChangedListener(this);
        segmentBar.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.tv);
        titleView.setVisibility(View.VISIBLE);

        ImageView btnSwitchOrg = (ImageView) view.findViewById(R.id.btn_switch);
        btnSwitchOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage(getActivity(),"开发中");
            }
        });

        titleView.setText(getResources().getString(R.string.company_str));

        departView = view.findViewById(R.id.depart_layout);
        departView.setVisibility(View.GONE);

        // The header lives in company_listview, and its count text (showonline) and title
        // (showtitle) are filled later by the counters and the version check.
        view_showonline_header = inflater.inflate(R.layout.list_showonline_header, null);

        // With HIDE_ALL set to 1, the header's title opens the group list and timeView shows the
        // last sync time kept in "oa_preference".
        if (Constant.getValue("HIDE_ALL", 0) == 1) {
            // 隐藏全部时显示头部入口，点击进入群组
            view_showonline_header.findViewById(R.id.title).setVisibility(View.VISIBLE);
            view_showonline_header.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GroupListActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            timeView = (TextView) view_showonline_header.findViewById(R.id.time);
            SharedPreferences oaPreferences = getActivity().getApplicationContext().getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
            timeView.setText(oaPreferences.getString("last_contact_time", ""));
        }
        showonline = (TextView) view_showonline_header.findViewById(R.id.showonline);
        showtitle = (TextView) view_showonline_header.findViewById(R.id.showtitle);
        company_listview = (ListView) view.findViewById(R.id.company);
        company_listview.addHeaderView(view_showonline_header);
        company_search_listview = (ListView) view.findViewById(R.id.company_serach_listview);
        noDataView = (TextView) view.findViewById(R.id.noDataView);
        company_listview.setVisibility(View.GONE);

        list_online = (ListView) view.findViewById(R.id.list_online);
        list_online.setOnItemClickListener(this);
        list_online.setVisibility(View.GONE);

        list_company = (ListView) view.findViewById(R.id.list_company);
        list_company.setOnItemClickListener(this);
        list_company.setVisibility(View.VISIBLE);

        searchText = (EditText) view.findViewById(R.id.cit_search);
        iv_clear = (ImageView) view.findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);
        searchBar = view.findViewById(R.id.search_layout);
        fastPosition = (TextView) view.findViewById(R.id.fast_position);
        listSideBar = (ListSideBar) view.findViewById(R.id.fast_scroller);
        listSideBar.setVisibility(View.VISIBLE);
        listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());

        // Both adapters are null here when the user is logged out.
        list_company.setAdapter(adapter);// 人员列表
        list_online.setAdapter(onlineAdapter);
        searchText.addTextChangedListener(textWatcher);
        // Default click handling for the department tree. MyEmpsList replaces it when a department
        // result arrives.
        company_listview.setOnItemClickListener(empClickListener);
        ((ImageView) view.findViewById(R.id.btn_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // For the "tztx" ID, two extra entries are looked up by resource name at run time.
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
                    // Builds a talker row for the user's own id with row type 0 and posts it as an
                    // ActionUserEvent.
                    TalkerRow talker = new TalkerRow();
                    talker.setName("我的电脑");
                    talker.setIcon("");
                    talker.setPid(MyApp.getInstance().getAccount().getUserid());
                    talker.setRowType(0);
                    EventBus.getDefault().post(new ActionUserEvent(talker, ""));
                }
            });
        }

        // The online and total counts are read off the main thread, then shown as "(online/total)"
        // on it.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                final String string = OnlineCache.getInstance().getCount() + "/" + IMCache.getInstance().getTotalcount();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showonline.setText("(" + string + ")");
                        }
                    });
            }
        });

        // Initial fill of the department tree, the full person list and the online list. Each load
        // first applies its own gates.
        loadEmps();
        loadUsers();
        loadOnlinePerson();
        initFontScale();
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(sendMsgBroacast);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user list is refreshed on every resume unless the version type is 5. The department
        // version check is skipped while a sync is still running.
        if (MyApp.getInstance().getVersionType() != 5) {
            getIMVersion();
        }

        if (syncFlag) {
            return;
        }
        getDepartmentVersion();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With version type 5, taps on the person lists do nothing.
        if (MyApp.getInstance().getVersionType() == 5) {
            return;
        }

        // list_company has no header, so the position indexes sourcePersons directly, the same
        // list the adapter was given. The group, label and organization entries are recognised by
        // the user's own pid together with the matching resource name.
        if (list_company.getVisibility() == View.VISIBLE) {
            if (sourcePersons.get(position).getPid().equals(MyApp.getInstance().getAccount().getUserid()) && getResources().getString(R.string.groups_str).equals(sourcePersons.get(position).getName())) {
                startActivity(new Intent(getActivity(), GroupListActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
            }
            if (sourcePersons.get(position).getPid().equals(MyApp.getInstance().getAccount().getUserid()) && getResources().getString(R.string.groups_bq).equals(sourcePersons.get(position).getName())) {
                FragmentUtil.navigateToInNewFragment(getActivity(), LabelFragment.class, null);
                return;
            }
            if (sourcePersons.get(position).getPid().equals(MyApp.getInstance().getAccount().getUserid()) && getResources().getString(R.string.groups_zz).equals(sourcePersons.get(position).getName())) {
                FragmentUtil.navigateToInNewFragment(getActivity(), GroupTreeFragment.class, null);
                return;
            }
        }

        // This applies to either person list. The keyboard is hidden before any navigation.
        if (parent.getItemAtPosition(position) instanceof PersonPojo) {
            PersonPojo person = (PersonPojo) parent.getItemAtPosition(position);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            // For a channel entry, a ChannelPojo row whose closed value is 0 shows a toast with
            // the channel name and stops there.
            if (person.isChannel()) {
                ChannelPojo channel = new Select().from(ChannelPojo.class).where("cid=?", person.getPid()).executeSingle();

                if (channel != null && channel.getClosed() == 0) {
                    Toast.makeText(getActivity(), "【" + channel.getChannelName() + "】" + getResources().getString(R.string.closed), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Details open only when DepartPojo finds an employee row of type 0 for the pid.
            // Otherwise the tap does nothing.
            EmpRow row = DepartPojo.EmployeeDeatil(person.getPid());
            if (row != null && row.getType() == 0) {
                ContactModel empRef = new ContactModel(row);
                empRef.setPname(row.getName());
                empRef.setPpost(row.getSubtitle());
                empRef.setEmployeehomephone(row.getHomephone());
                empRef.setUname(row.getUname());
                empRef.setPofficenumber(row.getOfficephone());
                empRef.setPphonenumber_1(row.getMobile1());
                empRef.setPphonenumber_2(row.getMobileshort1());
                empRef.setLiantong(row.getMobile2());
                empRef.setLiantongshort(row.getMobileshort2());
                empRef.setEmployeetelecomphone(row.getMobile3());
                empRef.setEmployeetelecomphoneshort(row.getMobileshort3());
                empRef.setPsecgroupname(row.getDepartId());
                empRef.setEmail(row.getMail());
                empRef.setLevel(row.getLevel());
                empRef.setRid(row.getRid());
                empRef.setR(row.getR());
                Intent intent;
                if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {// 新的人员详情模式
                    intent = new Intent(getActivity(), ContactTrueDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), ContactDetailActivity.class);
                }
                intent.putExtra("obj", empRef);
                // Unlike the department-list handlers, this path also passes the person's pid.
                intent.putExtra("pid", person.getPid());
                intent.putExtra("showChatBotton", true);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onBarItemChanged(int which) {
        // 0 shows the department view, 1 the full list and 2 the online list. The side bar is
        // shown only for 1 and 2.
        switch (which) {
            case 0:
                departView.setVisibility(View.VISIBLE);
                list_company.setVisibility(View.GONE);
                list_online.setVisibility(View.GONE);
                listSideBar.setVisibility(View.GONE);
                company_listview.setVisibility(View.VISIBLE);
                company_search_listview.setVisibility(View.GONE);
                break;
            case 1:
                departView.setVisibility(View.GONE);
                list_company.setVisibility(View.VISIBLE);
                list_online.setVisibility(View.GONE);
                listSideBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                departView.setVisibility(View.GONE);
                list_company.setVisibility(View.GONE);
                list_online.setVisibility(View.VISIBLE);
                listSideBar.setVisibility(View.VISIBLE);
                break;
        }
        // The search text is cleared after the visibility change, so afterTextChanged picks the
        // newly visible list when it reloads.
        searchText.setText("");
        company_search_listview.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GetLastNoticeEvent analyzeFinish) {
        // A notice event only reloads the full person list.
        loadUsers();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EmpsPraseCompleteEvent analyzeFinish) {
        // For "zwt" and "zfb", stores whether the user's own employee row has a non-empty
        // specialG. loadUsers reads this flag the next time it filters.
        if ("zwt".equals(MyApp.getInstance().getCustomizedID()) || "zfb".equals(MyApp.getInstance().getCustomizedID())) {
            SharedPreferences.Editor edit = MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE).edit();
            String cid = MyApp.getInstance().getAccount().getCid();
            String vid = MyApp.getInstance().getAccount().getVid();
            EmployeePojo employeePojo = new Select().from(EmployeePojo.class).where("uuid=? and cid=? and vid=?", MyApp.getInstance().getAccount().getUserid(), cid, vid).executeSingle();
            if (employeePojo != null && !TextUtils.isEmpty(employeePojo.getSpecialG())) {

                edit.putBoolean("specialPerson", true);
            } else {
                edit.putBoolean("specialPerson", false);
            }
            edit.commit();
        }

        // The total from the event becomes alltotle and the "(online/total)" counter. Then the
        // tree is reloaded, the status texts hidden and both adapters marked loaded.
        alltotle = analyzeFinish.getTotle();
        Logger.w("online===num====all" + alltotle);
        if (showonline != null)
            showonline.setText("(" + OnlineCache.getInstance().getCount() + "/" + analyzeFinish.getTotle() + ")");
        loadEmps();
        stateView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        adapter.setHadLoad();
        adapter.notifyDataSetChanged();
        onlineAdapter.setHadLoad();
        onlineAdapter.notifyDataSetChanged();
        IMCache.getInstance().countUsers();
    }

    /**
     * Total from the last EmpsPraseCompleteEvent, or 0 before one arrives. UserOnlineEvent uses
     * IMCache's total while it is 0.
     */
    private int alltotle = 0;

    private void loadOnlinePerson(final String query) {
        // Filters sourceOnlinePersons, filled by getOnlineSource. A person matches when the name
        // contains the query or the spelling starts with it, ignoring case. Unlike loadPerson
        // there is no prefix-first pass, so the order stays the sorted order.
        if (!loginshare.getBoolean("isonline", false)) {// 未登陆
            return;
        }
        new ExpandAsyncTask<Object, Void, List>() {
            @Override
            @SuppressLint("DefaultLocale")
            protected List<PersonPojo> doInBackground(Object... params) {

                List<PersonPojo> results = new ArrayList<PersonPojo>();
                for (PersonPojo person : sourceOnlinePersons) {
                    if (person.getName().contains(query)) {
                        results.add(person);
                        continue;
                    }
                    if (person.getAllLatter().toLowerCase().startsWith(query.toLowerCase())) {
                        results.add(person);
                    }
                }
                return results;
            }

            @Override
            protected void onPostExecute(List results) {
                onlineAdapter.addAll(results);
                onlineAdapter.notifyDataSetChanged();
            }
        }.executeExpand();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserOnlineEvent analyzeFinish) {
        // Example: with alltotle 0 and an IMCache total of 340, eight online users show "(8/340)".
        int total;
        if (alltotle != 0) {
            total = alltotle;
        } else {
            total = IMCache.getInstance().getTotalcount();
        }
        if (showonline != null)
            showonline.setText("(" + OnlineCache.getInstance().getCount() + "/" + total + ")");
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UsersPraseCompleteEvent analyzeFinish) {
        // After the users have been parsed, both person lists are rebuilt from the stored data.
        loadUsers();
        loadOnlinePerson();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CountUserCompleteEvent analyzeFinish) {
        stateView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        // Only the existing department adapter is redrawn. A new one is not built here.
        departAdapter.notifyDataSetChanged();// 利用上面的对象更新而不重新new
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(IMDepartEvent analyzeFinish) {
        // Same refresh as onResume, except that the version check runs without the syncFlag test.
        if (MyApp.getInstance().getVersionType() != 5) {
            getIMVersion();
        }
        getDepartmentVersion();
    }

    /**
     * 组织架构搜索部门
     */

    private void loadEmps(String name) {
        final String query = name;
        final String customizedID = MyApp.getInstance().getCustomizedID();
        new ExpandAsyncTask<Object, Void, List<EmpRow>>() {
            @Override
            protected List<EmpRow> doInBackground(Object... params) {
                department_contact_list.clear();
                String district = null;
                if (!TextUtils.isEmpty(eventdpid)) {
                    district = eventdpid;
                }
                List<EmpRow> rows;
                try {
                    if ("tztx".equals(MyApp.getInstance().getCustomizedID())) {
                        rows = DepartPojo.DepartSound("1", query);
                        List<EmpRow> rows2 = DepartPojo.findEmployeeAndDep(district, query);
                        rows.addAll(rows2);
                    } else {
                        rows = DepartPojo.findEmployeeAndDep(district, query);
                    }

                    //岗位通 所属岗位搜索姓名
                    if ("gztx".equals(MyApp.getInstance().getCustomizedID()) || "lyg".equals(MyApp.getInstance().getCustomizedID())) {
                        List<EmpRow> postSearch = DepartPojo.PostEmployeeAndDep(district, query);
                        rows.addAll(postSearch);
                    }

                } catch (Exception e) {
                    rows = new ArrayList<EmpRow>();
                }
                return rows;
            }

            @Override
            protected void onPostExecute(List<EmpRow> results) {
                departAdapter = new EmpsAdapter(getActivity(), false, false, true);
                departAdapter.addAll(results);
                company_listview.setAdapter(departAdapter);
            }

        };
        // eventdpid, set by MyEmpsEvent, limits the search to that department; while it is empty
        // the district is null. For "tztx" the DepartSound rows come first, followed by the
        // employee and department matches. "gztx" and "lyg" also append matches by post. Any
        // exception gives an empty result.
        department_contact_list.clear();

        String district = null;
        if (!TextUtils.isEmpty(eventdpid)) {
            district = eventdpid;
        }
        List<EmpRow> rows;
        try {
            if ("tztx".equals(customizedID)) {
                rows = DepartPojo.DepartSound("1", query);

                List<EmpRow> rows2 = DepartPojo.findEmployeeAndDep(district, query);
                rows.addAll(rows2);

            } else {
                // 返回全部query的部门和人员

                rows = DepartPojo.findEmployeeAndDep(district, query);

            }

            //岗位通 所属岗位搜索姓名
            if ("gztx".equals(customizedID) || "lyg".equals(customizedID)) {
                List<EmpRow> postSearch = DepartPojo.PostEmployeeAndDep(district, query);
                rows.addAll(postSearch);
            }

        } catch (Exception e) {
            rows = new ArrayList<EmpRow>();
        }

        // The result replaces the department adapter.
        departAdapter = new EmpsAdapter(getActivity(), false, false, true);
        departAdapter.addAll(rows);
        company_listview.setAdapter(departAdapter);
    }

    /**
     * 组织架构列表点击监听
     */

    private AdapterView.OnItemClickListener empClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, whose item is null, so a tap on it is ignored.
            EmpRow row = (EmpRow) parent.getItemAtPosition(position);
            if (row == null) {
                return;
            }
            if (row.getType() == 0) {
                // Same type mapping as the listener set in MyEmpsList, except that the
                // ContactModel is first built from the row before the fields are copied.
                ContactModel empRef = new ContactModel(row);

                empRef.setPname(row.getName());
                empRef.setPpost(row.getSubtitle());
                empRef.setEmployeehomephone(row.getHomephone());
                empRef.setUname(row.getUname());
                empRef.setPofficenumber(row.getOfficephone());
                empRef.setPphonenumber_1(row.getMobile1());
                empRef.setPphonenumber_2(row.getMobileshort1());
                empRef.setLiantong(row.getMobile2());
                empRef.setLiantongshort(row.getMobileshort2());
                empRef.setEmployeetelecomphone(row.getMobile3());
                empRef.setEmployeetelecomphoneshort(row.getMobileshort3());
                empRef.setPsecgroupname(row.getDepartId());
                empRef.setEmail(row.getMail());
                empRef.setLevel(row.getLevel());
                empRef.setRid(row.getRid());
                empRef.setR(row.getR());
                Intent intent2;
                if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {// 新的人员详情模式
                    intent2 = new Intent(getActivity(), ContactTrueDetailActivity.class);
                } else {
                    intent2 = new Intent(getActivity(), ContactDetailActivity.class);
                }
                intent2.putExtra("obj", empRef);
                intent2.putExtra("showChatBotton", true);
                startActivity(intent2);
            } else if (row.getType() == 1) {
                Intent intent = new Intent(getActivity(), SecondDepartActivity.class);
                intent.putExtra("obj", row);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else if (row.getType() == 2) {// 群组
                Intent intent = new Intent(getActivity(), GroupListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    };
    /**
     * Set by the MyEmpsEvent handler. eventdpid scopes loadEmps(name) to the chosen department.
     */
    String eventName = "";
    EmpResult eventempResult = null;
    String eventdpid = "";

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MyEmpsEvent analyzeFinish) {
        // The department id is committed to LOGIN_PREFERENCE as "mydpid" and kept in eventdpid.
        // The result and the id are also kept in fields before the list is built.
        final SharedPreferences preferences = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        final String dpid = eventdpid = analyzeFinish.getDpid();
        preferences.edit().putString("mydpid", dpid).commit();

        final EmpResult empResult = eventempResult = analyzeFinish.getEmpResult();
        final String name = analyzeFinish.getName();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MyEmpsList replaces the list adapter and its click listener, so it runs on the
                // UI thread.
                MyEmpsList(name, empResult, dpid);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clearing the text makes afterTextChanged reload the full list. The keyboard is then
        // hidden inside a try block, because getCurrentFocus can return null.
        if (view.getId() == R.id.cit_search_delete) {
            searchText.setText("");
            try {// 避免空指针错误
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(FontSizeEvent analyzeFinish) {
        // After the font scale changes, the search box and title sizes are set again and the
        // person list is redrawn.
        initFontScale();
        adapter.notifyDataSetChanged();
    }

}
