/*
 * Binds the answer list of the first entry in mChannelShowList as this tab's rows and picks each
 * row's holder from its card mode parsed as an int. Mode 15 gets NewArticleViewHolder, 22 gets
 * AnswerDetailTabViewHolder, and any other value gets PolsDefaultViewHolder. Mode-22 holders
 * receive itemListener, which passes their load-more requests to the fragment's TabSwitchListener.
 * appendComments is the return path: it merges a fetched page of comments into the answer at the
 * given index and redraws that row.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ChannelTabCallback;
import app.util.NumberParser;

import answerdetail.TabSwitchListener;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.answerDetail.fragment.adapter.holder.AnswerDetailTabViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewArticleViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.StringUtils;

public class AnswerDetailTabAdapter extends BaseChannelAdapter {

    private final Context context;

    private final TabSwitchListener tabListener;

    private ChannelContList contList;

    public AnswerDetailTabAdapter(Context context, ChannelContList list, TabSwitchListener clickListener) {
        super(context, list);
        this.context = context;
        this.tabListener = clickListener;
    }

    ChannelTabCallback itemListener = new ChannelTabCallback() {
        @Override
        public void onTabChanged(String nextUrl, int position) {
            // Empty or null next URLs stop here, so the fragment is never asked to load a page
            // without an address.
            if (!TextUtils.isEmpty(nextUrl)) {
                tabListener.onTabChanged(nextUrl, position);
            }
        }
    };

    /**
     * Does nothing when the page is null, when its list is null or empty, or when the first entry
     * has no answer list. Otherwise, for position 2, answer 2's comment list grows by the new
     * items. Its next URL is replaced only when the page carries a non-empty one. Its surplus
     * count is overwritten whenever it has comment info. notifyItemChanged(2) then rebinds the
     * holder so the new comments and count appear.
     */
    public void appendComments(ChannelContList content, int position) {
        this.contList = content;
        if (contList != null && contList.getContList() != null && contList.getContList().size() != 0
                && mChannelShowList.get(0).getAnswerList() != null) {
            // position is the index the holder reported with its request, so it must still refer
            // to the same answer when the page arrives.
            ListContObject listContObject = mChannelShowList.get(0).getAnswerList().get(position);
            if (listContObject.getCommentInfo() != null) {
                if (listContObject.getCommentInfo().getCommentList() != null) {
                    listContObject.getCommentInfo().getCommentList().addAll(this.contList.getContList());
                }
                if (!TextUtils.isEmpty(this.contList.getNextUrl())) {
                    listContObject.getCommentInfo().setNextUrl(contList.getNextUrl());
                }
            }
            if (listContObject.getCommentInfo() != null) {
                listContObject.getCommentInfo().setSurplusCount(StringUtils.isNull(contList.getSurplusCount()));
            }
            notifyItemChanged(position);
        }

    }

    @Override
    public int getItemCount() {
        // Counts answers rather than show entries, so mChannelShowList must hold at least one
        // entry with a non-null answer list before the list is laid out.
        return mChannelShowList.get(0).getAnswerList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same number chooses the holder class in onCreateViewHolder and the cast in
        // onBindViewHolder, so both switches must list the same cases.
        return NumberParser.parseIntOrZero(mChannelShowList.get(0).getAnswerList().get(position).getCardMode());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListContObject contObject = mChannelShowList.get(0).getAnswerList().get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 15:
                ((NewArticleViewHolder) holder).bindData(
                        contObject,
                        ConfigChecks.isNextCardEligible(mChannelShowList, position),
                        isCardTop(position)
                );
                break;

            case 22:
                ((AnswerDetailTabViewHolder) holder).bindItem(
                        context,
                        contObject,
                        position,
                        ConfigChecks.isNextCardEligible(mChannelShowList, position),
                        isCardTop(position)
                );
                break;

            default:
                ((PolsDefaultViewHolder) holder).reset();
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 15:
                return new NewArticleViewHolder(
                        mInflater.inflate(R.layout.item_new_article_view, parent, false)
                );

            case 22:
                return new AnswerDetailTabViewHolder(
                        mInflater.inflate(R.layout.item_answer_detail_tab, parent, false), itemListener
                );

            default:
                return new PolsDefaultViewHolder(
                        mInflater.inflate(R.layout.item_pols_default, parent, false)
                );
        }
    }

}
