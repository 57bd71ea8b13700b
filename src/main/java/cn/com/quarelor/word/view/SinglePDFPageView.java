package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.artifex.mupdfdemo.MuPDFCore;

/**
 * A page of one PDF document: renders the page (or the visible patch of it) through MuPDF.
 */
public class SinglePDFPageView extends PdfPageView {
	private final MuPDFCore mCore;

	public SinglePDFPageView(Context c, MuPDFCore core, Point parentSize) {
		super(c, parentSize);
		mCore = core;
	}

	@Override
	protected Bitmap drawPage(Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth,
			int patchHeight) {
		if (patchWidth <= 0 || patchHeight <= 0) {
			return null;
		}
		if (bitmap == null || bitmap.getWidth() != patchWidth || bitmap.getHeight() != patchHeight) {
			bitmap = Bitmap.createBitmap(patchWidth, patchHeight, Bitmap.Config.ARGB_8888);
		}
		MuPDFCore.Cookie cookie = mCore.new Cookie();
		try {
			mCore.drawPage(bitmap, mPageNumber, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight, cookie);
		} finally {
			cookie.destroy();
		}
		return bitmap;
	}

	/** A plain PDF page keeps no checked shapes. */
	@Override
	public void removeCheck(int index) {
	}

	@Override
	public boolean isFormPage() {
		return false;
	}
}
