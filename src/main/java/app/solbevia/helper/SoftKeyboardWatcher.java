/*
 * Infers soft keyboard show and hide from changes in the window's visible height, using global
 * layout events on the activity's content view. The first measured height becomes the baseline.
 * Later heights below it count as the keyboard showing, and a return to the baseline or above
 * counts as hidden. release detaches the layout listener and drops the callback.
 */
package app.solbevia.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    private View contentView;
    private int baseHeight;
    private int lastHeight;
    private OnSoftKeyBoardListener listener;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboardState();
        }
    };

    public SoftKeyboardWatcher(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Watches the first child of the content frame, so the activity must have set its content
        // view before this runs.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // Compares the visible window height with the first measured height
    private void checkKeyboardState() {
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int currentHeight = visibleFrame.height();
        // A lastHeight of 0 means nothing has been measured yet, so the first layout only records
        // the baseline and reports nothing.
        if (lastHeight == 0) {
            lastHeight = currentHeight;
            baseHeight = currentHeight;
            return;
        }

        // Unchanged heights are ignored, so repeated layouts don't repeat callbacks.
        if (lastHeight != currentHeight) {
            lastHeight = currentHeight;

            boolean isShowing = currentHeight < baseHeight;
            if (isShowing) {
                // For example, a baseline of 1800 and a current height of 1100 report a keyboard
                // height of 700.
                int diff = Math.abs(currentHeight - baseHeight);
                if (listener != null) {
                    listener.onSoftKeyBoardShow(diff);
                }
            } else {
                if (listener != null) {
                    listener.onSoftKeyBoardHide();
                }
            }
        }
    }

    public void setListener(OnSoftKeyBoardListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (contentView != null && layoutListener != null) {
            if (Build.VERSION.SDK_INT < 16) {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        if(listener!=null){
            listener=null;
        }
    }

    public interface OnSoftKeyBoardListener {

        void onSoftKeyBoardShow(int height);

        void onSoftKeyBoardHide();
    }
}
