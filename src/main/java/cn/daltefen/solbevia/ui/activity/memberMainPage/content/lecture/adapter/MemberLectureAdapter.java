/*
 * Renders the ListContObject entries of the inherited mChannelShowList with one of three holders,
 * chosen by view type: 9 gets a lecture card, 15 an article card, and any other value a default
 * holder. onCreateViewHolder and onBindViewHolder must map each view type to the same holder
 * class, because binding casts the holder according to the type it reads back for that position.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.lecture.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.LectureViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewArticleViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

public class MemberLectureAdapter extends BaseChannelAdapter {

    public MemberLectureAdapter(Context context, ChannelContList channelShowList) {
        super(context, channelShowList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListContObject channelContObject = mChannelShowList.get(position);
        // The type comes from the base adapter's getItemViewType, which must give the same value
        // here as it gave when the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            // lecture item
            case 9:
                ((LectureViewHolder) holder).bindData(channelContObject, position);
                break;
            // article item
            case 15:
                ((NewArticleViewHolder) holder).bindData(channelContObject, ConfigChecks.isNextCardEligible(mChannelShowList, position), false);
                break;
            default:
                ((PolsDefaultViewHolder) holder).reset();
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // A new view type needs a case both here and in onBindViewHolder. Otherwise the bind side
        // falls into its default branch, and the cast to PolsDefaultViewHolder throws a
        // ClassCastException.
        switch (viewType) {
            case 9:
                viewHolder = new LectureViewHolder(mInflater.inflate(R.layout.item_lecture_view, parent, false), true);
                break;
            case 15:
                viewHolder = new NewArticleViewHolder(mInflater.inflate(R.layout.item_new_article_view, parent, false));
                break;
            default:
                viewHolder = new PolsDefaultViewHolder(mInflater.inflate(R.layout.item_pols_default, parent, false));
                break;
        }
        return viewHolder;
    }
}
