/*
 * Lists group channels, each row with a name, an icon and a do-not-disturb marker. Rows without an
 * mId are drawn gray with no image area; the others load a local official icon or a server icon
 * from a fixed path. A refresh flag set by notifyDataSet makes getView evict each icon from
 * Fresco's caches before loading it, and the flag is cleared once the last position has been
 * drawn.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.util.AvatarUtilwx;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.List;

/**
 * 显示群组列表的适配器类
 * 
 */
public class GroupListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ChannelPojo> models;
	private Context context;
	private boolean refresh = false;
	 
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param models
	 */
	public GroupListAdapter(Context context, List<ChannelPojo> models) {
		// Every construction clears the AvatarUtilwx loader's disk and memory caches; the list
		// passed in is kept by reference, so addAll and clear change the caller's list as well.
		AvatarUtilwx.getImageLoader().clearDiskCache();
		AvatarUtilwx.getImageLoader().clearMemoryCache();
		inflater = LayoutInflater.from(context);
		this.models = models;
		this.context = context;

	}

	/**
	 * Replaces the contents without notifying the view; call notifyDataSet or notifyDataSetChanged
	 * afterwards.
	 */
	public void addAll(List<ChannelPojo> models) {
		this.models.clear();
		this.models.addAll(models);
	}

	public void clear(){
		this.models.clear();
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group, null);
			vh = new ViewHolder();
			vh.icon = (SimpleDraweeView) convertView.findViewById(R.id.group_icon);
			vh.disturb = (ImageView) convertView.findViewById(R.id.disturbicon);
			vh.name = (TextView) convertView.findViewById(R.id.group_name);
			vh.item_main = (LinearLayout) convertView.findViewById(R.id.item_main);
			vh.img = (RelativeLayout) convertView.findViewById(R.id.img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.name.setText(models.get(position).getChannelName());
		// A null or empty mId selects the gray row style with no image.
		if (TextUtils.isEmpty(models.get(position).getmId())) {
			vh.img.setVisibility(View.GONE);
			vh.item_main.setBackgroundColor(Color.parseColor("#E4E4E4"));
		} else {
			vh.img.setVisibility(View.VISIBLE);
			vh.item_main.setBackgroundColor(ContextCompat.getColor(context,
					R.color.white));
			if (IMCache.getInstance().isOfficial(models.get(position).getChannelId())) {
				AvatarUtilwx.displayGroupLoaclAvatar(R.drawable.icon_official,
						vh.icon);
			} else if(!TextUtils.isEmpty(models.get(position).getIcon())){
				// Both branches build the same URL; for example, channel id 12 gives the base URL
				// followed by static/groupIcon/12.png.
				Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl()
						+ "static/groupIcon/" + models.get(position).getChannelId() + ".png");
				// Evicting first makes Fresco fetch the icon again instead of reusing a cached
				// copy stored under the same URL.
				if (refresh) {
					ImagePipeline imagePipeline = Fresco.getImagePipeline();
					imagePipeline.evictFromMemoryCache(uri);
					imagePipeline.evictFromDiskCache(uri);
					imagePipeline.evictFromCache(uri);
				}
				vh.icon.setImageURI(uri);
			}else {
				Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl()
						+ "static/groupIcon/" + models.get(position).getChannelId() + ".png");
				if (refresh) {
					ImagePipeline imagePipeline = Fresco.getImagePipeline();
					imagePipeline.evictFromMemoryCache(uri);
					imagePipeline.evictFromDiskCache(uri);
					imagePipeline.evictFromCache(uri);
				}
				vh.icon.setImageURI(uri);
			}

			// Reads the do-not-disturb flag from the stored channel with the same id, and a value
			// of 1 shows the marker. A failed query is swallowed, which leaves the recycled view's
			// previous visibility.
			try {
				ChannelPojo channelPojo = new Select().from(ChannelPojo.class)
						.where("cid=?", models.get(position).getChannelId())
						.executeSingle();
				if (channelPojo != null && channelPojo.getdisturb() == 1) {
					vh.disturb.setVisibility(View.VISIBLE);
				} else {
					vh.disturb.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
		// Clears refresh once the last position is bound, so every row drawn before that during a
		// refresh evicts its icon.
		if(models.size() > 0){
			if(position == models.size() -1){
				refresh = false;
			}
		}
		
		return convertView;
	}

	static class ViewHolder {
		SimpleDraweeView icon;
		ImageView disturb;
		TextView name;
		LinearLayout item_main;
		RelativeLayout img;
	}
	
	/**
	 * Use this instead of notifyDataSetChanged when group icons may have changed on the server.
	 */
	public void notifyDataSet(){
		refresh = true;
		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
