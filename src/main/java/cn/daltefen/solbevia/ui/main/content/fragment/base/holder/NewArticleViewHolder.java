/*
 * Binds a list card that shows an HTML name line and an optional title, with top and bottom
 * dividers controlled by the caller. bindData stores the item and its forward tab. Tapping the
 * related-topics view posts an UpdateContentEvent carrying that tab on the default EventBus, and
 * posts nothing when the tab is empty. Items without a title switch the card to a grey background
 * and hide both dividers.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;

import com.blankj.utilcode.util.StringUtils;

import app.util.HtmlTextSetter;

import org.greenrobot.eventbus.EventBus;

public class NewArticleViewHolder extends RecyclerView.ViewHolder {

    protected View relateTopicsView;
    public TextView answerClickView;
    public TextView answerView;
    public LinearLayout articleLayout;
    public View dividerTop;
    public View dividerBottom;
    private ListContObject contObject;
    /**
     * Captured from the layout once in bindView, so a card greyed out for a titleless item can get
     * its original background back when the holder is reused.
     */
    private Drawable defaultArticleBackground;


    /**
     * Starts empty, so a tap before any bind posts nothing.
     */
    private String forwardTab = "";


    public NewArticleViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    private void onRelateClick(View view) {
        postUpdateEvent();
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        answerClickView = itemView.findViewById(R.id.item_new_article_tv_answer_click);
        answerView = itemView.findViewById(R.id.item_new_article_tv_answer);
        articleLayout = itemView.findViewById(R.id.ll_new_article);
        defaultArticleBackground = articleLayout.getBackground();
        this.relateTopicsView = itemView.findViewById(R.id.relate_topics_layout);


        relateTopicsView.setOnClickListener(this::onRelateClick);
    }

    public void bindData(ListContObject data, boolean showDividerBottom, boolean hideDividerTop) {
        updateContent(data, showDividerBottom, hideDividerTop);

    }

    private void updateContent(ListContObject data, boolean showDividerBottom, boolean hideDividerTop) {
        this.contObject = data;
        this.forwardTab = data.getForwordTab();
        dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
        // The two flags have opposite senses: hideDividerTop true hides the top divider, while
        // showDividerBottom true shows the bottom one.
        dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);
        HtmlTextSetter.setHtmlText(answerClickView, StringUtils.isNull(data.getName()));
        // Runs after the divider settings above, so for an empty title it overrides them and both
        // dividers stay hidden whatever the caller asked.
        if (TextUtils.isEmpty(data.getTitle())) {
            answerView.setVisibility(View.GONE);
            articleLayout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_efefef));
            dividerTop.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
        } else {
            answerView.setVisibility(View.VISIBLE);
            articleLayout.setBackground(defaultArticleBackground);
            answerView.setText(StringUtils.isNull(data.getTitle()));
        }

    }


    public void postUpdateEvent() {
        if (!TextUtils.isEmpty(forwardTab)) {
            EventBus.getDefault().post(new UpdateContentEvent("", forwardTab));
        }
    }


}
