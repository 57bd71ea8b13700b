/*
 * Shows a list of people with avatars, a subtitle and a letter header for each group, plus a check
 * mark state kept on each person. The adapter keeps a running count of checked people in checkNum.
 * It changes that count by the difference each bulk operation makes, and callers report single
 * toggles through addCheckNum and reduceCheckNum. notifyDataSetChanged is overridden to rebuild a
 * map from first letter to first row, which scrollToString then reads. addAll does not trigger a
 * refresh, so the caller must call notifyDataSetChanged afterwards to rebuild that index and
 * redraw.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyForwardAdapter2 extends BaseAdapter {

	/***
	 * 存放人员列表
	 */
	protected List<PersonPojo> dataList = new ArrayList<PersonPojo>();
	private LayoutInflater inflater;
	/**
	 * Filled only by notifyDataSetChanged; it maps each first letter to the first index where it
	 * appears.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] sections;// 存放存在的汉语拼音首字母
	private Context mContext;
	
	/**
	 * A running total changed only by increments and decrements; addAll does not reset it, so it
	 * stays correct only if callers report every toggle.
	 */
	private int checkNum;
	private boolean checked;

	public MyForwardAdapter2(Context context, boolean checked) {
		inflater = LayoutInflater.from(context);
		this.alphaIndexer = new HashMap<String, Integer>();
		this.mContext = context;
		this.checked = checked;
		this.checkNum = 0;
	}

	public void addAll(Collection<PersonPojo> collection) {
		// Replaces the contents rather than appending.
		dataList.clear();
		dataList.addAll(collection);
	}
	
	public void addCheckNum(){
		checkNum++;
	}
	
	public void checkAllPerson(){
		int plusNum=0;
		// Checks every person and counts only those that were unchecked, so people already checked
		// are not counted twice.
		for (PersonPojo temp:dataList){
			if (!temp.isChecked()) plusNum++;
			temp.setChecked(true);
		}
		// The count grows by the number of people who were not checked before.
		checkNum=checkNum+plusNum;
		notifyDataSetChanged();
	}
	
	public void checkNotCheckedPerson(){
		// An empty list returns early, so no refresh happens.
		if (dataList.size()==0)return;
		int plusNum=0;
		// Flips each person and moves the count by +1 or -1; with 3 checked and 2 unchecked,
		// plusNum ends at -3+2 = -1.
		for (PersonPojo temp:dataList){
			if (temp.isChecked()) {
				temp.setChecked(false);
				plusNum--;
			}else {
				temp.setChecked(true);
				plusNum++;
			}
		}
		checkNum=checkNum+plusNum;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取所有人员列表
	 * 
	 * @return
	 */
	public List<PersonPojo> getAll() {
		return dataList;
	}

	public int getCheckNum() {
		return checkNum;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 根据人员列表的位置获得所需要展示的数据
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_persons, null);
			holder = new ViewHolder();
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_load);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_status);
			holder.subText = (TextView) convertView.findViewById(R.id.text);
			if (checked) {
				holder.checkView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.checkView.setVisibility(View.GONE);
		final PersonPojo record = dataList.get(position);
		holder.checkView.setSelected(record.isChecked());
		String name = record.getName();
		holder.nameText.setText(name);
		// The subtitle comes from the contacts cache keyed by the person's uname; a missing or
		// empty entry clears the text so a recycled row does not keep the old subtitle.
		String s = IMCache.getInstance().getContactsCache().get(record.getUname());
		if(!TextUtils.isEmpty(s)){
			holder.subText.setText(s);
		}else{
			holder.subText.setText("");
		}
		// Channel rows use the official icon if the pid is marked official, otherwise the remote
		// icon, and fall back to the group icon when no icon is set.
		if (record.isChannel()) {
            if (IMCache.getInstance().isOfficial(record.getPid())) {
                AvatarUtil.displayGroupLoaclAvatar(R.drawable.icon_official, holder.imageView);
            } else {
                //图片
                if (!TextUtils.isEmpty(record.getIcon())) {
                    AvatarUtil.displayGroupAvatar(record.getIcon(), holder.imageView);
                } else {
                    AvatarUtil.displayGroupLoaclAvatar(R.drawable.group_icon, holder.imageView);
                }
            }
		} else {
			// 用户
			if (TextUtils.isEmpty(IMCache.getInstance().getIcon(record.getPid()))) {
                holder.imageView.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, record.getName(),
                        250));
            }else {
                holder.imageView.getHierarchy().setFailureImage(
                        new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, record.getName(), 500)));
                holder.imageView.getHierarchy().setPlaceholderImage(
                        new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, record.getName(), 500)));
                Uri uri = Uri.parse(IMCache.getInstance().getIcon(record.getPid()));
                holder.imageView.setImageURI(uri);
            }
		}

		// A header shows when this row's upper-cased first letter differs from the previous row's
		// letter. Row 0 compares against a single space, so the first row always shows its header.
		String str = record.getFirstLatter().toUpperCase();
		String lastStr = "";
		if (position - 1 >= 0) {
			lastStr = dataList.get(position - 1).getFirstLatter();
		} else {
			lastStr = " ";
		}
		if (!lastStr.equals(str)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(str);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView checkView;
		TextView nameText;
		SimpleDraweeView imageView;
		TextView alpha;
		TextView subText;
	}

	/***
	 * 数据改变时，重新调整部分数据，并接受强制刷新数据
	 */
	@Override
	public void notifyDataSetChanged() {
		// Rebuilt from scratch on every refresh; only the first index of each letter is kept, so
		// for letters A, A, B the map is {A=0, B=2}.
		alphaIndexer.clear();
		for (int i = 0; i < dataList.size(); i++) {
			String firStr = dataList.get(i).getFirstLatter();
			if (!alphaIndexer.containsKey(firStr)) {
				alphaIndexer.put(firStr, i);
			}
		}
		Set<String> sectionLetters = alphaIndexer.keySet();
		// The letters are sorted so that sections lists them in ascending string order.
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		// Calling the base method last means the index is already rebuilt before the list redraws.
		super.notifyDataSetChanged();
	}

	public void reduceCheckNum(){
		checkNum--;
	}
	/***
	 * 根据字符串，跳转到相应位置
	 * 
	 * @param string
	 * @return
	 */
	public int scrollToString(String string) {
		// The lookup is an exact match on the stored first letter, without case change; a letter
		// not in the list returns -1.
		if (alphaIndexer.containsKey(string)) {
			return alphaIndexer.get(string);
		}
		return -1;
	}

	public void unCheckAllPerson(){
		// The count drops by the number of people who were checked before.
		if (dataList.size()==0)return;
		// An empty list returns early, so no refresh happens.
		int minusNum=0;
		for (PersonPojo temp:dataList){
			if (temp.isChecked()) minusNum++;
			temp.setChecked(false);
		}
		checkNum=checkNum-minusNum;
		notifyDataSetChanged();
	}

}
