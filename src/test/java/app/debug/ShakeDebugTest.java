/*
 * Sets up an AppCompat activity with a two-level fragment tree and a fake accelerometer, enables
 * ShakeDebugHelper's trigger, and feeds it one resting reading and one shaking reading through the
 * shadow sensor manager. It then walks the latest dialog's views. find locates the
 * DebugHierarchyViewContainer, and texts collects every TextView label inside it depth-first,
 * which gives one row per fragment, parent before child.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Robolectric starts a plain Application instead of the manifest's one, so only what this test
 * builds is in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeDebugTest {

    /** Holding the phone still shows nothing; a shake opens the dialog of the screen's fragment tree. */
    @Test
    public void shakeShowsTheFragmentTree() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment outer = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, outer).commitNow();
        // The ListFragment goes into the outer fragment's child manager, tagged and without a
        // container, so the tree has a nested level. commitNow makes both fragments exist before
        // any reading arrives.
        outer.getChildFragmentManager().beginTransaction().add(new ListFragment(), "inner").commitNow();
        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        new ShakeDebugHelper(activity).enableTrigger(1);
        // A reading of gravity alone, (0, 0, 9.8), stands for the phone held still and must open
        // no dialog.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
        assertNull(ShadowDialog.getLatestDialog());
        // Adding 15 on x gives a magnitude of about 17.9 (sqrt(15² + 9.8²)), well above gravity.
        // Idling the main looper lets the dialog show if its opening is posted there.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {15f, 0f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> rows = new ArrayList<>();
        texts(find(dialog.getWindow().getDecorView()), rows);
        // The rows come in tree order, outer before inner, one per fragment.
        assertEquals(List.of("Fragment *", "ListFragment *"), rows);
    }

    private static View find(View view) {
        // Returns the first container met in a depth-first search, or null when there is none. In
        // that case texts adds nothing and the row assertion fails.
        if (view instanceof DebugHierarchyViewContainer) return view;
        // The instanceof check in the loop condition ends the loop at once for leaf views, so they
        // need no separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
