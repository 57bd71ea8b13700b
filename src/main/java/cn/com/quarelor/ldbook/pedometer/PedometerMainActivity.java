/*
 * Lists the signed-in user's daily step records and links each day to its ranking screen. onCreate
 * schedules the daily alarms and then takes one of two paths. Opened from a notification, it
 * forwards straight to PedometerSortsActivity for today. Otherwise it builds the layout and posts
 * the account's vid, date and user id to MY_STEP_URL. The reply array becomes PedometerPersonModel
 * rows held in listP, which backs both the adapter and the item click handler. On the notification
 * path the layout and request are built in onStart instead, so they are redone each time the
 * screen becomes visible again.
 */
package cn.com.quarelor.ldbook.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.pedometer.adapter.PedometerMainAdapter;
import cn.com.quarelor.ldbook.pedometer.models.PedometerPersonModel;
import cn.com.quarelor.ldbook.pedometer.tools.ConstantPedometerURL;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedometerMainActivity extends Activity{
    private ImageView imgBack;
    private TextView textTitle;
    private Context context;
    private ListView listView;

    /**
     * Backs the adapter, and item clicks index into it by position, so it must hold exactly the
     * rows shown.
     */
    private List<PedometerPersonModel> listP=new ArrayList<PedometerPersonModel>();
    /**我的全部步数接口**/
    AsyncHttpClient client=new AsyncHttpClient();

    NameKeyStorage nks=new NameKeyStorage();
    /**是否从通知进入**/
    boolean flag=false;

    /**
     * Rebuilds listP from scratch. An element whose fields fail to parse is logged and skipped, so
     * the list and the adapter stay aligned.
     */
    private void dealJSONArr(JSONArray jsonArr) {
        listP.clear();
        for(int i=0;i<jsonArr.length();i++){
            JSONObject obj=null;
            try {
                obj=jsonArr.getJSONObject(i);
                PedometerPersonModel p=new PedometerPersonModel();
                p.setWalks(obj.getInt("step"));
                p.setChampion_name(obj.getString("champion_name"));
                p.setUser_seq(obj.getInt("user_seq"));
                p.setDate(obj.getString("date"));
                // Inserting at index 0 reverses the server order: an array [A, B, C] ends up as
                // [C, B, A], with C on the first row.
                listP.add(0, p);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
        //添加进listview
        PedometerMainAdapter adapter=new PedometerMainAdapter(listP, this);
        // A new adapter and a new click listener are set on each call, replacing any earlier ones.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent=new Intent(PedometerMainActivity.this,PedometerSortsActivity.class);
                // The row's date string becomes the reqdate extra, which PedometerSortsActivity
                // posts as its date parameter.
                intent.putExtra("reqdate", listP.get(position).getDate());
                startActivity(intent);
            }
        });
    }

    private void getBarInfo() {
        imgBack = (ImageView) findViewById(R.id.btnBack);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(R.string.health_waik);
        findViewById(R.id.woText).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PedometerMainActivity.this,PedometerDetailActivity.class);
                // Opens the detail screen for the signed-in account, passing its user id under the
                // detail screen's own extra key.
                intent.putExtra(PedometerDetailActivity.USER_ID_R, MyApp.getInstance().getAccount().getUserid());
                startActivity(intent);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
                // Applied right after finish so that closing the screen uses the push_right slide
                // animations.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    private void getListDatas() {
        RequestParams params=new RequestParams();
        PersonModel p=MyApp.getInstance().getAccount();
        params.put("vid", p.getVid());
        params.put("date", nks.getNowDateStrMH());
        params.put("user_id", p.getUserid());
        client.post(this, ConstantPedometerURL.MY_STEP_URL, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                try {
                    if(obj.getString("success").equals("true")){
                        JSONArray jsonArr=obj.getJSONArray("data");
                        // An empty array only shows a toast and leaves the current list as it was.
                        if(jsonArr.length()==0){
                            Toast.makeText(PedometerMainActivity.this, MyApp.getContext().getResources().getString(R.string.nodata),Toast.LENGTH_SHORT).show();
                        }else {
                            dealJSONArr(jsonArr);
                        }
                    }else {
                        // A success value other than true shows the processing-failure text. A
                        // parse exception below shows the no-data text, so the two cases use the
                        // opposite messages of the detail screen.
                        Toast.makeText(PedometerMainActivity.this, MyApp.getContext().getResources().getString(R.string.dealdatafail),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                    Toast.makeText(PedometerMainActivity.this, MyApp.getContext().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(PedometerMainActivity.this, MyApp.getContext().getResources().getString(R.string.connectserverfail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMyAllViews() {
        // Must run after setContentView, otherwise the lookup returns null and dealJSONArr fails
        // when it sets the adapter.
        listView=(ListView)findViewById(R.id.listView);
    }

    public void initLayout(){
        this.setContentView(R.layout.pedometer_main);
        context = PedometerMainActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the day's steps are read at 0:01 and uploaded at 23:58 (StepsAlarmReceiver)
        MyApp.sendAlarmEveryday(this);
        MyApp.uploadAlarmEveryday(this);
        // True only when the starting intent carries notifiIntent set to true.
        flag=getIntent().getBooleanExtra("notifiIntent", false);
        if(flag){
            Intent intent1=new Intent(this,PedometerSortsActivity.class);
            // Today's date in yyyy-MM-dd form, in the default time zone, becomes the ranking
            // screen's reqdate.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            intent1.putExtra("reqdate", sdf.format(new Date()));
            startActivity(intent1);
        }else {
            // Normal entry: layout, title bar, list view and then the request, in that order,
            // since each step needs views set up by the one before it.
            initLayout();
            getBarInfo();
            getMyAllViews();
            getListDatas();
        }
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates to default handling, so the back key closes the screen without the slide
        // animation used by imgBack.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // On the notification path onCreate set no layout, so it is created here. This repeats on
        // every onStart, so returning from the ranking screen rebuilds the layout and sends a
        // fresh request.
        if (flag) {
            initLayout();
            getBarInfo();
            getMyAllViews();
            getListDatas();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }


}
