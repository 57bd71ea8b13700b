/*
 * Renders the ask-and-answer list from BaseChannelAdapter's mChannelShowList. Each item's view
 * type is its card mode parsed as a number. Card mode 24 uses the search-card holder, the inserted
 * card mode 101 item uses the proposal holder, and all other modes use the ask-answer holder. A
 * proposal item is inserted at index 1 after construction and again after every setNewContent.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.session.LoginSession;
import app.util.NumberParser;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsSearchCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder.InteractAskAnswerViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder.InteractProposalViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class AskAnswerAdapter extends BaseChannelAdapter {

    public AskAnswerAdapter(Context context,ChannelContList data) {
        super(context, data);
        addProposalCard();
    }

    /**
     * 在第二个位置插入提案卡片
     */
    private void addProposalCard() {
        List<ListContObject> list = mChannelShowList;
        if (list != null) {
            // Inserts only when the list has at least one item, so [A, B] becomes [A, proposal, B]
            // and [A] becomes [A, proposal], while an empty list stays empty.
            if (!list.isEmpty()) {
                ListContObject proposalObject = new ListContObject();
                proposalObject.setCardMode("101");
                mChannelShowList.add(1, proposalObject);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the card mode string parsed as a number, so "24" gives 24 and the
        // inserted "101" gives 101.
        return NumberParser.parseIntOrZero(mChannelShowList.get(position).getCardMode());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branches mirror onCreateViewHolder, so each cast below matches the holder created
        // for the same view type.
        int viewType = getItemViewType(position);
        if(viewType == 24) {
            ((PolsSearchCardViewHolder) holder).bindData(
                    mChannelShowList.get(position),
                    ConfigChecks.isNextCardEligible(mChannelShowList, position));
        }else if(viewType == 101) {
            ((InteractProposalViewHolder) holder).bindState(ConfigChecks.isFlagOneR(
                    EmptyUtils.isNotEmpty(LoginSession.getUserInfo()) ? LoginSession.getUserInfo().getIsGovUser() : "0"));
        } else {
            ((InteractAskAnswerViewHolder) holder).bindData(mChannelShowList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 24) {
            return new PolsSearchCardViewHolder(mInflater.inflate(R.layout.item_pols_search_card, parent, false));
        } else if(viewType == 101) {
            return new InteractProposalViewHolder(mInflater.inflate(R.layout.item_interact_proposal_card, parent, false));
        } else {
            return new InteractAskAnswerViewHolder(mInflater.inflate(R.layout.item_interact_ask_answer, parent, false));
        }
    }

    @Override
    public void setNewContent(ChannelContList data) {
        super.setNewContent(data);
        // After the base class takes the new data, the proposal card is added at index 1 again, as
        // in the constructor.
        addProposalCard();
    }
}
