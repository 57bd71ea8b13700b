/*
 * Binds a drag-reorderable grid of DragIconInfo items to rows that each hold an icon button, a
 * title and a "waz_new" marker image, and recycles those rows through a ViewHolder. getView sizes
 * each icon from a third of the display width and sets the icon resource as the background
 * straight away. It then starts an AsyncLoadImageTask that decodes the same resource as the
 * foreground image. A transparent LoadedDrawable placed in the ImageView links each view to its
 * current task, so duplicate loads are skipped and stale ones are cancelled or ignored.
 * onDataModelMove reorders the caller's list in place, and notifyDataSetChanged passes every
 * position's icon id to DragIconInfo.updateContent.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.DragIconInfo;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.widget.CustomButton;
import cn.com.quarelor.spbook.R;

import com.gridview.newapplication.DragAdapter;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ToolNewGridAdapter extends DragAdapter {
	private List<DragIconInfo> list = new ArrayList<DragIconInfo>();
	private Context context;
	private final int INVALID_POSIT = -100;
	private int modifyPosition = INVALID_POSIT;
	private int mHidePosition = INVALID_POSIT;
    private Handler mHandler = new Handler();
    private boolean hasModifyedOrder = false;	//是否修改过顺序

    public ToolNewGridAdapter(Context context, List<DragIconInfo> list) {
        this.context = context;
        this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private static class ViewHolder {
		CustomButton imgView;
		TextView titleView;
		ImageView wazImg;
		RelativeLayout all_tool;
	}

	@Override
    public View copyView(int position, View convertView, ViewGroup parent) {
        return super.copyView(position, convertView, parent);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.tool_new_row, null);
            holder.imgView = (CustomButton) convertView.findViewById(R.id.img);
            holder.wazImg = (ImageView) convertView.findViewById(R.id.wazImg);
            holder.all_tool = (RelativeLayout) convertView.findViewById(R.id.all_tool);
            
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
    		int width = wm.getDefaultDisplay().getWidth(); 
            int width1 = width / 3;
            // Square icon side is a third of the screen width minus 60dp, placed 15dp from the
            // left and top; e.g. a 1080 px wide display gives width1 = 360, and if
            // convertDIP2PX(context, 60) returns 180 the icon is 180 x 180 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width1 - Utils.convertDIP2PX(context, 60), width1 - Utils.convertDIP2PX(context, 60));
            layoutParams.leftMargin = Utils.convertDIP2PX(context, 15);
            layoutParams.topMargin = Utils.convertDIP2PX(context, 15);
            holder.imgView.setLayoutParams(layoutParams);
            
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.titleView.setText(list.get(position).getName());
            // Decoded on the UI thread so the row shows an icon at once, before the background
            // task below delivers its bitmap.
            Bitmap image = BitmapFactory.decodeResource(this.context.getResources(), list.get(position).getResIconId()); 
            BitmapDrawable bd = new BitmapDrawable(this.context.getResources(), image);
            holder.imgView.setBackgroundDrawable(bd);
                        
            // Only the zwwg_new item can show the marker, and only while the package
            // "cn.com.quarelor.word" is not installed; every other branch sets GONE so a recycled
            // row never keeps a marker from another position.
            if(list.get(position).getResIconId() == R.drawable.zwwg_new){
	        	if(isAppInstalled("cn.com.quarelor.word")){
	        		holder.wazImg.setVisibility(View.GONE);
	        	}else{
	        		holder.wazImg.setVisibility(View.VISIBLE);
	        		holder.wazImg.setImageResource(R.drawable.waz_new);
	        	}
	        }else{
	        	holder.wazImg.setVisibility(View.GONE);
	        }
           	        
            // Skips a new load when this view's current task is already loading the same icon id;
            // otherwise the old task is cancelled and a new one is started.
            if (cancelPotentialLoad(list.get(position).getResIconId(), holder.imgView)) {
                AsyncLoadImageTask loadImageAsyncTask = new AsyncLoadImageTask(holder.imgView);
                LoadedDrawable loadedDrawable = new LoadedDrawable(loadImageAsyncTask);
                // The placeholder must be in the view before execute, because
                // getAsyncLoadImageTask and onPostExecute find the task through it.
                holder.imgView.setImageDrawable(loadedDrawable);
                loadImageAsyncTask.execute(list.get(position).getResIconId());
            }
            
        } catch (Exception e) {
        	// Any binding failure triggers a full refresh of the grid and of the position-to-icon
        	// mapping in DragIconInfo.
        	this.notifyDataSetChanged();
        }
        
        // Rows past index 28 keep their grid cell but hide icon and title (4 is INVISIBLE, 0 is
        // VISIBLE); position 28 is shown, position 29 is hidden.
        if(position > 28)
        {
        	holder.imgView.setVisibility(4);
        	holder.titleView.setVisibility(4);
        }else{
        	holder.imgView.setVisibility(0);
        	holder.titleView.setVisibility(0);
        }
        
        return convertView;
	}
	
	@Override
	public void onDataModelMove(int oldPosition, int newPosition) {
		// Remove then insert shifts the items in between; e.g. [A,B,C,D] moving 0 to 2 becomes
		// [B,C,D] and then [B,C,A,D].
		DragIconInfo dragItem = list.remove(oldPosition);
		list.add(newPosition, dragItem);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		for (int i=0;i<list.size();i++) {
			// Runs after the base refresh so each index is reported with the icon id it holds in
			// the current order.
			DragIconInfo.updateContent(i, list.get(i).getResIconId());
		}
	}
	
	/**
	 * The task's drawable field stays -1 until doInBackground starts, so a task that is still
	 * queued for the same id is cancelled and replaced rather than reused.
	 */
	private boolean cancelPotentialLoad(int data, ImageView imageView) {
        AsyncLoadImageTask loadImageTask = getAsyncLoadImageTask(imageView);

        if (loadImageTask != null) {
            int id = loadImageTask.drawable;
             if (id != -1 && id == data) {
                 return false;
             }
             else {
                 loadImageTask.cancel(true);
             }
             
        }
        return true;
    }
	
	/**
	 * Returns null when the view is null, when its drawable is no longer a LoadedDrawable (for
	 * example after a bitmap was applied), or when the weak reference has been cleared.
	 */
	private AsyncLoadImageTask getAsyncLoadImageTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoadedDrawable) {
            	LoadedDrawable loadedDrawable = (LoadedDrawable)drawable;
                return loadedDrawable.getLoadImageTask();
            }
        }
        return null;
    }
	
	/**
	 * Only a weak reference is held, so the drawable sitting in the view does not keep a finished
	 * task alive.
	 */
	public static class LoadedDrawable extends ColorDrawable {
        private final WeakReference<AsyncLoadImageTask> loadImageTaskReference;

        public LoadedDrawable(AsyncLoadImageTask loadImageTask) {
            super(Color.TRANSPARENT);
            loadImageTaskReference = new WeakReference<AsyncLoadImageTask>(loadImageTask);
        }

        public AsyncLoadImageTask getLoadImageTask() {
            return loadImageTaskReference.get();
        }
    }
	
	private class AsyncLoadImageTask extends AsyncTask<Integer, Void, Bitmap> {

        private final WeakReference<ImageView> imageViewReference;
        /**
         * Volatile because the background thread writes it and cancelPotentialLoad reads it on the
         * UI thread.
         */
        private volatile int drawable = -1;

        public AsyncLoadImageTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... pParams) {
        	Bitmap image = null;
            try {
                // Takes the icon id read on the UI thread. Any failure is dropped and yields a null
                // bitmap.
                drawable = pParams[0];
                Resources res = context.getResources();
                InputStream in = res.openRawResource(drawable);
                try {
                    image = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception ex) {
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (isCancelled()) {
                result = null;
            }

           	if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();
                    AsyncLoadImageTask loadImageTask2 = getAsyncLoadImageTask(imageView);
                    // The bitmap is applied only if the view still holds this task's placeholder;
                    // a row recycled to a newer task ignores this older result.
                    if (this == loadImageTask2) {
                        imageView.setImageBitmap(result);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }
                super.onPostExecute(result);
            
        }
    }
	
	/**
	 * Takes a package name and reports whether the package manager knows it; NameNotFoundException
	 * means not installed.
	 */
	private boolean isAppInstalled(String uri) {  
	    PackageManager pm = context.getPackageManager();  
	    boolean installed = false;  
	    try {  
	       pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);  
	       installed = true;  
	    } catch(PackageManager.NameNotFoundException e) {  
	       installed = false;  
	    }  
	    return installed;  
	} 
}
