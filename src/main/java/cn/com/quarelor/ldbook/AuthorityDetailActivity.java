/*
 * Shows a list of employees built from one of two level strings, with two tabs to switch between
 * them. onCreate inflates the layout, initView binds the views and makes the activity the tabs'
 * click listener, and getData asks the server for the account's level details. A successful reply
 * replaces the levels and olevels fields. No separate tab state is kept: the tab whose text has
 * colour (58, 148, 214) is the active one, and both onClick and the reply handler rely on that
 * colour. Each rebuild goes through getData_lookOther.
 */
package cn.com.quarelor.ldbook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.AuthorityAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.json.JSONObject;

public class AuthorityDetailActivity extends BaseActivity implements ConfigureTitleBar, View.OnClickListener {

    private AuthorityAdapter adapter;
    public TextView wkyks_authority, skykw_authority;
    public LinearLayout wkyks_line, skykw_line;
    public ListView authority_listview;
    /**
     * Both strings start from the stored account, so a list can be shown before the server
     * replies. A successful reply overwrites them.
     */
    private String levels = MyApp.getInstance().getAccount().getLevels();
    private String olevels= MyApp.getInstance().getAccount().getOlevels();

    public void getData() {
        // String.format fills the account's level and vid, in that order, into the query after the
        // base URL.
        final String url = MyApp.getInstance().getHttpBaseUrl()
                + String.format("api/levelDetail?level=%s&vid=%s",
                MyApp.getInstance().getAccount().getLevel(),MyApp.getInstance().getAccount().getVid());
        OkHttpUtils.get().url(url).build().execute(new MyJsonHttpResponseHandler(){
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The success field is read as a string and compared with "true". Any other
                    // value goes to the message branch.
                    if (response.getString("success").equals("true")) {
                        levels=response.getJSONObject("data").getString("levels");
                        olevels=response.getJSONObject("data").getString("olevels");
                        // The list is rebuilt for whichever tab is highlighted now. For example,
                        // if the user tapped skykw_authority before the reply arrived, its text
                        // has the highlight colour and the new olevels are shown.
                        getData_lookOther(skykw_authority.getCurrentTextColor() == Color.rgb(58, 148, 214) ? olevels : levels);
                    } else {
                        // When the customized ID equals "gztx", the server's message is not shown.
                        if (!"gztx".equals(MyApp.getInstance().getCustomizedID())) {
                            Toast.makeText(AuthorityDetailActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // This runs right after the request is queued, before its callback. The first list is
        // built from the account's levels, and is rebuilt for the selected tab once values arrive.
        getData_lookOther(levels);

    }
    /**
     * The parameter hides the field of the same name. Every call creates a new adapter and
     * replaces the list's adapter, rather than updating the old one.
     */
    public void getData_lookOther(String levels) {
        List<EmployeePojo> employeePojos = DepartPojo.getLookOther(levels);
        adapter = new AuthorityAdapter(AuthorityDetailActivity.this, employeePojos);
        authority_listview.setAdapter(adapter);
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.authority_detail);
    }

    /**
     * The back arrow only finishes this activity.
     */
    @Override
    public BarItem getLeft() {
        BarItem bar = new BarItem();
        bar.drawable = R.drawable.back;
        bar.listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };
        return bar;
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    public void initView() {

        wkyks_authority = (TextView) findViewById(R.id.wkyks_authority);
        skykw_authority = (TextView) findViewById(R.id.skykw_authority);
        wkyks_authority.setOnClickListener(this);
        skykw_authority.setOnClickListener(this);
        wkyks_line = (LinearLayout) findViewById(R.id.wkyks_line);
        skykw_line = (LinearLayout) findViewById(R.id.skykw_line);
        authority_listview = (ListView) findViewById(R.id.authority_listview);

    }

    /**
     * Sets the tapped tab's text and underline to the highlight colour, resets the other tab to
     * dark text and a white line, and then shows that tab's string. These colours are also the
     * state that the reply handler reads.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wkyks_authority) {
            wkyks_authority.setTextColor(Color.rgb(58, 148, 214));
            wkyks_line.setBackgroundColor(Color.rgb(58, 148, 214));

            skykw_authority.setTextColor(Color.rgb(3, 3, 3));
            skykw_line.setBackgroundColor(Color.rgb(255, 255, 255));
            getData_lookOther(levels);
        } else if (id == R.id.skykw_authority) {
            skykw_authority.setTextColor(Color.rgb(58, 148, 214));
            skykw_line.setBackgroundColor(Color.rgb(58, 148, 214));

            wkyks_authority.setTextColor(Color.rgb(3, 3, 3));
            wkyks_line.setBackgroundColor(Color.rgb(255, 255, 255));
            getData_lookOther(olevels);
        }
    }

    /**
     * setContentView must come before initView so findViewById finds the views. initView must come
     * before getData, which uses authority_listview right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_layout);
        initView();
        getData();
    }

}
