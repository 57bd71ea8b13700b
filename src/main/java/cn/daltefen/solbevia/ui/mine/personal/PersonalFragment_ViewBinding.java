/*
 * Connects a fragment's fields and click handlers to views in an inflated layout, and later undoes
 * that link. The constructor does all the work in one pass over the layout, in a fixed order. For
 * each id it looks the view up as required and casts it to the field's type, then stores it on the
 * fragment. For clickable views it also attaches a debounced listener that forwards to a fragment
 * method between instrumentation enter and exit calls. unbind may run once; afterwards the
 * fragment's view fields are null and no view still holds one of these listeners.
 */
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
 * Views with no listener are stored only on the target, or only looked up where the fragment keeps
 * no field for them.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and cleared first in unbind, so a
     * null here means the bindings are already released.
     */
    private PersonalFragment target;

    /**
     * Each of these holds the same view as the matching fragment field. They are kept here because
     * unbind nulls the fragment fields first and still needs the views to detach their listeners.
     */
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
     * source is the root searched for every id. A required lookup throws IllegalStateException,
     * with the description string naming the field and method, if the id is missing. castView
     * throws if the view has another type, so a layout mismatch fails during binding and not at
     * first use.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // view is reused for every clickable view: it holds each lookup result long enough to cast
        // it, store it on the fragment and its own field, and attach listeners.
        View view;
        view = Utils.findRequiredView(source, R.id.activity_personal_iv_back, "field 'backButton' and method 'close'");
        target.backButton = Utils.castView(view, R.id.activity_personal_iv_back, "field 'backButton'", TextView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs.
        // That enabled flag is shared by all such listeners, so two quick taps on different views
        // here trigger only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler call sits between instrumentation enter and exit, and each listener
                // below repeats the same bracket around its own handler.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // close takes no argument, unlike the other handlers here, which all receive the
                // clicked view.
                target.close();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_iv_user, "field 'avatarView' and method 'onViewClicked'");
        target.avatarView = Utils.castView(view, R.id.activity_personal_iv_user, "field 'avatarView'", ImageView.class);
        ivUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Avatar, user name and job all call onViewClicked with the clicked view, so the
                // fragment must tell them apart by v's id. Adding another view to this handler
                // means handling its id there too.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_userName, "field 'userNameView' and method 'onViewClicked'");
        target.userNameView = Utils.castView(view, R.id.activity_personal_tv_userName, "field 'userNameView'", TextView.class);
        tvUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_job, "field 'jobView' and method 'onViewClicked'");
        target.jobView = Utils.castView(view, R.id.activity_personal_tv_job, "field 'jobView'", TextView.class);
        tvJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_history, "field 'historyView' and method 'openHistory'");
        target.historyView = Utils.castView(view, R.id.activity_personal_tv_history, "field 'historyView'", TextView.class);
        tvHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The history, focus and collection views each have a dedicated handler, so no id
                // check is needed on the fragment side for them.
                target.openHistory(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_focus, "field 'focusView' and method 'openUserFollow'");
        target.focusView = Utils.castView(view, R.id.activity_personal_tv_focus, "field 'focusView'", TextView.class);
        tvFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openUserFollow(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_collection, "field 'collectionView' and method 'openUserCollect'");
        target.collectionView = Utils.castView(view, R.id.activity_personal_tv_collection, "field 'collectionView'", TextView.class);
        tvCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openUserCollect(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These views get no listener, so no separate field is kept for them. The fragment keeps
        // only the badge in a field, so the others are only looked up and unbind clears just the
        // badge on the target.
        Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num, "view 'numView'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num_content, "view 'numContentView'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num_userName, "view 'numUserNameView'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_num_time, "view 'numTimeView'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_userName_content, "view 'userNameContentView'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.activity_personal_rl_apply, "view 'applyLayout'", RelativeLayout.class);
        Utils.findRequiredViewAsType(source, R.id.activity_personal_tv, "view 'personalView'", TextView.class);
        // The badge has no listener, so it is looked up and cast in one call, not the
        // findRequiredView and castView pair used for clickable views.
        target.noticeBadge = Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_notice, "field 'noticeBadge'", BadgeView.class);
        // The notice row is the clickable container, while the badge inside it is display only.
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_notice, "field 'noticeLayout' and method 'openMyNews'");
        target.noticeLayout = Utils.castView(view, R.id.activity_personal_rl_notice, "field 'noticeLayout'", RelativeLayout.class);
        rlNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openMyNews(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // dividerView and the status bar placeholder are bound as plain View, with no type check.
        target.dividerView = Utils.findRequiredView(source, R.id.one_line, "field 'dividerView'");
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_feedback, "field 'feedbackLayout' and method 'openFeedback'");
        target.feedbackLayout = Utils.castView(view, R.id.activity_personal_rl_feedback, "field 'feedbackLayout'", RelativeLayout.class);
        rlFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openFeedback(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_poster, "field 'posterLayout' and method 'openCoverStory'");
        target.posterLayout = Utils.castView(view, R.id.activity_personal_rl_poster, "field 'posterLayout'", RelativeLayout.class);
        rlPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openCoverStory(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The id must match the layout resource exactly as spelled, since the lookup is by
        // generated R constant.
        target.statusBarView = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'statusBarView'");
        view = Utils.findRequiredView(source, R.id.activity_personal_tv_edit, "field 'editView' and method 'openEditProfile'");
        target.editView = Utils.castView(view, R.id.activity_personal_tv_edit, "field 'editView'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openEditProfile(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The setting layout is the only view here with two listeners, and its description string
        // names both methods so a missing view reports the field and both handlers.
        view = Utils.findRequiredView(source, R.id.activity_personal_rl_setting, "field 'settingLayout', method 'openMoreSetting', and method 'onViewLongClicked'");
        target.settingLayout = Utils.castView(view, R.id.activity_personal_rl_setting, "field 'settingLayout'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openMoreSetting(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This listener is a plain OnLongClickListener and is not debounced. handled goes back to
        // Android: true consumes the press so openMoreSetting does not also run on release, while
        // false lets the click follow the long press.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                boolean handled = target.onViewLongClicked(v);
                NBSActionInstrumentation.onLongClickEventExit();
                return handled;
            }
        });
    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        // A second call throws because the first one cleared target, so callers must call unbind
        // no more than once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so the binding counts as released even if a later step
        // fails.
        this.target = null;

        // Nulling these drops the fragment's references to the view tree, so the views can be
        // collected while the fragment object lives on.
        target.backButton = null;
        target.avatarView = null;
        target.userNameView = null;
        target.jobView = null;
        target.historyView = null;
        target.focusView = null;
        target.collectionView = null;
        target.noticeBadge = null;
        target.noticeLayout = null;
        target.dividerView = null;
        target.feedbackLayout = null;
        target.posterLayout = null;
        target.statusBarView = null;
        target.editView = null;
        target.settingLayout = null;

        // Each anonymous listener captured target, so detaching them removes the views' paths back
        // to the fragment. Any new clickable view needs its own pair of lines here.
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
        // Both listeners are removed here. Leaving the long-click one in place would keep the
        // fragment reachable through this view.
        rlSettingView.setOnClickListener(null);
        rlSettingView.setOnLongClickListener(null);
        rlSettingView = null;
    }
}
