/*
 * Backs a list of EmployeePojo rows showing name, job and an avatar. The avatar depends on two
 * lookups: the employee's uname is mapped through a name map from IMCache, and the mapped name is
 * checked in OnlineCache. Online users get their colour icon, offline ones a grey version, and
 * users with no mapping the default colour icon.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorityAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's own, so addAll and clear change the
	 * caller's list too.
	 */
	private List<EmployeePojo> models = new ArrayList<EmployeePojo>();
    private LayoutInflater inflater;
    private Context context;
	/**
	 * Read once in the constructor and used for every row's avatar lookup.
	 */
	private Map<String, String> uNameMap;
	
	/**
	 * Neither addAll nor clear calls notifyDataSetChanged; callers must do that after changing the
	 * list.
	 */
	public void addAll(List<EmployeePojo> models) {
		this.models.addAll(models);
	}

	public AuthorityAdapter(Context context, List<EmployeePojo> models) {
        inflater = LayoutInflater.from(context);
        this.models = models;
        this.context = context;
    
		uNameMap = IMCache.getInstance().getUNameMap();
    }

    @Override
    public int getCount() {
        return models.size();
    }
    
	public void clear() {
		models.clear();
	}

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
	/**
	 * Same value as getCount.
	 */
	public int getCurrentCount() {
		return models.size();
	}


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when none is recycled; reused rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_authority, null);
            holder = new ViewHolder();
            holder.item_auth_title = (TextView) convertView.findViewById(R.id.item_auth_title);
            holder.item_auth_name = (TextView) convertView.findViewById(R.id.item_auth_name);
            holder.item_auth_icon = (ImageView) convertView.findViewById(R.id.item_auth_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
    	holder.item_auth_title.setText(models.get(position).getName());
    	holder.item_auth_name.setText(models.get(position).getJob());
		// Example: uname "u1" mapped to "n1" with an icon URL shows the colour icon if OnlineCache
		// has "n1" and the grey icon if not. An empty or missing mapping skips both checks and
		// shows the default colour icon. The online check uses the mapped name, while the icon
		// lookup uses the original uname.
		String uName = uNameMap.get(models.get(position).getUname());
		if(!TextUtils.isEmpty(uName)){
			String icon = IMCache.getInstance().getIcon(models.get(position).getUname());
			if(OnlineCache.getInstance().getCache(uName) != null){
				if(!TextUtils.isEmpty(icon)){
					AvatarUtil.displayAvatar(icon, holder.item_auth_icon);
				}else{
					AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.item_auth_icon);
				}
			}else{
				if(!TextUtils.isEmpty(icon)){
					AvatarUtil.displayGreyAvatar(icon, holder.item_auth_icon);
				}else{
					AvatarUtil.displayGreyLoaclAvatar(R.drawable.people_icon_gray, holder.item_auth_icon);
				}
			} 
		}else{
			AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.item_auth_icon);
		}
		
        return convertView;
    }

   
    static class ViewHolder {
        TextView item_auth_title,item_auth_name;
        ImageView item_auth_icon;
    }
}
