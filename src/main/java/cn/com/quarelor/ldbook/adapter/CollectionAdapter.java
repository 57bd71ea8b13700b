/*
 * Shows saved message items in swipeable rows, each with a forward button and a delete button.
 * generateView inflates a row, caches its child views in a ViewHolder kept as the row's tag, and
 * attaches the two click listeners. fillValues then reads that holder and fills it from the item
 * at the position, choosing which parts show by the item's message type. Each item is set as the
 * tag of its forward and delete buttons, so the listeners can tell which item was tapped. The
 * listeners are read only when a row is generated, so both setters must be called before the list
 * first builds rows.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.spbook.R;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CollectionAdapter extends BaseSwipeAdapter{
    public Context mContext;
	/**
	 * Replaced by the caller's list in the constructor, so later changes the caller makes to that
	 * list show up here.
	 */
	List<SimpleMsgItem> dataList = new ArrayList<SimpleMsgItem>();
	private OnClickListener deleteListener;
	private OnClickListener forwordListener;
    
    
    

	public CollectionAdapter(Context context,List<SimpleMsgItem> data) {
		super();
		this.mContext = context;
		dataList = data;
	}
	
	
	 /**
	  * Builds a file address from the base URL at index 0 plus "postdata/" and the hash. For
	  * example, hash "ab12" gives the base URL followed by "postdata/ab12".
	  */
	 public static String getDownloadUrl(String thehash){
    	 String urlpattern = MyApp.getInstance().getFileBaseUrl(0)+"postdata/%s";
    	 return String.format(urlpattern, thehash);
     }

	 /**
	  * Neither add method calls notifyDataSetChanged, so the caller must refresh the list after
	  * adding.
	  */
	 public void addAll(List<SimpleMsgItem> items) {
		dataList.addAll(items);
	}

	public void addItem(SimpleMsgItem item) {
		dataList.add(item);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are removed or
		// inserted.
		return position;
	}

	@Override
	public void fillValues(int position, View convertView) {

		final SimpleMsgItem item = dataList.get(position);
		
		if (item == null) {
			return;
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// For messages that hold "||", only the part after the first separator is shown. For
		// example, "x||report.pdf" gives "report.pdf". The contains check guarantees the split has
		// at least two parts.
		String message = item.getMsg();

		if (!TextUtils.isEmpty(item.getMsg()) && item.getMsg().contains("||")) {
			message = item.getMsg().split("\\|\\|", -1)[1];
		}

		// Every branch sets visibility on the views it uses because rows are recycled. Without
		// that, a row would keep the layout of whatever item it last showed.
		if (item.getTypeMsg() == MessageType.MessageType_Text) {
			holder.image_relative.setVisibility(View.GONE);
			holder.file_layout.setVisibility(View.VISIBLE);
			holder.iv_status.setVisibility(View.GONE);
			holder.file_icon.setVisibility(View.GONE);
			holder.file_name.setGifText(message);
		} else if (item.getTypeMsg() == MessageType.MessageType_Sound) {
			/** 语音文件 */
			holder.file_icon.setVisibility(View.VISIBLE);
			holder.image_relative.setVisibility(View.GONE);
			holder.iv_status.setVisibility(View.GONE);
			holder.file_layout.setVisibility(View.VISIBLE);
			String prefix = "res:///";
			Uri uri = Uri.parse(prefix + R.drawable.round_img);
			holder.file_icon.setImageURI(uri);
			holder.file_name.setText(message);

		} else if (item.getTypeMsg() == MessageType.MessageType_File) {
			/** 普通文件 */
			holder.file_icon.setVisibility(View.VISIBLE);
			holder.image_relative.setVisibility(View.GONE);
			holder.iv_status.setVisibility(View.GONE);
			holder.file_layout.setVisibility(View.VISIBLE);
			String prefix = "res:///";
			// The icon is picked from the file name through FileUtil.getFileDrawable.
			Uri uri = Uri.parse(prefix + FileUtil.getFileDrawable(message));
			holder.file_icon.setImageURI(uri);
			holder.file_name.setText(message);

		} else if (item.getTypeMsg() == MessageType.MessageType_Image) {
			/** 图片显示处理 */
			holder.image_relative.setVisibility(View.VISIBLE);
			holder.iv_status.setVisibility(View.VISIBLE);
			holder.file_layout.setVisibility(View.GONE);
			holder.play.setVisibility(View.GONE);
			String path = getDownloadUrl(message);
			Uri uri = Uri.parse(path);
			holder.iv_status.setImageURI(uri);

		} else if (item.getTypeMsg() == MessageType.MessageType_MicroVideo) {
			// Videos split the raw message instead of the trimmed one. The first part is the hash
			// used for the thumbnail address.
			String[] paths = item.getMsg().split("\\|\\|", -1);
			/** 视频 */
			holder.image_relative.setVisibility(View.VISIBLE);
			holder.iv_status.setVisibility(View.VISIBLE);
			holder.file_layout.setVisibility(View.GONE);
			holder.play.setVisibility(View.VISIBLE);
			String path = getDownloadUrl(paths[0]);
			Uri uri = Uri.parse(path);
			holder.iv_status.setImageURI(uri);

		} else if (item.getTypeMsg() == MessageType.MessageType_Article) {
			holder.file_icon.setVisibility(View.VISIBLE);
			holder.image_relative.setVisibility(View.GONE);
			holder.iv_status.setVisibility(View.GONE);
			holder.file_layout.setVisibility(View.VISIBLE);
			try {
				// Article messages are JSON. A missing "title" leaves the previous text. An empty
				// "imageUrl" falls back to the sharehttp drawable. Malformed JSON is swallowed,
				// leaving the row as it was.
				JSONObject jo = new JSONObject(message);
				if (!jo.isNull("title")) {
					String title = jo.getString("title");
					holder.file_name.setText(title);
				}
				if (!jo.isNull("imageUrl")) {
					String imageUrl = jo.getString("imageUrl");
					Uri uri;
					if (TextUtils.isEmpty(imageUrl)) {
						String prefix = "res:///";
						uri = Uri.parse(prefix + R.drawable.sharehttp);
					} else {
						uri = Uri.parse(imageUrl);
					}
					holder.file_icon.setImageURI(uri);
				}
			} catch (Exception e) {
			}
		} else {
			holder.image_relative.setVisibility(View.GONE);
			holder.iv_status.setVisibility(View.GONE);
			holder.file_layout.setVisibility(View.VISIBLE);
			holder.play.setVisibility(View.GONE);
		}
		holder.nameView.setText(item.getrName());

		// A new formatter is built for each row. The time comes from Utils.getTrueTime applied to
		// the item's ultime.
		holder.timeText
				.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.format(new Date(Utils.getTrueTime(item.getUltime()))));
		holder.forword.setTag(item);
		holder.deleteBtn.setTag(item);

		// Closes the swipe layout so that a row reused from an item that was swiped open starts
		// closed.
		holder.swipeLayout.close(true);

	}

	/**
	 * Holds the child views found once in generateView, so fillValues never has to search the
	 * layout again.
	 */
	private static class  ViewHolder {
		SimpleDraweeView iv_status;// 图片
		TextView forword;
		View play;
		LinearLayout file_layout;// 文件信息
		SimpleDraweeView file_icon;// 文件图标
		TextViewEx file_name;// 文件名
		RelativeLayout image_relative;
		SwipeLayout swipeLayout;
		TextView nameView;
		TextView timeText;
		TextView deleteBtn;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// The row is inflated with no parent, and the swipe layout inside it is found by the id
		// from getSwipeLayoutResourceId.
		View v = LayoutInflater.from(mContext).inflate(R.layout.collect_row,null);
		SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		// 设置Item展开的方式
		swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		ViewHolder holder = new ViewHolder();
		holder.nameView = (TextView) v.findViewById(R.id.name);
		holder.iv_status = (SimpleDraweeView) v.findViewById(R.id.icon);
		holder.timeText = (TextView) v.findViewById(R.id.timeText);
		holder.deleteBtn = (TextView) v.findViewById(R.id.delete_btn);
		holder.image_relative = (RelativeLayout) v.findViewById(R.id.image_relative);
		holder.forword = (TextView) v.findViewById(R.id.forword);
		holder.play = v.findViewById(R.id.play);
		holder.file_layout = (LinearLayout) v.findViewById(R.id.file_layout);
		holder.file_icon = (SimpleDraweeView) v.findViewById(R.id.file_icon);
		holder.file_name = (TextViewEx) v.findViewById(R.id.file_name);
		// The listeners are copied here when the row is created. Changing them later does not
		// affect rows that already exist.
		holder.deleteBtn.setOnClickListener(deleteListener);
		holder.forword.setOnClickListener(forwordListener);
		holder.swipeLayout = swipeLayout;
		v.setTag(holder);
		return v;
	}

	/**
	 * Maps a MessagePojo type to a display MessageType. Text and notify map to Text, and file and
	 * notice file map to File. Any type not listed falls through to Image.
	 */
	public MessageType getMessageType(SimpleMsgItem item) {
		if (item.getType() == MessagePojo.type_text || item.getType() == MessagePojo.type_notify)
			return MessageType.MessageType_Text;
		else if (item.getType() == MessagePojo.type_record)
			return MessageType.MessageType_Sound;
		else if (item.getType() == MessagePojo.type_file || item.getType() == MessagePojo.type_notice_file)
			return MessageType.MessageType_File;
		else if (item.getType() == MessagePojo.type_map)
			return MessageType.MessageType_Image;
		else if (item.getType() == MessagePojo.type_face)
			return MessageType.MessageType_Face;
		else if (item.getType() == MessagePojo.type_video)
			return MessageType.MessageType_MicroVideo;
		else if (item.getType() == MessagePojo.type_merge)
			return MessageType.MessageType_Merger;
		else if (item.getType() == MessagePojo.type_article)
			return MessageType.MessageType_Article;
		return MessageType.MessageType_Image;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	public void remove(SimpleMsgItem item) {
		// Removes the first element that equals the item. Nothing happens if the item is absent,
		// and the list is not notified.
		if(dataList.contains(item)){
			dataList.remove(item);
		}
	}

	@Override
	public Object getItem(int index) {
		// Returns null for an index outside 0 to count-1 instead of throwing.
		return index >= 0 && index < getCount() ? dataList.get(index) : null;
	}

    public long getLastRow(){
        // Returns the ultime of the last item, or 0 when the list is empty.
        return isEmpty()?0:dataList.get(getCount()-1).getUltime();
    }

	public void setDeleteListener(OnClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public void setForWordListener(OnClickListener forwordListener) {
		this.forwordListener = forwordListener;
	}

}
