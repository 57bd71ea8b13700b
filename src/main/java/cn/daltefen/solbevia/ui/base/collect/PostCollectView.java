/*
 * Shows a favorite toggle icon for one bound content item or live room, and flips that item's
 * favorited state on the server when tapped. A caller binds a bean through setContent,
 * setCollectState, setCollectTypeState or setLivingRoom; each records the id and paints the icon
 * from the bean's flag. A tap sends an add or a delete request, chosen by that flag. The result
 * handler rewrites the flag on the bean, repaints the icon, shows a toast and reports to the
 * optional CollectCallback. In-flight requests live in one CompositeDisposable that is cleared on
 * every rebind and on detach, so a late reply cannot touch a newly bound item.
 */
package cn.daltefen.solbevia.ui.base.collect;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.DeleteFavorite;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.util.LoginChecker;
import util.throttle.RepeatCallGuard;

public class PostCollectView extends FrameLayout implements View.OnClickListener {
    public ImageView icon;
    protected int unselectedRes;// 圖標（未被選中）
    protected int selectedRes;// 圖標（已被選中)
    /**
     * Layout style read from attribute index 0. initView picks its layout from this value, so it
     * must be set before initView runs, as the constructor does.
     */
    protected int styleType = 0;
    private ContentObject contentObject;
    private LivingRoomInfo livingRoomInfo;
    /**
     * Id sent with every request; while it is empty, taps do nothing.
     */
    private String contentId;
    /**
     * Sent along with the id. setContent and setCollectTypeState replace it; setLivingRoom and
     * setCollectState(ContentObject) leave it as it was.
     */
    private String answerType;
    private CollectCallback collectCallback;

    private final CompositeDisposable subscriptions;

    public PostCollectView(Context context) {
        this(context, null);
    }

    public PostCollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indexes 0, 1 and 2 supply the style and the two icons, each defaulting to 0 when absent.
        // All three are read before initView, which needs styleType.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PostCollectView);
        unselectedRes = a.getResourceId(1, 0);
        selectedRes = a.getResourceId(2, 0);
        styleType = a.getInteger(0, 0);
        subscriptions = new CompositeDisposable();
        a.recycle();

        initView();
    }

    /**
     * Reads the flag from contentObject when one is bound, otherwise from livingRoomInfo. With
     * neither bound, an empty string goes to ConfigChecks.isFlagOneQ. If both beans were bound,
     * contentObject wins.
     */
    private boolean isFavorited() {
        String isFavorited = "";
        if (contentObject != null) {
            isFavorited = contentObject.getIsFavorited();
        } else if (livingRoomInfo != null) {
            isFavorited = livingRoomInfo.getIsFavorited();
        }
        return ConfigChecks.isFlagOneQ(isFavorited);
    }

    /**
     * 初始化view
     */
    private void initView() {
        setOnClickListener(this);
        View layout;
        // Styles 1, 2 and 3 pick their own layouts; any other value, including the default 0, uses
        // the bottom layout.
        switch (styleType) {
            case 1:
                layout = LayoutInflater.from(getContext()).inflate(R.layout.post_collect_black_view_for_bottom, this, false);
                break;
            case 2:
                layout = LayoutInflater.from(getContext()).inflate(R.layout.post_collect_black_view_for_top, this, false);
                break;
            case 3: //更多面板
                layout = LayoutInflater.from(getContext()).inflate(R.layout.post_collect_view_for_more_tool, this, false);
                break;
            default://默认为底部样式
                layout = LayoutInflater.from(getContext()).inflate(R.layout.post_collect_view_for_bottom, this, false);
        }
        // The layout is inflated without attaching and then added, so bindViews can find
        // post_collect_img through this view.
        addView(layout);
        bindViews(this);
    }

    public void bindViews(View view) {
        icon = view.findViewById(R.id.post_collect_img);
    }

    /**
     * Builds the add request but does not start it; only the subscribe in onClick starts it.
     * handleAddResult runs on each emitted result after the thread transformer.
     */
    public Observable<BaseInfo> addFavorite(String contId, String answerType) {
        return RemoteDataSource.getInstance()
                .getAddFavorite(contId, answerType)
                .compose(RxTransformers.ioToMainTransformer())
                .doOnNext(this::handleAddResult);

    }

    private void handleAddResult(BaseInfo result) throws Exception {
        // On success the bean flag, the icon and the callback all move to favorited. On failure
        // the server message is shown when present, else the generic failure string, and only the
        // callback is told, with (false, false).
        if (ConfigChecks.isResultOk(result)) {
            ToastUtils.showShort(R.string.collect_success);
            setFavoritedFlag(true);
            updateIcon(true);
            notifyCollectCallback(false, true);
        } else {
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                ToastUtils.showShort(result.getResultMsg());
            } else {
                ToastUtils.showShort(R.string.collect_fail);
            }
            notifyCollectCallback(false, false);
        }
    }

    public Observable<DeleteFavorite> deleteFavorite(String contId, String answerType) {
        return RemoteDataSource.getInstance()
                .deleteFavorite(contId, answerType)
                .compose(RxTransformers.ioToMainTransformer())
                .doOnNext(this::handleDeleteResult);
    }

    /**
     * Mirror of handleAddResult for removal. For example, a successful reply sets the flag to "0",
     * shows the unselected icon and calls back with (true, true).
     */
    private void handleDeleteResult(DeleteFavorite result) throws Exception {
        if (ConfigChecks.isResultOk(result)) {
            ToastUtils.showShort(R.string.uncollect_success);
            setFavoritedFlag(false);
            updateIcon(false);
            notifyCollectCallback(true, true);
        } else {
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                ToastUtils.showShort(result.getResultMsg());
            } else {
                ToastUtils.showShort(R.string.uncollect_fail);
            }
            notifyCollectCallback(true, false);
        }
    }

    /**
     * delete is true for removals. The result handlers call this, and so do the request error
     * paths in onClick.
     */
    private void notifyCollectCallback(boolean delete, boolean success) {
        if (collectCallback != null) {
            collectCallback.onCollectResult(delete, success);
        }
    }

    /**
     * Writes "1" or "0" into the same bean that isFavorited reads, so later taps and focus
     * refreshes see the new state. With no bean bound, nothing is stored.
     */
    private void setFavoritedFlag(boolean favorite) {
        String isFavorited = favorite ? "1" : "0";
        if (contentObject != null) {
            contentObject.setIsFavorited(isFavorited);
        } else if (livingRoomInfo != null) {
            livingRoomInfo.setIsFavorited(isFavorited);
        }
    }

    /**
     * content must be non-null, since its id is read at once. A previously set livingRoomInfo
     * stays set, but isFavorited reads contentObject first.
     */
    public void setContent(ContentObject content, String answerType) {
        contentObject = content;
        this.answerType = answerType;
        setCollectState(content.getContId());
    }

    /**
     * Keeps any earlier contentObject, which isFavorited still prefers over the live room;
     * answerType is also left as it was.
     */
    public void setLivingRoom(LivingRoomInfo livingRoomInfo, String livingRoomId) {
        this.livingRoomInfo = livingRoomInfo;
        setCollectState(livingRoomId);
    }

    /**
     * Same as setCollectState, but also replaces answerType.
     */
    private void setCollectType(String contId, String answerType) {
        subscriptions.clear();
        contentId = contId;
        this.answerType = answerType;
        updateIcon(isFavorited());
    }

    private void setCollectState(String contId) {
        // Disposing pending requests here stops a reply for the previously bound id from rewriting
        // the new bean or icon.
        subscriptions.clear();
        contentId = contId;
        updateIcon(isFavorited());
    }

    /**
     * Callers can repaint through this without changing the stored flag; the drawable state is
     * refreshed after the image swap.
     */
    public void updateIcon(boolean collect) {
        icon.setImageResource(collect ? selectedRes : unselectedRes);
        icon.refreshDrawableState();
    }

    @Override
    public void onClick(View v) {
        // Taps that RepeatCallGuard flags for this view id are dropped before the login check
        // runs.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (!LoginChecker.requireLogin()) {
            return;
        }
        if (TextUtils.isEmpty(contentId)) {
            return;
        }

        // The flag is read once, at tap time. For example, when isFavorited returns true the
        // delete request goes out, and its handler later clears the flag.
        final boolean isCollected = isFavorited();

        Disposable disposable;
        if (isCollected) {
            // Each doOnError sits ahead of emptyOnErrorTransformer, so the failure toast and
            // callback still see a request error. The callback gets the same (delete, false) pair
            // that the result handler uses.
            disposable = deleteFavorite(contentId, answerType)
                    .doOnError(e -> {
                        ToastUtils.showShort(R.string.uncollect_fail);
                        notifyCollectCallback(true, false);
                    })
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
        } else {
            disposable = addFavorite(contentId, answerType)
                    .doOnError(e -> {
                        ToastUtils.showShort(R.string.collect_fail);
                        notifyCollectCallback(false, false);
                    })
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
        }
        // Tracked so that rebinding or detaching disposes the request.
        subscriptions.add(disposable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear, unlike dispose, keeps the container usable if the view is attached again.
        subscriptions.clear();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Repaints from the bean on regaining focus, picking up any change made to its flag in the
        // meantime.
        if (hasWindowFocus) {
            updateIcon(isFavorited());
        }
    }

    public void setCollectCallback(CollectCallback collectCallback) {
        this.collectCallback = collectCallback;
    }

    /**
     * object must be non-null; its own answerType replaces the stored one.
     */
    public void setCollectTypeState(ContentObject object) {
        contentObject = object;
        setCollectType(object.getContId(), object.getAnswerType());
    }

    /**
     * Overload of the private setCollectState(String): binds the bean and keeps the current
     * answerType.
     */
    public void setCollectState(ContentObject object) {
        contentObject = object;
        setCollectState(object.getContId());
    }

    /**
     * delete is true for removal requests. success is true only when the server result passed
     * ConfigChecks.isResultOk; request errors report false.
     */
    public interface CollectCallback {
        void onCollectResult(boolean delete, boolean success);
    }

}
