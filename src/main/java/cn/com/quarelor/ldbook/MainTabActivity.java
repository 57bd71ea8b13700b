package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.adapter.fragment.ChatTab1Fragment;
import cn.com.quarelor.ldbook.model.KeyBoardOperation;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.util.SQLiteUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The office main screen: one tab per entry of the TAB setting (asset config/config_zhengshi),
 * each entry naming its fragment (itemFragment, itemFragmentPad on tablets, see ChatTab1Fragment)
 * and its label (itemName). The first tab carries the count of unread conversations.
 */
public class MainTabActivity extends BaseActivity {
    /** Set by a screen that leaves for the camera or a picker and expects to come back. */
    public static boolean KEEPFLAG = false;
    /** True while a video is being recorded. */
    public static boolean ISRECORDING = false;

    /** The dial pad's keyboard while its tab is showing: Back closes the keyboard first. */
    public KeyBoardOperation operation;

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<TextView> tabs = new ArrayList<TextView>();
    private TextView unreadView;
    private ProgressBar processBar;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity);
        unreadView = (TextView) findViewById(R.id.tab_unread);
        LinearLayout bar = (LinearLayout) findViewById(R.id.tab_bar);
        JSONArray tabConfig;
        try {
            tabConfig = new JSONArray(Constant.getValue("TAB"));
        } catch (Exception e) {
            tabConfig = new JSONArray();
        }
        for (int i = 0; i < tabConfig.length(); i++) {
            Fragment fragment;
            try {
                fragment = ChatTab1Fragment.newInstance(i);
            } catch (Exception e) {
                Logger.e("MainTabActivity tab " + i + ": " + e);
                continue;
            }
            final int index = fragments.size();
            fragments.add(fragment);
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab_item, bar, false);
            tab.setText(tabConfig.optJSONObject(i).optString("itemName"));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            bar.addView(tab);
            tabs.add(tab);
        }
        FileUtil.getBasePath();
        showTab(0);
        checkNotRead();
    }

    /** Shows the tab at index, adding its fragment the first time. */
    public void showTab(int index) {
        if (index == current || index >= fragments.size()) {
            return;
        }
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.tab_content, fragment);
        }
        ft.commitAllowingStateLoss();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        current = index;
    }

    public AsyncHttpClient getHttpClient() {
        return MyApp.getInstance().getHttpClient();
    }

    /** Counts the unread messages of the account's conversations onto the first tab and the badge. */
    public void checkNotRead() {
        int unread = 0;
        try {
            unread = SQLiteUtils.countQuery("select sum(is_read) from conversation where is_read>= 1 and cid=?",
                    new String[]{MyApp.getInstance().getAccount().getCid()});
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        MyApp.getInstance().saveCount();
    }

    /** Makes sure the folders the office screens write to are there. */
    public void checkFilePath() {
        FileUtil.getBasePath();
        FileUtil.getDownloadPath();
    }

    public void setProcessBar(ProgressBar processBar) {
        this.processBar = processBar;
    }

    public void showProcessBar(int visibility) {
        if (processBar != null) {
            processBar.setVisibility(visibility);
        }
    }

    @Override
    public void onBackPressed() {
        if (operation != null && !operation.canBack()) {
            operation.showOrHideKeyBoard();
            return;
        }
        super.onBackPressed();
    }
}
