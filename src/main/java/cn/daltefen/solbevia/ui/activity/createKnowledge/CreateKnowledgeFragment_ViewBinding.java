/*
 * Wires a CreateKnowledgeFragment to its inflated layout: the constructor looks up three views
 * into the fragment's fields and attaches debounced click handlers to the back and submit views,
 * and unbind reverses both steps. The two clicked views are kept in fields only so unbind can
 * later detach their listeners. The constructor needs the layout to already exist in source, and
 * unbind may run only once per binding.
 */
package cn.daltefen.solbevia.ui.activity.createKnowledge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CreateKnowledgeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private CreateKnowledgeFragment target;
    private View backView;
    private View completeView;

    public CreateKnowledgeFragment_ViewBinding(final CreateKnowledgeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source, and the quoted text names the field
        // in that error.
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatusBar'");
        target.inputEdit = Utils.findRequiredViewAsType(source, R.id.et_reply_question, "field 'inputEdit'", EditText.class);
        target.limitTip = Utils.findRequiredViewAsType(source, R.id.tv_reply_question_tip, "field 'limitTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ask_question_header_back, "method 'onBackClick'");
        backView = view;
        // The listener captures target, so the view keeps the fragment reachable until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onBackClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ask_question_header_right, "method 'submitKnowledge'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.submitKnowledge();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        CreateKnowledgeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatusBar = null;
        target.inputEdit = null;
        target.limitTip = null;

        backView.setOnClickListener(null);
        backView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
