/*
 * Binds each visible tree node to a row of list_choose_tree, showing its name, an optional indent
 * icon, a check image and an avatar, for a tree from which items are picked. getConvertView
 * creates or reuses a ViewHolder kept in the row's tag, then sets the avatar and the check
 * behaviour by node type. Type 0 rows (personnel) show a user avatar and have a check image that
 * cannot be clicked. Every other type shows the company drawable and forwards check taps to the
 * listener set through setOnTreeChooseClickLitener. The listener is read at tap time, so it can be
 * set after rows are drawn.
 */
package com.melmerel.treeview.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmerel.treeview.bean.OrgBean;
import com.melmerel.treeview.utils.Node;
import com.melmerel.treeview.utils.adapter.TreeListViewAdapter;

import java.util.List;
import java.util.Map;

public class ChooseTreeListViewAdapter<T> extends TreeListViewAdapter<T> {
	/**
	 * Callback for taps on the check image of a non-personnel row; it receives the bound node and
	 * its list position.
	 */
	public interface OnTreeChooseClickListener{
		public void onClick(Node node, int position);
	} 
	protected OnTreeChooseClickListener mListener;
	/**
	 * Taken once from the shared IMCache when the adapter is built; personnel rows look up their
	 * node's uname in it.
	 */
	private Map<String, String> uNameMap = IMCache.getInstance().getUNameMap();

	public ChooseTreeListViewAdapter(Context context, ListView mTree,
			List<OrgBean> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(context, mTree, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(final Node node, final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// its child views are found once and kept in the tag; recycled rows skip the findViewById
		// calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_choose_tree, parent,
					false);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView
					.findViewById(id.item_icon);
			holder.mText = (TextView) convertView
					.findViewById(id.item_text);
			holder.item_headimg = (SimpleDraweeView) convertView
					.findViewById(id.item_headimg);
			holder.item_content=(TextView) convertView.findViewById(id.item_content);
			holder.checkImgView = (ImageView) convertView
					.findViewById(id.check_load);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An icon of -1 hides the icon but keeps its space, since an INVISIBLE view still takes
		// part in layout.
		if (node.getIcon() == -1) {
			holder.mIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.mIcon.setVisibility(View.VISIBLE);
			holder.mIcon.setImageResource(node.getIcon());
		}
		// Each property is reset on every call because a recycled row still carries the previous
		// node's state.
		holder.checkImgView.setVisibility(View.VISIBLE);
		holder.checkImgView.setTag(position);
		// Selected state and image are set together so both match the node's checked flag.
		if (node.isCheckd()) {
			holder.checkImgView.setSelected(true);
			holder.checkImgView.setImageResource(R.drawable.btn_im_checked);
		} else {
			holder.checkImgView.setSelected(false);
			holder.checkImgView.setImageResource(R.drawable.btn_im_uncheck);
		}

		if (node.getType() == 0) {// 人员
		
			
			// Personnel rows cannot be toggled from the check image; turning clickable off also
			// stops a listener left on a recycled view from firing on touch.
			holder.checkImgView.setClickable(false);
			if (!TextUtils.isEmpty(node.getSubtitle()))
				holder.item_content.setText("");
			String uName = uNameMap.get(node.getUname());
				String icon = IMCache.getInstance().getIcon(node.getId());
				// A cached icon URI is loaded through Fresco, with the name drawn as text as both
				// placeholder and failure image, so a slow or broken URI still shows something.
				if(!TextUtils.isEmpty(icon)){
					GenericDraweeHierarchy mgh2 = holder.item_headimg.getHierarchy();
					mgh2.setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, node.getName(), 500)));
					mgh2.setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, node.getName(), 500)));
					Uri uri = Uri.parse(icon);
					holder.item_headimg.setImageURI(uri);
				}else{
					if(Constant.getValue("IMG_WORDS", 0)==1){
						holder.item_headimg.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, node.getName(), 250));
					}else{
						int id = R.drawable.people_icon1;
						Uri uri = Uri.parse("res:///" + id);
						holder.item_headimg.setImageURI(uri);
					}
				}
		} else {
			// Other node types get the company drawable and a check image that responds to taps.
			holder.item_content.setText("");
			int id = R.drawable.company_icon;
			Uri uri = Uri.parse("res:///" + id);
			holder.item_headimg.setImageURI(uri);
			
			holder.checkImgView.setClickable(true);
			// A new listener is attached on each bind so it captures this row's node and position
			// rather than those from the view's earlier use.
			holder.checkImgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps made before a listener is set are ignored.
					if (null != mListener) {
						mListener.onClick(node, position);
					}

				}
			});
		}
		holder.mIcon.setImageResource(node.getIcon());
		holder.mText.setText(node.getName());
		return convertView;
	}

	private class ViewHolder {
		ImageView mIcon;
		TextView mText;
		ImageView checkImgView;
		SimpleDraweeView item_headimg;
		TextView item_content;
	}

	public void setOnTreeChooseClickLitener(
			OnTreeChooseClickListener mListener) {
		this.mListener = mListener;

	}

}
