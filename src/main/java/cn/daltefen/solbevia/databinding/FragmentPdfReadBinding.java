/*
 * Wraps an inflated PDF reading screen. bind looks up four required children by id in a fixed
 * order and hands them to a private constructor, which keeps them in public final fields. The
 * first absent child ends the lookups and raises a NullPointerException naming that id, so a
 * binding exists only when all four were found. There is no inflate method here, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package cn.daltefen.solbevia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.daltefen.solbevia.R;

import com.bribetec.stateswitchlayout.StateSwitchLayout;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import androidx.viewbinding.ViewBindings;

public final class FragmentPdfReadBinding {
  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final PDFViewPager pdfViewPager;

  @NonNull
  public final StateSwitchLayout stateSwitchLayout;

  @NonNull
  public final ImageView topBack;

  /**
   * Private, so the only way to build one is through bind, which has already checked that all four
   * views are non-null.
   */
  private FragmentPdfReadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTop,
      @NonNull PDFViewPager pdfViewPager, @NonNull StateSwitchLayout stateSwitchLayout,
      @NonNull ImageView topBack) {
    this.flTop = flTop;
    this.pdfViewPager = pdfViewPager;
    this.stateSwitchLayout = stateSwitchLayout;
    this.topBack = topBack;
  }

  @NonNull
  public static FragmentPdfReadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, R.id.fl_top);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.pdf_viewpager;
      PDFViewPager pdfViewPager = ViewBindings.findChildViewById(rootView, R.id.pdf_viewpager);
      if (pdfViewPager == null) {
        break missingId;
      }

      id = R.id.state_switch_layout;
      StateSwitchLayout stateSwitchLayout = ViewBindings.findChildViewById(rootView, R.id.state_switch_layout);
      if (stateSwitchLayout == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, R.id.top_back);
      if (topBack == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new FragmentPdfReadBinding((LinearLayout) rootView, flTop, pdfViewPager,
          stateSwitchLayout, topBack);
    }
    String missingId = "Missing required view with ID: ";
    throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
  }
}
