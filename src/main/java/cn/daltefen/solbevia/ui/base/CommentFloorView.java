/*
 * Lays out the nested replies of one CommentCell as a vertical stack of floor rows, rebuilt from
 * scratch whenever a cell is set or its folded section is expanded. The fold state (unfold
 * position and count, expand step, maximum) lives on the CommentCell, so the same cell always
 * redraws the same way. Taps on a row's reply, content or user name go to the
 * OnSubFloorClickListener, which must be set before setCommentCell, because listeners are attached
 * only while rows are inflated.
 */
package cn.daltefen.solbevia.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.parse.CommentCell;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import util.throttle.RepeatCallGuard;

/**
 * 楼中楼评论view
 */
public class CommentFloorView extends LinearLayout {

    /**
     * Source of both the replies and the fold state; expanding writes back into it.
     */
    private CommentCell cell;
    /**
     * Selects the deep-colour variants of the row and hide layouts.
     */
    private boolean deepColor;
    /**
     * Read only while rows are inflated; setting it later does not affect rows already built.
     */
    private OnSubFloorClickListener listener;

    public CommentFloorView(Context context) {
        super(context);
        init(context);
    }

    public CommentFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Vertical orientation stacks the floors one under another.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * Call before setCommentCell, or the rows built there get no click handlers.
     */
    public void setOnItemClickListener(OnSubFloorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call discards all existing rows and inflates new ones.
     */
    public void setCommentCell(CommentCell cell) {
        this.cell = cell;
        rebuildFloors();
    }

    //绘制楼中楼的view,根据已经展开的条数
    private void rebuildFloors() {
        // Removing first keeps rows from piling up across rebuilds.
        removeAllViews();
        // An unfold position of -1 means fully expanded, so every reply is shown.
        if (cell.getUnfoldPosition() == -1) {
            for (int i = 0; i < cell.getCommentList().size(); i++) {
                addView(inflateShowView(cell.getCommentList().get(i), i, this));
            }
        } else {
            // Folded view: the first unfoldPosition replies, then the expand row, then the last
            // showedNum/2 replies. E.g. 10 replies, unfoldPosition 2, showedNum 4 gives rows 0 and
            // 1, the expand row, then rows 8 and 9.
            for (int i = 0; i < cell.getUnfoldPosition(); i++) {
                addView(inflateShowView(cell.getCommentList().get(i), i, this));
            }
            // The expand row is built without the listener so that only expanding, not reply taps,
            // reaches it.
            View hideView = inflateHideView(this);
            hideView.setOnClickListener(expandClickListener);
            addView(hideView);
            // The tail loop starts at size minus showedNum/2, so odd counts round down, e.g.
            // showedNum 5 shows 2 rows.
            for (int i = cell.getCommentList().size() - (cell.getShowedNum() / 2); i < cell.getCommentList().size(); i++) {
                addView(inflateShowView(cell.getCommentList().get(i), i, this));
            }
        }
    }


    /**
     * 展开评论
     */
    View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (RepeatCallGuard.shouldThrottle(v.getId())) {
                return;
            }
            // Once one more step would reach the maximum, the cell is set fully expanded. E.g.
            // unfoldNum 8, expandNum 5, maxNum 10 gives 13 ≥ 10, so position -1 and unfoldNum 10.
            if (cell.getUnfoldNum() + cell.getExpandNum() >= cell.getMaxNum()) {
                cell.setUnfoldPosition(-1);
                cell.setUnfoldNum(cell.getMaxNum());
            } else {
                // Otherwise both values advance by one step, e.g. unfoldNum 4, expandNum 5, maxNum
                // 10 gives 9 < 10, so 5 more rows show.
                cell.setUnfoldPosition(cell.getUnfoldPosition() + cell.getExpandNum());
                cell.setUnfoldNum(cell.getUnfoldNum() + cell.getExpandNum());
            }
            rebuildFloors();
        }
    };

    public View inflateHideView(ViewGroup parent) {
        // With a null root the inflated layout's params are dropped, and addView gives the row
        // LinearLayout's default params.
        LayoutInflater dialogInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View hdView;
        if (deepColor) {
            hdView = dialogInflater.inflate(R.layout.item_comment_quote_hide_deep_color, null);
        } else {
            hdView = dialogInflater.inflate(R.layout.item_comment_quote_hide, null);
        }
        TextView tvHide = hdView.findViewById(R.id.hide_text);
        tvHide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_arrow_unfold, 0);
        return hdView;
    }

    public View inflateShowView(CommentObject commentObject, final int position, ViewGroup parent) {
        LayoutInflater dialogInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shView;
        if (deepColor) {
            shView = dialogInflater.inflate(R.layout.item_comment_quote_show_deep_color, null);
        } else {
            shView = dialogInflater.inflate(R.layout.item_comment_quote_show, null);
        }
        TextView tvNum = shView.findViewById(R.id.sub_floor_num);
        TextView tvUserName = shView.findViewById(R.id.sub_floor_user_name);
        TextView tvLabel = shView.findViewById(R.id.sub_floor_label);
        TextView tvContent = shView.findViewById(R.id.sub_floor_content);
        TextView tvReply = shView.findViewById(R.id.sub_floor_write_comment_tv);
        PostPraiseView pplPraise = shView.findViewById(R.id.post_praise);
        // Floor numbers count from one: the reply at index 0 is shown as floor 1.
        String strNumFloor = String.format(getResources().getString(R.string.comment_floor), (position + 1));
        tvNum.setText(strNumFloor);
        tvUserName.setText(commentObject.getUserInfo().getSname());

        //如果label不为空，则添加label标签
        if (!TextUtils.isEmpty(commentObject.getLabel())) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(commentObject.getLabel());
        } else {
            tvLabel.setVisibility(View.GONE);
        }

        tvContent.setText(commentObject.getContent());
        pplPraise.setCommentObject(commentObject);
        pplPraise.bind(commentObject.getCommentId(), commentObject.getPraised(), commentObject.getPraiseTimes(), false, 1, commentObject.getPraiseStyle());

        // Handlers capture the list index, and the callbacks look the reply up by that index when
        // tapped.
        if (listener != null) {
            tvReply.setOnClickListener(v -> onReplyClick(position, v));
            tvContent.setOnClickListener(v -> onContentClick(tvContent, position, v));
            tvUserName.setOnClickListener(v -> onUserClick(position, v));
        }
        return shView;
    }

    /**
     * 楼中楼的点击回复按钮
     */
    private void onReplyClick(int position, View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }

        // The reply is looked up in the current cell at tap time.
        listener.onReplyClick(cell.getCommentList().get(position));
    }

    /**
     * 楼中楼的点击每一行
     */
    private void onContentClick(TextView tvContent, int position, View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }

        // The listener receives the whole cell and the index, not just the reply.
        listener.onContentClick(tvContent, cell, position);
    }

    /**
     * 跳转用户主页
     */
    private void onUserClick(int position, View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }

        listener.onUserClick(cell.getCommentList().get(position));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no rows the view measures 0×0, so an empty floor takes no space.
        if (getChildCount() <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnSubFloorClickListener {
        public void onContentClick(View tvContent, CommentCell cell, int position);

        public void onUserClick(CommentObject commentObject);

        public void onReplyClick(CommentObject commentObject);
    }
}
