/*
 * Tests the word module under Robolectric with native graphics, so drawing reaches real bitmaps
 * whose pixels can be inspected. Shapes built by line() are kept per page in ShapesHistory,
 * collected in a ShapeCache, and registered with the ToolBox singleton under a key. TrueZipUtil
 * then packs and unpacks them using the file object that ToolBox also holds. The screen tests open
 * DrawActivity through drawScreen, feed it touches with stroke, and read the handwriting back from
 * the ToolBox cache under the activity's hash id, with page indexes as string keys.
 * MyApplication.init, and setPointF where pages are saved or parsed, comes first in tests that
 * need it.
 */
package cn.com.quarelor.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.oa.write.activity.DrawActivity;
import cn.com.quarelor.word.view.MuPDFReaderView;
import cn.com.quarelor.word.adapter.MuPDFPageAdapter;
import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.util.CWordLib;
import com.artifex.mupdfdemo.MuPDFCore;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.StampShape;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.ShapeCache;
import cn.com.quarelor.word.util.TrueZipUtil;
import cn.com.quarelor.word.widget.WaterMarkWidget;
import cn.daltefen.solbevia.ui.base.Screens;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The word module's jobs: the watermark over the office screens, drawing and saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordModuleTest {

    /** The mark is the user's name and the minute, Base64-coded, tiled over the view. */
    @Test
    public void watermarkTilesTheCodedNameOverTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterMarkWidget mark = new WaterMarkWidget(activity, null);
        mark.setMark("alice", true);

        // The coded mark is read from the private field by reflection and then Base64-decoded.
        Field value = WaterMarkWidget.class.getDeclaredField("value");
        value.setAccessible(true);
        String decoded = new String(Base64.decode((String) value.get(mark), Base64.DEFAULT), StandardCharsets.UTF_8);
        // The expected minute is formatted from the clock at the moment of the assert, in the same
        // yyyyMMddHHmm pattern as the mark.
        assertEquals("alice*" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()), decoded);

        mark.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        mark.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        mark.draw(new Canvas(bitmap));
        int marked = 0;
        // Every second pixel in each direction is sampled, which gives 200 x 200 = 40000 samples.
        // More than 500 non-transparent samples counts as the view being covered.
        for (int y = 0; y < 400; y += 2) {
            for (int x = 0; x < 400; x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    marked++;
                }
            }
        }
        assertTrue("rows of text cover the view", marked > 500);
    }

    /**
     * Each pair of floats becomes one LinePointF, with 3f as its third argument. For example,
     * line(10, 10, 50, 50) gives two points. The result is a red SuperLine of width 3.
     */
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

        // Undo removes only the last added shape and keeps it for redo.
        history.unDo();
        assertEquals(Arrays.asList(first), history.getShapes());
        history.reDo();
        assertEquals(Arrays.asList(first, second), history.getShapes());

        history.unDo();
        // After undoing the second shape, adding a new one clears the redo list. The page then
        // holds the first shape and the new one, so its size is 2, not 3.
        history.addShape(line(1, 1, 2, 2));
        assertTrue(history.redoIsEmpty());
        assertEquals(2, history.getShapes().size());
    }

    /** The page's handwriting is packed into a .true zip and read back from it. */
    @Test
    public void handwritingSurvivesTrueZipPackAndUnpack() throws Exception {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        // The page size set here, 1024 x 1448, is the same as the width and height in the saved
        // page JSON used further down.
        MyApplication.setPointF(new PointF(1024, 1448));
        FileObjectWordLib file = new FileObjectWordLib();
        file.setFolderId("doc42");
        file.setFileTitle("draft");
        file.setPages(new ArrayList<FileObjectWordLib.ContentPage>(Arrays.asList(new FileObjectWordLib.ContentPage("0.true"))));
        // The file object has to be in ToolBox before packing. readContentFile later fills in the
        // pages of this same object, which is what the page name assert reads.
        ToolBox.getInstance().setFileObject(file);
        ShapeCache cache = new ShapeCache();
        ShapesHistory page = new ShapesHistory();
        page.addShape(line(100, 100, 200, 150, 300, 400));
        cache.put(0, page);
        ToolBox.getInstance().setShapeCache("key", cache);

        // zipTrueFile takes the shape cache key and returns the path of the packed .true file.
        File packed = new File(TrueZipUtil.zipTrueFile("key"));
        assertTrue(packed.getName().endsWith(".true"));

        // The file is unpacked into a folder under the document id. readContentFile then has to
        // run before readPageFile, to load the page list the page read depends on.
        File opened = TrueZipUtil.unZipTrueFile(packed, "doc42");
        TrueZipUtil.readContentFile(opened);
        assertEquals("0.true", file.getPages().get(0).getFilename());
        ShapesHistory read = TrueZipUtil.readPageFile(0, opened.getAbsolutePath());
        assertEquals(1, read.getShapes().size());
        List<LinePointF> points = ((SuperLine) read.getShapes().get(0)).getPoints();
        assertEquals(3, points.size());
        // The third point is compared with a tolerance of half a pixel, since the saved
        // coordinates come back as floats.
        assertEquals(300f, points.get(2).x, 0.5f);
        assertEquals(400f, points.get(2).y, 0.5f);
    }

    /** A new document (no contents yet) is packed with its handwriting, its page named as it is saved. */
    @Test
    public void newDocumentIsPackedIntoATrueZip() throws Exception {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        MyApplication.setPointF(new PointF(1024, 1448));
        FileObjectWordLib file = new FileObjectWordLib();
        file.setFolderId("doc43");
        ToolBox.getInstance().setFileObject(file);
        // Reading contents from a directory without a saved document leaves the new document with
        // no pages yet, as when it is first created.
        TrueZipUtil.readContentFile(RuntimeEnvironment.getApplication().getCacheDir());
        ShapeCache cache = new ShapeCache();
        ShapesHistory page = new ShapesHistory();
        page.addShape(line(100, 100, 200, 150));
        cache.put(0, page);
        ToolBox.getInstance().setShapeCache("new", cache);

        File opened = TrueZipUtil.unZipTrueFile(new File(TrueZipUtil.zipTrueFile("new")), "doc43");
        TrueZipUtil.readContentFile(opened);
        assertEquals(1, TrueZipUtil.readPageFile(0, opened.getAbsolutePath()).getShapes().size());
    }

    /** A picture on the page is still in the .true zip when the document is packed a second time. */
    @Test
    public void pictureSurvivesASecondTrueZipPack() throws Exception {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        MyApplication.setPointF(new PointF(1024, 1448));
        FileObjectWordLib file = new FileObjectWordLib();
        file.setFolderId("doc44");
        file.setPages(new ArrayList<FileObjectWordLib.ContentPage>(Arrays.asList(new FileObjectWordLib.ContentPage("0.true"))));
        ToolBox.getInstance().setFileObject(file);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MoveImage image = new MoveImage();
        image.initImage(50, 60, picture, png.getAbsolutePath());
        ShapeCache cache = new ShapeCache();
        ShapesHistory page = new ShapesHistory();
        page.addShape(image);
        cache.put(0, page);
        ToolBox.getInstance().setShapeCache("pictures", cache);

        // The result of the first pack is discarded. The second pack, made after the first, is the
        // one that is unpacked and must still hold the picture.
        TrueZipUtil.zipTrueFile("pictures");
        File opened = TrueZipUtil.unZipTrueFile(new File(TrueZipUtil.zipTrueFile("pictures")), "doc44");
        TrueZipUtil.readContentFile(opened);
        assertEquals(1, TrueZipUtil.readPageFile(0, opened.getAbsolutePath()).getImageShapes().size());
    }

    /**
     * Sends a DOWN event, then ten MOVE events at even steps along a straight line, 16 ms apart,
     * then an UP at 200 ms. It then idles the main looper so that posted work has run. For
     * example, 40,60 to 200,220 moves 16 px in each axis per step.
     */
    private static void stroke(ViewGroup view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10, y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The draw screen as the chat opens it (the office module's application set up as the app does at start). */
    private static DrawActivity drawScreen(File png) throws Exception {
        // MyApp's static app field is cleared first, so setInstance takes this test's application.
        Field app = MyApp.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        MyApp.setInstance((MultiDexApplication) RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        // bound services as on a device: they name their component, and unbinding is no disconnect (the push SDK
        // of an earlier test's app still binds, and unbinds again in onServiceDisconnected)
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "BoundService"), null);
        // Unbinding no longer calls onServiceDisconnected, so a binder that unbinds again from
        // that callback does not loop.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        FileObjectWordLib file = new FileObjectWordLib();
        file.setMode(3);
        file.setTempFile("draw");
        file.setFileTitle("画图");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class)
                .putExtra("fileobj", file).putExtra("img", png.getPath());
        // The intent carries the file object and the PNG path. The result at the end must return
        // that same path.
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        // Two seconds of looper time let the activity's delayed start-up work run before the test
        // touches the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * From the chat's draw button: pick the pen's colour and width in its dialog, draw, undo, redo,
     * finish, and the PNG goes back.
     */
    @Test
    @Config(application = MultiDexApplication.class)
    public void drawScreenDrawsUndoesRedoesAndReturnsThePng() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draw.png");
        DrawActivity activity = drawScreen(png);
        // The reader view is the first child of the canvas container.
        MuPDFReaderView reader = (MuPDFReaderView) ((ViewGroup) activity.findViewById(cn.com.quarelor.spbook.R.id.canvas)).getChildAt(0);

        activity.findViewById(cn.com.quarelor.spbook.R.id.button1).performClick(); // the pen is on: its settings
        // The main looper is idled after the dialog opens, so its list has laid out its swatch
        // items before they are read.
        Dialog pen = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup swatches = pen.findViewById(android.R.id.list);
        View blue = swatches.getChildAt(2).findViewById(cn.com.quarelor.spbook.R.id.brush);
        Screens.tap(blue);
        // the 40dp square shows whole with its tick, whose lowest point is on the square's bottom edge
        Bitmap shown = Bitmap.createBitmap(swatches.getWidth(), swatches.getHeight(), Bitmap.Config.ARGB_8888);
        swatches.draw(new Canvas(shown));
        // The sample point is two thirds of the way across the drawn square and 2 px above its
        // bottom edge, with the square taken as four fifths of the brush view's width. The
        // position is given in the list's coordinates: the item's left plus the brush view's left.
        int side = blue.getWidth() * 4 / 5;
        int tick = shown.getPixel(swatches.getChildAt(2).getLeft() + blue.getLeft() + side * 2 / 3, blue.getTop() + side - 2);
        assertTrue("the tick shows", Color.red(tick) > 200 && Color.blue(tick) > 200);
        ViewGroup width = pen.findViewById(cn.com.quarelor.spbook.R.id.paint);
        ((android.widget.SeekBar) width.findViewById(cn.com.quarelor.spbook.R.id.brush)).setProgress(11); // 12
        // button1 of the pen dialog applies the chosen colour and width before the stroke is
        // drawn.
        pen.findViewById(cn.com.quarelor.spbook.R.id.button1).performClick();

        stroke(reader, 40, 60, 200, 220);
        // The activity's handwriting is kept under its hash id, and page 0 is stored under the key
        // "0".
        ShapesHistory page = ToolBox.getInstance().getShapeCache(activity.getHashId()).findAll().get("0");
        assertEquals(1, page.getShapes().size());
        // Undo and redo change this same ShapesHistory instance, so the page read once above
        // reflects both.
        activity.findViewById(cn.com.quarelor.spbook.R.id.undo).performClick();
        assertEquals(0, page.getShapes().size());
        activity.findViewById(cn.com.quarelor.spbook.R.id.redo).performClick();
        assertEquals(1, page.getShapes().size());

        activity.findViewById(cn.com.quarelor.spbook.R.id.finish).performClick();
        // Finish opens a confirmation dialog, and its button1 confirms, which writes the PNG and
        // sets the result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.com.quarelor.spbook.R.id.button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(png.getPath(), result.getData().toString());
        // drawFlag marks that something was drawn, along with the path returned as the result
        // data.
        assertTrue(result.getBooleanExtra("drawFlag", false));
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        android.graphics.Bitmap drawn = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int inked = 0, widest = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            int row = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                int pixel = drawn.getPixel(x, y);
                // A pixel counts as blue ink when it is visible, its red is below 128 and its blue
                // is above 160.
                if (Color.alpha(pixel) > 0 && Color.red(pixel) < 128 && Color.blue(pixel) > 160) {
                    inked++;
                    row++;
                }
            }
            // widest keeps the largest count of ink pixels in any single row, which gives a rough
            // measure of the stroke's thickness.
            widest = Math.max(widest, row);
        }
        assertTrue("the blue pen stroke is in the picture", inked > 0);
        // the 12-wide pen: in this picture (106 x 150) the default 3-wide pen covers 4 pixels of a row
        assertTrue("the stroke is as wide as picked: " + widest, widest >= 7);
    }

    /** A PDF of the given page sizes (points), as a file. */
    private static File pdf(String name, int... sizes) throws Exception {
        // Writes a minimal PDF with a catalog, a pages node whose Count is sizes.length / 2, and
        // one page object per width and height pair, numbered from 3. For example, sizes 595, 842,
        // 842, 595 give Count 2 and page objects 3 and 4. ISO-8859-1 keeps each character as one
        // byte.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Count "
                + sizes.length / 2 + ">>endobj\n");
        for (int i = 0; i < sizes.length; i += 2) {
            pdf.append(3 + i / 2).append(" 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 ").append(sizes[i]).append(' ')
                    .append(sizes[i + 1]).append("]>>endobj\n");
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), pdf.append("trailer<</Root 1 0 R>>\n%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    /**
     * A document and its attachment, joined into one page sequence, are shown by the reader
     * of the office's writing screen; a pen stroke on the attachment's second page is kept as that
     * page's handwriting.
     */
    @Test
    @Config(application = MultiDexApplication.class)
    public void joinedPdfsAreShownAndWrittenOn() throws Exception {
        DrawActivity activity = drawScreen(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pdf.png"));
        SplitePdf pdfs = new SplitePdf();
        pdfs.appendPdf(new MuPDFCore(activity, pdf("main.pdf", 595, 842).getPath()), "正文", "1");
        pdfs.appendPdf(new MuPDFCore(activity, pdf("attachment.pdf", 595, 842, 842, 595).getPath()), "附件", "2");
        // The main document has one page and the attachment has two, so the joined sequence has 3
        // pages. Index 2 is the attachment's second page.
        assertEquals(3, pdfs.countPage());
        assertEquals("附件", pdfs.findCore(2).typeName);

        MuPDFReaderView reader = (MuPDFReaderView) ((ViewGroup) activity.findViewById(cn.com.quarelor.spbook.R.id.canvas)).getChildAt(0);
        List<Integer> shown = new ArrayList<>();
        reader.setPageChangeListener(shown::add);
        reader.setAdapter(new MuPDFPageAdapter(activity, pdfs));
        // The displayed index counts from 0, but the listener's last report is 3 for index 2, so
        // it receives page numbers counted from 1.
        reader.setDisplayedViewIndex(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, reader.getDisplayedViewIndex());
        assertEquals(Integer.valueOf(3), shown.get(shown.size() - 1));

        stroke(reader, 100, 200, 300, 400);
        // The stroke is stored under the joined index "2", not under the attachment's own page
        // number.
        assertEquals(1, ToolBox.getInstance().getShapeCache(activity.getHashId()).findAll().get("2").getShapes().size());
    }

    /** A document's seals are put on their pages as stamps when the reader shows the page. */
    @Test
    @Config(application = MultiDexApplication.class)
    public void sealsOfADocumentAreStampedOnTheirPages() throws Exception {
        DrawActivity activity = drawScreen(new File(RuntimeEnvironment.getApplication().getCacheDir(), "seal.png"));
        Bitmap seal = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        seal.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        seal.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The document puts one version-2 seal on page 1, at 100,100. The seals list gives the
        // image for version 2 as Base64 PNG data, with size "4,4".
        org.json.JSONObject document = new org.json.JSONObject("{\"msg\":{\"seal\":[{\"page\":1,\"datas\":[{\"version\":2,\"x\":100,\"y\":100}]}]},"
                + "\"seals\":[{\"version\":2,\"size\":\"4,4\",\"seal\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}]}");
        SplitePdf pdfs = new SplitePdf();
        pdfs.appendPdf(new MuPDFCore(activity, pdf("sealed.pdf", 595, 842, 595, 842).getPath()), document, "正文", "1");

        MuPDFReaderView reader = (MuPDFReaderView) ((ViewGroup) activity.findViewById(cn.com.quarelor.spbook.R.id.canvas)).getChildAt(0);
        reader.setPageChangeListener(page -> { });
        reader.setAdapter(new MuPDFPageAdapter(activity, pdfs));
        reader.setDisplayedViewIndex(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<StampShape> stamps = ToolBox.getInstance().getShapeCache(activity.getHashId()).findAll().get("1").getStamps();
        assertEquals(1, stamps.size());
        // Page 1 of this two-page document is its second page. Only that page's cache entry gets
        // the stamp, and page 0 gets none.
        assertEquals(0, ToolBox.getInstance().getShapeCache(activity.getHashId()).findAll().get("0").getStamps().size());
        Bitmap page = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        stamps.get(0).draw(new Canvas(page), 1f);
        // Saved coordinates are scaled by the display width over 1024. A pixel 3 px inside the
        // scaled corner must be the seal's red.
        float rate = MyApplication.getDispalyMetrics().widthPixels / 1024f;
        assertEquals(255, Color.red(page.getPixel((int) (100 * rate) + 3, (int) (100 * rate) + 3)));
    }

    /** A stamp saved with a page, 4 cm wide and 2 cm high, is read back and drawn as wide as it was stamped. */
    @Test
    public void aSavedStampIsReadBackWithItsWidthAndHeight() throws Exception {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        MyApplication.setPointF(new PointF(1024, 1448));
        Bitmap seal = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        seal.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        seal.compress(Bitmap.CompressFormat.PNG, 100, png);
        org.json.JSONObject saved = new org.json.JSONObject("{\"pages\":[{\"page\":0,\"width\":1024,\"height\":1448,\"stamps\":[{"
                + "\"assign_id\":\"a1\",\"stamp_color\":1,\"stamp_creator\":\"lina\",\"stamp_id\":\"s1\",\"stamp_name\":\"公章\","
                + "\"stamp_owner\":\"lina\",\"stamp_sn\":\"1\",\"stamp_time\":\"2024-01-01 10:00\",\"stamp_x\":100,\"stamp_y\":100,"
                + "\"stamp_width\":4,\"stamp_height\":2,\"type\":\"stamp\",\"stamp_data\":\""
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}]}]}");

        // The stamp is parsed from the saved page JSON. It is 4 by 2 in the saved width and
        // height, with its corner at 100,100.
        ShapesHistory read = cn.com.quarelor.word.util.TrueManager.shapeHistoryParser(
                RuntimeEnvironment.getApplication(), saved, "", 0, "stamped", 0, false);
        Bitmap page = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        read.getStamps().get(0).draw(new Canvas(page), 1f);
        // cm is the number of pixels per centimetre at the display's xdpi. At an xdpi of 160 it is
        // about 63, so the sample falls at 288,131, inside a stamp 4 cm wide and 2 cm high.
        float cm = MyApplication.getContext().getResources().getDisplayMetrics().xdpi / 2.54f;
        assertEquals("3 cm right of the stamp's corner is stamp", 255, Color.red(page.getPixel(100 + (int) (3 * cm), 100 + (int) (cm / 2))));
    }

    /** Signing a field again, without a prefix, saves the name line with the new suffix. */
    @Test
    public void signingAgainUpdatesTheNameLine() throws Exception {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        MyApplication.setPointF(new PointF(1024, 1448));
        cn.com.quarelor.word.shapes.NativeComponent field = new cn.com.quarelor.word.shapes.NativeComponent(
                new org.json.JSONObject("{\"id\":\"f1\",\"name\":\"意见\",\"type\":\"text\",\"x\":10,\"y\":10,\"width\":300,\"height\":80}"), 1f, 1f);
        cn.com.quarelor.word.shapes.SignTextShape sign = new cn.com.quarelor.word.shapes.SignTextShape();
        // The same field is signed twice with an empty prefix. The saved text must be the name, a
        // space, and the second opinion only.
        sign.addData(field, "", "李娜", "同意");
        sign.addData(field, "", "李娜", "不同意");

        java.io.StringWriter out = new java.io.StringWriter();
        // obj2Json writes array elements, so the output is wrapped in an array to form valid JSON
        // for the check.
        org.codehaus.jackson.JsonGenerator gen = new org.codehaus.jackson.JsonFactory().createJsonGenerator(out);
        gen.writeStartArray();
        sign.obj2Json(gen);
        gen.writeEndArray();
        gen.close();
        assertEquals("李娜 不同意", new org.json.JSONArray(out.toString()).getJSONObject(0).getJSONArray("datas").getJSONObject(0).getString("text"));
    }

    /** A tap leaves a dot: the stroke of one point is drawn as a circle of the pen's size. */
    @Test
    public void aOnePointStrokeIsADot() {
        // A stroke of one point with a pen size of 3 becomes a circle. Its bounds are 6 wide, so
        // the radius equals the pen size.
        android.graphics.Path dot = cn.com.quarelor.word.bf.StrokeTool.drawPath(
                new ArrayList<LinePointF>(Arrays.asList(new LinePointF(50, 50, 3f))), 3f, false, 1f, 1f);
        android.graphics.RectF bounds = new android.graphics.RectF();
        dot.computeBounds(bounds, true);
        assertEquals(6f, bounds.width(), 0.01f);
    }

    /** Exit asks for no confirmation once the handler's relation is 0. */
    @Test
    public void exitNeedsNoConfirmationForRelationZero() {
        MyApplication.init(RuntimeEnvironment.getApplication(), "test");
        // Before any handler person is set, exit() returns true. After the relation is set to "0"
        // it returns false.
        assertTrue(MyApplication.exit());
        MyApplication.setHandlerPerson("relation", "relation", "0");
        assertEquals(false, MyApplication.exit());
    }
}
