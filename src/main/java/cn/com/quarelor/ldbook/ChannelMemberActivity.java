/*
 * Shows one group chat's member grid and its settings, and sends every change the user makes to
 * the server as byte packets through PushSDK. On create it loads the account's local PersonPojo
 * rows into a pid map and asks for the group's members. When GetGroupInfoSuccessEvent arrives the
 * grid is rebuilt from that map: the owner first, then the admins, then the other members sorted,
 * plus two placeholder tiles for adding and removing members when the user is the owner or an
 * admin. Each request is paired with a 15-second Handler runnable that shows a failure unless the
 * matching EventBus result removes it first. A second path handles the group avatar: pick or
 * capture a photo, crop it, upload it over HTTP, then send the returned URL in a SetGroupName
 * packet. It also asks a server to merge member photos into a grid image.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.GridMumberAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.DeleteGroupHeadEvent;
import cn.com.quarelor.ldbook.event.DeleteSelfGroupEvent;
import cn.com.quarelor.ldbook.event.GetGroupInfoSuccessEvent;
import cn.com.quarelor.ldbook.event.GroupHeadImageEvent;
import cn.com.quarelor.ldbook.event.GroupNotifyEvent;
import cn.com.quarelor.ldbook.event.GroupTransferEvnet;
import cn.com.quarelor.ldbook.event.HeadImge9Event;
import cn.com.quarelor.ldbook.event.ManagerGroupEvent;
import cn.com.quarelor.ldbook.event.RenameGroupEvent;
import cn.com.quarelor.ldbook.event.RequestEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtilwx;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Acts as its own title-bar provider and as the listener for grid taps, grid long-presses and most
 * view clicks; onClick tells the sources apart by view id.
 */
public class ChannelMemberActivity extends BaseActivity implements ConfigureTitleBar, AdapterView.OnItemClickListener,
        View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The chat row passed in the "user" extra. Its pid is the group id used for every packet,
     * database query and child activity in this screen.
     */
    private TalkerRow target;
    private EditText searchEditText;
    private ImageView iv_clear;
    private TextView subTV;
    private TextView nameTV;
    private SimpleDraweeView logoView;
    private GridMumberAdapter adapter;

    /**
     * Passed as the member-list argument of every tip message built with GroupMessage3; nothing in
     * this class adds entries to it.
     */
    private Method.StrList userIds = new Method.StrList();
    private CheckBox btswitch, switchExamineBtn;
    /**
     * The local channel row whose cid equals target's pid. Its createId decides ownership, and its
     * channel id feeds the icon URLs and the admin and dismiss packets.
     */
    private ChannelPojo thisChannel;
    private boolean isMainGroup; // 是否群主
    private boolean isAdminGroup; // 是否是管理员
    /**
     * The full ordered member list shown when the search box is empty, including any placeholder
     * tiles. Search filters from it and setInfo counts online users in it.
     */
    private List<PersonPojo> sourcePojo;
    /**
     * Maps pid to the account's local PersonPojo for the current cid and vid. A member id missing
     * from this map is left out of the grid and out of every count.
     */
    private Map<String, PersonPojo> personMap = new HashMap<>();
    /**
     * Resolved once, when the class loads, from the application context. The two %s slots receive
     * the online count and the member count in setInfo.
     */
    private static final String SUBTITLE_FORMAT = MyApp.getContext().getResources().getString(R.string.qcy) + " (%s/%s)";
    private LinearLayout mumber_gg, mumber_gx;
    private TextView mumber_num_name;
    private TextView group_gg_text;
    // 菜单
    private boolean onContextMenu = false;
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Created in onCreate on the main thread. All four timeout runnables are posted on it, and
     * they are removed by the result handlers, by backClick and by onDestroy.
     */
    private Handler mHandler;
    /**
     * The timeout for loading the member list. request posts it and the group-info handler removes
     * it. If it fires, a dialog offers a retry or closes the screen.
     */
    private Runnable timeOut;
    private Runnable leavegrouptimeOut;
    private Runnable renamegrouptimeOut;
    private Runnable setadmingrouptimeOut;
    /**
     * The owner's PersonPojo from the last member list. It stays null when the owner's pid is not
     * in personMap, and then the grid is not sorted and sourcePojo gets no real members.
     */
    private PersonPojo groupMainPerson = null;
    /**
     * The number of listed members found in personMap, owner included. It is the denominator of
     * the subtitle.
     */
    private int memberCount;
    private Button mumber_delete;
    /**
     * The number of admins from the last member list that were found in personMap. The long-press
     * handler refuses a new promotion when it equals 2.
     */
    private int adminCount;

    // 编辑群名称
    private LinearLayout mumber_editname;
    private ButtonOnClickListener buttonOnClickListener = new ButtonOnClickListener();
    /**
     * The file the camera writes into. onActivityResult reads it back when the capture result
     * carries no data URI.
     */
    private String tempImgPath;
    /**
     * The image being carried from pick or capture, through cropping, to uploadImg. It is reset at
     * the start of each result and cleared once the upload is queued.
     */
    private String imagePath;
    private Dialog logoDialog;
    private LinearLayout linNumberTq;
    private LinearLayout mumberTqPerson;
    private LinearLayout linTqPerson;
    /**
     * The channel's version field. The value "1" shows the exit-review switch as on.
     */
    private String isVersionExamine;
    /**
     * The member id list from the last group-info event. DeleteGroupHeadEvent removes ids from it
     * in place before it builds the merged avatar.
     */
    private Method.StrList pojoList;

    /**
     * Rebuilds the online/member subtitle whenever an "im_online_msg" broadcast arrives. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver OnlineCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mumber_grid);
        // Registered before any packet goes out, so result events posted in reply are not missed.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("im_online_msg");
        registerReceiver(OnlineCast, intentFilter);
        mHandler = new Handler();
        target = (TalkerRow) getIntent().getSerializableExtra("user");
        // Only contacts for the account's current cid and vid are loaded. Any group member outside
        // that set never appears in the grid.
        List<PersonPojo> personList = new Select().from(PersonPojo.class)
                .where("cid=? and vid=?", MyApp.getInstance().getAccount().getCid(),
                        MyApp.getInstance().getAccount().getVid()).orderBy("nick_name").execute();
        for (PersonPojo p : personList) {
            personMap.put(p.getPid(), p);
        }
        // 初始化超时处理
        timeOut = new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                showloadfaileddialog();
            }
        };

        leavegrouptimeOut = new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                showleavegrouploadfaileddialog();
            }
        };

        renamegrouptimeOut = new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                Toast.makeText(ChannelMemberActivity.this, getResources().getString(R.string.request_fail),
                        Toast.LENGTH_SHORT).show();
            }
        };

        setadmingrouptimeOut = new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                Toast.makeText(ChannelMemberActivity.this, getResources().getString(R.string.request_fail),
                        Toast.LENGTH_SHORT).show();
            }
        };

        sourcePojo = new ArrayList<PersonPojo>();
        adapter = new GridMumberAdapter(this);
        iv_clear = (ImageView) findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.cit_search);
        subTV = (TextView) findViewById(R.id.text_info);
        nameTV = (TextView) findViewById(R.id.name);
        logoView = (SimpleDraweeView) findViewById(R.id.image);
        nameTV.setText(target.getName());
        // 退群审核功能
        linNumberTq = (LinearLayout) findViewById(R.id.lin_number_tq);
        mumberTqPerson = (LinearLayout) findViewById(R.id.mumber_tq_person);
        switchExamineBtn = (CheckBox) findViewById(R.id.switch_examine_btn);
        linTqPerson = (LinearLayout) findViewById(R.id.lin_tq_person);
        // By the time onClick runs the checkbox has already toggled. Unchecking opens a
        // confirmation: its "cancel" positive button rechecks the box, and its "ok" negative
        // button sends exit state "1". Checking sends "0" right away with no dialog.
        switchExamineBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!switchExamineBtn.isChecked()) {
                    TwDialogBuilder builder = new TwDialogBuilder(ChannelMemberActivity.this);
                    builder.setTitle(R.string.notice).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switchExamineBtn.setChecked(true);
                        }
                    }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Failures while building or sending the packet are only logged. The
                            // checkbox keeps its new state either way.
                            try {
                                byte[] bytes = SendRequest.SetGroupUserExitState(MyApp.getInstance().getAccount()
                                        .getUserid(), target.getPid(), "1");
                                PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e(e.getMessage());
                            }
                        }
                    }).setMessage(getResources().getString(R.string.qsh_limit));
                    builder.create().show();
                } else {
                    try {
                        byte[] bytes = SendRequest.SetGroupUserExitState(MyApp.getInstance().getAccount().getUserid(),
                                target.getPid(), "0");
                        PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(e.getMessage());
                    }
                }
            }
        });

        // 消息免打扰
        btswitch = (CheckBox) findViewById(R.id.switch_btn);
        // Follows the same pattern for the do-not-disturb setting. Unchecking asks first and sends
        // state 1 on "ok", or rechecks on "cancel". Checking sends 0 at once. The group-info
        // handler later sets the box checked whenever the server state is not 1.
        btswitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.switch_btn) {
                    if (!btswitch.isChecked()) {
                        TwDialogBuilder builder = new TwDialogBuilder(ChannelMemberActivity.this);
                        builder.setTitle(R.string.notice).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                btswitch.setChecked(true);
                            }
                        }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    byte[] bytes = SendRequest.SetGroupDisturbState(MyApp.getInstance().getAccount()
                                            .getUserid(), target.getPid(), 1);
                                    PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.e(e.getMessage());
                                }

                            }
                        }).setMessage(getResources().getString(R.string.pbqxx));
                        builder.create().show();
                    } else {
                        try {
                            byte[] bytes = SendRequest.SetGroupDisturbState(MyApp.getInstance().getAccount().getUserid(),
                                    target.getPid(), 0);
                            PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(e.getMessage());
                        }

                    }
                }
            }
        });

        // The keyboard's search action runs the same filter as typing, and returning true consumes
        // the action.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });

        // Every edit shows or hides the clear icon and re-filters the grid, so the grid follows
        // the search text as it is typed.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                toSearch();
            }
        });

        // If the group row is not stored locally, onCreate stops here. No member request is sent,
        // and the grid, menus, notice rows and leave button get no listeners or adapter.
        thisChannel = new Select().from(ChannelPojo.class).where("cid=?", target.getPid()).executeSingle();
        if (thisChannel == null) {
            return;
        }
        // Official groups show the bundled icon. Both branches for other groups build the same
        // server URL from the channel id, and they clear Fresco's memory and disk entries first,
        // so a re-uploaded icon at the same URL is fetched again rather than served from cache.
        if (IMCache.getInstance().isOfficial(thisChannel.getChannelId())) {
            Uri uri = Uri.parse("res:///" + R.drawable.group_icon);
            logoView.setImageURI(uri);
        } else {
            if (!TextUtils.isEmpty(thisChannel.getIcon())) {
                Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/" + thisChannel.getChannelId()
                        + ".png");
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                logoView.setImageURI(uri);
            } else {
                Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/" + thisChannel.getChannelId()
                        + ".png");
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                logoView.setImageURI(uri);
            }
        }

        // Ownership is the account's user id being equal to the channel's creator id.
        // GroupTransferEvnet later sets it to false.
        isMainGroup = MyApp.getInstance().getAccount().getUserid().equals(thisChannel.getCreateId());
        isVersionExamine = thisChannel.getVersion();
        GridView gridView = (GridView) findViewById(R.id.menu_gridView);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);

        // Without a network the only dialog button finishes the activity. Otherwise the member
        // list is requested at once.
        if (!NetworkUtil.isNetworkConnected(ChannelMemberActivity.this)) {
            showHasnoNetwork();
        } else {
            request();
        }

        // 控制退群审核功能，仅群主可见
        if (Constant.getValue("EXIT_GROUP_EXAMINE", 0) == 1 && isMainGroup) {
            linNumberTq.setVisibility(View.VISIBLE);
            if ("1".equals(isVersionExamine)) {// 正常显示
                linTqPerson.setVisibility(View.VISIBLE);
                switchExamineBtn.setChecked(true);
            } else {// 隐藏
                linTqPerson.setVisibility(View.GONE);
                switchExamineBtn.setChecked(false);
            }
        } else {
            linNumberTq.setVisibility(View.GONE);
        }

        mumber_gg = (LinearLayout) findViewById(R.id.mumber_gg);
        mumber_gg.setOnClickListener(this);
        mumber_gx = (LinearLayout) findViewById(R.id.mumber_gx);
        mumber_gx.setOnClickListener(this);
        mumber_num_name = (TextView) findViewById(R.id.mumber_num_name);

        // 退出群
        mumber_delete = (Button) findViewById(R.id.mumber_delete);
        mumber_delete.setOnClickListener(this);

        // 编辑名称
        mumber_editname = (LinearLayout) findViewById(R.id.mumber_editname);
        mumber_editname.setOnClickListener(this);

        nameTV.setOnClickListener(this);
        mumberTqPerson.setOnClickListener(this);

        group_gg_text = (TextView) findViewById(R.id.group_gg_text);

        // The owner sees the leave button relabeled to dissolve, matching the dissolve flow that
        // showConfirmDialog and leaveGroup pick for owners.
        if (isMainGroup) {
            mumber_delete.setText("解散群");
        }

        // Requests the group's notices over the push channel. The reply is not handled in this
        // method.
        loadDataList(target.getPid());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (OnlineCast != null) {
            unregisterReceiver(OnlineCast);
        }

        if (timeOut != null || leavegrouptimeOut != null || renamegrouptimeOut != null
                || setadmingrouptimeOut != null) {
            mHandler.removeCallbacks(timeOut);
            mHandler.removeCallbacks(leavegrouptimeOut);
            mHandler.removeCallbacks(renamegrouptimeOut);
            mHandler.removeCallbacks(setadmingrouptimeOut);
        }
    }

    @Override
    public String getBarTitle() {
        return "";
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
        item.listener = this;
        if (isMainGroup && Constant.getValue("CREATE_GROUP_OTHER", 0) == 1) {
            return item;
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // 添加成员
        PersonPojo personPojo1 = (PersonPojo) parent.getItemAtPosition(position);
        // The add tile skips the network check that the remove tile below performs.
        if (personPojo1.isChecked() && TextUtils.isEmpty(personPojo1.getName())) {
            Intent intent = new Intent(this, ForwardActivity.class);
            intent.putExtra("checked", true);
            intent.putExtra("ids", adapter.findAllPersons(sourcePojo, isMainGroup, thisChannel.getCreateId(), true));
            intent.putExtra("pid", target.getPid());
            startActivity(intent);
            return;
        } else if (personPojo1.isChecked() && !TextUtils.isEmpty(personPojo1.getName())) {
            if (!NetworkUtil.isNetworkConnected(ChannelMemberActivity.this)) {
                showHasnoNetwork();
                return;
            }

            Intent intent = new Intent(this, ForwardActivity.class);
            intent.putExtra("checked", true);
            intent.putExtra("ids", adapter.findAllPersons(sourcePojo, isMainGroup, thisChannel.getCreateId(), false));
            intent.putExtra("pid", target.getPid());
            intent.putExtra("model", "delete");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return;
        }

        if (!onContextMenu) {
            // 显示详细信息界面
            PersonPojo personPojo = (PersonPojo) parent.getItemAtPosition(position);
            // The detail screen is filled from the directory row found by uname. A member with no
            // directory row does nothing when tapped.
            EmpRow emp = DepartPojo.findEmployeeRow(personPojo.getUname());
            if (emp == null) {
                return;
            }
            ContactModel contact = new ContactModel();
            contact.setPname(emp.getName());
            contact.setPpost(emp.getSubtitle());
            contact.setEmployeehomephone(emp.getHomephone());
            contact.setUname(emp.getUname());
            contact.setPofficenumber(emp.getOfficephone());
            contact.setPphonenumber_1(emp.getMobile1());
            contact.setPphonenumber_2(emp.getMobileshort1());
            contact.setLiantong(emp.getMobile2());
            contact.setLiantongshort(emp.getMobileshort2());
            contact.setEmployeetelecomphone(emp.getMobile3());
            contact.setEmployeetelecomphoneshort(emp.getMobileshort3());

            contact.setPsecgroupname(emp.getDepartId());
            contact.setLevel(emp.getLevel());
            contact.setR(emp.getR());
            contact.setRid(emp.getRid());

            Intent intent;
            // The CONTACT_DETAIL_TRUE config value picks which detail activity opens. Both receive
            // the same extras.
            if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {
                intent = new Intent(this, ContactTrueDetailActivity.class);
            } else {
                intent = new Intent(this, ContactDetailActivity.class);
            }
            intent.putExtra("obj", contact);
            intent.putExtra("pid", personPojo.getPid());
            intent.putExtra("showChatBotton", true);
            startActivity(intent);
        } else {
            onContextMenu = false;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (isMainGroup) {
            final PersonPojo pojo = adapter.getItem(position);
            if (pojo.isChecked() || pojo.getPid().equals(thisChannel.getCreateId())) {
                return true;
            } else if (adminCount == 2 && pojo.getAdmin() == 0) {
                onContextMenu = false;
                Toast.makeText(ChannelMemberActivity.this,
                        this.getResources().getString(R.string.qzglyrsydsx), Toast.LENGTH_SHORT).show();
                return true;
            }

            String str = getResources().getString(R.string.sfsz) + "【" + pojo.getName() + "】"
                    + getResources().getString(R.string.wqzgly);

            // The dialog text switches to revoking when the member is already an admin. adminDo
            // makes the same test to pick the packet.
            if (pojo.getAdmin() == 1) {
                str = getResources().getString(R.string.sfqx) + "【" + pojo.getName() + "】"
                        + getResources().getString(R.string.qzglyzg);
            }

            TwDialogBuilder fireBuilder = new TwDialogBuilder(ChannelMemberActivity.this);
            fireBuilder.setTitle(R.string.attention).setMessage(str).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            adminDo(pojo);
                        }
                    }).create().show();

        }
        adapter.notifyDataSetChanged();
        return true;
    }

    // 管理员操作
    private void adminDo(final PersonPojo pojo) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showProgressDialog(R.string.geting_request_tip);
            }
        });
        mHandler.postDelayed(setadmingrouptimeOut, 15000);
        MyApp.getInstance().getExcutorService().submit(new Runnable() {

            @Override
            public void run() {
                String szAdminUserID = pojo.getPid();
                byte[] bytes = null;
                // Admin flag 1 means remove admin, and any other value means set admin. The flag
                // comes from the last member list.
                if (pojo.getAdmin() == 1) {
                    bytes = SendRequest.RemoveGroupAdmin(thisChannel.getCreateId(), thisChannel.getChannelId(),
                            szAdminUserID);
                } else {
                    bytes = SendRequest.SetGroupAdmin(thisChannel.getCreateId(), thisChannel.getChannelId(),
                            szAdminUserID);
                }
                PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
            }
        });
    }

    /**
     * Cancels every pending timeout before finishing, so none fires once the screen is closing.
     */
    private void backClick() {
        mHandler.removeCallbacks(timeOut);
        mHandler.removeCallbacks(leavegrouptimeOut);
        mHandler.removeCallbacks(renamegrouptimeOut);
        mHandler.removeCallbacks(setadmingrouptimeOut);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    // listen
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GetGroupInfoSuccessEvent event) {
        Logger.i("==GetGroupInfoSuccessEvent==" + event.getGroupInfo());
        final Method.GroupInfo2 groupInfo = event.getGroupInfo();
        // Kept for DeleteGroupHeadEvent, which prunes this same list object.
        pojoList = groupInfo.szGroupUserList;
        final int size = groupInfo.szGroupUserList.size();
        memberCount = 0;
        adminCount = 0;
        groupMainPerson = null;
        adapter.clear();
        sourcePojo.clear();
        final List<PersonPojo> adminPojos = new ArrayList<PersonPojo>();
        for (int i = 0; i < size; i++) {
            String id = groupInfo.szGroupUserList.get(i);
            PersonPojo personPojo = personMap.get(id);
            if (personPojo != null) {
                memberCount++;
                // PersonPojo objects in personMap are reused across events, so the admin flag is
                // reset here. Without it, someone demoted since the last load would keep admin 1.
                personPojo.setAdmin(0);
                personPojo.setFirstLatter(UtilsHelper.getFullSpell(personPojo.getName()));
                if (personPojo.getPid().equals(thisChannel.getCreateId())) {
                    groupMainPerson = personPojo;
                    // Admin 2 marks the owner. The owner is held back from the adapter so it can
                    // be put first after sorting.
                    personPojo.setAdmin(2);
                } else {
                    adapter.addItem(personPojo);
                }
            }
        }
        // Admins are taken out of the plain member list and collected separately. Admin ids
        // missing from personMap are skipped and not counted toward the two-admin limit.
        int admin = groupInfo.szAdminList.size();
        for (int i = 0; i < admin; i++) {
            String id = groupInfo.szAdminList.get(i);
            PersonPojo personPojo = personMap.get(id);
            if (personPojo != null) {
                personPojo.setAdmin(1);
                adapter.remove(personPojo);
                adminPojos.add(personPojo);
                adminCount++;
            }
        }
        runOnUiThread(new Runnable() {

            public void run() {
                dismissProgressDialog();

                if (btswitch != null) {
                    btswitch.setChecked(groupInfo.iGroupDisturbState != 1);
                }

                mHandler.removeCallbacks(timeOut);
                // When the owner was not found, nothing is sorted or moved to the front, and
                // sourcePojo receives no real members, only any placeholders added below.
                if (groupMainPerson != null) {
                    adapter.sort();
                    // 排序
                    Collections.sort(adminPojos, new Comparator<PersonPojo>() {
                        @Override
                        public int compare(PersonPojo lhs, PersonPojo rhs) {
                            return -Collator.getInstance(Locale.CHINA).compare(lhs.getName(), rhs.getName());
                        }
                    });

                    for (PersonPojo pojo : adminPojos) {
                        adapter.addFirstItem(pojo);
                    }
                    adapter.addFirstItem(groupMainPerson);
                    sourcePojo.addAll(adapter.getAll());
                }
                // isAdmin checks the user's id against the rebuilt sourcePojo, so it only sees
                // admins that made it in above.
                if (isMainGroup || adapter.isAdmin(MyApp.getInstance().getAccount().getUserid(), sourcePojo)) {
                    // 群主或管理员在底部添加虚拟的添加、删除成员项
                    IMCache.getInstance().isOfficial(thisChannel.getChannelId());
                    // Placeholders have an empty pid and isChecked set, and are told apart only by
                    // their name. The tap handler and the search filter depend on exactly these
                    // values.
                    PersonPojo pojo;
                    pojo = new PersonPojo();
                    pojo.setChecked(true);
                    pojo.setPid("");
                    pojo.setName("");
                    adapter.addItem(pojo);
                    sourcePojo.add(pojo);
                    pojo = new PersonPojo();
                    pojo.setChecked(true);
                    pojo.setPid("");
                    pojo.setName("delete");
                    adapter.addItem(pojo);
                    sourcePojo.add(pojo);
                }
                // The subtitle is refreshed before the adapter is notified, so it counts the list
                // just built.
                setInfo();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The subtitle numerator counts sourcePojo entries whose pid has an OnlineCache entry, and the
     * denominator is memberCount from the last load. For example, 3 cached out of 5 members gives
     * "(3/5)" after the prefix text.
     */
    private void setInfo() {
        int onlineCount = 0;
        for (PersonPojo pojo : sourcePojo) {
            Object object = OnlineCache.getInstance().getCache(pojo.getPid());
            if (object != null) {
                onlineCount++;
            }
        }
        subTV.setText(String.format(SUBTITLE_FORMAT, onlineCount, memberCount));
        if (mumber_num_name != null) {
            mumber_num_name.setText("群资料");
        }
    }

    // 获取群公告
    private void loadDataList(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            byte[] bytes = SendRequest.GetNoticeMessageByGroupID(MyApp.getInstance().getAccount().getUserid(),
                    groupId, 0);
            PushSDK.getInstance().sendData(this, bytes);
        }
    }

    /**
     * An empty box puts the full sourcePojo list back in the adapter, placeholders included.
     * Otherwise the adapter is cleared and refilled with real members whose name contains the
     * keyword, case-sensitive, or whose stored spelling starts with it, ignoring case. For
     * example, a stored spelling of "zhangsan" matches "ZH".
     */
    private void toSearch() {
        if (TextUtils.isEmpty(searchEditText.getText())) {
            adapter.addAll(sourcePojo);
        } else {
            adapter.clear();
            String keyword = searchEditText.getText().toString();
            for (PersonPojo pojo : sourcePojo) {
                // Placeholders never match a search, so the add and remove tiles are hidden while
                // filtering.
                if (pojo.isChecked()) {
                    continue;
                }
                if (pojo.getName().contains(keyword)) {
                    adapter.addItem(pojo);
                    continue;
                }
                if (pojo.getFirstLatter().toLowerCase().startsWith(keyword.toLowerCase())) {
                    adapter.addItem(pojo);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toChat(PersonPojo pojo) {
        // A tap on the user's own entry opens no chat. Any other member is posted as a type-0
        // ActionUserEvent for a subscriber to open the chat.
        if (pojo.getPid().equals("" + MyApp.getInstance().getAccount().getUserid())) {
            return;
        }
        TalkerRow row = new TalkerRow();
        row.setName(pojo.getName());
        row.setUname(pojo.getUname());
        row.setIcon(pojo.getIcon());
        row.setPid(pojo.getPid());
        row.setRowType(0);
        EventBus.getDefault().post(new ActionUserEvent(row, ""));
    }

    /**
     * Shows progress, arms the 15-second load timeout and sends the member-info packet from the
     * app executor. Any pending leave timeout is removed first, because the failed-leave path
     * reloads through this method.
     */
    public void request() {
        if (leavegrouptimeOut != null) {
            mHandler.removeCallbacks(leavegrouptimeOut);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_groupmember_tip);
            }
        });
        mHandler.postDelayed(timeOut, 15000);
        MyApp.getInstance().getExcutorService().submit(new Runnable() {

            @Override
            public void run() {
                byte[] bytes = SendRequest.UserGetGroupMemberInfo2(MyApp.getInstance().getAccount().getUserid(),
                        target.getPid());
                PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
            }
        });
    }

    /**
     * Owners are asked to dissolve the group and others to quit it. The action runs from the
     * negative button, whose label is the dissolve or quit string, while the positive button only
     * closes the dialog.
     */
    private void showConfirmDialog() {
        String str = getResources().getString(R.string.sfqdjsqz);
        int resId = R.string.dissolve_group;

        if (!isMainGroup) {
            str = getResources().getString(R.string.sfqdtcqz);
            resId = R.string.quit;
        }

        new TwDialogBuilder(ChannelMemberActivity.this).setTitle(R.string.notice).setMessage(str)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(resId, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveGroup();
                    }
                }).create().show();

    }

    /**
     * Shows progress, arms the 15-second leave timeout, then builds and sends the packets on the
     * executor. The owner sends a single dismiss packet. A member first sends a tip message
     * announcing the exit, stores it locally and broadcasts its id so open chat views can show it,
     * and then sends a delete-member packet listing only their own id.
     */
    private void leaveGroup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_request_tip);
            }
        });
        mHandler.postDelayed(leavegrouptimeOut, 15000);
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes;
                if (isMainGroup) {
                    bytes = SendRequest.DismissGroup(thisChannel.getCreateId(), thisChannel.getChannelId());
                } else {
                    Method.FontInfo fontInfo = new Method.FontInfo();
                    fontInfo.szFontType = getResources().getString(R.string.song_typeface);
                    fontInfo.fontSize = 9;
                    fontInfo.fontColor = 0x6E6E6E;
                    String msgid = TimeBasedUUIDGenerator.generateId();
                    String tipMsg = MyApp.getInstance().getAccount().getName()
                            + getResources().getString(R.string.exist_group);
                    bytes = RequestTCPMessage.GroupMessage3(thisChannel.getChannelId(), thisChannel.getChannelName(),
                            MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getName(),
                            Method.MessageType.MessageType_Tip, tipMsg, fontInfo, msgid, userIds);
                    // The tip is saved with the same generated msgid that was put in the outgoing
                    // packet.
                    long messageId = MessagePojo.saveTipMessage(tipMsg, thisChannel.getChannelId(), msgid);
                    Intent intent = new Intent("im_receive_msg");
                    intent.putExtra("messageid", messageId);
                    sendBroadcast(intent);
                    PushSDK.getInstance().sendData(ChannelMemberActivity.this.getApplication(), bytes);
                    Method.StrList memberIds = new Method.StrList();
                    memberIds.add(MyApp.getInstance().getAccount().getUserid());
                    bytes = SendRequest.DelGroupMember(MyApp.getInstance().getAccount().getUserid(),
                            thisChannel.getChannelId(), memberIds);
                }
                // This is the packet for either branch: dismiss for the owner, or self-removal for
                // a member. DeleteSelfGroupEvent removes the leave timeout when the result
                // arrives.
                PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
            }
        });

    }

    /**
     * Opened by the load timeout. OK sends the member request again and Cancel closes the screen.
     */
    private void showloadfaileddialog() {
        new TwDialogBuilder(this).setTitle(R.string.notice).setMessage(getResources().getString(R.string.request_fail))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    /**
     * Opened by the leave timeout. OK sends the whole leave flow again, including a second exit
     * tip for non-owners, and Cancel closes the screen.
     */
    private void showleavegrouploadfaileddialog() {
        new TwDialogBuilder(this).setTitle(R.string.notice).setMessage(getResources().getString(R.string.request_fail))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveGroup();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    /**
     * The dialog has a single button, and it closes the screen, so a network check that fails ends
     * this activity.
     */
    private void showHasnoNetwork() {
        new TwDialogBuilder(this).setTitle(R.string.notice).setMessage(getResources().getString(R.string.nonet))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hides the keyboard and inflates a new full-screen popup each time. Members who are
        // neither owner nor admin see only button1, relabeled to exit. The owner and admins get
        // add (1), remove (2), leave or dissolve (3), rename (4) and transfer (6).
        if (id == R.id.btn_right) {// 单击打开群菜单
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.group_edit_window, null);
            popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popupAnimation);

            if (!isMainGroup && !adapter.isAdmin(MyApp.getInstance().getAccount().getUserid(), sourcePojo)) {
                Button button = (Button) popupWindowView.findViewById(R.id.button1);
                button.setText(R.string.exist_group);
                popupWindowView.findViewById(R.id.button2).setVisibility(View.GONE);
                popupWindowView.findViewById(R.id.button3).setVisibility(View.GONE);
                // 隐藏编辑群名称
                popupWindowView.findViewById(R.id.button4).setVisibility(View.GONE);
                button.setOnClickListener(this);
            } else {
                popupWindowView.findViewById(R.id.button1).setOnClickListener(this);
                popupWindowView.findViewById(R.id.button1).setVisibility(View.VISIBLE);
                popupWindowView.findViewById(R.id.button6).setVisibility(View.VISIBLE);
                popupWindowView.findViewById(R.id.button6).setOnClickListener(this);
                popupWindowView.findViewById(R.id.button2).setOnClickListener(this);
                popupWindowView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                popupWindowView.findViewById(R.id.button4).setOnClickListener(this);
                popupWindowView.findViewById(R.id.button3).setOnClickListener(this);
                popupWindowView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                popupWindowView.findViewById(R.id.back).setOnClickListener(this);
            }
            popupWindowView.findViewById(R.id.back).setOnClickListener(this);
            popupWindow.showAtLocation((View) popupWindowView.findViewById(R.id.button1), Gravity.CENTER, 0, 0);
        } else if (id == R.id.button1) { // 添加成员或退出群
            if (!NetworkUtil.isNetworkConnected(ChannelMemberActivity.this)) {
                showHasnoNetwork();
                return;
            }
            if (isMainGroup || adapter.isAdmin(MyApp.getInstance().getAccount().getUserid(), sourcePojo)) {
                Intent intent = new Intent(this, ForwardActivity.class);
                intent.putExtra("checked", true);
                intent.putExtra("ids", adapter.findAllPersons(sourcePojo, isMainGroup, thisChannel.getCreateId(), true));
                intent.putExtra("pid", target.getPid());
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                showConfirmDialog();
            }
            popupWindow.dismiss();
        } else if (id == R.id.button2) {
            if (!NetworkUtil.isNetworkConnected(this)) {
                showHasnoNetwork();
                return;
            }
            Intent intent = new Intent(this, ForwardActivity.class);
            intent.putExtra("checked", true);
            intent.putExtra("ids", adapter.findAllPersons(sourcePojo, isMainGroup, thisChannel.getCreateId(), false));
            intent.putExtra("pid", target.getPid());
            intent.putExtra("model", "delete");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            popupWindow.dismiss();

        } else if (id == R.id.button3) {
            if (!NetworkUtil.isNetworkConnected(this)) {
                showHasnoNetwork();
                return;
            }
            showConfirmDialog();
            popupWindow.dismiss();
        } else if (id == R.id.button4) { // 编辑名称
            if (!NetworkUtil.isNetworkConnected(this)) {
                showHasnoNetwork();
                return;
            }
            showEditGroupName();
            popupWindow.dismiss();
        } else if (id == R.id.back) {
            popupWindow.dismiss();
        } else if (id == R.id.button6) {// 转让群
            popupWindow.dismiss();
            if (!NetworkUtil.isNetworkConnected(this)) {
                showHasnoNetwork();
                return;
            }
            Intent intent = new Intent(this, ForwardActivity.class);
            intent.putExtra("checked", true);
            intent.putExtra("ids", adapter.findAllPersons(sourcePojo, isMainGroup, thisChannel.getCreateId(), false));
            intent.putExtra("pid", target.getPid());
            intent.putExtra("model", "transfer");
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        } else if (id == R.id.cit_search_delete) {
            searchEditText.setText("");
        } else if (id == R.id.image) {// 编辑图标
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.pick_window, null);
            popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popupAnimation);
            popupWindowView.findViewById(R.id.button1).setOnClickListener(buttonOnClickListener);
            popupWindowView.findViewById(R.id.button2).setOnClickListener(buttonOnClickListener);
            popupWindowView.findViewById(R.id.button3).setOnClickListener(buttonOnClickListener);
            popupWindowView.findViewById(R.id.button4).setVisibility(View.GONE);
            popupWindow.showAtLocation((View) popupWindowView.findViewById(R.id.button1), Gravity.CENTER, 0, 0);
        } else if (id == R.id.mumber_gg) {// 群公告
            Intent i = new Intent(this, NotifyActivity.class);
            i.putExtra("user", target);
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (id == R.id.mumber_gx) {// 群共享
            Intent i = new Intent(this, GroupFileActivity.class);
            i.putExtra("user", target);
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (id == R.id.mumber_delete) {// 退出或解散群
            if (!NetworkUtil.isNetworkConnected(this)) {
                showHasnoNetwork();
                return;
            }
            showConfirmDialog();

        } else if (id == R.id.name) {// 编辑群名称
            if (isMainGroup || adapter.isAdmin(MyApp.getInstance().getAccount().getUserid(), sourcePojo)) {
                if (!NetworkUtil.isNetworkConnected(this)) {
                    showHasnoNetwork();
                    return;
                }
                showEditGroupName();
            }
        }
    }

    // 编辑群名称
    private void showEditGroupName() {
        final TwDialogBuilder dialog = new TwDialogBuilder(this);
        final EditText rename = dialog.setEditView(getResources().getString(R.string.enter_group_name));
        // The positive button is labeled cancel and only hides the keyboard. The negative button,
        // labeled ok, does the rename.
        dialog.setTitle(R.string.notice).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(rename.getWindowToken(), 0);
            }
        }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog2, int which) {

                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(rename.getWindowToken(), 0);

                String szName = rename.getText().toString();
                int length = 0;
                if (!TextUtils.isEmpty(szName.trim())) {
                    String customizedID = MyApp.getInstance().getCustomizedID();
                    if ("tongztx".equals(customizedID)) {
                        length = 20;
                        if (szName.length() > length) {
                            Toast.makeText(ChannelMemberActivity.this,
                                    getResources().getString(R.string.groupname_maxlen_20), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        length = 10;
                        if (szName.length() > length) {
                            Toast.makeText(ChannelMemberActivity.this,
                                    getResources().getString(R.string.groupname_maxlen), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    byte[] bytes = SendRequest.SetGroupName(MyApp.getInstance().getAccount().getUserid(),
                            target.getPid(), szName, "");
                    PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
                    showProgressDialog(R.string.geting_request_tip);
                    mHandler.postDelayed(renamegrouptimeOut, 15000);
                } else {
                    // This branch is reached only for blank input. Whitespace longer than 10
                    // characters, for example 11 spaces, gets the too-long message, and anything
                    // shorter gets the empty-name tip.
                    if (rename.getText().toString().length() > 10) {
                        ToastUtil.showMessage(ChannelMemberActivity.this, R.string.group_name_to_long);
                    } else {
                        ToastUtil.showMessage(ChannelMemberActivity.this, R.string.group_name_empty_tip);
                    }

                }
            }
        });
        dialog.create().show();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(DeleteSelfGroupEvent event) {
        if (event.isDeleteSelf()) {
            dismissProgressDialog();
            mHandler.removeCallbacks(leavegrouptimeOut);
            ChannelMemberActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    new TwDialogBuilder(ChannelMemberActivity.this).setTitle(R.string.attention)
                            .setMessage("解散群组成功")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 成功之后删除此聊天会话；
                                    deleteChannelMsg();
                                }
                            }).create().show();

                }
            });
        } else {
            request();
        }
    }

    /**
     * Deletes the group's conversation row, channel row and every stored message whose talker is
     * the group id. It then returns result code 1 with the group pid to the launching screen
     * before finishing.
     */
    public void deleteChannelMsg() {
        ConversationPojo pojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
                MyApp.getInstance().getAccount().getUserid(), target.getPid(),
                MyApp.getInstance().getAccount().getCid()).executeSingle();
        ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", target.getPid()).executeSingle();

        if (pojo != null) {
            pojo.delete();
        }
        if (channelPojo != null) {
            channelPojo.delete();
        }

        new Delete().from(MessagePojo.class).where("talker = ? ", target.getPid()).execute();
        Intent data = new Intent();
        data.putExtra("pid", target.getPid());
        setResult(1, data);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.Async)
    public void onUserEvent(RenameGroupEvent event) {
        final boolean success = event.isSuccess();
        String szGroupID = event.getSzGroupID();

        if (success) {
            String szNewGroupName = event.getSzNewGroupName();
            String szNewGroupHeadPic = event.getSzNewGroupHeadPic();
            if (target.getPid().equals(szGroupID)) {
                target.setName(szNewGroupName);
                thisChannel.setIcon(szNewGroupHeadPic);
                thisChannel.setChannelName(szNewGroupName);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        nameTV.setText(target.getName());
                        mumber_num_name.setText("群资料");
                    }
                });
                // The rename timeout and progress are cleared only on a match, so a success for
                // some other group leaves this screen's timeout pending.
                dismissProgressDialog();
                mHandler.removeCallbacks(renamegrouptimeOut);
            }
        } else {
            dismissProgressDialog();
            mHandler.removeCallbacks(renamegrouptimeOut);
            ToastUtil.showMessage(ChannelMemberActivity.this, R.string.rename_failed_tip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(RequestEvent event) {
        request();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupTransferEvnet evnet) {
        isMainGroup = false;
        request();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ManagerGroupEvent event) {
        String szCreaterID = event.getSzCreaterID();
        String szAdminUserID = event.getSzAdminUserID();
        String szGroupID = event.getSzGroupID();
        boolean bSetFlag = event.isSetFlag();
        if (!szCreaterID.equals(MyApp.getInstance().getAccount().getUserid())) {
            // 非群创建者
            return;
        }

        String tipMsg;
        if (bSetFlag) {
            // The admin's name comes from personMap, which holds only the account's current cid
            // and vid contacts.
            tipMsg = personMap.get(szAdminUserID).getName() + getResources().getString(R.string.make_manager);
        } else {
            tipMsg = personMap.get(szAdminUserID).getName() + " " + getResources().getString(R.string.cancel_mananger);
        }

        Method.FontInfo fontInfo;
        fontInfo = new Method.FontInfo();
        fontInfo.szFontType = getResources().getString(R.string.song_typeface);
        fontInfo.fontSize = 9;
        fontInfo.fontColor = 0x6E6E6E;
        mHandler.removeCallbacks(setadmingrouptimeOut);
        String msgid = TimeBasedUUIDGenerator.generateId();
        byte[] bytes = RequestTCPMessage.GroupMessage3(thisChannel.getChannelId(), thisChannel.getChannelName(),
                MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getName(),
                Method.MessageType.MessageType_Tip, tipMsg, fontInfo, msgid, userIds);
        PushSDK.getInstance().sendData(this.getApplication(), bytes);
        long messageId = MessagePojo.saveTipMessage(tipMsg, thisChannel.getChannelId(), msgid);
        Intent intent = new Intent("im_receive_msg");
        intent.putExtra("messageid", messageId);
        sendBroadcast(intent);

        if (szCreaterID.equals(MyApp.getInstance().getAccount().getUserid())) {
            ConversationPojo pojo = new Select().from(ConversationPojo.class)
                    .where("pid = ? and tid = ? and cid = ?", MyApp.getInstance().getAccount().getUserid(), szGroupID,
                            MyApp.getInstance().getAccount().getCid()).executeSingle();
            if (pojo != null) {
                pojo.setLastMsg(MyApp.getInstance().getAccount().getName() + ":" + tipMsg);
                pojo.save();
                pojo.update(true, pojo.getTid());
                Intent iii = new Intent("zwtx_action_refersh_conversation");
                sendBroadcast(iii);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(DeleteGroupHeadEvent event) {
        Vector list = event.getList();
        String targetFile = event.getArgetFile();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < pojoList.size(); j++) {
                // Compares each pojoList entry with each deleted id, removing matches from
                // pojoList itself by index.
                if (pojoList.get(j).equals(list.get(i))) {// 找到要删除的索引
                    pojoList.remove(j);
                }
            }
        }

        int size = pojoList.size();
        String imgPath = "";
        for (int i = 0; i < pojoList.size(); i++) {
            PersonPojo p = new Select().from(PersonPojo.class).where("pid = ?", pojoList.get(i)).executeSingle();
            if (p == null) {
                continue;
            }
            String url = IMCache.getInstance().getIcon(p.getPid());
            if (!TextUtils.isEmpty(url)) {
                // Only members with a cached icon contribute, and only the part of their stored
                // icon after "picpath/". For example ".../picpath/a/1.jpg" adds "a/1.jpg,". The
                // trailing comma is dropped below.
                String[] parts = p.getIcon().split("picpath/");
                if (parts.length > 1) {
                    imgPath += parts[1] + ",";
                }
            }

        }
        // imgSize is the remaining member count, capped at 9. For example, 12 members send 9 and 4
        // send 4.
        if (pojoList.size() > 9) {
            size = 9;
        }
        if (!TextUtils.isEmpty(imgPath)) {
            imgPath = imgPath.substring(0, imgPath.length() - 1);
        }

        String url = String.format(C.NEW_BASE_URL
                + "trueMoments/moments/mergeImg?imgPath=%s&targetFile=%s&imgSize=%s", imgPath, targetFile,
                String.valueOf(size));
        RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the logo falls back to the bundled group icon.
                Uri uri = Uri.parse("res:///" + R.drawable.group_icon);
                logoView.setImageURI(uri);
                // 刷新界面或finish当前界面
                if (isMainGroup) {
                    request();
                } else {
                    finish();
                }
                EventBus.getDefault().post(new HeadImge9Event());
                Logger.e("== PersonRequest == " + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (IMCache.getInstance().isOfficial(thisChannel.getChannelId())) {
                    Uri uri = Uri.parse("res:///" + R.drawable.group_icon);
                    logoView.setImageURI(uri);
                } else {
                    if (!TextUtils.isEmpty(thisChannel.getIcon())) {
                        Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/"
                                + thisChannel.getChannelId() + ".png");
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                        logoView.setImageURI(uri);
                    } else {
                        Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/"
                                + thisChannel.getChannelId() + ".png");
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                        logoView.setImageURI(uri);

                    }
                }
                // 请求接口成功后，刷新界面或finish当前界面
                if (isMainGroup) {
                    request();
                } else {
                    finish();
                }
                EventBus.getDefault().post(new HeadImge9Event());
            }
        };
        MyApp.getInstance().getHttpClient().post(this, url, params, handler);
        // Image loader caches are cleared as soon as the request is queued, before any response,
        // so later avatar loads go back to the network.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupNotifyEvent event) {
        String title = event.getTitle();
        if (group_gg_text != null) {
            group_gg_text.setText(title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            return;
        }
        imagePath = null;
        switch (requestCode) {
            case 3021:
            case 3023:
                // A result URI is used when data exists and either holds a URI or came from the
                // gallery. Otherwise, such as a camera result with no data URI, the photo is read
                // back from tempImgPath.
                if (data != null && (data.getData() != null || requestCode != 3023)) {
                    Uri imageUri = data.getData();
                    // With drawFlag set, the URI string is used as the path without conversion.
                    if (data.getBooleanExtra("drawFlag", false)) {
                        imagePath = imageUri.toString();
                    } else {
                        if (imageUri == null) {
                            return;
                        }
                        if (imageUri.toString().startsWith("file:///")) {
                            imagePath = imageUri.toString().substring(7);
                        } else {
                            imagePath = getPath(imageUri);
                        }
                    }
                } else {
                    try {
                        // The captured file is decoded and written back in place as JPEG at
                        // quality 100. Any failure is only logged, and the original path still
                        // goes to the cropper.
                        imagePath = tempImgPath;
                        Bitmap bitmap = DisplayUtil.decodeFile(imagePath);
                        if (bitmap != null) {
                            OutputStream fOut = new FileOutputStream(imagePath);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                fOut.flush();
                            } finally {
                                fOut.close();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }
                if (imagePath != null) {
                    Intent intent = new Intent(this, ImageCropActivity.class);
                    intent.putExtra("file", imagePath);
                    intent.putExtra("model", true);
                    startActivityForResult(intent, 3026);
                }
                break;
            case 3026:
                // The cropper returns the cropped file path in the "file" extra. It is shown at
                // once, before the upload starts.
                String path = data.getStringExtra("file");
                logoView.setImageBitmap(BitmapFactory.decodeFile(path));
                imagePath = path;
                uploadImg();
                break;
            default:
                break;
        }

    }

    /**
     * Shows a dialog, decodes the cropped image with a sample size that keeps it within the
     * display's pixel budget, re-encodes it as PNG and posts the raw bytes to the file server.
     * imgResponseHandler takes the reply and closes the dialog.
     */
    private void uploadImg() {
        logoDialog = new TwDialogBuilder(ChannelMemberActivity.this).setTitle(R.string.attention)
                .setMessage(getResources().getString(R.string.upload_headimg)).setRotate().create();
        logoDialog.show();
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height into options. computeSampleSize needs
        // them to choose inSampleSize before the real decode.
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高
        BitmapFactory.decodeFile(imagePath, options); // 此时返回bm为空
        options.inJustDecodeBounds = false;
        options.inSampleSize = DisplayUtil.computeSampleSize(options, -1, DisplayUtil.getMaxNumOfPixels(this));
        bmp = BitmapFactory.decodeFile(imagePath, options);

        bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        String url = String.format(MyApp.getInstance().getFileBaseUrl(1) + "postdata?type=%s", "notify_img");

        ByteArrayEntity entity;
        try {
            entity = new ByteArrayEntity(bos.toByteArray());
            MyApp.getInstance().getHttpClient().post(ChannelMemberActivity.this, url, entity, null, imgResponseHandler);
            // Cleared once the post is queued. The upload itself finishes later in
            // imgResponseHandler.
            imagePath = null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }

    }

    /**
     * A reply of the form "url||other", which splits into exactly two parts, has its first part
     * sent as the new icon in a SetGroupName packet that keeps the current name. For example
     * "g/1.png||x" sends "g/1.png". Any other reply, and any failure, shows the upload-failed
     * toast.
     */
    private AsyncHttpResponseHandler imgResponseHandler = new TextHttpResponseHandler() {

        public void onFailure(Throwable error, String content) {
            if (logoDialog != null && logoDialog.isShowing()) {
                logoDialog.dismiss();
            }

            Toast.makeText(ChannelMemberActivity.this, getResources().getString(R.string.upladimage_fail),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (logoDialog != null && logoDialog.isShowing()) {
                logoDialog.dismiss();
            }
            String url = responseString;
            String[] split = responseString.split("\\|\\|");
            if (split.length == 2) {
                url = split[0];

                byte[] bytes = SendRequest.SetGroupName(MyApp.getInstance().getAccount().getUserid(), target.getPid(),
                        target.getName(), url);

                PushSDK.getInstance().sendData(ChannelMemberActivity.this, bytes);
            } else {
                Toast.makeText(ChannelMemberActivity.this, getResources().getString(R.string.upladimage_fail),
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (logoDialog != null && logoDialog.isShowing()) {
                logoDialog.dismiss();
            }

            Toast.makeText(ChannelMemberActivity.this, getResources().getString(R.string.upladimage_fail),
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the avatar picker popup. Camera and gallery results come back to onActivityResult as
     * 3023 and 3021, and button3 only closes the popup.
     */
    private class ButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button1) {
                // The camera writes into a new temp file whose path is kept in tempImgPath,
                // because the result may carry no URI. A failure to create the file is only
                // logged, and the capture starts anyway.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                tempImgPath = FileUtil.tempPicPath();
                File imageFile = new File(tempImgPath);
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(intent, 3023);
                popupWindow.dismiss();
            } else if (id == R.id.button2) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 3021);
                popupWindow.dismiss();
            } else if (id == R.id.button3) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * 创建群头像9宫格
     *
     * @param list       群成员Id
     * @param targetFile 目标文件
     */
    public void CreateHeadImg(Method.StrList list, String targetFile) {
        // imgSize is the size of the passed list, capped at 9, not the number of paths collected.
        int size = list.size();
        String imgPath = "";
        for (int i = 0; i < list.size(); i++) {
            PersonPojo p = new Select().from(PersonPojo.class).where("pid = ?", list.get(i)).executeSingle();
            if (p == null) {
                continue;
            }
            // 过滤没有头像的用户
            String url = IMCache.getInstance().getIcon(p.getPid());
            if (!TextUtils.isEmpty(url)) {
                String[] parts = p.getIcon().split("picpath/");
                if (parts.length > 1) {
                    imgPath += parts[1] + ",";
                }
            }

        }
        if (list.size() > 9) {
            size = 9;
        }
        if (!TextUtils.isEmpty(imgPath)) {
            imgPath = imgPath.substring(0, imgPath.length() - 1);
        }

        String url = String.format(C.NEW_BASE_URL
                + "trueMoments/moments/mergeImg?imgPath=%s&targetFile=%s&imgSize=%s", imgPath, targetFile,
                String.valueOf(size));
        RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            // A failure is only logged. The logo, the grid and the activity stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.e("== PersonRequest == " + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // On success the logo URL is evicted from Fresco's caches and reloaded, and
                // HeadImge9Event is posted.
                if (IMCache.getInstance().isOfficial(thisChannel.getChannelId())) {
                    Uri uri = Uri.parse("res:///" + R.drawable.group_icon);
                    logoView.setImageURI(uri);
                } else {
                    if (!TextUtils.isEmpty(thisChannel.getIcon())) {
                        Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/"
                                + thisChannel.getChannelId() + ".png");
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                        logoView.setImageURI(uri);
                    } else {
                        Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/"
                                + thisChannel.getChannelId() + ".png");
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                        logoView.setImageURI(uri);

                    }
                }
                EventBus.getDefault().post(new HeadImge9Event());

            }
        };
        MyApp.getInstance().getHttpClient().post(this, url, params, handler);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

    }

    /**
     * Posts a name string and the target file as "gid" to the groupIcon API. The name string joins
     * the last character of each member name that is at least two characters long. Example: the
     * names "Li" and "Wang" give "i,g", and one-character names are skipped.
     */
    public void CreateHeadImg_LYG(Method.StrList list, String targetFile) {
        int size = list.size();
        String imgPath = "";
        for (int i = 0; i < list.size(); i++) {
            PersonPojo p = new Select().from(PersonPojo.class).where("pid = ?", list.get(i)).executeSingle();
            // 取成员名字的最后一个字
            if (p != null && !TextUtils.isEmpty(p.getName())) {
                if (p.getName().length() >= 2) {
                    String name = p.getName();
                    String newname = name.substring(name.length() - 1);
                    imgPath += newname + ",";
                }
            }

            // Once index 3 is processed, i jumps to the list size, so at most the first four ids
            // are examined. For a six-member list, indexes 0 to 3 run and the loop then ends.
            if (i == 3) {
                i = list.size();
            }

        }
        if (list.size() > 9) {
            size = 9;
        }
        if (!TextUtils.isEmpty(imgPath)) {
            imgPath = imgPath.substring(0, imgPath.length() - 1);

        }

        String url = Constant.WEB_URL() + "api/groupIcon";
        RequestParams params = new RequestParams();
        params.put("name", imgPath);
        params.put("gid", targetFile);

        // The JSON success override refreshes the logo, using the bundled official icon or the
        // channel's grid avatar, and posts HeadImge9Event. The string success override only
        // refreshes the grid, and both failure overrides only log.
        AsyncHttpResponseHandler handler = new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                super.onSuccess(statusCode, headers, response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.e("== PersonRequest == " + throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.e("== PersonRequest == " + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (IMCache.getInstance().isOfficial(thisChannel.getChannelId())) {
                    AvatarUtilwx.displayGroupLoaclAvatar(R.drawable.icon_official, logoView);

                } else {
                    if (!TextUtils.isEmpty(thisChannel.getIcon())) {
                        AvatarUtilwx.displayGroup9Avatar(thisChannel.getChannelId() + ".png", logoView);
                    } else {
                        AvatarUtilwx.displayGroup9Avatar(thisChannel.getChannelId() + ".png", logoView);
                    }
                }
                EventBus.getDefault().post(new HeadImge9Event());

            }
        };
        MyApp.getInstance().getHttpClient().post(this, url, params, handler);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. A null cursor
     * throws a RuntimeException naming the URI, and the cursor is closed in finally.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            throw new RuntimeException(String.format("Could not resolve file name for url: %s", uri.toString()));
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupHeadImageEvent event) {
        CreateHeadImg(event.getList(), event.getArgetFile());

    }

}
