/*
 * Binds the apply-for-enter fragment's layout views to its fields and sends clicks from eight of
 * those views to its single onViewClicked handler. The constructor looks up each view by resource
 * id inside the inflated source view and casts it to the field's widget type. For each clickable
 * view it also keeps the view in a private field of this class and attaches a debouncing listener.
 * unbind reverses this: it nulls the fragment fields, detaches the listeners and drops the stored
 * views. It may be called only once per binding.
 */
package cn.daltefen.solbevia.ui.activity.applyForEnter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ApplyForEnterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null here as proof that the bindings
     * were already cleared.
     */
    private ApplyForEnterFragment target;

    /**
     * The eight View fields hold the clickable views so unbind can still reach them to remove
     * their listeners after it has nulled the fragment's own fields.
     */
    private View closeView;

    private View addPictureOneView;

    private View addPictureTwoView;

    private View addPictureThreeView;

    private View deleteImgOneView;

    private View deleteImgTwoView;

    private View deleteImgThreeView;

    private View commitQuestionView;

    /**
     * source must contain every id looked up here. ButterKnife's Utils lookups throw when an id is
     * missing or the view has another type, and the quoted field description is used in that
     * error. So a layout change that drops or retypes one of these views fails here, not later at
     * first use.
     */
    public ApplyForEnterFragment_ViewBinding(final ApplyForEnterFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable lookup. Each result is copied into its own
        // stored field before the next lookup overwrites it.
        View view;
        target.mRcvApplyForEnter = Utils.findRequiredViewAsType(source, R.id.rcv_apply_for_enter, "field 'mRcvApplyForEnter'", RecyclerView.class);
        target.mLlApplyForEnterRoot = Utils.findRequiredViewAsType(source, R.id.ll_apply_for_enter_root, "field 'mLlApplyForEnterRoot'", LinearLayout.class);
        target.mTvCreateTopic = Utils.findRequiredViewAsType(source, R.id.tv_create_topic, "field 'mTvCreateTopic'", TextView.class);
        // Clickable views are found as a plain View and cast in a second step. This lets the same
        // reference be assigned to the fragment field and also kept in closeView for unbind.
        view = Utils.findRequiredView(source, R.id.iv_apply_for_enter_close, "field 'mIvApplyForEnterClose' and method 'onViewClicked'");
        target.mIvApplyForEnterClose = Utils.castView(view, R.id.iv_apply_for_enter_close, "field 'mIvApplyForEnterClose'", ImageView.class);
        closeView = view;
        // Every listener in this class forwards to the same target.onViewClicked. The fragment
        // therefore has to tell the buttons apart from the View argument. The debouncing base
        // class decides whether a click reaches doClick, so rapid repeated taps are filtered
        // before the fragment sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The instrumentation enter and exit calls bracket the handler. There is no
                // finally, so exit is reached only when onViewClicked returns without throwing.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mIvSolbeviaHeaderLogo = Utils.findRequiredViewAsType(source, R.id.iv_solbevia_header_logo, "field 'mIvSolbeviaHeaderLogo'", ImageView.class);
        // The three add-picture views and the three delete-image views repeat the same find, cast,
        // store and listen pattern. Each has its own stored field, which unbind must clear.
        view = Utils.findRequiredView(source, R.id.iv_add_picture_one, "field 'mIvAddPictureOne' and method 'onViewClicked'");
        target.mIvAddPictureOne = Utils.castView(view, R.id.iv_add_picture_one, "field 'mIvAddPictureOne'", ImageView.class);
        addPictureOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_picture_two, "field 'mIvAddPictureTwo' and method 'onViewClicked'");
        target.mIvAddPictureTwo = Utils.castView(view, R.id.iv_add_picture_two, "field 'mIvAddPictureTwo'", ImageView.class);
        addPictureTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_picture_three, "field 'mIvAddPictureThree' and method 'onViewClicked'");
        target.mIvAddPictureThree = Utils.castView(view, R.id.iv_add_picture_three, "field 'mIvAddPictureThree'", ImageView.class);
        addPictureThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_img_one, "field 'mIvDeleteImgOne' and method 'onViewClicked'");
        target.mIvDeleteImgOne = Utils.castView(view, R.id.iv_delete_img_one, "field 'mIvDeleteImgOne'", ImageView.class);
        deleteImgOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_img_two, "field 'mIvDeleteImgTwo' and method 'onViewClicked'");
        target.mIvDeleteImgTwo = Utils.castView(view, R.id.iv_delete_img_two, "field 'mIvDeleteImgTwo'", ImageView.class);
        deleteImgTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_img_three, "field 'mIvDeleteImgThree' and method 'onViewClicked'");
        target.mIvDeleteImgThree = Utils.castView(view, R.id.iv_delete_img_three, "field 'mIvDeleteImgThree'", ImageView.class);
        deleteImgThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Bound as a CheckBox. The view with this id must be a CheckBox or a subclass, or the
        // lookup throws.
        target.mIvAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'mIvAgreement'", CheckBox.class);
        target.mTvIdentityName = Utils.findRequiredViewAsType(source, R.id.tv_identity_name, "field 'mTvIdentityName'", TextView.class);
        target.mTvIdentityIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_identity_introduction, "field 'mTvIdentityIntroduction'", TextView.class);
        // The EditText and TextView fields from here down are bound for reading and display only.
        // They get no listener and have no stored copy, so unbind only nulls them.
        target.mEtSolbeviaName = Utils.findRequiredViewAsType(source, R.id.et_solbevia_name, "field 'mEtSolbeviaName'", EditText.class);
        target.mEtIdentityIntroduction = Utils.findRequiredViewAsType(source, R.id.et_identity_introduction, "field 'mEtIdentityIntroduction'", EditText.class);
        target.mTvApplyForEnterContactMethod = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_enter_contact_method, "field 'mTvApplyForEnterContactMethod'", TextView.class);
        target.mEtApplyForEnterContactMethod = Utils.findRequiredViewAsType(source, R.id.et_apply_for_enter_contact_method, "field 'mEtApplyForEnterContactMethod'", EditText.class);
        target.mEtApplyForEnterReason = Utils.findRequiredViewAsType(source, R.id.et_apply_for_enter_reason, "field 'mEtApplyForEnterReason'", EditText.class);
        target.mTvApplyForEnterUploadImg = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_enter_upload_img, "field 'mTvApplyForEnterUploadImg'", TextView.class);
        target.mTvCreateTopicNotification = Utils.findRequiredViewAsType(source, R.id.tv_create_topic_notification, "field 'mTvCreateTopicNotification'", TextView.class);
        target.mTvApplyForEnterNotificationWatch = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_enter_notification_watch, "field 'mTvApplyForEnterNotificationWatch'", TextView.class);
        // The commit button is the last clickable view. Any View accepts the same listener, so a
        // Button is wired exactly like the ImageViews above.
        view = Utils.findRequiredView(source, R.id.bt_commit_question, "field 'mBtCommitQuestion' and method 'onViewClicked'");
        target.mBtCommitQuestion = Utils.castView(view, R.id.bt_commit_question, "field 'mBtCommitQuestion'", Button.class);
        commitQuestionView = view;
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
        // The binding is copied to a local and this.target is nulled before any field is touched.
        // A second unbind call then fails fast with IllegalStateException instead of clearing
        // everything twice.
        ApplyForEnterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the fragment's view fields are null, so fragment code that reads them
        // after unbind gets null, not views of a discarded layout.
        target.mRcvApplyForEnter = null;
        target.mLlApplyForEnterRoot = null;
        target.mTvCreateTopic = null;
        target.mIvApplyForEnterClose = null;
        target.mIvSolbeviaHeaderLogo = null;
        target.mIvAddPictureOne = null;
        target.mIvAddPictureTwo = null;
        target.mIvAddPictureThree = null;
        target.mIvDeleteImgOne = null;
        target.mIvDeleteImgTwo = null;
        target.mIvDeleteImgThree = null;
        target.mIvAgreement = null;
        target.mTvIdentityName = null;
        target.mTvIdentityIntroduction = null;
        target.mEtSolbeviaName = null;
        target.mEtIdentityIntroduction = null;
        target.mTvApplyForEnterContactMethod = null;
        target.mEtApplyForEnterContactMethod = null;
        target.mEtApplyForEnterReason = null;
        target.mTvApplyForEnterUploadImg = null;
        target.mTvCreateTopicNotification = null;
        target.mTvApplyForEnterNotificationWatch = null;
        target.mBtCommitQuestion = null;

        // Each listener is an anonymous class that holds the fragment, so clearing it breaks the
        // link from the view back to the fragment. The stored fields are used because the matching
        // fragment fields were nulled just above. Each listener is cleared before its stored field
        // is nulled, because the order cannot be reversed.
        closeView.setOnClickListener(null);
        closeView = null;
        addPictureOneView.setOnClickListener(null);
        addPictureOneView = null;
        addPictureTwoView.setOnClickListener(null);
        addPictureTwoView = null;
        addPictureThreeView.setOnClickListener(null);
        addPictureThreeView = null;
        deleteImgOneView.setOnClickListener(null);
        deleteImgOneView = null;
        deleteImgTwoView.setOnClickListener(null);
        deleteImgTwoView = null;
        deleteImgThreeView.setOnClickListener(null);
        deleteImgThreeView = null;
        commitQuestionView.setOnClickListener(null);
        commitQuestionView = null;
    }
}
