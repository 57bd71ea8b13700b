/*
 * Fetches a list of people from a server using the "guid" passed in the launching Intent, shows
 * them in a list, and hands the tapped person's details to a static IMListener before closing.
 * onCreate wires the views, prepares the loading indicator and starts the request. The request
 * callback appends parsed entries to models, the same list the adapter wraps, and binds the
 * adapter to the ListView only after at least one entry was parsed. The loading indicator is shown
 * before the request and hidden on success, failure or parse error.
 */
package cn.com.quarelor.IMinterface;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.adapter.TesterAdapter;
import cn.com.quarelor.ldbook.model.TesterModel;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class ChooseTesterActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    ImageView btn_finish;
    ListView listView;

    /**
     * Shared between the request callback and the adapter; entries are only appended here, never
     * cleared, so the adapter sees whatever the callback adds.
     */
    List<TesterModel> models = new ArrayList<TesterModel>();
    TesterAdapter adapter;

    private TextView loadView;

    /**
     * IMListener接口
     */
    public static IMListener imListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tester_layout);

        listView = (ListView) findViewById(R.id.list);
        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(this);

        // Created before any data arrives and bound to the same models instance, so entries added
        // later appear once the adapter is attached.
        adapter = new TesterAdapter(this, models);
        TextView load = (TextView) findViewById(R.id.load);
        // Must run before getData so loadView is set; otherwise showLoadImg and dismissLoadImg do
        // nothing.
        initLoadImg(load);
        getData();
    }

    /**
     * 获取演示人员
     */
    public void getData() {

        showLoadImg();
        // A missing extra gives null, which string concatenation below turns into the literal text
        // "null" in the query.
        String guid = getIntent().getStringExtra("guid");

        // Logs only whether a guid is present, masking its value.
        Logger.w("== guid:>>> " + (guid == null ? "null" : "***"));


        String url = Constant.getValue("TrueIDS") + "loginIn?guid=" + guid
                + "&flag=ys";

        OkHttpUtils.getInstance();
        OkHttpUtils.get().url(url).build().execute(
                new MyJsonHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        dismissLoadImg();
                        ToastUtil.showMessage(ChooseTesterActivity.this, "获取演示人员失败！");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        dismissLoadImg();

                        try {
                            // A missing "relationObject" key, or any missing field below, throws
                            // JSONException; entries added before the failure stay in models, but
                            // setAdapter is then never reached.
                            JSONArray relationObject = response.getJSONArray("relationObject");
                            int len = relationObject.length();
                            // With an empty array the adapter is never attached, so the list stays
                            // blank with no message.
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    JSONObject object = relationObject.getJSONObject(i);
                                    TesterModel model = new TesterModel();
                                    model.setDeptflag(object.getString("deptflag"));
                                    model.setImage(object.getString("image"));
                                    model.setIsFlagBooks(object.getString("isFlagBooks"));
                                    model.setLoginname(object.getString("loginname"));
                                    model.setName(object.getString("name"));
                                    model.setUserid(object.getString("userid"));
                                    model.setWork(object.getString("work"));
                                    model.setTypeNum(object.getString("typeNum"));
                                    model.setNickName(object.getString("nickName"));

                                    models.add(model);
                                }
                                listView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            // The indicator was already hidden above; hiding it again only sets
                            // GONE once more.
                            dismissLoadImg();
                            ToastUtil.showMessage(ChooseTesterActivity.this, "数据解析失败！");
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void initLoadImg(TextView load) {
        try {
            loadView = load;
            // Tries an animated GIF drawable; if that throws, the catch shows the same resource as
            // a plain drawable above the text.
            Drawable drawable = new GifDrawable(getResources(), R.drawable.loading);
            loadView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } catch (Exception e) {
            loadView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.loading, 0, 0);
        }

    }

    public void showLoadImg() {

        if (loadView != null) loadView.setVisibility(View.VISIBLE);
    }

    public void dismissLoadImg() {

        if (loadView != null) loadView.setVisibility(View.GONE);
    }

    HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {

            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {

        // Returns the adapter's item for the row, which is one of the TesterModel objects in
        // models.
        final TesterModel model = (TesterModel) parent
                .getItemAtPosition(position);

        if (imListener != null) {
            // Arguments go in the order userid, loginname, name, isFlagBooks, typeNum, nickName,
            // matching the IMListener signature.
            imListener.IMOnItemOnclickCallback(model.getUserid(), model.getLoginname(), model.getName(), model.getIsFlagBooks(), model.getTypeNum(), model.getNickName());
        }

        // Closes the screen whether or not a listener was registered.
        finish();

    }

}
