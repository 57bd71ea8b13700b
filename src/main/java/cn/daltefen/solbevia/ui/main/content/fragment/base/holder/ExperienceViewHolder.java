/*
 * Binds one experience item to the card and greys the title when MarkReadKeywordCache already
 * lists the item's contId as read. Missing parts are hidden: no picture removes the picture, an
 * empty corner label hides the label, and a blank or zero comment count hides the count while it
 * keeps its space. A tap, once bindData has stored the item, is throttled, opens the item, marks
 * it read and greys the title at once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import util.throttle.RepeatCallGuard;

/**
 * An experience card: the author's picture and name, the title, the picture, time, comment count
 * and corner label. A tap on the card opens the item.
 */
public class ExperienceViewHolder  extends RecyclerView.ViewHolder {
   public View dividerTop,dividerBottom;
    public ImageView ivUser;
    public ImageView ivExperience;
    public TextView tvUserName;
    public TextView tvTime;
    public TextView txtCommentNum;
    public TextView tvVideoContent;
    public TextView txtTopSet;
    /**
     * The item last bound; the tap handler opens and marks it.
     */
    private ListContObject contObject;

    public ExperienceViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        ivUser = itemView.findViewById(R.id.item_experience_user);
        ivExperience = itemView.findViewById(R.id.item_experience_iv_pic);
        tvUserName = itemView.findViewById(R.id.item_experience_tv_userName);
        tvTime = itemView.findViewById(R.id.item_experience_tv_time);
        txtCommentNum = itemView.findViewById(R.id.item_experience_comment_num);
        tvVideoContent = itemView.findViewById(R.id.item_experience_tv_title);
        txtTopSet = itemView.findViewById(R.id.item_newsinfo_news_top_txt);

        itemView.setOnClickListener(v -> openExperience());
    }


    /**
     * As the sibling cards: the bottom divider shows when the next card asks for it.
     */
    public void bindData(ListContObject object, boolean showDividerBottom) {
        contObject = object;
        dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
        // Reads the cache on every bind, so a card opened elsewhere shows as read when the card is
        // bound again.
        boolean isRead = MarkReadKeywordCache.isMarkRead(object.getContId());
        TextViewCompat.setTextAppearance(tvVideoContent, isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(tvVideoContent, object.getName());
        if (EmptyUtils.isNotEmpty(object.getPic())) {
            ivExperience.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrlWithOptions(object.getPic(), ivExperience, ImageLoader2.defaultPicOptions());
        } else {
            ivExperience.setVisibility(View.GONE);
        }
        // The name and the photo are set even without user info, so a reused card does not keep
        // the previous author.
        boolean hasUserInfo = EmptyUtils.isNotEmpty(object.getUserInfo());
        tvUserName.setText(hasUserInfo ? object.getUserInfo().getName() : "");
        ImageLoader2.getInstance().loadUrlWithOptions(hasUserInfo ? object.getUserInfo().getPic() : "", ivUser, ImageLoader2.headOptions());
        tvTime.setText(object.getPubTime());
        txtTopSet.setText(object.getCornerLabelDesc());
        txtTopSet.setVisibility(EmptyUtils.isNotEmpty(object.getCornerLabelDesc()) ? View.VISIBLE : View.GONE);
        txtCommentNum.setText(object.getCommentNum());
        // INVISIBLE instead of GONE keeps the row's layout steady when there is no count.
        txtCommentNum.setVisibility(ConfigChecks.isNotBlankNotZero(object.getCommentNum()) ? View.VISIBLE : View.INVISIBLE);
    }

    public void openExperience() {
        // Throttled by the picture's id rather than by the tapped view, so every experience card
        // shares one throttle key.
        if (RepeatCallGuard.shouldThrottle(R.id.item_experience_iv_pic)) {
            return;
        }
        RouterUtils.switchObject2AllPage(contObject);
        MarkReadKeywordCache.markRead(contObject.getContId());
        // Greys the title straight away, matching what bindData will show for this contId from now
        // on.
        TextViewCompat.setTextAppearance(tvVideoContent, R.style.SkinTextView_666666);
    }
}
