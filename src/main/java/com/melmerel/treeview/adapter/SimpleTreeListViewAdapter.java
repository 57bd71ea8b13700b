/*
 * Binds each visible tree node to a row of list_item_tree with its name, an optional indent icon,
 * an avatar and an optional label line. getConvertView reuses a ViewHolder kept in the row's tag.
 * Type 0 rows (personnel) get a user avatar. When setShowLabel(true) has been called, they also
 * get a label read from the persongroupid preferences by node id. Other types show the company
 * drawable. Rows have no check image or click callback.
 */
package com.melmerel.treeview.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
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

/**
 * 简单的树形结构的展示，设置了图标和文字
 * 
 * 
 */
public class SimpleTreeListViewAdapter<T> extends TreeListViewAdapter<T> {
	/**
	 * Opened in the constructor from the application context; it maps a node id to the label text
	 * shown under a personnel row.
	 */
	SharedPreferences groupname = null;
	private List<OrgBean> datas;
	public SimpleTreeListViewAdapter(Context context, ListView mTree,
			List<OrgBean> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(context, mTree, datas, defaultExpandLevel);
		  groupname = MyApp.getContext().getSharedPreferences(
					"persongroupid", Context.MODE_PRIVATE);
	}

	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up child views only when no recycled row is offered; otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_tree, parent,
					false);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView
					.findViewById(id.item_icon);
			holder.mText = (TextView) convertView
					.findViewById(id.item_text);
			holder.item_headimg = (SimpleDraweeView) convertView
					.findViewById(id.item_headimg);
			holder.item_content=(TextView) convertView.findViewById(id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (node.getIcon() == -1) {
			holder.mIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.mIcon.setVisibility(View.VISIBLE);
			holder.mIcon.setImageResource(node.getIcon());
		}
		if (node.getType() == 0) {// 人员

			String icon = IMCache.getInstance().getIcon(node.getId());
			String content="";
			// With labels off, content stays empty and the line is hidden; a node with no stored
			// entry gets the empty default and is hidden too.
			if(isShowLabel){
				content=groupname.getString(node.getId(), "");
			}
			
			holder.item_content.setText(content);
			// GONE rather than INVISIBLE, so an empty label takes no space in the row.
			if(!TextUtils.isEmpty(content)){
				holder.item_content.setVisibility(View.VISIBLE);
			}else{
				holder.item_content.setVisibility(View.GONE);
			}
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
			// Non-personnel rows clear the label text and show the company drawable.
			holder.item_content.setText("");
			int id = R.drawable.company_icon;
			Uri uri = Uri.parse("res:///" + id);
			holder.item_headimg.setImageURI(uri);
		}
		holder.mIcon.setImageResource(node.getIcon());
		holder.mText.setText(node.getName());


		return convertView;
	}

	private class ViewHolder {
		ImageView mIcon;
		TextView mText;
		SimpleDraweeView item_headimg;
		TextView item_content;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		}
	/**
	 * False until setShowLabel is called. It is read during each bind, so rows already on screen
	 * change only when they are bound again, for example after notifyDataSetChanged.
	 */
	private boolean isShowLabel;
	public void setShowLabel(boolean isShowLabel) {
		this.isShowLabel = isShowLabel;
	}
	
	

}
