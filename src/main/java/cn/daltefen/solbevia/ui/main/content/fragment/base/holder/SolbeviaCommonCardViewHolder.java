/*
 * Shows a card with a single picture, loaded from the item with the fit options. bindData stores
 * the item, and a tap on the card layout, throttled by the view id, opens that item through
 * RouterUtils. A tap before the first bind passes a null item to the router.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import image.ImageLoader2;
import options.ImageOptions;
import util.throttle.RepeatCallGuard;

public class SolbeviaCommonCardViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup cardLayout;
    public ImageView photo;
    /**
     * The item last bound; onCardClick routes with it.
     */
    private ListContObject data;

    public SolbeviaCommonCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }


    public void bindView(View itemView) {
        cardLayout = itemView.findViewById(R.id.cl_solbevia_view);
        photo = itemView.findViewById(R.id.iv_solbevia_photo);
        cardLayout.setOnClickListener(v -> onCardClick(v));
    }


    public void bindData(ListContObject data) {
        this.data = data;
        ImageOptions options = ImageLoader2.fitPicOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(data.getPic(), photo, options);

    }

    public void onCardClick(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        RouterUtils.switchObject2AllPage(data);
    }

}
