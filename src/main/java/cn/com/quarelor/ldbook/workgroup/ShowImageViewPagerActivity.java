/*
 * Shows a swipeable, full-screen set of images. The paths come from the "select_result" extra and
 * the start page from the "index" extra. Each path gets one fragment, built up front and served by
 * the inner adapter. The page listener keeps the current index and the "n/total" label in sync.
 * Any ImgGroupEvent posted on EventBus closes the screen; the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.workgroup.fragment.NewImgPagerItemFragment;
import cn.com.quarelor.ldbook.workgroup.utils.ImgGroupEvent;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ShowImageViewPagerActivity extends FragmentActivity {

	private ViewPager viewPager;
	private TextView backBtn;
	private TextView delBtn;
	private RelativeLayout topRela;
	private ArrayList<String> imgPaths = new ArrayList<String>();
	/**
	 * Zero-based index of the page on screen; the label shows it plus one.
	 */
	private int pos = 0;
	private TextView indexText;
	private List<Fragment> fragmentList;
	private PagerAdapter adapter;

	private void initViewPager() {

		// All fragments are created at once and kept in this list, which the adapter reads by
		// position.
		fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < imgPaths.size(); i++) {
			NewImgPagerItemFragment fragment = NewImgPagerItemFragment.newInstance(imgPaths.get(i));
			fragmentList.add(fragment);
		}

		adapter = new PagerAdapter(getSupportFragmentManager());
		
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pos);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Any scroll hides the top bar, and nothing shows it again afterwards.
				topRela.setVisibility(View.GONE);
			}

			@Override
			public void onPageSelected(int position) {
				pos = position;
				// Example: the first of three pages shows "1/3".
				indexText.setText((pos + 1) + "/" + imgPaths.size());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showimg_viewpager);
		EventBus.getDefault().register(this);
		pos = getIntent().getIntExtra("index", 0);
		topRela = (RelativeLayout) findViewById(R.id.topRela);
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		delBtn = (TextView) findViewById(R.id.sendBtn);
		// The shared header's send button is hidden here because this screen offers no delete
		// action.
		delBtn.setVisibility(View.GONE);

		imgPaths = getIntent().getStringArrayListExtra("select_result");
		// initViewPager needs viewPager, imgPaths, topRela and indexText assigned first, so it
		// runs last.
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		indexText = (TextView) findViewById(R.id.indexText);
		indexText.setText((pos + 1) + "/" + imgPaths.size());
		topRela.setVisibility(View.VISIBLE);
		initViewPager();

	}
	/**
	 * Delivered on the main thread, so finish is called safely from here.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(ImgGroupEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		event.getKeyCode();
		return super.onKeyDown(keyCode, event);
	}

	private class PagerAdapter extends FragmentPagerAdapter {

		private FragmentManager fragmentManager;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			this.fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
		return fragmentList.size();
	}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager rebuild its pages whenever the data set changes.
			return PagerAdapter.POSITION_NONE;
		}

	}

}
