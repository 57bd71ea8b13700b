/*
 * Detects the soft keyboard by watching the visible window height on every global layout of the
 * first child of the activity's content frame. The first measured height becomes a fixed baseline.
 * A later smaller height reports a show with the difference as the keyboard height, and a change
 * back to or above the baseline reports a hide. release detaches the layout listener and drops the
 * callback.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
    private View contentView;
    private int baseHeight;
    private int previousHeight;
    private SoftKeyboardListener listener;

    // 构造函数，注册全局布局监听器
    public SoftKeyboardWatcher(Activity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        contentView = rootView.getChildAt(0);
        // layoutListener is declared below, but field initializers run before the constructor
        // body, so it is already set here.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // 全局布局监听器
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboardState();
        }
    };

    // 检查键盘状态
    private void checkKeyboardState() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int currentHeight = rect.height();

        // 初始化基础高度
        if (previousHeight == 0) {
            previousHeight = currentHeight;
            baseHeight = currentHeight;
            return;
        }

        // 如果高度没有变化则返回
        if (previousHeight == currentHeight) {
            return;
        }

        previousHeight = currentHeight;

        // 判断键盘是否弹出
        boolean keyboardOpen = currentHeight < baseHeight;

        // 计算键盘高度
        int keyboardHeight = Math.abs(currentHeight - baseHeight);

        // 触发监听回调
        if (keyboardOpen) {
            if (listener != null) {
                listener.onSoftKeyBoardShow(keyboardHeight);
            }
        } else {
            if (listener != null) {
                listener.onSoftKeyBoardHide();
            }
        }
    }

    // 设置监听器
    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    // 释放资源
    public void release() {
        if (contentView != null && layoutListener != null) {
            // Below API 16 only the deprecated removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // noinspection deprecation
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }

        if (listener != null) {
            listener = null;
        }
    }

    // 键盘状态监听回调接口
    public interface SoftKeyboardListener {
        void onSoftKeyBoardShow(int height);
        void onSoftKeyBoardHide();
    }
}
