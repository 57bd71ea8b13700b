/*
 * Lock screen that checks the user by gesture, with face and fingerprint offered as alternatives
 * from a popup. onCreate registers with EventBus and then runs initView before initGesLock,
 * because initGesLock uses the gesture view and tip text that initView finds. The gesture key
 * comes from the per-user GestureLockInfo store, or from the cached key when that store is empty.
 * fail_num counts the attempts left. When it reaches zero, the view stops taking touches and
 * failonclick clears the login data and opens a login screen. A correct gesture, a fingerprint
 * match or a FaceLoginEvent each close the screen with finish().
 */
package cn.com.quarelor.ldbook.gesturelogin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.FaceLoginEvent;
import cn.com.quarelor.ldbook.facelogin.FaceLoginActivity;
import cn.com.quarelor.ldbook.gesturelogin.utils.CacheUtils;
import cn.com.quarelor.ldbook.gesturelogin.utils.MyConst;
import cn.com.quarelor.ldbook.loader.DraftCache;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.GestureLockInfo;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.oa.models.FinishMainTabEvent;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.am.gesturelocklib.widget.GestureLockView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 手势验证
 *
 */

public class CheckGesPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTvTip;

	private GestureLockView mGlvSet;

	private TextView choose_lock;

	private ImageView mic_image;

	/**
	 * Attempts left before forced logout; starting at 4, a first wrong gesture leaves 3 and shows
	 * "还可以输入3次", and the fourth in a row reaches 0.
	 */
	private int fail_num = 4;

	private LinearLayout password_again;

	/**
	 * Read for "FACE_ID" to decide whether face login can start.
	 */
	private NameKeyStorage nks = new NameKeyStorage();

	/**
	 * Kept so onDestroy can cancel a pending fingerprint scan; null until startVerify begins one.
	 */
	private CancellationSignal mCancelSignal;

	private void initGesLock() {
		// 获取自己的key
		String key = GestureLockInfo.getPass(MyApp.getInstance().getAccount().getUserid());
		// 如果没有则获取SP的key
		if(TextUtils.isEmpty(key)){
			// Falls back to the cached key under GESTRUE_PWD_KEY, with "no" returned when nothing
			// is cached.
			key = CacheUtils.getString(this, MyConst.GESTRUE_PWD_KEY, "no");
			mGlvSet.setKey(key);
		}else {
			mGlvSet.setKey(key);
		}

		mGlvSet.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
			@Override
			public void OnGestureFinish(boolean success, String password) {
				// On success, the current time is stored under NOW_TIME and GESTRUE_HAS_INPUT_PWD
				// is set before the screen closes.
				if (success) {

					fail_num = 0;// 手势密码错误 次数重置


					CacheUtils.setString(CheckGesPwdActivity.this,MyConst.NOW_TIME,
							DateUtil.msgCurrentTime());

					Toast.makeText(CheckGesPwdActivity.this, "验证成功",
							Toast.LENGTH_SHORT).show();

					// 标记已经输过密码
					CacheUtils.setBoolean(CheckGesPwdActivity.this,
							MyConst.GESTRUE_HAS_INPUT_PWD, true);


							finish();

				} else {
					fail_num--;

					// At zero, the forgot-password row appears and a listener that returns true
					// for every touch consumes all input, so no further gesture reaches the view.
					if (fail_num == 0) {
						password_again.setVisibility(View.VISIBLE);

						mGlvSet.setClickable(false);
						mGlvSet.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return true;
							}
						});
					}


					mTvTip.setVisibility(View.VISIBLE);
					mTvTip.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
					// A positive count shows how many tries remain; at exactly zero the logout
					// path runs at once.
					if (fail_num > 0) {
						mTvTip.setText("手势密码输入错误，您还可以输入"
								+ String.valueOf(fail_num) + "次");
					} else if (fail_num == 0) {
						failonclick();
					}
				}
			}
		});
	}

	private void initView() {
		mTvTip = (TextView) this.findViewById(R.id.mTvTip);
		// Only the presence of the "set_lock" extra matters, not its value; when present, a blue
		// message reports that the gesture was just set.
		String set_lock = getIntent().getStringExtra("set_lock");

		if (set_lock != null) {
			mTvTip.setVisibility(View.VISIBLE);
			mTvTip.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
			mTvTip.setText("手势密码设置成功，请解锁进入示例应用");
		}

		mic_image = (ImageView) this.findViewById(R.id.mic_image);
		mGlvSet = (GestureLockView) this.findViewById(R.id.mGlvSet);

		//忘记密码
		password_again= (LinearLayout) this.findViewById(R.id.password_again);

		// With no icon URL on the account, a local default avatar is shown.
		if (TextUtils.isEmpty(MyApp.getInstance().getAccount().getIcon())) {
			AvatarUtil.displayLoginLocalIcon(mic_image);
		} else {
			AvatarUtil.displayLoginIcon(MyApp.getInstance().getAccount().getIcon(), mic_image);
		}

		choose_lock = (TextView) findViewById(R.id.choose_lock);
		choose_lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseClick();
			}
		});
	}

	private View popupWindowView;
	private PopupWindow popupWindow;
	/**
	 * Each call inflates a new full-screen popup and replaces the popupWindow field, so onClick
	 * always dismisses the latest one. button1 is labelled voice, button2 face and button5
	 * fingerprint; onClick treats button3 as cancel, and button4 is hidden.
	 */
	public void chooseClick() {
		popupWindowView = LayoutInflater.from(this).inflate(
				R.layout.pick_window, null);
		popupWindow = new PopupWindow(popupWindowView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		Button button1 = (Button)popupWindowView.findViewById(R.id.button1);
		button1.setText("声纹识别");
		Button button2 = (Button)popupWindowView.findViewById(R.id.button2);
		button2.setText("人脸识别");
		Button button3 = (Button)popupWindowView.findViewById(R.id.button3);
		Button button4 = (Button)popupWindowView.findViewById(R.id.button4);
		button4.setVisibility(View.GONE);
		Button button5 = (Button)popupWindowView.findViewById(R.id.button5);
		button5.setText("指纹识别");
		button5.setVisibility(View.VISIBLE);

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button5.setOnClickListener(this);

		popupWindow.showAtLocation((View) popupWindowView.findViewById(R.id.button1),
				Gravity.CENTER, 0, 0);

	}

	/**
	 * Logs out of push, clears the saved login fields and commits them, marks the app logged out,
	 * empties the IM and draft caches and turns gesture login off. Only after that does it open a
	 * login screen. FinishMainTabEvent is posted after finish() so that subscribed screens close
	 * as well.
	 */
	public void failonclick() {
		PushSDK.getInstance().logout(this);
		SharedPreferences sp = getSharedPreferences("LOGIN_PREFERENCE",
				Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sp.edit();// 获取Editor
		editor.putBoolean("hasquitlog", true);
		editor.putBoolean("rememberFlag", false);
		editor.remove("uid");
		editor.remove("urealname");
		editor.remove("csid");
		editor.remove("version_id");
		editor.commit();

		MyApp.getInstance().setLoginOut(true);
		IMCache.getInstance().clearPersons();
		IMCache.getInstance().clearContactsCache();
		DraftCache.getInstance().clearDraftCache();

		//关闭手势登录
		CacheUtils.setBoolean(this, MyConst.GESTRUE_IS_LIVE,
				false);
		IMCache.getInstance().clearAll();

		IMCache.getInstance().clearRequest();
		Intent intent;
		// A "LoginVPN" setting of 1 picks the login activity by class name inside this package;
		// any other value uses LoginActivity directly.
		if (Constant.getValue("LoginVPN", 0) == 1) {
			intent = new Intent();
			intent.setClassName(getApplicationContext().getPackageName(),
					"cn.com.quarelor.activity.LoginActivity");
		} else {
			intent = new Intent(getApplicationContext(), LoginActivity.class);
		}
		startActivity(intent);
		this.finish();

		EventBus.getDefault().post(new FinishMainTabEvent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

            case R.id.password_again:
                failonclick();

            break;
            case R.id.button1://声纹
                break;
            case R.id.button2://人脸
                popupWindow.dismiss();
                // The popup is closed first; without a saved FACE_ID a toast is shown and nothing
                // starts, otherwise FaceLoginActivity opens with request code 20004.
                if (TextUtils.isEmpty(nks.getString("FACE_ID"))) {
                    Toast.makeText(this, getString(R.string.qxlrrl), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, FaceLoginActivity.class);
                startActivityForResult(intent, 20004);
                break;
            case R.id.button3:// 取消
                popupWindow.dismiss();
                break;
            case R.id.button4:
                break;
            case R.id.button5://指纹
                // The popup is dismissed only if startVerify returns normally; any exception is
                // swallowed and leaves the popup showing.
                try {
                    startVerify();
                    popupWindow.dismiss();
                } catch (Exception e) {
                }
                break;

        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_ges_pwd);

		// Registration must happen before a FaceLoginEvent can arrive; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		initView();
		initGesLock();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cancelling stops a running fingerprint scan so its callbacks do not act on a destroyed
		// activity.
		if (mCancelSignal != null) {
			mCancelSignal.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//此处做屏蔽返回键处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs on the main thread; any FaceLoginEvent closes this screen just as a correct gesture
	 * would.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(FaceLoginEvent event) {
		finish();

	}

	public void startVerify() {
		// FingerprintManager exists only from API 23. A missing permission, missing hardware or no
		// enrolled fingerprints each end the call silently.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

			if (ContextCompat.checkSelfPermission(CheckGesPwdActivity.this,
					Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
				// 无指纹权限
				return;
			}
			if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
				try {
					mCancelSignal = new CancellationSignal();
					// Runs with no crypto object, flags 0 and a null handler, so callbacks are
					// delivered on the main thread.
					fingerprintManager.authenticate(null, mCancelSignal, 0,
							new FingerprintManager.AuthenticationCallback() {


								@Override
								public void onAuthenticationError(int errorCode, CharSequence errString) {
									// Cancelling the signal also reports an error, so the failure
									// toast is skipped when this screen caused the cancel.
									if (mCancelSignal.isCanceled()) {
										return;
									}
									Toast.makeText(CheckGesPwdActivity.this, "指纹验证失败", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onAuthenticationFailed() {
									Toast.makeText(CheckGesPwdActivity.this, "不能识别", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
									Toast.makeText(CheckGesPwdActivity.this, helpString, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
									// A matched fingerprint closes the screen.
									finish();

									Toast.makeText(CheckGesPwdActivity.this, "指纹验证成功", Toast.LENGTH_SHORT).show();
								}
							}, null);
				} catch (Exception e) {
				}

			}
		} else {
			Toast.makeText(this, "不支持指纹识别", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Supplies this activity as the Context for ContextCompat.getColor inside the anonymous
	 * listener.
	 */
	private Context getContext() {
		return this;
	}

}
