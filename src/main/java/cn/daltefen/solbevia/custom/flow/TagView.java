/*
 * A FrameLayout that keeps a checked flag and adds state_checked to its drawable state while set,
 * so state-list drawables on this view follow it; getTagView returns the first child.
 */
package cn.daltefen.solbevia.custom.flow;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 标签
 */
public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();//此方法会重新调用onCreateDrawableState() 方法来更新具有selector
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
