/*
 * Binds a drag-reorderable grid of DragIconHttpInfo items, whose icon field holds a URI string, to
 * recycled rows of a SimpleDraweeView, a title and a "waz_new" marker. The image view loads and
 * shows the picture from that URI, so there is no per-row task handling. onDataModelMove reorders
 * the caller's list in place, and notifyDataSetChanged reports each index with its item's pid to
 * DragIconHttpInfo.updateContent.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.DragIconHttpInfo;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gridview.newapplication.DragAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToolNewGridWebAdapter extends DragAdapter {
	private List<DragIconHttpInfo> list = new ArrayList<DragIconHttpInfo>();
	private Context context;
	private final int INVALID_POSIT = -100;
	private int modifyPosition = INVALID_POSIT;
	private int mHidePosition = INVALID_POSIT;
	private Handler mHandler = new Handler();
	private boolean hasModifyedOrder = false; // 是否修改过顺序

	public ToolNewGridWebAdapter(Context context, List<DragIconHttpInfo> list) {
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
		SimpleDraweeView imgView;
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
			convertView = View.inflate(context, R.layout.tool_http_row, null);
			holder.imgView = (SimpleDraweeView) convertView.findViewById(R.id.img);
			holder.wazImg = (ImageView) convertView.findViewById(R.id.wazImg);
			holder.all_tool = (RelativeLayout) convertView.findViewById(R.id.all_tool);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			holder.titleView.setText(list.get(position).getName());
			// 填充图片
			Uri uri = Uri.parse(list.get(position).getResIconId());
			// Setting a URI on a recycled SimpleDraweeView replaces the request that was made for
			// the row's previous position.
			holder.imgView.setImageURI(uri);

			// 类型为 2 的应用未安装时显示未安装标记
			if (list.get(position).getAppType().equals("2")) {
				if (isAppInstalled(list.get(position).getPackageName())) {
					// Marker visibility is set in every branch because recycled rows would
					// otherwise keep the previous item's state.
					holder.wazImg.setVisibility(View.GONE);
				} else {
					holder.wazImg.setVisibility(View.VISIBLE);
					holder.wazImg.setImageResource(R.drawable.waz_new);
				}
			} else {
				holder.wazImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// A row with incomplete data keeps what was bound and shows no not-installed mark.
			holder.wazImg.setVisibility(View.GONE);
		}

		// Rows past index 25 keep their cell but hide icon and title (4 is INVISIBLE, 0 is
		// VISIBLE); index 25 is shown, 26 is hidden.
		if (position > 25) {
			holder.imgView.setVisibility(4);
			holder.titleView.setVisibility(4);
		} else {
			holder.imgView.setVisibility(0);
			holder.titleView.setVisibility(0);
		}
		return convertView;
	}

	/**
	 * Takes a package name; NameNotFoundException from the package manager means the app is not
	 * installed.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void onDataModelMove(int oldPosition, int newPosition) {
		// Remove then insert; e.g. [A,B,C] moving 2 to 0 gives [A,B] and then [C,A,B].
		DragIconHttpInfo dragItem = list.remove(oldPosition);
		list.add(newPosition, dragItem);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		for (int i = 0; i < list.size(); i++) {
			// Each index is reported with the pid of the item now at that index, after the base
			// refresh.
			DragIconHttpInfo.updateContent(i, list.get(i).getPid());
		}
	}

}
