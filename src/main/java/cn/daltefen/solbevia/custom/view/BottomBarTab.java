/*
 * Builds one bottom-navigation tab: a FrameLayout with a ripple background, holding an inflated
 * icon-and-title layout plus a small hidden dot for unread content. The constructors first read
 * the normal icon, pressed icon and title from XML attributes, then init inflates the child layout
 * and shows the normal icon. setSelected swaps the icon and the title's text appearance between
 * two states, and setTabPosition selects the tab at position 0. Drawables are resolved through the
 * skin library's resource lookup.
 */
package cn.daltefen.solbevia.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.skin.SkinManager;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

@SuppressLint("ViewConstructor")
public class BottomBarTab extends FrameLayout {
    private ImageView mIcon;
    private int mPressedIconRes;
    private int mNormalIconRes;
    private String mTitle;
    private TextView mTvTitle;
    private ImageView mTvUnreadCount;
    /**
     * Stays -1 until setTabPosition is called, and getTabPosition returns it as stored.
     */
    private int mTabPosition = -1;
    /**
     * Filled lazily by getBarDrawables and stays null while the tab has no parent.
     */
    ArrayList<Drawable> mBarDrawables;

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init, because init draws mNormalIconRes and shows mTitle.
        initFromAttributes(context, attrs);
        init(context);
    }

    private ArrayList<Drawable> getBarDrawables() {
        // Returns the cached list, or null while detached; the lookup key is this tab's index
        // among its parent's children, so the first useful call must come after the tab is added.
        if (mBarDrawables != null || getParent() == null) {
            return mBarDrawables;
        }
        int position = ((ViewGroup) getParent()).indexOfChild(this);
        mBarDrawables = SkinManager.get().getBottomBarFrames(position);
        return mBarDrawables;
    }

    private Drawable getDrawable(int id) {
        return SkinCompatResources.getDrawableCompat(getContext(), id);
    }

    private void init(Context context) {
        // Uses the theme's borderless selectable background so touches show a ripple; the
        // TypedArray is recycled even if reading it throws.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        try {
            setBackground(typedArray.getDrawable(0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the parent supplies layout params, then added
        // explicitly after its views are bound.
        View view = inflater.inflate(R.layout.item_bottom_bar_tab_layout, this, false);
        // bindView must run before the icon and title are used here and in setSelected.
        bindView(view);
        mIcon.setImageDrawable(getDrawable(mNormalIconRes));
        mTvTitle.setText(mTitle);
        addView(view);

        // small red dot shown beside the icon for unread content
        int circleRadius = SizeUtils.dp2px(6);
        mTvUnreadCount = new ImageView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.red_circle);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = circleRadius;
        layoutParams.width = circleRadius;
        // With centre gravity, the 12dp left margin and 15dp bottom margin move the 6dp dot right
        // of and above the tab's centre, near the icon.
        layoutParams.leftMargin = SizeUtils.dp2px(12);
        layoutParams.bottomMargin = SizeUtils.dp2px(15);
        mTvUnreadCount.setLayoutParams(layoutParams);
        mTvUnreadCount.setVisibility(GONE);
        addView(mTvUnreadCount);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.BottomBarTab);
        // Indices 0, 1 and 2 follow the attribute order of the BottomBarTab styleable; missing
        // icons fall back to the home drawables, and a missing title stays null.
        mNormalIconRes = typedArray.getResourceId(0, R.drawable.home);
        mPressedIconRes = typedArray.getResourceId(1, R.drawable.home_s);
        mTitle = typedArray.getString(2);
        typedArray.recycle();
    }

    public void bindView(View view) {
        mIcon = (ImageView) view.findViewById(R.id.icon);
        mTvTitle = (TextView) view.findViewById(R.id.title);
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mIcon.setImageDrawable(getDrawable(mPressedIconRes));
            // The text appearance switches together with the icon, so the title's style follows
            // the selection state.
            TextViewCompat.setTextAppearance(mTvTitle, R.style.SkinTabSelect_HomeBottom);
        } else {
            mIcon.setImageDrawable(getDrawable(mNormalIconRes));
            TextViewCompat.setTextAppearance(mTvTitle, R.style.SkinTabUnSelect_HomeBottom);
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;
        // Only position 0 is selected here; other positions keep their current state, so callers
        // deselect through setSelected.
        if (position == 0) {
            setSelected(true);
        }
    }

    public void setUnreadVisibility(int visibility) {
        // Skips the call when the dot already has this visibility.
        if (mTvUnreadCount.getVisibility() != visibility) {
            mTvUnreadCount.setVisibility(visibility);
        }
    }
}
