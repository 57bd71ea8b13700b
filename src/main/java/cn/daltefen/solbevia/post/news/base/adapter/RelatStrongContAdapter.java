/*
 * Shows a list of related content items in a RecyclerView, using one row layout for every
 * position. onCreateViewHolder inflates the row and builds a holder whose views are bound through
 * ButterKnife. onBindViewHolder hands the item at that position to the holder, which fills the
 * image, title and watermark and remembers the item. A tap on the row's topics layout passes that
 * remembered item to ContentJumper.jump. The list is held by reference and can be replaced with
 * setItems, which redraws every row.
 */
package cn.daltefen.solbevia.post.news.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.ContentJumper;
import cn.daltefen.solbevia.lib.image.ImageLoader;
import cn.daltefen.solbevia.lib.image.options.ImageOptions;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import java.util.ArrayList;

/**
 * 相关内容列表适配器
 */

public class RelatStrongContAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ListContObject> items;

    /**
     * The view type is ignored, and every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createItemViewHolder is the only source of holders.
        fillViewHolder((NewsInfoItemViewHolder) viewHolder, i);
    }

    public RelatStrongContAdapter(Context context, ArrayList<ListContObject> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and no per-item change is computed.
     */
    public void setItems(ArrayList<ListContObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<ListContObject> getItems() {
        return items;
    }

    public NewsInfoItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.imgtxt_item_newsinfo_relate_stronge_view, parent,
                false);
        return new NewsInfoItemViewHolder(view);
    }

    public void fillViewHolder(NewsInfoItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // items must not be null, since its size is read directly.
        return items.size();
    }

    public class NewsInfoItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.big_card_layout)
        ViewGroup mConstraintImg;
        @BindView(R.id.item_newsinfo_news_img)
        ImageView imgHeader;
        @BindView(R.id.item_newsinfo_news_title)
        TextView txtTitle;
        @BindView(R.id.water_mark)
        WaterMarkView mWaterMark;

        /**
         * Remembered so a tap opens the item this row currently shows, which changes each time the
         * row is recycled and rebound.
         */
        ListContObject item;

        public NewsInfoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ListContObject item) {
            this.item = item;

            // TextUtils.isEmpty is true for both a null and an empty picture URL. Either case
            // hides the whole image card with GONE, so the card takes no space.
            if (!TextUtils.isEmpty(item.getPic())) {
                mConstraintImg.setVisibility(View.VISIBLE);
                ImageOptions imageOptions = ImageLoader.defaultOptions();
                ImageLoader.getInstance().display(
                        item.getPic(),
                        imgHeader,
                        imageOptions);
            } else {
                mConstraintImg.setVisibility(View.GONE);
            }
            txtTitle.setText(item.getName());

            mWaterMark.setData(item.getWatermark(), item.getDuration(), item.getLiveType(), item.getLiveTypeStr());
        }

        @OnClick(R.id.relate_topics_layout)
        public void clickToNewsTopicDetailActivity() {
            ContentJumper.jump(item);
        }
    }
}
