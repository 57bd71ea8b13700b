/*
 * Page adapter over a SplitePdf that keeps a page count apart from the documents it holds. Extra
 * pages can be added through addItem, appendPage or the form flag, and only such added positions
 * can be removed. getView builds or reuses a MuPDFPageView and gives it a stored page size,
 * falling back to the parent's size for pages seen the first time.
 */
package cn.com.quarelor.word.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.view.MuPDFPageView;

public class MuPDFPageAdapter extends BaseAdapter {
	private final Context mContext;
	private SplitePdf splitePdf;
	private PointF pointF;
	/**
	 * Starts at the core's page count. It can exceed the pages really held when pages are added or
	 * the form flag is set.
	 */
	private int count;
	/**
	 * Known page sizes by position. close sets this to null, after which getView no longer sets
	 * any page.
	 */
	private SparseArray<PointF> mPageSizes = new SparseArray<PointF>();
	private boolean formFlag;

	public MuPDFPageAdapter(Context context, SplitePdf mCore) {
		this.mContext = context;
		this.splitePdf = mCore;
		if (mCore != null) {
			count = mCore.countPage();
		}
	}

	public void addItem(Object pdfModel) {
		if (pdfModel != null) {
			count++;
		}
	}

	public void appendPage(int count) {
		this.count += count;
		this.notifyDataSetChanged();
	}

	public boolean canDelete(int position) {
		SplitePdf.PdfModel model = splitePdf.findCore(position);
		// Only positions past the page count of the core that findCore maps them to are removable.
		// For a core of 3 pages and count 6, position 4 gives true and position 2 gives false.
		if (model != null && model.core != null && position < count) {
			if (position > model.core.countPages() - 1) {
				return true;
			}
		}
		return false;
	}

	public void close() {
		if (splitePdf != null) {
			splitePdf.clear();
		}
		if (mPageSizes != null) {
			mPageSizes.clear();
			mPageSizes = null;
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public SplitePdf getSplitePdf() {
		return splitePdf;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (pointF == null) {
			// The parent's size at the first getView becomes the fallback size for every unknown
			// page. reset clears it so the next call measures again.
			pointF = new PointF(parent.getWidth(), parent.getHeight());
			MyApplication.setPointF(pointF);
		}
		MuPDFPageView pageView;
		if (convertView == null) {
			pageView = new MuPDFPageView(mContext, splitePdf, new Point(parent.getWidth(), parent.getHeight()));
		} else {
			pageView = (MuPDFPageView) convertView;
		}
		pageView.refershCount(getCount());
		pageView.setFormFlag(formFlag);
		if (mPageSizes != null) {
			PointF pageSize = mPageSizes.get(position);
			if (pageSize != null) {
				pageView.setPage(position, pageSize);
			} else {
				pageView.blank(position);
				mPageSizes.put(position, pointF);
				if (pageView.getPage() == position) {
					pageView.setPage(position, pointF);
				}
			}
		}
		return pageView;
	}

	public boolean removeItem(int position) {
		if (canDelete(position)) {
			count--;
			return true;
		} else {
			return false;
		}
	}

	public void reset() {
		pointF = null;
	}

	public void setCount(int count) {
		if (formFlag) {
			// The form flag adds one page. With the flag set, setCount(5) gives 6.
			this.count = count + 1;
		} else {
			this.count = count;
		}
	}

	public void setHasForm() {
		formFlag = true;
		count++;
	}
}
