/*
 * Shows a list row holding an auto-looping banner of cards built from the item's child list, with
 * a top and a bottom divider. bindData sizes the banner once per distinct item: each child's
 * picture scale is its height over its width, and the banner gets (screen width − 24dp) times the
 * largest scale. On every bind a new BannerBroadcastPagerAdapter replaces the old one while the
 * loop is stopped. The adapter inflates card pages, pools the pages the pager removes, and sets
 * each card's aspect ratio and image. It tags each card image with its item, so a tap can route to
 * the ad, node or content.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BannerBroadcastLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import app.ad.AdTracker;
import image.ImageLoader2;
import options.ImageOptions;
import util.throttle.RepeatCallGuard;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

public class BroadcastBannerViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public BannerBroadcastLayout bannerLayout;
    public View dividerBottom;
    /**
     * dataBound and data let bindData skip the size work when an item that equals the last one is
     * bound again.
     */
    private boolean dataBound;
    private ListContObject data;

    public static class BannerBroadcastPagerAdapter extends PagerAdapter {
        /**
         * Pages removed in destroyItem wait here, and instantiateItem reuses the oldest first;
         * each one's tag already holds its BannerItemViewHolder.
         */
        private final ArrayList<View> recycledViews = new ArrayList<>();
        private final LayoutInflater inflater;
        protected ArrayList<ListContObject> dataList;

        public BannerBroadcastPagerAdapter(Context context, ArrayList<ListContObject> dataList) {
            inflater = LayoutInflater.from(context);
            this.dataList = dataList;
        }

        /**
         * Stores itself as the page view's tag, so a pooled page finds its holder again without
         * another findViewById.
         */
        class BannerItemViewHolder {
            public ImageView adMark;
            public ImageView cardImage;

            BannerItemViewHolder(View view) {
                view.setTag(this);
                bindView(view);
            }

            public void bindView(View itemView) {
                cardImage = itemView.findViewById(R.id.card_image);
                ConstraintLayout cardLayout = itemView.findViewById(R.id.card_layout);
                adMark = itemView.findViewById(R.id.ad_mark);
                cardImage.setOnClickListener(this::onClick);
            }

            private void onClick(View v) {
                onCardClick(v);
            }

            /**
             * Taps are throttled by view id. Routing goes in order: ad info first, then the float
             * node wrapped as node info in a new item, then the float content, and last the item
             * itself with forward type "8".
             */
            public void onCardClick(View view) {
                if (RepeatCallGuard.shouldThrottle(view.getId())) {
                    return;
                }
                // The tag is the item that bindItem last bound to this image, so the same holder
                // routes to whatever page it shows now.
                ListContObject object = (ListContObject) view.getTag();
                if (object.getAdInfo() != null) {
                    RouterUtils.switchAdToOther(object.getAdInfo());
                } else if (object.getFloatNode() != null) {
                    ListContObject cont = new ListContObject();
                    cont.setNodeInfo(object.getFloatNode());
                    RouterUtils.switch2NodeOrUserSource(cont);
                } else if (object.getFloatCont() != null) {
                    RouterUtils.switchObject2AllPage(object.getFloatCont());
                } else {
                    object.setForwordType("8");
                    RouterUtils.switchObject2AllPage(object);
                }
            }
        }

        /**
         * Records the position in the item's tabPosition so reBindViewHolder can find the same
         * item again later. Ad items use the ad creative instead of the picture, show the ad mark
         * per ConfigChecks, and report an exposure on every bind.
         */
        private void bindItem(BannerItemViewHolder holder, int position) {
            ListContObject contObject = this.dataList.get(position);
            contObject.setTabPosition(position);
            holder.cardImage.setTag(contObject);
            String url = contObject.getPic();
            if (contObject.getAdInfo() != null) {
                url = contObject.getAdInfo().getCreative();
                holder.adMark.setVisibility(ConfigChecks.isAdFlagSet(contObject.getAdInfo()) ? View.VISIBLE : View.GONE);
                AdTracker.trackExposure(contObject.getAdInfo());
            } else {
                holder.adMark.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams params = holder.cardImage.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
            // The "h," prefix has ConstraintLayout derive the height from the width; a child with
            // width "6" and height "1" gives "h,6:1".
            layoutParams.dimensionRatio = "h," + contObject.getPicWidth() + ":" + contObject.getPicHeight();
            // The cast above requires the card image to sit directly in a ConstraintLayout.
            layoutParams.height = (int) (layoutParams.width * contObject.getPicScale());
            holder.cardImage.setLayoutParams(layoutParams);
            ImageOptions op = new ImageOptions().setForceLoad(true).setPlaceholderFitXy(true).maskPhotoNight();
            ImageLoader2.getInstance().loadUrlWithOptions(url, holder.cardImage, op);
        }

        private View createItemView(ViewGroup container) {
            return inflater.inflate(R.layout.item_home_rec_broadcast_banner_item_view, container, false);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View itemView = (View) object;
            container.removeView(itemView);
            // The page is kept for reuse instead of being dropped.
            recycledViews.add(itemView);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = recycledViews.isEmpty() ? null : recycledViews.remove(0);
            BannerItemViewHolder holder;
            if (itemView == null) {
                itemView = createItemView(container);
                holder = new BannerItemViewHolder(itemView);
            } else {
                // A pooled page always went through the branch above once, so its tag is its
                // holder.
                holder = (BannerItemViewHolder) itemView.getTag();
            }
            bindItem(holder, position);
            container.addView(itemView);
            return itemView;
        }

        /**
         * Rebinds each page the pager currently holds, using the tabPosition saved on its tagged
         * item, so that position must still be valid in dataList. Does nothing when the list is
         * empty.
         */
        public void reBindViewHolder(HorizontallyBannerViewPager viewPager) {
            int count = getCount();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < viewPager.getChildCount(); ++i) {
                View view = viewPager.getChildAt(i);
                Object holder = view.getTag();
                if (holder instanceof BannerItemViewHolder) {
                    ListContObject adInfo;
                    Object tag = ((BannerItemViewHolder) holder).cardImage.getTag();
                    if (tag instanceof ListContObject &&
                            (adInfo = (ListContObject) tag) != null) {
                        bindItem((BannerItemViewHolder) holder, adInfo.getTabPosition());
                    }
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity because instantiateItem returns the page view itself
            // as its key.
            return view == object;
        }
    }

    public BroadcastBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        bannerLayout = itemView.findViewById(R.id.banner_layout);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
    }


    public void bindData(final ListContObject data, boolean hideDividerBottom, boolean hideDividerTop) {
        // hideDividerBottom hides the bottom divider and hideDividerTop hides the top one.
        dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);
        dividerBottom.setVisibility(hideDividerBottom ? View.GONE : View.VISIBLE);
        // The sizes are worked out on the first bind or when the item differs by equals; an equal
        // item keeps the last banner size.
        if (!dataBound || !data.equals(this.data)) {
            dataBound = true;
            this.data = data;
            this.bannerLayout.setLoopMs(3 * 1000);
            this.bannerLayout.setLoopDuration(800);
            // Scales are height/width, so the tallest card gives the largest value and sets the
            // banner size.
            float maxScale = 0.0f;
            // 更新图片高度
            for (ListContObject item : data.getChildList()) {
                String height = item.getPicHeight();
                String width = item.getPicWidth();
                // A missing height or width is replaced by "1" and "6" and written back into the
                // child, giving a scale of about 0.167.
                if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
                    height = "1";
                    item.setPicHeight(height);
                    width = "6";
                    item.setPicWidth(width);
                }
                // A scale already set on the child is kept; zero means it has not been worked out
                // yet. Float.valueOf throws if a size is not a number.
                if (item.getPicScale() == 0) {
                    item.setPicScale(Float.valueOf(height) / Float.valueOf(width));
                }
                maxScale = Math.max(maxScale, item.getPicScale());
            }
            // 更新广告 位高度
            int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24)) * maxScale);
            // For example, a 1080px screen at density 3 gives (1080 − 72) × 0.167 ≈ 168.
            this.bannerLayout.initializeData(this.itemView.getContext(), width);
        }
        // 重新设置轮播数据
        BannerBroadcastPagerAdapter adapter = new BannerBroadcastPagerAdapter(this.itemView.getContext(), data.getChildList());
        this.bannerLayout.stopLoop();
        this.bannerLayout.setLoopData(adapter);
        this.bannerLayout.startLoop();


    }
}
