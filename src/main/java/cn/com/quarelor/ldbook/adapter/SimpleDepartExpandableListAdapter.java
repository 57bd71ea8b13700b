/*
 * Backs an expandable list of people grouped by department. The keys array fixes the group order
 * and the map gives each group's children. It also tracks who is checked: each SimpleDepartItem
 * holds its own flag, while checkNum is a separate counter. The bulk methods recompute checkNum,
 * and callers adjust it with addCheckNum and reduceCheckNum when a single row changes. All child
 * rows share one click listener, which finds the clicked person through the item stored as the
 * row's tag.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.model.SimpleDepartItem;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleDepartExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext = null;
    private LayoutInflater inflate = null;
    private Map<String, List<SimpleDepartItem>> map;
    /**
     * Every key must exist in map, because the child count and child lookups read map.get(key)
     * directly.
     */
    private String keys[];
    /**
     * Not derived from the items. It stays correct only if each single-item change is matched by
     * an addCheckNum or reduceCheckNum call.
     */
    private int checkNum;
    private View.OnClickListener listener;
    private boolean isCheck;

    public SimpleDepartExpandableListAdapter(Context ctx, SimpleDepartItem.DepartItem departItem, View.OnClickListener listener) {
        this.mContext = ctx;
        this.inflate = LayoutInflater.from(mContext);
        this.map = departItem.map;
        this.keys = departItem.keys;
        this.listener = listener;
    }

    private class ViewWorkHolder {
        View mainView;
        TextView depart, name;
        ImageView image, importCheck;
    }

    public void addCheckNum() {
        checkNum++;
    }

    /**
     * Checks every person in every group and sets the counter to the total: groups of 3 and 2 give
     * checkNum 5.
     */
    public void checkAllPerson() {
        int num = 0;
        Iterator<List<SimpleDepartItem>> iter = map.values().iterator();
        List<SimpleDepartItem> items;
        while (iter.hasNext()) {
            items = iter.next();
            num += items.size();
            for (SimpleDepartItem item : items) {
                item.setChecked(true);
            }
        }
        checkNum = num;
        notifyDataSetChanged();
    }

    /**
     * Inverts each person's flag and counts only those that become checked. For example, 5 people
     * with 2 checked end with 3 checked and checkNum 3.
     */
    public void checkNotCheckedPerson() {
        int num = 0;
        Iterator<List<SimpleDepartItem>> iter = map.values().iterator();
        List<SimpleDepartItem> items;
        while (iter.hasNext()) {
            items = iter.next();
            for (SimpleDepartItem item : items) {
                if (item.isChecked())
                    item.setChecked(false);
                else {
                    item.setChecked(true);
                    num++;
                }
            }
        }
        checkNum = num;
        notifyDataSetChanged();
    }

    /**
     * Returns the pids of checked people in the map's iteration order, which need not match the
     * group order in keys.
     */
    public ArrayList<String> findChecked() {
        ArrayList<String> chechedList = new ArrayList<>();
        Iterator<List<SimpleDepartItem>> iter = map.values().iterator();
        List<SimpleDepartItem> items;
        while (iter.hasNext()) {
            items = iter.next();
            for (SimpleDepartItem item : items) {
                if (item.isChecked())
                    chechedList.add(item.getPid());
            }
        }
        return chechedList;
    }

    public int getCheckNum() {
        return checkNum;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewWorkHolder holder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.cit_department_list_item, null);
            holder = new ViewWorkHolder();
            holder.name = (TextView) convertView.findViewById(R.id.cit_department_list_name);
            holder.depart = (TextView) convertView.findViewById(R.id.cit_department_list_depart);
            holder.importCheck = (ImageView) convertView.findViewById(R.id.check_load);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.mainView = convertView.findViewById(R.id.main);
            convertView.setTag(holder);
        } else
            holder = (ViewWorkHolder) convertView.getTag();
        // The listener is set again on each bind, and the item is stored as the main view's tag
        // below. This way a click on a recycled row reports the person that row now shows.
        holder.mainView.setOnClickListener(listener);
        SimpleDepartItem item = getChild(groupPosition, childPosition);
        holder.name.setText(item.getName());
        holder.depart.setText(item.getDepartName());
        AvatarUtil.displayLoaclAvatar(R.drawable.people_light, holder.image);
        // The check mark's selected state always comes from the item, while its visibility depends
        // only on the adapter-wide isCheck flag.
        holder.importCheck.setSelected(item.isChecked());
        if (isCheck) {
            holder.importCheck.setVisibility(View.VISIBLE);
        } else {
            holder.importCheck.setVisibility(View.GONE);
        }
        holder.mainView.setTag(item);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return map.get(keys[groupPosition]).size();
    }

    @Override
    public SimpleDepartItem getChild(int groupPosition, int childPosition) {
        return map.get(keys[groupPosition]).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    private class ViewPersonHolder {
        TextView name;
        ImageView icon;
        TextView num;
    }

    @Override
    public int getGroupCount() {
        // With no keys, the list shows no groups.
        if (keys == null)
            return 0;
        return keys.length;
    }

    @Override
    public String getGroup(int i) {
        return keys[i];
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewPersonHolder holder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.cit_department_list_work, null);
            holder = new ViewPersonHolder();
            holder.name = (TextView) convertView.findViewById(R.id.cit_department_list_work);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewPersonHolder) convertView.getTag();
        }

        String group = getGroup(groupPosition);
        holder.name.setText(group);
        // Shows the child count in parentheses, for example "(4)" for a department of four people.
        holder.num.setText("(" + getChildrenCount(groupPosition) + ")");

        // A collapsed group gets a fixed background color and a down arrow. An expanded group gets
        // the list_bg color and an up arrow.
        if (!isExpanded) {// 组关闭状态
            convertView.setBackgroundColor(0xFFF6F7F6);
            holder.icon.setImageResource(R.drawable.arror_down);
        } else {// 组展开状态
            convertView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.list_bg));
            holder.icon.setImageResource(R.drawable.arror_up);
        }

        return convertView;
    }

    public void reduceCheckNum() {
        checkNum--;
    }

    /**
     * Only stores the flag. Rows pick it up on the next redraw, so call notifyDataSetChanged after
     * changing it.
     */
    public void setChecked(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
