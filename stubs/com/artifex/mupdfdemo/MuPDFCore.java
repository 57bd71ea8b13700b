// Stand-in for the mupdf demo core (com.artifex.mupdfdemo), which no registry serves: opens a PDF file and
// draws its pages, here through Android's own PdfRenderer.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class MuPDFCore {
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    public MuPDFCore(Context context, String path) throws Exception {
        descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
    }

    public synchronized int countPages() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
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
    }

    public synchronized boolean isDestory() {
        return renderer == null;
    }

    /** Lets a drawing in progress be given up. */
    public class Cookie {
        private volatile boolean aborted;

        public void destroy() {
            aborted = true;
        }
    }
}
