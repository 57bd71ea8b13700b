/*
 * Acts as the entry point for an authorization request carried in the intent's data URI. If the
 * app reports being logged out, or the LOGIN_PREFERENCE flag isKick is set, the same URI is passed
 * to LoginActivity and this screen closes at once. Otherwise the URI's query parameters are parsed
 * and the appname parameter fills the title. Tapping button2 sends the account's name and username
 * to the callBackScheme parameter as URL-encoded JSON, then closes the screen.
 */
package cn.com.quarelor.ldbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.oa.widgets.ActionBar;
import cn.com.quarelor.spbook.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebLauncher extends cn.com.quarelor.oa.activity.BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.oa_auth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        String dataString = getIntent().getDataString();
        boolean isKick = sp.getBoolean("isKick", false);
        // Returning right after forwarding means none of the action bar or authorization views
        // below are set up for this instance.
        if (MyApp.getInstance().isLoginOut() || isKick) {
            Intent intent = new Intent(WebLauncher.this, LoginActivity.class);
            intent.setData(Uri.parse(dataString));
            startActivity(intent);
            finish();
            return;
        }

        setHomeAction(new ActionBar.Action() {

            @Override
            public String getTitleMsg() {
                return getResources().getString(R.string.app_name);
            }

            @Override
            public int getDrawable() {
                return R.drawable.icon_back;
            }

            @Override
            public void performAction(View view) {
            }

            @Override
            public String getTitle() {
                return null;
            }
        });

        // A parameter missing from the URI comes back as null, which String.format prints as the
        // literal text null in the title.
        Map<String, String> parmas = Utils.URLRequest(dataString);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(String.format("向【%s】提供以下权限即可继续操作", parmas.get("appname")));

        TextView button1 = (TextView) findViewById(R.id.button1);
        button1.setText("获取您的公开信息（姓名，电话，头像等）");
        button1.setSelected(true);
        // Being selected but disabled, the row shows this permission as already chosen and the
        // user cannot toggle it.
        button1.setEnabled(false);

        final String callBackScheme = parmas.get("callBackScheme");
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("name", MyApp.getInstance().getAccount().getName());
                maps.put("depart", MyApp.getInstance().getAccount().getUsername());
                JSONObject json = new JSONObject(maps);

                String string = String.format("%s?data=%s", callBackScheme, Uri.encode(json.toString()));
                Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse(string));
                startActivity(url);
                // Finishing after the hand-off keeps this screen from staying on the back stack.
                finish();
            }
        });
    }
}
