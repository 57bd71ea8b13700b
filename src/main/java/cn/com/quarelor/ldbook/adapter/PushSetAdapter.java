/*
 * Lists push categories, each with a name and an on/off switch. The model list passed in is used
 * directly, so addAll and clear change the caller's list and neither one refreshes the view.
 * Tapping a switch flips it on screen and posts a SetPushEvent with the row position and the new
 * state (1 on, 0 off) on the default EventBus; the PushInfo model itself is not changed here.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.quarelor.ldbook.event.SetPushEvent;
import cn.com.quarelor.ldbook.model.PushInfo;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PushSetAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context ;
	private List<PushInfo> models;

	public PushSetAdapter(Context context, List<PushInfo> models) {
		inflater = LayoutInflater.from(context);
		this.models = models;
		this.context = context;
	}

	public void addAll(List<PushInfo> pushList) {
		models.clear();
		models.addAll(pushList);
	}

	public void clear() {
		models.clear();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pushset, null);
			holder = new ViewHolder();
			holder.item_pushset_name = (TextView) convertView.findViewById(R.id.item_pushset_name);
			holder.pushset_switch = (Button) convertView.findViewById(R.id.pushset_switch);
			convertView.setTag(holder);	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_pushset_name.setText(models.get(position).getSzPushProjectName());
		
		// A state of 0 means off; any other value shows the switch as on.
		if (models.get(position).getSzPushProjectState() == 0) {
			holder.pushset_switch.setSelected(false);
		}else{
			holder.pushset_switch.setSelected(true);
		}
		
		// A new listener is set on each bind so that it captures this row's position. Because the
		// model is not updated, a later rebind shows the stored state until someone handling the
		// event changes it.
		holder.pushset_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.isSelected()) {
					v.setSelected(false);
					EventBus.getDefault().post(new SetPushEvent(position, 0));
				}else{
					v.setSelected(true);
					EventBus.getDefault().post(new SetPushEvent(position, 1));
				}
				
			}
		});
		return convertView;
	}

	static class ViewHolder {

		TextView item_pushset_name;
		Button pushset_switch;

	}

}
