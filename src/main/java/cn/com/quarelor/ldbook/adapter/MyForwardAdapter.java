/*
 * Backs a selectable list of persons and channels with alphabetical section headers. addAll
 * replaces the rows without refreshing, and the overridden notifyDataSetChanged then rebuilds the
 * first-position-per-letter index that scrollToString reads, so it must run after each data
 * change. checkNum is a separate count of selected rows. Callers keep it in step through
 * addCheckNum and reduceCheckNum, and the bulk check methods adjust it by the number of rows they
 * flip. getView chooses each avatar from channel, cache and configuration state.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyForwardAdapter extends BaseAdapter {

    /**
     * Maps each first letter to the position of its first row; for example, letters A, A, B give
     * {A:0, B:2}.
     */
    private HashMap<String, Integer> alphaIndexer;

    /**
     * Holds the letters of alphaIndexer in sorted order and is rebuilt along with it.
     */
    private String[] sections;

    /**
     * Counts selected rows. addAll does not change it and it has no floor at zero, so it matches
     * the data only if callers keep it in step.
     */
    private int checkNum;
    /**
     * When true, newly inflated rows show the check box. The flag is fixed per adapter, so
     * recycled views never need the box hidden again.
     */
    private boolean checked;
    private Context mContext;

    private LayoutInflater inflater;

    public MyForwardAdapter(Context context, boolean checked) {
        inflater = LayoutInflater.from(context);
        alphaIndexer = new HashMap<String, Integer>();
        mContext = context;
        this.checked = checked;
        checkNum = 0;
    }

    private static class ViewHolder {
        TextView alpha;
        TextView nameText;

        ImageView checkView;
        SimpleDraweeView imageView;
    }

    protected List<PersonPojo> dataList = new ArrayList<>();

    /**
     * Replaces the list contents without notifying; call notifyDataSetChanged afterwards so the
     * letter index and the views update.
     */
    public void addAll(Collection<PersonPojo> items) {
        dataList.clear();
        dataList.addAll(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    public void addCheckNum() {
        checkNum++;
    }

    public void reduceCheckNum() {
        checkNum--;
    }

    public int getCheckNum() {
        return checkNum;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_persons, null);
            holder = new ViewHolder();
            holder.checkView = convertView.findViewById(R.id.check_load);
            holder.nameText = convertView.findViewById(R.id.name);
            holder.alpha = convertView.findViewById(R.id.alpha);
            holder.imageView = convertView.findViewById(R.id.iv_status);
            if (checked) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonPojo p = dataList.get(position);
        holder.checkView.setSelected(p.isChecked());
        holder.nameText.setText(p.getName());
        String iconid = IMCache.getInstance().getContactsCache().get(p.getUname());
        // A channel uses the official icon if it is official, otherwise a group icon URL built
        // from the base URL and its icon name, and otherwise the default group icon.
        if (p.isChannel()) {
            Uri uri;
            if (IMCache.getInstance().isOfficial(p.getPid())) {
                uri = Uri.parse("res:///" + R.drawable.icon_official);
                holder.imageView.setImageURI(uri);
            } else if (! TextUtils.isEmpty(p.getIcon())) {
                uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/" + p.getIcon() + ".png");
                holder.imageView.setImageURI(uri);
            } else {
                uri = Uri.parse("res:///" + R.drawable.group_icon);
                holder.imageView.setImageURI(uri);
            }
        } else {
            // A person without a cached icon gets either a name bitmap or the default icon,
            // depending on the IMG_WORDS setting. With a cached icon, a larger name bitmap serves
            // as both placeholder and failure image while the URL loads.
            if (TextUtils.isEmpty(IMCache.getInstance().getIcon(p.getPid()))) {
                if (Constant.getValue("IMG_WORDS",0) == 1) {
                    Bitmap bitmap = BitmapUtils.textAsBitmap(mContext, R.color.title_bg, p.getName(), 250);
                    holder.imageView.setImageBitmap(bitmap);
                } else {
                    Uri uri = Uri.parse("res:///" + R.drawable.people_icon);
                    holder.imageView.setImageURI(uri);
                }
            } else {
                holder.imageView.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, p.getName(), 500)));
                holder.imageView.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, p.getName(), 500)));
                Uri uri = Uri.parse(IMCache.getInstance().getIcon(p.getPid()));
                holder.imageView.setImageURI(uri);
            }
        }

        // A header shows when the previous row's first letter differs from this row's upper-cased
        // one, and position 0 compares against a single space. For example, letters A, A, B show
        // headers on rows 0 and 2.
        String currentStr = p.getFirstLatter().toUpperCase();
        String previewStr = (position - 1) >= 0 ? dataList.get(position - 1).getFirstLatter() : " ";
        if (!previewStr.equals(currentStr)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentStr);
        } else {
            holder.alpha.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        alphaIndexer.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String firstLatter = dataList.get(i).getFirstLatter();
            if (! alphaIndexer.containsKey(firstLatter)) {
                alphaIndexer.put(firstLatter, i);
            }
        }

        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);

        super.notifyDataSetChanged();
    }

    /**
     * Adds one to checkNum for each row that was unchecked; with 5 rows of which 2 are checked,
     * checkNum moves from 2 to 5.
     */
    public void checkAllPerson() {
        for (PersonPojo pe : dataList) {
            if (!pe.isChecked()) {
                checkNum++;
            }
            pe.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Subtracts one for each row that was checked; an empty list returns without refreshing.
     */
    public void unCheckAllPerson() {
        if (dataList.size() == 0) {
            return;
        }
        for (PersonPojo pe : dataList) {
            if (pe.isChecked()) {
                checkNum--;
            }
            pe.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Inverts every row's check and adds the net change: with 5 rows of which 2 are checked,
     * changeNum = -2 + 3 = +1, so checkNum goes from 2 to 3.
     */
    public void checkNotCheckedPerson() {
        if (dataList.size() == 0) {
            return;
        }
        int changeNum = 0;
        for (PersonPojo pe : dataList) {
            if (pe.isChecked()) {
                pe.setChecked(false);
                changeNum --;
            }else {
                pe.setChecked(true);
                changeNum ++;
            }
        }
        checkNum += changeNum ;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it bypass checkNum and the letter index.
     */
    public List<PersonPojo> getAll() {
        return dataList;
    }

    /**
     * Returns the first position of the given letter, or -1 if it is absent. The key must match
     * the case returned by getFirstLatter, because the index is not upper-cased, and the index
     * stays empty until notifyDataSetChanged has run.
     */
    public int scrollToString(String letters) {
        return alphaIndexer.containsKey(letters) ? alphaIndexer.get(letters) : -1;
    }

}
