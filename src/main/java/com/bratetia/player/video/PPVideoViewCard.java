/*
 * Video view embedded in a list item that reacts to its enclosing RecyclerView's scrolling, full
 * adapter changes, an enclosing AppBarLayout's offset and a SharedPreferences flag. When scrolling
 * leaves at most a sixth of its height visible, it hands playback to the tiny view; above a sixth,
 * it returns to the card. Both switches act only when auto-tiny is on. Listeners are added in
 * onAttachedToWindow and removed in onDetachedFromWindow, and the preference store is read there
 * only if setUp has already created it.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetia.player.R;
import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.util.helper.PPVideoHelper;

public class PPVideoViewCard extends PPVideoView implements SharedPreferences.OnSharedPreferenceChangeListener {

    //是否自动切换小窗
    protected boolean isAutoTiny;

    protected RecyclerView mRecyclerView;

    //recyclerview是否数据发生了变化
    protected boolean isRecyclerChange;

    //是否因AppBarLayout滑出可见区域而暂停
    public boolean isAppBarLayoutPause;

    protected AppBarLayout mAppBarLayout;

    protected SharedPreferences mSharedPreferences;

    /**
     * onScrolled tests the tiny case first, so a single scroll event triggers at most one switch.
     */
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isAllVisibleAtList()) {
                    onAllVisibleAtList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (isNeedTiny()) {
                switchToAutoTiny();
            } else if (isNeedCard()) {
                switchFromAutoTiny();
            }
        }
    };

    protected AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Only the hidden case is forwarded here; resuming needs a caller to pass true to
            // onAppBarLayoutVisibleChanged.
            if (!isVisibleAtList()) {
                onAppBarLayoutVisibleChanged(false);
            }
        }
    };

    protected RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only the full onChanged notification is overridden, so item-range notifications
            // leave the flag unchanged; onDetachedFromWindow reads it.
            isRecyclerChange = true;
        }
    };

    /**
     * 是否整个item都在屏幕
     *
     * @return
     */
    public boolean isAllVisibleAtList() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // getLocalVisibleRect gives the visible part in the view's own coordinates, so a bottom of
        // 0 or less means nothing of the view is visible.
        boolean onScreen = isShown() && rect.bottom > 0; //在屏幕上且显示.
        // Example: with a height of 300, a visible rect from 0 to 300 passes, and one from 0 to
        // 290 fails.
        boolean fullyVisible = rect.bottom - rect.top >= getHeight(); //完整显示
        return onScreen && fullyVisible;
    }

    /**
     * 是否需要tiny
     *
     * @return
     */
    protected boolean isNeedTiny() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // A top of 0 or a bottom equal to the height means the visible part touches one of the
        // view's edges, so the view is clipped on one side only.
        boolean onScreen = isShown() && rect.bottom > 0 && (rect.top == 0 || rect.bottom == getHeight()); //在屏幕上且显示.
        // Example: with a height of 600, integer division gives 100, so 90 visible pixels qualify
        // and 101 do not.
        boolean sixthOrLessVisible = rect.bottom - rect.top <= getHeight() / 6; //小于1/6
        return onScreen && sixthOrLessVisible;
    }

    /**
     * 是否需要切换为card视图
     *
     * @return
     */
    protected boolean isNeedCard() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        boolean onScreen = isShown() && rect.bottom > 0 && (rect.top == 0 || rect.bottom == getHeight()); //在屏幕上且显示.
        // This uses a strict greater-than, the complement of isNeedTiny, so the same visible
        // height never qualifies for both; it is further gated by needTiny2CardCompat.
        boolean overSixthVisible = rect.bottom - rect.top > getHeight() / 6; //大于1/6
        return onScreen && overSixthVisible && PPVideoHelper.needTiny2CardCompat(this);
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isVisibleAtList() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        boolean a = isShown() && rect.bottom > 0; //在屏幕上且显示.
        // Example: with a height of 503, the threshold truncates to 100, so 120 visible pixels
        // pass.
        boolean b = rect.bottom - rect.top >= (int) (getHeight() * 1.0f / 5); //大于1/5
        return a && b;
    }

    /**
     * 列表停止滚动且整个item可见时回调
     */
    protected void onAllVisibleAtList() {

    }

    @Override
    protected boolean needContinueWhenLoseFocus() {
        // Returns true only while the window has no focus.
        return !hasWindowFocus();
    }

    @Override
    protected boolean needContinueWhenSwitchVideo() {
        return false;
    }

    public String getTitle() {
        if (mVideoObject != null) return mVideoObject.getTitle();
        // Returns an empty string rather than null when no video object is set.
        return "";
    }

    @Override
    protected void initView() {
        super.initView();
        layout_shade.setBackgroundResource(R.drawable.pp_shade_30);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup runs only once, and the result is cached across later attachments.
        if (mRecyclerView == null) {
            mRecyclerView = PPVideoUtils.getRecyclerView(PPVideoViewCard.this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }

        // The observer is registered only if an adapter is present at attach time.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().registerAdapterDataObserver(mAdapterDataObserver);
        }
        // Cleared so that data changes made before this attachment don't suppress the tiny switch
        // on the next detach.
        isRecyclerChange = false;

        if (mSharedPreferences != null) {
            mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
            // A stored value overrides the one passed to setUp, and the current field serves as
            // the default when the key is missing.
            isAutoTiny = mSharedPreferences.getBoolean(mTinyKey, isAutoTiny);
        }

        if (mAppBarLayout == null) {
            mAppBarLayout = PPVideoUtils.getAppBarLayout(PPVideoViewCard.this);
        }
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        //自动切换小视窗口
        if (!isRecyclerChange) {
            // Skipped when a full adapter change caused the detach, so a data reload doesn't
            // shrink the video into the tiny window.
            switchToAutoTiny();
        }
        isRecyclerChange = false;
        super.onDetachedFromWindow();

        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        if (mSharedPreferences != null) {
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys in the same store are ignored.
        if (TextUtils.equals(mTinyKey, key)) {
            //切换自动小窗开关
            isAutoTiny = sharedPreferences.getBoolean(key, isAutoTiny);
        }
    }

    protected String mTinyKey;

    /**
     * isAutoTiny is only the initial value, because onAttachedToWindow may replace it with the
     * stored preference.
     */
    public void setUp(PPVideoObject videoObject, String title, boolean isAutoTiny, String mSharedPreferencesName, String mTinyKey) {
        super.setUp(videoObject);
        if (videoObject != null) {
            videoObject.setTitle(title);
        }
        this.isAutoTiny = isAutoTiny;
        this.mTinyKey = mTinyKey;
        // The store is opened with MODE_PRIVATE under the name the caller passes in.
        this.mSharedPreferences = mContext.getSharedPreferences(mSharedPreferencesName, Context.MODE_PRIVATE);
    }

    protected void switchToAutoTiny() {
        // Nothing happens unless a RecyclerView was found on attach and auto-tiny is enabled.
        if (mRecyclerView != null && isAutoTiny) {
            PPVideoUtils.switchToTinyView(this, mRecyclerView);
        }
    }

    protected void switchFromAutoTiny() {
        if (mRecyclerView != null && isAutoTiny) {
            PPVideoUtils.switchToCardView(this, mRecyclerView);
        }
    }

    /**
     * 当AppBarLayout嵌套的时候做需要处理的情况
     *
     * @param isVisible
     */
    public void onAppBarLayoutVisibleChanged(boolean isVisible) {
        // Resumes only if this view paused itself; if it is still the manager's current video it
        // continues, otherwise playback starts again.
        if (isVisible) {
            if (isAppBarLayoutPause) {
                isAppBarLayoutPause = false;
                if (this == mPPVideoManager.getCurrentVideo()) {
                    continuePlay();
                } else {
                    start();
                }
            }
        } else {
            //如果是播放或者准备的时候就暂停
            if (isStart() || isPrepare()) {
                // The flag is set before pausing through the manager so that a later visible
                // callback knows to resume.
                isAppBarLayoutPause = true;
                mPPVideoManager.pause(PPVideoViewCard.this);
            }
        }
    }

    public PPVideoViewCard(Context context) {
        super(context);
    }

    public PPVideoViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PPVideoViewCard(Context context, AttributeSet attrs, int defStyleAttr, boolean mHasFooter) {
        super(context, attrs, defStyleAttr, mHasFooter);
    }

}
