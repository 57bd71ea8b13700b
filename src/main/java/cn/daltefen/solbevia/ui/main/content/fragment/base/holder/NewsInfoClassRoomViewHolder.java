/*
 * Extends the lecture card with a header row, dividers and either a corner label or a cancel icon,
 * keeping its own copy of the bound item and the cancel listener. Its bindView looks up views by
 * the same ids as the parent's title, related-topics and cancel views, so the listeners set here
 * replace the parent's on those views. Both listeners end up at this class's openDetailPage and
 * notifyCancel. bindClassRoomData is the entry point. The cancel icon appears only when there is
 * no corner label, isDisplayClose passes ConfigChecks.isNegativeTwo, and getRecTags() is
 * non-empty.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import listcard.ListCardActions;

/**
 * 房间课
 */
public class NewsInfoClassRoomViewHolder extends LectureViewHolder {

    public TextView cornerLabelView;
    public LinearLayout titleLayout;
    public View dividerTop;
    public ImageView cancelIcon;
    public View dividerBottom;
    public TextView titleView2;
    protected View relateTopicsLayouts2;

    /**
     * Set only by bindClassRoomData; the parent keeps its own private contObject and the overrides
     * below read this one, so calling the parent's bindData alone leaves these paths with a null
     * item.
     */
    private ListContObject contObject;
    private final ListCardActions cancelListener;

    /**
     * The parent constructor already runs the overridden bindView, while cancelListener is still
     * unset, and it runs again here. Only lookups and listeners happen there, so the repeat is
     * harmless.
     */
    public NewsInfoClassRoomViewHolder(View itemView, ListCardActions cancelListener) {
        super(itemView, cancelListener);
        this.cancelListener = cancelListener;
        bindView(itemView);
    }


    private void onUserNameClick(View view) {
        notifyCancel();
    }

    private void onRelateLayoutClick(View view) {
        openDetailPage();
    }

    /**
     * super.bindView runs first so that the parent's listeners are attached before the ones here
     * replace them on the shared views.
     */
    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        titleLayout = itemView.findViewById(R.id.item_title_linear);
        titleView2 = itemView.findViewById(R.id.item_newsinfo_knowledge_title);
        cornerLabelView = itemView.findViewById(R.id.item_newsinfo_news_top_txt);

        cancelIcon = itemView.findViewById(R.id.card_title_linear_img_cancel);
        relateTopicsLayouts2 = itemView.findViewById(R.id.relate_topics_layouts);

        relateTopicsLayouts2.setOnClickListener(this::onRelateLayoutClick);

        cancelIcon.setOnClickListener(this::onUserNameClick);

    }


    /**
     * Reports this class's item with the position at tap time, and does nothing if no listener was
     * given.
     */
    @Override
    public void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancelClick(contObject, getAdapterPosition());
        }
    }

    @Override
    public void openDetailPage() {
        RouterUtils.switchObject2AllPage(contObject);
    }

    /**
     * Parent binding runs first, then contObject is set for the overridden click paths.
     * headerCount is passed through unchanged.
     */
    public void bindClassRoomData(ListContObject contObject, String isDisplayClose, boolean showTitleLayout, boolean showDividerBottom, boolean hideDividerTop, int headerCount) {
        super.bindData(contObject, headerCount);
        this.contObject = contObject;


        this.dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
        this.dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);


        titleLayout.setVisibility(showTitleLayout ? View.VISIBLE : View.GONE);

        // Repeats the parent's title fallback on the same view, so the lecture string shows when
        // the top name is empty.
        String topName = TextUtils.isEmpty(contObject.getTopName()) ? itemView.getContext().getString(R.string.lecture) :
                contObject.getTopName();
        titleView2.setText(topName);


        if (!StringUtils.isEmpty(contObject.getCornerLabelDesc())) {
            this.cornerLabelView.setVisibility(View.VISIBLE);
            this.cancelIcon.setVisibility(View.GONE);
            this.cornerLabelView.setText(contObject.getCornerLabelDesc());
        } else {
            this.cornerLabelView.setVisibility(View.GONE);
            // Beyond the parent's checks, the icon here also requires getRecTags() to be
            // non-empty.
            this.cancelIcon.setVisibility(ConfigChecks.isNegativeTwo(isDisplayClose) && EmptyUtils.isNotEmpty(contObject.getRecTags()) ? View.VISIBLE : View.GONE);
            this.cornerLabelView.setText(contObject.getCornerLabelDesc());

        }

    }

}
