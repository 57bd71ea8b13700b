/*
 * Hosts one fragment whose class name arrives in the EXTRAS_FRAGMENT_CLASS_NAME extra. It creates
 * the fragment by reflection, hands it the bundle from EXTRAS_BUNDLE, and places it in the frame
 * container of base_fragment. Its CordovaInterface methods return this activity and the app's
 * executor; result callbacks and messages are ignored, and onMessage returns null.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class WebViewFragmentActivity extends BaseActivity implements CordovaInterface {

    public static final String EXTRAS_BUNDLE = "ArbitraryFragmentActivity.EXTRAS_BUNDLE";
    public static final String EXTRAS_FRAGMENT_CLASS_NAME = "ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME";

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return MyApp.getInstance().getExcutorService();
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }

    public void initializeFragment(String clazz) {
        try {
            // The class must be a Fragment with a public no-argument constructor. Otherwise, or
            // for a null name, the exception is logged and the frame stays empty.
            Fragment fragment = (Fragment) Class.forName(clazz).newInstance();
            fragment.setArguments(getIntent().getBundleExtra(EXTRAS_BUNDLE));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, since getExtras() is used without a null check.
        String fragmentClass = getIntent().getExtras().getString(EXTRAS_FRAGMENT_CLASS_NAME);
        // The layout is set before the fragment transaction because replace targets R.id.frame
        // inside it.
        setContentView(R.layout.base_fragment);
        initializeFragment(fragmentClass);
    }

}
