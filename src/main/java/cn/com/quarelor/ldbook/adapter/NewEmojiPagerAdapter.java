/*
 * Builds the emoji keyboard pager and keeps it in step with a row of group tabs and a dot
 * indicator. Smilies supplies the page count and the emoji groups, each group covering a range of
 * pages. Tapping a tab jumps to its group's first page. Selecting a page marks the tab of the
 * group that contains it and resets the indicator to that group's size. Pages from 8 upward show
 * favourites and are rebuilt each time they are instantiated.
 */
package cn.com.quarelor.ldbook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.adapter.fragment.EmojiFragment;
import cn.com.quarelor.ldbook.adapter.fragment.FavEmojiFragment;
import cn.com.quarelor.ldbook.listener.EmojiListener;
import cn.com.quarelor.ldbook.model.EmojiGroup;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.widget.CircleIndicator;

public class NewEmojiPagerAdapter extends FragmentPagerAdapter implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPager mPager;
	private int mCount;
	private EmojiListener listener;
	private CircleIndicator circleIndicator;
	private LinearLayout tabView;
	/**
	 * Kept so instantiateItem can run its own transaction to swap the favourites fragment.
	 */
	FragmentManager fm;

	private int selectedItem;

	public NewEmojiPagerAdapter(FragmentManager fm, EmojiListener listener, ViewPager pager,
			LinearLayout tabView, CircleIndicator circleIndicator, int item) {
		super(fm);
		this.selectedItem = item;
		this.fm = fm;
		mCount = Smilies.getEmojisPages();
		mPager = pager;
		this.listener = listener;
		this.circleIndicator = circleIndicator;
		this.tabView = tabView;
		// The indicator starts sized to group 0, whatever item is passed in.
		EmojiGroup emojiGroup = Smilies.getEmojiGroup(0);
		circleIndicator.setTotal(emojiGroup.getTotal());
		circleIndicator.setCurrentItem(item);
		// Each tab child's id is set to its index, so onClick can switch on ids 0 to 4.
		for (int i = 0; i < tabView.getChildCount(); i++) {
			View v = tabView.getChildAt(i);
			if (i == item) {
				v.setSelected(true);
			}
			v.setId(i);
			v.setOnClickListener(this);
		}
		pager.setOnPageChangeListener(this);

	}

	@Override
	public Fragment getItem(int position) {
		// Positions 8 and above get a favourites fragment; position 0 and every other position get
		// an EmojiFragment built with 4 and 5 respectively.
		if (position >= 8) {

			return FavEmojiFragment.newInstance(position, listener);
		}
		if (position == 0) {
			return EmojiFragment.newInstance(4, listener);
		}

		return EmojiFragment.newInstance(5, listener);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * 数据刷新时始终重建页面
	 */
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	public int getSelectedItem() {
		return selectedItem;
	}

	// 位置 >= 8 时用新的 FavEmojiFragment 替换已有的实例
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base call may return a cached fragment. For favourites pages it is detached and
		// replaced by a new instance under the same tag, so the page shows current favourites
		// rather than stale ones.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (position >= 8) {
			String tag = fragment.getTag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(fragment);
			fragment = FavEmojiFragment.newInstance(position, listener);
			ft.add(container.getId(), fragment, tag);
			ft.attach(fragment);
			ft.commit();
		}
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Each tab id from 0 to 4 jumps, without animation, to the first page of its own emoji group.
		switch (v.getId()) {
		case 0:
			EmojiGroup emojiGroup = Smilies.getEmojiGroup(0);
			mPager.setCurrentItem(emojiGroup.getPosition(), false);
			break;
		case 1:
			mPager.setCurrentItem(Smilies.getEmojiGroup(1).getPosition(), false);
			break;
		case 2:
			mPager.setCurrentItem(Smilies.getEmojiGroup(2).getPosition(), false);
			break;
		case 3:
			mPager.setCurrentItem(Smilies.getEmojiGroup(3).getPosition(), false);
			break;
		case 4:
			mPager.setCurrentItem(Smilies.getEmojiGroup(4).getPosition(), false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		// Loops over five groups and expects tabView to hold at least five children; only the
		// group whose range contains the position updates the indicator and stays selected.
		for (int i = 0; i < 5; i++) {
			EmojiGroup emojiGroup = Smilies.getEmojiGroup(i);
			if (emojiGroup.isIn(position)) {
				circleIndicator.setTotal(emojiGroup.getTotal());
				circleIndicator.setCurrentItem(position);
				tabView.getChildAt(i).setSelected(true);
			} else {
				tabView.getChildAt(i).setSelected(false);
			}
		}

	}


	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

    public void upadateFav(){

	}
}
