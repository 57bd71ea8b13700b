/*
 * Draws each forum column row from a DepartmentModel: the column name and a checked or unchecked
 * mark. The base adapter holds the models; newView inflates a row and bindView fills it for each
 * position it is reused for.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.DepartmentModel;
import cn.com.quarelor.spbook.R;

/** The forum columns an article may go to: each row its name and whether it is chosen. */
public class DepartmentAdapter extends EnhancedAdapter<DepartmentModel> {

	public DepartmentAdapter(Context context) {
		super(context);
	}

	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		return LayoutInflater.from(mContext).inflate(R.layout.item_depart_column, parent, false);
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		DepartmentModel model = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(model.getColumnName());
		((ImageView) view.findViewById(R.id.checkmark)).setImageResource(model.isCheck() ? R.drawable.btn_im_checked : R.drawable.btn_im_uncheck);
	}
}
