package cn.daltefen.solbevia.lib.link;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cn.daltefen.solbevia.util.RouterUtils;

import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;

import java.io.Serializable;

/**
 * Entry for app links (scheme app.theicppcc.cn, from web pages, ads or outside apps) and for the
 * scenes MobLink restores: reads the scene's keys from the scene, or from the link's query, and
 * hands the link to RouterUtils, which opens the content directly or through the welcome screen.
 * It shows nothing itself.
 */
public class PaperLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Serializable scene = getIntent().getSerializableExtra(MobLink.KEY_SCENE);
        if (scene instanceof Scene) {
            RouterUtils.switchByLink(new LinkHelper.LinkData((Scene) scene));
        } else if (uri != null && uri.isHierarchical()) {
            LinkHelper.LinkData linkData = new LinkHelper.LinkData();
            linkData.contType = uri.getQueryParameter("contType");
            linkData.optType = uri.getQueryParameter("optType");
            linkData.contId = uri.getQueryParameter("contId");
            linkData.cid = uri.getQueryParameter("cid");
            RouterUtils.switchByLink(linkData);
        }
        finish();
    }
}
