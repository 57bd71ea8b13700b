/*
 * RecyclerView adapter that shows PDF pages in a scrolling list. Each row stacks a drawing layer
 * over a page view. totalCount grows only through append, which also adds the core to the
 * SplitePdf. Each position gets a ShapesHistory from ToolBox's cache, keyed by hashId, and both
 * views of the row are bound to it. As a result, drawings survive when a row is recycled.
 * setHashId must be called before rows are bound.
 */
package cn.com.quarelor.word.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.view.DrawView;
import cn.com.quarelor.word.view.PdfSingleView;

import com.artifex.mupdfdemo.MuPDFCore;

public class ScrollPdfAdapter extends
		RecyclerView.Adapter<ScrollPdfAdapter.ViewHolder> {
	private Context mContext;
	/**
	 * Starts at zero, so pages already in the SplitePdf are not shown until a core is added
	 * through append.
	 */
	private int totalCount;
	private SplitePdf splitePdf;
	private Handler handler;
	private String hashId;

	public ScrollPdfAdapter(Context context, SplitePdf splitePdf, Handler handler) {
		this.mContext = context;
		this.splitePdf = splitePdf;
		this.handler = handler;
	}

	public void append(MuPDFCore core) {
		totalCount += core.countPages();
		splitePdf.appendPdf(core, "", "");
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return totalCount;
	}

	@Override
	public int getItemViewType(int position) {
		SplitePdf.PdfModel model = splitePdf.findCore(position);
		// The view type is the fileType of the model that findCore maps the position to.
		return model.fileType;
	}

	public void setHashId(String hashId) {
		this.hashId = hashId;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		SplitePdf.PdfModel model = splitePdf.findCore(position);
		// Shape histories are cached per page position under hashId. A missing one is created and
		// stored so later binds reuse it.
		ShapesHistory shapesHistory = ToolBox.getInstance()
				.getShapeCache(hashId).get(position);
		if (shapesHistory == null) {
			shapesHistory = new ShapesHistory();
			ToolBox.getInstance().getShapeCache(hashId)
					.put(position, shapesHistory);
		}

		holder.singleView.init(model, position,
				holder.singleView.width(),
				holder.singleView.height(), shapesHistory);
		holder.drawView.init();
		// Both branches turn draw mode on, so every page can be drawn on.
		if (position == 0) {
			holder.drawView.setDrawMode(true);
		} else {
			holder.drawView.setDrawMode(true);
		}
		holder.drawView.setShapesHistory(shapesHistory,
				holder.singleView.width(), holder.singleView.height());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(lp);
		return new ViewHolder(relativeLayout);
	}

	@Override
	public void onViewAttachedToWindow(ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

	}

	@Override
	public void onViewDetachedFromWindow(ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

	}

	@Override
	public void onViewRecycled(ViewHolder holder) {
		super.onViewRecycled(holder);
		// Both views free their page resources here; the shape history stays cached in ToolBox.
		holder.singleView.release();
		holder.drawView.release();
	}

	/**
	 * Non-static, so each row can pass the adapter's handler to its page view.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		 PdfSingleView singleView;
		 DrawView drawView;

		public ViewHolder(View itemView) {
			super(itemView);
			singleView = new PdfSingleView(itemView.getContext(), handler);
			int windowWidth = MyApplication.getDispalyMetrics().widthPixels;
			// page height keeps the 1024x1448 aspect ratio
			int windowHeight = windowWidth * 1448 / 1024;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					windowWidth, windowHeight);
			singleView.setLayoutParams(lp);
			singleView.setHeight(windowHeight);
			singleView.setWidth(windowWidth);
			((RelativeLayout) itemView).addView(singleView);
			// Added after the page view with the same size, so the drawing layer lies on top of it
			// and gets touches first.
			drawView = new DrawView(itemView.getContext());
			drawView.setLayoutParams(lp);
			drawView.setHeight(windowHeight);
			drawView.setWidth(windowWidth);
			((RelativeLayout) itemView).addView(drawView);

		}
	}

}
