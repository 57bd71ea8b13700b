/*
 * Binds one picture news card into a RecyclerView row. The constructor looks up the child views
 * once through bindView and wires two click listeners. bindData fills those views from a
 * ListContObject and keeps that object in item, and both click paths read it, so a click always
 * acts on the item bound last. A tap on the discussion area opens the page for that item. A tap on
 * the cancel icon hands the item and its current adapter position to the ListCardActions given at
 * construction.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import app.util.HtmlTextSetter;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import image.ImageLoader2;

import listcard.ListCardActions;

import options.ImageOptions;

public class NewsInfoPicsViewHolder extends RecyclerView.ViewHolder {
    protected View discussLayout;
    /**
     * May be null, in which case a tap on the cancel icon does nothing.
     */
    private final ListCardActions cancelListener;
    public View dividerTop;
    public View dividerBottom;
    public ImageView image;
    public TextView title;
    public TextView content;
    public TextView time;
    public LinearLayout topTitleLayout;
    public ImageView cancelImage;
    public TextView topText;

    /**
     * Assigned at the start of bindData and read by notifyCancel and openDetail; it holds null
     * until the first bind.
     */
    private ListContObject item;

    public NewsInfoPicsViewHolder(View itemView, ListCardActions cancelListener) {
        super(itemView);
        this.cancelListener = cancelListener;
        bindView(itemView);
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        image = itemView.findViewById(R.id.item_newsinfo_pics_img);
        title = itemView.findViewById(R.id.card_title);
        content = itemView.findViewById(R.id.card_content);
        time = itemView.findViewById(R.id.card_content_time);
        topTitleLayout = itemView.findViewById(R.id.linear_top_title);
        cancelImage = itemView.findViewById(R.id.card_title_linear_img_cancel);
        topText = itemView.findViewById(R.id.item_newsinfo_news_top_txt);
        discussLayout = itemView.findViewById(R.id.discuss_layout);

        discussLayout.setOnClickListener(v -> openDetail());
        cancelImage.setOnClickListener(v -> onCancelIconClick(v));
    }

    private void onCancelIconClick(View cancelImage) {
        notifyCancel();
    }

    public void bindData(ListContObject contList, String cId, boolean isTopTitle, boolean isDivider, boolean isFirst, int cardPosition) {
        item = contList;
        // The divider flags are independent: isDivider shows the bottom divider, and isFirst hides
        // the top one, so the first card in a run has no line above it.
        dividerBottom.setVisibility(isDivider ? View.VISIBLE : View.GONE);
        dividerTop.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        topTitleLayout.setVisibility(isTopTitle ? View.VISIBLE : View.GONE);
        // An empty top name falls back to the image_corner_label string, so the title is never
        // blank because of missing data.
        title.setText(!TextUtils.isEmpty(contList.getTopName()) ?
                contList.getTopName() :
                itemView.getContext().getString(R.string.image_corner_label));
        HtmlTextSetter.setHtmlText(content, contList.getName());

        time.setText(contList.getPubTime());

        ImageOptions options = ImageLoader2.defaultPicOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(contList.getPicNew(), image, options);

        // The corner label and the cancel icon never show together. A non-empty label shows the
        // text and hides the icon. With an empty label, the icon shows only when
        // ConfigChecks.isNegativeTwo accepts cId and the item has recommendation tags. For
        // example, an empty label, an accepted cId and non-empty recTags show the icon, while the
        // same case with empty recTags hides both views.
        if (!StringUtils.isEmpty(contList.getCornerLabelDesc())) {
            topText.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
            topText.setText(contList.getCornerLabelDesc());
        } else {
            topText.setVisibility(View.GONE);
            cancelImage.setVisibility(ConfigChecks.isNegativeTwo(cId)
                    && EmptyUtils.isNotEmpty(contList.getRecTags()) ?
                    View.VISIBLE : View.GONE);
            topText.setText(contList.getCornerLabelDesc());
        }
    }

    public void notifyCancel() {
        if (cancelListener != null) {
            // The position is read at click time rather than bind time, so it follows moves made
            // since binding. RecyclerView returns NO_POSITION (-1) here while the holder is being
            // removed.
            cancelListener.onCancelClick(item, getAdapterPosition());
        }
    }

    public void openDetail() {
        RouterUtils.switchObject2AllPage(item);
    }
}
