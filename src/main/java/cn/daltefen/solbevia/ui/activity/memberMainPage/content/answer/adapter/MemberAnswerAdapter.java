/*
 * Adapter for the member answer list. It picks a holder by view type: 21 gives the simple answer
 * card, 15 an article, 26 the complex answer card, and any other type a placeholder. Each holder
 * is bound from mChannelShowList. It also merges extra comment pages: the simple card's read-more
 * goes through tabChangedCallback to the fragment's listener. The fetched page returns through
 * appendComments, which adds the comments to the first answer of the card at that index and
 * refreshes only that item.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter;

import app.channel.ChannelTabCallback;
import app.channel.ChannelTabListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder.MemberAnswerComplexViewHolder;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder.MemberAnswerSimpleViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewArticleViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.StringUtils;

public class MemberAnswerAdapter extends BaseChannelAdapter {

    private final Context context;
    private final String isGovUser;
    /**
     * Holds the most recent comment page; each call to appendComments replaces it.
     */
    private ChannelContList commentPage;

    private final ChannelTabListener tabListener;

    ChannelTabCallback tabChangedCallback = new ChannelTabCallback() {
        @Override
        public void onTabChanged(String nextUrl,
                                 int selectedIndex) {
            // An empty next URL means no further page exists, so no request goes out.
            if (!TextUtils.isEmpty(nextUrl)) {
                tabListener.onTabSelected(nextUrl, selectedIndex);
            }
        }
    };

    /**
     * index must be a current position in mChannelShowList. A null or empty page, or a card with
     * no answer list, leaves the data unchanged and triggers no refresh.
     */
    public void appendComments(ChannelContList list, int index) {
        commentPage = list;
        if (commentPage == null || commentPage.getContList() == null || commentPage.getContList().size() == 0 ||
                mChannelShowList.get(index).getAnswerList() == null) {
            return;
        }
        // Only the first answer receives the comments, because it is the answer the simple card
        // displays.
        ListContObject complexAnswerObject = mChannelShowList.get(index).getAnswerList().get(0);
        if (complexAnswerObject.getCommentInfo() != null) {
            if(complexAnswerObject.getCommentInfo().getCommentList() !=null){
                // The existing list is extended in place; when the card is rebound, its nested
                // adapter is built on this same list, so the old and new comments appear together.
                complexAnswerObject.getCommentInfo().getCommentList().addAll(commentPage.getContList());
            }

            // Only a non-empty next URL replaces the stored one; an empty URL leaves the previous
            // value in place.
            if (!TextUtils.isEmpty(commentPage.getNextUrl())) {
                complexAnswerObject.getCommentInfo().setNextUrl(commentPage.getNextUrl());
            }
        }
        if (complexAnswerObject.getCommentInfo() != null) {
            // The surplus count always comes from the newest page, and the card's read-more label
            // shows it after rebinding.
            complexAnswerObject.getCommentInfo().setSurplusCount(StringUtils.isNull(commentPage.getSurplusCount()));
        }
        // Rebinds only this card so the merged comments and the new count are displayed.
        notifyItemChanged(index);
    }

    public MemberAnswerAdapter(Context context, ChannelContList mData, String isGovUser, ChannelTabListener tabListener) {
        super(context, mData);
        this.context = context;
        this.isGovUser = isGovUser;
        this.tabListener = tabListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        switch (type) {
            case 21:
                View contentViewMember21 = mInflater.inflate(R.layout.item_member_answer, parent, false);
                // Only type 21 holders receive the callback, so read-more requests can only start
                // from simple answer cards.
                return new MemberAnswerSimpleViewHolder(contentViewMember21, tabChangedCallback);
            case 15:
                View contentViewStyle15 = mInflater.inflate(R.layout.item_new_article_view, parent, false);
                return new NewArticleViewHolder(contentViewStyle15);
            case 26:
                View contentViewMember26 = mInflater.inflate(R.layout.item_member_answer_second, parent, false);
                return new MemberAnswerComplexViewHolder(contentViewMember26);
                default:
                    break;
        }

        // Any unlisted view type gets the default placeholder, which onBindViewHolder resets.
        View contentViewDefault = mInflater.inflate(R.layout.item_pols_default, parent, false);
        return new PolsDefaultViewHolder(contentViewDefault);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListContObject listObject = mChannelShowList.get(position);
        // Uses the same type that chose the holder in onCreateViewHolder, so each cast below
        // matches the created class.
        int type = getItemViewType(position);
        switch (type) {
            case 21:
                MemberAnswerSimpleViewHolder memberAnswerHolder = (MemberAnswerSimpleViewHolder) holder;
                memberAnswerHolder
                        .bindData(context, listObject, position, ConfigChecks.isNextCardEligible(mChannelShowList, position),
                                isCardTop(position),isGovUser);
                break;
            case 26:
                MemberAnswerComplexViewHolder complexViewHolder = (MemberAnswerComplexViewHolder) holder;
                complexViewHolder
                        .bindData(listObject, position, ConfigChecks.isNextCardEligible(mChannelShowList, position),
                                isCardTop(position));
                break;
            case 15:
                NewArticleViewHolder newArticleViewHolder = (NewArticleViewHolder) holder;
                newArticleViewHolder.bindData(listObject, ConfigChecks.isNextCardEligible(mChannelShowList, position), false);
                break;

            default:
                ((PolsDefaultViewHolder) holder).reset();
                break;
        }
    }

}
