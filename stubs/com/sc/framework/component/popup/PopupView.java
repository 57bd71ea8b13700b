// Stand-in for the private framework's PopupView (com.sc.framework.component.popup), which no registry serves:
// a bubble above a view with one button per item of a menu resource; tapping one tells the listener its view
// and index.
package com.sc.framework.component.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupView {
    public interface OnPopupItemClickListener {
        void onPopupItemClick(View itemView, int index);
    }

    private final PopupWindow window;
    private final LinearLayout content;
    private OnPopupItemClickListener listener;

    public PopupView(Context context, int menuRes, Menu menu) {
        new MenuInflater(context).inflate(menuRes, menu);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(padding / 2f);
        content.setBackground(background);
        for (int i = 0; i < menu.size(); i++) {
            TextView item = new TextView(context);
            item.setText(menu.getItem(i).getTitle());
            item.setTextColor(0xFFFFFFFF);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            final int index = i;
            item.setOnClickListener(v -> {
                if (listener != null) listener.onPopupItemClick(v, index);
            });
            content.addView(item);
        }
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the bubble centred above {@code anchor}. */
    public void show(View anchor) {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -anchor.getHeight() - content.getMeasuredHeight();
        window.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
