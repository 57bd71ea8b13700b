/*
 * A dialog that shows a given bitmap in a MatrixBitmapView built with the supplied width and
 * height, and closes when the view is clicked. A touch listener records single-finger press and
 * release times in the first, second and count fields but always returns false, so the view's own
 * touch handling and the click still run.
 */
package cn.com.quarelor.ldbook.kqgl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.com.quarelor.spbook.R;

public class PictureDialog extends Dialog{
	private Context context;
	
	private MatrixBitmapView bitmapView;
	private long first,count,second=0;
	boolean is2figer=false;
	private int width,height;
	private Bitmap bmp;

	public PictureDialog(Context context, Bitmap bmp, int width, int height) {
		super(context, R.style.pcDialog);
		this.context = context;
		this.bmp=bmp;
		this.width=width;
		this.height=height;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapView=new MatrixBitmapView(context, bmp, width, height);
		setContentView(bitmapView);
		bitmapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Events with two or more pointers are ignored by this listener.
				if(event.getPointerCount()==1) {
					count=0;first=0;second=0;
					if(event.getAction()==MotionEvent.ACTION_DOWN) {
						count++;
						first=System.currentTimeMillis();
					}
					if(event.getAction()==MotionEvent.ACTION_UP) {
						second=System.currentTimeMillis();
						if(second-first <= 400){
							count=0;first=0;second=0;
						}
					} 
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires.
				return false;
			}
		});
		bitmapView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Guards dismiss so that a click arriving after the dialog has closed does
				// nothing.
				if(isShowing()){
					dismiss();
				}
			}
		});
	}
	
}
