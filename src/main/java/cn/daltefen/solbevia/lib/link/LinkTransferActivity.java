package cn.daltefen.solbevia.lib.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A trampoline for links handed over by another app or task: passes the link on to
 * PaperLinkActivity in this app's task and closes. Like PaperLinkActivity it shows nothing and is
 * not counted among the tracked activities.
 */
public class LinkTransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PaperLinkActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
