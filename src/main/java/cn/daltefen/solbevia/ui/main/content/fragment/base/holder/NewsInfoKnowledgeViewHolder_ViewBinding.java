/*
 * Wires a knowledge-card view holder to its item layout. The constructor looks up each required
 * child view in source, stores most of them in the holder's fields, and attaches debounced click
 * listeners that call openNodeOrUser, notifyCancel and openDetail on the holder. The three
 * clickable views are also kept in this binding's own fields. unbind uses them to detach those
 * listeners after nulling the holder's view fields. Construction must come before unbind, and
 * unbind may run only once, since a second call throws.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoKnowledgeViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, which is how a repeat unbind is detected.
     */
    private NewsInfoKnowledgeViewHolder target;
    private View viewRelateTopics;
    private View viewImgCardCancel;
    private View viewTxtTitle;

    public NewsInfoKnowledgeViewHolder_ViewBinding(final NewsInfoKnowledgeViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting the description, when the id is
        // missing from source. Binding therefore fails at once rather than leaving a null field
        // behind.
        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        // The result is discarded. The lookup still makes binding fail if the view is absent or is
        // not a LinearLayout, and the next line does the same for the title row.
        Utils.findRequiredViewAsType(source, R.id.card_backgournd_linear, "view 'cardLayout'", LinearLayout.class);
        Utils.findRequiredViewAsType(source, R.id.card_title_linear, "view 'cardTitleLayout'", LinearLayout.class);
        // Looked up as a plain View first, so the same instance can be cast into titleView and
        // also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.item_newsinfo_knowledge_title, "field 'titleView' and method 'openNodeOrUser'");
        target.titleView = Utils.castView(view, R.id.item_newsinfo_knowledge_title, "field 'titleView'", TextView.class);
        viewTxtTitle = view;
        // Each debounced listener brackets its holder call with the instrumentation enter and exit
        // calls. The exit call runs only if the holder method returns normally, because no finally
        // block wraps it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openNodeOrUser();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.askView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_content_ask, "field 'askView'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_content_answer, "field 'answerView'", TextView.class);
        target.pictureView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_content_img, "field 'pictureView'", ImageView.class);
        target.answerLayout = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_content_answer_linear, "field 'answerLayout'", LinearLayout.class);
        target.topTextView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'topTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_title_linear_img_cancel, "field 'cancelImg' and method 'notifyCancel'");
        target.cancelImg = Utils.castView(view, R.id.card_title_linear_img_cancel, "field 'cancelImg'", ImageView.class);
        viewImgCardCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.notifyCancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // No holder field is set from this layout here. It is looked up only to attach openDetail.
        view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'openDetail'");
        viewRelateTopics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openDetail();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the holder's views can still
        // be nulled after this binding is marked unbound.
        NewsInfoKnowledgeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dividerTop = null;
        target.dividerBottom = null;
        target.titleView = null;
        target.askView = null;
        target.answerView = null;
        target.pictureView = null;
        target.answerLayout = null;
        target.topTextView = null;
        target.cancelImg = null;

        // Removing the listeners stops later taps on these views from invoking methods on the
        // unbound holder.
        viewTxtTitle.setOnClickListener(null);
        viewTxtTitle = null;
        viewImgCardCancel.setOnClickListener(null);
        viewImgCardCancel = null;
        viewRelateTopics.setOnClickListener(null);
        viewRelateTopics = null;
    }
}
