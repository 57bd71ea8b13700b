package cn.com.quarelor.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reader in page-flip mode: the pages are read as in {@link ReaderView}, one turned at a time;
 * refershAllPage redraws every page in view after pages' contents moved between them.
 */
public abstract class FlipReaderView extends ReaderView {

	public FlipReaderView(Context context) {
		super(context);
	}

	public FlipReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refershAllPage() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof MuPDFView) {
				((MuPDFView) child).refershView(true, true);
			}
		}
		requestLayout();
	}
}
