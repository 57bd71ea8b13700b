/*
 * Binds the looping top banner of the home list and controls its auto-scroll. bindBanner first
 * pauses the loop. It applies loop timings from ScrollConf only when the config changes, and
 * initialises the scrollers once per holder. It then collapses or shows the banner by reading mode
 * and installs fresh titles and images adapters over the item's child list before resuming.
 * startLoop and stopLoop toggle both the loop and the layout's enabled flag.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.ScrollConf;
import cn.daltefen.solbevia.custom.view.loop.banner.BannerHomeTopYaowLayout;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner.adapter.BannerTopImagesPagerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner.adapter.BannerTopTitlesPagerAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;

public class HomeTopYaowBannerHolder extends RecyclerView.ViewHolder {
    public BannerHomeTopYaowLayout bannerLayout;
    public View dividerTop;
    public View dividerBottom;
    /**
     * The last config applied; the equals check against it skips reapplying identical timings.
     */
    private ScrollConf scrollConf;
    /**
     * Guards initScrollers so it runs only on the first bind of this holder.
     */
    private boolean bannerStarted;

    public HomeTopYaowBannerHolder(View itemView) {
        super(itemView);

        bindView(itemView);
    }

    public void bindView(View view) {
        bannerLayout = view.findViewById(R.id.banner_layout);
        dividerTop = view.findViewById(R.id.divider_top);
        dividerBottom = view.findViewById(R.id.divider_bottom);
    }

    public void bindBanner(ScrollConf scrollConf, ListContObject item, boolean staticBgColor) {
        Context context = itemView.getContext();

        boolean readingModeTwo = ConfigChecks.isReadingModeTwo();

        // The loop is paused while adapters and timings change, and resumed at the end of
        // bindBanner.
        bannerLayout.pause();

        // A null config keeps the timings already set on the layout.
        if (null != scrollConf && !scrollConf.equals(this.scrollConf)) {
            this.scrollConf = scrollConf;

            String ff = scrollConf.getFirFreq();
            String of = scrollConf.getSecFreg();
            // The config values are seconds and are turned into milliseconds. For example "4"
            // becomes 4000, while an empty or non-digit value such as "4s" falls back to 5000 for
            // the first page and 3000 for the others.
            int firFreq = (TextUtils.isEmpty(ff) || !TextUtils.isDigitsOnly(ff)) ? 5000 : Integer.parseInt(ff) * 1000;
            int otherFreq = (TextUtils.isEmpty(of) || !TextUtils.isDigitsOnly(of)) ? 3000 : Integer.parseInt(of) * 1000;

            bannerLayout.setLoopFirstMs(firFreq);
            bannerLayout.setLoopOtherMs(otherFreq);
        }

        if (!bannerStarted) {
            bannerStarted = true;
            bannerLayout.initScrollers();
        }

        bannerLayout.setVisibility(readingModeTwo ? View.GONE : View.VISIBLE);

        // 根据阅读模式重置layout高度
        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        // Zero height is set as well as GONE, so the row takes no space in reading mode two.
        params.height = readingModeTwo ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        bannerLayout.setLayoutParams(params);

        ArrayList<ListContObject> topItems = item.getChildList();

        // Reads the field rather than the argument, so a null argument still uses the last
        // non-null config.
        boolean isLiveCharge = ConfigChecks.isCommentTimeHidden(this.scrollConf);
        BannerTopTitlesPagerAdapter titlesAdapter = new BannerTopTitlesPagerAdapter(context, topItems, isLiveCharge);
        BannerTopImagesPagerAdapter imagesAdapter = new BannerTopImagesPagerAdapter(context, topItems);

        bannerLayout.setAdapters(titlesAdapter, imagesAdapter, 5, topItems);
        bannerLayout.resume();
    }

    public void startLoop() {
        bannerLayout.resume();
        bannerLayout.enabled = true;
    }

    public void stopLoop() {
        bannerLayout.pause();
        bannerLayout.enabled = false;
    }
}
