/*
 * Binds the title and four reason text views of LoseInterestFragment and routes a debounced click
 * on each of the five to the single handler onViewClicked. The constructor does the same three
 * steps per view. First comes a required lookup whose description names both the field and the
 * method for error messages. Then the view is cast to TextView, and the raw view is stored so
 * unbind can later detach its listener. unbind clears the fragment fields first, then removes and
 * drops each stored listener, and throws if called twice.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.loseInterest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * View层级绑定类
 */
public class LoseInterestFragment_ViewBinding implements Unbinder {
    /**
     * Held from the constructor until unbind. It is null afterwards, which is exactly what the
     * double-unbind check tests.
     */
    private LoseInterestFragment target;
    /**
     * mTvLoseInterestTitle 对应的点击View
     */
    private View titleClickView;
    /**
     * mTvLoseInterestReasonOne 对应的点击View
     */
    private View reasonOneClickView;
    /**
     * mTvLoseInterestReasonTwo 对应的点击View
     */
    private View reasonTwoClickView;
    /**
     * mTvLoseInterestReasonThree 对应的点击View
     */
    private View reasonThreeClickView;
    /**
     * mTvLoseInterestReasonFour 对应的点击View
     */
    private View reasonFourClickView;

    /**
     * 不感兴趣的对话框
     *
     * @param target 不感兴趣的对话框
     * @param source 不感兴趣的对话框根View
     */
    public LoseInterestFragment_ViewBinding(final LoseInterestFragment target, View source) {
        // Set before any lookup, so even if a later lookup throws, the target reference is already
        // recorded.
        this.target = target;
        //初始化局部变量 titleView = R.id.tv_lose_interest_title 对应的View
        View titleView = Utils.findRequiredView(source, R.id.tv_lose_interest_title, "field 'mTvLoseInterestTitle' and method 'onViewClicked'");
        //关联mTvLoseInterestTitle字段与id R.id.tv_lose_interest_title
        target.mTvLoseInterestTitle = Utils.castView(titleView, R.id.tv_lose_interest_title, "field 'mTvLoseInterestTitle'", TextView.class);
        //保存titleView的引用
        titleClickView = titleView;
        //titleView的点击事件监听器，执行（target,v）。
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // Records the title click with the NBS instrumentation before dispatch.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The title shares onViewClicked with the four reasons, so the handler must branch
                // on v's id. For example, it must tell R.id.tv_lose_interest_title apart from
                // R.id.tv_lose_interest_reason_one.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //初始化局部变量 reasonOneView = R.id.tv_lose_interest_reason_one 对应的View
        View reasonOneView = Utils.findRequiredView(source, R.id.tv_lose_interest_reason_one, "field 'mTvLoseInterestReasonOne' and method 'onViewClicked'");
        //关联mTvLoseInterestReasonOne字段与id R.id.tv_lose_interest_reason_one
        target.mTvLoseInterestReasonOne = Utils.castView(reasonOneView, R.id.tv_lose_interest_reason_one, "field 'mTvLoseInterestReasonOne'", TextView.class);
        //保存reasonOneView的引用
        reasonOneClickView = reasonOneView;
        //reasonOneView的点击事件监听器，执行（target,v）。
        reasonOneView.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // Same bracket as the title listener, for reason one.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // v is the reasonOneView found above, the same object kept in reasonOneClickView.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //初始化局部变量 reasonTwoView = R.id.tv_lose_interest_reason_two 对应的View
        View reasonTwoView = Utils.findRequiredView(source, R.id.tv_lose_interest_reason_two, "field 'mTvLoseInterestReasonTwo' and method 'onViewClicked'");
        //关联mTvLoseInterestReasonTwo字段与id R.id.tv_lose_interest_reason_two
        target.mTvLoseInterestReasonTwo = Utils.castView(reasonTwoView, R.id.tv_lose_interest_reason_two, "field 'mTvLoseInterestReasonTwo'", TextView.class);
        //保存reasonTwoView的引用
        reasonTwoClickView = reasonTwoView;
        //reasonTwoView的点击事件监听器，执行（target,v）。
        reasonTwoView.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // ButterKnife's debouncing flag is shared by its listeners. A tap that arrives
                // here before the re-enable post from an earlier tap on any of these views is
                // dropped without reaching doClick.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reason two goes to the same onViewClicked. Its id is
                // R.id.tv_lose_interest_reason_two.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //初始化局部变量 reasonThreeView = R.id.tv_lose_interest_reason_three 对应的View
        View reasonThreeView = Utils.findRequiredView(source, R.id.tv_lose_interest_reason_three, "field 'mTvLoseInterestReasonThree' and method 'onViewClicked'");
        //关联mTvLoseInterestReasonThree字段与id R.id.tv_lose_interest_reason_three
        target.mTvLoseInterestReasonThree = Utils.castView(reasonThreeView, R.id.tv_lose_interest_reason_three, "field 'mTvLoseInterestReasonThree'", TextView.class);
        //保存reasonThreeView的引用
        reasonThreeClickView = reasonThreeView;
        //reasonThreeView的点击事件监听器，执行（target,v）。
        reasonThreeView.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // Reason three follows the identical enter, dispatch, exit sequence.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // v here carries R.id.tv_lose_interest_reason_three.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //初始化局部变量 reasonFourView = R.id.tv_lose_interest_reason_four 对应的View
        View reasonFourView = Utils.findRequiredView(source, R.id.tv_lose_interest_reason_four, "field 'mTvLoseInterestReasonFour' and method 'onViewClicked'");
        //关联mTvLoseInterestReasonFour字段与id R.id.tv_lose_interest_reason_four
        target.mTvLoseInterestReasonFour = Utils.castView(reasonFourView, R.id.tv_lose_interest_reason_four, "field 'mTvLoseInterestReasonFour'", TextView.class);
        //保存reasonFourView的引用
        reasonFourClickView = reasonFourView;
        //reasonFourView的点击事件监听器，执行（target,v）。
        reasonFourView.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // Last of the five listeners; each one is attached right after its view is stored.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // v here carries R.id.tv_lose_interest_reason_four.
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    /**
     * Undoes the constructor: nulls the five fields, then detaches the five listeners.
     */
    @Override
    public void unbind() {
        LoseInterestFragment target = this.target;
        // A second call throws IllegalStateException rather than hitting a NullPointerException
        // further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeat call always stops at the check above.
        this.target = null;
        // Fragment fields are dropped first. The click-view fields below still hold the same
        // views, so the listeners can still be removed.
        target.mTvLoseInterestTitle = null;
        target.mTvLoseInterestReasonOne = null;
        target.mTvLoseInterestReasonTwo = null;
        target.mTvLoseInterestReasonThree = null;
        target.mTvLoseInterestReasonFour = null;
        // Removing the listener breaks the view's link to the anonymous listener, which captures
        // target. Without this, the view would keep the fragment reachable.
        titleClickView.setOnClickListener(null);
        // Nulled only after detaching. Swapping these two lines would throw NullPointerException
        // on setOnClickListener.
        titleClickView = null;
        // Same detach-then-drop order for each remaining reason view.
        reasonOneClickView.setOnClickListener(null);
        reasonOneClickView = null;
        reasonTwoClickView.setOnClickListener(null);
        reasonTwoClickView = null;
        reasonThreeClickView.setOnClickListener(null);
        reasonThreeClickView = null;
        reasonFourClickView.setOnClickListener(null);
        // After this the binding holds no view and no fragment reference.
        reasonFourClickView = null;
    }
}
