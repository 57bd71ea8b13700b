/*
 * Shows the groups stored in the local ActiveAndroid table as one list: a header row, the groups
 * whose uid equals the signed-in account's id, a second header row, then the other groups, each
 * part ordered by cname. rxLoadchannelList fills the shared channelist on a background task and
 * builds a fresh adapter on the main thread. A 15-second Handler timeout offers a retry dialog if
 * that task has not finished. The search field filters channelist by name and reloads everything
 * when it is emptied. Tapping a group either returns its id to the caller in "messagesearch" mode
 * or posts an ActionUserEvent, while EventBus events refresh the list or request a merged group
 * avatar.
 */
package cn.com.quarelor.ldbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.quarelor.fragment.ChooseTreeFragment;
import cn.com.quarelor.ldbook.adapter.GroupListAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.GroupHeadImageEvent;
import cn.com.quarelor.ldbook.event.GroupListEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class GroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ConfigureTitleBar {
    private EditText searchEditText;
    private ImageView searchImageView;
    private String searchString;
    private ListView group_list;
    /**
     * Full backing list, including the two header rows; the background load writes it and search
     * filtering reads it, while onPostExecute copies it before handing it to an adapter.
     */
    private List<ChannelPojo> channelist = new ArrayList<ChannelPojo>();
    private List<ChannelPojo> createdGroups = new ArrayList<ChannelPojo>();
    private List<ChannelPojo> joinedGroups = new ArrayList<ChannelPojo>();
    private GroupListAdapter adapter;
    private SharedPreferences loginshare;
    private Handler mHandler;
    /**
     * Read from the "model" intent extra in onCreate; "messagesearch" turns the screen into a
     * picker that returns a group id and has no right title-bar button. It stays empty when
     * onCreate returns early because there is no network.
     */
    String model= "";
    /**
     * Posted 15 s after each load starts and removed when the load finishes or the screen closes,
     * so the retry dialog appears only when a load has not completed in time.
     */
    private Runnable timeOut = new Runnable(){
		public void run(){
			showloadfaileddialog();
		}
	};

    /**
     * Removes a pending timeout before finishing, so the retry dialog cannot open over a closing
     * screen, and reports result code 1 to the caller.
     */
    private void backClick() {
    	mHandler.removeCallbacks(timeOut);
    	setResult(1);
        finish();
    }

    /**
     * @function 加载群组列表
     */
    private void rxLoadchannelList() {
    	// Nothing is loaded and no timeout is scheduled unless the login preferences mark the user
    	// online with a non-empty uid; the queries below use the account id from MyApp, not this
    	// uid.
    	boolean isonline = loginshare.getBoolean("isonline", false);
        if (!isonline) return;
        String uid = loginshare.getString("uid", "");
        if (TextUtils.isEmpty(uid)) return;
		mHandler.postDelayed(timeOut, 15000);

        new ExpandAsyncTask<Object, Void, Void>() {
            @SuppressLint("DefaultLocale")
            @Override
            protected Void doInBackground(Object... params) {

                // Header rows carry only a name; their unset channel id is what makes onItemClick
                // ignore taps on them.
                ChannelPojo channelPojo1 = new ChannelPojo();
                channelPojo1.setChannelName(getString(R.string.mygroups));

                ChannelPojo channelPojo2 = new ChannelPojo();
                channelPojo2.setChannelName(getString(R.string.joingroups));

                // Created groups are rows whose uid column equals the current user id; joined
                // groups are rows where it differs.
                createdGroups = new Select().from(ChannelPojo.class).
                        where("uid=?", MyApp.getInstance().getAccount().getUserid()).orderBy("cname").execute();

                joinedGroups = new Select().from(ChannelPojo.class).
                        where("uid !=?", MyApp.getInstance().getAccount().getUserid()).orderBy("cname").execute();

                // channelist is rebuilt off the main thread in the order header, created groups,
                // header, joined groups.
                channelist.clear();
                channelist.add(channelPojo1);
                channelist.addAll(createdGroups);
                channelist.add(channelPojo2);
                channelist.addAll(joinedGroups);
                IMCache.getInstance().clearChannels();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Stops the timeout once the data is ready. The adapter receives a copy, so later
                // clears of channelist by search or reload leave the visible rows unchanged until
                // the next load replaces the adapter.
                mHandler.removeCallbacks(timeOut);
                List list = new ArrayList<ChannelPojo>();
                list.addAll(channelist);
                adapter = new GroupListAdapter(GroupListActivity.this, list);
                group_list.setAdapter(adapter);
            }
        }.executeExpand();
    }
    /**
     * @function 检索
     * @param key  检索的内容
     */
    private void setSearchLocalContactList(final String key) {
    	// Search needs only the online flag, not a uid.
    	boolean isonline = loginshare.getBoolean("isonline", false);
        if (!isonline) return;

        new ExpandAsyncTask<Object, Void, List>() {
            @SuppressLint("DefaultLocale")
            @Override
            protected List doInBackground(Object... params) {

                // Case-sensitive substring match over every row, header rows included; for
                // example, key "ab" keeps "Lab team" but not "AB team". Matches are added to the
                // current adapter on the main thread.
                List<ChannelPojo> list = new ArrayList<>();
                for (ChannelPojo p : channelist) {
                    if (p.getChannelName().contains(key)) {
                        list.add(p);
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List objectList) {
                adapter.addAll(objectList);
                adapter.notifyDataSetChanged();
            }
        }.executeExpand();
    }


    private void setSearchPart() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchString = searchEditText.getText().toString();

                // Non-empty text shows the clear icon and filters the list; empty text hides the
                // icon and reloads the whole list from the database.
                if (searchString.length() > 0) {
                    searchImageView.setVisibility(View.VISIBLE);
                    searchImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchEditText.setText("");
                            // Hiding the keyboard is best effort: getCurrentFocus() can return
                            // null, and any exception here is swallowed.
                            try {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e) {
                            }
                        }
                    });

                    setSearchLocalContactList(searchString);

                } else if (searchString.length() == 0) {
                    searchImageView.setVisibility(View.GONE);
                    channelist.clear();
                    rxLoadchannelList();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_layout);
        // Registration happens before the network check, so even the offline path is balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mHandler = new Handler();
        // group_list must exist and loginshare must be read before rxLoadchannelList runs, because
        // the load checks the preferences and its completion sets the adapter on group_list.
        initView();
        loginshare = getSharedPreferences("LOGIN_PREFERENCE", 0);

        // When offline, a dialog whose OK button closes the screen is shown, and the search view
        // setup, cache clearing and model are all skipped, which leaves searchEditText null.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showHasnoNetwork();
            return;
        }
        createdGroups = new ArrayList<>();
        joinedGroups = new ArrayList<>();
        channelist.clear();
        rxLoadchannelList();
        initSearchview();
        clearIMCache();

        model = getIntent().getStringExtra("model");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(timeOut);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows have no channel id, so taps on them stop here.
        String groupId = ((ChannelPojo) adapter.getItem(position)).getChannelId();
        if(TextUtils.isEmpty(groupId)) return;

        // The group is re-read by cid. When the stored row reports getClosed() == 0, a toast with
        // the group name and R.string.closed is shown and nothing else happens. If no row is
        // found, this check is skipped.
        final ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", groupId).executeSingle();
        if(channelPojo != null && channelPojo.getClosed() == 0) {
            Toast.makeText(this, "【"+channelPojo.getChannelName()+"】"+getResources().getString(R.string.closed),
                    Toast.LENGTH_SHORT).show();
            return;
        }
		ChannelPojo channel = (ChannelPojo) adapter.getItem(position);
        // In picker mode the group id goes back as the "targets" extra with RESULT_OK.
        if ("messagesearch".equals(model)) {
            Intent intent = new Intent();
            intent.putExtra("targets", channel.getChannelId());
            setResult(RESULT_OK, intent);
            finish();
        } else {

			if(channel.getChannelId() == null)
				return;

			// Otherwise the group is wrapped as a TalkerRow with row type 1 and posted through
			// EventBus, and this activity stays open.
			TalkerRow user = new TalkerRow();
			user.setName(channel.getChannelName());
			user.setIcon(channel.getIcon());
			user.setPid(channel.getChannelId());
			user.setRowType(1);
			EventBus.getDefault().post(new ActionUserEvent(user, ""));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs backClick, which finishes with result 1, and the key is still passed on to the
        // default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

        	backClick();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the text on each resume fires the watcher's empty branch, which reloads the
        // list. The null check covers the offline path, where initSearchview never ran.
        EditText searchEditText = this.searchEditText;
        if (searchEditText != null) {
            searchEditText.setText("");
        }
    }

    public void initSearchview() {
        searchImageView = (ImageView) findViewById(R.id.cit_search_delete);
        searchEditText = (EditText) findViewById(R.id.cit_search);
        setSearchPart();

    }

    public void initView() {
    	group_list = (ListView) findViewById(R.id.group_list);
    	group_list.setOnItemClickListener(this);
	}

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.groups_list);
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        item.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            // The title-bar back button hides the keyboard and finishes without setting a
	            // result; the timeout is still removed in onDestroy.
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (searchEditText != null) {
	                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	            }
                finish();
            }
        };
        return item;
    }

    @Override
    public BarItem getRight() {
        if("messagesearch".equals(model)){
            return null;
        }

        BarItem item = new BarItem();
        item.drawable = R.drawable.ic_add_local_contact70x70;
        item.listener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // PERSON_CHOOSE == 1 opens the tree chooser as a fragment; any other value starts
                // ForwardActivity for a result with request code 3028. Both pass model
                // "createGroup" and checked true.
                if(Constant.getValue("PERSON_CHOOSE", 0) == 1){
                    Bundle data = new Bundle();
                    data.putString("model", "createGroup");
                    data.putBoolean("checked", true);
                    FragmentUtil.navigateToInNewFragment(GroupListActivity.this, ChooseTreeFragment.class, data);
                } else {
                    Intent intent = new Intent(GroupListActivity.this, ForwardActivity.class);
                    intent.putExtra("checked", true);
                    intent.putExtra("model", "createGroup");
                    startActivityForResult(intent, 3028);
                }
            }
        };
        return item;
    }

    private void showHasnoNetwork() {
        TwDialogBuilder builder = new TwDialogBuilder(this);
        builder.setTitle(R.string.notice);
        builder.setMessage(getResources().getString(R.string.nonet));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface myDialog, int which) {
                GroupListActivity.this.finish();
            }
        });
        builder.create().show();
    }
    
    private void showloadfaileddialog() {

        TwDialogBuilder builder = new TwDialogBuilder(this);
        builder.setTitle(R.string.notice);
        builder.setMessage(getResources().getString(R.string.load_fail_retry));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface myDialog, int which) {
                // Retry reruns the load, which schedules a fresh timeout.
                rxLoadchannelList();
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface myDialog, int which) {
                GroupListActivity.this.finish();
            }

        });
        builder.create().show();
    }

    /**
     * 获取群成员头像
     * @param strList
     * @param targetFile
     */
    public void CreateHeadImg(Method.StrList strList, final String targetFile) {
        // Builds a comma-separated list of icon file names for members whose icon is cached. For
        // example, stored icons ".../picpath/a.png" and ".../picpath/b.png" give "a.png,b.png".
        // Members with no row, no cached icon, or no "picpath/" marker add nothing.
        int imgSize = strList.size();
        String personIds = "";
        for (int i = 0; i < strList.size(); i++) {

            final PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ?",
                    strList.get(i)).executeSingle();
            String iconString = "";

            if (personPojo != null && !TextUtils.isEmpty(IMCache.getInstance().getIcon(personPojo.getPid()))) {

                iconString = personPojo.getIcon();
                // Only the text between the first and second "picpath/" is kept.
                String[] strings = iconString.split("picpath/");
                if (strings.length > 1) {
                    personIds += strings[1] + ",";
                }

            }

        }


        // imgSize is the member count capped at 9, counted over all ids rather than only those
        // that produced a path; 12 members give 9, and 4 give 4.
        if (strList.size() > 9) {
            imgSize = 9;
        } else {
            imgSize = strList.size();
        }


        // Drops the trailing comma left by the loop.
        if (!TextUtils.isEmpty(personIds)) {
            personIds = personIds.substring(0, personIds.length() - 1);
        }


        // The three values enter the query string through String.format without URL encoding, and
        // the POST body is empty.
        String url = String.format(C.NEW_BASE_URL + "trueMoments/moments/mergeImg?imgPath=%s&targetFile=%s" +
                        "&imgSize=%s",
                personIds, targetFile, String.valueOf(imgSize));

        RequestParams params = new RequestParams();
        MyApp.getInstance().getHttpClient().post(this, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.e("== PersonRequest == " + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A successful merge only asks the adapter to redraw; the response body is
                // ignored.
                adapter.notifyDataSet();
            }
        });

    }


    /**
     * 获取群成员头像
     * @param strList
     * @param gid
     */
    public void CreateHeadImg_LYG(Method.StrList strList, final String gid) {
        // Collects the last character of each name that is at least two characters long, from at
        // most the first four members, since the loop breaks after index 3. Names "AB", "C",
        // "DEF", "GH", "IJ" give "B,F,H": "C" is too short and "IJ" is past the limit.
        String personNames = "";
        for (int i = 0; i < strList.size(); i++) {

            final PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ?",
                    strList.get(i)).executeSingle();

            if (personPojo != null && !TextUtils.isEmpty(personPojo.getName())&& personPojo.getName().length() >=2) {


                personNames += personPojo.getName().substring(personPojo.getName().length()-1)+ ",";

            }

            if(i==3){
                break;
            }

        }


        if (!TextUtils.isEmpty(personNames)) {
            personNames = personNames.substring(0, personNames.length() - 1);
        }


        // The joined characters and the group id are sent as form fields "name" and "gid".
        String url = Constant.WEB_URL() + "api/groupIcon";


        RequestParams params = new RequestParams();
        params.put("name", personNames);
        params.put("gid", gid);
        MyApp.getInstance().getHttpClient().post(this, url, params, new JsonHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                Logger.e("== PersonRequest == " + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // Both the text and the JSON success paths only redraw the list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                Logger.e("== PersonRequest == " + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                adapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * 清除选人缓存,清除二次请求缓存，清楚选人缓存树，清除用户map
     */
    public void clearIMCache(){
        IMCache.getInstance().clearCheckRequest();
        IMCache.getInstance().clearSecondRequest();
        IMCache.getInstance().clearAddmenberModel();
        IMCache.getInstance().ClearchoosedeptMap();
    }

    /**
     * EventBus picks this overload by its parameter type; a GroupListEvent clears the data and
     * reloads it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupListEvent event){
        channelist.clear();
        rxLoadchannelList();
    }

    /**
     * Sorts in place by status descending, then by start time ascending. A status-2 meeting comes
     * before a status-1 one, and two status-1 meetings come out earliest start first.
     */
    public void sort(List<MeetingPojo> meetings) {
        Collections.sort(meetings, new Comparator<MeetingPojo>() {

            @Override
            public int compare(MeetingPojo lhs, MeetingPojo rhs) {
                int s = rhs.getStatus() - lhs.getStatus();
                if (s == 0) {
                    return Long.valueOf(lhs.getStartTime()).compareTo(Long.valueOf(rhs.getStartTime()));
                } else {
                    return s;
                }
            }

        });
    }

    /**
     * Starts the merged-avatar request with the event's member list and target file; the
     * per-member database lookups in CreateHeadImg run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupHeadImageEvent event){
        CreateHeadImg(event.getList(), event.getArgetFile());
    }
}
