package cn.daltefen.solbevia.ui.mine.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.BadgeView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the fragment's views and click handlers to the layout given as source, and undoes both in
 * unbind. Each clickable view is also kept in its own field so its listeners can be cleared later.
 * Views with no listener are stored only on the target.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;

    private View ivBackView;
    private View ivUserView;
    private View tvUserNameView;
    private View tvJobView;
    private View tvHistoryView;
    private View tvFocusView;
    private View tvCollectionView;
    private View rlNoticeView;
    private View rlFeedbackView;
    private View rlPosterView;
    private View tvEditView;
    private View rlSettingView;

    /**
     * Every id looked up here must exist in source, or findRequiredView throws and names the field
     * or method from the description string. A layout change that drops or renames one of these
     * ids therefore fails at bind time, not at first use.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        // The same local is reused for each clickable view: it is stored on the target and in its
        // own field before its listener is set.
        view = Utils.findRequiredView(source, R.id.activity_personal_iv_back, "field 'mIvBack' and method 'onActivityPersonalIvBackClicked'");
        target.mIvBack = Utils.castView(view, R.id.activity_personal_iv_back, "field 'mIvBack'", TextView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops further taps that arrive before the current one has been
        // handled, so a fast double tap reaches the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket the handler, so a new call belongs between them
                // to be recorded with the click. If the handler throws, the exit call is not
                // reached.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityPersonalIvBackClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_iv_user, "field 'mIvUser' and method 'onViewClicked'");
        target.mIvUser = Utils.castView(view, R.id.activity_personal_iv_user, "field 'mIvUser'", ImageView.class);
        ivUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The avatar, user name and job share onViewClicked, which receives the clicked
                // view so it can tell the three apart.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_userName, "field 'mTvUserName' and method 'onViewClicked'");
        target.mTvUserName = Utils.castView(view, R.id.activity_personal_tv_userName, "field 'mTvUserName'", TextView.class);
        tvUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_job, "field 'mTvJob' and method 'onViewClicked'");
        target.mTvJob = Utils.castView(view, R.id.activity_personal_tv_job, "field 'mTvJob'", TextView.class);
        tvJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_history, "field 'mTvHistory' and method 'onMActivityPersonalTvHistoryClicked'");
        target.mTvHistory = Utils.castView(view, R.id.activity_personal_tv_history, "field 'mTvHistory'", TextView.class);
        tvHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalTvHistoryClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_focus, "field 'mTvFocus' and method 'onMActivityPersonalTvFocusClicked'");
        target.mTvFocus = Utils.castView(view, R.id.activity_personal_tv_focus, "field 'mTvFocus'", TextView.class);
        tvFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalTvFocusClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_collection, "field 'mTvCollection' and method 'onMActivityPersonalTvCollectionClicked'");
        target.mTvCollection = Utils.castView(view, R.id.activity_personal_tv_collection, "field 'mTvCollection'", TextView.class);
        tvCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalTvCollectionClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These views get no listener, so no separate field is kept for them, and unbind only
        // clears them on the target.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num, "field 'mTvNum'", TextView.class);
        target.mTvNumContent = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num_content, "field 'mTvNumContent'", TextView.class);
        target.mTvNumUserName = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num_userName, "field 'mTvNumUserName'", TextView.class);
        target.mTvNumTime = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num_time, "field 'mTvNumTime'", TextView.class);
        target.mTvUserNameContent = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_userName_content, "field 'mTvUserNameContent'", TextView.class);
        target.mRlApply = Utils.findRequiredViewAsType(source, R.id.activity_personal_rl_apply, "field 'mRlApply'", RelativeLayout.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv, "field 'mTv'", TextView.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_notice, "field 'mTvNotice'", BadgeView.class);
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_notice, "field 'mRlNotice' and method 'onActivityPersonalRlNoticeClicked'");
        target.mRlNotice = Utils.castView(view, R.id.activity_personal_rl_notice, "field 'mRlNotice'", RelativeLayout.class);
        rlNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityPersonalRlNoticeClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // oneLine and the status bar placeholder are bound as plain View, with no type check.
        target.oneLine = Utils.findRequiredView(source, R.id.one_line, "field 'oneLine'");
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_feedback, "field 'mRlFeedback' and method 'onActivityPersonalRlFeedbackClicked'");
        target.mRlFeedback = Utils.castView(view, R.id.activity_personal_rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
        rlFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityPersonalRlFeedbackClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_poster, "field 'mRlPoster' and method 'onMActivityPersonalRlPosterClicked'");
        target.mRlPoster = Utils.castView(view, R.id.activity_personal_rl_poster, "field 'mRlPoster'", RelativeLayout.class);
        rlPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalRlPosterClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_edit, "field 'mTvEdit' and method 'onActivityPersonalTvEditClicked'");
        target.mTvEdit = Utils.castView(view, R.id.activity_personal_tv_edit, "field 'mTvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityPersonalTvEditClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This view carries both a click and a long-click handler, and unbind must clear both.
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_setting, "field 'mRlSetting', method 'onActivityPersonalRlSettingClicked', and method 'onActivityPersonalRlSettingLongClicked'");
        target.mRlSetting = Utils.castView(view, R.id.activity_personal_rl_setting, "field 'mRlSetting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onActivityPersonalRlSettingClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The handler's result is returned as is. True consumes the long press so Android does not
        // also fire the click handler; false lets the click run too. Long presses are not
        // debounced.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                boolean handled = target.onActivityPersonalRlSettingLongClicked();
                NBSActionInstrumentation.onLongClickEventExit();
                return handled;
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and cleared first, so a second call throws IllegalStateException
        // instead of clearing the fields twice.
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields keeps the fragment from holding the destroyed view tree
        // after unbind.
        target.mIvBack = null;
        target.mIvUser = null;
        target.mTvUserName = null;
        target.mTvJob = null;
        target.mTvHistory = null;
        target.mTvFocus = null;
        target.mTvCollection = null;
        target.mTvNum = null;
        target.mTvNumContent = null;
        target.mTvNumUserName = null;
        target.mTvNumTime = null;
        target.mTvUserNameContent = null;
        target.mRlApply = null;
        target.mTv = null;
        target.mTvNotice = null;
        target.mRlNotice = null;
        target.oneLine = null;
        target.mRlFeedback = null;
        target.mRlPoster = null;
        target.fakeStatuesBar = null;
        target.mTvEdit = null;
        target.mRlSetting = null;

        // Each listener is an inner class that captures the target, so removing it from the view
        // drops that reference. A clickable view added in the constructor needs a matching pair of
        // lines here.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivUserView.setOnClickListener(null);
        ivUserView = null;
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        tvJobView.setOnClickListener(null);
        tvJobView = null;
        tvHistoryView.setOnClickListener(null);
        tvHistoryView = null;
        tvFocusView.setOnClickListener(null);
        tvFocusView = null;
        tvCollectionView.setOnClickListener(null);
        tvCollectionView = null;
        rlNoticeView.setOnClickListener(null);
        rlNoticeView = null;
        rlFeedbackView.setOnClickListener(null);
        rlFeedbackView = null;
        rlPosterView.setOnClickListener(null);
        rlPosterView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        rlSettingView.setOnClickListener(null);
        // Both listeners set in the constructor are removed, not only the click listener.
        rlSettingView.setOnLongClickListener(null);
        rlSettingView = null;
    }
}
