/*
 * Supplies the banner's title pages to a LoopPagerAdapter with the same pooling as the images
 * adapter. Views freed in destroyItem go to recycledViews, and instantiateItem reuses them before
 * inflating new ones. Each page is bound through a ListItemHolder that also receives the full item
 * list and showFlag. This adapter keeps no map of live positions.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.loop.widget.LoopPagerAdapter;

import java.util.ArrayList;

import app.ui.banner.ListItemHolder;

public class BannerTopTitlesPagerAdapter extends LoopPagerAdapter {
    private final ArrayList<View> recycledViews = new ArrayList<View>();
    protected ArrayList<ListContObject> items = new ArrayList<ListContObject>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set once from the constructor and passed unchanged to every bind; HomeTopYaowBannerHolder
     * supplies it from ConfigChecks.isCommentTimeHidden.
     */
    private final boolean showFlag;

    public BannerTopTitlesPagerAdapter(Context ctx, ArrayList<ListContObject> list, boolean showFlag) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.showFlag = showFlag;
        setItems(list);
    }

    private void bindItem(ListItemHolder holder, int position) {
        if (position >= items.size()) {
            return;
        }
        // The holder gets the whole list as well as the item at this position.
        holder.bind(context, items.get(position), position, items, showFlag);
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.item_home_yaow_top_banner_item_titles_view, parent, false);
    }

    private void setItems(ArrayList<ListContObject> data) {
        // Null or empty input leaves items empty, giving a page count of 0.
        if (data == null || data.size() <= 0) return;

        items.clear();
        items.addAll(data);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // The view is detached before it is pooled, so a reused view has no parent when it is
        // added again.
        container.removeView((View) obj);
        recycledViews.add((View) obj);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView;
        if (recycledViews.isEmpty()) {
            convertView = null;
        } else {
            convertView = recycledViews.remove(0);
        }

        ListItemHolder holder;

        if (convertView == null) {
            convertView = inflateItemView(container);
            holder = new ListItemHolder(convertView);
        } else {
            // The cast assumes the pooled view's tag is the ListItemHolder created for it on
            // inflation.
            holder = (ListItemHolder) convertView.getTag();
        }

        bindItem(holder, position);

        container.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
