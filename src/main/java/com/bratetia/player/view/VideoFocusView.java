package com.bratetia.player.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetia.player.util.PPVideoUtils;

/**
 * Put into a view that covers the screen's videos (a dialog): while it is shown the videos of the
 * screen below lose focus, and get it back when it goes.
 */
public class VideoFocusView extends View {
    private final Activity mActivity;

    public VideoFocusView(Context context, Activity activity) {
        super(context);
        mActivity = activity;
        setVisibility(GONE);
    }

    public void bind(View root) {
        if (root instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) root).addView(this, new ViewGroup.LayoutParams(0, 0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyActivity(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notifyActivity(true);
    }

    private void notifyActivity(boolean hasFocus) {
        if (mActivity.getWindow() != null) {
            PPVideoUtils.notifyVideoFocusChanged((ViewGroup) mActivity.getWindow().getDecorView(), hasFocus, true);
        }
    }
}
