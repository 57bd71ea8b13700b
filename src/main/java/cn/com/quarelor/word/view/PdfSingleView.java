/*
 * Renders one page of a split PDF, plus its recorded shapes, into an off-screen bitmap on a shared
 * executor. It then posts the bitmap through the supplied Handler, and onDraw paints it at the
 * origin. A generation counter, bumped by each init and by release, lets a finished render see
 * that it was superseded and recycle its bitmap instead of showing it. The render reads width and
 * height when it runs, so setters called in between change it.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.workflow.ProcessShape;

import com.artifex.mupdfdemo.MuPDFCore;

public class PdfSingleView extends View {

	private SplitePdf.PdfModel pdfModel;

	private int page, width, height;

	Bitmap mBitmap;

	RectF rect;

	private Handler handler;

	private ShapesHistory history;

	/**
	 * Captured by each render and compared on the Handler's thread before its result is kept.
	 */
	private int renderGeneration;

	public PdfSingleView(Context c, Handler mHandler) {
		super(c);
		this.handler = mHandler;
		this.rect = new RectF();
	}

	public int height() {
		return height;
	}

	/**
	 * Stores the page parameters and starts an asynchronous render; the view stays blank until
	 * that render is posted back.
	 */
	public void init(SplitePdf.PdfModel pdfModel, int page, int width,
			int height, ShapesHistory history) {
		this.pdfModel = pdfModel;
		this.page = page;
		this.width = width;
		this.height = height;
		this.history = history;
		final int generation = ++renderGeneration;

		MyApplication.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = Bitmap.createBitmap(PdfSingleView.this.width,
						PdfSingleView.this.height, Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap);

				int h = PdfSingleView.this.height;

				// Page numbers are global; subtracting startPage turns them into an index within
				// this model's core.
				PointF pageSize = PdfSingleView.this.pdfModel.core.getPageSize(PdfSingleView.this.page
						- PdfSingleView.this.pdfModel.startPage);

				float scale = 1;

				// Landscape pages are scaled to the view width, while portrait pages keep a scale
				// of 1.
				if (pageSize.x > pageSize.y) {
					scale = (float) PdfSingleView.this.width / pageSize.x;
					h = (int) (pageSize.y * ((float) PdfSingleView.this.width / (float) (PdfSingleView.this.width)));
				}
				MuPDFCore.Cookie cookie = PdfSingleView.this.pdfModel.core.new Cookie();
				PdfSingleView.this.pdfModel.core.drawPage(bitmap, PdfSingleView.this.page - PdfSingleView.this.pdfModel.startPage,
						PdfSingleView.this.width, (int) (h * scale), 0, 0, PdfSingleView.this.width,
						PdfSingleView.this.height, cookie);
				cookie.destroy();
				
				// Shapes are drawn over the page with the same scale as the page render.
				for (ProcessShape mShape : PdfSingleView.this.history.getProcesses()) {
					for (Shape shape : mShape.getDatas())
						shape.draw(canvas, scale, rect);
				}

				handler.post(new Runnable() {

					@Override
					public void run() {
						// A newer init or a release ran in the meantime, so this result is
						// discarded.
						if (generation != renderGeneration) {
							bitmap.recycle();
							return;
						}
						mBitmap = bitmap;
						invalidate();
					}

				});
			}

		});

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
        if (mBitmap != null)
            canvas.drawBitmap(mBitmap, 0, 0, null);
	}
	
	public void release(){
		// Bumping the generation makes any render still in flight discard its result.
		renderGeneration++;
		try{
			if(mBitmap != null){
				mBitmap.recycle();
				mBitmap = null;
			}
		}
		catch(Exception e){}
	}

	public int width() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
