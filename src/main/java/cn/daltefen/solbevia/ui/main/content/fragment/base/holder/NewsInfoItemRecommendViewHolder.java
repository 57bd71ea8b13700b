/*
 * The outer holder only wraps its item view, and the real work happens in its nested pager
 * adapter, which turns ListContObject items into banner pages. instantiateItem reuses a destroyed
 * page view if one is pooled, or else inflates a new one and wraps it in a BannerItemHolder. That
 * holder is stored as the root view's tag and is found again through that tag when the view is
 * reused. bindItem fills the page with the name, watermark, comment row, corner label, praise
 * state, HTML text and picture, and sets click handlers. destroyItem detaches the view and returns
 * it to the pool, so page views move back and forth between the container and the pool.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import app.util.HtmlTextSetter;

import image.ImageLoader2;

import options.ImageOptions;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;

public class NewsInfoItemRecommendViewHolder extends RecyclerView.ViewHolder {
    protected NewsInfoItemRecommendViewHolder(View itemView) {
        super(itemView);
    }

    public static class BannerTopPagerAdapter extends PagerAdapter {
        /**
         * The page count is this list's size, and the pager positions index into it.
         */
        private ArrayList<ListContObject> items = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * Holds page views that the pager has destroyed. It grows by one on each destroyItem and
         * shrinks by one each time instantiateItem reuses a view.
         */
        private ArrayList<View> recycledViews = new ArrayList<>();

        private void bindItem(BannerItemHolder itemHolder, int position) {
            // Positions at or past the item count return without binding, so the view keeps
            // whatever it showed before.
            if (position >= items.size()) {
                return;
            }

            ListContObject item = items.get(position);
            EmptyUtils.isNotEmpty(item.getNodeInfo());
            // The name comes from the user info if present, then from the node info, and is empty
            // if neither exists.
            itemHolder.nameView.setText(EmptyUtils.isNotEmpty(item.getUserInfo()) ? item.getUserInfo().getName() : (EmptyUtils.isNotEmpty(item.getNodeInfo()) ? item.getNodeInfo().getName() : ""));
            itemHolder.waterMarkView.setParams(item);
            // The comment row is visible only when ConfigChecks.isNotBlankNotZero accepts the
            // comment count.
            itemHolder.commentLayout.setVisibility(ConfigChecks.isNotBlankNotZero(item.getCommentNum()) ? View.VISIBLE : View.GONE);

            // The corner label is shown only for a non-empty description, and is hidden otherwise
            // so a reused page does not keep an old label.
            if (!StringUtils.isEmpty(item.getCornerLabelDesc())) {
                itemHolder.topTextView.setVisibility(View.VISIBLE);
                itemHolder.topTextView.setText(item.getCornerLabelDesc());
            } else {
                itemHolder.topTextView.setVisibility(View.GONE);
            }
            itemHolder.praiseView.setListContObject(item);
            // The close-praise value is turned into a boolean by ConfigChecks.isFlagOneN before it
            // is passed to the praise view.
            itemHolder.praiseView.bind(item.getContId(), item.getPraised(), item.getPraiseTimes(), ConfigChecks.isFlagOneN(item.getClosePraise()), 0, item.getPraiseStyle());
            // The item goes on the child views' tags only; the page root's tag is reserved for the
            // BannerItemHolder that the reuse lookup needs.
            itemHolder.contentView.setTag(item);
            itemHolder.picView.setTag(item);

            itemHolder.picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HtmlTextSetter.setHtmlText(itemHolder.contentView, item.getName());
            // A new options object is built on every bind, with fade, caching, the default
            // placeholder, night masking and center crop.
            ImageOptions imageOptions = new ImageOptions().enableFade(true).enableCache(true).placeholder(R.drawable.image_default_pic).maskPhotoNight()
                    .centerCrop();
            ImageLoader2.getInstance().loadUrlWithOptions(item.getPic(), itemHolder.picView, imageOptions);
            // Listeners are replaced on every bind, so a reused page always routes to the item it
            // currently shows.
            itemHolder.fullView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.switchObject2AllPage(item);
                }
            });
            itemHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.switch2NodeOrUserSource(item);
                }
            });
        }

        /**
         * The inflater is created from the first container's context and reused for all later
         * pages.
         */
        private View createItemView(ViewGroup container) {
            if (inflater == null) {
                inflater = LayoutInflater.from(container.getContext());
            }
            // The view is not attached here because instantiateItem adds it to the container
            // itself.
            return inflater.inflate(R.layout.item_newsinfo_carsoual_viewpager_item_view, container, false);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned, so the cast holds.
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(view);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // remove(0) takes the oldest pooled view first.
            View view = recycledViews.isEmpty() ? null : recycledViews.remove(0);
            BannerItemHolder itemHolder;
            if (view == null) {
                view = createItemView(container);
                itemHolder = new BannerItemHolder(view);
            } else {
                // Every pooled view came from createItemView and then the BannerItemHolder
                // constructor, which set this tag, so the cast holds.
                itemHolder = (BannerItemHolder) view.getTag();
            }
            bindItem(itemHolder, position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return (view == object);
        }

        /**
         * Caches the child views of one banner page so that reuse skips the findViewById lookups.
         */
        static class BannerItemHolder {

            public LinearLayout fullView;
            public ImageView picView;
            public TextView contentView;
            public TextView nameView;
            public LinearLayout commentLayout;
            public TextView topTextView;
            public PostPraiseView praiseView;
            public WaterMarkView waterMarkView;

            BannerItemHolder(View containerView) {

                // Tagging the root view is what lets instantiateItem get this holder back from a
                // recycled view.
                containerView.setTag(this);
                bindViews(containerView);
            }

            public void bindViews(View containerView) {
                fullView = containerView.findViewById(R.id.full_view);
                picView = containerView.findViewById(R.id.item_newsinfo_recomment_pager_img);
                contentView = containerView.findViewById(R.id.item_newsinfo_recomment_pager_content);
                nameView = containerView.findViewById(R.id.item_newsinfo_recomment_name);
                commentLayout = containerView.findViewById(R.id.item_newsinfo_news_comment_linear);
                topTextView = containerView.findViewById(R.id.item_newsinfo_news_top_txt);
                praiseView = containerView.findViewById(R.id.post_praise);
                waterMarkView = containerView.findViewById(R.id.water_mark);
            }
        }
    }
}
