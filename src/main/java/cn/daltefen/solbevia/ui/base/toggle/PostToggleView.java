/*
 * A FrameLayout that reads an integer style from its XML attributes at construction, inflates the
 * matching toggle layout into itself, and then looks up three child views by id. showCommentLayout
 * switches between the two layouts, and setCommentNum fills the comment count label. Because the
 * lookups run inside the constructor, the public view fields are ready as soon as the view exists.
 */
package cn.daltefen.solbevia.ui.base.toggle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.util.ConfigChecks;

/**
 * toggle 对应的 view
 */

public class PostToggleView extends FrameLayout {

    protected int toggleStyle;
    public PostToggleView(Context context) {
        this(context, null);
    }

    public PostToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PostToggleView);
        // Index 0 of the PostToggleView styleable is used; the value defaults to 0 when it is
        // absent.
        toggleStyle = typedArray.getInteger(0,0);
        typedArray.recycle();
        addToggleView();
    }

    public ViewGroup hisLayout;
    public ViewGroup commentLayout;
    public TextView commentNumView;

    private void addToggleView() {
        View view;
        // Styles 0 and 1 and any unknown value use the black bottom layout. Style 2 uses the black
        // top layout and style 3 the white bottom layout.
        if (toggleStyle == 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_toggle_black_view_for_bottom, this, false);
        }   else if (toggleStyle == 1) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_toggle_black_view_for_bottom, this, false);
        } else if (toggleStyle == 2) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_toggle_black_view_for_top, this, false);
        } else if (toggleStyle == 3) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_toggle_white_view_for_bottom, this, false);
        }   else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.post_toggle_black_view_for_bottom, this, false);
        }
        addView(view);
        // The lookup searches the whole frame after addView, so the ids must exist in every layout
        // chosen above. If an id is missing, its field is null.
        bindViews(this);
    }

    public void bindViews(View v) {
        hisLayout = v.findViewById(R.id.post_his_layout);
        commentLayout = v.findViewById(R.id.post_comment_layout);
        commentNumView = v.findViewById(R.id.comment_num);
    }

    /**
     * The two layouts always swap. true shows the comment layout and hides the other one with
     * GONE; false does the reverse.
     */
    public void showCommentLayout(boolean show) {
        hisLayout.setVisibility(show ? GONE : VISIBLE);
        commentLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCommentNum(String num) {
        // When ConfigChecks.isNotBlankNotZero rejects num, the plain comment label is shown.
        // Otherwise num is formatted into the post_comment_num string.
        if (!ConfigChecks.isNotBlankNotZero(num)) {
            commentNumView.setText(getContext().getString(R.string.comment));
        } else {
            commentNumView.setText(getContext().getString(R.string.post_comment_num,num));
        }
    }
}
