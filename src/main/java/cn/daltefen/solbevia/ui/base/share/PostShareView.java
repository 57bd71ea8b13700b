/*
 * A FrameLayout that reads an integer style from its XML attributes at construction and inflates
 * the matching share layout into itself as its single child.
 */
package cn.daltefen.solbevia.ui.base.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.R;

/**
 * 分享对应的 view
 */

public class PostShareView extends FrameLayout {

    protected int shareStyle;
    public PostShareView(Context context) {
        this(context, null);
    }

    public PostShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PostShareView);
        // Index 2 of the PostShareView styleable is used; the value defaults to 0 when the
        // attribute or the whole AttributeSet is absent.
        shareStyle = typedArray.getInteger(2,0);
        typedArray.recycle();
        addShareView();
    }

    private void addShareView() {
        View view;
        // Styles 0 and 1 and any unknown value, for example 7, use the black bottom layout. Style
        // 2 uses the black top layout and style 3 the white bottom layout.
        if (shareStyle == 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_share_black_view_for_bottom, this, false);
        }   else if (shareStyle == 1) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_share_black_view_for_bottom, this, false);
        } else if (shareStyle == 2) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_share_black_view_for_top, this, false);
        } else if (shareStyle == 3) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_share_white_view_for_bottom, this, false);
        }   else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_share_black_view_for_bottom, this, false);
        }
        // The layout is inflated with the parent but not attached, so it is added only here.
        addView(view);
    }
}
