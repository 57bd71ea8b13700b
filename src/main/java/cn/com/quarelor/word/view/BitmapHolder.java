/*
 * Holds a current bitmap and a first bitmap; close recycles both and nulls them, so later getters
 * return null, and only bm's accessors and close are synchronized.
 */
package cn.com.quarelor.word.view;

import android.graphics.Bitmap;

/**
 * 保持生成的位图的临时容器。
 */
public class BitmapHolder {

	private Bitmap bm = null;
	private Bitmap firstBM = null;

	public synchronized void close() {
		if (null != bm) {
			bm.recycle();
			bm = null;
		}
		if (null != firstBM) {
			firstBM.recycle();
			firstBM = null;
		}
	}

	public synchronized void drop() {
	}

	public synchronized Bitmap getBm() {
		return bm;
	}

	public Bitmap getFirstBM() {
		return firstBM;
	}

	public synchronized void setBm(Bitmap bm) {
		this.bm = bm;
	}

	public void setFirstBM(Bitmap bm) {
		this.firstBM = bm;
	}

}
