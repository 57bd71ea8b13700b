/*
 * Shows a list of system notices, one item_systemnoti row per SystemPojo, keeping looked-up child
 * views in a ViewHolder tag so recycled rows skip the lookups. The constructor's list is the one
 * the adapter reads and changes, so addAll and clear alter the caller's list. Neither calls
 * notifyDataSetChanged, so the caller must do that after changing data.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.SystemPojo;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class SystemNotificaAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<SystemPojo> models;
    private Context context;
	
	public SystemNotificaAdapter(Context context,List<SystemPojo> list){
		inflater=LayoutInflater.from(context);
		this.models=list;
		this.context = context;
	}
	/**
	 * Appends to the shared backing list; rows are not redrawn until notifyDataSetChanged is
	 * called.
	 */
	public void addAll(List<SystemPojo> list){
		models.addAll(list);
	}
	
	public void clear(){
		models.clear();
	}
	
	@Override
	public int getCount() {
		return models.size();
	}
	
	/**
	 * Gives the same size as getCount.
	 */
	public int getCurrentCount() {
	    return models.size();
	}
	
	/**
	 * Returns the getaLongtime value of the final item, or 0 when isEmpty reports a count of zero.
	 */
	public long getLastRow() {
        if (isEmpty()) {
            return 0;
        } else {
            return models.get(this.getCount() - 1).getaLongtime();
        }
    }
	
	@Override
	public SystemPojo getItem(int position) {
		
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are stored in the tag; a recycled row reads them
		// back.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_systemnoti, null);
			holder=new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.item_system_title=(TextView) convertView.findViewById(R.id.item_system_title);
			holder.item_system_content=(TextView) convertView.findViewById(R.id.item_system_content);
			holder.item_system_time=(TextView) convertView.findViewById(R.id.item_system_time);
			holder.item_system_icon=(ImageView) convertView.findViewById(R.id.item_system_icon);
			holder.item_system_name=(TextView) convertView.findViewById(R.id.item_system_name);
			holder.system_check = (ImageView) convertView.findViewById(R.id.system_check);
			holder.parentRela = (ImageView) convertView.findViewById(R.id.parentRela);
			holder.isread = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.item_system_title.setText("【"+models.get(position).getTitle()+"】");
		
		// The unread badge is changed only when the SYSTEM_READ setting is 1: read state 0 hides
		// it but keeps its space, 1 shows it, and any other state leaves it as it was.
		if(Constant.getValue("SYSTEM_READ", 0) == 1){
			if(models.get(position).getiReadState() == 0){
				holder.isread.setVisibility(View.INVISIBLE);
			}else if(models.get(position).getiReadState() == 1){
				holder.isread.setVisibility(View.VISIBLE);
			}
		}
		
		// The check mark appears only in delete mode, with its selected state following the item's
		// check flag; outside delete mode it takes no space.
		if (models.get(position).isDeletetype()) {
		    holder.system_check.setVisibility(View.VISIBLE);
                if (models.get(position).isCheck()) {
                    holder.system_check.setSelected(true);
                }else {
                    holder.system_check.setSelected(false);
                }
            
        }else {
            holder.system_check.setVisibility(View.GONE);
        }
        
		holder.item_system_name.setText(models.get(position).getSzSrcUserName());
		
		// The body repeats the bracketed title in a blue font tag before the message.
		// Html.fromHtml turns the whole string into styled text, so markup in the message is
		// parsed as well.
		String str = "<font color='#3a94d6'>【"+models.get(position).getTitle()+"】</font>  "+models.get(position).getSzMsgContent();
		holder.item_system_content.setText(Html.fromHtml(str));
		
		holder.item_system_time.setText(models.get(position).getTime());
		
		// This view shows the numeric timestamp formatted by NameKeyStorage, apart from the
		// ready-made getTime string above.
		holder.time.setText(NameKeyStorage.getDateYyyyMMddHHmm(models.get(position).getaLongtime()));
		
		AvatarUtil.displaySystemAvatar(models.get(position).getImageUrl(), holder.item_system_icon);
		
		return convertView;
	}

	
	
	static class ViewHolder{
		TextView time;
		ImageView system_check;
        ImageView parentRela;
		TextView item_system_title;
		TextView isread;
		TextView item_system_name;
		TextView item_system_content;
		TextView item_system_time;
		ImageView item_system_icon;
		
	}

}
