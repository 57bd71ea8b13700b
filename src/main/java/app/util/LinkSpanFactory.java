/*
 * Builds a SpannableString whose range [startIndex, endIndex) is coloured and clickable without
 * underline; a click puts the same spannable back into the given TextView and shows a toast.
 * Indices outside the text make setSpan throw.
 */
package app.util;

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

public class LinkSpanFactory {
    public static SpannableString createLinkSpan(int startIndex, int endIndex, String text, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(PaperApp.appContext.getResources().getColor(R.color.FF00A5EB));
        // INCLUSIVE_EXCLUSIVE: text inserted at startIndex joins the span, and text inserted at
        // endIndex does not.
        spannable.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after super, so the underline set by the default link style is switched
                // off.
                ds.setUnderlineText(false);//设置无下划线
            }

            @Override
            public void onClick(View widget) {
                textView.setText(spannable);
                ToastUtils.showShort("查看用户协议");
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
