/*
 * Binds one collected knowledge entry to a swipe row that shows only its name, and routes the
 * row's clicks. Views and listeners are set up once in the constructor, and bindData stores the
 * entry each time the row is rebound. The topics layout opens the stored entry through
 * RouterUtils, and the cancel button reports the stored entry and the live adapter position to the
 * listener, if one was given.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.knowledge.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import app.collect.CollectCancelListener;

public class NewsInfoKnowledgeViewHolderSwipe extends RecyclerView.ViewHolder {
    public TextView contentText;
    private ListContObject contObject;
    private final CollectCancelListener listener;
    protected View cancelButton;
    protected View relateTopicsLayout;

    public NewsInfoKnowledgeViewHolderSwipe(View itemView, CollectCancelListener listener) {
        super(itemView);
        this.listener=listener;
        bindView(itemView);
    }

    private void handleDetailClick(View v) {
        openDetail();
    }

    public void bindView(View itemView) {
        contentText = itemView.findViewById(R.id.item_newsinfo_knowledge_content_ask);
        cancelButton=itemView.findViewById(R.id.btnCancel);
        relateTopicsLayout = itemView.findViewById(R.id.relate_topics_layout);
        cancelButton.setOnClickListener(v -> cancelContent());
        relateTopicsLayout.setOnClickListener(v -> handleDetailClick(v));
    }

    public void bindData(ListContObject bean, int position) {
        // Kept so that both click handlers use the entry currently shown in this recycled row; the
        // position argument is not kept.
        this.contObject = bean;
        contentText.setText(bean.getName());
    }

    public void cancelContent() {
        if (null != listener) {
            // The position is read at click time, so it reflects earlier removals; it is
            // RecyclerView.NO_POSITION (-1) if the holder is not bound.
            listener.onCancelClick(contObject, getAdapterPosition());
        }
    }

    public void openDetail() {
        // Runs on each click with no repeat-call guard.
        RouterUtils.switchObject2AllPage(contObject);
    }
}
