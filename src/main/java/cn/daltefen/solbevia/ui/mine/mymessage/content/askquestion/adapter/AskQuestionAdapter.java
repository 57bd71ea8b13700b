/*
 * Adapts the content list of a ChannelContList into rows of AskQuestionViewHolder. Each item's
 * card mode, parsed to an int, becomes the view type. Type 4 and every other type both inflate
 * item_ask_question and bind the same way, so the type only separates recycling pools.
 * addNewContent appends a page to the held list, setNewContent replaces the whole object, and both
 * redraw every row.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.askquestion.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.AskQuestionViewHolder;

import com.blankj.utilcode.util.EmptyUtils;

import app.util.NumberParser;

/**
 * @ClassName AskQuestionAdapter
 * @Description 我的互动适配器
 */
public class AskQuestionAdapter extends RecyclerAdapter<ChannelContList> {
    /**
     * Not final because setNewContent swaps it. It must be non-null, since getItemCount
     * dereferences it at once.
     */
    private ChannelContList data;

    public AskQuestionAdapter(Context context, ChannelContList data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null or empty content list gives zero rows, so position-based calls never run for it.
        return EmptyUtils.isNotEmpty(data.getContList()) ? data.getContList().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A card mode of "4" gives type 4, which selects the first branch in onCreateViewHolder.
        return NumberParser.parseIntOrZero(data.getContList().get(position).getCardMode());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches cast and bind identically, so the card mode has no effect on what is
        // shown.
        if (NumberParser.parseIntOrZero(data.getContList().get(position).getCardMode()) != 4) {
            AskQuestionViewHolder askQuestionViewHolder = (AskQuestionViewHolder) holder;
            askQuestionViewHolder.bindData(data.getContList().get(position));
        } else {
            AskQuestionViewHolder askQuestionViewHolder = (AskQuestionViewHolder) holder;
            askQuestionViewHolder.bindData(data.getContList().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and holder, without attaching to parent;
        // RecyclerView attaches it.
        if (viewType == 4) {
            AskQuestionViewHolder catAskQuestionHolder =
                new AskQuestionViewHolder(
                    mInflater.inflate(
                        R.layout.item_ask_question, parent, false));
            return catAskQuestionHolder;
        } else {
            AskQuestionViewHolder catAskQuestionHolder =
                new AskQuestionViewHolder(
                    mInflater.inflate(
                        R.layout.item_ask_question, parent, false));
            return catAskQuestionHolder;
        }
    }

    @Override
    public void addNewContent(ChannelContList newContent) {
        // Needs the current content list to be non-null. The new page's items go after the
        // existing ones, and a full refresh follows.
        data.getContList().addAll(newContent.getContList());
        notifyDataSetChanged();
    }

    @Override
    public void setNewContent(ChannelContList newContent) {
        // Replaces the whole data object rather than merging, as on a refresh.
        data = newContent;
        notifyDataSetChanged();
    }
}
