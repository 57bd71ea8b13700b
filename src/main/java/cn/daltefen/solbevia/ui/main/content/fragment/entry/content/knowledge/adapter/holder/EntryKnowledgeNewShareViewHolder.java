/*
 * Holds the action card at the end of the knowledge list and forwards its two button clicks to a
 * ShareActionListener supplied through the constructor. bindData ignores its argument and only
 * sets fixed labels from string resources.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

public class EntryKnowledgeNewShareViewHolder extends RecyclerView.ViewHolder {

    public Button newButton;
    public Button shareButton;
    ShareActionListener listener;

    public EntryKnowledgeNewShareViewHolder(Context context, @NonNull View itemView, ShareActionListener listener) {
        super(itemView);
        this.bindView(itemView);
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    public void bindView(View view) {
        newButton = view.findViewById(R.id.item_entry_knowledge_new);
        shareButton = view.findViewById(R.id.item_entry_knowledge_share);
        // Click handlers are attached once, at creation, so rebinding this holder to a new
        // position adds no extra listeners.
        newButton.setOnClickListener(v-> notifyNewClick(v));
        shareButton.setOnClickListener(v-> onShareButtonClick(v));
    }

    private void onShareButtonClick(View v) {
        notifyShareClick(v);
    }

    public void bindData(ListContObject data) {
        newButton.setText(itemView.getContext().getString(R.string.create_knowledge));
        shareButton.setText(itemView.getContext().getString(R.string.menu_share));
    }

    public void notifyShareClick(View v) {
        // Calls straight through to the stored listener, so a click needs a non-null listener from
        // the constructor.
        listener.onShareClick();
    }

    public void notifyNewClick(View v) {
        listener.onNewClick();
    }

    /**
     * One callback per button. KnowledgeAdapter passes the implementation it received down to this
     * holder.
     */
    public interface ShareActionListener {

        void onShareClick();

        void onNewClick();

    }
}
