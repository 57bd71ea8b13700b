/*
 * Lets the user pick local contacts from an indexed list and sends the picks back to the caller.
 * onCreate loads contacts with ContactModel.selectLocalContact, drops any whose pid appears in the
 * "ids" extra, and hands the rest to LocalContactAdapter. Each tap flips a contact's checked flag
 * and moves the adapter's check count with it, and that count decides whether the finish button
 * and which status text are shown. The side bar scrolls the list to a letter, and the finish
 * button returns the checked contacts as ContactGridItem objects under "ids".
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.LocalContactAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactGridItem;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择本地联系人
 */
public class LocalContactActivity extends BaseActivity implements ConfigureTitleBar,
        AdapterView.OnItemClickListener {
    /** 本地联系人列表 */
    private List<ContactModel> loacl_contact_list;

    /**
     * Hidden until at least one contact is checked; its click builds and returns the selection.
     */
    private Button finishButton;

    /** 快速定位View */
    private TextView fastPosition;

    /** 侧栏 */
    private ListSideBar listSideBar;

    /** 本地联系人列表 */
    private ListView localListView;

    private LocalContactAdapter localContactAdapter;

    /** 是否选择了联系人 */
    private TextView hasText;

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.sel_person);
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_contact);
        hasText = (TextView) findViewById(R.id.text_info);
        finishButton = (Button) findViewById(R.id.btn_1);
        // Starts hidden because nothing is checked yet; onItemClick shows it once the adapter's
        // check count is above zero.
        finishButton.setVisibility(View.GONE);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                ArrayList<ContactGridItem> items = new ArrayList<ContactGridItem>();
                // Walks the whole list rather than the adapter and copies only checked contacts,
                // using pid as the local ID and pname as the name.
                for (ContactModel contactModel : loacl_contact_list) {
                    if (contactModel.isChecked()) {
                        ContactGridItem item = new ContactGridItem();
                        item.setLocalID(contactModel.getPid());
                        item.setName(contactModel.getPname());
                        items.add(item);
                    }
                }
                intent.putParcelableArrayListExtra("ids", items);
                // The result code is the literal 1, so the caller must test for 1;
                // Activity.RESULT_OK is -1.
                setResult(1, intent);
                finish();
            }
        });
        localListView = (ListView) findViewById(R.id.local);
        listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);

        fastPosition = (TextView) findViewById(R.id.fast_position);
        listSideBar.setVisibility(View.VISIBLE);
        listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
        localListView.setOnItemClickListener(this);

        loacl_contact_list = ContactModel.selectLocalContact(this);
        // Each comma-separated entry's text before its first "-" is a pid to leave out, e.g.
        // "12-Ann,30-Bob" gives keys "12" and "30", so contacts with pid 12 and 30 are removed.
        String ids = this.getIntent().getStringExtra("ids");
        if (!TextUtils.isEmpty(ids)) {
            Map<String, Boolean> map = new HashMap<String, Boolean>();
            String[] preIds = ids.split(",");
            if (preIds != null) {
                for (String pre : preIds) {
                    map.put(pre.split("-")[0], true);
                }
            }
            // Removes from the end so that a removal does not shift the indices of entries still
            // to be checked.
            for (int i = loacl_contact_list.size() - 1; i >= 0; i--) {
                // The pid is turned into a string by appending "" so it matches the string keys
                // from the extra.
                if (map.containsKey(loacl_contact_list.get(i).getPid() + "")) {
                    loacl_contact_list.remove(i);
                }
            }
        }
        localContactAdapter = new LocalContactAdapter(this, loacl_contact_list, true);
        localListView.setAdapter(localContactAdapter);
        localContactAdapter.notifyDataSetChanged();
    }

    public class OnTouchingLetterChangedListenerImpl implements
            ListSideBar.OnTouchingLetterChangedListener {
        /**
         * 触屏点变化是设置“快速定位”浮动框的显示的内容
         * 
         * @param letter
         *            触屏点对应的字母
         */
        @Override
        public void onTouchingLetterChanged(String letter) {
            // 设置“快速定位”浮动框的显示的内容
            fastPosition.setText(letter);
            fastPosition.setVisibility(View.VISIBLE);
            // A negative position from the adapter is ignored and the list does not move.
            int position = localContactAdapter.scrollToString(letter);// 获得选中项
            if (position >= 0) {// 选中项在范围内才执行
                // Puts the first item for the letter at the top edge of the list.
                localListView.setSelectionFromTop(position, 0);
            }
        }

        /**
         * 触屏事件结束后重置“快速定位”浮动框的显示的内容
         */
        @Override
        public void onTouchOver() {
            // 重置“快速定位”浮动框的显示的内容
            fastPosition.setText("");
            // INVISIBLE keeps the floating box's layout space while hiding it.
            fastPosition.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows whose item is not a ContactModel do nothing.
        if (parent.getItemAtPosition(position) instanceof ContactModel) {
            ContactModel contactModel = (ContactModel) parent
                    .getItemAtPosition(position);
            // The flag and the adapter's count change together, because getCheckNum below drives
            // the button and the text.
            if (contactModel.isChecked()) {
                contactModel.setChecked(false);
                localContactAdapter.reduceCheckNum();
            } else {
                localContactAdapter.addCheckNum();
                contactModel.setChecked(true);
            }
            // At zero the button hides and the prompt resets; otherwise, e.g. with 3 checked,
            // has_check_contacts is formatted with 3 and the button is shown.
            if (localContactAdapter.getCheckNum() == 0) {
                finishButton.setVisibility(View.GONE);
                hasText.setText(R.string.check_contacts);
            } else {
                if (finishButton.getVisibility() == View.GONE) {
                    finishButton.setVisibility(View.VISIBLE);
                }
                hasText.setText(getString(R.string.has_check_contacts,
                        localContactAdapter.getCheckNum()));
            }
            // Redraws the rows so the changed check state appears.
            localContactAdapter.notifyDataSetChanged();
        }
    }
}
