/*
 * Shows a set of images from one content item in a ViewPager, with a page counter, a draggable
 * description panel, top and bottom bars, and share, comment, praise and collect controls.
 * initViewComponent starts the presenter's load. The ImageView2 callbacks then drive the screen:
 * switchState switches the state layout, and showImages fills the images, content, related-list
 * and adapter fields that the page listener, the indicator and the click handlers read afterwards.
 * Clicks on the bottom bar act only once the state layout reports success. Share, comment and
 * photo-tap events arrive through EventBus, but only while the fragment is visible.
 */
package cn.daltefen.solbevia.post.atlas;

import app.image.ImageSetPresenter;
import app.image.ImageView2;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.event.IntValue;
import app.event.Marker;
import app.event.PostCommentEvent;

import app.comment2.CommentPresenter;
import app.data.remote.RemoteReporter;
import share.ContentQrShareTask;
import app.share.ContentShare;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ImageAssemble;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.post.atlas.adapter.ImageAtlasPagerAdapter;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;
import cn.daltefen.solbevia.ui.dialog.dialog.input.atlas.AtlasInputFragment;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import image.ImageLoader2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.throttle.RepeatCallGuard;

public class ImageAtlasFragment extends BaseFragment implements ImageView2, View.OnTouchListener {
    /**
     * The keys written here must match the ones onCreate reads back; the report object travels to
     * the presenter unchanged.
     */
    public static ImageAtlasFragment newInstance(String contId, ReportObject reportObject) {
        Bundle args = new Bundle();
        args.putString("key_cont_id", contId);
        args.putParcelable("key_report_object", reportObject);
        ImageAtlasFragment fragment = new ImageAtlasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ImageView topBack;
    public LinearLayout bottomBar;
    public RelativeLayout topBar;
    public LinearLayout topBarContainer;
    public ViewPager viewPager;
    public TextView imageDesc;
    public ViewGroup imageAtlas;
    public LinearLayout commentButton;

    public PostToggleView toggleView;
    public PostCollectView collectView;
    public PostPraiseView praiseView;
    public PostShareView shareView;
    public RelativeLayout imageDescContainer;
    public TextView imageAuthor;
    public TextView copyrightText;
    public StateSwitchLayout stateSwitchLayout;
    public ImageView userImage;
    public TextView userName;
    public TextView pageNum;

    /**
     * Read from the arguments in onCreate. It serves as the presenter's content id, the comment
     * target, the router argument and the throttle key for the last-page gesture.
     */
    protected String contId;

    /**
     * These three fields stay null until showImages runs; updatePageIndicator and the page
     * listener dereference them, so they rely on data having been shown.
     */
    protected ArrayList<ImageObject> images;
    protected ArrayList<ListContObject> listContObjects;
    protected ContentObject content;
    protected ImageSetPresenter presenter;
    protected CommentPresenter commentPresenter;
    /**
     * Both share helpers are built at the end of showImages; each use is null-checked, so share
     * requests made before loading finishes do nothing.
     */
    protected CommonShareProvider<ContentObject> contentShareHelper;
    public ContentQrShareTask shareHelper;

    /**
     * Replaced on every showImages call; the page listener reads its count and calls refreshZoom
     * on whichever adapter is current.
     */
    private ImageAtlasPagerAdapter pagerAdapter;

    /**
     * Places the description panel so that about 5 lines (portrait) or 2 lines (landscape) show
     * above the bottom of the atlas area, measured from the atlas width. Example: width 1080, line
     * height 50, portrait, top bar 150, padding 20 gives 1080 - 250 - 150 + 20 = 700. The result
     * is stored as the view tag, and onTouch uses it as the lowest position the panel can be
     * dragged to.
     */
    private void updateDescMarginByWidth() {
        final int lineNum = ScreenUtils.isPortrait() ? 5 : 2;

        final ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) imageDescContainer.getLayoutParams();
        marginLayoutParams.topMargin = imageAtlas.getWidth() - imageDesc.getLineHeight() * lineNum -
                topBarContainer.getHeight() + imageDescContainer.getPaddingTop();
        imageDescContainer.setTag(marginLayoutParams.topMargin);
        imageDescContainer.setLayoutParams(marginLayoutParams);
    }

    /**
     * Same calculation as the width version, but based on the atlas height; it runs after each
     * page change. Example: landscape, height 1080, line height 50, top bar 150, padding 20 gives
     * 1080 - 100 - 150 + 20 = 850, stored in the tag as the drag limit.
     */
    private void updateDescMarginByHeight() {
        final int lineNum = ScreenUtils.isPortrait() ? 5 : 2;

        final ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) imageDescContainer.getLayoutParams();
        marginLayoutParams.topMargin = imageAtlas.getHeight() - imageDesc.getLineHeight() * lineNum -
                topBarContainer.getHeight() + imageDescContainer.getPaddingTop();
        imageDescContainer.setTag(marginLayoutParams.topMargin);
        imageDescContainer.setLayoutParams(marginLayoutParams);
    }

    /**
     * Repeated taps on the same view id are dropped by the throttle. Nothing happens unless
     * loading has succeeded, so the share helper and contId-based actions are ready. Ids not
     * listed below are ignored.
     */
    public void onViewClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (stateSwitchLayout.isSucceedState()) {
            switch (view.getId()) {
                case R.id.post_share:
                    if (contentShareHelper != null) {
                        contentShareHelper.share(mContext);
                    }
                    break;
                case R.id.post_comment:
                    showCommentInput(null);
                    break;
                case R.id.post_toggle:
                    RouterUtils.switchToAllCommentActivity(contId);
                    break;
            }
        }
    }

    /**
     * The two report helpers differ only in the third argument, "1" here and "2" for the QR
     * variant; the content id identifies the item.
     */
    private static void reportShareEvent(ContentObject content, String shareType) {
        RemoteReporter.getInstance()
                .reportEvent(shareType, "3", "1",
                        content.getContId());
    }

    private static void reportQrShareEvent(ContentObject content, String shareType) {
        RemoteReporter.getInstance()
                .reportEvent(shareType, "3", "2",
                        content.getContId());
    }

    /**
     * The lambda captures this content, so each share channel the user picks is reported against
     * the item that was shown when the helper was built.
     */
    public CommonShareProvider<ContentObject> createContentShareHelper(ContentObject content) {
        return new ContentShare(mContext, content, shareType -> reportShareEvent(content, shareType));
    }

    public ContentQrShareTask createShareHelper(ContentObject content) {
        return new ContentQrShareTask(mContext, content, shareType -> reportQrShareEvent(content, shareType));
    }

    /**
     * Starts a new 300 ms decelerating animator on each call without cancelling earlier ones on
     * the same view.
     */
    public void animateTranslationY(View target, float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Gap between the finger's raw Y and the panel's top margin at touch-down. Subtracting it on
     * each move keeps the panel at the same offset under the finger instead of jumping its top
     * edge to the finger.
     */
    protected int touchOffset;

    /**
     * These three click wrappers all funnel into onViewClicked, where the view id picks the
     * action.
     */
    private void onCommentClick(View v) {
        onViewClicked(v);
    }

    private void onToggleClick(View v) {
        onViewClicked(v);
    }

    private void onShareClick(View v) {
        onViewClicked(v);
    }

    /**
     * The avatar and name are visible only when showImages found user info, so getUserInfo is
     * non-null whenever these ids can be clicked.
     */
    public void onUserClick(View view) {
        switch (view.getId()) {
            case R.id.user_image:
            case R.id.user_name:
                RouterUtils.switchToNumberMainPageActivity(content.getUserInfo().getUserId());
                break;
        }
    }

    public void onTopBackClick(View view) {
        _mActivity.onBackPressed();
    }

    /**
     * Views are looked up here and listeners wired. Collect and praise get no click listener in
     * this method; they are configured with content in showImages.
     */
    @Override
    public void bindView(View v) {
        super.bindView(v);
        topBack = v.findViewById(R.id.top_back);
        bottomBar = v.findViewById(R.id.bottom_bar);
        topBar = v.findViewById(R.id.top_bar);
        topBarContainer = v.findViewById(R.id.top_bar_container);
        viewPager = v.findViewById(R.id.view_pager);
        imageDesc = v.findViewById(R.id.image_desc);
        imageAtlas = v.findViewById(R.id.image_atlas);
        commentButton = v.findViewById(R.id.post_comment);
        toggleView = v.findViewById(R.id.post_toggle);
        collectView = v.findViewById(R.id.post_collect);
        praiseView = v.findViewById(R.id.post_praise);
        shareView = v.findViewById(R.id.post_share);
        imageDescContainer = v.findViewById(R.id.image_desc_contain);
        imageAuthor = v.findViewById(R.id.image_author);
        copyrightText = v.findViewById(R.id.ban_reproduce);
        stateSwitchLayout = v.findViewById(R.id.state_switch_layout);
        userImage = v.findViewById(R.id.user_image);
        userName = v.findViewById(R.id.user_name);
        pageNum = v.findViewById(R.id.page_num);

        topBack.setOnClickListener(v1 -> onTopBackClick(v1));
        userName.setOnClickListener(v12 -> onUserClick(v12));
        userImage.setOnClickListener(v13 -> onUserClick(v13));
        commentButton.setOnClickListener(v14 -> onCommentClick(v14));
        toggleView.setOnClickListener(v15 -> onToggleClick(v15));
        shareView.setOnClickListener(v16 -> onShareClick(v16));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_image_atlas;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.titleBar(topBar).navigationBarColor(R.color.no_skin_black).init();
    }

    @Override
    protected String getGuideKey() {
        return "guide_image_atlas";
    }

    @Override
    protected int getGuideLayout() {
        return R.layout.novice_guide_image_atlas;
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Starts loading; the presenter already exists because onCreate builds it before the view
        // is created.
        presenter.doSubscribe();
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * In landscape the pager has no padding. In portrait it gets a negative top padding of 12.16%
     * of screen height, which shifts the pages upward; for example, a 2000 px screen gives (int)
     * -243.2 = -243. Both branches recompute the panel margin and its drag limit from the new
     * width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setPadding(0, 0, 0, 0);
            updateDescMarginByWidth();
            imageAtlas.invalidate();
        } else {
            viewPager.setPadding(0, (int) (-ScreenUtils.getScreenHeight() * 0.1216f), 0, 0);
            updateDescMarginByWidth();
            imageAtlas.invalidate();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; with no arguments, getArguments returns null and
        // this line throws.
        contId = getArguments().getString("key_cont_id");
        final ReportObject reportObject = getArguments().getParcelable("key_report_object");
        presenter = new ImageSetPresenter(this, contId, reportObject);
        commentPresenter = new CommentPresenter(mContext);
    }

    /**
     * Presenters are created in onCreate but released here. If the view is recreated, the same
     * presenters are reused and initViewComponent subscribes again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
        commentPresenter.unSubscribe();
    }

    /**
     * Used by the error state's retry action; it repeats the initial load.
     */
    private void retrySubscribe(View v) {
        presenter.doSubscribe();
    }

    private void onStateBackClick(View v) {
        _mActivity.onBackPressed();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        stateSwitchLayout.setErrorClickListener(v -> retrySubscribe(v));
        stateSwitchLayout.setBackListener(true, v -> onStateBackClick(v));

        // Same padding rule as onConfigurationChanged, applied once for the orientation the
        // fragment starts in.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setPadding(0, 0, 0, 0);
        } else {
            viewPager.setPadding(0, (int) (-ScreenUtils.getScreenHeight() * 0.1216f), 0, 0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // False after a drag starts and true once the pager settles or goes idle. A drag that
            // reaches idle without a settling phase leaves it false, which the idle branch reads
            // as "pulled past the last page".
            private boolean pageSettled;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the counter and description for the new page, then asks the adapter to
                // reset zoom.
                updatePageIndicator(position);
                imageAtlas.invalidate();
                pagerAdapter.refreshZoom();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // The throttle is keyed on contId. A throttled idle breaks before
                        // pageSettled is reset, so the flag keeps its value from the drag.
                        if (RepeatCallGuard.shouldThrottleKey(contId)) {
                            break;
                        }
                        // 在最后一页继续拖动且未切换页面时, 打开更多图集
                        if (viewPager.getCurrentItem() == (pagerAdapter.getCount() - 1) && !pageSettled) {
                            // With no related atlases, a toast tells the user this is the last
                            // picture; otherwise the related list opens.
                            if (listContObjects == null || listContObjects.size() == 0) {
                                ToastUtils.showShort(R.string.image_atlas_last_pic);
                            } else {
                                RouterUtils.switchToMoreAtlas(listContObjects);
                            }
                        }
                        pageSettled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pageSettled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        pageSettled = true;
                        break;
                }
            }
        });
    }

    /**
     * Subscription is tied to visibility, so share, comment and tap events reach only the shown
     * page. Register and unregister must stay paired, because EventBus throws when an
     * already-registered subscriber registers again.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing when position is outside the images list, including an empty list. The span
     * ranges assume the formatted text contains the separator, followed immediately by the total.
     * Example: if the text were "3/12", num is 1, so "3" gets 21 sp and indices 1 to 4 ("/12") get
     * 12 sp, all in white.
     */
    private void updatePageIndicator(int position) {
        int total = images.size();
        if (total > position) {
            String pageIndicatorText = getString(R.string.image_set_indicator, position + 1, total);
            int num = pageIndicatorText.lastIndexOf(getContext().getString(R.string.string_separate));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(pageIndicatorText);
            // 字号: 当前页码大, 总页数小
            AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(21));
            spannableStringBuilder.setSpan(firstSizeSpan, 0, num,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan lastNumSizeSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(12));
            spannableStringBuilder.setSpan(lastNumSizeSpan, num,
                    num + String.valueOf(total).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // 颜色: 整体白色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.COLOR_FFFFFFFF));
            spannableStringBuilder.setSpan(foregroundColorSpan, 0,
                    num + String.valueOf(total).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNum.setText(spannableStringBuilder);
            // The panel's drag limit is recomputed from the height here, because the new
            // description may change the line height.
            imageDesc.setText(images.get(position).getDesc());
            updateDescMarginByHeight();
        }
    }

    /**
     * Attached to the description panel in showImages, after updatePageIndicator(0) has stored the
     * drag limit in its tag. Moves clamp only the lower bound. Example: limit 700, offset 400,
     * finger at raw Y 1200 gives 800, clamped to 700. Dragging upward is unbounded. Every event is
     * consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int top = ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin;
                touchOffset = y - top;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                int dy = y - touchOffset;
                int maxDy = (int) view.getTag();
                layoutParams.topMargin = dy > maxDy ? maxDy : dy;
                view.setLayoutParams(layoutParams);
                break;
            }
        }
        imageAtlas.invalidate();
        return true;
    }

    /**
     * Only the value 5 triggers the QR share; other values are ignored, as is a share requested
     * before the helper exists.
     */
    @Subscribe
    public void shareContent(IntValue value) {
        if (value.number == 5) {
            if (shareHelper != null) {
                shareHelper.share(mContext);
            }
        }
    }

    /**
     * The comment input posts this event, and it is submitted through the comment presenter.
     */
    @Subscribe
    public void postComment(PostCommentEvent postCommentEvent) {
        commentPresenter.submitComment(postCommentEvent);
    }

    /**
     * A top bar with non-negative Y counts as shown, so the tap hides the chrome: the top bar
     * moves up by its height, the panel moves down by its height plus three lines, and the bottom
     * bar moves down. Otherwise each animates back to zero translation.
     */
    @Subscribe
    public void photoTapClick(Marker marker) {
        if (topBarContainer.getY() >= 0) {
            animateTranslationY(topBarContainer, 0F, -topBarContainer.getHeight());
            animateTranslationY(imageDescContainer, 0F, imageDescContainer.getHeight() +
                    imageDesc.getLineHeight() * 3);
            animateTranslationY(bottomBar, 0f, bottomBar.getHeight());
        } else {
            animateTranslationY(topBarContainer, -topBarContainer.getHeight(), 0F);
            animateTranslationY(imageDescContainer, imageDescContainer.getHeight(), 0F);
            animateTranslationY(bottomBar, bottomBar.getHeight(), 0f);
        }
    }

    /**
     * Opening the input goes through the base class's loginRun. The input is tied to contId, and
     * the comment argument is not passed on.
     */
    public void showCommentInput(CommentObject comment) {
        loginRun(new Runnable() {
            @Override
            public void run() {
                AtlasInputFragment.newAtlasInstance(contId, null).show(getChildFragmentManager(), AtlasInputFragment.class.getSimpleName());
            }
        });
    }

    /**
     * State 5 carrying a Throwable also shows that throwable's message in the state layout.
     */
    @Override
    public void switchState(int state, Object o) {
        super.switchState(state, o);
        stateSwitchLayout.switchToState(state);

        if (state == 5 && o instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) o).getMessage());
        }
    }

    /**
     * Order matters here. The images and adapter must be set before updatePageIndicator(0), which
     * writes the first description and the drag-limit tag. The touch listener is attached only
     * after that. The share helpers come last, so share actions stay no-ops until everything above
     * is bound.
     */
    @Override
    public void showImages(ImageAssemble imageAssemble) {
        images = imageAssemble.getContent().getImages();
        content = imageAssemble.getContent();
        toggleView.setCommentNum(content.getInteractionNum());
        praiseView.setContentObject(content);
        praiseView.bind(content.getContId(), content.getPraised(), content.getPraiseTimes(), ConfigChecks.isFlagOneN(content.getClosePraise()), 0, content.getPraiseStyle());
        collectView.setCollectState(content);
        listContObjects = imageAssemble.getListContObjects();
        pagerAdapter = new ImageAtlasPagerAdapter(mContext, images);
        viewPager.setAdapter(pagerAdapter);
        if (TextUtils.isEmpty(content.getResponEditor())) {
            imageAuthor.setVisibility(View.GONE);
        } else {
            imageAuthor.setVisibility(View.VISIBLE);
            imageAuthor.setText(getString(R.string.responsibility_editor, content.getResponEditor()));
        }
        if (TextUtils.isEmpty(content.getCopyright())) {
            copyrightText.setVisibility(View.GONE);
        } else {
            copyrightText.setVisibility(View.VISIBLE);
            copyrightText.setText(content.getCopyright());
        }
        if (content.getUserInfo() != null) {
            userName.setVisibility(View.VISIBLE);
            userImage.setVisibility(View.VISIBLE);
            userName.setText(content.getUserInfo().getName());
            ImageLoader2.getInstance().loadUrlWithOptions(content.getUserInfo().getPic(), userImage,
                    ImageLoader2.headOptions());
        } else {
            userName.setVisibility(View.GONE);
            userImage.setVisibility(View.GONE);
        }
        updatePageIndicator(0);
        imageDescContainer.setOnTouchListener(this);
        contentShareHelper = createContentShareHelper(content);
        shareHelper = createShareHelper(content);
    }
}
