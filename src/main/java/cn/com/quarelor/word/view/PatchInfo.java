/*
 * Holds one patch render request: the size of the patch view, the area to render, the bitmap
 * holder to fill and whether the whole page must be redrawn.
 */
package cn.com.quarelor.word.view;

import android.graphics.Point;
import android.graphics.Rect;

public class PatchInfo {
	public boolean completeRedraw;

	// Bitmap data
	public BitmapHolder bmh;

	public Point patchViewSize;
	public Rect patchArea;

	/**
	 * Leaves completeRedraw false and bmh null.
	 */
	public PatchInfo(Point patchViewSize, Rect patchArea) {
		this.patchViewSize = patchViewSize;
		this.patchArea = patchArea;
	}

	public PatchInfo(Point patchViewSize, Rect patchArea, boolean isDoc) {
		this.patchViewSize = patchViewSize;
		this.patchArea = patchArea;
		completeRedraw = isDoc;
	}
}
