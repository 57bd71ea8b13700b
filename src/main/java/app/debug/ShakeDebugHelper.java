/*
 * Shows a dialog with the activity's fragment tree, opened either by shaking the device (trigger
 * mode 1) or by tapping a draggable floating button (trigger mode 2). enableTrigger registers this
 * object as an accelerometer listener, and onSensorChanged opens the dialog once any axis reaches
 * 12. collectActivityNodes walks the support FragmentManager through addFragmentNode and
 * buildChildNodes, which call each other recursively to build FragmentNode lists for
 * DebugHierarchyViewContainer. The dialog field keeps a second dialog from stacking on one already
 * showing. stopSensing undoes the mode 1 registration and should be called when the activity stops
 * using this helper.
 */
package app.debug;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.R;
import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

public class ShakeDebugHelper implements SensorEventListener {
    private final FragmentActivity activity;
    private SensorManager sensorManager;
    private AlertDialog dialog;

    public ShakeDebugHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only mode 1 does anything here; any other value leaves the sensor unregistered and
     * sensorManager null.
     */
    public void enableTrigger(int triggerMode) {
        switch (triggerMode) {
            case 1:
                sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                break;
        }
    }

    /**
     * 停止传感器监听。
     */
    public void stopSensing() {
        // sensorManager is set only by mode 1 of enableTrigger, so without that call this is a
        // no-op.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * 显示浮动调试按钮，支持拖动。
     */
    public void attachDebugButton(int triggerMode) {
        // Only mode 2 adds the button, and only when the content view is a FrameLayout; otherwise
        // nothing is added.
        switch (triggerMode) {
            case 2:
                View content = activity.findViewById(android.R.id.content);
                if (content instanceof FrameLayout) {
                    FrameLayout decorView = (FrameLayout) content;
                    ImageView debugButton = new ImageView(activity);
                    debugButton.setImageResource(R.drawable.fragmentation_ic_stack);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = GravityCompat.END;
                    // 18dp in pixels; at density 2.0 this is 36px, giving a 252px top margin, a
                    // 36px right margin and a 9px touch slop.
                    int margin18dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            18, activity.getResources().getDisplayMetrics());
                    lp.topMargin = margin18dp * 7;
                    lp.rightMargin = margin18dp;
                    debugButton.setLayoutParams(lp);
                    decorView.addView(debugButton);
                    // Integer division gives the slop as a quarter of the margin in pixels, so
                    // small drags below it still count as taps.
                    debugButton.setOnTouchListener(new DragTouchListener(debugButton, margin18dp / 4));
                    // DragTouchListener consumes every event it handles, so this click runs only
                    // through its performClick call on a tap.
                    debugButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHierarchyDialog();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 显示层级结构对话框。
     */
    public void showHierarchyDialog() {
        // Shake events keep arriving while the phone moves; this guard stops each one from opening
        // another dialog.
        if (dialog != null && dialog.isShowing()) return;

        DebugHierarchyViewContainer container = new DebugHierarchyViewContainer(activity);
        // collectActivityNodes returns null when the activity has no fragments, and that null is
        // passed to the container as is.
        container.bindFragmentRecords(collectActivityNodes());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dialog = new AlertDialog.Builder(activity)
                .setView(container)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .create();
        dialog.show();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Accelerometer values are in m/s² and include gravity, so a resting phone (about 9.8
            // on one axis) stays below 12; for values (0.3, 9.8, 13.1) the z axis reaches 12 and
            // the dialog opens.
            if (Math.abs(values[0]) < 12 && Math.abs(values[1]) < 12 && Math.abs(values[2]) < 12) {
                return;
            }
            showHierarchyDialog();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns null, not an empty list, when the manager holds no fragments.
     */
    private List<FragmentNode> collectActivityNodes() {
        List<FragmentNode> nodes = new ArrayList<>();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() < 1) return null;
        for (Fragment f : fragments) {
            addFragmentNode(nodes, f);
        }
        return nodes;
    }

    /**
     * A name gets the " *" mark when no back-stack entry of its manager carries the fragment's
     * full class name, including when the back stack is empty. With entries named A, B, C and
     * class B the loop breaks at index 1 with no mark; with class D it reaches index 2 and marks
     * it. The mark compares the full class name while the node shows the simple name.
     */
    private void addFragmentNode(List<FragmentNode> nodes, Fragment fragment) {
        if (fragment == null) return;
        int stackCount = fragment.getFragmentManager().getBackStackEntryCount();
        CharSequence name = fragment.getClass().getSimpleName();
        if (stackCount == 0) {
            name = withStackMark(name);
        } else {
            for (int i = 0; i < stackCount; i++) {
                String entryName = fragment.getFragmentManager().getBackStackEntryAt(i).getName();
                if (fragment.getClass().getName().equals(entryName)) break;
                if (i == stackCount - 1) name = withStackMark(name);
            }
        }
        List<FragmentNode> childNodes = buildChildNodes(fragment);
        nodes.add(new FragmentNode(name, childNodes));
    }

    private CharSequence withStackMark(CharSequence name) {
        return name + " *";
    }

    /**
     * Children are added from last to first in getFragments order; null is returned when there are
     * none, so a leaf node's children field is null.
     */
    private List<FragmentNode> buildChildNodes(Fragment fragment) {
        List<FragmentNode> children = new ArrayList<>();
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() < 1) return null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            addFragmentNode(children, fragments.get(i));
        }
        return children;
    }

    /**
     * 拖拽手势监听器：拖动时移动视图，轻触时触发点击。
     */
    private class DragTouchListener implements View.OnTouchListener {
        /**
         * moved is true while the gesture still counts as a tap; once the finger passes the slop
         * it turns false and every later move drags the view.
         */
        private final View view;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private boolean moved;
        /**
         * Offsets keep the same point of the view under the finger: view x 500 touched at raw x
         * 520 gives -20, so a finger at 600 puts the view at 580.
         */
        private float offsetX;
        private float offsetY;

        DragTouchListener(View view, int touchSlop) {
            this.view = view;
            this.offsetY = 0f;
            this.downRawY = 0f;
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = true;
                    downRawX = rawX;
                    downRawY = rawY;
                    offsetX = view.getX() - event.getRawX();
                    offsetY = view.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The !moved test keeps dragging after the slop has been passed once, even if
                    // the finger comes back near its start.
                    if (Math.abs(rawX - downRawX) >= touchSlop || Math.abs(rawY - downRawY) >= touchSlop || !moved) {
                        moved = false;
                        view.setX(event.getRawX() + offsetX);
                        view.setY(event.getRawY() + offsetY);
                        break;
                    }
                    moved = true;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up event whose gesture never passed the slop; only the x
                    // distance is compared here.
                    if (rawX - downRawX < touchSlop && moved) {
                        view.performClick();
                        return true;
                    }
                    break;
                default:
                    // Actions not listed, such as extra pointers, are left unconsumed.
                    return false;
            }
            // Consuming the event stops the view's own click handling, so clicks happen only
            // through performClick above.
            return true;
        }
    }
}
