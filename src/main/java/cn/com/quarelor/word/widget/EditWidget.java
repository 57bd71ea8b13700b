/*
 * A FrameLayout that wraps an EditTextView inside a fixed margin and lets the user move and resize
 * it on screen. A long press on the text arms dragging; later move events on the text shift the
 * widget's left and top margins, and releasing adds the scaled displacement to the float[] kept as
 * the view's tag. A small ImageView in the bottom-right corner resizes the width and the text's
 * minimum height while it is dragged. setRect sets the starting position and size, and the layout
 * params must be FrameLayout.LayoutParams because every move casts to them.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.NativeComponentAddInterf;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

public class EditWidget extends FrameLayout{
	private ImageView scaleView;//缩放图片

	private int leftX;
	private int topY;
	
	private int width;
	private int height;
	
	private int parentleft,parenttop;

    //移动前的坐标  
    private float last_x;  
    private float last_y;  
	
	private EditTextView editTV;//编辑TextView
	private boolean dragFlag;//拖动标识
	private int margin;//间距
	private float dragX ,dragY;//拖动坐标
	private int drawWidth;//拉伸宽度9点图
	private RectF screent,mRect;//矩形区域
	private boolean firstFlag;//当第一次触发鼠标按下没有移动时不改变位置
	public EditWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		MyApplication.init(context,"jar");
		editTV = new EditTextView(context);
		editTV.setGravity(Gravity.TOP);
		editTV.setBackgroundDrawable(null);
		LayoutParams params = new LayoutParams(-1, -2);
		margin = DisplayUtilWordLib.convertDIP2PXD(context, 10);
		// The minimum-size unit is four margins, so a 10 px margin gives 40 px.
		drawWidth = margin*4;
		params.setMargins(margin, margin, margin, margin);
		editTV.setLayoutParams(params);
		addView(editTV);
		
		editTV.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(dragFlag){
					switch (event.getAction()) {
		               
		            case MotionEvent.ACTION_MOVE://修改后的移动事件  
		                float offsetX = event.getRawX() - last_x;  
		                float offsetY = event.getRawY() - last_y;  
		                // last_x and last_y are only updated on moves, so the first move after a
		                // long press can jump from old values; a jump over 20 px is discarded
		                // once.
		                if(firstFlag && (Math.abs(offsetX)>20 || Math.abs(offsetY)>20)){
		                	offsetX = 0;offsetY = 0;
		                	firstFlag = false;
		                }
		                float newX = getLeft() + offsetX;  
		                float newY = getTop() + offsetY;  
		                float newW = getRight() + offsetX;
		                float newH = getBottom() + offsetY;  
		                mRect.set(newX, newY, newW, newH);
		                // The move is applied only when the whole shifted rectangle stays inside
		                // the screen bounds.
		                if(screent.contains(mRect)){
		                	leftX = (int) newX;
		                	topY = (int) newY;
		                	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		                	params.leftMargin = leftX;
		                	params.topMargin = topY;
		                	setLayoutParams(params);
		                }else{
		                	// When the widget is exactly as wide as the screen area, the left
		                	// margin comes out as zero and top is clamped between 0 and bottom
		                	// minus height.
		                	if(newW - newX == screent.right){//控件宽度等于可视屏幕宽度
		                		newX = screent.right;
		                		if(newY<0) newY=0;
		                		if(newY+getHeight()>screent.bottom){
		                			newY = screent.bottom - getHeight();
		                		}
		                		leftX = (int) (newX-newX);
			                	topY = (int) newY;
			                	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
			                	params.leftMargin = leftX;
			                	params.topMargin = topY;
			                	setLayoutParams(params);
		                	}
		                }
		                // Stores the raw pointer position so the next move computes its delta from
		                // here.
		                last_x = (int) event.getRawX();  
		                last_y = (int) event.getRawY();  
		                
		                break;  
					case MotionEvent.ACTION_UP://当手指放开时 重新记录当前view的位置  
						// The tag must be a float[] of at least two entries, and the context must
						// implement NativeComponentAddInterf; for example, moving 60 px at scale 2
						// adds 30.
						float coord[] = (float[]) getTag();
						coord[0] += (getLeft()-parentleft)/((NativeComponentAddInterf)getContext()).getScale();
						coord[1] += (getTop()-parenttop)/((NativeComponentAddInterf)getContext()).getScale();
		                setTag(coord);  
		                setDragFlag(false);
		                break;  
		                
		            }  
				}
				// Returning false leaves the event to the EditText, so long press and text editing
				// still work.
				return false;
			}
		});
		
		scaleView = new ImageView(getContext());
		LayoutParams params1 = new LayoutParams(margin*2,margin*2);
		params1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		scaleView.setLayoutParams(params1);
		addView(scaleView);
		setDragListener(scaleView);
		init();
	}
	
	private void init(){
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Screen bounds in pixels, with 20 dp left out at the bottom.
		screent = new RectF(0, 0, dm.widthPixels, dm.heightPixels-DisplayUtilWordLib.convertDIP2PXD(getContext(), 20));
		mRect = new RectF();
		editTV.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				dragFlag = true;
				firstFlag = true;
				// The start position is saved so ACTION_UP can measure the total displacement.
				parentleft = getLeft();
				parenttop = getTop();
				return false;
			}
		});
	}
	
	/**
	 * 对缩放图片进行拖动监听
	 * @param dragView
	 */
	private void setDragListener(ImageView dragView){
		dragView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dragX = event.getRawX();
					dragY = event.getRawY();
					break;

				case MotionEvent.ACTION_MOVE:
					// Deltas are cut to ints, and dragX and dragY advance by the same int amounts,
					// so the fractional rest carries into the next move.
					int offsetX = (int) (event.getRawX()-dragX);
					int offsetY = (int) (event.getRawY()-dragY);
					dragX += offsetX;
					dragY += offsetY;
					width +=offsetX;
					height +=offsetY;
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
					// With drawWidth 40, height may not drop below 60 and width not below 53; when
					// clamped, the event is consumed and the layout is not changed.
					if( height < drawWidth + drawWidth/2){
						height = drawWidth + drawWidth/2;
						return true;
					}
					if(width < drawWidth + drawWidth/3){
						width = drawWidth + drawWidth/3;
						return true;
					}
					height = Math.abs(height);
					width = Math.abs(width);
					if(offsetX != 0){
						params.width = width;;
					}
					if(offsetY != 0){
						// Height is set through the text's minimum height, less the top and bottom
						// margins, because params.height stays wrap-content.
						editTV.setMinimumHeight(height - margin*2);
						editTV.invalidate();
						editTV.requestLayout();
					}
					setLayoutParams(params);
					break;
				}
				// All events on the handle are consumed, so the handle owns the whole gesture.
				return true;
			}

		});
	}

	/**
	 * 获取编辑区域
	 * @return editText
	 */
	public EditTextView getEditText(){
		return editTV;
	}
	
	public void setDragFlag(boolean dragFlag) {
		this.dragFlag = dragFlag;
	}

	/**
	 * 点击事件
	 */
	public void setListener(OnClickListener lis){
		// A null listener adds nothing; each non-null call adds another bottom-left icon.
		if(lis != null){
			ImageView iv = new ImageView(getContext());
			LayoutParams params1 = new LayoutParams(margin*2,margin*2);
			params1.gravity = Gravity.BOTTOM | Gravity.LEFT;
			params1.setMargins(margin, 0, 0, margin);
			iv.setLayoutParams(params1);
			addView(iv);
			iv.setOnClickListener(lis);
		}
	}
	
	public void setRect(int left ,int top ,int w,int h){
        this.width = w;
        this.height = h;
        // The clamped size only goes into the fields that later resize drags start from; the
        // layout uses w and h as given.
        if(w<drawWidth){
	    	this.width = drawWidth;
		}
		if(h<drawWidth){
			this.height = drawWidth;
		}
        leftX = left;
        topY = top;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = w;
        editTV.setMinimumHeight(h - margin*2);
        // Wrap-content lets the text's minimum height decide the widget's height.
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = leftX;
        params.topMargin = topY;
        setLayoutParams(params);
	}
	
}
