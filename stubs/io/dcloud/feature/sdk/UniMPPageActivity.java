// Stand-in for the DCloud uni-MP SDK's mini-program screen (the engine is not here): a plain page that
// shows which mini program and page were opened, and with what extra data.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UniMPPageActivity extends Activity {
    public static final String APP_ID = "appId";
    public static final String PATH = "path";
    public static final String EXTRA_DATA = "extraData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("小程序 " + getIntent().getStringExtra(APP_ID) + "\n页面 " + getIntent().getStringExtra(PATH)
                + "\n" + getIntent().getStringExtra(EXTRA_DATA));
        setContentView(text);
    }
}
