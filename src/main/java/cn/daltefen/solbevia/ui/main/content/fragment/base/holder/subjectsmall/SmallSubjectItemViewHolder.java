/*
 * Fills one small subject card in a RecyclerView from a ListContObject and opens that item when
 * the card is tapped. The constructor calls bindView, which looks up the child views once and
 * sends clicks on the container to onItemClick. bindItemWithList then sets the cover image, title,
 * shadow, publish time and corner label, and stores the item in contObject. A click reads that
 * stored item, so a bind must happen before the first tap.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.subjectsmall;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;

import app.analytics.AnalyticsHelper;
import image.ImageLoader2;
import options.ImageOptions;
import mehdi.sakout.fancybuttons.FancyButton;
import util.throttle.RepeatCallGuard;

public class SmallSubjectItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public View shadowView;
    public TextView titleView;
    public TextView pubTimeView;
    public FancyButton cornerButton;
    public ViewGroup container;

    /**
     * Replaced on every bind and read by onItemClick, so a recycled holder always acts on its
     * latest item; it is null before the first bind.
     */
    protected ListContObject contObject;

    public SmallSubjectItemViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View view) {
        coverImage = view.findViewById(R.id.subject_img);
        shadowView = view.findViewById(R.id.shadow_img);
        titleView = view.findViewById(R.id.cover_title);
        cornerButton = view.findViewById(R.id.subject_corner);
        pubTimeView = view.findViewById(R.id.subject_pubtime);
        container = view.findViewById(R.id.subject_container);

        // Only the container is clickable through this listener, not the whole itemView.
        container.setOnClickListener(this::onItemClick);
    }

    public void bindItem(ListContObject item) {
        // Single-item entry point; it passes no list to bindItemWithList.
        bindItemWithList(null, item);
    }

    public void bindItemWithList(ArrayList<ListContObject> items, ListContObject item) {
        contObject = item;

        ImageOptions options = ImageLoader2.defaultPhotoOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(item.getPic(), coverImage, options);

        // A non-empty cover type picks the visibility. "1" shows shadow and title, "2" shows only
        // the title, and "3" or any other value hides both. The title text is still set in every
        // case.
        String coverType = item.getCoverType();
        if (!TextUtils.isEmpty(coverType)) {
            switch (coverType) {
                case "1": {
                    shadowView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    break;
                }
                case "2": {
                    shadowView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    break;
                }
                case "3": {
                    shadowView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    break;
                }
                default:
                    shadowView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    break;
            }

            titleView.setText(item.getName());
        } else {
            // With no cover type the shadow is always hidden, and the title shows only when the
            // item has a name.
            shadowView.setVisibility(View.GONE);
            if (StringUtils.isEmpty(item.getName())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.getName());
            }
        }

        pubTimeView.setText(item.getPubTime());

        // INVISIBLE keeps the button's space in the layout, unlike GONE. The text is set even when
        // empty, so a recycled holder drops its old label.
        boolean hasLabel = !TextUtils.isEmpty(item.getCornerLabelDesc());
        String cornerLabelLeft = item.getCornerLabelDesc();
        cornerButton.setText(cornerLabelLeft);
        cornerButton.setVisibility(hasLabel ? View.VISIBLE : View.INVISIBLE);
    }

    public void onItemClick(View view) {
        // 快速点击
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // 统计
        AnalyticsHelper.trackChannelClick(contObject);

        RouterUtils.switchObject2AllPage(contObject);
    }
}
