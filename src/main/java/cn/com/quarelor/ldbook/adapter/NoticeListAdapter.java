/*
 * Binds notice list rows with the people's names, the last message and a shortened creation time.
 * The base EnhancedAdapter creates rows through newView, which attaches a holder as the tag, and
 * fills them through bindView.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class NoticeListAdapter extends EnhancedAdapter<NoticeList>{
	
	
	public NoticeListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void addAll(List<NoticeList> list){
		// Replaces the contents rather than appending, and does not refresh the view itself.
		dataList.clear();
		dataList.addAll(list);
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		NoticeList noticeList = getItem(position);
		viewHolder.nameView.setText(noticeList.getPersonNames());
		viewHolder.msgView.setText(noticeList.getLastMsg());
		String time = noticeList.getCreateTime();
		// Shows only the first 10 characters of the time string; a string shorter than 10
		// characters makes subSequence throw.
		viewHolder.timeView.setText(time.subSequence(0, 10));
	}

	@Override
	protected View newView(Context context, int cursor, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.notice_row, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.nameView = (TextView) view.findViewById(R.id.name);
		viewHolder.msgView = (TextView)view.findViewById(R.id.msg);
		viewHolder.timeView = (TextView)view.findViewById(R.id.time);
		view.setTag(viewHolder);
		return view;
	}
	
	private static class ViewHolder{
		TextView nameView;
		TextView msgView;
		TextView timeView;
	}

}
