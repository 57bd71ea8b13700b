/*
 * Binds one ask-answer card. fillData writes the user name, publish time, comment count and praise
 * state into views that bindView looked up once. It then collapses the question text to two lines
 * when it overflows: a one-shot pre-draw listener measures the laid-out text, cuts it down and
 * reveals the expand button. onExpandClick later restores the full text kept in that button's tag.
 * Because holders are recycled, every bind resets the line limits, the tag and the visibility.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail.holder;

import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;

import util.throttle.RepeatCallGuard;

import app.util.TextLayoutUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 功能简述 详情-话题
 */
public class UserTopicDetailAskAnswerRecyclerCardViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView publishTimeView;
    public TextView commentNumView;
    public ImageView commentIconView;
    public TextView askContentView;
    public ExpandTextView contentView;
    public TextView expandMoreView;
    public PostPraiseView praiseView;
    public UserTopicDetailAskAnswerRecyclerCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    /**
     * Must run before fillData, which uses every field set here. The expand button's clicks go to
     * onExpandClick.
     */
    public void bindView(View view) {
        titleView = view.findViewById(R.id.item_newsinfo_askanswer_title);
        contentView = view.findViewById(R.id.item_newsinfo_askanswer_content_answer);
        publishTimeView = view.findViewById(R.id.publish_time);
        commentNumView = view.findViewById(R.id.comment_num);
        commentIconView = view.findViewById(R.id.comment_icon);
        praiseView = view.findViewById(R.id.post_praise);
        askContentView = view.findViewById(R.id.ask_content);
        expandMoreView = view.findViewById(R.id.expand_more);
        expandMoreView.setOnClickListener(this::onExpandClick);
    }

    public void fillData(boolean isShowComment, ListContObject listContObject) {
        titleView.setText(StringUtils.isNull(listContObject.getUserInfo().getName()));
        // Text width is the screen width less 40dp. For example, a 1080px screen at density 3
        // gives 1080 − 120 = 960px.
        int wmax = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        contentView.initWidth(wmax);
        contentView.setMaxLines(2);
        contentView.setCloseText(StringUtils.isNull(listContObject.getName()));
        publishTimeView.setText(StringUtils.isNull(listContObject.getPubTime()));
        // When ConfigChecks.isNotBlankNotZero accepts the count, the number and the icon show
        // together. Otherwise both become GONE, so no empty space is left.
        if (ConfigChecks.isNotBlankNotZero(listContObject.getCommentNum())) {
            commentNumView.setText(StringUtils.isNull(listContObject.getCommentNum()));
            commentNumView.setVisibility(View.VISIBLE);
            commentIconView.setVisibility(View.VISIBLE);

        } else {
            commentNumView.setVisibility(
                    View.GONE);
            commentIconView.setVisibility(
                    View.GONE);
        }
        praiseView.setListContObject(listContObject);
        // Praise id, state, count and style all come from the same item. The closing flag is
        // derived by ConfigChecks.isFlagOneN from getClosePraise.
        praiseView.bind(listContObject.getContId(), listContObject.getPraised(), listContObject.getPraiseTimes(),
                ConfigChecks.isFlagOneN(listContObject.getClosePraise()), 1, listContObject.getPraiseStyle());
        // The full question text is kept in the button's tag so onExpandClick can restore it after
        // the visible text has been cut.
        expandMoreView.setTag(StringUtils.isNull(listContObject.getName()));
        askContentView.setText(StringUtils.isNull(listContObject.getName()));
        // Resetting to three lines undoes an earlier expand (MAX_VALUE) on a recycled holder. It
        // also lets the pre-draw check see whether the text runs past two lines.
        askContentView.setMaxLines(3);
        // 超过两行时截断为两行并显示展开按钮
        askContentView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the check runs once per bind and does not repeat on
                        // later frames.
                        askContentView.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        if (askContentView.getLineCount() > 2) {
                            Layout layout = askContentView.getLayout();
                            TextPaint paint = askContentView.getPaint();
                            String ellipsizeString = (String) TextLayoutUtils.ellipsizeToLines(
                                    askContentView.getText()
                                            .toString(), paint, 2, layout.getWidth());
                            // Drops the last two characters of the two-line text and appends an
                            // ellipsis, so "abcdefgh" becomes "abcdef...".
                            ellipsizeString =
                                    ellipsizeString.substring(0, ellipsizeString.length() - 2) +
                                            "...";
                            askContentView.setText(ellipsizeString);
                            askContentView.setMaxLines(2);
                            askContentView.setVisibility(View.VISIBLE);
                            expandMoreView.setVisibility(View.VISIBLE);
                            askContentView.refreshDrawableState();
                            expandMoreView.refreshDrawableState();

                        } else {
                            // INVISIBLE rather than GONE keeps the button's space in the layout
                            // when the text fits.
                            expandMoreView.setVisibility(
                                    View.INVISIBLE);
                            expandMoreView.refreshDrawableState();
                        }
                        // Returning true lets the current frame draw with the updated text.
                        return true;
                    }
                });
    }

    public void onExpandClick(View view) {
        // Taps that RepeatCallGuard reports as repeats for this view id are ignored.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // Restores the full text stored by fillData and lifts the line limit so all of it shows.
        String content = (String) view.getTag();
        expandMoreView.setVisibility(
                View.INVISIBLE);
        askContentView.setText(content);
        askContentView.setMaxLines(
                Integer.MAX_VALUE);
        askContentView.refreshDrawableState();
    }
}
