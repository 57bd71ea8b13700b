// Stand-in for the mupdf demo core (com.artifex.mupdfdemo), which no registry serves: opens a PDF file and
// draws its pages, here through Android's own PdfRenderer. Where the host has no PdfRenderer (a JVM), it reads the
// page list and sizes (/MediaBox) from the file itself and draws the pages blank.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    /** The pages' sizes read from the file, where there is no renderer. */
    private List<PointF> pages;

    public MuPDFCore(Context context, String path) throws Exception {
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception | LinkageError noRenderer) {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) throw new IOException("not a PDF: " + path);
            pages = new ArrayList<>();
            Pattern box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
            Matcher all = box.matcher(text);
            PointF inherited = all.find() ? size(all) : new PointF(612, 792);
            for (String object : text.split("endobj")) {
                if (object.matches("(?s).*/Type\\s*/Page(?![a-zA-Z]).*")) {
                    Matcher own = box.matcher(object);
                    pages.add(own.find() ? size(own) : inherited);
                }
            }
        }
    }

    private static PointF size(Matcher box) {
        return new PointF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
    }

    public synchronized int countPages() {
        if (pages != null) return pages.size();
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
        if (pages != null) return page >= 0 && page < pages.size() ? new PointF(pages.get(page).x, pages.get(page).y) : new PointF(0, 0);
        if (renderer == null) return new PointF(0, 0);
        try (PdfRenderer.Page p = renderer.openPage(page)) {
            return new PointF(p.getWidth(), p.getHeight());
        }
    }

    /**
     * Draws the part (patchX, patchY, patchWidth, patchHeight) of the page scaled to pageWidth x pageHeight
     * into {@code bitmap}.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageWidth, int pageHeight,
                                      int patchX, int patchY, int patchWidth, int patchHeight, Cookie cookie) {
        if (pages != null) {
            if (!cookie.aborted && page >= 0 && page < pages.size()) bitmap.eraseColor(0xFFFFFFFF);
            return;
        }
        if (renderer == null || cookie.aborted || page < 0 || page >= renderer.getPageCount()) return;
        try (PdfRenderer.Page p = renderer.openPage(page)) {
            Matrix matrix = new Matrix();
            matrix.setScale(pageWidth / (float) p.getWidth(), pageHeight / (float) p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            bitmap.eraseColor(0xFFFFFFFF);
            p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
    }

    public synchronized void onDestroy() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (Exception ignored) {
        }
        renderer = null;
        descriptor = null;
        pages = null;
    }

    public synchronized boolean isDestory() {
        return renderer == null && pages == null;
    }

    /** Lets a drawing in progress be given up. */
    public class Cookie {
        private volatile boolean aborted;

        public void destroy() {
            aborted = true;
        }
    }
}
