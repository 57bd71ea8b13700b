/*
 * Shows how much space three categories of cached files take (image, file and other), plus a total
 * and a share of storage, and clears them on request. onResume fills the labels through loadDesc.
 * A tap on the clear button hides the top panel, spins a ring for each category whose size string
 * does not start with "0", sets the percentages in initSth and deletes files on a background
 * thread. A main-thread check stops the rings and sends message 1 to mHandler, which restores the
 * idle layout and reloads the labels.
 */
package cn.com.quarelor.ldbook;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.util.CacheClearUtils;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.util.FileUtil;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;

@SuppressLint("NewApi")
public class ClearCacheActivity extends Activity {

	private LinearLayout topLinear;
	private LinearLayout bottomLinear;
	private ImageView imgBtn;
	private TextView clearBtn;
	private TextView greenSize;
	private TextView redSize;
	private TextView blueSize;
	private TextView greenPer;
	private TextView redPer;
	private TextView bluePer;
	private TextView allPer;
	private TextView allSize;
	private View greenView;
	private TextView ljwjText;
	private View redView;
	private View blueView;
	/**
	 * Running percentage for categories still being cleared; initSth resets it to 20 before using
	 * it, so the initial 10 is not displayed by this code.
	 */
	private int start = 10;

	/**
	 * Bound to the looper of the thread that constructs the activity, so it handles messages on
	 * the main thread. Every message first refreshes the total label; what 0 adds is only a toast,
	 * while 1 also reloads all labels and swaps the panels back. It is also passed to
	 * CacheClearUtils.clearCaches.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			allSize.setText(getString(R.string.zwtxljwj) + CacheClearUtils.getAllFilesSize());
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), getString(R.string.fileno), Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), getString(R.string.clear_success), Toast.LENGTH_LONG).show();
				loadDesc();
				topLinear.setVisibility(View.VISIBLE);
				ljwjText.setText(getString(R.string.ljwj));
				bottomLinear.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};

	/**
	 * Must run after setContentView, because every lookup here reads that layout; bottomLinear
	 * starts hidden so only the idle panel shows.
	 */
	private void initView() {
		Application app = getApplication();
		View rela = findViewById(R.id.rela);
		int imgBtnId = cn.com.quarelor.spbook.R.id.imgBtn;
		Utils.changeActionbarBg(app, rela, imgBtnId);
		greenView = findViewById(cn.com.quarelor.spbook.R.id.greenView);
		ljwjText = (TextView) findViewById(cn.com.quarelor.spbook.R.id.ljwjText);
		redView = findViewById(cn.com.quarelor.spbook.R.id.redView);
		blueView = findViewById(cn.com.quarelor.spbook.R.id.blueView);
		topLinear = (LinearLayout) findViewById(cn.com.quarelor.spbook.R.id.topLinear);
		bottomLinear = (LinearLayout) findViewById(cn.com.quarelor.spbook.R.id.bottomLinear);
		bottomLinear.setVisibility(View.INVISIBLE);
		clearBtn = (TextView) findViewById(cn.com.quarelor.spbook.R.id.clearBtn);
		greenSize = (TextView) findViewById(cn.com.quarelor.spbook.R.id.greenSize);
		redSize = (TextView) findViewById(cn.com.quarelor.spbook.R.id.redSize);
		blueSize = (TextView) findViewById(cn.com.quarelor.spbook.R.id.blueSize);
		greenPer = (TextView) findViewById(cn.com.quarelor.spbook.R.id.greenPer);
		redPer = (TextView) findViewById(cn.com.quarelor.spbook.R.id.redPer);
		bluePer = (TextView) findViewById(cn.com.quarelor.spbook.R.id.bluePer);
		allPer = (TextView) findViewById(cn.com.quarelor.spbook.R.id.allPer);
		allSize = (TextView) findViewById(cn.com.quarelor.spbook.R.id.allSize);
		imgBtn = (ImageView) findViewById(imgBtnId);
		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Restores the idle icon of each category, undoing the swap to cleaning icons made by the
	 * clear button.
	 */
	private void loadDesc() {
		greenSize.setText(CacheClearUtils.getImageSize());
		redSize.setText(CacheClearUtils.getFilesSize());
		blueSize.setText(CacheClearUtils.getOtherSize());
		greenSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tpb, 0, 0);
		redSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wjb, 0, 0);
		blueSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.qtb, 0, 0);
		allSize.setText(getString(R.string.zwtxljwj) + CacheClearUtils.getAllFilesSize());
		allPer.setText(getString(R.string.zwtxzjbd) + CacheClearUtils.getSDPerSize() + getString(R.string.dcckj));
	}

	/**
	 * Deletes depth-first so each directory is already empty when its own delete runs. A path that
	 * does not exist is ignored, and a directory whose listing is null gets no child visits. This
	 * overloads the platform's deleteFile(String) with a File parameter.
	 */
	public void deleteFile(File file) {

		if (file.exists()) {

			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();

				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
			}
			// For a directory this runs after its children, since File.delete only removes an
			// empty directory; for a plain file it repeats a delete on a path already gone.
			file.delete();
		}
	}

	/**
	 * A category whose size string starts with "0" has nothing to clear and shows 100% at once.
	 * The others show start, which grows by 6 for each category in order green, red, blue whether
	 * or not that category shows it. With all three non-empty the labels read 26%, 32%, 38%; with
	 * only the image size empty they read 100%, 32%, 38%. A total starting with "0" leaves every
	 * label unchanged.
	 */
	protected void initSth() {
		start = 20;
		if (!CacheClearUtils.getAllFilesSize().startsWith("0")) {
			if (CacheClearUtils.getImageSize().startsWith("0") && CacheClearUtils.getFilesSize().startsWith("0")) {
				start += 6;
				greenPer.setText("100%");
				start += 6;
				redPer.setText("100%");
				start += 6;
				bluePer.setText(start + "%");
			} else if (CacheClearUtils.getImageSize().startsWith("0") && CacheClearUtils.getOtherSize().startsWith("0")) {
				start += 6;
				greenPer.setText("100%");
				start += 6;
				redPer.setText(start + "%");
				start += 6;
				bluePer.setText("100%");
			} else if (CacheClearUtils.getFilesSize().startsWith("0") && CacheClearUtils.getOtherSize().startsWith("0")) {
				start += 6;
				greenPer.setText(start + "%");
				start += 6;
				redPer.setText("100%");
				start += 6;
				bluePer.setText("100%");
			} else if (CacheClearUtils.getImageSize().startsWith("0")) {
				start += 6;
				greenPer.setText("100%");
				start += 6;
				redPer.setText(start + "%");
				start += 6;
				bluePer.setText(start + "%");
			} else if (CacheClearUtils.getFilesSize().startsWith("0")) {
				start += 6;
				greenPer.setText(start + "%");
				start += 6;
				redPer.setText("100%");
				start += 6;
				bluePer.setText(start + "%");
			} else if (CacheClearUtils.getOtherSize().startsWith("0")) {
				start += 6;
				greenPer.setText(start + "%");
				start += 6;
				redPer.setText(start + "%");
				start += 6;
				bluePer.setText("100%");
			} else {
				start += 6;
				greenPer.setText(start + "%");
				start += 6;
				redPer.setText(start + "%");
				start += 6;
				bluePer.setText(start + "%");
			}
		}

	}

	/**
	 * On API 23 and later the status bar colour follows the bg_mode preference: 0, also the
	 * default, uses title_bg with true as the last argument; any other value uses a fixed colour
	 * with false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 23) {
			SharedPreferences sp = getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
			int bg_mode = sp.getInt("bg_mode", 0);
			if (bg_mode == 0) {
				StatusBarCompat.setStatusBarColor(ClearCacheActivity.this, ContextCompat.getColor(ClearCacheActivity.this, cn.com.quarelor.spbook.R.color.title_bg), true);
			}else{
				StatusBarCompat.setStatusBarColor(ClearCacheActivity.this, Color.parseColor("#001830"), false);
			}
		}
		setContentView(cn.com.quarelor.spbook.R.layout.activity_clear_cache);
		// Must come before the listener below, which reads fields that initView assigns.
		initView();
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A total starting with "0" means nothing to clear, so the animation, the
				// percentages and the deletion are all skipped.
				if (CacheClearUtils.getAllFilesSize().startsWith("0")) {
					Toast.makeText(getApplicationContext(), getString(R.string.zsmyhcwj), Toast.LENGTH_LONG).show();
					return;
				}
				greenSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tpl, 0, 0);
				redSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wjc, 0, 0);
				blueSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.qtl, 0, 0);
				topLinear.setVisibility(View.INVISIBLE);
				bottomLinear.setVisibility(View.VISIBLE);
				ljwjText.setText("正在清理\n垃圾文件");

				// One endlessly repeating full turn per ring; the set's duration makes each turn
				// last 1000 ms.
				final ObjectAnimator animator1 = ObjectAnimator.ofFloat(greenView, "rotation", 0f, 360f);
				final ObjectAnimator animator2 = ObjectAnimator.ofFloat(redView, "rotation", 0f, 360f);
				final ObjectAnimator animator3 = ObjectAnimator.ofFloat(blueView, "rotation", 0f, 360f);
				animator1.setRepeatCount(ValueAnimator.INFINITE);
				animator2.setRepeatCount(ValueAnimator.INFINITE);
				animator3.setRepeatCount(ValueAnimator.INFINITE);
				final AnimatorSet mAnimatorSet = new AnimatorSet();
				mAnimatorSet.setDuration(1000);
				// The branches mirror initSth, so only rings of categories with something to clear
				// spin. For example, an empty image size with non-empty file and other sizes plays
				// animator2 and animator3.
				if (!CacheClearUtils.getAllFilesSize().startsWith("0")) {
					if (CacheClearUtils.getImageSize().startsWith("0") && CacheClearUtils.getFilesSize().startsWith("0")) {
						mAnimatorSet.playTogether(animator3);
						mAnimatorSet.start();
					} else if (CacheClearUtils.getImageSize().startsWith("0") && CacheClearUtils.getOtherSize().startsWith("0")) {
						mAnimatorSet.playTogether(animator2);
						mAnimatorSet.start();
					} else if (CacheClearUtils.getFilesSize().startsWith("0") && CacheClearUtils.getOtherSize().startsWith("0")) {
						mAnimatorSet.playTogether(animator1);
						mAnimatorSet.start();
					} else if (CacheClearUtils.getImageSize().startsWith("0")) {
						mAnimatorSet.playTogether(animator2, animator3);
						mAnimatorSet.start();
					} else if (CacheClearUtils.getFilesSize().startsWith("0")) {
						mAnimatorSet.playTogether(animator1, animator3);
						mAnimatorSet.start();
					} else if (CacheClearUtils.getOtherSize().startsWith("0")) {
						mAnimatorSet.playTogether(animator1, animator2);
						mAnimatorSet.start();
					} else {
						mAnimatorSet.playTogether(animator1, animator2, animator3);
						mAnimatorSet.start();
					}
				}
				initSth();
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
				// Deletion runs on a background thread, started before the completion is scheduled.
				final Thread cleaner = new Thread(new Runnable() {
					public void run() {
						deleteFile(FileUtil.getBasePath());
						CacheClearUtils.clearCaches(new File(Environment.getExternalStorageDirectory() + "/quarelorIM/"), mHandler);
					}
				});
				cleaner.start();
				// Completion comes 2000 ms after the start, or later once the deletion has ended. The
				// percentages set right after the send are applied before the queued message 1 is
				// handled.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// While deletion is still running, this same runnable is queued again 200
						// ms later, so completion waits in 200 ms steps.
						if (cleaner.isAlive()) {
							mHandler.postDelayed(this, 200);
							return;
						}
						// The rotations repeat endlessly, so they only stop here.
						mAnimatorSet.cancel();

						mHandler.sendEmptyMessage(1);
						redPer.setText("100%");
						bluePer.setText("100%");
						greenPer.setText("100%");
					}
				}, 2000);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the sizes each time the screen becomes visible, the first time included.
		loadDesc();
	}

}
