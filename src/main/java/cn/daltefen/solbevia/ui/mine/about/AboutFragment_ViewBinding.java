/*
 * Wires AboutFragment to its layout. The constructor resolves each required view by ID from the
 * root view and stores it on the fragment. For the back button and three rows it attaches a click
 * listener that calls the matching fragment method between NBSActionInstrumentation enter and exit
 * calls. unbind reverses this once, nulling the fragment's fields and then detaching each stored
 * listener.
 */
package cn.daltefen.solbevia.ui.mine.about;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds AboutFragment's views and four click handlers; the version row is only looked up, as the
 * fragment keeps it in no field. The clickable views are also kept here so that unbind can detach
 * their listeners.
 */
public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; null afterwards marks the binding as
     * spent.
     */
    private AboutFragment target;

    /**
     * Raw view handles kept only for unbind, which removes their listeners because each anonymous
     * listener captures the fragment.
     */
    private View backView;
    private View userTipView;
    private View secretView;
    private View instructionView;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // Each findRequiredView call throws IllegalStateException when the ID is absent from
        // source, putting the quoted description in the message; a failure stops the constructor
        // partway, with earlier fields already assigned.
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatusBar'");
        View view;
        view = Utils.findRequiredView(source, R.id.activity_about_iv_back,
                "field 'backButton' and method 'goBack'");
        // The view is searched once and then type-checked as a TextView for the field, while the
        // uncast reference goes to backView for listener removal.
        target.backButton = Utils.castView(view, R.id.activity_about_iv_back, "field 'backButton'"
                , TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Enter and exit bracket the fragment call so the instrumentation sees the click;
                // goBack takes no argument, unlike the row handlers below, which receive the
                // clicked view.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.goBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionText'",
                TextView.class);
        // The result is dropped: the lookup only enforces that rl_version exists as a
        // RelativeLayout, so a layout without it fails here.
        Utils.findRequiredViewAsType(source, R.id.rl_version, "view 'versionLayout'",
                RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_user_tip, "field 'userTipLayout' and method 'openUserAgreement'");
        target.userTipLayout = Utils.castView(view, R.id.rl_user_tip, "field 'userTipLayout'", RelativeLayout.class);
        userTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openUserAgreement(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_secret, "field 'secretLayout' and method 'openPrivacyPolicy'");
        target.secretLayout = Utils.castView(view, R.id.rl_secret, "field 'secretLayout'", RelativeLayout.class);
        secretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openPrivacyPolicy(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_instruction, "field 'instructionLayout' and method " +
                "'openUserInstruction'");
        target.instructionLayout = Utils.castView(view, R.id.rl_instruction, "field 'instructionLayout'",
                RelativeLayout.class);
        instructionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.openUserInstruction(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatusBar = null;
        target.backButton = null;
        target.versionText = null;
        target.userTipLayout = null;
        target.secretLayout = null;
        target.instructionLayout = null;

        // Listeners are removed after the fields are nulled; each listener holds the constructor's
        // target, so leaving them set would keep the fragment reachable from its views.
        backView.setOnClickListener(null);
        backView = null;
        userTipView.setOnClickListener(null);
        userTipView = null;
        secretView.setOnClickListener(null);
        secretView = null;
        instructionView.setOnClickListener(null);
        instructionView = null;
    }
}
