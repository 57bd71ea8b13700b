/*
 * Shows step rankings for the date in the reqdate extra, with three tabs: day, week and
 * department. Each tab click clears the list, moves the underline indicator and calls getListDatas
 * with a tag and a URL. The tag selects which JSON fields dealJSONArr reads and is also handed to
 * PedometerSortsAdapter. A modal dialog is shown while a request is in flight and is dismissed on
 * both success and failure. Tapping a row opens PedometerDetailActivity for that row's user id,
 * while the title bar's link opens it for the signed-in user.
 */
package cn.com.quarelor.ldbook.pedometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.pedometer.adapter.PedometerSortsAdapter;
import cn.com.quarelor.ldbook.pedometer.models.PedometerComModel;
import cn.com.quarelor.ldbook.pedometer.tools.ConstantPedometerURL;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedometerSortsActivity extends Activity implements View.OnClickListener{
    private ImageView imgBack;
    private TextView textTitle;
    private Context context;
    private ListView listView;
    /**
     * Tab headers. view_day, view_week and view_bm below are their selection indicators, and
     * exactly one is visible after a tab click.
     */
    private RelativeLayout rela_day;
    private RelativeLayout rela_week;
    private RelativeLayout rela_bm;
    private View view_day;
    private View view_week;
    private View view_bm;
    /**
     * Department header, visible only on the department tab and filled from the reply's
     * depart_name.
     */
    private RelativeLayout relaBmmc;
    private TextView textBmmc;

    /**
     * Rows for the current tab; item clicks read user ids from it by position.
     */
    private List<PedometerComModel> listCom=new ArrayList<PedometerComModel>();
    /**获取排名接口**/
    AsyncHttpClient client=new AsyncHttpClient();
    NameKeyStorage nks=new NameKeyStorage();
    /**
     * Created lazily by showDialog and set back to null on dismissal, so each request after a
     * dismissal gets a fresh dialog.
     */
    private Dialog reqdialog;
    /**
     * flag is the tab tag: 0 for day, 1 for week, 2 for department, matching the values onClick
     * and onCreate pass.
     */
    private void dealJSONArr(int flag,JSONArray jsonArr) {
        listCom.clear();
        for(int i=0;i<jsonArr.length();i++){
            JSONObject obj=null;
            try {
                PedometerComModel p=null;
                obj=jsonArr.getJSONObject(i);
                if(flag==0){
                    // The day tab has no weekly total or department, so 0 and an empty name fill
                    // those slots.
                    p=new PedometerComModel(obj.getString("user_id"), obj.getInt("all_step"), obj.getInt("top_step"), obj.getInt("step"), 0, "");
                }else if(flag==1){
                    p=new PedometerComModel(obj.getString("user_id"), obj.getInt("all_step"), obj.getInt("top_step"), obj.getInt("step"),obj.getInt("week_step"), "");
                }else if(flag==2){
                    // Set once per element, so the header ends up showing the last element's
                    // department name.
                    textBmmc.setText(obj.getString("depart_name"));
                    p=new PedometerComModel(obj.getString("user_id"), obj.getInt("all_step"), obj.getInt("top_step"), obj.getInt("step"),0, obj.getString("depart_name"));
                }
                // An element missing any required key throws before this add, so it is logged and
                // skipped rather than added half-filled.
                listCom.add(p);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
        //添加进listview
        PedometerSortsAdapter adapter=new PedometerSortsAdapter(listCom, this, flag);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent=new Intent(PedometerSortsActivity.this,PedometerDetailActivity.class);
                // Opens the selected user's detail, using the same extra key the detail screen
                // reads.
                intent.putExtra(PedometerDetailActivity.USER_ID_R, listCom.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    private void getAllViews() {
        relaBmmc=(RelativeLayout)findViewById(R.id.bmmcRela);
        textBmmc=(TextView)findViewById(R.id.bmmc);
        rela_day=(RelativeLayout)findViewById(R.id.rela_day);
        rela_day.setOnClickListener(this);
        rela_week=(RelativeLayout)findViewById(R.id.rela_week);
        rela_week.setOnClickListener(this);
        rela_bm=(RelativeLayout)findViewById(R.id.rela_bm);
        rela_bm.setOnClickListener(this);

        view_day=findViewById(R.id.view_day);
        view_week=findViewById(R.id.view_week);
        view_bm=findViewById(R.id.view_bm);
        listView=(ListView)findViewById(R.id.listView);
        // One-pixel divider in COLOR_DIVIER between rows.
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.COLOR_DIVIER)));
        listView.setDividerHeight(1);
    }

    private void getBarInfo() {
        imgBack = (ImageView) findViewById(R.id.btnBack);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(R.string.walk_ph);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.woText).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PedometerSortsActivity.this,PedometerDetailActivity.class);
                intent.putExtra(PedometerDetailActivity.USER_ID_R, MyApp.getInstance().getAccount().getUserid());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends vid, the reqdate extra as date, and depart_id when a local row is found. The result is
     * handled in the reply callbacks, not returned, and tag is passed through to dealJSONArr.
     */
    private void getListDatas(final int tag, String url, String departId) {
        // Shown before posting; every callback path below dismisses it.
        showDialog();
        RequestParams params=new RequestParams();
        params.put("vid", MyApp.getInstance().getAccount().getVid());
        params.put("date", getIntent().getStringExtra("reqdate"));
        // depart_id is the signed-in user's department, taken from the local EmployeePojo row
        // matching the username. It is sent with every tab's request when that row exists.
        EmployeePojo emp= new Select().from(EmployeePojo.class).where("uname=?",MyApp.getInstance().getAccount().getUsername()).executeSingle();
        if(emp!=null){
            params.put("depart_id",emp.getDepartId());
        }
        client.post(this, url, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                disDialog();
                try {
                    if(obj.getString("success").equals("true")){
                        // Three cases show the same no-data toast: success not true, a null or
                        // absent data value, and an empty array. In each case the list stays as
                        // the tab click left it, cleared.
                        if(!obj.isNull("data")){
                            JSONArray jsonArr=obj.getJSONArray("data");
                            if(jsonArr.length()==0){
                                Toast.makeText(PedometerSortsActivity.this, MyApp.getContext().getResources().getString(R.string.nodata),Toast.LENGTH_SHORT).show();
                            }else {
                                dealJSONArr(tag,jsonArr);
                            }
                        }else {
                            Toast.makeText(PedometerSortsActivity.this, MyApp.getContext().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(PedometerSortsActivity.this, MyApp.getContext().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                    // A failure while parsing the reply itself shows the processing-failure text
                    // instead.
                    Toast.makeText(PedometerSortsActivity.this, MyApp.getContext().getResources().getString(R.string.dealdatafail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                disDialog();
                Toast.makeText(PedometerSortsActivity.this, MyApp.getContext().getResources().getString(R.string.connectserverfail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // JSON error bodies arrive in this overload. Forwarding them keeps the dialog
                // dismissal and the connection-failure toast in one place.
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }

    public void showDialog(){
        // Reused while it is showing, so two overlapping requests share a single dialog and the
        // first reply to arrive dismisses it.
        if(reqdialog == null){
            reqdialog = new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.request_data).create();
        }
        if(!reqdialog.isShowing()){
            reqdialog.show();
        }
    }

    public void disDialog(){
        if(reqdialog !=null && reqdialog.isShowing()){
            reqdialog.dismiss();
            // Cleared so the next showDialog builds a new dialog instead of reshowing the
            // dismissed one.
            reqdialog = null;
        }
    }

    public void initLayout(){
        this.setContentView(R.layout.pedometer_sorts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        context = PedometerSortsActivity.this;
        getBarInfo();
        getAllViews();
        // The screen opens on the day tab; the day indicator's starting visibility comes from the
        // layout.
        getListDatas(0,ConstantPedometerURL.DAY_LIST_URL,"");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rela_day) {
            // Clearing the rows and removing the adapter first makes the previous tab's rows
            // disappear while the new request runs. They also stay gone if the request returns
            // nothing.
            listCom.clear();
            listView.setAdapter(null);
            relaBmmc.setVisibility(View.GONE);
            view_day.setVisibility(View.VISIBLE);
            view_week.setVisibility(View.GONE);
            view_bm.setVisibility(View.GONE);
            getListDatas(0, ConstantPedometerURL.DAY_LIST_URL, "");
        } else if (id == R.id.rela_week) {
            listCom.clear();
            listView.setAdapter(null);
            relaBmmc.setVisibility(View.GONE);
            view_day.setVisibility(View.GONE);
            view_week.setVisibility(View.VISIBLE);
            view_bm.setVisibility(View.GONE);
            getListDatas(1, ConstantPedometerURL.WEEK_LIST_URL, "");
        } else if (id == R.id.rela_bm) {
            listCom.clear();
            listView.setAdapter(null);
            // Only the department tab shows the department header; the other two tabs hide it.
            relaBmmc.setVisibility(View.VISIBLE);
            view_day.setVisibility(View.GONE);
            view_week.setVisibility(View.GONE);
            view_bm.setVisibility(View.VISIBLE);
            // Tag 2 makes dealJSONArr read depart_name for both the header and the rows.
            getListDatas(2, ConstantPedometerURL.DEPT_LIST_URL, "-901598393");
        }
    }

}
