/*
 * Binds one lecture card in a RecyclerView list: the title, an optional author block, the HTML
 * description, the publish time, a live-or-recorded status and the cover image. bindView looks up
 * every child view once and attaches the click listeners. bindData then fills those views from a
 * ListContObject and keeps that object for later clicks. The author's UserInfo is stored as a tag
 * on the name, avatar and card views, and the user-page handlers read it back from the clicked
 * view, so nothing opens when bindData left the tag null. Cancel taps go to the ListCardActions
 * given to the second constructor, together with the item's current adapter position.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RoundOvalImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;

import app.util.HtmlTextSetter;

import image.ImageLoader2;

import options.ImageOptions;

import listcard.ListCardActions;

public class LectureViewHolder extends RecyclerView.ViewHolder {


    public LinearLayout userInfoLayout;
    public TextView contentView;
    public TextView timeView;
    public TextView jobView;
    public TextView userName;
    public TextView titleView;
    public TextView statusView;
    public RoundOvalImageView picView;
    protected View relateTopicsLayouts;
    protected View cancelView;
    public ImageView userAvatar;
    public ImageView statusIcon;
    public ImageView solbeviaIcon;
    public CardView userCard;

    private ListContObject contObject;
    private ListCardActions cancelListener;


    /**
     * Builds a holder with no cancel listener, so cancel taps are ignored, and gives the item a
     * 10dp top padding converted to pixels.
     */
    public LectureViewHolder(View itemView, boolean isNeedX) {
        super(itemView);
        bindView(itemView);
        itemView.setPadding(0, SizeUtils.dp2px(10), 0, 0);
    }

    /**
     * Keeps the listener so notifyCancel can report cancel taps; unlike the other constructor,
     * this one adds no top padding.
     */
    public LectureViewHolder(View itemView, ListCardActions cancelListener) {
        super(itemView);
        this.cancelListener = cancelListener;
        bindView(itemView);
    }


    private void onUserNameClick(View view) {
        switchToUserPage(view);

    }

    private void onRelateTopicsClick(View view) {
        openDetailPage();

    }

    private void onUserAvatarClick(View view) {
        switchToUserPage(view);

    }

    private void onCancelViewClick(View view) {
        notifyCancel();
    }

    private void onUserCardClick(View view) {
        openUserPageFromView(view);
    }

    /**
     * Called from both constructors and overridable by subclasses; every id looked up here must
     * exist in the item layout, because listeners are attached right away and a missing view would
     * throw.
     */
    public void bindView(View itemView) {
        picView = itemView.findViewById(R.id.iv_pic);
        contentView = itemView.findViewById(R.id.tv_description);
        userAvatar = itemView.findViewById(R.id.civ_user);
        userName = itemView.findViewById(R.id.tv_userName);
        jobView = itemView.findViewById(R.id.tv_job);
        statusView = itemView.findViewById(R.id.tv_status);
        timeView = itemView.findViewById(R.id.tv_time);
        titleView = itemView.findViewById(R.id.item_newsinfo_knowledge_title);
        this.relateTopicsLayouts = itemView.findViewById(R.id.relate_topics_layouts);
        this.cancelView = itemView.findViewById(R.id.card_title_linear_img_cancel);
        statusIcon = itemView.findViewById(R.id.iv_status);
        userCard = itemView.findViewById(R.id.cv_user);
        solbeviaIcon = itemView.findViewById(R.id.iv_solbevia);
        userInfoLayout = itemView.findViewById(R.id.ll_lecture_userInfo);


        // Avatar and name both reach the author page through the UserInfo tag set in bindData, and
        // the card does the same lookup through openUserPageFromView.
        userAvatar.setOnClickListener(this::onUserAvatarClick);

        userName.setOnClickListener(this::onUserNameClick);

        relateTopicsLayouts.setOnClickListener(this::onRelateTopicsClick);

        cancelView.setOnClickListener(this::onCancelViewClick);

        userCard.setOnClickListener(this::onUserCardClick);

    }

    /**
     * Must run before any click, since the handlers read contObject and the view tags set here;
     * views are recycled, so each branch below sets the visibility and tag of every view it
     * touches to avoid showing the previous item's state.
     */
    public void bindData(ListContObject contObject, int headerCount) {
        this.contObject = contObject;

        // A missing or empty top name falls back to the lecture string resource.
        String topName = TextUtils.isEmpty(contObject.getTopName()) ? itemView.getContext().getString(R.string.lecture) :
                contObject.getTopName();
        titleView.setText(topName);


        if (EmptyUtils.isNotEmpty(contObject.getUserInfo())) {
            userInfoLayout.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.VISIBLE);
            solbeviaIcon.setVisibility(View.GONE);
            // Name and desc must be non-null here because length() is called on them; names over 6
            // characters are cut to 6 plus an ellipsis, so "ABCDEFGH" shows as "ABCDEF...".
            if (contObject.getUserInfo().getName().length() > 6) {
                String name = contObject.getUserInfo().getName().substring(0, 6);
                userName.setText(name + "...");
            } else {
                userName.setText(contObject.getUserInfo().getName());
            }

            // The description gets the same cut at 14 characters: a 20-character desc keeps its
            // first 14 and gains "...", while one of exactly 14 is shown whole.
            if (contObject.getUserInfo().getDesc().length() > 14) {
                String job = contObject.getUserInfo().getDesc().substring(0, 14);
                jobView.setText(job + "...");

            } else {
                jobView.setText(contObject.getUserInfo().getDesc());
            }

            final ImageOptions options = ImageLoader2.headOptions();
            ImageLoader2.getInstance().loadUrlWithOptions(EmptyUtils.isNotEmpty(contObject.getUserInfo()) ? contObject.getUserInfo().getPic() : "", userAvatar, options);

            // The tags carry the author to the click handlers, which cast them back to UserInfo.
            userName.setTag(contObject.getUserInfo());
            userAvatar.setTag(contObject.getUserInfo());
            userCard.setTag(contObject.getUserInfo());

        } else {

            // Clearing the tags makes the user-page handlers return early, so a recycled view
            // cannot open the previous item's author.
            userName.setTag(null);
            userAvatar.setTag(null);
            userCard.setTag(null);
            userInfoLayout.setVisibility(View.GONE);
            userAvatar.setVisibility(View.GONE);
            solbeviaIcon.setVisibility(View.VISIBLE);
        }

        HtmlTextSetter.setHtmlText(contentView, contObject.getName());
        timeView.setText(contObject.getPubTime());

        //直播状态
        if (ConfigChecks.isEnabledFlag(contObject.getLiveType())) {
            // Live items get the live icon and a 3dp dot to the left of the text;
            // setCompoundDrawables uses the drawable's own bounds, which is why the bounds are set
            // first.
            statusIcon.setImageResource(R.drawable.ic_living);
            Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.live_point);
            drawable.setBounds(0, 0, SizeUtils.dp2px(3), SizeUtils.dp2px(3));
            statusView.setCompoundDrawables(drawable, null, null, null);
            statusView.setText(itemView.getContext().getResources().getString(R.string.living_going));

        } else {
            statusIcon.setImageResource(R.drawable.ic_recording);
            // Clearing the compound drawable removes a live dot left over from an earlier bind of
            // this recycled view.
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            statusView.setText(itemView.getContext().getResources().getString(R.string.living_record_simple));

        }

        picView.setType(1);
        picView.setRoundRadius(6);
        ImageLoader2.getInstance().loadUrl(contObject.getPic(), picView);

    }

    /**
     * Reads the position at tap time rather than at bind time, so it reflects inserts or removals
     * made after binding; nothing happens without a listener.
     */
    public void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancelClick(contObject, getAdapterPosition());
        }
    }

    /**
     * Returns without navigating when the clicked view has no UserInfo tag; otherwise opens the
     * member page for that user id.
     */
    public void openUserPageFromView(View view) {
        UserInfo userInfo = (UserInfo) view.getTag();
        if (userInfo == null) {
            return;
        }
        RouterUtils.switchToMemberMainPage(userInfo.getUserId());
    }

    /**
     * Routes with the whole bound object, so it depends on bindData having run first.
     */
    public void openDetailPage() {
        RouterUtils.switchObject2AllPage(contObject);
    }


    /**
     * Does the same tag lookup as openUserPageFromView; the avatar and name listeners use this
     * one.
     */
    public void switchToUserPage(View view) {
        UserInfo userInfo = (UserInfo) view.getTag();
        if (userInfo == null) {
            return;
        }
        RouterUtils.switchToMemberMainPage(userInfo.getUserId());
    }


}
