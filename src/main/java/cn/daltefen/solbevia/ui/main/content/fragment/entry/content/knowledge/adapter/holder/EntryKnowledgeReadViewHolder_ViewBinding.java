/*
 * Binds the knowledge read card's title text and grid RecyclerView to the holder. No listeners are
 * attached. unbind() nulls both fields once, throwing if it is called again.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class EntryKnowledgeReadViewHolder_ViewBinding implements Unbinder {
  private EntryKnowledgeReadViewHolder target;

  public EntryKnowledgeReadViewHolder_ViewBinding(EntryKnowledgeReadViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_entry_knowledge_read_title, "field 'titleView'", TextView.class);
    // Only the RecyclerView itself is bound. Nothing in this binding sets its adapter or layout
    // manager.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.item_entry_knowledge_read_grid, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntryKnowledgeReadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind() throws instead of nulling the fields twice.
    this.target = null;

      target.titleView = null;
      target.gridView = null;
  }
}
