/*
 * Builds a SpannableString in which the characters from start to end are coloured and clickable,
 * for agreement text shown in a TextView.
 */
package app.solbevia.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;

import com.blankj.utilcode.util.ToastUtils;

public class AgreementSpanHelper {
   public AgreementSpanHelper() {
   }

   public static SpannableString createAgreementSpan(int start, int end, String text, TextView textView) {
      SpannableString spannableString = new SpannableString(text);
      // Both spans cover the same half-open range, so start 2 and end 6 styles characters 2 to 5
      // of text.
      spannableString.setSpan(
         new ForegroundColorSpan(PaperApp.appContext.getResources().getColor(R.color.FF00A5EB)),
         start,
         end,
         Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      );
      spannableString.setSpan(new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            textView.setText(spannableString);
            ToastUtils.showShort("查看用户协议");
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the colour from the first span but removes the default link underline.
            ds.setUnderlineText(false);
         }
      }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      return spannableString;
   }
}
