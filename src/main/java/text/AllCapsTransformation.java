package text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

/**
 * Transforms the text of a TextView to ALL CAPS using the locale of the given context's configuration.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AllCapsTransformation implements TransformationMethod {

  /**
   * Captured once at construction, so a later locale change in the configuration is not picked up
   * by this instance.
   */
  private Locale locale;

  public AllCapsTransformation(Context context) {
    locale = context.getResources().getConfiguration().locale;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    // Null stays null. toString drops any spans, so styled text comes back plain.
    return source != null
        ? source.toString().toUpperCase(locale)
        : null;
  }

  @Override
  public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
      Rect previouslyFocusedRect) {

  }
}
