/*
 * Follow button for a user that shows pending, followed or not followed as the UserFollowManager
 * singleton reports them, and passes follow results on to an optional FollowResultCallback.
 * bindUser stores the user, applies any icons and texts given by styled attributes, and paints the
 * current state. While attached, the view is registered with the manager, and both repaint methods
 * ask it again about the bound user. onFollowResult forwards results unchanged. A tap starts
 * followUser through the manager and changes no view directly.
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
import cn.daltefen.solbevia.bean.FollowResultInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.util.RxTransformers;

import app.util.LoginChecker;

import follow.FollowResultListener;

public class FollowUserView extends FrameLayout
        implements View.OnClickListener, FollowResultListener {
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

    private UserInfo userInfo;
    private FollowResultCallback followListener;

    public FollowUserView(Context context) {
        this(context, null);
    }

    public FollowUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Same indexes as in FollowNodeView: 0, 1, 3 and 4 for icons and texts, 2 for style. A
        // value of 0 means absent, which bindUser checks before applying.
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
        // Styles 1 and 2 use the content and bar layouts, and style 3 uses the recommendation
        // item; any other value falls back to the content layout. Each layout must hold the five
        // ids that bindViews looks up.
        switch (viewStyle) {
            case 1:
                layout = LayoutInflater.from(getContext())
                        .inflate(R.layout.nodeobject_order_view_norm_content, this, false);
                break;
            case 2:
                layout = LayoutInflater.from(getContext())
                        .inflate(R.layout.nodeobject_order_view_norm_bar, this, false);
                break;
            case 3:
                layout = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_recommend_follow, this, false);
                break;
            default:
                layout = LayoutInflater.from(getContext())
                        .inflate(R.layout.nodeobject_order_view_norm_content, this, false);
        }

        addView(layout);
        bindViews(this);
    }

    @Override
    public void showMessage(String userId) {
        // Acts only for the bound user's id. Pending wins over followed, so during a request only
        // the spinner shows.
        if (userInfo != null && TextUtils.equals(userId, userInfo.getUserId())) {
            if (UserFollowManager.getInstance().isPending(userInfo)) {
                progressBar.setVisibility(VISIBLE);
                orderText.setVisibility(GONE);
                orderIcon.setVisibility(GONE);
                orderedText.setVisibility(GONE);
                orderedIcon.setVisibility(GONE);
            } else if (UserFollowManager.getInstance().isFollowed(userInfo)) {
                progressBar.setVisibility(GONE);
                orderText.setVisibility(GONE);
                orderIcon.setVisibility(GONE);
                orderedText.setVisibility(VISIBLE);
                orderedIcon.setVisibility(VISIBLE);
                // Styles 1 and 2 set explicit colours; style 3 and any others keep the layout's
                // own.
                if (viewStyle == 1 || viewStyle == 2) {
                    orderedText.setTextColor(getResources().getColor(R.color.FF666666));
                }
            } else {
                progressBar.setVisibility(GONE);
                orderText.setVisibility(VISIBLE);
                orderIcon.setVisibility(VISIBLE);
                orderedText.setVisibility(GONE);
                orderedIcon.setVisibility(GONE);
                if (viewStyle == 1 || viewStyle == 2) {
                    orderText.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
                }
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // isLoading is not read; the state comes from the manager.
        if (userInfo != null) {
            showMessage(userInfo.getUserId());
        }
    }

    @Override
    public void onFollowResult(String userId, FollowResultInfo result) {
        // Every result this listener receives is forwarded without checking the bound user; with
        // no callback set, it is dropped.
        if (followListener != null) {
            followListener.onFollowResult(userId, result);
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
     * user must be non-null, since its id is read at the end.
     */
    public void bindUser(UserInfo user, int index) {
        userInfo = user;
        user.getUserId();

        // Icons are replaced only when an attribute supplies one, so the layout's own drawables
        // stay otherwise. Texts are likewise set only when an attribute supplies one.
        if (orderIconRes != 0) {
            orderIcon.setImageResource(orderIconRes);
        }
        if (orderedIconRes != 0) {
            orderedIcon.setImageResource(orderedIconRes);
        }
        if (orderTextRes != 0) {
            orderText.setText(orderTextRes);
        }
        if (orderedTextRes != 0) {
            orderedText.setText(orderedTextRes);
        }
        showMessage(userInfo.getUserId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) return;
        UserFollowManager.getInstance().register(this);
        if (userInfo != null) {
            // Repaints on attach, since the state may have changed while the view was
            // unregistered.
            showMessage(userInfo.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        if (!LoginChecker.checkLoginFrom(getContext(), true)) {
            return;
        }

        // A showing spinner means a request is pending, so further taps are dropped.
        if (progressBar.getVisibility() == VISIBLE) {
            return;
        }
        // Errors pass through emptyOnErrorTransformer and the subscription is not kept; repainting
        // waits for the listener methods.
        UserFollowManager.getInstance().followUser(userInfo)
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserFollowManager.getInstance().unregister(this);
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setFollowViewListener(FollowResultCallback listener) {
        followListener = listener;
    }

    /**
     * Receives the user id and result exactly as the manager handed them to onFollowResult.
     */
    public interface FollowResultCallback {
        void onFollowResult(String userId, FollowResultInfo result);
    }
}
