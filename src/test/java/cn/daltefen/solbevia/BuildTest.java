/*
 * Checks under Robolectric that the app's string resources load. One test reads the app name; the
 * other walks every R.string field by reflection and collects each one whose text equals its own
 * field name, either as written or with underscores turned to spaces.
 */
package cn.daltefen.solbevia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesAreLoaded() {
        assertEquals("Solbevia", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** A screen never shows a string's resource name (as "lqbz" or "groups zz") in place of its text. */
    @Test
    public void noStringReadsAsItsOwnName() throws IllegalAccessException {
        Context app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        for (Field field : R.string.class.getFields()) {
            // getInt(null) reads the static resource id; trimming both sides lets a name such as
            // "_x" match the text "x".
            String text = app.getString(field.getInt(null)).trim();
            if (text.equals(field.getName()) || text.equals(field.getName().replace('_', ' ').trim())) {
                names.add(field.getName());
            }
        }
        // Comparing against an empty list makes a failure print all the offending names at once.
        assertEquals(Collections.emptyList(), names);
    }
}
