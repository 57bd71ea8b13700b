/*
 * Feeds a RecyclerView with one channel's cards. Each ListContObject's card mode string becomes
 * the view type, which onCreateViewHolder maps to a layout and holder class and onBindViewHolder
 * maps to that holder's bind call. mChannelShowList is the single source for item count, view
 * types and binding: setNewContent replaces it, addNewContent appends to it, and removeList
 * deletes from it, each followed by the matching notify call. While binding, the adapter records
 * the top banner holder and each broadcast banner layout so that startBannerLoop and
 * stopBannerLoop can drive them later. The two switch statements must stay in step, because a
 * holder created for a view type is cast back to that same class when bound.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.BannerBroadcastLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.ScrollConf;
import cn.daltefen.solbevia.databinding.ItemCard38Binding;
import cn.daltefen.solbevia.databinding.ItemCard39Binding;
import cn.daltefen.solbevia.databinding.ItemCard40Binding;
import cn.daltefen.solbevia.databinding.ItemCard41Binding;
import cn.daltefen.solbevia.databinding.ItemCard42Binding;
import cn.daltefen.solbevia.databinding.ItemCard43Binding;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder.FollowManagerCppccItemViewHolder;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder.MemberAnswerSimpleViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.BroadcastBannerViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card38Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card39Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card40Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card41Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card42Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card43Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.CommonRecViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.ExperienceViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.SolbeviaCommonCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewArticleViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoAskAnswerComplexViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoAskAnswerSimpleViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoClassRoomViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoForumViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoKnowledgeViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoPicsViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsApplyForCenterViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsContentCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsContentSmallCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsRecommendCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsSearchCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.RefreshCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.VideoViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.subjectsmall.SmallSubjectItemViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner.HomeTopYaowBannerHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder.EntryKnowledgeReadViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder.InteractProposalViewHolder;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util.NumberParser;

import listcard.ListCardActions;

/**
 * 各频道主列表页面的recycleAdapter基类
 */
public class BaseChannelAdapter extends RecyclerAdapter<ChannelContList> {
    /**
     * 频道主要展示的数据
     */
    protected List<ListContObject> mChannelShowList = new ArrayList<>();
    /**
     * 轮播控件的集合
     */
    protected Set<BannerBroadcastLayout> mBannerBroadcastLayoutSet = new HashSet<>();
    /**
     * Only used in case 21 of onBindViewHolder, where MemberAnswerSimpleViewHolder.setData needs a
     * Context.
     */
    private final Context mContext;
    /**
     * 频道的nodeId
     */
    private final String mNodeId;
    /**
     * 频道类型
     */
    protected final String mChannelType;
    /**
     * 列表监听对象
     */
    protected final ListCardActions mCommonListener;

    /**
     * 顶部轮播滑动配置
     */
    protected ScrollConf mScrollConf;
    /**
     * 耀闻顶部轮播图ViewHolder 方便启停轮播
     */
    protected HomeTopYaowBannerHolder mHomeTopBannerHolderYaow;
    /**
     * Defaults applied in both the constructor and setNewContent whenever the incoming data
     * carries no ScrollConf; the first goes to setFirFreq and the second to setSecFreg.
     */
    private final String FIRFREQ_THRID = "5";
    private final String FIRFREQ_SECOND = "3";

    /**
     * Builds the adapter without a listener, so mChannelType falls back to "0" and every holder
     * constructed with mCommonListener receives null.
     */
    public BaseChannelAdapter(Context context, ChannelContList channelContList) {
        this(context, channelContList, null);
    }

    /**
     * channelContList must be non-null and its getContList must be non-null, since
     * ArrayList.addAll throws NullPointerException on a null collection.
     */
    public BaseChannelAdapter(Context context, ChannelContList channelContList, ListCardActions listener) {
        super(context);
        mContext = context;
        mCommonListener = listener;
        mNodeId = channelContList.getNodeId();
        // The channel type is taken from the listener, not from the list data, so two adapters
        // over the same data can differ here.
        mChannelType = listener != null ? listener.getChannelType() : "0";
        mScrollConf = channelContList.getScrollConf();
        // After this block mScrollConf is never null, so bindBanner in cases 2 and 3 always
        // receives a config.
        if (mScrollConf == null) {
            mScrollConf = new ScrollConf();
            mScrollConf.setFirFreq(FIRFREQ_THRID);
            mScrollConf.setSecFreg(FIRFREQ_SECOND);
        }
        mChannelShowList.clear();
        mChannelShowList.addAll(channelContList.getContList());
    }

    @Override
    public void addNewContent(ChannelContList newData) {
        // Appending 5 cards to 10 calls notifyItemChanged(9) and then notifyItemRangeInserted(10,
        // 5). The old last card is rebound because most bind calls pass
        // ConfigChecks.isNextCardEligible(list, position), which looks at what follows a position,
        // and that card now has a successor.
        int oldDataSize = mChannelShowList.size();
        mChannelShowList.addAll(newData.getContList());
        int newDataSize = mChannelShowList.size();
        notifyItemChanged(oldDataSize - 1);
        notifyItemRangeInserted(oldDataSize, newDataSize - oldDataSize);
    }

    @Override
    public void setNewContent(ChannelContList newData) {
        // Unlike addNewContent, a refresh also replaces the scroll config, falling back to the
        // same defaults as the constructor.
        mScrollConf = newData.getScrollConf();
        if (mScrollConf == null) {
            mScrollConf = new ScrollConf();
            mScrollConf.setFirFreq(FIRFREQ_THRID);
            mScrollConf.setSecFreg(FIRFREQ_SECOND);
        }
        // Banner layouts from the replaced rows are dropped here so the loop methods stop reaching
        // them; layouts are added back as the new rows are bound.
        mBannerBroadcastLayoutSet.clear();
        mChannelShowList.clear();
        mChannelShowList.addAll(newData.getContList());
        // A full refresh is used because any position, view type or next-card flag may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mChannelShowList.size();
    }

    /**
     * The card mode string is parsed to an int. Any mode that parses to 0, or any value without a
     * case below (for example 1, 22 or 26), falls to the default branches and shows
     * PolsDefaultViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return NumberParser.parseIntOrZero(mChannelShowList.get(position).getCardMode());
    }
    /**
     * Only position 0 counts as top; the flag is passed to most bind calls next to the next-card
     * flag.
     */
    public boolean isCardTop(int position){
        return position == 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast in each case is only valid because getItemViewType returns the same value that
        // onCreateViewHolder received for this holder; a mismatch throws ClassCastException.
        ListContObject object = mChannelShowList.get(position);
        switch (getItemViewType(position)) {
            // Modes 2 and 3 share one holder class. Each bind overwrites mHomeTopBannerHolderYaow,
            // so startBannerLoop and stopBannerLoop reach only the most recently bound top banner.
            case 2:
            case 3: ///轮播图
                mHomeTopBannerHolderYaow = ((HomeTopYaowBannerHolder) holder);
                mHomeTopBannerHolderYaow.bindBanner(mScrollConf, object, isCardTop(position));
                break;
            case 4: ////新闻
                ((NewsInfoItemViewHolder) holder).bindCard(object, mChannelType,
                        ConfigChecks.isNextCardEligible(mChannelShowList, position),position);
                break;
            // Mode 5 picks its holder by the same "-10" node id test as onCreateViewHolder.
            // Because mNodeId is final, create and bind always take the same branch, so the cast
            // matches.
            case 5:
                if (TextUtils.equals("-10", mNodeId)) {
                    ((PolsRecommendCardViewHolder) holder).bindData(object.getChildList(), object.getChildList2(), object.getTitle(), ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position));
                } else {
                    ((CommonRecViewHolder) holder).bindData(object);
                }
                break;
            case 6: ///问答简单
                ((NewsInfoAskAnswerSimpleViewHolder) holder).bindData2(object, mChannelType, true, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position));
                break;
            case 7: ///问答复杂
                ((NewsInfoAskAnswerComplexViewHolder) holder).bindData(object, mChannelType, true, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position));
                break;
            case 8: ///知识卡片
                ((NewsInfoKnowledgeViewHolder) holder).bindData(object, mChannelType, true, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position),position);
                break;
            case 9: ///专题精讲
                ((NewsInfoClassRoomViewHolder) holder).bindClassRoomData(object, mChannelType, true, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position),position);
                break;
            case 10: ///图片
                ((NewsInfoPicsViewHolder) holder).bindData(object, mChannelType, true, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position),position);
                break;
            case 11:
                ((NewsInfoForumViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position), isCardTop(position));
                break;
            case 12: ///视频
                ((VideoViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position));
                break;
            case 13: //实践类
                ((ExperienceViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position));
                break;
            case 14:
                ((PolsContentCardViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position),isCardTop(position));
                break;
            case 15:
                ((NewArticleViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position), isCardTop(position));
                break;
            // This card binds only the user info, with no next-card or top flag.
            case 16:
                ((FollowManagerCppccItemViewHolder) holder).bindUser(object.getUserInfo());
                break;
            // Each bound layout is added before binding. The HashSet ignores a layout that is
            // already present when a recycled holder is bound again, so the set grows only with
            // distinct holders until setNewContent clears it.
            case 17://公播轮播
                mBannerBroadcastLayoutSet.add(((BroadcastBannerViewHolder) holder).bannerLayout);
                ((BroadcastBannerViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position), isCardTop(position));
                break;
            case 18: //刷新频道
                ((RefreshCardViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position));
                break;
            case 19://知识乐读
                ((EntryKnowledgeReadViewHolder) holder).bindData(object);
                break;
            // Case 20 binds the object alone; position and neighbours play no part.
            case 20:///我要申请
                ((PolsApplyForCenterViewHolder) holder).bindData(object);
                break;
            case 21: //问答_简单
                ((MemberAnswerSimpleViewHolder) holder).setData(mContext, object, position);
                break;
            case 24:
                ((PolsSearchCardViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position));
                break;
            case 25:
                ((PolsContentSmallCardViewHolder) holder).bindData(object, ConfigChecks.isNextCardEligible(mChannelShowList, position),  isCardTop(position));
                break;
            case 28:
                ((SmallSubjectItemViewHolder) holder).bindItem(object);
                break;
            // Modes 34, 36 and 37 share one holder class and bind call, though onCreateViewHolder
            // gives 37 a different layout.
            case 34:
            case 36:
            case 37:
                ((SolbeviaCommonCardViewHolder) holder).bindData(object);
                break;
            case 38:
                ((Card38Holder) holder).bindData(object);
                break;
            case 39:
                ((Card39Holder) holder).bind(object);
                break;
            case 40:
                ((Card40Holder) holder).bind(object);
                break;
            case 41:
                ((Card41Holder) holder).bind(object);
                break;
            case 42:
                ((Card42Holder) holder).bind(object);
                break;
            case 43:
                ((Card43Holder) holder).bind(object);
                break;
            case 101: //协商议事建议
                ((InteractProposalViewHolder) holder).bindData(object);
                break;
            // Any unlisted mode, including 0, only resets the default holder created by the
            // default branch below.
            default:
                ((PolsDefaultViewHolder) holder).reset();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views come from the inflater held by RecyclerAdapter. They are inflated with
        // attachToRoot false, because RecyclerView attaches item views itself.
        switch (viewType) {
            case 2:
            case 3:
                return new HomeTopYaowBannerHolder(mInflater.inflate(R.layout.item_home_top_yaow_banner_content, parent, false));
            case 4:
                return new NewsInfoItemViewHolder(mInflater.inflate(R.layout.item_newsinfo_news_view, parent, false), mCommonListener);
            case 5:
                if (TextUtils.equals("-10", mNodeId)) {
                    return new PolsRecommendCardViewHolder(mInflater.inflate(R.layout.item_pols_recommend_card, parent, false));
                } else {
                    return new CommonRecViewHolder(mInflater.inflate(R.layout.item_pols_recommend_card_new, parent, false));
                }
            case 6:
                return new NewsInfoAskAnswerSimpleViewHolder(mInflater.inflate(R.layout.item_newsinfo_askanswer_view, parent, false));
            case 7:
                return new NewsInfoAskAnswerComplexViewHolder(mInflater.inflate(R.layout.item_newsinfo_askanswer_view_second, parent, false));
            case 8:
                return new NewsInfoKnowledgeViewHolder(mInflater.inflate(R.layout.item_entry_knowledge_view, parent, false), mCommonListener);
            case 9:
                return new NewsInfoClassRoomViewHolder(mInflater.inflate(R.layout.item_lecture_view, parent, false), mCommonListener);
            case 10:
                return new NewsInfoPicsViewHolder(mInflater.inflate(R.layout.item_newsinfo_pics_collection_view, parent, false), mCommonListener);
            case 11:
                return new NewsInfoForumViewHolder(mInflater.inflate(R.layout.item_newsinfo_forum_horizontalrecycler_view, parent, false));
            case 12:
                return new VideoViewHolder(mInflater.inflate(R.layout.item_video_view, parent, false));
            case 13:
                return new ExperienceViewHolder(mInflater.inflate(R.layout.item_experience_view, parent, false));
            case 14:
                return new PolsContentCardViewHolder(mInflater.inflate(R.layout.item_pols_content_card, parent, false));
            case 15:
                return new NewArticleViewHolder(mInflater.inflate(R.layout.item_new_article_view, parent, false));
            case 16:
                return new FollowManagerCppccItemViewHolder(mInflater.inflate(R.layout.item_user_follow_recycler_ippic, parent, false));
            case 17:
                return new BroadcastBannerViewHolder(mInflater.inflate(R.layout.item_newsinfo_article_image_auto, parent, false));
            case 18: //刷新频道
                return new RefreshCardViewHolder(mInflater.inflate(R.layout.item_newsinfo_card_refresh, parent, false), mCommonListener);
            case 19://知识乐读
                return new EntryKnowledgeReadViewHolder(mInflater.inflate(R.layout.item_entry_knowledge_read, parent, false));
            case 20:
                return new PolsApplyForCenterViewHolder(mInflater.inflate(R.layout.item_pols_apply_for_enter, parent, false));
            case 21: //问答_简单
                return new MemberAnswerSimpleViewHolder(mInflater.inflate(R.layout.item_member_answer, parent, false));
            case 24:
                return new PolsSearchCardViewHolder(mInflater.inflate(R.layout.item_pols_search_card, parent, false));
            case 25:
                return new PolsContentSmallCardViewHolder(mInflater.inflate(R.layout.item_pols_content_small_card, parent, false));
            case 28:
                return new SmallSubjectItemViewHolder(mInflater.inflate(R.layout.item_home_common_small_subject_view, parent, false));
            // Modes 34 and 36 share a layout, while 37 uses its own layout with the same holder
            // class, so binding code must work on both.
            case 34:
            case 36:
                return new SolbeviaCommonCardViewHolder(mInflater.inflate(R.layout.item_common_solbevia_card, parent, false));
            case 37:
                return new SolbeviaCommonCardViewHolder(mInflater.inflate(R.layout.item_solbevia_lhsb_card, parent, false));
            // Modes 38 to 43 use generated view binding classes, so their holders receive the
            // binding instead of a View.
            case 38:
                return new Card38Holder(ItemCard38Binding.inflate(mInflater, parent, false));
            case 39:
                return new Card39Holder(ItemCard39Binding.inflate(mInflater, parent, false));
            case 40:
                return new Card40Holder(ItemCard40Binding.inflate(mInflater, parent, false));
            case 41:
                return new Card41Holder(ItemCard41Binding.inflate(mInflater, parent, false));
            case 42:
                return new Card42Holder(ItemCard42Binding.inflate(mInflater, parent, false));
            case 43:
                return new Card43Holder(ItemCard43Binding.inflate(mInflater, parent, false));
            case 101: //协商议事建议
                return new InteractProposalViewHolder(mInflater.inflate(R.layout.item_interact_proposal_card, parent, false));
            // The fallback pairs with the default branch of onBindViewHolder, which casts to
            // PolsDefaultViewHolder.
            default:
                return new PolsDefaultViewHolder(mInflater.inflate(R.layout.item_pols_default, parent, false));
        }
    }

    /**
     * 删除列表中数据
     *
     * @param index 需要被删除的位置
     */
    public void removeList(int index) {
        // index must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException before any
        // notify call runs.
        mChannelShowList.remove(index);
        notifyItemRemoved(index);
        // The previous row is rebound because its next-card flag depended on the removed row. For
        // example, removing index 4 calls notifyItemRemoved(4) and notifyItemChanged(3), while
        // index 0 has no predecessor to refresh.
        if (index > 0) {
            notifyItemChanged(index - 1);
        }
    }

    /**
     * 开始轮播
     */
    public void startBannerLoop() {
        // The top banner holder is null until a mode 2 or 3 row has been bound, so lists without
        // one skip straight to the broadcast banners.
        if (null != mHomeTopBannerHolderYaow) {
            mHomeTopBannerHolderYaow.startLoop();
        }
        if (0 != mBannerBroadcastLayoutSet.size()) {
            // Every broadcast banner layout bound since the last setNewContent is started, whether
            // or not its row is on screen now.
            Iterator<BannerBroadcastLayout> iterator = mBannerBroadcastLayoutSet.iterator();
            while (iterator.hasNext()) {
                BannerBroadcastLayout next = iterator.next();
                next.startLoop();
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopBannerLoop() {
        // Mirrors startBannerLoop, stopping the last bound top banner and then every recorded
        // broadcast banner layout.
        if (null != mHomeTopBannerHolderYaow) {
            mHomeTopBannerHolderYaow.stopLoop();
        }
        if (0 != mBannerBroadcastLayoutSet.size()) {
            Iterator<BannerBroadcastLayout> iterator = mBannerBroadcastLayoutSet.iterator();
            while (iterator.hasNext()) {
                BannerBroadcastLayout next = iterator.next();
                next.stopLoop();
            }
        }
    }
}
