/*
 * Follow button for a node that shows one of three states: pending, followed or not followed, as
 * the NodeOrderManager singleton decides. bindNode stores the node, sets the icons and texts from
 * the styled attributes, and paints the current state. While attached, the view is registered with
 * the manager as a FollowListener, and both listener methods repaint from the manager's answers. A
 * tap asks the manager to order the node without changing any view itself. The state lives in the
 * manager, not in the view, so every repaint asks it again.
 */
package cn.daltefen.solbevia.ui.base.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.util.RxTransformers;

import app.util.LoginChecker;

import follow.FollowListener;

public class FollowNodeView extends FrameLayout implements View.OnClickListener, FollowListener {

    public ImageView orderIcon;
    public TextView orderText;
    public ImageView orderedIcon;
    public TextView orderedText;
    public ProgressBar progressBar;

    protected int viewStyle;
    protected int orderIconRes;
    protected int orderedIconRes;
    protected int orderTextRes;
    protected int orderedTextRes;

    private NodeObject nodeObject;
    /**
     * Passed with each order request; bindNode sets it from its trace argument.
     */
    protected String sourceId;

    public FollowNodeView(Context context) {
        this(context, null);
    }

    public FollowNodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes 0, 1, 3 and 4 give the order and ordered icons and texts, and index 2 gives the
        // style; each is 0 when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowXxxView);
        orderIconRes = a.getResourceId(0, 0);
        orderedIconRes = a.getResourceId(3, 0);
        orderTextRes = a.getResourceId(1, 0);
        orderedTextRes = a.getResourceId(4, 0);
        a.getResourceId(5, 0);

        viewStyle = a.getInteger(2, 0);
        a.recycle();

        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setOnClickListener(this);

        View layout;
        if (viewStyle == 1) {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.nodeobject_order_view_norm_content, this, false);
        } else {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.nodeobject_order_view_norm_content, this, false);
        }
        addView(layout);
        bindViews(this);
    }

    @Override
    public void showMessage(String nodeId) {
        // Ignores ids that differ from the bound node, and does nothing before bindNode. Pending
        // is checked before ordered, so a node mid-request shows only the spinner even if the
        // manager also counts it as ordered.
        if (nodeObject != null && TextUtils.equals(nodeId, nodeObject.getNodeId())) {
            if (NodeOrderManager.getInstance().isPending(nodeObject)) {
                progressBar.setVisibility(VISIBLE);
                orderText.setVisibility(GONE);
                orderIcon.setVisibility(GONE);
                orderedText.setVisibility(GONE);
                orderedIcon.setVisibility(GONE);
            } else if (NodeOrderManager.getInstance().isOrdered(nodeObject)) {
                progressBar.setVisibility(GONE);
                orderText.setVisibility(GONE);
                orderIcon.setVisibility(GONE);
                orderedText.setVisibility(VISIBLE);
                orderedIcon.setVisibility(VISIBLE);
                // Only style 1 sets explicit text colours; other styles keep the layout's own.
                if (viewStyle == 1) {
                    orderedText.setTextColor(getResources().getColor(R.color.FF666666));
                }
            } else {
                progressBar.setVisibility(GONE);
                orderText.setVisibility(VISIBLE);
                orderIcon.setVisibility(VISIBLE);
                orderedText.setVisibility(GONE);
                orderedIcon.setVisibility(GONE);
                if (viewStyle == 1) {
                    orderText.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
                }
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The argument is not read; the state is recomputed from the manager.
        if (nodeObject != null) {
            showMessage(nodeObject.getNodeId());
        }
    }

    public void bindViews(View view) {
        orderIcon = view.findViewById(R.id.order_icon);
        orderText = view.findViewById(R.id.order_txt);
        orderedIcon = view.findViewById(R.id.ordered_icon);
        orderedText = view.findViewById(R.id.ordered_txt);
        progressBar = view.findViewById(R.id.progressbar);
    }

    /**
     * node must be non-null. Icons and texts are applied on every bind, so a reused view always
     * shows its attribute resources before painting the state.
     */
    public void bindNode(NodeObject node, int index, String trace) {
        nodeObject = node;
        node.getNodeId();
        this.sourceId = trace;

        orderIcon.setImageResource(orderIconRes);
        orderedIcon.setImageResource(orderedIconRes);
        orderText.setText(orderTextRes);
        orderedText.setText(orderedTextRes);
        showMessage(nodeObject.getNodeId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in the layout editor so the preview never reaches the manager singleton.
        if (isInEditMode()) return;
        NodeOrderManager.getInstance().register(this);
        // Repaints on attach, since the manager's state may have moved on while the view was
        // unregistered.
        if (nodeObject != null) {
            showMessage(nodeObject.getNodeId());
        }
    }

    @Override
    public void onClick(View v) {
        if (!LoginChecker.checkLoginFrom(getContext(), true)) {
            return;
        }

        // A visible spinner means a request is pending, so repeat taps are dropped until a repaint
        // hides it.
        if (progressBar.getVisibility() == VISIBLE) {
            return;
        }

        // The subscription is not kept, so detaching does not cancel it; the UI changes only
        // through the listener methods.
        NodeOrderManager.getInstance().orderNode(nodeObject, sourceId)
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NodeOrderManager.getInstance().unregister(this);
    }
}
