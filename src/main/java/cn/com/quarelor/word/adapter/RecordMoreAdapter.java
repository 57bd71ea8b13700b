package cn.com.quarelor.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.model.RecordModel;

/**
 * Fixed three-item menu for a recording: play, delete and cancel, at positions 0, 1 and 2. Each
 * item holds only a string resource id, which bindView writes into the inflated title text.
 */
public class RecordMoreAdapter extends EnhancedAdapter<RecordModel> {
	private static class ViewHolder {
		TextView itemView;
	}

	public RecordMoreAdapter(Context context) {
		super(context);

		RecordModel model = new RecordModel();
		model.setStringId(R.string.word_play);

		RecordModel model1 = new RecordModel();
		model1.setStringId(R.string.word_delete);

		RecordModel model2 = new RecordModel();
		model2.setStringId(R.string.word_cancel);

		addItem(model);
		addItem(model1);
		addItem(model2);
	}

	@Override
	protected void bindView(View convertView, Context context, int position) {
		// The background is set on every bind, so a reused view gets the standalone style again.
		convertView.setBackgroundResource(R.drawable.word_standalone);
		RecordModel model = getItem(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.itemView.setText(model.getStringId());
	}

	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.word_center_item_layout, null);
		ViewHolder holder = new ViewHolder();
		holder.itemView = (TextView) view.findViewById(R.id.title);
		view.setTag(holder);
		return view;
	}

}
