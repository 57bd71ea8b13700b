/*
 * Lists TesterModel entries in tester_item rows, each showing the name, the work text and an
 * avatar drawn by Fresco's SimpleDraweeView. The list given to the constructor is used directly.
 * addAll and clear change that list without notifying, so the caller must refresh the view
 * afterwards.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.TesterModel;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TesterAdapter extends BaseAdapter {
	private List<TesterModel> models;
	private LayoutInflater inflater;
	private Context mContext;
	
	
	public TesterAdapter(Context context, List<TesterModel> contacts) {
		this.models = contacts;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	public void addAll(List<TesterModel> models){
		this.models.addAll(models);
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
	
	/**
	 * Caches a row's views in its tag so getView can skip findViewById on recycled rows.
	 */
	private static class ViewHolder{
		TextView nameText;
		TextView dpText;
		SimpleDraweeView iv_status;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.tester_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.dpText = (TextView) convertView.findViewById(R.id.text);
			holder.iv_status = (SimpleDraweeView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		TesterModel cm = models.get(position);
		
		holder.nameText.setText(cm.getName());
		holder.dpText.setText(cm.getWork());
		showContactAvatar(cm, holder.iv_status);
		
		return convertView;
	}
	
	/**
	 * The placeholder and the failure image are both a bitmap drawn from the model's name on the
	 * title_bg colour. The name therefore shows while the URI loads and stays if loading fails.
	 * BitmapUtils runs twice, once for each image, on every bind.
	 */
	private void showContactAvatar(TesterModel model, SimpleDraweeView simpleDraweeView) {

		simpleDraweeView.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg,
                model.getName(),500)));
		simpleDraweeView.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg,
                model.getName(),500)));
		// The image source is whatever string getImage returns, parsed as a URI.
		simpleDraweeView.setImageURI(Uri.parse(model.getImage()));

    }

}
