/*
 * Shows a non-cancelable notice and logs the user out on confirmation. onCreate posts a
 * DisconnectEvent, then shows the intent's model text, or the default kicked message when it is
 * empty; OK runs goToLogin, which removes the stored login keys, marks the app logged out, empties
 * IMCache, closes activities and posts FinishMainTabEvent.
 */
package cn.com.quarelor.ldbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.quarelor.ldbook.event.DisconnectEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.models.FinishMainTabEvent;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;

public class DialogActivity extends Activity {

	/**
	 * commit writes the preferences synchronously before the caches are cleared.
	 */
	@SuppressLint("NewApi")
	private void goToLogin() {
		SharedPreferences sp = getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("uid");
		editor.remove("urealname");
		editor.remove("csid");
		editor.remove("version_id");
		editor.putBoolean("isKick", false);
		MyApp.getInstance().setLoginOut(true);
		editor.commit();
		IMCache.getInstance().clearPersons();
		IMCache.getInstance().clearContactsCache();
		IMCache.getInstance().clearAll();
		// finishAffinity also closes the activities below this one in the task; before API 16 only
		// this activity finishes.
		if (Build.VERSION.SDK_INT >= 16) {
			finishAffinity();
		} else {
			finish();
		}
		EventBus.getDefault().post(new FinishMainTabEvent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().post(new DisconnectEvent());
		String model = getIntent().getStringExtra("model");
		if (TextUtils.isEmpty(model)) {
			model = getResources().getString(R.string.kicked);
		}
		new TwDialogBuilder(DialogActivity.this).setTitle(R.string.attention).setMessage(model)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToLogin();
					}
				}).setCancelable(false).create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}
