/*
 * Shows one user's step figures. onCreate builds the layout and looks up the user's local
 * PersonPojo row, using the id passed under USER_ID_R, to fill in the avatar and the title. It
 * then posts that id with the current date to SELF_INFO. A successful reply writes today's, total
 * and top step counts into three text views; any other outcome only shows a toast. The layout must
 * be in place before the request, because the response handler writes into the views found during
 * initLayout.
 */
package cn.com.quarelor.ldbook.pedometer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.tools.ConstantPedometerURL;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PedometerDetailActivity extends Activity {
    private ImageView imgBack;
    private TextView textTitle;
    private TextView jrbs,ljbs,rzgjl;
    private ImageView txImg;
    PersonPojo person;
    /**
     * Intent extra key, not a value: callers put the user id under this key, and both the local
     * lookup and the request read it back from the starting intent.
     */
    public static final String USER_ID_R="ASADFSDFDSF";
    /**记步详情接口**/
    AsyncHttpClient client=new AsyncHttpClient();

    NameKeyStorage nks=new NameKeyStorage();

    /**
     * Reads step, all_step and top_step in that order. A missing or non-integer key throws, is
     * logged, and leaves the later views unchanged, so with step present but all_step missing only
     * jrbs is updated.
     */
    private void dealJSON(JSONObject obj) {
        try {
            jrbs.setText(obj.getInt("step")+"");
            ljbs.setText(obj.getInt("all_step")+"");
            rzgjl.setText(obj.getInt("top_step")+"");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    private void getBarInfo() {
        imgBack = (ImageView) findViewById(R.id.btnBack);
        textTitle = (TextView) findViewById(R.id.textTitle);
        // Default title, replaced by the person's name only when initLayout found a local row, so
        // person must already be loaded when this runs.
        textTitle.setText(R.string.health_waik);
        if(person != null){
            textTitle.setText(person.getName());
        }
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The link to the signed-in user's own detail is hidden here, since this screen already
        // shows a single user.
        findViewById(R.id.woText).setVisibility(View.GONE);
    }

    private void getMyDatas() {
        RequestParams params=new RequestParams();
        params.put("user_id", getIntent().getStringExtra(USER_ID_R));
        params.put("date", nks.getNowDateStrMH());
        client.post(PedometerDetailActivity.this, ConstantPedometerURL.SELF_INFO, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                try {
                    // Any reply whose success value is not the string true shows the no-data
                    // toast. A missing success or data key throws and lands in the catch below,
                    // which shows the processing-failure toast instead.
                    if(obj.getString("success").equals("true")){
                        JSONObject jObj=obj.getJSONObject("data");
                        dealJSON(jObj);
                    }else {
                        Toast.makeText(PedometerDetailActivity.this, MyApp.getContext().getResources().getString(R.string.nodata),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                    Toast.makeText(PedometerDetailActivity.this, MyApp.getContext().getResources().getString(R.string.dealdatafail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Connection or HTTP error path; the three count views keep whatever text the
                // layout gave them.
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(PedometerDetailActivity.this, MyApp.getContext().getResources().getString(R.string.connectserverfail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initLayout(){
        setContentView(R.layout.pedometer_detail);

        jrbs = (TextView) this.findViewById(R.id.text_jrbs);
        ljbs = (TextView) this.findViewById(R.id.text_ljbs);
        rzgjl = (TextView) this.findViewById(R.id.text_rzgjl);
        txImg = (ImageView) findViewById(R.id.txImg);
        // pid is matched against the same extra that is sent to the server. executeSingle yields
        // null when no local row exists, and then the avatar and the name title are both skipped.
        person = new Select().from(PersonPojo.class).where("pid=?", getIntent().getStringExtra(USER_ID_R)).executeSingle();
        if(person != null){
            AvatarUtil.displayAvatar(person.getIcon(), txImg);
        }
        getBarInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        // Sent after initLayout so the text views exist by the time the reply is handled.
        getMyDatas();
    }







}
