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
 * Binds AboutFragment's views and four click handlers. The clickable views are also kept here so
 * that unbind can detach their listeners.
 */
public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    private View backView;
    private View userTipView;
    private View secretView;
    private View instructionView;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
        View view;
        // The description string is used only in the exception message when the id is absent from
        // the layout, so it should name the field and the method.
        view = Utils.findRequiredView(source, R.id.activity_about_iv_back,
                "field 'mActivityAboutIvBack' and method 'onViewClicked'");
        // The one looked-up view serves both the field and the listener. A widget of another type
        // fails the cast here, before any listener is attached.
        target.mActivityAboutIvBack = Utils.castView(view, R.id.activity_about_iv_back, "field 'mActivityAboutIvBack'"
                , TextView.class);
        backView = view;
        // Repeated taps that arrive before the previous click's frame ends are dropped, so the
        // handler runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Enter and exit bracket only the handler call and must stay paired around it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'",
                TextView.class);
        target.mRlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'mRlVersion'",
                RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_user_tip, "field 'mRlUserTip' and method 'onMRlUserTipClicked'");
        target.mRlUserTip = Utils.castView(view, R.id.rl_user_tip, "field 'mRlUserTip'", RelativeLayout.class);
        userTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This handler gets the clicked view. The back handler gets no arguments.
                target.onMRlUserTipClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_secret, "field 'mRlSecret' and method 'onMRlSecretClicked'");
        target.mRlSecret = Utils.castView(view, R.id.rl_secret, "field 'mRlSecret'", RelativeLayout.class);
        secretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMRlSecretClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_instruction, "field 'mRlInstruction' and method " +
                "'onMRlInstructionClicked'");
        target.mRlInstruction = Utils.castView(view, R.id.rl_instruction, "field 'mRlInstruction'",
                RelativeLayout.class);
        instructionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMRlInstructionClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // Unbinding twice throws. The target is taken and cleared first, so the second call stops
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatuesBar = null;
        target.mActivityAboutIvBack = null;
        target.mTvVersion = null;
        target.mRlVersion = null;
        target.mRlUserTip = null;
        target.mRlSecret = null;
        target.mRlInstruction = null;

        // Removing the listeners drops the anonymous handlers, which hold the fragment through the
        // captured target.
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
