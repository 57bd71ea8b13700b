/*
 * Renders page patches from a PDF split across several MuPDF cores. The count field limits which
 * page numbers are rendered. A page past that limit gets a blank bitmap of the patch size, and
 * every other page is drawn by the core that holds it.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.tools.ToolBox;

import com.artifex.mupdfdemo.MuPDFCore;

/**
 * PageView for MuPDF.
 */
public class MuPDFPageView extends PageView implements MuPDFView {

	/**
	 * Number of pages that can be rendered; set by refershCount and increased by
	 * setFormFlag(true).
	 */
	private int count;

	public MuPDFPageView(Context context, SplitePdf splitePdf, Point sceenPoints) {
		super(context, sceenPoints);
		this.splitePdf = splitePdf;
	}

	protected Bitmap drawPage(Bitmap bm, int sizeX, int sizeY, int patchX,
			int patchY, int patchWidth, int patchHeight) {
		if (mPageNumber > (count - 1)) {
			return Bitmap.createBitmap(patchWidth, patchHeight,
					Bitmap.Config.ARGB_8888);
		}

		// findCore gives the core holding this page, and subtracting its startPage turns the page
		// number into an index local to that core.
		SplitePdf.PdfModel model = splitePdf.findCore(mPageNumber);
		PointF origin = model.core.getPageSize(mPageNumber - model.startPage);
		float scale = 1.0f;
		// Landscape page: adjust the height to the screen width
		if (origin.x > origin.y) {
			sizeY = (int) (origin.y * ((float) sizeX / screenWidth));
			scale = screenWidth / origin.x;
		}
		// A new cookie is made for each draw and destroyed right after it.
		MuPDFCore.Cookie cookie = model.core.new Cookie();
		model.core.drawPage(bm, mPageNumber - model.startPage, sizeX,
				(int) (sizeY * scale), patchX, patchY, patchWidth,
				patchHeight, cookie);

		cookie.destroy();

		return bm;
	}

	public SplitePdf getPdf() {
		return splitePdf;
	}
	
	public boolean isFormFlag() {
		return ToolBox.getInstance().isTrueFormFlag();
	}

	public void refershCount(int count) {
		this.count = count;
	}

	public void setFormFlag(boolean flag) {
		if (flag) {
			count++;
		}
	}

	/**
	 * Returns the held bitmap unchanged in both branches, with no redraw.
	 */
	protected Bitmap updatePage(BitmapHolder h, int sizeX, int sizeY,
			int patchX, int patchY, int patchWidth, int patchHeight) {
		if (mPageNumber > (count - 1)) {
			return h.getBm();
		}

		return h.getBm();
	}

}
