/*
 * Pages through local photos with a "position/count" label, but only once a subclass calls
 * bindData, because until then the pager has no adapter and shows nothing. onCreate finds the
 * views and registers the activity as the pager's listener. From then on every swipe goes through
 * onPageSelected, which keeps current and the label in step with the page shown.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.model.PhotoModel;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos full screen, starting at current; the title shows "position/count".
 * Subclasses fill photos, current and selectcount from their extras, then call updatePercent and
 * bindData.
 */
public abstract class BasePhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected List<PhotoModel> photos = new ArrayList<PhotoModel>();
    protected int current;
    /** How many of the photos were picked when the preview opened. */
    protected int selectcount;

    private ViewPager pager;
    private TextView percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview);
        pager = (ViewPager) findViewById(R.id.vp_base_app);
        percent = (TextView) findViewById(R.id.tv_percent);
        // Registered before any adapter exists, so the first swipe after bindData already updates
        // current and the label.
        pager.addOnPageChangeListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the photos from current on. */
    protected void bindData() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // photos may be set to null by a subclass; the pager then has zero pages instead
                // of failing.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so a view matches only the page
                // whose instantiateItem returned it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoader.getInstance().displayImage("file://" + photos.get(position).getOriginalPath(), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Dropped pages are taken out of the container, so only the views the pager still
                // keeps stay attached.
                container.removeView((View) object);
            }
        });
        // Must follow setAdapter: with no adapter or no pages the pager ignores this, and the
        // start page would be lost.
        pager.setCurrentItem(current);
    }

    /** The title: the page shown, counted from 1, of all photos. */
    protected void updatePercent() {
        // Example: current 2 with 5 photos shows 3/5; with photos null it shows 1/0.
        percent.setText((current + 1) + "/" + (photos == null ? 0 : photos.size()));
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps current as the page on screen, so a subclass reading it later gets the swiped-to
        // position.
        current = position;
        updatePercent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
