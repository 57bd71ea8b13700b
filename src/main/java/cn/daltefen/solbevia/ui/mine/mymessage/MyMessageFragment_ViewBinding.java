/*
 * Binds MyMessageFragment to its layout. A back control, a tab strip, a view pager and a
 * status-bar spacer are stored in fragment fields. The back control and the bottom bar get
 * debounced click listeners that call the fragment's handlers. unbind reverses this exactly once,
 * nulling the fields and removing both listeners.
 */
package cn.daltefen.solbevia.ui.mine.mymessage;

import androidx.viewpager.widget.BetterViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyMessageFragment_ViewBinding implements Unbinder {

    private MyMessageFragment target;

    private View backView;

    private View bottomView;

    public MyMessageFragment_ViewBinding(final MyMessageFragment target, View source) {
        this.target = target;

        View view;
        // The back control is cast to TextView, so the layout must declare
        // fragment_my_news_iv_back as a TextView or a subclass; otherwise castView throws during
        // construction.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_my_news_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = butterknife.internal.Utils.castView(view, R.id.fragment_my_news_iv_back, "field 'mIvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_my_news_tab, "field 'mTab'", TabLayout.class);
        target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_my_news_viewPager, "field 'mViewPager'", BetterViewPager.class);
        target.fakeStatuesBar = butterknife.internal.Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
        // ll_bottom is bound only for its click and has no fragment field, so bottomView is the
        // sole reference kept for unbind.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_bottom, "method 'onLlBottomViewClicked'");
        bottomView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onLlBottomViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MyMessageFragment target = this.target;
        // A null target means unbind already ran. Throwing here stops a second pass from
        // dereferencing backView and bottomView, which the first pass set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvBack = null;
        target.mTab = null;
        target.mViewPager = null;
        target.fakeStatuesBar = null;
        backView.setOnClickListener(null);
        backView = null;
        bottomView.setOnClickListener(null);
        bottomView = null;
    }

}
