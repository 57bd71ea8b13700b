/*
 * Builds a title bar by inflating a layout into this LinearLayout, with a left icon, a title, a
 * search field and a row of right-hand buttons. Callers install a home or search action on the
 * left icon and then add right-hand actions; setHomeAction clears the right row, so right actions
 * must be added after it. Every clickable part stores its Action as its view tag and shares this
 * class as click listener, and onClick calls back into that tag. Backgrounds follow the integer
 * bg_mode in the oa_preference store: 0 gives the light style, any other value the dark one.
 */
package cn.com.quarelor.oa.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.spbook.R;

/**
 * 标题栏
 */
public class ActionBar extends LinearLayout implements OnClickListener {

    private LinearLayout mBarView;
    private TextView mTitleView;
    private LayoutInflater mInflater;
    private ImageView leftView;
    private LinearLayout rightBar;
    private LinearLayout searchBar;
    private TextView rightView;
    private TextView rightView2;
    private TextView rightView3;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);

        // Inflated with no parent, so the layout params passed to addView on the next line decide
        // its size and make it fill this bar.
        mBarView = (LinearLayout) mInflater.inflate(R.layout.oa_actionbar, null);
        addView(mBarView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Must run after addView, because it finds the root and left icon through this view's
        // hierarchy. The preference is read only here, so a later bg_mode change shows only if
        // this is called again.
        changeActionbarBg(context);
        mTitleView = (TextView) mBarView.findViewById(R.id.actionbar_title);
        leftView = (ImageView) mBarView.findViewById(R.id.actionbar_left);
        rightBar = (LinearLayout) mBarView.findViewById(R.id.actionbar_more);
        searchBar = (LinearLayout) mBarView.findViewById(R.id.search_bar);

    }

    /**
     * A nonzero drawable wins and gives an icon button whose width equals the bar height;
     * otherwise a non-empty title gives an inflated text item sized to its content. The action is
     * stored as the tag so onClick can call it, and the added view is returned for later changes.
     */
    public View addRightAction(final Action action) {
        View actionView;
        LayoutParams lp;
        if (action.getDrawable() != 0) {
            lp = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.oa_actionbar_height),
                    LayoutParams.FILL_PARENT);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.getDrawable());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            actionView = imageView;
        } else if (!TextUtils.isEmpty(action.getTitle())) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            actionView = (TextView) mInflater.inflate(R.layout.oa_actionbar_item, null);
            ((TextView) actionView).setText(action.getTitle());
        } else {
            lp = null;
            actionView = null;
        }
        // Gives the new button the same light or dark background as the left icon.
        changeBtnBg(actionView);
        actionView.setOnClickListener(this);
        actionView.setTag(action);
        rightBar.addView(actionView, lp);

        return actionView;
    }

    /**
     * 更改actionbar背景
     */
    public void changeActionbarBg(Context context) {
        View v = findViewById(R.id.ll_actionbar_root);
        View imgView = findViewById(R.id.actionbar_left);
        SharedPreferences sp = context.getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
        // Falls back to 0, the light style, when the key was never written.
        int mode = sp.getInt("bg_mode", 0);
        if (mode == 0) {
            v.setBackgroundResource(R.color.title_bg);
            imgView.setBackgroundResource(R.drawable.oa_actionbar_btn);

        } else {
            v.setBackgroundResource(R.color.bg_actionbar_dark);
            imgView.setBackgroundResource(R.drawable.oa_actionbar_btn_dark);
        }
    }

    /**
     * 更改按钮的背景
     */
    public void changeBtnBg(View imgView) {
        // Reads the mode from the view's own context on each call, so every new button reflects
        // the current setting.
        SharedPreferences sp = imgView.getContext().getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
        int mode = sp.getInt("bg_mode", 0);

        if (mode == 0) {
            imgView.setBackgroundResource(R.drawable.oa_actionbar_btn);
        } else {
            imgView.setBackgroundResource(R.drawable.oa_actionbar_btn_dark);
        }
    };

    public ImageView getLeftView() {
        return leftView;
    }

    public void hideActionBar() {
        this.setVisibility(GONE);
    }

    /**
     * One listener serves the left icon and all right actions; clicks on views whose tag is not an
     * Action are ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Action) {
            ((Action) tag).performAction(v);
        }
    }

    public void removeRightActions() {
        rightBar.removeAllViews();
    }

    /**
     * Makes the bar visible again after hideActionBar, hides the search field and binds the left
     * icon. The title changes only when getTitleMsg is non-empty, so an earlier title otherwise
     * stays.
     */
    public void setHomeAction(final Action action) {
        this.setVisibility(VISIBLE);
        searchBar.setVisibility(View.GONE);
        leftView.setImageResource(action.getDrawable());
        leftView.setTag(action);
        leftView.setOnClickListener(this);
        if (!TextUtils.isEmpty(action.getTitleMsg())) {
            setTitle(action.getTitleMsg());
        }

        rightBar.removeAllViews();

    }

    /**
     * Shows the search field and blanks the title; the action supplies the left icon, its click
     * and the field's hint. Bar visibility and right actions are left as they are, and the delete
     * icon only clears the text. The field is returned so the caller can read or watch it.
     */
    public EditText setSearchAction(final Action action) {
        searchBar.setVisibility(View.VISIBLE);
        setTitle("");
        leftView.setImageResource(action.getDrawable());
        leftView.setTag(action);
        leftView.setOnClickListener(this);
        final EditText searchText = (EditText) searchBar.findViewById(R.id.search);
        searchText.setHint(action.getTitle());
        final ImageView cutButton = (ImageView) searchBar.findViewById(R.id.search_delete);
        cutButton.setVisibility(View.VISIBLE);
        cutButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchText.setText("");

            }
        });

        return searchText;

    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * getDrawable gives a drawable resource id, 0 meaning none; getTitle is used as button text or
     * search hint, getTitleMsg as the bar title in setHomeAction, and performAction receives the
     * clicked view.
     */
    public static interface Action {

        public int getDrawable();

        public String getTitle();

        public void performAction(View view);

        public String getTitleMsg();
    }

}
