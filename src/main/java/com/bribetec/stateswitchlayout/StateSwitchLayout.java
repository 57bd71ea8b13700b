package com.bribetec.stateswitchlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page that shows its content or one of the states around it: loading, network error, empty and
 * a server message (the {@link State} codes). The content is the layout's own child; each state
 * view is inflated from the {@link ILayoutFactory} layouts when first shown. A state view's
 * {@code ssl_id_click} child (or the whole view) takes the retry click, {@code ssl_id_svr_msg}
 * shows the server message and {@code ssl_back} leaves the page.
 */
public class StateSwitchLayout extends FrameLayout implements IStateSwitch {
    private static IBarUtils sBarUtils;
    private static ILayoutFactory sLayoutFactory = new SimpleLayoutFactory();

    private final int[] stateLayouts = new int[6];
    private final View[] stateViews = new View[6];
    /** Loading and empty may be shown over the content instead of in its place. */
    private final boolean loadingWithCont;
    private final boolean emptyWithCont;
    private View content;
    private int state = State.INITIAL;
    private final boolean initLoading;
    private OnClickListener errorClickListener;
    private OnClickListener emptyClickListener;
    private int emptyClickId;
    private OnClickListener svrMsgClickListener;
    private OnClickListener backListener;
    private boolean backBelowStatusBar;
    private String svrMsgContent;

    public static void setBarUtils(IBarUtils barUtils) {
        sBarUtils = barUtils;
    }

    public static void setLayoutFactory(ILayoutFactory layoutFactory) {
        sLayoutFactory = layoutFactory;
    }

    public StateSwitchLayout(Context context) {
        this(context, null);
    }

    public StateSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are the app's: aapt cannot give attrs the numbers this package's R holds.
        TypedArray a = context.obtainStyledAttributes(attrs,
                cn.daltefen.solbevia.R.styleable.StateSwitchLayout, defStyleAttr, 0);
        stateLayouts[State.LOADING] = a.getResourceId(
                cn.daltefen.solbevia.R.styleable.StateSwitchLayout_layoutLoading, 0);
        stateLayouts[State.NET_ERR] = a.getResourceId(
                cn.daltefen.solbevia.R.styleable.StateSwitchLayout_layoutNetErr, 0);
        stateLayouts[State.EMPTY] = a.getResourceId(
                cn.daltefen.solbevia.R.styleable.StateSwitchLayout_layoutEmpty, 0);
        stateLayouts[State.SVR_MSG] = a.getResourceId(
                cn.daltefen.solbevia.R.styleable.StateSwitchLayout_layoutSvrMsg, 0);
        loadingWithCont = a.getBoolean(cn.daltefen.solbevia.R.styleable.StateSwitchLayout_loadingWithCont, false);
        emptyWithCont = a.getBoolean(cn.daltefen.solbevia.R.styleable.StateSwitchLayout_emptyWithCont, false);
        initLoading = a.getBoolean(cn.daltefen.solbevia.R.styleable.StateSwitchLayout_initLoading, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (initLoading) {
            switchToState(State.LOADING);
        }
    }

    private int layoutOf(int state) {
        if (stateLayouts[state] != 0) {
            return stateLayouts[state];
        }
        switch (state) {
            case State.LOADING:
                return sLayoutFactory.getLoadingLayout();
            case State.NET_ERR:
                return sLayoutFactory.getNetErrLayout();
            case State.EMPTY:
                return sLayoutFactory.getEmptyLayout();
            default:
                return sLayoutFactory.getSvrMsgLayout();
        }
    }

    /**
     * The state's view, inflated and wired on first use.
     */
    private View stateView(int state) {
        if (stateViews[state] == null) {
            View view = LayoutInflater.from(getContext()).inflate(layoutOf(state), this, false);
            view.setVisibility(GONE);
            addView(view);
            stateViews[state] = view;
            View click = view.findViewById(state == State.EMPTY && emptyClickId != 0 ? emptyClickId : R.id.ssl_id_click);
            (click != null ? click : view).setOnClickListener(this::onStateClick);
            applyBack(view);
            if (state == State.SVR_MSG) {
                applySvrMsg();
            }
        }
        return stateViews[state];
    }

    private void onStateClick(View view) {
        OnClickListener listener = state == State.NET_ERR ? errorClickListener
                : state == State.EMPTY ? emptyClickListener
                : state == State.SVR_MSG ? svrMsgClickListener : null;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private void applyBack(View view) {
        View back = view.findViewById(R.id.ssl_back);
        if (back != null) {
            back.setVisibility(backListener != null ? VISIBLE : GONE);
            back.setOnClickListener(backListener);
            if (backBelowStatusBar && sBarUtils != null) {
                ((LayoutParams) back.getLayoutParams()).topMargin = sBarUtils.getStatusBarHeight();
            }
        }
    }

    private void applySvrMsg() {
        TextView message = stateViews[State.SVR_MSG] == null ? null
                : stateViews[State.SVR_MSG].findViewById(R.id.ssl_id_svr_msg);
        if (message != null && svrMsgContent != null) {
            message.setText(svrMsgContent);
        }
    }

    /**
     * Shows the view of a {@link State} code; CONTENT, INITIAL and unknown codes show the content.
     */
    public void switchToState(int state) {
        if (state < State.LOADING || state > State.SVR_MSG || state == State.CONTENT) {
            state = State.CONTENT;
        }
        this.state = state;
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null && i != state) {
                stateViews[i].setVisibility(GONE);
            }
        }
        if (state != State.CONTENT) {
            stateView(state).setVisibility(VISIBLE);
            stateView(state).bringToFront();
        }
        if (content != null) {
            boolean withContent = state == State.CONTENT
                    || state == State.LOADING && loadingWithCont
                    || state == State.EMPTY && emptyWithCont;
            content.setVisibility(withContent ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void switchToLoading() {
        switchToState(State.LOADING);
    }

    @Override
    public void switchToNetErr() {
        switchToState(State.NET_ERR);
    }

    @Override
    public void switchToEmpty() {
        switchToState(State.EMPTY);
    }

    @Override
    public void switchToSvrMsg() {
        switchToState(State.SVR_MSG);
    }

    @Override
    public void switchToContent() {
        switchToState(State.CONTENT);
    }

    public boolean isEmptyState() {
        return state == State.EMPTY;
    }

    public boolean isErrorState() {
        return state == State.NET_ERR;
    }

    public boolean isSucceedState() {
        return state == State.CONTENT;
    }

    public View getLoadingView() {
        return stateView(State.LOADING);
    }

    public View getSvrMsgView() {
        return stateView(State.SVR_MSG);
    }

    public void setErrorClickListener(OnClickListener listener) {
        errorClickListener = listener;
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyClickListener = listener;
    }

    /**
     * Only the view with this id inside the empty page takes the click.
     */
    public void setEmptyClickListener(int clickViewId, OnClickListener listener) {
        emptyClickId = clickViewId;
        emptyClickListener = listener;
    }

    public void setSvrMsgClickListener(OnClickListener listener) {
        svrMsgClickListener = listener;
    }

    public void setSvrMsgContent(String message) {
        svrMsgContent = message;
        applySvrMsg();
    }

    public void setBackListener(OnClickListener listener) {
        setBackListener(false, listener);
    }

    /**
     * Shows the back button on the state views; on a page drawn under the status bar it moves
     * below it.
     */
    public void setBackListener(boolean belowStatusBar, OnClickListener listener) {
        backBelowStatusBar = belowStatusBar;
        backListener = listener;
        for (View view : stateViews) {
            if (view != null) {
                applyBack(view);
            }
        }
    }

    /**
     * A list that is emptied under a shown empty page keeps no scroll position or running fling.
     */
    public void workaroundRecyclerViewEmptyCase(RecyclerView recyclerView) {
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }
}
