/*
 * Runs a two-tab contacts screen: tab 0 is a dialer whose shared list shows the recent call log
 * or, once digits are typed, matching employees, and tab 1 lists local contacts with a letter side
 * bar and a text search. The segment bar's item id indexes the views list directly and is stored
 * in lastIndex, which decides whether search text reloads the local list. Setup runs in lifecycle
 * order: onCreate builds the keypad and call-log adapters, onCreateView inflates and wires the
 * views, and onActivityCreated loads contacts and attaches the search watcher. While resumed, the
 * fragment registers itself as the host activity's operation, exposing showOrHideKeyBoard and
 * canBack.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog.Calls;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.MainTabActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.adapter.KeyboardAdapter;
import cn.com.quarelor.ldbook.adapter.LocalContactAdapter;
import cn.com.quarelor.ldbook.adapter.TelepRecordAdapter;
import cn.com.quarelor.ldbook.adapter.TelepSearchContactAdapter;
import cn.com.quarelor.ldbook.model.Call;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.KeyBoard;
import cn.com.quarelor.ldbook.model.KeyBoardOperation;
import cn.com.quarelor.ldbook.model.TelepSearchContact;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.ldbook.widget.ListSideBar.OnTouchingLetterChangedListener;
import cn.com.quarelor.ldbook.widget.SegmentBar;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * 通讯录栏目
 */
public class MyContactsFragment extends Fragment implements
        AdapterView.OnItemClickListener, OnClickListener,KeyBoardOperation {

    /**
     * Supplies the keypad grid; each item is a KeyBoard whose key is appended to the typed number
     * on tap.
     */
    private KeyboardAdapter keyAdapter;

    /**
     * One list serves both the call log and the number-search results; setDaileList and
     * setSearchTelepPerson swap its adapter and item click listener.
     */
    private ListView tRecordView;

    private ImageView searchImageView;

    private EditText searchEditText;

    private Button phoneDel;

    /**
     * Holds the typed digits, and tapping it dials them through onClick.
     */
    private TextView phoneView;

    /**
     * Overlay that shows the letter currently touched on the side bar.
     */
    private TextView fastPosition;

    private ListView localListView;

    private ListSideBar listSideBar;

    /**
     * Index 0 is the call view and index 1 the local view, so a segment id outside 0..1 would fail
     * in the bar listener.
     */
    private List<View> views;

    private View searchView;

    private View callView;

    private View localView;

    /**
     * Panel toggled by showOrHideKeyBoard and hidden by scrolling or tapping the call list; its
     * visibility is what canBack reports.
     */
    private View inputView;

    private String searchString;// 输入的搜索内容

    private LocalContactAdapter localContactAdapter;

    /**
     * Replaced, not just refilled, on every load, so the click handlers always read the list
     * behind the current adapter.
     */
    private List<ContactModel> loacl_contact_list = new ArrayList<ContactModel>();// 本地联系人列表

    private TelepRecordAdapter tRecordAdapter;

    private TelepSearchContactAdapter telepSearchContactAdapter;

    /**
     * Only its size is read; more than one entry hides the search bar on the local tab.
     */
    private List contactVersionList = new ArrayList();

    /**
     * Last selected tab id, starting at 0; a value of 1 makes search text reload the local contact
     * list.
     */
    private int lastIndex;

    /**
     * Runs after onCreateView, so every view field is already bound when contacts load and the
     * watcher is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLocalContactList();
        setSearchPart();
        inputView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Delete removes the last digit, then either searches again or falls back to the call log.
        // Example: "123" becomes "12" and searches "12"; "1" becomes "" and restores the call log.
        if (R.id.btn_del == v.getId()) {
            String text = phoneView.getText().toString();
            if (TextUtils.isEmpty(text)) {
                setDaileList();
            } else {
                // Safe to cut one character here because the empty case was handled above.
                text = text.substring(0, text.length() - 1);
                phoneView.setText(text);
                if (text.length() > 0) {
                    setSearchTelepPerson(text);
                } else {
                    setDaileList();

                }
            }
        } else if (R.id.phone == v.getId()) {
            if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                // ACTION_CALL places the call directly rather than opening the dialer, and only
                // when digits are present.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phoneView.getText().toString())));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keyAdapter = new KeyboardAdapter(getActivity());
        // With version type 5 the call log is not queried, so the list starts empty.
        if (MyApp.getInstance().getVersionType() != 5) {
            tRecordAdapter = new TelepRecordAdapter(getActivity(),
                    lookupTelepRecord(getActivity()), new Handler());
        } else {
            tRecordAdapter = new TelepRecordAdapter(getActivity(),
                    new ArrayList<Call>(), new Handler());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts, null);
        views = new ArrayList<View>();
        SegmentBar bar = (SegmentBar) view.findViewById(R.id.ll_segment_bar);
        bar.setValue(getActivity(), getActivity().getResources().getStringArray(
                R.array.my_contacts_tabs));
        // Selects tab 0 before the change listener exists; the call at the end repeats this once
        // the listener is attached.
        bar.setDefaultBarItem(0);

        searchView = view.findViewById(R.id.search_layout);
        tRecordView = (ListView) view.findViewById(R.id.phone_record);
        searchImageView = (ImageView) view.findViewById(R.id.cit_search_delete);
        searchEditText = (EditText) view.findViewById(R.id.cit_search);
        localView = view.findViewById(R.id.local_layout);
        inputView = view.findViewById(R.id.btn_1);
        localListView = (ListView) view.findViewById(R.id.local);
        listSideBar = (ListSideBar)view.findViewById(R.id.fast_scroller);
        fastPosition = (TextView) view.findViewById(R.id.fast_position);

        listSideBar.setGroup(2);
        listSideBar.setVisibility(View.VISIBLE);
        listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());

        callView = view.findViewById(R.id.call);
        views.add(callView);
        views.add(localView);

        // Attaches the call-log adapter and its handlers before the keypad is wired.
        setDaileList();
        GridView keyboard = (GridView) callView.findViewById(R.id.keyboard);
        keyboard.setAdapter(keyAdapter);
        keyboard.setOnItemClickListener(this);
        phoneDel = (Button) view.findViewById(R.id.btn_del);
        phoneView = (TextView) view.findViewById(R.id.phone);
        phoneDel.setOnClickListener(this);
        // A long press clears all digits at once and returns to the call log.
        phoneDel.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                phoneView.setText("");
                setDaileList();
                return true;
            }
        });
        phoneView.setOnClickListener(this);

        bar.setOnSegmentBarChangedListener(new SegmentBar.OnSegmentBarChangedListener() {
            @Override
            public void onBarItemChanged(int id) {
                // 隐藏软键盘
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            0);
                } catch (Exception e) {

                }
                // Clearing fires the search watcher while lastIndex still holds the old tab.
                // Example: leaving tab 1 with "li" typed calls setLocalContactList, restoring the
                // full list.
                searchEditText.setText("");
                if (id == 1) {// 本地
                    if (contactVersionList.size() > 1) {
                        searchView.setVisibility(View.GONE);
                    } else {
                        searchView.setVisibility(View.VISIBLE);
                    }

                } else {
                    searchView.setVisibility(View.GONE);
                    // Shows the panel again only when actually arriving at tab 0, not when tab 0
                    // is reselected.
                    if (lastIndex != id) {
                        inputView.setVisibility(View.VISIBLE);
                    }

                }

                if (searchEditText.getText().toString().length() == 0) {
                    searchImageView.setVisibility(View.GONE);
                } else {
                    searchImageView.setVisibility(View.VISIBLE);
                }

                // Hides every page first so exactly one page, the selected one, ends up visible.
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    }
                }
                views.get(id).setVisibility(View.VISIBLE);
                // Updated last, so the watcher fired at the top of this method saw the previous
                // tab.
                lastIndex = id;
            }
        });
        bar.setDefaultBarItem(0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The search always uses the full accumulated number, not just the new key.
        KeyBoard obj = (KeyBoard) parent.getItemAtPosition(position);

        String text = phoneView.getText().toString() + obj.getKey();
        phoneView.setText(text);
        setSearchTelepPerson(text);
    }

    /**
     * Deregisters so the host does not call into a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainTabActivity)getActivity()).operation = null;
    }

    @Override
    public void onResume() {
        // Clearing the search text on resume fires the watcher, which reloads the full list if tab
        // 1 was last selected.
        super.onResume();
        ((MainTabActivity)getActivity()).operation = this;
        searchEditText.setText("");
    }

    @Override
    public void showOrHideKeyBoard() {
        // The push-up animation runs only when hiding, not when showing.
        if (inputView.getVisibility() == View.GONE) {
            inputView.setVisibility(View.VISIBLE);
        } else {
            inputView.setVisibility(View.GONE);
            inputView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.push_up_out));
        }
    }

    /**
     * Maps side-bar touches to list positions; scrollToString returns a negative index when no
     * entry matches, and then the list does not move.
     */
    public class OnTouchingLetterChangedListenerImpl implements
            OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            fastPosition.setText(s);
            fastPosition.setVisibility(View.VISIBLE);
            int index = localContactAdapter.scrollToString(s);
            if (index >= 0)
                localListView.setSelectionFromTop(index, 0);
        }

        /**
         * Called when the touch ends; the overlay turns invisible but still takes up its space.
         */
        @Override
        public void onTouchOver() {
            fastPosition.setText("");
            fastPosition.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化通话记录
     */
    private void setDaileList() {
        // Called again whenever the digits are emptied, because setSearchTelepPerson replaces both
        // the adapter and the item click listener.
        tRecordView.setAdapter(tRecordAdapter);
        tRecordView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(final AdapterView<?> parent,
                                                   View view, final int position, long id) {
                        // Long presses on anything other than a Call are consumed without a
                        // dialog.
                        if (!(parent.getItemAtPosition(position) instanceof Call)) {
                            return true;
                        }
                        TwDialogBuilder dialogBuilder = new TwDialogBuilder(MyContactsFragment.this
                                .getActivity());
                        dialogBuilder
                                .setTitle(R.string.attention)
                                .setMessage(R.string.del_confirm)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Re-reads the item at confirm time through the captured
                                        // parent and position.
                                        Call call = (Call) parent.getItemAtPosition(position);
                                        // Removes the row from the system call log first, then
                                        // from the adapter's in-memory list.
                                        deleteTelepRecordByNameAndNumber(call._id);
                                        tRecordAdapter.deleteRecord(call);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).create()
                                .show();
                        return true;
                    }
                });

        tRecordView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger-driven scroll hides the panel; flings and idle states leave it
                // unchanged.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                        && inputView.getVisibility() == View.VISIBLE) {
                    inputView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.push_up_out));
                    inputView.setVisibility(View.GONE);
                }

            }
        });
        tRecordView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // With the panel shown, the first tap only hides it; a tap while it is hidden
                // dials that record.
                if (inputView.getVisibility() == View.VISIBLE) {
                    inputView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.push_up_out));
                    inputView.setVisibility(View.GONE);
                } else {
                    Call call = (Call) parent.getItemAtPosition(position);
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + call.number));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 按 id 删除通话记录
     */
    public void deleteTelepRecordByNameAndNumber(String _id) {

        // The id is passed as a bound argument, so only the single matching call-log row is
        // deleted.
        getActivity().getContentResolver().delete(Calls.CONTENT_URI,
                Calls._ID + "=?", new String[] { _id });
    }

    /**
     * 查询最近 50 条通话记录
     *
     * @param mContext
     */
    public List<Call> lookupTelepRecord(Context mContext) {
        // 通话记录链表
        List<Call> recentList = new ArrayList<Call>();

        // These five columns are the only ones read below, by name.
        String[] CALLLOG_PROJECTION = new String[] { Calls._ID, Calls.DATE,
                Calls.CACHED_NAME, Calls.NUMBER, Calls.TYPE };

        Cursor mCursor = null;
        Long dateLong;
        String _id, name, number, type;
        ContentResolver cv;
        String lastDate;
        SimpleDateFormat formatDate = new SimpleDateFormat("yy-MM-dd",
                Locale.CHINA);
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.CHINA);

        Date utilDate = null;

        Call call = null;

        cv = mContext.getContentResolver();
        String sortOrder = null;

        // The limit rides inside the sort clause, so at most 50 rows come back, newest first.
        sortOrder = "date DESC limit 0,50";

        mCursor = cv.query(Calls.CONTENT_URI, CALLLOG_PROJECTION, null, null,
                sortOrder);

        while (mCursor.moveToNext()) {
            // The numeric row id is kept as a string because the delete uses it as a selection
            // argument.
            _id = mCursor.getInt(mCursor.getColumnIndex("_id")) + "";

            // The date column holds milliseconds since the epoch, parsed from its string form.
            dateLong = Long.parseLong(mCursor.getString(mCursor.getColumnIndex("date")));
            utilDate = new Date(dateLong);
            // Formats as two-digit year, month and day, e.g. 24-03-07.
            lastDate = formatDate.format(utilDate);
            if (lastDate.equals("")) {

                lastDate = formatTime.format(utilDate);
            }

            name = mCursor.getString(mCursor.getColumnIndex("name"));

            number = mCursor.getString(mCursor.getColumnIndex("number"));
            type = mCursor.getString(mCursor.getColumnIndex("type"));

            // Each row becomes a Call carrying the display date and the id later used for
            // deletion.
            call = new Call(name, number, type, lastDate, _id);

            recentList.add(call);

        }
        // Releases the cursor once all rows are copied into the list.
        mCursor.close();

        return recentList;
    }

    /**
     * 初始化系统本地联系人
     */
    private void setLocalContactList() {
        // The field is then pointed at a fresh list, so the old adapter keeps its own data.
        loacl_contact_list.clear();
        // 获取通讯录所有联系人
        loacl_contact_list = ContactModel.selectLocalContact(getActivity());
        // A new adapter is built on each load rather than refreshing the old one.
        localContactAdapter = new LocalContactAdapter(getActivity(),
                loacl_contact_list, false);
        localListView.setAdapter(localContactAdapter);
        localContactAdapter.notifyDataSetChanged();
        localListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Position indexes the field's list, which matches the adapter because both were
                // set together.
                int pId = loacl_contact_list.get(position).getPid();
                // Resolves contact id to raw contact id, then loads the full person for the detail
                // screen.
                String raw_id = ContactModel.lookupRawidByContactid(
                        getActivity(), pId + "");
                ContactModel person_info = ContactModel.getLocalPerson(
                        getActivity(), raw_id);

                Intent intent = new Intent(getActivity(),
                        ContactDetailActivity.class);
                intent.putExtra("obj", person_info);
                intent.putExtra("isPrivateContact", true);
                intent.putExtra("local_id", pId + "");
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * 查询符合条件的联系人
     */
    private void setSearchLocalContactList() {
        // Reloads with contacts whose sort key matches the current search text.
        loacl_contact_list.clear();
        loacl_contact_list = ContactModel.searchPersonBysortkey(
                getActivity(), searchString);

        localContactAdapter = new LocalContactAdapter(getActivity(),
                loacl_contact_list, false);
        localListView.setAdapter(localContactAdapter);

        // Re-registered so clicks index into the search results, not the previous list.
        localListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int pId = loacl_contact_list.get(position).getPid();
                String raw_id = ContactModel.lookupRawidByContactid(
                        getActivity(), pId + "");
                ContactModel person_info = ContactModel.getLocalPerson(
                        getActivity(), raw_id);

                Intent intent = new Intent(getActivity(),
                        ContactDetailActivity.class);
                intent.putExtra("isPrivateContact", true);
                intent.putExtra("obj", person_info);
                intent.putExtra("local_id", pId + "");
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 搜索框
     */
    private void setSearchPart() {
        // All work happens in onTextChanged; the other two callbacks are empty.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int s1, int s2, int s3) {
                searchString = s.toString();
                // Keeps the cursor at the end after each change.
                searchEditText.setSelection(s.length());
                if (searchString.length() > 0) {
                    searchImageView.setVisibility(View.VISIBLE);
                    // The clear button's listener is set again on every change, with the same
                    // behavior each time.
                    searchImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchEditText.setText("");// 清除输入框里面的内容
                            try {
                                InputMethodManager imm = (InputMethodManager) getActivity()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getActivity()
                                                .getCurrentFocus().getWindowToken(),
                                        0);
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Text typed while the dial tab is selected updates only the clear button, not
                    // any list.
                    if (lastIndex == 1) {
                        setSearchLocalContactList();
                    }
                } else if (searchString.length() == 0) {
                    searchImageView.setVisibility(View.GONE);
                    // Emptied text on the local tab restores the unfiltered contact list.
                    if (lastIndex == 1) {
                        setLocalContactList();
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Replaced, not refilled, on each search, like the local contact list.
     */
    List<TelepSearchContact> searchTelepPersonList = new ArrayList<TelepSearchContact>();// 号码检索结果

    /**
     * 按输入的号码检索联系人并显示，点击条目拨打电话
     *
     * @param teleNumber
     */
    private void setSearchTelepPerson(String teleNumber) {
        searchTelepPersonList.clear();
        // Results are fetched only for version types 4 and 5; otherwise the adapter gets an empty
        // list with the typed number.
        if (MyApp.getInstance().getVersionType() == 4 ||
                MyApp.getInstance().getVersionType() == 5) {
            searchTelepPersonList = EmployeePojo.getEmps4(teleNumber);
        }

        // The typed number is passed along with the results.
        telepSearchContactAdapter = new TelepSearchContactAdapter(getActivity(),
                searchTelepPersonList, teleNumber);
        tRecordView.setAdapter(telepSearchContactAdapter);
        // Replaces the call-log click handler; tapping a result dials its number directly.
        tRecordView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TelepSearchContact call = (TelepSearchContact) parent
                        .getItemAtPosition(position);
                // 拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + call.nnumberString));
                startActivity(intent);
            }
        });
    }


    /**
     * Reports true only while the panel is hidden.
     */
    @Override
    public boolean canBack() {
        return inputView.getVisibility() == View.GONE;
    }
}
