/*
 * Shows notification rows that can expand and collapse long text, show an attached image and open
 * it full size, and show delete markers for chosen items. The expanded state and delete state are
 * kept on each item, so they survive row recycling. Clicks on the content, the arrow and the image
 * all go to this adapter's onClick, while delete clicks go to a listener supplied from outside.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.ImageViewActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.NotifyItem;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends EnhancedAdapter<NotifyItem> implements View.OnClickListener {
	private LayoutInflater inflater;
	private int textLength;
	/**
	 * This list is not read anywhere in the adapter.
	 */
	ArrayList<String> bigUrl = new ArrayList<String>();
	private View.OnClickListener delListener;
	/**
	 * Holds the user chosen in setDelType; "-1" stands for all items.
	 */
	private String currentUserID = "";

	public NotifyAdapter(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int screenWidth = MyApp.getDispalyMetrics().widthPixels;
		// The ellipsize budget is twice the usable row width, which is about two lines of text.
		// For example, a 1080 px screen with dip2px(20) of 60 gives (1080 - 60) * 2 = 2040.
		textLength = (screenWidth - DisplayUtil.dip2px(20)) * 2;

	}


	public void addAllMsg(List<NotifyItem> list) {
		// In delete mode, new items are marked using the same rule as setDelType, so appended
		// pages match the current selection; outside that mode their flags are left alone.
		if (isChecked()) {
			for (NotifyItem item : list) {
				if ("-1".equals(currentUserID)) {
					item.setDelChecked(true);
					continue;
				}
				if (currentUserID.equals(item.getiSrcUserID())) {
					item.setDelChecked(true);
				} else {
					item.setDelChecked(false);
				}
			}
		}
		// Appends to the existing rows and does not refresh.
		dataList.addAll(list);
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		ViewTag tag = (ViewTag) view.getTag();
		NotifyItem item = getItem(position);
		tag.title.setText(item.getTitle());
		tag.name.setText(item.getName());
		tag.time.setText(item.getSzMsgTime());
		if (TextUtils.isEmpty(item.getSzImgUrl())) {
			tag.img.setVisibility(View.GONE);
		} else {
			tag.img.setVisibility(View.VISIBLE);
			// The image field holds segments separated by "||"; the first segment is appended to
			// the file base URL after "postdata/".
			AvatarUtil.getImageLoader().displayImage(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", item.getSzImgUrl().split("\\|\\|")[0]), tag.img);
		}
		TextPaint paint = tag.content.getPaint();
        paint.setTextSize(tag.content.getTextSize());
        String text = item.getContent();
        // The short version is computed even when the row is expanded. An ellipsis at the end
        // shows the text was cut, and only then is the expand arrow shown and the content made
        // clickable.
        String etext = TextUtils.ellipsize(text, paint, textLength, TextUtils.TruncateAt.END).toString();
        if(item.isShowAllcontent()){
    		tag.content.setText(item.getContent());
    		tag.accord.setImageResource(R.drawable.accord_open);
    		tag.accord.setVisibility(View.VISIBLE);
    		tag.content.setOnClickListener(this);
        }else{
        	tag.content.setText(etext);
        	if (etext.endsWith("…") || etext.endsWith("...")) {
        		tag.accord.setImageResource(R.drawable.accord_close);
        		tag.accord.setVisibility(View.VISIBLE);
        		tag.content.setOnClickListener(this);
        	} else {
        		tag.accord.setVisibility(View.GONE);
        		tag.content.setOnClickListener(null);
        	}
        }

		// The item is stored on the delete icon so the outside delete listener can tell which row
		// was tapped.
		if(!isChecked()){
			tag.delImg.setVisibility(View.GONE);
		}else{
			if(item.isDelChecked()){
				tag.delImg.setVisibility(View.VISIBLE);
				tag.delImg.setTag(item);
			}else{
				tag.delImg.setVisibility(View.GONE);
			}
		}
		tag.accord.setTag(item);
		tag.content.setTag(item);
		tag.img.setTag(item);
		tag.accord.setOnClickListener(this);
		tag.img.setOnClickListener(this);
	}

	public void delItem(NotifyItem item){
		dataList.remove(item);
	}
	
	public View.OnClickListener getDelListener() {
		return delListener;
	}

	@Override
	protected View newView(Context context, int cursor, ViewGroup parent) {
		// The delete listener is taken when the row is created, so setDelListener must be called
		// before rows are inflated or those rows keep a null listener.
		View view = inflater.inflate(R.layout.notify_item, null);
		ViewTag tag = new ViewTag();
		tag.title = (TextView) view.findViewById(R.id.textView1);
		tag.name = (TextView) view.findViewById(R.id.textView2);
		tag.time = (TextView) view.findViewById(R.id.textView3);
		tag.content = (TextView) view.findViewById(R.id.textView4);
		tag.img = (ImageView) view.findViewById(R.id.imageView1);
		tag.accord = (ImageView) view.findViewById(R.id.imageView3);
		tag.delImg = (ImageView) view.findViewById(R.id.img);
		tag.delImg.setOnClickListener(delListener);
		view.setTag(tag);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView4:
		case R.id.imageView3:
			NotifyItem item = (NotifyItem) v.getTag();
			// Flips the expanded state on the item itself and redraws, so bindView picks the full
			// or cut text.
			if(item.isShowAllcontent()){
				item.setShowAllcontent(false);
			}else{
				item.setShowAllcontent(true);
			}
			notifyDataSetChanged();
			break;
		case R.id.imageView1:
			NotifyItem item1 = (NotifyItem) v.getTag();
			Intent intent = new Intent(mContext, ImageViewActivity.class);
			// Opens the viewer with the second "||" segment; an image field with only one segment
			// makes this index throw.
			intent.putExtra("current", item1.getSzImgUrl().split("\\|\\|")[1]);
			mContext.startActivity(intent);
			break;
		}
	}
	
	public void setDelListener(View.OnClickListener delListener) {
		this.delListener = delListener;
	}
	
	public void setDelType(boolean isAll , String userID) {
		currentUserID = userID;
		// With isAll and a specific user, matching items are marked but others keep their previous
		// flags. With "-1" every item is marked. When isAll is false, every mark is cleared.
		if (isAll) {
			for (NotifyItem item : dataList) {
				if("-1".equals(userID)){
					item.setDelChecked(true);
					continue;
				}
				if (userID.equals(item.getiSrcUserID())) {
					item.setDelChecked(true);
				}
			}
		} else {
			for (NotifyItem item : dataList) {
				item.setDelChecked(false);
			}
		}
	    notifyDataSetChanged();
	}

	private static class ViewTag {
		public TextView title;
		public TextView name;
		public TextView time;
		public TextView content;
		public ImageView img;
		public ImageView accord;
		public ImageView delImg;

	}

}
