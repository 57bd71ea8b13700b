/*
 * Shows note grid cells as folder or file icons with a title, and an optional check mark. setCheck
 * switches the whole grid into or out of check mode and redraws it. In check mode each cell's mark
 * shows that item's own checked flag.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.NoteFilePojo;
import cn.com.quarelor.ldbook.widget.BaseDynamicGridAdapter;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class NoteGridAdapter extends BaseDynamicGridAdapter{
	/**
	 * When false, every check mark is hidden whatever the item flags are.
	 */
	private boolean checkFlag;

	public NoteGridAdapter(Context context, List<?> items, int columnCount) {
		super(context, items, columnCount);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View v;
	        NoteViewHolder holder;
	        //if it's not recycled, instantiate and initialize
	        if (convertView == null) {
	            v = LayoutInflater.from(getContext()).inflate(R.layout.grid_note_row, null);
	            holder = new NoteViewHolder();
	            holder.titleText = (TextView) v.findViewById(R.id.name);
	            holder.image = (ImageView)v.findViewById(R.id.image);
	            holder.checkView = (ImageView) v.findViewById(R.id.check_load);
	            //wrap the view holder and store it to tag
	            v.setTag(holder);
	        } else {
	            //viewHolder pattern, retrieve the previously stored view holder
	            v = convertView;
	            holder = (NoteViewHolder) v.getTag();
	        }
	        NoteFilePojo item = (NoteFilePojo)getItem(position);
	        
	        //无图片，加载文件和文件夹图标
	        if (item.getFlag()==0) {
	        	holder.image.setImageResource(R.drawable.note_folder);
			}else{
				holder.image.setImageResource(R.drawable.note_file);
			}
	       
	        
	        holder.titleText.setText(item.getFileNmae());
	        // Both branches set visibility and selection, so a recycled cell never keeps the
	        // previous item's state.
	        if (checkFlag) {
	        	holder.checkView.setVisibility(View.VISIBLE);
	        	if (item.isCheckFlag()) {
					holder.checkView.setSelected(true);
				}else{
					holder.checkView.setSelected(false);
				}
			}else{
				holder.checkView.setVisibility(View.GONE);
			}
	        
	        return v;
	}
	
	public void setCheck(boolean flag){
		checkFlag = flag;
		notifyDataSetChanged();
	}

   
    private class NoteViewHolder {
        private ImageView checkView;
        private TextView titleText;
        private ImageView image;
    }
}
