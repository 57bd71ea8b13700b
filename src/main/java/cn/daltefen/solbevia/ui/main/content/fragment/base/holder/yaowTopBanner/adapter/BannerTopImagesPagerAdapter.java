/*
 * Supplies the banner's image pages to a LoopPagerAdapter by recycling page views. instantiateItem
 * takes a pooled view from recycledViews or inflates a new one, binds the item at that position
 * through its BannerHolder, and adds it to the container. destroyItem removes the view and returns
 * it to the pool. itemViews maps each live position to the view showing it.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.loop.widget.LoopPagerAdapter;

import java.util.ArrayList;

import app.ui.banner.BannerHolder;

public class BannerTopImagesPagerAdapter extends LoopPagerAdapter {
    private final ArrayList<View> recycledViews = new ArrayList<View>();
    /**
     * Filled in instantiateItem and cleared per position in destroyItem, so it holds only pages
     * currently attached.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * Holds a copy of the constructor list, so later changes to the caller's list do not alter the
     * page count.
     */
    protected ArrayList<ListContObject> items = new ArrayList<ListContObject>();
    private final Context context;
    private final LayoutInflater inflater;

    public BannerTopImagesPagerAdapter(Context ctx, ArrayList<ListContObject> list) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        setItems(list);
    }

    private void bindItem(BannerHolder holder, int position) {
        // A position beyond the list is not bound, and a reused view keeps whatever it showed
        // before.
        if (position >= items.size()) {
            return;
        }
        holder.bind(context, items.get(position), position);
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.item_home_yaow_top_banner_item_image_view, parent, false);
    }

    private void setItems(ArrayList<ListContObject> data) {
        // Null or empty input leaves items empty, so getCount returns 0.
        if (data == null || data.size() <= 0) return;

        items.clear();
        items.addAll(data);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        recycledViews.add((View) obj);
        itemViews.remove(position);
        container.removeView((View) obj);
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
            // Pooled views are reused oldest first.
            convertView = recycledViews.remove(0);
        }

        BannerHolder holder;

        if (convertView == null) {
            convertView = inflateItemView(container);
            holder = new BannerHolder(convertView);
        } else {
            // The cast assumes the pooled view's tag is the BannerHolder built when it was first
            // inflated.
            holder = (BannerHolder) convertView.getTag();
        }

        bindItem(holder, position);

        itemViews.append(position, convertView);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void onPageSelected(int i) {
    }
}
