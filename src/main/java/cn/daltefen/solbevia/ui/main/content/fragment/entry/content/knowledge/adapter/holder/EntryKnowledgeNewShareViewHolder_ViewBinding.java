/*
 * Binds the two buttons of the knowledge new/share card. The "new" button's debounced clicks go to
 * onRguCardClick and the share button's go to onClickShare, each wrapped in NBS enter/exit calls.
 * Each button is stored on the holder and also in its own binding field. unbind() clears the
 * holder fields, then removes both listeners through the binding fields.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EntryKnowledgeNewShareViewHolder_ViewBinding implements Unbinder {
  private EntryKnowledgeNewShareViewHolder target;

  /**
   * Binding-owned reference to the "new" button, used by unbind() to remove its listener.
   */
  private View viewKnowledgeNew;

  /**
   * Binding-owned reference to the share button, for the same purpose.
   */
  private View viewKnowledgeShare;

  public EntryKnowledgeNewShareViewHolder_ViewBinding(final EntryKnowledgeNewShareViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The same local view is used for both buttons in turn. Each button is saved to its own field
    // before view is reassigned.
    view = Utils.findRequiredView(source, R.id.item_entry_knowledge_new, "field 'butNewKonwledge' and method 'onRguCardClick'");
    target.butNewKonwledge = Utils.castView(view, R.id.item_entry_knowledge_new, "field 'butNewKonwledge'", Button.class);
    viewKnowledgeNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Repeated fast taps are filtered by DebouncingOnClickListener before doClick runs.
        target.onRguCardClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The first button stays reachable through viewKnowledgeNew after view is reassigned here.
    view = Utils.findRequiredView(source, R.id.item_entry_knowledge_share, "field 'butShare' and method 'onClickShare'");
    target.butShare = Utils.castView(view, R.id.item_entry_knowledge_share, "field 'butShare'", Button.class);
    viewKnowledgeShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickShare(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    EntryKnowledgeNewShareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.butNewKonwledge = null;
      target.butShare = null;

    // Both listeners are removed after the holder fields are nulled, using the binding-owned
    // references.
    viewKnowledgeNew.setOnClickListener(null);
    viewKnowledgeNew = null;
    viewKnowledgeShare.setOnClickListener(null);
    viewKnowledgeShare = null;
  }
}
