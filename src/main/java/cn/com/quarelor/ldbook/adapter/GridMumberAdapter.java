package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The member grid of a group: the owner, the admins (admin 2 and 1), then the members; checked
 * rows without a pid are the "add" (no name) and "delete" cells of owners and admins.
 */
public class GridMumberAdapter extends EnhancedAdapter<PersonPojo> {

	public GridMumberAdapter(Context context) {
		super(context);
	}

	public void addFirstItem(PersonPojo pojo) {
		dataList.add(0, pojo);
	}

	public List<PersonPojo> getAll() {
		return new ArrayList<PersonPojo>(dataList);
	}

	/** Sorts the members by name (pinyin order). */
	public void sort() {
		Collections.sort(dataList, new Comparator<PersonPojo>() {
			@Override
			public int compare(PersonPojo lhs, PersonPojo rhs) {
				return Collator.getInstance(Locale.CHINA).compare(lhs.getName(), rhs.getName());
			}
		});
	}

	/** Whether userId is an admin (or the owner) among persons. */
	public boolean isAdmin(String userId, List<PersonPojo> persons) {
		for (PersonPojo pojo : persons) {
			if (userId.equals(pojo.getPid())) {
				return pojo.getAdmin() > 0;
			}
		}
		return false;
	}

	/**
	 * The member ids to hand to the member picker: for adding (forAdd) every member, who is shown
	 * as already in; for removing, those this user may remove, never the owner, and not the admins
	 * unless the user is the owner.
	 */
	public String[] findAllPersons(List<PersonPojo> persons, boolean isMainGroup, String createId, boolean forAdd) {
		List<String> ids = new ArrayList<String>();
		for (PersonPojo pojo : persons) {
			if (TextUtils.isEmpty(pojo.getPid())) {
				continue;
			}
			if (!forAdd && (pojo.getPid().equals(createId) || (!isMainGroup && pojo.getAdmin() > 0))) {
				continue;
			}
			ids.add(pojo.getPid());
		}
		return ids.toArray(new String[0]);
	}

	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.grid_member_item, parent, false);
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		PersonPojo pojo = getItem(position);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView role = (TextView) view.findViewById(R.id.role);
		if (pojo.isChecked() && TextUtils.isEmpty(pojo.getPid())) {
			icon.setImageResource(TextUtils.isEmpty(pojo.getName()) ? R.drawable.add_member : R.drawable.del_member);
			name.setText("");
			role.setVisibility(View.GONE);
			return;
		}
		name.setText(pojo.getName());
		role.setVisibility(pojo.getAdmin() > 0 ? View.VISIBLE : View.GONE);
		role.setText(pojo.getAdmin() == 2 ? R.string.group_owner : R.string.group_admin);
		if (OnlineCache.getInstance().getCache(pojo.getPid()) != null) {
			AvatarUtil.displayAvatar(IMCache.getInstance().getIcon(pojo.getPid()), icon);
		} else {
			AvatarUtil.displayGreyAvatar(IMCache.getInstance().getIcon(pojo.getPid()), icon);
		}
	}
}
