/*
 * Stand-in for the reader plug-in's first screen (the reader engine is not part of this project):
 * it shows which reader page was asked for and for which account, and sends the host's IM and
 * notice buttons back to the host's reader screen (key_action 503 / 504).
 */
package com.chaozh.iReader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        Intent intent = getIntent();
        text.setText("阅读 " + intent.getData() + "\n用户 " + intent.getStringExtra("uid"));
        layout.addView(text);
        layout.addView(button("消息", 503));
        layout.addView(button("通知", 504));
        setContentView(layout);
    }

    private Button button(String label, int action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.torbedor.plugin.ZYReaderActivity");
            intent.putExtra("key_action", action);
            startActivity(intent);
        });
        return button;
    }
}
