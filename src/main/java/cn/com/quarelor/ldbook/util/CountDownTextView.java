/*
 * Provides a label that, once started, disables itself and shows the seconds left through the
 * code_countdown string. When the time is up, or when the view leaves the window, it restores its
 * earlier text and enables itself again.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.quarelor.spbook.R;

/**
 * A "get code" label that, once started, counts the seconds down and stays disabled until the
 * time is up, then shows its first text again.
 */
public class CountDownTextView extends AppCompatTextView {
    private long countDownMillis = 60000;
    private CharSequence idleText;
    private CountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownMillis(long millis) {
        countDownMillis = millis;
    }

    public void start() {
        // A second start while counting is ignored, so the saved idle text is never replaced by
        // countdown text.
        if (timer != null) {
            return;
        }
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The count rounds up, so with 59001 ms left the label shows (59001 + 999) / 1000
                // = 60, and with 1 ms left it still shows 1.
                setText(getContext().getString(R.string.code_countdown, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Clearing the timer lets start run again.
                timer = null;
                setText(idleText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further ticks on a detached view and leaves the label ready for reuse.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(idleText);
            setEnabled(true);
        }
    }
}
