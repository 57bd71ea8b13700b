/*
 * Shows a swipeable guide of three images with a dot indicator, and opens the main screen when the
 * button is tapped or when the user drags past the last page. initViewComponent gives the pager a
 * GuidePagerAdapter and waits in a pre-draw listener until the first page's image has loaded. It
 * then uses that image's height to size the indicator strip, and only after that attaches a
 * ViewPagerIndicator. The activity's own page-change callback tracks scroll states to detect the
 * exit past the last page.
 */
package cn.daltefen.solbevia.ui.splash.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.main.DoubleBackActivity;
import cn.daltefen.solbevia.ui.splash.guide.adapter.GuidePagerAdapter;
import cn.daltefen.solbevia.ui.splash.guide.indicator.ViewPagerIndicator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.BarHide;

@Route(path = "/splash/GuideActivity")
public class GuideActivity extends DoubleBackActivity implements ViewPager.OnPageChangeListener {

	/* 滚动图显示的图片 */
	private static final int[] guideImages = new int[]{R.drawable.guid_one, R.drawable.guid_two, R.drawable.guid_three};

	public ViewPager guideViewPager;
	public TextView guideClickView;
	public LinearLayout indicatorLayout;
	/**
	 * Cleared when a drag begins and set on settling or idle, so it is still false at idle only
	 * when that drag ended without a settling phase.
	 */
	private boolean isDragging;

	/**
	 * The guide finishes only from onArrival, so it stays open if ARouter does not report arrival
	 * at the main route.
	 */
	private void navigateToMain() {
		ARouter.getInstance().build("/main/MainActivity").navigation(this, new NavCallback() {
			@Override
			public void onArrival(Postcard postcard) {
				finish();
			}
		});
	}

	/**
	 * The same guideImages array sets the page count here, the dot count and the last-page index
	 * below, so all three stay in step.
	 */
	private void initViewPager() {
		guideViewPager.setAdapter(new GuidePagerAdapter(guideImages));
		guideViewPager.addOnPageChangeListener(this);
	}

	private void onGuideClick(View v) {
		navigateToMain();
	}

	@Override
	protected boolean enableSwipeBack() {
		return false;
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_guide;
	}

	@Override
	public void bindView(View rootView) {
		super.bindView(rootView);
		guideClickView = rootView.findViewById(R.id.guide_click);
		guideViewPager = rootView.findViewById(R.id.guide_view_pager);
		indicatorLayout = rootView.findViewById(R.id.guide_linear_layout);
	}

	@Override
	protected void initImmersionBar() {
		mImmersionBar.navigationBarColor(R.color.COLOR_FFFFFFFF_no_night).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
	}

	@Override
	protected void initViewComponent(Bundle savedInstanceState) {
		super.initViewComponent(savedInstanceState);
		initViewPager();
		// The guide version is stored as soon as the screen is set up, before the user taps or
		// swipes out.
		BaseSpApp.setGuideVersion(3);

		guideClickView.setOnClickListener(this::onGuideClick);
		// Size the indicator area once the first page's image is available
		guideViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				View child = guideViewPager.getChildAt(0);
				// The first child is an ImageView from GuidePagerAdapter, and its drawable stays
				// null until Glide delivers the bitmap.
				if (child == null || !(child instanceof ImageView)) {
					// Returning false cancels this draw pass and keeps the listener registered, so
					// the check runs again on the next pass.
					return false;
				}
				Drawable drawable = ((ImageView) child).getDrawable();
				if (drawable == null) {
					return false;
				}
				// Removed first so the sizing and the indicator setup run only once.
				guideViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
				int childHeight = child.getHeight();
				int drawableHeight = drawable.getIntrinsicHeight();
				ViewGroup.LayoutParams params = indicatorLayout.getLayoutParams();
				params.width = -1;
				// Example: child 1920 and drawable 1400 give 520 / 2 = 260 by integer division,
				// plus 1400 × 0.071428575 ≈ 100.0, so the height is 360 px.
				params.height = (int) ((childHeight - drawableHeight) / 2 + drawableHeight * 0.071428575f);
				indicatorLayout.setLayoutParams(params);

				ViewPagerIndicator indicator = new ViewPagerIndicator(guideViewPager.getContext(), guideViewPager,
						indicatorLayout, guideImages.length);
				guideViewPager.addOnPageChangeListener(indicator);
				return true;
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
			// A drag on the last page that ends without settling goes DRAGGING then IDLE with the
			// flag false, so main opens; a settled swipe passes through SETTLING, which sets the
			// flag first.
			case ViewPager.SCROLL_STATE_DRAGGING:
				isDragging = false;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				// Going idle on the last page without settling means the user swiped past it
				if (guideViewPager.getCurrentItem() == guideImages.length - 1 && !isDragging) {
					navigateToMain();
				}
				isDragging = true;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isDragging = true;
				break;
		}
	}
}
