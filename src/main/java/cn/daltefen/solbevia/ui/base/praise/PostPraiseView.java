/*
 * Shows a like button whose icon, text and colour follow a praise mode (like, candle or prayer)
 * and a layout type read from XML attributes. A host calls bind for each item, which resets state,
 * merges the passed praised flag with PraiseKeywordCache, resolves icons and paints the view
 * through refreshPraiseState and updateState. A click that is not throttled, disabled or already
 * praised subscribes to requestPraise. handlePraiseResult then stores the new count, marks
 * whichever model object was set through the setters and repaints with animation. Pending requests
 * live in one CompositeDisposable, which is cleared on rebind and on detach.
 */
package cn.daltefen.solbevia.ui.base.praise;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PraiseKeywordCache;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.PraiseResult;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import util.throttle.RepeatCallGuard;

/**
 * 点赞视图
 *
 */
public class PostPraiseView extends FrameLayout implements View.OnClickListener {

    public ImageView praiseImage;
    public TextView praiseText;
    private String targetId;
    private int praiseType; // 0 内容点赞，1 评论点赞
    /**
     * Holds the times argument of bind and is sent as the second argument of both remote praise
     * calls.
     */
    private String praiseExtra;
    private boolean praiseDisabled = false;
    private boolean praised = false;    // 点赞状态
    /**
     * Count text shown next to the icon; empty when disabled or when bind got a blank or zero
     * count, and replaced by the server's count after a successful praise.
     */
    private String praiseTimes;
    /**
     * The three model objects are optional; after a successful praise only one of them is updated,
     * in the order list item, comment (layout 3 only), content.
     */
    private CommentObject comment;
    private ContentObject content;
    private ListContObject listContent;

    protected int normalTextColor = R.color.FF999999;
    protected int praisedTextColor = R.color.FFB73238;
    /**
     * Icon resource ids chosen by resolveIcons; zero until bind runs.
     */
    protected int defaultIcon = 0;
    protected int selectedIcon = 0;

    /**
     * Cleared by resolveIcons for any mode other than 1, so only the like mode plays the frame
     * animation.
     */
    private boolean animate = true;
    private int praiseMode = 1;// 1:点赞；2蜡烛；3祈祷

    protected int iconStyle;
    protected int selectedIconStyle;
    /**
     * 0：默认[底部样式，黑色样式]
     * 1：顶部样式
     * 2：底部_图集样式
     * 3：评论
     * 4：评论新样式
     */
    protected int layoutType;

    /**
     * Holds the praise request subscriptions; cleared by bind and onDetachedFromWindow so a
     * response arriving after rebinding or detaching is dropped.
     */
    private final CompositeDisposable disposables;

    public PostPraiseView(Context context) {
        this(context, null);
    }

    public PostPraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostPraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indexes 0, 1 and 2 of the PostPraiseView styleable give the normal icon, the selected
        // icon and the layout type; missing values fall back to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PostPraiseView);
        iconStyle = typedArray.getResourceId(0, 0);
        selectedIconStyle = typedArray.getResourceId(1, 0);
        layoutType = typedArray.getInteger(2, 0);
        disposables = new CompositeDisposable();
        typedArray.recycle();
        // initView must run after layoutType is read because it picks the layout from it.
        initView();
        // Set before any bind, so resolveIcons later copies this white into praisedTextColor for
        // non-like modes as well.
        if (layoutType == 4) {//评论新样式 文字白色
            normalTextColor = R.color.COLOR_FFFFFFFF;
        }
    }


    /**
     * Resets mode, icons, animation and praised colour on every call, then derives them from the
     * community string. Example: community "2" with iconStyle solbevia_praise gives the 12 candle
     * pair and no animation; "abc" fails to parse and falls back to mode 1 with the XML icons; "5"
     * disables animation but keeps the XML icons because no branch matches it.
     */
    private void resolveIcons(String community) {

        praiseMode = 1;
        defaultIcon = iconStyle;
        selectedIcon = selectedIconStyle;
        animate = true;
        praisedTextColor = R.color.FFB73238;

        try {
            if (!TextUtils.isEmpty(community)) {
                praiseMode = Integer.parseInt(community);
            }
        } catch (Exception e) {
            e.printStackTrace();
            praiseMode = 1;
        }


        if (praiseMode != 1) {
            animate = false;
            praisedTextColor = normalTextColor; // 点赞后与默认颜色一致
        }

        if (iconStyle == R.drawable.solbevia_praise_black) {
            if (praiseMode == 2) {
                defaultIcon = R.drawable.ic_20_candle_defalut;
                selectedIcon = R.drawable.ic_20_candle_selected;
            } else if (praiseMode == 3) {
                defaultIcon = R.drawable.ic_20_pray_defalut;
                selectedIcon = R.drawable.ic_20_pray_selected;
            }
        } else if (iconStyle == R.drawable.solbevia_praise) {
            if (praiseMode == 2) {
                defaultIcon = R.drawable.ic_12_candle_default;
                selectedIcon = R.drawable.ic_12_candle_selected;
            } else if (praiseMode == 3) {
                defaultIcon = R.drawable.ic_12_pray_default;
                selectedIcon = R.drawable.ic_12_pray_selected;
            }
        } else if (iconStyle == R.drawable.solbevia_praise_white) {
            if (praiseMode == 2) {
                defaultIcon = R.drawable.ic_20_candle_ffffff_default;
                selectedIcon = R.drawable.ic_20_candle_selected;
            } else if (praiseMode == 3) {
                defaultIcon = R.drawable.ic_20_pray_ffffff;
                selectedIcon = R.drawable.ic_20_pray_selected;
            }
        } else if (iconStyle == R.drawable.solbevia_praise_new) {
            if (praiseMode == 2) {
                defaultIcon = R.drawable.ic_12_candle_ffffff_default;
                selectedIcon = R.drawable.ic_12_candle_selected;
            } else if (praiseMode == 3) {
                defaultIcon = R.drawable.ic_12_pray_ffffff_default;
                selectedIcon = R.drawable.ic_12_pray_selected;
            }
        } else {
            if (praiseMode == 2) {
                defaultIcon = R.drawable.ic_20_candle_defalut;
                selectedIcon = R.drawable.ic_20_candle_selected;
            } else if (praiseMode == 3) {
                defaultIcon = R.drawable.ic_20_pray_defalut;
                selectedIcon = R.drawable.ic_20_pray_selected;
            }

        }

    }

    /**
     * The whole frame is the click target; one layout is inflated per layoutType, and unknown
     * values use the same bottom layout as 0.
     */
    private void initView() {
        setOnClickListener(this);
        if (layoutType == 0) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.post_praise_black_view_for_bottom, this, false));
        } else if (layoutType == 3) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.post_praise_view_for_comment_info, this, false));
        } else if (layoutType == 4) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.post_praise_view_for_comment_info_new, this, false));
        } else if (layoutType == 1) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.post_praise_black_view_for_top, this, false));
        } else if (layoutType == 2) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.post_praise_view_for_image_atlas_bottom, this, false));
        } else {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.post_praise_black_view_for_bottom, this, false));
        }

        bindViews(this);
    }

    /**
     * Layouts 0, 1 and 2 get a "0" default count in updateState and, in like mode, the labelled
     * praise text; other layouts show the raw count string.
     */
    private boolean showsCount() {
        return layoutType == 0 || layoutType == 2 || layoutType == 1;
    }

    /**
     * 处理点赞结果，更新状态
     */
    private void handlePraiseResult(PraiseResult praiseResult) throws Exception {
        // On success the cache is updated only for comment praises or when a comment object is
        // set, so later onClick and bind calls treat that target as praised.
        if (ConfigChecks.isResultOk(praiseResult)) {
            if (comment != null || praiseType == 1) {
                PraiseKeywordCache.addPraiseKeyword(targetId);// 更新本地缓存
            }

            // Content praises read the vote count and comment praises the praise count; any other
            // type keeps the previous count.
            if (praiseType == 0) {// 内容点赞
                praiseTimes = praiseResult.getVoteTimes();
            } else if (praiseType == 1) {// 评论点赞
                praiseTimes = praiseResult.getPraiseTimes();
            }

            praised = true; // 点赞成功
            // Only the first set model gets the new state, and a comment is updated only in layout
            // 3.
            if (listContent != null) {
                listContent.setPraised(true); // 设置已点赞状态
                listContent.setPraiseTimes(praiseTimes); // 更新点赞数
            } else if (comment != null && layoutType == 3) {
                comment.setPraised(true);
                comment.setPraiseTimes(praiseTimes);
            } else if (content != null) {
                content.setPraised(true);
                content.setPraiseTimes(praiseTimes);
            }

            if (praiseMode == 1) {
                ToastUtils.showShort(R.string.praise_success);
            }
            // The animation actually plays only if the mode allows it.
            updateState(1, true); // 更新为点赞图标并播放动画
        } else {// 点赞错误提示
            // A server message is shown whenever present; the generic failure toast appears only
            // in like mode.
            if (!TextUtils.isEmpty(praiseResult.getResultMsg())) {
                ToastUtils.showShort(praiseResult.getResultMsg());
            } else {
                if (praiseMode == 1) {
                    ToastUtils.showShort(R.string.praise_fail);
                }
            }
        }
    }

    // 点赞错误
    private void onPraiseError(Throwable e) throws Exception {
        // Runs for any error the request observable emits, including an exception thrown inside
        // handlePraiseResult, since doOnError sits after doOnNext.
        ToastUtils.showShort(getContext().getString(R.string.network_error));
    }

    /**
     * Called by initView with this view; both ids must exist in every inflated layout, as
     * updateState uses both views without null checks.
     */
    public void bindViews(View convertView) {
        praiseImage = convertView.findViewById(R.id.post_praise_img);
        praiseText = convertView.findViewById(R.id.post_praise_txt);
    }

    /**
     * 请求点赞
     *
     * @param targetId 点赞目标ID
     */
    public Observable<PraiseResult> requestPraise(String targetId) {
        Observable<PraiseResult> observable;
        // Type 1 calls the comment endpoint; 0 and any other value call the content endpoint.
        switch (praiseType) {
            case 0:// 内容点赞
                observable = RemoteDataSource.getInstance().getContentPraise(targetId, praiseExtra);
                break;
            case 1:// 评论点赞
                observable = RemoteDataSource.getInstance().getCommentPraise(targetId, praiseExtra);
                break;
            default:
                observable = RemoteDataSource.getInstance().getContentPraise(targetId, praiseExtra);
                break;
        }

        // Threads are switched before doOnNext, so handlePraiseResult touches views on the main
        // thread; nothing runs until the caller subscribes, as onClick does.
        return observable
                .compose(RxTransformers.ioToMainTransformer())
                .doOnNext(praiseResult -> handlePraiseResult(praiseResult))
                .doOnError(throwable -> onPraiseError(throwable));
    }

    public void refreshPraiseState(String praiseId) {
        // Acts only when the id is non-empty and equals targetId; bind passes its own feedId, so
        // there it depends only on the id being non-empty. It never animates.
        if (!TextUtils.isEmpty(praiseId) && TextUtils.equals(praiseId, targetId)) {// 是否点过赞
            if (!praised) {// false 更新为默认图标
                updateState(0, false);
            } else {// true 更新为已赞图标
                updateState(1, false);
            }
        }
    }

    /**
     * 更新点赞状态
     *
     * @param praisedFlag 点赞状态 0 默认 1 已赞
     * @param execuetAnim 是否执行动画
     */
    public void updateState(int praisedFlag, boolean execuetAnim) {
        // Count-showing layouts get "0" rather than empty text. Example: layout 0, like mode,
        // praiseTimes "12" gives the menu_praise_num string filled with 12.
        if (showsCount() && TextUtils.isEmpty(praiseTimes)) {
            praiseTimes = "0";
        }
        // Flags other than 0 and 1 change nothing but the count default above.
        switch (praisedFlag) {
            case 0:// 更新为默认图标

                praiseImage.setImageResource(defaultIcon);
                praiseImage.refreshDrawableState();

                if (layoutType == 0 || layoutType == 2 || layoutType == 1) {
                    if (praiseMode == 1) {
                        if (ConfigChecks.isNotBlankNotZeroB(praiseTimes)) {// 有点赞数显示 点赞（num）
                            praiseText.setText(getContext().getString(R.string.menu_praise_num, praiseTimes));
                        } else {// 没有点赞显示 点赞
                            praiseText.setText(getContext().getString(R.string.menu_praise));
                        }
                    } else {
                        praiseText.setText(praiseTimes);
                    }
                } else {
                    praiseText.setText(praiseTimes);
                }

                praiseText.setTextColor(getResources().getColor(normalTextColor));
                break;

            case 1:// 更新为已赞图标
                // The frame animation plays only when the caller asks and the mode is like; the
                // drawable must be an AnimationDrawable for the cast to succeed.
                if (execuetAnim && animate) {// 是否播放点赞动画
                    praiseImage.setImageDrawable(getResources().getDrawable(R.drawable.praise_animator));
                    AnimationDrawable animationDrawable = (AnimationDrawable) praiseImage.getDrawable();
                    animationDrawable.start();
                } else {
                    praiseImage.setImageResource(selectedIcon);
                    praiseImage.refreshDrawableState();
                }

                if (showsCount() && praiseMode == 1) {
                    if (ConfigChecks.isNotBlankNotZeroB(praiseTimes)) {// 有点赞数显示 num
                        praiseText.setText(getContext().getString(R.string.menu_praise_num, praiseTimes));
                    } else {// 没有点赞显示 点赞
                        praiseText.setText(getContext().getString(R.string.menu_praise));
                    }
                } else {
                    praiseText.setText(praiseTimes);
                }

                praiseText.setTextColor(getResources().getColor(praisedTextColor));
                break;
        }
    }

    /**
     * Resets all per-item state so a recycled view shows the new item: pending requests are
     * cancelled, and the praised flag is true if either the caller or the cache says so.
     * resolveIcons must run before refreshPraiseState because updateState reads the icons and mode
     * it sets.
     */
    public void bind(String feedId, boolean defaultPraised, String times, boolean disabled, int praiseType, String community) {
        disposables.clear();
        this.targetId = feedId;
        this.praised = defaultPraised;
        this.praiseDisabled = disabled;
        this.praiseType = praiseType;
        this.praiseExtra = times;

        final boolean hasPraiseTimes = ConfigChecks.isNotBlankNotZeroB(times);
        boolean isPraiseKeyWord = PraiseKeywordCache.isPraiseKeyword(feedId);
        this.praised = isPraiseKeyWord || defaultPraised;
        // 禁用时不显示Count
        praiseTimes = disabled ? "" : (hasPraiseTimes ? times : "");
        // 显示icon
        resolveIcons(community);
        refreshPraiseState(feedId); // 更新点赞状态
    }

    // 点赞事件处理
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped by RepeatCallGuard, keyed on the view id, before any other
        // check.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (praiseDisabled) {//禁用状态，不响应点赞点击
            return;
        }
        // A praised comment object, the cache or an earlier praise all block a new request; an
        // empty target id also shows the already-praised toast instead of sending.
        if (comment != null) {
            if (comment.getPraised()) {
                praised = true;
            }
        }
        //本地缓存 或 已赞 -> 已赞
        praised = PraiseKeywordCache.isPraiseKeyword(targetId) || praised;
        if ((praised) || TextUtils.isEmpty(targetId)) {
            // 已经点过赞
            ToastUtils.showShort(R.string.praise_already);
        } else {// 执行点赞
            // The subscription is kept so bind or detach can cancel it; results are handled inside
            // requestPraise, so subscribe needs no callbacks.
            Disposable disposable = requestPraise(targetId)
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
            disposables.add(disposable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending praise request once the view leaves the window.
        disposables.clear();
    }

    /**
     * The comment also feeds onClick and the cache update; all three setters supply the objects
     * that receive the new state after a success.
     */
    public void setCommentObject(CommentObject comment) {
        this.comment = comment;
    }

    public void setContentObject(ContentObject content) {
        this.content = content;
    }

    public void setListContObject(ListContObject listContent) {
        this.listContent = listContent;
    }

}
