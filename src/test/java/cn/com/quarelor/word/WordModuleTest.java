package cn.com.quarelor.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import android.graphics.PointF;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.ShapeCache;
import cn.com.quarelor.word.util.TrueZipUtil;
import cn.com.quarelor.word.widget.WaterMarkWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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

    private static SuperLine line(float... xy) {
        List<LinePointF> points = new ArrayList<LinePointF>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new LinePointF(xy[i], xy[i + 1], 3f));
        }
        return new SuperLine(points, Color.RED, 3f, false, 1f);
    }

    /** Undo takes the last shape back, redo returns it, and a new shape ends what could be redone. */
    @Test
    public void shapeHistoryUndoesRedoesAndForgetsRedoOnNewShape() {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        ShapesHistory history = new ShapesHistory();
        Shape first = line(10, 10, 50, 50);
        Shape second = line(60, 60, 90, 90);
        history.addShape(first);
        history.addShape(second);

        history.unDo();
        assertEquals(Arrays.asList(first), history.getShapes());
        history.reDo();
        assertEquals(Arrays.asList(first, second), history.getShapes());

        history.unDo();
        history.addShape(line(1, 1, 2, 2));
        assertTrue(history.redoIsEmpty());
        assertEquals(2, history.getShapes().size());
    }

    /** JL5: the page's handwriting is packed into a .true zip and read back from it. */
    @Test
    public void handwritingSurvivesTrueZipPackAndUnpack() throws Exception {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        MyApplication.setPointF(new PointF(1024, 1448));
        FileObjectWordLib file = new FileObjectWordLib();
        file.setFolderId("doc42");
        file.setFileTitle("draft");
        file.setPages(new ArrayList<FileObjectWordLib.ContentPage>(Arrays.asList(new FileObjectWordLib.ContentPage("0.true"))));
        ToolBox.getInstance().setFileObject(file);
        ShapeCache cache = new ShapeCache();
        ShapesHistory page = new ShapesHistory();
        page.addShape(line(100, 100, 200, 150, 300, 400));
        cache.put(0, page);
        ToolBox.getInstance().setShapeCache("key", cache);

        File packed = new File(TrueZipUtil.zipTrueFile("key"));
        assertTrue(packed.getName().endsWith(".true"));

        File opened = TrueZipUtil.unZipTrueFile(packed, "doc42");
        TrueZipUtil.readContentFile(opened);
        assertEquals("0.true", file.getPages().get(0).getFilename());
        ShapesHistory read = TrueZipUtil.readPageFile(0, opened.getAbsolutePath());
        assertEquals(1, read.getShapes().size());
        List<LinePointF> points = ((SuperLine) read.getShapes().get(0)).getPoints();
        assertEquals(3, points.size());
        assertEquals(300f, points.get(2).x, 0.5f);
        assertEquals(400f, points.get(2).y, 0.5f);
    }
}
