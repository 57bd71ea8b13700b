/*
 * Hosts a single fragment whose class is named in the launch intent, created by reflection and
 * given the intent's EXTRAS_BUNDLE as its arguments. It also implements CordovaInterface, but
 * activity-result requests and messages are ignored, and the thread pool comes from the app.
 */
package cn.com.quarelor.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class WebViewFragmentActivity extends BaseActivity implements CordovaInterface{

	public static final String EXTRAS_FRAGMENT_CLASS_NAME = "ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME";
	public static final String EXTRAS_BUNDLE = "ArbitraryFragmentActivity.EXTRAS_BUNDLE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Expects the launch intent to carry extras that hold the fragment class name.
		initializeFragment(extras.getString(EXTRAS_FRAGMENT_CLASS_NAME));
	}

	public void initializeFragment(final String fragmentClassName) {
		try {
			// The named class must be a Fragment with a public no-argument constructor. Any
			// failure is only printed, which leaves the frame empty.
			final Fragment fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
			fragment.setArguments(getIntent().getBundleExtra(EXTRAS_BUNDLE));
			getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.oa_base_fragment);
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
	}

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
}
