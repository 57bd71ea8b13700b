/*
 * An EditText that treats mention spans as whole units. When a single character is deleted at the
 * end of a MentionSpan whose text no longer ends the field, onTextChanged removes the rest of that
 * span's text and passes the mention text to the DeleteCallBack set through setDeleteCallBack.
 * getUserIdString reads the same spans to build a comma-separated list of user ids, counting only
 * mentions whose covered text is still intact.
 */
package cn.daltefen.solbevia.ui.activity.inputQuestion.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AtDeleteEditText extends AppCompatEditText {

    private DeleteCallBack deleteCallBack;

    public AtDeleteEditText(Context context) {
        super(context);
    }

    public AtDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDeleteCallBack(DeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public String getUserIdString() {
        MentionSpan[] spans = getText().getSpans(0, getText().length(), MentionSpan.class);
        StringBuilder idString = new StringBuilder();
        for (MentionSpan mentionSpan : spans) {
            // A span whose covered text was edited, so that it no longer equals its mention text,
            // is skipped and contributes no id.
            if (getText().toString().substring(getText().getSpanStart(mentionSpan),
                    getText().getSpanEnd(mentionSpan)).equals(mentionSpan.getMentionText())) {
                idString.append(mentionSpan.getUserId()).append(",");
            }
        }
        // Removes the trailing comma left by the loop: ids 12 and 34 give "12,34", and with no
        // intact mention the result is an empty string.
        if (!TextUtils.isEmpty(idString.toString())) {
            idString.deleteCharAt(idString.length() - 1);
        }
        return idString.toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Only a one-character deletion (lengthBefore 1, lengthAfter 0) is handled. The whole-span
        // delete below re-enters this method with lengthBefore equal to the removed length.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //删除
        if (lengthBefore == 1 && lengthAfter == 0) {
            //取出被编辑到字符串所在的区间所有标记
            Editable editable = getText();
            int len = getText().length();
            //找到所有被标记的区域
            MentionSpan[] mentionSpans = editable.getSpans(0, len, MentionSpan.class);
            for (MentionSpan span : mentionSpans) {
                //被操作区域的后一位
                int location = getText().getSpanEnd(span);
                //如果删除的位置是标记到地址
                if (location == start && !text.toString().endsWith(span.getMentionText())) {
                    //移除字符串
                    getText().delete(getText().getSpanStart(span), getText().getSpanEnd(span));
                    //通知删除回调
                    if (deleteCallBack != null) {
                        deleteCallBack.onDeleted(span.mentionText);
                    }
                    // Stops after the first matching span, so one keystroke removes at most one
                    // mention.
                    break;
                }
            }
        }

    }

    private class MentionSpan extends MetricAffectingSpan {
        private String mentionText;
        private long userId;

        public String getMentionText() {
            return mentionText;
        }

        public long getUserId() {
            return userId;
        }

        @Override
        public void updateMeasureState(TextPaint p) {

        }

        @Override
        public void updateDrawState(TextPaint tp) {

        }
    }

    public interface DeleteCallBack {
        void onDeleted(String name);
    }
}
