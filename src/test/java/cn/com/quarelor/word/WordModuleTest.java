package cn.com.quarelor.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import cn.com.quarelor.word.widget.WaterMarkWidget;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The word module's jobs: the watermark over the office screens, drawing and saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordModuleTest {

    /** JL2: the mark is the user's name and the minute, Base64-coded, tiled over the view. */
    @Test
    public void watermarkTilesTheCodedNameOverTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterMarkWidget mark = new WaterMarkWidget(activity, null);
        mark.setMark("alice", true);

        Field value = WaterMarkWidget.class.getDeclaredField("value");
        value.setAccessible(true);
        String decoded = new String(Base64.decode((String) value.get(mark), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("alice*" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()), decoded);

        mark.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        mark.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        mark.draw(new Canvas(bitmap));
        int marked = 0;
        for (int y = 0; y < 400; y += 2) {
            for (int x = 0; x < 400; x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    marked++;
                }
            }
        }
        assertTrue("rows of text cover the view", marked > 500);
    }
}
