/*
 * Lays out one PDF page as a ViewGroup holding two image layers. The first is a background bitmap
 * that setPage renders once, at the size that fits the parent. The second is a patch bitmap that
 * addHq renders on an AsyncTask for the part of a zoomed view that lies inside the parent.
 * Rendering goes through the overridable drawPage, and a null result leaves the bitmap already
 * held in place. onLayout discards the patch once the view size differs from the size it was built
 * for, and onScale hides it while zooming. blank shows a busy spinner until setPage removes it.
 */
package cn.com.quarelor.word.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.AttachListener;
import cn.com.quarelor.word.listener.CombineListener;
import cn.com.quarelor.word.listener.ScaleListener;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.LogUtilWordLib;

@SuppressLint("NewApi") 
public abstract class PdfPageView extends ViewGroup implements ScaleListener{
    protected final   Context           mContext;
    protected         int               mPageNumber;
    /**
     * Parent size fixed at construction; it bounds the patch area and feeds mSourceScale.
     */
    private           Point             mParentSize;
    protected         Point             mSize;   // Size of page at minimum zoom
    /**
     * Page-units-to-pixels ratio at minimum zoom, set in setPage to the smaller of the two
     * parent/page ratios.
     */
    protected         float             mSourceScale;
    
    /**
     * Only index 1 is written here, by setPage; init reads index 0 for its layout size.
     */
    private Bitmap[] bitmaps = new Bitmap[3];//中间层Bitmap
    
    private ImageView contentBgImageView;//原始PDF背景
    
    /**
     * Image layer showing the high-quality render, laid out at mPatchArea.
     */
    private ImageView mPatch;
    private Point     mPatchViewSize; // View size on the basis of which the patch was created
    /**
     * Patch rectangle in view coordinates, clipped to the parent; null while no patch is kept.
     */
    private Rect      mPatchArea;
    /**
     * Pending patch render; it is cancelled before a new one starts, and a cancelled AsyncTask
     * skips onPostExecute, so only the latest result reaches the screen.
     */
    private AsyncTask<PatchInfo,Void,PatchInfo> mDrawPatch;
    private ProgressBar mBusyIndicator;

    private AsyncTask<Void,Void,Bitmap[]>    mDrawEntire;

	private BitmapHolder mEntireBmh;
	/**
	 * Holder of the patch bitmap currently on screen; a complete redraw replaces it with a fresh
	 * holder when the draw finishes.
	 */
	private BitmapHolder mPatchBmh;
	
	/**
	 * Vertical offset computed on page 0 and shared through MyApplication so later pages reuse the
	 * same value.
	 */
	private int paddingTop;
    private static final String TAG = "PageView";
    private static final int BACKGROUND_COLOR = 0xFFFFFFFF;
    protected int screenWidth ;

    
    public PdfPageView(Context c, Point parentSize) {
        super(c);
        mContext = c;
        mParentSize = parentSize;
        // mSize starts as the parent size until setPage computes the scaled page size.
        mSize = parentSize;
        setBackgroundColor(BACKGROUND_COLOR);
        mEntireBmh = new BitmapHolder();
        mPatchBmh = new BitmapHolder();
        
        screenWidth=MyApplication.getDispalyMetrics().widthPixels;
    }

    /**
     * Clears bitmaps through reinit and removes the busy spinner; the image layers stay attached
     * for reuse.
     */
    public void releaseResources() {
        reinit();

        if (mBusyIndicator != null) {
            removeView(mBusyIndicator);
            mBusyIndicator = null;
        }
    }

    /**
     * Resets the view for page and adds the busy spinner if absent; setPage removes it once the
     * background is drawn.
     */
    public void blank(int page) {
        reinit();
        mPageNumber = page;

        if (mBusyIndicator == null) {
            mBusyIndicator = new ProgressBar(mContext);
            mBusyIndicator.setIndeterminate(true);
            mBusyIndicator.setBackgroundResource(R.drawable.word_busy);
            addView(mBusyIndicator);
        }
    }

    /**
     * Renders a sharper bitmap for the part of a zoomed view that is visible inside the parent.
     * Nothing is rendered when the view is at its unzoomed size or lies wholly outside the parent.
     */
    public void addHq(boolean update,boolean full) {
        // Bounds are in parent coordinates, so intersecting with the parent rectangle gives the
        // visible part.
        Rect viewArea = new Rect(getLeft(),getTop(),getRight(),getBottom());
        if (viewArea.width() == mSize.x && viewArea.height() == mSize.y) {
            // If the viewArea's size matches the unzoomed size, there is no need for an hq patch
        	LogUtilWordLib.e(TAG, "paddingTop:"+paddingTop);
        } else {
            Point patchViewSize = new Point(viewArea.width(), viewArea.height());
            // Example: parent 1080x1920 and view bounds (-500,-200,1660,2800) intersect to
            // (0,0,1080,1920), which offset by (500,200) becomes (500,200,1580,2120) in view
            // coordinates.
            Rect patchArea = new Rect(0, 0, mParentSize.x, mParentSize.y);
            
            
            // Intersect and test that there is an intersection
            if (!patchArea.intersect(viewArea))
                return;

            // Offset patch area to be relative to the view top left
            patchArea.offset(-viewArea.left, -viewArea.top);

            boolean area_unchanged = patchArea.equals(mPatchArea) && patchViewSize.equals(mPatchViewSize);

            // A complete redraw happens unless update is true and both area and view size match
            // the last patch; endMove passes update false, so it always redraws completely.
            boolean completeRedraw = !(area_unchanged && update);
            
            // Stop the drawing of previous patch if still going
            if (mDrawPatch != null) {
                mDrawPatch.cancel(true);
                mDrawPatch = null;
            }
            
            // A complete redraw renders into its own holder, which becomes mPatchBmh once the draw completes.
            final BitmapHolder patchBmh = completeRedraw ? new BitmapHolder() : mPatchBmh;
            // A reused holder already owns a bitmap; a fresh holder gets one the size of the
            // visible region, 1080x1920 in the example above.
            if(patchBmh.getBm()==null){
	            // Bitmap of the visible region of the page
	            Bitmap bm = Bitmap.createBitmap(patchArea.width(), patchArea.height(), Bitmap.Config.ARGB_8888);
	            patchBmh.setBm(bm);
            }

            mDrawPatch = new AsyncTask<PatchInfo,Void,PatchInfo>() {
                @Override
                protected PatchInfo doInBackground(PatchInfo... v) {
                    // Without a complete redraw the task only returns the info, so onPostExecute
                    // lays out the existing bitmap again without rendering.
                    if (v[0].completeRedraw) {
                    	Bitmap bm = drawPage(patchBmh.getBm(),  v[0].patchViewSize.x, v[0].patchViewSize.y, 
                                v[0].patchArea.left, v[0].patchArea.top,
                                v[0].patchArea.width(), v[0].patchArea.height());
                    	if(bm!=null){
                    		patchBmh.setBm(bm);
                    	}
                    }

                    return v[0];
                }
                
                @Override
                protected void onPostExecute(PatchInfo v) {
                    // Runs on the UI thread and records the area and size that onLayout later
                    // compares against to keep or drop the patch.
                    mPatchViewSize = v.patchViewSize;
                    mPatchArea = v.patchArea;
	                mPatch.setVisibility(View.VISIBLE);

                    mPatchBmh = patchBmh;
                    mPatch.setImageBitmap(mPatchBmh.getBm());
                    mPatch.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right, mPatchArea.bottom);//让控件重新布局layout
                    invalidate();
                    
                }
            };

            // THREAD_POOL_EXECUTOR runs this render in parallel instead of on the serial default
            // executor.
            mDrawPatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new PatchInfo[] {new PatchInfo(patchViewSize, patchArea, completeRedraw)});
        }
    }
    
    @Override
    public float getScale() {
        // Zoom relative to page units; for example mSourceScale 0.5, width 2160 and mSize.x 1080
        // give 1.0.
        return mSourceScale*(float)getWidth()/(float)mSize.x;
    }
    
    /**
     * Fits the page to the parent, renders the whole page on the calling thread into the
     * background layer, then removes the busy spinner. size is changed in place unless the file
     * mode is 3.
     */
    public void setPage(int page, PointF size) {
    	// Page height for a 1024 x 1448 page ratio
    	float height1=size.x/1024*1448;
    	if(page==0){
    		// For size 1024x1600, height1 is 1448 and paddingTop is (1600-1448)/2 = 76.
    		paddingTop=(int) ((size.y-height1)/2);  //第一次的paddingTop就是总的paddingTop 
    		MyApplication.setPaddingTop(paddingTop);
    	}else{
    		paddingTop=MyApplication.getPaddingTop();
    	}
    	// Outside mode 3 the page height is forced to the 1024:1448 ratio before the scale is
    	// computed.
    	if(ToolBox.getInstance().getFileObject().getMode()!=3)
    		size.y=height1;

        if (mDrawEntire != null) {
            mDrawEntire.cancel(true);
            mDrawEntire = null;
        }
        
        mPageNumber = page;
        
        if(contentBgImageView==null){
        	contentBgImageView = new OpaqueImageView(mContext);
        	contentBgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(contentBgImageView);
            
        }
        if(mPatch==null){
        	mPatch = new OpaqueImageView(mContext);
        	mPatch.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(mPatch);
        }
        
        // Fit-inside scale: parent 1080x1920 and page 1024x1448 give min(1.0547, 1.326) = 1.0547.
        mSourceScale = Math.min(mParentSize.x / size.x, mParentSize.y / size.y); // 缩放比例
        // Height always comes from height1, so mode 3 still gets the 1024:1448 shape here even
        // though its scale used the page's own height; the example gives 1080x1527.
        mSize = new Point((int)(size.x*mSourceScale), (int)(height1*mSourceScale));//重新设置mSize（这里考虑了比例）
        mEntireBmh.drop();
        ToolBox.getInstance().setSize(mSize);
        
        Bitmap bm = Bitmap.createBitmap(mSize.x, mSize.y, Bitmap.Config.ARGB_8888);        
        bm= drawPage(bm, mSize.x, mSize.y, 0, 0, mSize.x, mSize.y);
        
        // A null result leaves bitmaps[1] as it was.
        if(bm!=null){
        	bitmaps[1]=bm;
        }
        
        contentBgImageView.setImageBitmap(bitmaps[1]);
        
        removeView(mBusyIndicator);
        mBusyIndicator = null;
        
        // Lets a host activity implementing AttachListener react once the page is ready.
        if(this.mContext instanceof AttachListener){
        	((AttachListener)mContext).addInitMoveImage();
        }
        
        requestLayout();
    }
    public void cleanDraw(){
    	
    }
    /**
     * Lays the view out at the size of bitmaps[0]; does nothing while that slot is empty.
     */
    public void init(){
    	if(bitmaps[0]==null){
    		return;
    	}
    	layout(0,0,bitmaps[0].getWidth(),bitmaps[0].getHeight());
    }
    
    @Override
    public boolean isCurrent(){
    	return false;
    }

    /**
     * The background fills the whole view; the patch is kept only while the view size equals the
     * size it was rendered for, otherwise its bitmap is dropped so an old crop is not shown at a
     * new zoom.
     */
    @Override
    protected void onLayout(boolean changed,int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;

        if(contentBgImageView!=null)
        	contentBgImageView.layout(0, 0, w, h);
        
        if (mPatchViewSize != null  ) {
            if (mPatchViewSize.x != w || mPatchViewSize.y != h) {
                // Zoomed since patch was created
                mPatchViewSize = null;
                mPatchArea     = null;
                if (mPatch != null) {
                	 mPatch.setImageBitmap(null);
                }
                mPatchBmh.drop();
            } else
                mPatch.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right, mPatchArea.bottom);
        }

        if (mBusyIndicator != null) {
            int bw = mBusyIndicator.getMeasuredWidth();
            int bh = mBusyIndicator.getMeasuredHeight();

            // Centres the spinner using the size measured in onMeasure.
            mBusyIndicator.layout((w-bw)/2, (h-bh)/2, (w+bw)/2, (h+bh)/2);
        }
    }
    
    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        // Uses the page size at minimum zoom unless the parent demands an exact size; AT_MOST does
        // not clamp to the offered size.
        int w = mSize.x;
        int h = mSize.y;

        switch (View.MeasureSpec.getMode(wMeasureSpec)) {
        case View.MeasureSpec.UNSPECIFIED:
        case View.MeasureSpec.AT_MOST:
            w = mSize.x;
            break;
        case View.MeasureSpec.EXACTLY:
            w = View.MeasureSpec.getSize(wMeasureSpec);
            break;
        }

        switch (View.MeasureSpec.getMode(hMeasureSpec)) {
        case View.MeasureSpec.UNSPECIFIED:
        case View.MeasureSpec.AT_MOST:
            h = mSize.y;
            break;
        case View.MeasureSpec.EXACTLY:
            h = View.MeasureSpec.getSize(hMeasureSpec);
            break;
        }

        if (mBusyIndicator != null) {
            // The spinner is capped at half the parent's smaller side, for example 540 for
            // 1080x1920, and OR-ing in AT_MOST builds that measure spec.
            int limit = Math.min(mParentSize.x, mParentSize.y) / 2;
            int spec = limit | View.MeasureSpec.AT_MOST;
            mBusyIndicator.measure(spec, spec);
        }

        setMeasuredDimension(w, h);
    }

    /**
     * Hides the patch while zooming so only the background, scaled with the view, is seen; the
     * next patch render from addHq shows it again.
     */
    public void onScale() {
        mPatch.setVisibility(View.GONE);
        contentBgImageView.setVisibility(View.VISIBLE);
    }
    
    /**
     * The base version renders nothing and returns null, which callers treat as keeping the bitmap
     * they passed in.
     */
    protected Bitmap drawPage(Bitmap bitmap,int sizeX, int sizeY,
            int patchX, int patchY, int patchWidth, int patchHeight) {
		return null;
    }
    
    protected Bitmap updatePage(BitmapHolder h, int sizeX, int sizeY,
            int patchX, int patchY, int patchWidth, int patchHeight) {
    	return null;
    }

    public void touchUp(){
    	
    }
    
	public int getPage() {
		return mPageNumber;
	}
	
	@Override
	public void showEditWindow(float x, float y, RectF rect) {
		return ;
	}
	
	public void refershView(boolean bool,boolean bl){
		System.out.println("refersh...");
		return ;
	}

	
	@Override
	public void refershUndoRedo(boolean b) {
		// Forwards undo/redo state to the host activity when it implements CombineListener.
		if(this.mContext instanceof CombineListener)
			((CombineListener)mContext).refershUndoRedo(b);
	}
	
	@Override
	public void dismissEditWindow() {
		return ;
	}
	
	@Override
	public void showPasteWindow(float x, float y, float width,float height) {
		return ;
	}
	
	@Override
	public void dismissPasteWindow() {
		return;
	}
	
	public void refershShapes(){
		this.invalidate();
	}
	public void refreshAll(){
		this.refershShapes();
	}
	
	public void readyMove(){
		
	};
	
	public void endMove(boolean flag){
		
	};
	
	@Override
	public boolean isOpaque(){
		return true;
	}

	/**
	 * Forces a complete patch redraw because update is false.
	 */
	public void endMove() {
		addHq(false,false);
	};
	
	/**
	 * Cancels any pending patch render and forgets the patch, so the next addHq starts from a
	 * fresh holder.
	 */
	public void removeHq(){
        if (mDrawPatch != null) {
            mDrawPatch.cancel(true);
            mDrawPatch = null;
        }
        
        mPatchViewSize=null;
        mPatchArea=null;
        if(mPatch!=null){
        	mPatch.setImageBitmap(null);
        }
        mPatchBmh.drop();
	};
	public void readyEditMove(){
		RectF rectF = new RectF(0f, 0f, 0f, 0f);
    	
	}
	public void endEditMove(){
		
	};
	/**
	 * Returns the field itself, so callers see later changes to its slots.
	 */
	public Bitmap[] backgroundBitmap(){
		return bitmaps;
	}; 
	public void touchDown(){
		
	};

    /**
     * Clears the shown bitmaps and the page number but keeps the child views. mSize is reset only
     * when null, so an earlier scaled size survives.
     */
    private void reinit() {
        mPageNumber = 0;

        if (mSize == null)
            mSize = mParentSize;
        
        
        // Clear everything so the page can be reused
        if (mPatch != null) {
            mPatch.setImageBitmap(null);
            mPatchBmh.drop();
        }

        if (contentBgImageView != null) {
        	 contentBgImageView.setImageBitmap(null);
        }
    }
	
}
