/*
 * Connects a CreateTopicFragment to its layout: the constructor fills ten view fields and gives
 * two of them, the close image and the commit button, debounced click listeners, and unbind clears
 * the fields and listeners again. Both listeners forward to the same onViewClicked method with the
 * clicked view, so that view is what tells the two clicks apart. closeView and commitView hold the
 * clicked views only so unbind can detach their listeners, and unbind must be called at most once.
 */
package cn.daltefen.solbevia.ui.activity.createTopic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CreateTopicFragment_ViewBinding implements Unbinder {
    private CreateTopicFragment target;
    private View commitView;
    private View closeView;

    public CreateTopicFragment_ViewBinding(final CreateTopicFragment target, View source) {
        this.target = target;

        View view;
        target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
        target.mTvCreateTopic = Utils.findRequiredViewAsType(source, R.id.tv_create_topic, "field 'mTvCreateTopic'", TextView.class);
        // The view is fetched once untyped for the listener and then cast for the field. castView
        // throws if the layout's view is not an ImageView, and the description text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_create_topic_close, "field 'mIvCreateTopicClose' and method 'onViewClicked'");
        target.mIvCreateTopicClose = Utils.castView(view, R.id.iv_create_topic_close, "field 'mIvCreateTopicClose'", ImageView.class);
        closeView = view;
        // The anonymous listener keeps a reference to target, which is why unbind must remove it
        // rather than only drop closeView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTvCreateTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_create_topic_title, "field 'mTvCreateTopicTitle'", TextView.class);
        target.mEtCreateTopic = Utils.findRequiredViewAsType(source, R.id.et_create_topic, "field 'mEtCreateTopic'", EditText.class);
        target.mTvCreateTopicContactMethod = Utils.findRequiredViewAsType(source, R.id.tv_create_topic_contact_method, "field 'mTvCreateTopicContactMethod'", TextView.class);
        target.mEtCreateTopicContactMethod = Utils.findRequiredViewAsType(source, R.id.et_create_topic_contact_method, "field 'mEtCreateTopicContactMethod'", EditText.class);
        target.mTvCreateTopicNotification = Utils.findRequiredViewAsType(source, R.id.tv_create_topic_notification, "field 'mTvCreateTopicNotification'", TextView.class);
        target.mTvCreateTopicNotificationWatch = Utils.findRequiredViewAsType(source, R.id.tv_create_topic_notification_watch, "field 'mTvCreateTopicNotificationWatch'", TextView.class);
        // Same pattern as the close view: one lookup serves both the Button field and the
        // listener, which forwards to the shared onViewClicked.
        view = Utils.findRequiredView(source, R.id.bt_commit_question, "field 'mBtCommitQuestion' and method 'onViewClicked'");
        target.mBtCommitQuestion = Utils.castView(view, R.id.bt_commit_question, "field 'mBtCommitQuestion'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        CreateTopicFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatuesBar = null;
        target.mTvCreateTopic = null;
        target.mIvCreateTopicClose = null;
        target.mTvCreateTopicTitle = null;
        target.mEtCreateTopic = null;
        target.mTvCreateTopicContactMethod = null;
        target.mEtCreateTopicContactMethod = null;
        target.mTvCreateTopicNotification = null;
        target.mTvCreateTopicNotificationWatch = null;
        target.mBtCommitQuestion = null;

        // The listeners are detached after the fields are cleared. The local target copy still
        // works here because only this.target was nulled.
        closeView.setOnClickListener(null);
        closeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
