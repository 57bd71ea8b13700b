/*
 * Binds contacts into rows that show a name, a group label, an avatar and an optional alphabetical
 * section header. Every model is cast to PersonPojo. The group label comes from the
 * "persongroupid" preferences, keyed by pid. Online state is read from OnlineCache and written
 * back onto each person. When indexing is turned on with setHadindexer(true), notifyDataSetChanged
 * rebuilds a map from first letter to first position, which scrollToString uses for jumps. Until
 * that rebuild has run, every lookup returns -1.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.BaseListModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ContactLikeListAdapter extends BaseAdapter {
	private List<BaseListModel> models;
	private LayoutInflater inflater;
	/**
	 * Maps each first letter to the position of the first model with that letter. It is filled
	 * only while indexing is on.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private boolean hadindexer;

	/**
	 * An empty drawable, used to clear the background of the online-status text.
	 */
	private BitmapDrawable nullDrawable = new BitmapDrawable();
	private String VALUE = MyApp.getInstance().getCustomizedID();
	SharedPreferences groupname = null;
	private Context mContext;
	private boolean hadLoad;

	/**
	 * Defaults to 0, which equals Color.TRANSPARENT, so rows keep their layout colours until
	 * setTextColor is given some other colour.
	 */
	private int textColor;

	private int versionType;

	/**
	 * The models list is kept by reference, so addAll and clear change the caller's list too.
	 */
	public ContactLikeListAdapter(Context context, List<BaseListModel> models) {
		this.models = models;
		this.inflater = LayoutInflater.from(context);
		this.alphaIndexer = new HashMap<String, Integer>();
		this.groupname = MyApp.getContext().getSharedPreferences("persongroupid", Context.MODE_PRIVATE);
		mContext=context;
		spCount = context.getSharedPreferences("sharedziti", Context.MODE_PRIVATE);
	}


	private void showContactAvatar(PersonPojo person, SimpleDraweeView imIcon,
								   View overlay) {
		if (!TextUtils.isEmpty(IMCache.getInstance().getIcon(person.getPid()))) {
			imIcon.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, person.getName(), 500)));
			imIcon.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, person.getName(), 500)));
			imIcon.setImageURI(Uri.parse(IMCache.getInstance().getIcon(person.getPid())));
		} else {
			if(Constant.getValue("IMG_WORDS", 0)==1){
				imIcon.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, person.getName(), 250));
			}else {
				imIcon.setImageURI(Uri.parse("res:///" + R.drawable.people_icon1));
			}
		}
	}

	SharedPreferences spCount;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is none to reuse. A reused row brings back its
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.overlay = convertView.findViewById(R.id.overlay);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.dpText = (TextView) convertView.findViewById(R.id.text);
			holder.onlineText = (TextView) convertView.findViewById(R.id.time);
			holder.iv_status = (SimpleDraweeView) convertView.findViewById(R.id.iv_status);
			holder.disturb = (ImageView) convertView.findViewById(R.id.disturbicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseListModel model = models.get(position);

		// Any model that is not a PersonPojo throws ClassCastException here.
		PersonPojo person = (PersonPojo) model;
		// Recycled rows may carry state from an earlier item, so each shared field is reset on
		// every bind.
		holder.overlay.setVisibility(View.GONE);
		holder.nameText.setText(person.getName());
		// if the model is channel
		if (person.isChannel()) {

		} else {
			{
				Method.TerminalType type = OnlineCache.getInstance().getCache(person.getPid());
				if(hadLoad) {
					String ct = IMCache.getInstance().getContactsCache().get(person.getUname());
				}
				// No cached terminal type means offline, and the current user is always treated as
				// offline.
				if (type == null
						|| person.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					person.setOnlineFlag(false);
					holder.onlineText.setBackgroundDrawable(nullDrawable);
				} else {

					person.setOnlineFlag(true);

					if (type == Method.TerminalType.TerminalType_Android) {


					} else {
						if (type == Method.TerminalType.TerminalType_Iphone) {

						}
					}
				}

				if ( person.getPid().equals(MyApp.getInstance().getAccount()
						.getUserid())) {
				}
				// An empty default hides the label for contacts that have no stored group.
				String name = groupname.getString(person.getPid(), "");
				holder.dpText.setText(name);
				if (!TextUtils.isEmpty(name))
					holder.dpText.setVisibility(View.VISIBLE);
				else
					holder.dpText.setVisibility(View.GONE);
			}
			holder.iv_status.setTag(person);
			// Special rows are picked by both the current user's pid and a name equal to a
			// resource string. Each one gets a fixed icon and has its group label and status
			// background cleared.
			if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid()) && mContext.getResources().getString(R.string.mycomputer).equals(person.getName())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.my_pc1, holder.iv_status);
				SharedPreferences spmobile = MyApp.getContext().getSharedPreferences(
						"LOGIN_PREFERENCE", Context.MODE_PRIVATE);
				holder.dpText.setVisibility(View.GONE);
				long lastTime = spmobile.getLong("pc_lastlogin_time", 0);
				holder.onlineText.setBackgroundResource(0);
			} else if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid()) && MyApp.getContext().getResources().getString(R.string.groups_str)
					.equals(person.getName())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.channel1, holder.iv_status);
				holder.onlineText.setBackgroundResource(0);
				holder.dpText.setVisibility(View.GONE);
			} else if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid()) && MyApp.getContext().getResources().getString(R.string.groups_bq)
					.equals(person.getName())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.meeting1, holder.iv_status);
				holder.onlineText.setBackgroundResource(0);
				holder.dpText.setVisibility(View.GONE);
			} else if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid()) && MyApp.getContext().getResources().getString(R.string.groups_zz)
					.equals(person.getName())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.leave_person1, holder.iv_status);
				holder.onlineText.setBackgroundResource(0);
				holder.dpText.setVisibility(View.GONE);
			}  else {
				showContactAvatar(person, holder.iv_status, holder.overlay);
			}

			holder.disturb.setVisibility(View.GONE);
		}

		// The header shows only when this row's letter differs from the previous row's. Row 0
		// compares against a single space, so its header normally shows.
		String currentStr = model.getFirstLatter().toUpperCase();
		String previewStr = (position - 1) >= 0 ? models.get(position - 1)
				.getFirstLatter() : " ";
		if (hadindexer) {

			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			if (textColor != Color.TRANSPARENT){
				holder.alpha.setTextColor(textColor);
				holder.alpha.setBackgroundColor(Color.parseColor("#00000000"));
				holder.nameText.setTextColor(textColor);
			}
			// Font scale defaults to 1. At 1 the name is 16sp and the header 14sp, and at 1.25
			// they become 20sp and 17.5sp.
			float xx=spCount.getFloat("zt", 1);
			holder.nameText.setTextSize(16*xx);
			holder.alpha.setTextSize(14*xx);

		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only the first occurrence of each letter is kept. For example, letters A, A, B give A→0
		// and B→2. The section letters are then sorted as strings.
		if (hadindexer) {
			this.alphaIndexer.clear();
			for (int i = 0; i < models.size(); i++) {
				String name = models.get(i).getFirstLatter();
				if (!this.alphaIndexer.containsKey(name)) {
					this.alphaIndexer.put(name, i);
				}
			}
			Set<String> sectionLetters = this.alphaIndexer.keySet();
			ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
			Collections.sort(sectionList);
			sections = new String[sectionList.size()];
			sectionList.toArray(sections);

		}
		super.notifyDataSetChanged();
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
	 * Replaces the contents without notifying, so notifyDataSetChanged must follow. If the list
	 * passed in is this adapter's own list, the clear empties it before the copy.
	 */
	public void addAll(List<BaseListModel> models) {
		this.models.clear();
		this.models.addAll(models);
	}

	public void clear() {
		models.clear();
	}

	private static class ViewHolder {
		SimpleDraweeView iv_status;
		TextView alpha;
		TextView nameText;
		TextView dpText;
		TextView onlineText;
		View overlay;
		ImageView disturb;
	}

	/**
	 * Keys must match stored letters exactly, and -1 means no row starts with that letter.
	 */
	public int scrollToString(String key) {
		if (this.alphaIndexer.containsKey(key))
			return this.alphaIndexer.get(key);
		else
			return -1;
	}

	public void setHadLoad() {
		this.hadLoad=true;
	}

	public void setHadindexer(boolean hadindexer) {
		this.hadindexer = hadindexer;
	}
	

	/**
	 * Notifying redraws the rows in the new colour and also rebuilds the index.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		notifyDataSetChanged();
	}
}
