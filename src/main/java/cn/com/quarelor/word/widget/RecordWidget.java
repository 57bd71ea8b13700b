/*
 * A draggable button standing for a sound or video attachment, or for a recording slot tied to a
 * popup menu. Every touch goes both to a GestureDetector, whose single tap ends in onClick, and to
 * a drag handler that moves the view inside the screen minus a 60dp bottom strip. The dragged
 * position is kept in leftX/topY. When the layout changes, onLayout writes that position into the
 * MoveRecord held as the tag, or else into the attachment, or reads it back from them when it is
 * still -1.
 */
package cn.com.quarelor.word.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.MoveAttach;
import cn.com.quarelor.word.shapes.MoveRecord;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

/**
 * 录音Button
 *
 */
@SuppressLint("ViewConstructor")
public class RecordWidget extends Button implements GestureDetector.OnGestureListener{
/**
 * Set only by the recording constructor; when non-null, onClick takes the recording path and never
 * reaches onClickListener.
 */
private 	RecordListener recordListener;
private 	OnClickListener onClickListener;
// 记录按下时的x,y
private 	float last_x, last_y;
private PopupWindow moreWindow;   //更多按钮的弹出窗口
private GestureDetector mGestureDetector;
/**
 * screent is the allowed drag area and mRect is reused on each move to test the candidate bounds
 * against it.
 */
private 	RectF screent, mRect;
/**
 * -1 marks an unknown position; onLayout then copies coordinates from the tag record or attachment
 * instead of writing them.
 */
private 	int leftX = -1,topY = -1;
private MoveAttach attach;


@SuppressWarnings("deprecation")
private void init() {
	DisplayMetrics dispalyMetrics=MyApplication.getDispalyMetrics();
	screent = new RectF(0, 0, dispalyMetrics.widthPixels,
			dispalyMetrics.heightPixels
					- DisplayUtilWordLib.convertDIP2PX(60));

	mRect = new RectF();
	// Fixed size in raw pixels, not dp.
	setLayoutParams(new LinearLayout.LayoutParams(70, 55));
	// Type 0 selects the sound icons and any other type the video icons; isNew selects the "_new"
	// variant. With a null attach (recording constructor) no background is set here.
	if (attach != null && attach.getType() == 0) {
		if (attach.isNew())
			setBackgroundResource(R.drawable.word_true_sound_new);
		else
			setBackgroundResource(R.drawable.word_true_sound);
	} else if (attach != null) {
		if (attach.isNew())
			setBackgroundResource(R.drawable.word_true_video_new);
		else
			setBackgroundResource(R.drawable.word_true_video);

	}
	setOnTouchListener(new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The detector sees every event so a tap still reaches onSingleTapUp, while the switch
			// below handles dragging from the same stream.
			mGestureDetector.onTouchEvent(event);

			int action = event.getAction();

			switch (action) {

			case MotionEvent.ACTION_DOWN: {

				last_x = event.getRawX();
				last_y = event.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {

				// Raw, screen-relative coordinates keep the delta meaningful while the view itself
				// moves under the finger.
				float dx = event.getRawX() - last_x;
				float dy = event.getRawY() - last_y;

				float left = v.getLeft() + dx;
				float top = v.getTop() + dy;
				float right = v.getRight() + dx;
				float bottom = v.getBottom() + dy;

				// 设置不能出界
				mRect.set(left, top, right, bottom);

				// Example: area 1080x1740, view at 100..170 by 200..255, drag dx=20, dy=10 gives
				// 120..190 by 210..265, which is inside, so the view is laid out there and
				// leftX=120, topY=210.
				if (screent.contains(mRect)) {
					leftX = (int) left;
					topY = (int) top;
					v.layout(leftX, topY, (int) right, (int) bottom);
					
				} else {
					// 当出现有一条边是贴合边，这条边会距左右屏幕的距离会减小
					if (right - left == screent.right) {
						right = screent.right;
						if (top < 0) {
							top = 0;
						}

						if (top + getHeight() > screent.bottom) {
							top = screent.bottom - getHeight();
						}
						left = 0;
						leftX = (int) left;
						topY = (int) top;
						v.layout(leftX, topY, (int) right, topY + getHeight());
					}

				}

				// The anchor advances even when the move was rejected, so later deltas start from
				// this event.
				last_x = (int) event.getRawX();
				last_y = (int) event.getRawY();
				break;
			}
			}
			// False lets Button's own touch handling run as well.
			return false;
		}
	});

}

public void initLocation(){
	leftX = DisplayUtilWordLib.convertDIP2PX(30);
	topY = DisplayUtilWordLib.convertDIP2PX(60);
}

public RecordWidget(Context context, MoveAttach attach,OnClickListener onClickListener) {
	super(context);
	this.onClickListener = onClickListener;
	mGestureDetector = new GestureDetector(this);
	this.attach = attach;
	init();
	// Overrides the -1 defaults so the first changed layout places the button at the attachment's
	// stored coordinates.
	leftX = attach.getX();
	topY = attach.getY();
	
}

public RecordWidget(Context context, PopupWindow moreWindow,RecordListener recordListener) {
		super(context);
		this.moreWindow = moreWindow;
		this.recordListener = recordListener;
		mGestureDetector = new GestureDetector(this);
		init();
		

}
	/**
	 * Recording mode acts only when the listener reports isFinish(); it then registers this button
	 * as current and drops the popup below it. Attachment mode puts the attachment in the tag
	 * before calling the listener so the handler can read it.
	 */
	public void onClick() {
		if (null!=recordListener) {
			if(recordListener.isFinish()){
				recordListener.setCurrentRecord(this);
				if(null!=moreWindow)
					moreWindow.showAsDropDown(this);
			}
				
		}else {
			if(null!=onClickListener){
				setTag(attach);
				onClickListener.onClick(this);
			}
				
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only runs for changed bounds; the closing layout() call keeps the size and moves the
		// view to leftX/topY, and repeating it with the same bounds reports no change.
		if (changed) {
			// 指定了位置
			if (getTag() instanceof MoveRecord) {
				MoveRecord record = (MoveRecord) getTag();
				if (leftX != -1 && topY != -1) {
					record.setX(leftX);
					record.setY(topY);
				} else {
					leftX = record.getX();
					topY = record.getY();
				}
			}else {
				if (leftX != -1 && topY != -1) {
					attach.setX(leftX);
					attach.setY(topY);
				} else {
					leftX =  attach.getX();
					topY =  attach.getY();
				}
			}
			
			layout(leftX, topY, leftX + getWidth(), topY + getHeight());
		}
	}

	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
	}


	/**
	 * Consuming the tap makes it the single path to onClick.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		onClick();
		return true;
	}
}
