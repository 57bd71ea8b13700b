/*
 * Holds the two MarqueeTextView children of a layout that is inflated straight into a parent
 * supplied by the caller. inflate requires a non-null parent, inflates
 * R.layout.item_text_banner_layout_child into it, and binds against that same parent. bind checks
 * marquee_text_1 and then marquee_text_2, and stops at the first one it cannot find.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltefen.solbevia.R;

import com.zendavia.test.text.MarqueeTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class ItemTextBannerLayoutChildBinding {
  /**
   * When built through inflate, this is the parent passed in, not a view created by the layout,
   * which is why it is typed as a plain View.
   */
  private final View rootView;

  public final MarqueeTextView marqueeText1;

  public final MarqueeTextView marqueeText2;

  private ItemTextBannerLayoutChildBinding(View rootView,
      MarqueeTextView marqueeText1, MarqueeTextView marqueeText2) {
    this.rootView = rootView;
    this.marqueeText1 = marqueeText1;
    this.marqueeText2 = marqueeText2;
  }

  public static ItemTextBannerLayoutChildBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so bind finds the text views
    // by searching parent.
    inflater.inflate(R.layout.item_text_banner_layout_child, parent);
    return bind(parent);
  }

  public static ItemTextBannerLayoutChildBinding bind(View rootView) {
    // Looks up each required child view; on a miss, reports the missing ID.
    int id;
    missingId: {
      id = R.id.marquee_text_1;
      MarqueeTextView marqueeText1 = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (marqueeText1 == null) {
        break missingId;
      }

      // Reusing id means the thrown message names whichever lookup failed first; if marquee_text_1
      // is absent, marquee_text_2 is never checked.
      id = R.id.marquee_text_2;
      MarqueeTextView marqueeText2 = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (marqueeText2 == null) {
        break missingId;
      }

      return new ItemTextBannerLayoutChildBinding(rootView, marqueeText1, marqueeText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
