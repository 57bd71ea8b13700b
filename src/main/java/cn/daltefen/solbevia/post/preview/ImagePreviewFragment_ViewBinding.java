/*
 * Binds the image preview fragment's views from its layout by storing the back and save buttons,
 * top bar container, pager and page indicator in the fragment's fields. It also attaches debounced
 * click listeners that forward to onBackClick and onSaveClick. unbind later nulls each field it
 * set, detaches both listeners, and may be called only once.
 */
package cn.daltefen.solbevia.post.preview;

import androidx.viewpager.widget.HackyViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rd.PageIndicatorView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
  private ImagePreviewFragment target;

  private View viewTopBack;

  private View viewTopSave;

  public ImagePreviewFragment_ViewBinding(final ImagePreviewFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView throws if top_back is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'backButton' and method 'onBackClick'");
    target.backButton = Utils.castView(view, R.id.top_back, "field 'backButton'", ImageView.class);
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // The instrumentation enter and exit calls bracket the fragment's handler for each
          // click.
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onBackClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_save, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = Utils.castView(view, R.id.top_save, "field 'saveButton'", ImageView.class);
    viewTopSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onSaveClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These three views get no listener, so each is found and cast in one call and not kept in a
    // binding field.
    target.topBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'topBarContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // touching the fragment again.
    this.target = null;

    target.backButton = null;
    target.saveButton = null;
    target.topBarContainer = null;
    target.viewPager = null;
    target.pageIndicator = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // reaching the fragment.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTopSave.setOnClickListener(null);
    viewTopSave = null;
  }
}
