/*
 * Lists the members of one department, or every employee when opened in selection mode, and lets
 * the user search them, jump by letter, open a person's details, step into a sub-department, or
 * check people and copy them into the phone's contacts. onCreate reads the "contact_type" and
 * "obj" extras, builds the main adapter, shows a waiting dialog and runs loadEmps() on the app
 * executor; that method fills the adapter off the main thread and then sets up the side bar, right
 * button and tabs on the UI thread. Typing in the search box runs loadEmps(String) as an async
 * task that swaps in a new adapter, and clearing the box rebuilds one from sourcePojo. Importing
 * passes checked rows to a worker thread, which posts what codes 0, 1 or 3 to handler, so
 * handleMessage shows progress and toasts on the main thread. The adapter field is replaced by
 * searches, and the click handlers read whichever adapter is current.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.adapter.EmpsAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpResult;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondDepartActivity extends BaseActivity implements
        ConfigureTitleBar, AdapterView.OnItemClickListener, View.OnClickListener,
        Handler.Callback {

    /**
     * Read once from app resources when the class is initialized, with the count placed between
     * the two strings; format with 3 gives the selected text, then "3", then the contacts text.
     */
    private static final String CHOOSE_FORMAT_CONTACTS = MyApp.getContext().getResources().getString(R.string.selected)+"%s" +MyApp.getContext().getResources().getString(R.string.glxr);

    /**
     * True only when the "contact_type" extra is 1: rows can be checked, a count bar and import
     * button are shown, and the right button becomes select all or none.
     */
    private boolean isChecked;
    /**
     * Waiting dialog shown in onCreate before the background load and dismissed from the UI-thread
     * part of loadEmps().
     */
    private Dialog dialog;
    /**
     * Current list adapter; afterTextChanged and the search task replace it, so code that runs
     * later must read the field rather than keep a reference.
     */
    private EmpsAdapter adapter;

    private EditText searchEdit;
    // 右侧索引栏
    private ListSideBar listSideBar;
    // 中间提示字母
    private TextView fastPosition;
    /**
     * Built in onCreate with this activity as callback, so codes posted from the import thread are
     * handled by handleMessage on the thread that created it.
     */
    private Handler handler;
    private ListView lv;
    private LinearLayout rootView;
    private TextView textInfoView;
    private Button rightBtn;

    /**
     * Created only for version type 5 outside selection mode; otherwise it stays null and
     * tabChange must not run.
     */
    private Button[] tabs;
    /**
     * Holds the department leaders shown by the third tab; like tabs, it exists only for version
     * type 5 outside selection mode.
     */
    private EmpsAdapter leadAdapter;

    /**
     * Unfiltered rows from the last full load; used to rebuild the list when the search box is
     * cleared and to collect checked people while the box is empty.
     */
    private List<EmpRow> sourcePojo = new ArrayList<>();


    /**
     * Department row passed in as "obj"; its depart id scopes the queries and its name is the bar
     * title and the group name given to the detail page.
     */
    private EmpRow emprow;

    private LinearLayout tztx_layout;// 传真电话
    private TextView fax;
    private TextView phone;

    /**
     * Maps a row's uname to the key looked up in OnlineCache; a row whose key has no cached
     * terminal counts as offline when ordering.
     */
    private Map<String, String> uNameMap;

    @Override
    public String getBarTitle() {
        // Falls back to "联系人" when the department row has an empty or null name.
        String title = emprow.getName();
        if (TextUtils.isEmpty(title)) title = "联系人";
        return title;
    }

    private BroadcastReceiver OnlineCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the rows so online markers change; rows are not reordered until the
            // list is loaded again.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Clear button for the search box, visible only while the box holds text.
     */
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLightBg = true;
        // Themes apply only if set before setContentView, so this comes first; bg_mode 0 or no
        // saved value selects the light theme, and any other value selects the dark one.
        if (Constant.getValue("THEME", 0) == 1) {
            isLightBg = getSharedPreferences("oa_preference", Context.MODE_PRIVATE).getInt("bg_mode", 0) == 0;
            if(isLightBg){
                setTheme(R.style.oa_AppLignBaseTheme);
            }else {
                setTheme(R.style.oa_AppDarkBaseTheme);
            }

        }

        setContentView(R.layout.activity_second_contact);
        rootView = (LinearLayout) findViewById(R.id.root);

        View searchLayout = findViewById(R.id.search_layout);
        searchLayout.setBackgroundColor(Color.parseColor("#00000000"));

        rightBtn = (Button) findViewById(R.id.btn_right);

        // 在线更新的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("im_online_msg");
        // Registered for the whole life of the activity and unregistered in onDestroy.
        this.registerReceiver(OnlineCast, filter);


        // 用户名映射，用于查询在线状态
        uNameMap = IMCache.getInstance().getUNameMap();

        handler = new Handler(this);

        // 获取传进来的数据：一种是联系人通过页面进来，一种是超融层直接进来选择
        int dataInt = getIntent().getIntExtra("contact_type", 0);
        // Selection mode starts the counter at 0 and wires btn_1 to the import flow in onClick.
        if (dataInt == 1) {
            isChecked = true;
            // 显示下面布局,用来显示选中数量的
            findViewById(R.id.frame).setVisibility(View.VISIBLE);
            textInfoView = (TextView) findViewById(R.id.text_info);
            textInfoView.setText(String.format(CHOOSE_FORMAT_CONTACTS, 0));
            findViewById(R.id.btn_1).setOnClickListener(this);
        } else {
            isChecked = false;
        }

        searchEdit = (EditText) findViewById(R.id.cit_search);
        iv_clear = (ImageView) findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);

        listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);
        listSideBar.setGroup(1);
        fastPosition = (TextView) findViewById(R.id.fast_position);
        listSideBar.setVisibility(View.VISIBLE);
        listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());

        lv = (ListView) findViewById(android.R.id.list);

        emprow = (EmpRow) getIntent().getSerializableExtra("obj");
        // With the depart id cleared, a search in selection mode passes null as the department to
        // findEmployeeAndDep; the full load does not use it because it calls findAllEmployee.
        if (isChecked) {
            emprow.setDepartId(null);
        }

        adapter = new EmpsAdapter(this, true, isChecked, false);
        lv.setAdapter(adapter);

        // Version type 5 outside selection mode shows a three-tab bar; the buttons map to tabs 0,
        // 1 and 2 in onClick.
        if (MyApp.getInstance().getVersionType() == 5 && !isChecked) {
            findViewById(R.id.main).setVisibility(View.VISIBLE);
            tabs = new Button[3];
            tabs[0] = (Button) findViewById(R.id.button1);
            tabs[1] = (Button) findViewById(R.id.button2);
            tabs[2] = (Button) findViewById(R.id.button3);

            for (Button button : tabs) {
                button.setOnClickListener(this);
            }
            leadAdapter = new EmpsAdapter(this, false, false, false);
        }

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text starts a background query and shows the clear button; empty text
                // puts back a fresh adapter holding sourcePojo and hides the button.
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    loadEmps(searchEdit.getText().toString());
                    iv_clear.setVisibility(View.VISIBLE);
                } else {

                    adapter = new EmpsAdapter(SecondDepartActivity.this, false, isChecked, false);
                    adapter.addAll(sourcePojo);
                    lv.setAdapter(adapter);
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });

        // 传真电话
        tztx_layout = (LinearLayout) findViewById(R.id.tztx_layout);
        fax = (TextView) findViewById(R.id.fax);
        phone = (TextView) findViewById(R.id.phone);
        // Shown only when the FAX setting is 1 and the department has a fax or a phone value; any
        // exception while filling the texts hides the block.
        if (Constant.getValue("FAX", 0) == 1) {
            try {
                if (!TextUtils.isEmpty(emprow.getFaxDepart()) || !TextUtils.isEmpty(emprow.getPhoneDepart())) {
                    tztx_layout.setVisibility(View.VISIBLE);
                    fax.setText("传真：" + emprow.getFaxDepart());
                    phone.setText("电话：" + emprow.getPhoneDepart());
                }
            } catch (Exception e) {
                tztx_layout.setVisibility(View.GONE);
            }

        }

        // 判断主题皮肤是深色还是浅色
        if (Constant.getValue("THEME", 0) == 1) {
            changeBgColor();
        }


        lv.setOnItemClickListener(this);

        // Shown before the load starts so the user sees progress; loadEmps() dismisses it on the
        // UI thread after the rows are added.
        dialog = new TwDialogBuilder(this).setTitle(R.string.attention).setMessage("正在查询中，请稍后").setRotate().create();
        dialog.show();
        // The department query runs on the executor to keep it off the main thread; loadEmps()
        // hands its view work back through runOnUiThread.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                loadEmps();
            }
        });


    }

    /**
     * Chooses the background, bar colour and back-button drawable from bg_mode: 0 is light, any
     * other value is dark. It runs only when the THEME setting is 1, matching the theme chosen in
     * onCreate.
     */
    private void changeBgColor(){


        if(getSharedPreferences("oa_preference", Context.MODE_PRIVATE).getInt("bg_mode", 0) == 0){
            rootView.setBackgroundResource(R.drawable.home_bg);
            findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#3675F3"));
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn);
        }else {
            rootView.setBackgroundResource(R.drawable.home_bg_1);
            findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#001830"));
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn_dark);
        }
    }


    /**
     * Asks for confirmation; cancel does nothing. On OK a worker thread posts 0 to show progress,
     * then 1 or 3 depending on batchToLocal's result, so handleMessage receives them in that
     * order.
     */
    private void importContact(final List<ContactModel> contacts) {
        new TwDialogBuilder(this).setTitle(R.string.attention).setMessage(R.string.import_contacts).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // 在子线程帮忙导进手机并刷新
                MyApp.getInstance().getExcutorService().execute(new Runnable() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);

                        if (ContactModel.batchToLocal(contacts, SecondDepartActivity.this)) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                });

            }
        }).setNegativeButton(R.string.cancel, null).create().show();
    }


    /**
     * Written on the executor thread by loadEmps() and read later on the UI thread by its
     * runnable, by showData() and by the right-button logic.
     */
    EmpResult result = null;

    /**
     * 加载数据，保存到adapter
     */
    private void loadEmps() {
        // Selection mode lists every employee; otherwise only the second level under this
        // department, and result.getType() decides how that level is shown.
        if (isChecked) {
            result = DepartPojo.findAllEmployee();
        } else {
            result = DepartPojo.findEmployeeSecond(emprow.getDepartId());
        }

        sourcePojo = result.getRows();
        // 打开排序开关时优先显示在线人员
        if (MyApp.getInstance().getShowOrder()) {
            List<EmpRow> rows = result.getRows();
            // 冒泡排序，交换离线人员的位置
            sourcePojo = result.getRows();
            // The first pass walks j from the end down to i and swaps rows j and j+1 whenever row j
            // has no cached terminal and row j+1 has one. It stops early after a pass with no swap.
            for (int i = 0; i < rows.size(); i++) {
                boolean flag = false;//用来判断是否有位置交换，如果没有那么已经是有序了

                for (int j = rows.size() - 2; j >= i; j--) {//注意这里从i开始往后比较，因为有i个数已经有序了

                    String unmame2 = uNameMap.get(rows.get(j).getUname());
                    Method.TerminalType terminal2 = OnlineCache.getInstance().getCache(unmame2);

                    String unmame1 = uNameMap.get(rows.get(j + 1).getUname());
                    Method.TerminalType terminal1 = OnlineCache.getInstance().getCache(unmame1);

                    if (terminal2 == null && terminal1 != null) {//离线交换位置
                        EmpRow temp = rows.get(j + 1);
                        rows.set(j + 1, rows.get(j));
                        rows.set(j, temp);
                        flag = true;
                    }
                }
                if (!flag) break;
            }
            // If the cache has not changed since the first pass, no offline row sits directly
            // before an online one, so the i = 0 pass swaps nothing and breaks at once.
            List<EmpRow> lastResult = result.getRows();
            // 再次确认在线人员排在离线人员之前
            for (int i = 0; i < rows.size(); i++) {
                boolean flag = false;//用来判断是否有位置交换，如果没有那么已经是有序了

                // The second pass reads from rows and writes into lastResult. Each row at j with no
                // cached terminal is moved one place toward the end when row j+1 has one.
                for (int j = rows.size() - 2; j >= i; j--) {//注意这里从i开始往后比较，因为有i个数已经有序了

                    String unmame2 = uNameMap.get(rows.get(j).getUname());
                    Method.TerminalType terminal2 = OnlineCache.getInstance().getCache(unmame2);

                    Method.TerminalType terminal3 = OnlineCache.getInstance().getCache(uNameMap.get(rows.get(j + 1).getUname()));
                    if (terminal2 == null && terminal3 != null) {//离线交换位置
                        EmpRow temp = rows.get(j + 1);
                        lastResult.set(j + 1, rows.get(j));
                        lastResult.set(j, temp);
                        flag = true;
                    }
                }
                if (!flag) break;
            }
            List<EmpRow> lastResult2 = new ArrayList<>();
            // The list is copied in order, so online rows stay first. For example, [A, B, C] stays
            // [A, B, C].
            for (int i = 0; i < lastResult.size(); i++) {
                lastResult2.add(lastResult.get(i));
            }
            // The adapter is filled here on the executor thread; nothing is drawn until the notify
            // calls in the UI runnable below.
            adapter.addAll(lastResult2);
        } else {
            adapter.addAll(result.getRows());
        }
        // Runs once on the full set of rows; the selection branch below then uses
        // notifyDataSetChangedWithoutCalc.
        adapter.calc();

        // Dialog, side bar, button and tab changes touch views, so they are posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // 判断联系人和全本
                if (isChecked) {
                    // Selection mode always shows the letter index with side bar group 2, whatever
                    // the result type.
                    adapter.showAlpha(true);
                    listSideBar.setGroup(2);
                    listSideBar.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChangedWithoutCalc();
                } else {
                    // The label names the other sort mode, and it stays empty for result type 1;
                    // the sort button's handler returns early while its text is empty, so no
                    // toggle is offered there.
                    String btnText = "";
                    if ("1".equals(MyApp.getInstance().getSortKey())) {

                        if (result != null && result.getType() != 1) {
                            btnText = getString(R.string.department);
                        }
                    } else {
                        if (result != null
                                && result.getType() != 1) {
                            btnText = getString(R.string.pinyin);
                        }
                    }
                    rightBtn.setText(btnText);

                    // 超融层需要自己处理
                    if (MyApp.getInstance().getVersionType() == 5) {
                        if (SecondDepartActivity.this.result
                                .getType() == 1) {
                            findViewById(R.id.main).setVisibility(View.GONE);

                        }

                        leadAdapter.addAll(DepartPojo
                                .findAllLeader(emprow.getDepartId()));
                        tabChange(0);
                    } else {
                        showData();
                    }
                }

            }
        });

    }


    /**
     * Sets the letter index from the result type: type 0 uses group 2 with letters shown, type 1
     * hides the bar and letters, and other types show both. The sort key then overrides this: any
     * value other than "1" hides letters, bar and bubble, so type 0 with key "0" ends up with no
     * index.
     */
    private void showData() {
        if (result.getType() == 0) {
            listSideBar.setGroup(2);
            listSideBar.setVisibility(View.VISIBLE);
            adapter.showAlpha(true);
        } else if (result.getType() == 1) {// 处理全本第二层
            listSideBar.setGroup(1);
            listSideBar.setVisibility(View.GONE);
            adapter.showAlpha(false);
        } else {
            adapter.showAlpha(true);
            listSideBar.setVisibility(View.VISIBLE);
        }

        // 设置显示拼音
        if ("1".equals(MyApp.getInstance().getSortKey())) {
            fastPosition.setVisibility(View.VISIBLE);
        } else {
            adapter.showAlpha(false);
            listSideBar.setVisibility(View.GONE);
            fastPosition.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    private void tabChange(int index) {
        // A tap on the tab that is already selected does nothing; the first call passes because
        // index starts at -1.
        if (this.index == index) {
            return;
        }

        // Marks the chosen tab selected with white text, resets the others to dark text, and calls
        // showData(int) only for the chosen one.
        for (int i = 0; i < tabs.length; i++) {
            if (index == i) {
                this.index = index;
                tabs[i].setSelected(true);
                tabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                showData(i);
            } else {
                tabs[i].setSelected(false);
                tabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
            }
        }
    }

    /**
     * Selected tab; -1 means none yet.
     */
    private int index = -1;

    @Override
    public BarItem getLeft() {
        BarItem barItem = new BarItem();
        barItem.drawable = R.drawable.back;
        barItem.listener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The keyboard is hidden before finish so it does not stay open after the screen
                // closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                finish();
            }
        };
        return barItem;
    }

    /**
     * Empty or whitespace-only search text scans sourcePojo, so checks made before a search still
     * count. Otherwise only the rows in the current search adapter are scanned. Each checked row
     * is mapped to a ContactModel with its name, post, phone numbers and IM icon.
     */
    public List<ContactModel> getCheckedContacts() {
        List<ContactModel> contacts = new ArrayList<ContactModel>();

        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            for (EmpRow emp : sourcePojo) {
                if (emp.isCheckd()) {
                    ContactModel con = new ContactModel();
                    con.setPname(emp.getName());
                    con.setPpost(emp.getSubtitle());
                    con.setEmployeehomephone(emp.getHomephone());
                    con.setUname(emp.getUname());
                    con.setPofficenumber(emp.getOfficephone());
                    con.setPphonenumber_1(emp.getMobile1());
                    con.setPphonenumber_2(emp.getMobileshort1());
                    con.setLiantong(emp.getMobile2());
                    con.setLiantongshort(emp.getMobileshort2());
                    con.setIcon(IMCache.getInstance().getIcon(emp.getUname()));
                    contacts.add(con);
                }
            }
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                EmpRow emp = adapter.getItem(i);
                if (emp.isCheckd()) {
                    ContactModel con = new ContactModel();
                    con.setPname(emp.getName());
                    con.setPpost(emp.getSubtitle());
                    con.setEmployeehomephone(emp.getHomephone());
                    con.setUname(emp.getUname());
                    con.setPofficenumber(emp.getOfficephone());
                    con.setPphonenumber_1(emp.getMobile1());
                    con.setPphonenumber_2(emp.getMobileshort1());
                    con.setLiantong(emp.getMobile2());
                    con.setLiantongshort(emp.getMobileshort2());
                    con.setIcon(IMCache.getInstance().getIcon(emp.getUname()));
                    contacts.add(con);
                }
            }
        }

        return contacts;
    }

    @Override
    public BarItem getRight() {
        // Version type 5 gets no right button; its tabs take that role.
        if (MyApp.getInstance().getVersionType() == 5) {
            return null;
        }

        // In selection mode the button toggles between checking and unchecking all rows, then
        // refreshes the count bar from getCheckedContacts.
        if (isChecked) {
            BarItem barItem = new BarItem();
            barItem.title = getString(R.string.sel_all);
            barItem.listener = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Button text "select all" checks everything and switches the text. Any other
                    // text unchecks and switches the text back.
                    if (getString(R.string.sel_all).equals(
                            rightBtn.getText().toString())) {
                        rightBtn.setText(getString(R.string.sel_noall));
                        adapter.allCheck();
                    } else {
                        rightBtn.setText(getString(R.string.sel_all));
                        adapter.allUnCheck();
                    }
                    // 传入刷新下面的选中人员个数的
                    textInfoView.setText(String.format(CHOOSE_FORMAT_CONTACTS,
                            getCheckedContacts().size()));
                }
            };

            return barItem;
        } else {
            BarItem barItem = new BarItem();
            if ("1".equals(MyApp.getInstance().getSortKey())) {
                barItem.title = getString(R.string.department);
            } else {
                barItem.title = getString(R.string.pinyin);
            }
            // Flips the app-wide sort key between "1" and "0", relabels the button with the other
            // mode and reapplies showData.
            barItem.listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(rightBtn.getText())) {
                        return;
                    }
                    if ("1".equals(MyApp.getInstance().getSortKey())) {
                        MyApp.getInstance().setSortKey("0");
                        rightBtn.setText(getString(R.string.pinyin));
                    } else {
                        MyApp.getInstance().setSortKey("1");
                        rightBtn.setText(getString(R.string.department));
                    }
                    showData();
                }

            };
            return barItem;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes: 0 opens an indeterminate progress dialog, 1 closes it with a success toast, 2
        // asks the user to pick someone, and 3 closes it with a failure toast. Exceptions from
        // dismiss are ignored. Case 3 falls into default, which only breaks.
        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(this, "",
                        getString(R.string.importing), true);
                break;
            case 1:
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(this, getString(R.string.importsuccess),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.sel_person),
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(this, getString(R.string.importfail),
                        Toast.LENGTH_SHORT).show();
            default:
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Setting empty text fires afterTextChanged, which restores the full list. getCurrentFocus
        // can be null, and the catch covers that and any other failure while hiding the keyboard.
        if (v.getId() == R.id.cit_search_delete) {
            searchEdit.setText("");
            try {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.button1) {
            tabChange(0);
        } else if (v.getId() == R.id.button2) {
            tabChange(1);
        } else if (v.getId() == R.id.button3) {
            tabChange(2);
        } else if (v.getId() == R.id.btn_1) {
            List<ContactModel> contacts = getCheckedContacts();

            if (contacts != null && contacts.size() > 0) {
                importContact(contacts);

            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        EmpRow emp = (EmpRow) parent.getItemAtPosition(position);

        // Type 0 rows are people and type 1 rows are sub-departments; other types do nothing.
        if (emp.getType() == 0) {
            if (isChecked) {
                // 权限控制
                if (!"tzhlq".equals(MyApp.getInstance().getCustomizedID())) {
                    int i = getLevel(emp.getUuId());
                    if (i != 0) {
                        ToastUtil.showMessage(this, "您没有权限操作！");
                        return;
                    }
                }
                if (emp.isCheckd()) {
                    emp.setCheckd(false);
                } else {
                    emp.setCheckd(true);
                }

                adapter.notifyDataSetChanged();

                // The right button reads "unselect all" while anything is checked and "select all"
                // when the count is 0. The count text uses getCheckedContacts, which follows the
                // search state.
                if(adapter.getCheckedContacts()==0){
                    rightBtn.setText(getString(R.string.sel_all));
                }else {
                    rightBtn.setText(getString(R.string.sel_noall));
                }
                textInfoView.setText(String.format(CHOOSE_FORMAT_CONTACTS,
                        getCheckedContacts().size()));

            } else {


                ContactModel con = new ContactModel();
                con.setPname(emp.getName());
                con.setPpost(emp.getSubtitle());
                // 岗位取 / 之前的部分
                if ("ggtx".equals(MyApp.getInstance().getCustomizedID()) && !TextUtils.isEmpty(emp.getSubtitle()) && emp.getSubtitle().contains("/")) {
                    con.setPpost(emp.getSubtitle().split("/")[0]);
                }
                con.setEmployeehomephone(emp.getHomephone());
                con.setUname(emp.getUname());
                con.setPofficenumber(emp.getOfficephone());
                con.setPphonenumber_1(emp.getMobile1());
                con.setPphonenumber_2(emp.getMobileshort1());
                con.setLiantong(emp.getMobile2());
                con.setLiantongshort(emp.getMobileshort2());
                con.setEmployeetelecomphone(emp.getMobile3());
                con.setEmployeetelecomphoneshort(emp.getMobileshort3());
                // Under "tzhlq" the group name is the row's group id, then "->", then the
                // department name; otherwise it is just the department name.
                if ("tzhlq".equals(MyApp.getInstance().getCustomizedID())) {
                    con.setPgroupname(emp.getGroupId() + "->" + emprow.getName());
                } else {
                    con.setPgroupname(emprow.getName());
                }
                con.setPsecgroupname(emp.getDepartId());
                con.setEmail(emp.getMail());
                con.setLevel(emp.getLevel());
                con.setOtherdepartId(emp.getOtherDeptIds());
                con.setR(emp.getR());
                Intent intent = new Intent(this, ContactDetailActivity.class);

                intent.putExtra("obj", con);
                intent.putExtra("showChatBotton", true);

                startActivity(intent);
            }
        } else if (emp.getType() == 1) {

            // Opens this same screen for the sub-department and passes the selection mode on, so
            // checking works one level down as well.
            Intent intent = new Intent(this, SecondDepartActivity.class);
            if (isChecked) {
                intent.putExtra("contact_type", 1);
            }

            intent.putExtra("obj", emp);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (OnlineCast != null) {
            // Pairs with registerReceiver in onCreate so the receiver does not outlive the
            // activity.
            unregisterReceiver(OnlineCast);
        }

    }

    /**
     * Connects the letter side bar to the list: the bubble shows the touched letter and the list
     * jumps to the first row under it.
     */
    private class OnTouchingLetterChangedListenerImpl implements
            ListSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchOver() {
            fastPosition.setText("");
            // INVISIBLE keeps the bubble's layout space while hiding it.
            fastPosition.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTouchingLetterChanged(String alpha) {
            fastPosition.setText(alpha);
            fastPosition.setVisibility(View.VISIBLE);
            // 该字母首次出现的位置
            int firstPosition = adapter.scrollToString(alpha);
            // A negative position means no row starts with that letter, and the list stays where
            // it is.
            if (firstPosition >= 0) {
                lv.setSelectionFromTop(firstPosition, 0);
            }
        }
    }

    /**
     * Tab 0 shows the main list without letters, and tab 1 shows it with the letter bar; both put
     * the main adapter back. Tab 2 shows the leaders and returns early, before the main adapter is
     * restored. Java matches case 2 even though it comes after default.
     */
    private void showData(int tabIndex) {
        switch (tabIndex) {
            case 0:
                adapter.showAlpha(false);
                listSideBar.setVisibility(View.GONE);
                fastPosition.setVisibility(View.GONE);

                break;
            default:
                fastPosition.setVisibility(View.VISIBLE);
                listSideBar.setVisibility(View.VISIBLE);
                adapter.showAlpha(true);
                break;
            case 2:
                listSideBar.setVisibility(View.GONE);
                fastPosition.setVisibility(View.GONE);
                lv.setAdapter(leadAdapter);
                leadAdapter.notifyDataSetChanged();
                return;
        }
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // 查询详情
    private void loadEmps(final String queryStr) {
        // Each query builds a fresh adapter with the last flag set to true and replaces the
        // current one when the result arrives and its query still matches the search box.
        new ExpandAsyncTask<Object, Void, List<EmpRow>>() {

            @Override
            protected List<EmpRow> doInBackground(Object... params) {
                return DepartPojo
                        .findEmployeeAndDep(emprow.getDepartId(), queryStr);
            }

            @Override
            protected void onPostExecute(List<EmpRow> result) {
                // A result whose query no longer matches the box is dropped, so a slow older query
                // cannot replace the results of a newer one.
                if (!queryStr.equals(searchEdit.getText().toString())) return;
                adapter = new EmpsAdapter(SecondDepartActivity.this, false,
                        isChecked, true);
                adapter.addAll(result);
                lv.setAdapter(adapter);
            }
        }.executeExpand();

    }



    private Context getContext() {
        return this;
    }

    /**
     * Returns 0 when the person may be checked and 1 when not. It also returns 0 for an empty uid,
     * for customized ids "tzhlq" and "zwtx", when no local EmployeePojo matches the uuid and the
     * account's cid and vid, and when the account has no levels.
     */
    public int getLevel(String uid) {
        if (TextUtils.isEmpty(uid)) return 0;
        if ("tzhlq".equals(MyApp.getInstance().getCustomizedID())) {
            return 0;
        }
        if ("zwtx".equals(MyApp.getInstance().getCustomizedID())) {
            return 0;
        }
        EmployeePojo employee = new Select().from(EmployeePojo.class).where("uuid=? and cid=? and vid=?", uid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
        if (employee == null) return 0;
        int level = 0;//有权限
        if (!TextUtils.isEmpty(MyApp.getInstance().getAccount().getLevels())) {//我有职务级别
            // Levels are compared as strings: with "3,5" and employee level 5, "3" sets 1 and then
            // "5" returns 0; with employee level 7 the result is 1. A space after a comma, as in
            // "3, 5", keeps " 5" from matching.
            if (MyApp.getInstance().getAccount().getLevels().indexOf(",") != -1) {//我是多个职务级别
                String[] te = MyApp.getInstance().getAccount().getLevels().split(",");
                for (String s : te) {
                    String employeeLevel = String.valueOf(employee.getLevel());
                    if (s.equals(employeeLevel)) {
                        return 0;
                    } else {
                        level = 1;
                    }
                }
            } else {
                // A single account level must equal the employee's level exactly; otherwise the
                // result is 1.
                if (MyApp.getInstance().getAccount().getLevels().equals(String.valueOf(employee.getLevel()))) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
        return level;
    }


}
