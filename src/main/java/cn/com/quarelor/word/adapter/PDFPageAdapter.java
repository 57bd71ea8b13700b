/*
 * Adapter that shows the pages of a single MuPDFCore and lets extra positions be added past the
 * document's own pages. Only those extra positions can be removed again. getView reuses a
 * SinglePDFPageView where possible and gives it the stored page size, or the parent's size for a
 * page seen the first time.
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
import cn.com.quarelor.word.view.PdfPageView;
import cn.com.quarelor.word.view.SinglePDFPageView;

import com.artifex.mupdfdemo.MuPDFCore;

public class PDFPageAdapter extends BaseAdapter {
	private final Context mContext;
	private final MuPDFCore mCore;
	private PointF pointF;
	private int count;
	private final SparseArray<PointF> mPageSizes = new SparseArray<PointF>();

	public PDFPageAdapter(Context context, MuPDFCore mCore) {
		mContext = context;
		this.mCore = mCore;
		count = mCore.countPages();
	}

	/**
	 * The count is not read from the core here; it stays at zero until addItem raises it.
	 */
	public PDFPageAdapter(Context context, MuPDFCore mCore, MuPDFCore core) {
		mContext = context;
		this.mCore = mCore;
	}

	public void addItem(Object pdfModel) {
		if (pdfModel != null) {
			count++;
		}
	}

	public boolean canDelete(int position) {
		// Only positions past the document's own pages and below count can be removed. With 10
		// pages and a count of 12, positions 10 and 11 give true and 9 gives false.
		return position < count && position > mCore.countPages() - 1;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (pointF == null) {
			// Measured once and published through MyApplication so other code can use the same
			// page area.
			pointF = new PointF(parent.getWidth(), parent.getHeight());
			MyApplication.setPointF(pointF);
		}
		PdfPageView pageView;
		if (convertView == null) {
			pageView = new SinglePDFPageView(mContext, mCore, 
					new Point(parent.getWidth(), parent.getHeight()));
		} else {
			pageView = (SinglePDFPageView) convertView;
		}
		PointF pageSize = mPageSizes.get(position);
		if (pageSize != null) {
			// We already know the page size. Set it up
			// immediately
			pageView.setPage(position, pageSize);
		} else {
			// Page size as yet unknown. Blank it for now, and
			// fall back to the parent's size
			pageView.blank(position);
			mPageSizes.put(position, pointF);
			if (pageView.getPage() == position) {
				pageView.setPage(position, pointF);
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
}
