/*
 * Feeds a RecyclerView with a list of content cards followed by one action card that offers "new"
 * and "share" buttons. Each item's card mode string becomes its view type. That view type picks
 * the holder in onCreateViewHolder and the matching cast and bind call in onBindViewHolder. The
 * constructor, setNewContent and addNewContent all go through appendContent, which keeps the
 * action card at the end. Only that card's holder receives the share listener.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NumberParser;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoKnowledgeViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsSearchCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder.EntryKnowledgeNewShareViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder.EntryKnowledgeReadViewHolder;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAdapter extends RecyclerAdapter<ChannelContList> {

    private final Context context;
    private final EntryKnowledgeNewShareViewHolder.ShareActionListener listener;
    /**
     * Backing list for every position. After the constructor it always holds at least the action
     * card, so it is never empty.
     */
    private final List<ListContObject> items = new ArrayList<>();

    public KnowledgeAdapter(Context context, ChannelContList datas, EntryKnowledgeNewShareViewHolder.ShareActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        items.clear();
        appendContent(datas);
    }

    // The last item is always the "new / share" card; new content is inserted before it.
    private void appendContent(ChannelContList datas) {
        // getContList must return a non-null list, because ArrayList.addAll throws
        // NullPointerException on null. An empty list is fine and leaves only the action card.
        ArrayList<ListContObject> contList = datas.getContList();
        // An empty list means a fresh start, from the constructor or setNewContent. A new action
        // card with mode "102" is created, and view type 102 is what maps it to
        // EntryKnowledgeNewShareViewHolder.
        if (items.isEmpty()) {
            items.addAll(contList);
            ListContObject extra = new ListContObject();
            extra.setCardMode("102");
            items.add(extra);
        } else {
            // Reuses the existing action card. For items [A, B, card] and new content [C], the
            // card is taken off, C is appended and the card goes back, giving [A, B, C, card].
            ListContObject extra = items.get(items.size()-1);
            items.remove(extra);
            items.addAll(contList);
            items.add(extra);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The parsed card mode is the view type, so mode "102" yields 102 and the share holder. A
        // mode with no case in the switches gets PolsDefaultViewHolder in both methods.
        return NumberParser.parseIntOrZero(items.get(position).getCardMode());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("NonConstantResourceId")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 102 -> {
                return new EntryKnowledgeNewShareViewHolder(context, mInflater.inflate(R.layout.item_entry_knowledge_share_new, parent, false), listener);
            }
            case 19 -> {
                return new EntryKnowledgeReadViewHolder(
                        mInflater.inflate(R.layout.item_entry_knowledge_read, parent, false));
            }
            case 4 -> {
                return new NewsInfoItemViewHolder(
                        mInflater.inflate(R.layout.item_newsinfo_news_view, parent, false),
                        null);
            }
            case 8 -> {
                return new NewsInfoKnowledgeViewHolder(
                        mInflater.inflate(R.layout.item_entry_knowledge_view, parent, false));
            }
            case 24 -> {
                return new PolsSearchCardViewHolder(
                        mInflater.inflate(R.layout.item_pols_search_card, parent, false));
            }
            default -> {
                return new PolsDefaultViewHolder(
                        mInflater.inflate(R.layout.item_pols_default, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ListContObject data = items.get(position);
        // Switches on the same view type that onCreateViewHolder used, so each cast matches the
        // holder created for that type. Adding a type means adding a case in both methods.
        switch (getItemViewType(position)) {
            case 4 -> {
                ((NewsInfoItemViewHolder) holder).bindCard(data, "1", ConfigChecks.isNextCardEligible(items, position), position);
            }
            // Only the row at position 0 is flagged as the top card, through isCardTop.
            case 8 -> {
                ((NewsInfoKnowledgeViewHolder) holder).bindData(data, "2", true, ConfigChecks.isNextCardEligible(items, position), isCardTop(position), position);
            }
            case 19 -> {
                ((EntryKnowledgeReadViewHolder) holder).bindData(data);
            }
            case 24 -> {
                ((PolsSearchCardViewHolder) holder).bindSearchData(data, ConfigChecks.isNextCardEligible(items, position), true);
            }
            // The action card's click listener was attached when the holder was created, so
            // binding here only sets the button labels.
            case 102 -> {
                ((EntryKnowledgeNewShareViewHolder) holder).bindData(data);
            }
            default -> {
                ((PolsDefaultViewHolder) holder).reset();
                break;
            }
        }
    }

    @Override
    public void addNewContent(ChannelContList datas) {
        // Keeps the existing action card and inserts the new content before it. It then redraws
        // every row, since no changed ranges are reported.
        appendContent(datas);
        notifyDataSetChanged();
    }

    @Override
    public void setNewContent(ChannelContList datas) {
        // Clearing first sends appendContent down its empty branch, so the old action card is
        // dropped and a new one is made.
        items.clear();
        appendContent(datas);
        notifyDataSetChanged();
    }

    /**
     * True only for position 0. It is passed to the type 8 knowledge cards.
     */
    public boolean isCardTop(int position) {
        return position == 0;
    }
}
