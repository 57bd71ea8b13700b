/*
 * Pages through a list of images and lets the user close the preview or save the image currently
 * shown. Arguments are read in onCreate, views are bound in bindView, and the pager and indicator
 * are wired in onLazyInitView, so startIndex and imageObjects are set before the pager uses them.
 * Saving runs from the save button through a permission request to TogglePresenter, which reports
 * back through setLoadingState. While the fragment is visible it listens on the default EventBus,
 * and a Marker event closes the screen.
 */
package cn.daltefen.solbevia.post.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.HackyViewPager;
import androidx.viewpager.widget.ViewPager;

import app.event.Marker;
import app.util.PermissionHelper;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.post.preview.adapter.ImagePreviewPagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rd.PageIndicatorView;

import interaction.ToggleView;
import interaction.TogglePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * DESC：图片预览
 */
public class ImagePreviewFragment extends BaseFragment implements ToggleView {
    public ImageView backButton;
    public ImageView saveButton;
    public LinearLayout topBarContainer;
    public HackyViewPager viewPager;
    public PageIndicatorView pageIndicator;
    private int startIndex;
    private ArrayList<ImageObject> imageObjects;
    private TogglePresenter presenter;

    /**
     * On grant, the URL of the image the pager currently shows goes to the presenter. On denial, a
     * storage-permission toast appears instead.
     */
    private void onStoragePermissionResult(Boolean granted) {
        if (granted) {
            // getCurrentItem can index imageObjects directly because the pager adapter was built
            // from this same list.
            presenter.requestData(imageObjects.get(viewPager.getCurrentItem()).getUrl());
        } else {
            ToastUtils.showShort(R.string.extend_storage_permissions);
        }
    }

    /**
     * The keys match the extras ImagePreviewActivity reads, and onCreate reads them back from
     * these arguments.
     */
    public static ImagePreviewFragment newInstance(int startIndex, ArrayList<ImageObject> imageObjects) {
        Bundle args = new Bundle();
        args.putInt("key_start_index", startIndex);
        args.putParcelableArrayList("key_image_objects", imageObjects);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_image_preview;
    }

    @Override
    public void bindView(View contentView) {
        super.bindView(contentView);
        backButton = contentView.findViewById(R.id.top_back);
        saveButton = contentView.findViewById(R.id.top_save);
        topBarContainer = contentView.findViewById(R.id.top_bar_container);
        viewPager = contentView.findViewById(R.id.view_pager);
        pageIndicator = contentView.findViewById(R.id.page_indicator);
        backButton.setOnClickListener(this::onBackClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.titleBar(topBarContainer)
                .navigationBarColor(R.color.no_skin_black)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // dp2px returns whole pixels, and multiplying by 1.0f turns the result into the float that
        // setRadius takes. For example, at density 2 the 2.5dp radius becomes 5px, which is 5.0f.
        pageIndicator.setRadius(SizeUtils.dp2px(2.5f) * 1.0f);
        pageIndicator.setSelectedColor(getColor(R.color.COLOR_FFFFFFFF));
        pageIndicator.setUnselectedColor(getColor(R.color.FF666666));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startIndex = getArguments().getInt("key_start_index", 0);
        imageObjects = getArguments().getParcelableArrayList("key_image_objects");
        presenter = new TogglePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's subscription ends in the same step that destroys the views it reports
        // to.
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImagePreviewPagerAdapter adapter = new ImagePreviewPagerAdapter(getContext(), imageObjects);
        // The pager is set up once, on the first lazy init. The adapter is set before the current
        // item, and the indicator is bound last so it follows a populated pager.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setSelection(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change calls refreshZoom on the same adapter instance.
                adapter.refreshZoom();
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // This register/unregister pair keeps the subscription active only while the fragment is
        // visible. It must stay balanced, because EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void photoTapClick(Marker marker) {
        _mActivity.onBackPressed();
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        if (isLoading) {
            ToastUtils.showShort(R.string.image_save_success);
        } else {
            ToastUtils.showShort(R.string.image_save_failure);
        }
    }

    public void onBackClick(View view) {
        _mActivity.onBackPressed();
    }

    public void onSaveClick(View view) {
        // The result arrives in onStoragePermissionResult, which starts the save only if
        // permission is granted.
        PermissionHelper.requestPermissions(_mActivity, "3", this::onStoragePermissionResult);
    }
}
