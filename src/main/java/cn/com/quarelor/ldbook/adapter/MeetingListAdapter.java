/*
 * Meeting list adapter backed directly by the caller's list. Entries with a null meetId render as
 * a grey header TextView showing the name and id. All other entries inflate meeting_item with a
 * title, formatted start time and an in-progress or ended status. Header views are created fresh
 * on every call, and a recycled header is never reused for a meeting row.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.spbook.R;

import java.util.List;

/**
 * 会议Adapter
 */
public class MeetingListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MeetingPojo> models;
	private Context context;
	
	public MeetingListAdapter(Context context, List<MeetingPojo> models) {
		inflater = LayoutInflater.from(context);
		this.models = models;
		this.context = context;
	}

	/**
	 * Empties and refills the caller's own list in place. It does not call notifyDataSetChanged,
	 * so the caller must.
	 */
	public void addAll(List<MeetingPojo> items) {
		models.clear();
		models.addAll(items);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Header rows build a new TextView each time and ignore convertView.
		if (models.get(position).getMeetId() == null) {
			TextView textView = new TextView(context);
			textView.setBackgroundColor(Color.parseColor("#E4E4E4")); //背景
			textView.setTextColor(Color.parseColor("#BBBBBB"));
			textView.setPadding(DisplayUtil.convertDIP2PX(15), 0, 0, 0);
			// E.g. name "Today" with id 3 shows "Today(3)".
			textView.setText(models.get(position).getMeetingName()+"("+models.get(position).getId()+")");
			return textView;
		} else {
			ViewHolder holder = null;
			// A recycled header TextView has no ViewHolder tag, so a fresh meeting_item layout is
			// inflated instead.
			if (convertView == null || convertView instanceof TextView) {
				convertView = inflater.inflate(R.layout.meeting_item, null);
				holder = new ViewHolder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			holder.title.setText(models.get(position).getMeetingName());
			// Multiplies by 1000L so the seconds-to-milliseconds product is computed in long
			// arithmetic.
			holder.time.setText(DateUtil.formatTime(models.get(position).getStartTime()*1000L));
			// Status 1 means in progress; any other value is shown as ended.
			if (models.get(position).getStatus() == 1) {
				// 会议进行中
				holder.status.setBackgroundResource(R.drawable.btn_yellow);
				holder.avatar.setImageResource(R.drawable.metting_ing);
				holder.status.setText(R.string.inmeeting);
			} else {
				// 会议已结束
				holder.status.setBackgroundResource(R.drawable.btn_gary);
				holder.avatar.setImageResource(R.drawable.metting_end);
				holder.status.setText(R.string.overed);
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView time;
		TextView status;
	}
}
