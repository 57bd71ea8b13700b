/*
 * Binds the ask-question fragment's header, search and item views to its fields and sends clicks
 * on six of them to onViewClicked. This adds to the bindings made by RecyclerFragment_ViewBinding.
 * The constructor runs the base binding first and then does its own lookups against the same
 * source view, storing each clickable view beside the debouncing listener it attaches. unbind
 * clears this class's work and then calls the base unbind, so teardown runs in the reverse of
 * binding order.
 */
package cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AskQuestionFromSolbeviaFragment_ViewBinding extends RecyclerFragment_ViewBinding {
    /**
     * Kept apart from the base class's reference to the same fragment. It is non-null until this
     * class's unbind, which uses null to reject a repeated call.
     */
    private AskQuestionFromSolbeviaFragment target;

    /**
     * The six View fields keep the clickable views so their listeners can be removed in unbind.
     * One of them has no fragment field at all.
     */
    private View headerBackView;

    private View headerRightView;

    private View solbeviaOneCloseView;

    private View solbeviaTwoCloseView;

    private View solbeviaThreeCloseView;

    private View searchSolbeviaView;

    public AskQuestionFromSolbeviaFragment_ViewBinding(
            final AskQuestionFromSolbeviaFragment target, View source) {
        // The base binding runs before any lookup here, so the fields it binds on the fragment are
        // set before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // Found without a cast, so any widget type under this id is accepted. The view only has to
        // exist.
        target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
        // The back and right header views share onViewClicked with the close views and the search
        // container. The fragment must tell them apart from the View argument.
        view =
                Utils.findRequiredView(
                        source,
                        R.id.tv_ask_question_header_back,
                        "field 'mTvAskQuestionHeaderBack' and method 'onViewClicked'");
        target.mTvAskQuestionHeaderBack =
                Utils.castView(view, R.id.tv_ask_question_header_back, "field 'mTvAskQuestionHeaderBack'", TextView.class);
        headerBackView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The same enter and exit instrumentation pair wraps every handler call in
                        // this class.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        target.onViewClicked(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        view =
                Utils.findRequiredView(
                        source,
                        R.id.tv_ask_question_header_right,
                        "field 'mTvAskQuestionHeaderRight' and method 'onViewClicked'");
        target.mTvAskQuestionHeaderRight =
                Utils.castView(view, R.id.tv_ask_question_header_right, "field 'mTvAskQuestionHeaderRight'", TextView.class);
        headerRightView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        target.onViewClicked(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        target.mTvAskQuestionHeaderTitle =
                Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'mTvAskQuestionHeaderTitle'", TextView.class);
        target.mLlAskQuestionSearch =
                Utils.findRequiredViewAsType(source, R.id.ll_ask_question_search, "field 'mLlAskQuestionSearch'", LinearLayout.class);
        target.mTvAskQuestionSearch =
                Utils.findRequiredViewAsType(source, R.id.tv_ask_question_search, "field 'mTvAskQuestionSearch'", TextView.class);
        // The numbered TextView, LinearLayout and close-icon views are looked up by fixed ids.
        // Only the three close icons get click listeners.
        target.mTvSolbeviaOne = Utils.findRequiredViewAsType(source, R.id.tv_solbevia_one, "field 'mTvSolbeviaOne'", TextView.class);
        target.mTvSolbeviaTwo = Utils.findRequiredViewAsType(source, R.id.tv_solbevia_two, "field 'mTvSolbeviaTwo'", TextView.class);
        target.mTvSolbeviaThree = Utils.findRequiredViewAsType(source, R.id.tv_solbevia_three, "field 'mTvSolbeviaThree'", TextView.class);
        target.mLlSolbeviaOne = Utils.findRequiredViewAsType(source, R.id.ll_solbevia_one, "field 'mLlSolbeviaOne'", LinearLayout.class);
        target.mLlSolbeviaTwo = Utils.findRequiredViewAsType(source, R.id.ll_solbevia_two, "field 'mLlSolbeviaTwo'", LinearLayout.class);
        target.mLlSolbeviaThree = Utils.findRequiredViewAsType(source, R.id.ll_solbevia_three, "field 'mLlSolbeviaThree'", LinearLayout.class);
        view =
                Utils.findRequiredView(
                        source, R.id.iv_solbevia_one_close, "field 'mIvSolbeviaOneClose' and method 'onViewClicked'");
        target.mIvSolbeviaOneClose = Utils.castView(view, R.id.iv_solbevia_one_close, "field 'mIvSolbeviaOneClose'", ImageView.class);
        solbeviaOneCloseView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        target.onViewClicked(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        view =
                Utils.findRequiredView(
                        source, R.id.iv_solbevia_two_close, "field 'mIvSolbeviaTwoClose' and method 'onViewClicked'");
        target.mIvSolbeviaTwoClose = Utils.castView(view, R.id.iv_solbevia_two_close, "field 'mIvSolbeviaTwoClose'", ImageView.class);
        solbeviaTwoCloseView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        target.onViewClicked(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        view =
                Utils.findRequiredView(
                        source,
                        R.id.iv_solbevia_three_close,
                        "field 'mIvSolbeviaThreeClose' and method 'onViewClicked'");
        target.mIvSolbeviaThreeClose = Utils.castView(view, R.id.iv_solbevia_three_close, "field 'mIvSolbeviaThreeClose'", ImageView.class);
        solbeviaThreeCloseView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        target.onViewClicked(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // The search EditText itself gets no listener. Clicks are taken by the container bound
        // further down.
        target.mEtAskQuestionSearchSolbevia =
                Utils.findRequiredViewAsType(source, R.id.et_ask_question_search_solbevia, "field 'mEtAskQuestionSearchSolbevia'", EditText.class);
        target.mHsvAskQuestion =
                Utils.findRequiredViewAsType(source, R.id.hsv_ask_question, "field 'mHsvAskQuestion'", HorizontalScrollView.class);
        // This view has no fragment field and is bound only for its click. searchSolbeviaView is the
        // only reference kept to it.
        view = Utils.findRequiredView(source, R.id.cl_ask_question_search_solbevia, "method 'onViewClicked'");
        searchSolbeviaView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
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
        // This class uses its own copy and its own null check, so the guard works even though the
        // base class keeps a separate reference.
        AskQuestionFromSolbeviaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only this class's fields are nulled here. Fields bound by the base constructor are left
        // for super.unbind.
        target.mFakeStatuesBar = null;
        target.mTvAskQuestionHeaderBack = null;
        target.mTvAskQuestionHeaderRight = null;
        target.mTvAskQuestionHeaderTitle = null;
        target.mLlAskQuestionSearch = null;
        target.mTvAskQuestionSearch = null;
        target.mTvSolbeviaOne = null;
        target.mTvSolbeviaTwo = null;
        target.mTvSolbeviaThree = null;
        target.mLlSolbeviaOne = null;
        target.mLlSolbeviaTwo = null;
        target.mLlSolbeviaThree = null;
        target.mIvSolbeviaOneClose = null;
        target.mIvSolbeviaTwoClose = null;
        target.mIvSolbeviaThreeClose = null;
        target.mEtAskQuestionSearchSolbevia = null;
        target.mHsvAskQuestion = null;

        // searchSolbeviaView is cleared here even though no fragment field refers to it, because
        // its listener still holds the fragment.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        solbeviaOneCloseView.setOnClickListener(null);
        solbeviaOneCloseView = null;
        solbeviaTwoCloseView.setOnClickListener(null);
        solbeviaTwoCloseView = null;
        solbeviaThreeCloseView.setOnClickListener(null);
        solbeviaThreeCloseView = null;
        searchSolbeviaView.setOnClickListener(null);
        searchSolbeviaView = null;

        // The base unbind runs last. If the guard above throws on a repeated call, the base unbind
        // is not reached either.
        super.unbind();
    }
}
