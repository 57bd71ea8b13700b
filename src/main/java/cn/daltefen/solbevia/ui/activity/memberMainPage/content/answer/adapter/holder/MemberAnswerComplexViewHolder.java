/*
 * Shows one complex answer card: the question, the first answer's text, its time, its comment
 * count, its praise control and the two dividers. bindData fills these views from the item and
 * keeps the item so a tap on the container can open it through RouterUtils. Taps are throttled per
 * view id through RepeatCallGuard.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;

import util.throttle.RepeatCallGuard;

public class MemberAnswerComplexViewHolder extends RecyclerView.ViewHolder {
    public TextView askTv; //问题

    public TextView answerTv; //回答
    public TextView commentNumTv; //评论数
    public ImageView commentIcon; //评论图标
    public TextView commentTimeTv; //评论时间
    public PostPraiseView praiseView; //点赞

    protected View containerView;
    private ListContObject listObject;
    public View dividerTop;//上分割线
    public View dividerBottom;

    public MemberAnswerComplexViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View view) {
        askTv = view.findViewById(R.id.ask_tv);
        answerTv = view.findViewById(R.id.answer_tv);
        commentNumTv = view.findViewById(R.id.comment_num);
        commentIcon = view.findViewById(R.id.comment_icon);
        commentTimeTv = view.findViewById(R.id.comment_time);
        praiseView = view.findViewById(R.id.post_praise);
        dividerTop = view.findViewById(R.id.divider_top);
        dividerBottom = view.findViewById(R.id.divider_bottom);

        containerView = view.findViewById(R.id.layout_container);
        // Only the container receives a tap listener; the child views do not have their own.
        containerView.setOnClickListener(v -> onContainerClick(v));
    }

    private void onContainerClick(View v) {
        onItemClick(v);
    }


    public void onItemClick(View view) {
        // A throttled repeat tap is ignored, so rapid taps open the page only once.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // Opens the item stored by the most recent bindData; a holder that was never bound holds
        // null here.
        RouterUtils.switchObject2AllPage(listObject);
    }


    /**
     * isMarginPortrait shows or hides the bottom divider. isFirstCard has the opposite meaning at
     * position 0 compared with other positions. Example: position 0 with isFirstCard true shows
     * the top divider, while position 3 with isFirstCard true hides it.
     */
    public void bindData(ListContObject item, int position, boolean isMarginPortrait, boolean isFirstCard) {
        dividerBottom.setVisibility(isMarginPortrait ? View.VISIBLE : View.GONE);
        if (position == 0) {
            dividerTop.setVisibility(isFirstCard ? View.VISIBLE : View.GONE);
        } else {
            dividerTop.setVisibility(isFirstCard ? View.GONE : View.VISIBLE);
        }
        listObject = item;
        askTv.setText(StringUtils.isNull(item.getName()));
        // Holders are reused, so an item without answers must blank the answer views and hide the
        // count and praise views; otherwise the previous item's values would stay visible.
        if (listObject.getAnswerList() == null || listObject.getAnswerList().size() == 0) {
            answerTv.setText("");
            commentTimeTv.setText("");
            commentNumTv.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
            return;
        }
        // Only the first answer is shown.
        ListContObject answerObject = listObject.getAnswerList().get(0);
        answerTv.setText(StringUtils.isNull(answerObject.getName()));


        commentTimeTv.setText(StringUtils.isNull(answerObject.getPubTime()));
        // The count text and the comment icon are always shown or hidden together.
        if (ConfigChecks.isNotBlankNotZero(answerObject.getCommentNum())) {
            commentNumTv.setVisibility(View.VISIBLE);
            commentIcon.setVisibility(View.VISIBLE);
            commentNumTv.setText(StringUtils.isNull(answerObject.getCommentNum()));
        } else {
            commentNumTv.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }
        // The praise view is made visible again because an earlier bind with no answers may have
        // hidden it.
        praiseView.setVisibility(View.VISIBLE);
        praiseView.setListContObject(answerObject);
        // The close-praise flag goes through isFlagOneN, while the constant 1 and the praise style
        // are passed on unchanged.
        praiseView.bind(answerObject.getContId(), answerObject.getPraised(), answerObject.getPraiseTimes(), ConfigChecks.isFlagOneN(
                answerObject.getClosePraise()), 1, answerObject.getPraiseStyle());
    }
}
