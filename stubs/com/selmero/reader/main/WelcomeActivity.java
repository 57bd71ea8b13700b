/*
 * Stand-in for reader plug-in B's first screen (the reader engine is not part of this project): it
 * shows which reader page (metareader:// link) was asked for.
 */
package com.selmero.reader.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("阅读 " + getIntent().getData());
        setContentView(text);
    }
}
