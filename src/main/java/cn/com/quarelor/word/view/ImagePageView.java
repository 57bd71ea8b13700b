/*
 * Page view that renders no bitmap: drawPage and updatePage both return null whatever their
 * arguments.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public class ImagePageView extends PageView implements MuPDFView {
	
	public ImagePageView(Context c,Point p) {
		super(c,p);
	}

	@Override
	protected Bitmap drawPage(Bitmap bitmap, int sizeX, int sizeY, int patchX,
			int patchY, int patchWidth, int patchHeight) {
		return null;
	
	}

	@Override
	protected Bitmap updatePage(BitmapHolder h, int sizeX, int sizeY,
			int patchX, int patchY, int patchWidth, int patchHeight) {
		return null;
	}

}
