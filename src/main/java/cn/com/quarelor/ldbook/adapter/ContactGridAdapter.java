/*
 * Shows group members in a grid, sorted with creators first and then by name, with an optional
 * trailing "add" cell. addAll and addItems rebuild the list through setAddBtn, which sorts and
 * then appends a new add item while add mode is on. getIds and setAddModel both rely on that item
 * being last. bindView gives the add cell the add listener, and member cells get avatars, a
 * creator badge and, in delete mode, a delete icon. Tapping a delete icon asks for confirmation
 * and then passes the member to DelMemberListener.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.model.ContactGridItem;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactGridAdapter extends
		EnhancedAdapter<ContactGridItem> implements OnClickListener {
	
	public interface DelMemberListener{
		public void delMember(ContactGridItem item);
	}
	/**
	 * The Collator uses Chinese locale rules to order names.
	 */
	private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
	
	// creators first, then by name
	Comparator<ContactGridItem> personComparator = new Comparator<ContactGridItem>() {

		@Override
		public int compare(ContactGridItem object1, ContactGridItem object2) {
			// For example, if object1 is a creator and object2 is not, ret is 1 and -1 is
			// returned, so the creator sorts first. Two creators, or two non-creators, compare by
			// name.
			int ret = (object1.isCreator()?1:0) - (object2.isCreator()?1:0);
			if(ret==0){
				return cmp.compare(object1.getName(), object2.getName());
			}else{
				return -ret;
			}
		}
	};
	
	private OnClickListener addClickListener;
 	private ContactGridItem addBtn; 
 	private DelMemberListener delListener;
 	private boolean isDelete;
 	private boolean isAddModel;
 	private int model;
 	private int iconDrawable;

	public ContactGridAdapter(Context context,int iconDrawable) {
		super(context);
		this.iconDrawable = iconDrawable;
		isAddModel = true;
	}

	@Override
	public void addAll(List<ContactGridItem> items) {
		dataList.clear();
		dataList.addAll(items);
		setAddBtn();
		this.notifyDataSetChanged();
	}
	public void addItems(List<ContactGridItem> items){
		// Drops the current add item before appending, so setAddBtn can sort the members and put a
		// fresh add item back at the end.
		this.remove(addBtn);
		dataList.addAll(items);
		setAddBtn();
		this.notifyDataSetChanged();
	}
	/**
	 * Replaces the contents without adding an add item.
	 */
	public void addSrouce(List<ContactGridItem> items){
		dataList.clear();
		dataList.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	protected void bindView(View v, Context context, int position) {
		ContactGridItem item = getItem(position);
		ViewHolder holder = (ViewHolder) v.getTag();
		// The add cell says "invite" unless setNormalModel has set model to 1, in which case it
		// says "add". Tapping anywhere on the cell calls the add listener.
		if (item.isAdd()) {
			if(model != 1)
				holder.nameView.setText(R.string.invite);
			else
				holder.nameView.setText(R.string.add);
			holder.nameView.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_color));
			AvatarUtil.displayLoaclAvatar(R.drawable.invite, holder.imgView);
			holder.delIcon.setVisibility(View.GONE);
			holder.adminView.setVisibility(View.GONE);
			v.setOnClickListener(addClickListener);
		} else {
			// Clears any add listener left on a recycled cell that now shows a member.
			v.setOnClickListener(null);
			holder.nameView.setTextColor(ContextCompat.getColor(getContext(),R.color.name));
			holder.nameView.setText(item.getName());
			// A remote avatar is used only when the local id is 0 and an icon is present.
			// Otherwise the drawable given to the constructor is shown.
			if(item.getLocalID()==0){
				if(!TextUtils.isEmpty(item.getIcon())){
					AvatarUtil.displayAvatar(item.getIcon(),holder.imgView);
				}else{
					AvatarUtil.displayLoaclAvatar(iconDrawable, holder.imgView);
				}
			}else{
				AvatarUtil.displayLoaclAvatar(iconDrawable, holder.imgView);
			}
			if(item.isCreator()){
				holder.adminView.setVisibility(View.VISIBLE);
			}else{
				holder.adminView.setVisibility(View.GONE);
			}
			holder.delIcon.setTag(item);
			// The delete icon shows only in delete mode and never for a creator.
			if(isDelete){
				holder.delIcon.setVisibility(View.VISIBLE);
				if(item.isCreator()){
					holder.delIcon.setVisibility(View.GONE);
				}
			}else {
				holder.delIcon.setVisibility(View.GONE);
			}
		}

	}
	
	public List<ContactGridItem> getAll(){
		return dataList;
	}

	public DelMemberListener getDelListener() {
		return delListener;
	}

	public String[] getIds() {
		// Skips the add button when it is the last item.
		int count = getCount();
		// For example, five entries whose last one is the add item give four ids.
		if (count > 0 && getItem(count-1).isAdd()) {
			count--;
		}
		String[] memberIds = new String[count];
		for (int i = 0; i < count; i++) {
			ContactGridItem member = getItem(i);
			memberIds[i] = member.getId();
		}
		return memberIds;
	}

	public String getPersonName(String uid) {

		// Returns the first member whose id equals uid, or null if none matches.
		for (ContactGridItem item : dataList) {
			if(item.getId().equals(uid)){
				return item.getName();
			}
		}
		return null;
	}

	public boolean isDelete() {
		return isDelete;
	}

	@Override
	protected View newView(Context context, int position, ViewGroup group) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.contact_grid, null);
		ViewHolder holder = new ViewHolder();
		holder.imgView = (ImageView) v.findViewById(R.id.image);
		holder.nameView = (TextView) v.findViewById(R.id.name);
		holder.adminView = (ImageView) v.findViewById(R.id.img);
		holder.delIcon = (ImageView) v.findViewById(R.id.btn_del);
		holder.delIcon.setOnClickListener(this);
		v.setTag(holder);
		return v;
	}
	
	private static class ViewHolder{
		
		ImageView imgView,adminView,delIcon;
		TextView nameView;
		
	}

	@Override
	public void onClick(View v) {
		// The tag is the member set in bindView. The add item and creators cannot be removed. The
		// dialog appears only when a DelMemberListener is set, and delMember runs only on confirm.
		final ContactGridItem item = (ContactGridItem) v.getTag();
		if(item.isAdd())
			return;
		if(item.isCreator())
			return;
		if(delListener!=null){
		new TwDialogBuilder(getContext())
		.setTitle(R.string.attention)
		.setMessage(R.string.remove_member)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delListener.delMember(item);
			}
		})
		.setNegativeButton(R.string.cancel, null)
		.create().show();
		}
	}

	public void setAddBtn() {
		// Sorting happens before the add item is appended, so the add item ends up last.
		Collections.sort(dataList,personComparator);
		if(isAddModel){
			addBtn = new ContactGridItem();
			addBtn.setAdd(true);
			dataList.add(addBtn);
		}
	}

	public void setAddListener(OnClickListener listener) {
		this.addClickListener = listener;
	}

	public void setAddModel(boolean isAddModel) {
		this.isAddModel = isAddModel;
		// Turning add mode off removes whatever element is last, which is the add item when
		// setAddBtn placed it there.
		if (!isAddModel && dataList.size() > 0){
			dataList.remove(dataList.size() - 1);
			this.notifyDataSetChanged();
		}else if(this.isAddModel){
			this.setAddBtn();
			this.notifyDataSetChanged();
		}
	}

	public void setDelListener(DelMemberListener listener) {
		this.delListener = listener;
	}
	
	public void setNormalModel(){
		// Turns on delete mode and the "add" label without notifying the grid, so it shows on the
		// next refresh.
		this.isDelete = true;
		model = 1;
	}
	
	public void showDelete(){
		// Unlike setNormalModel, this redraws the grid at once so the delete icons appear.
		this.isDelete = true;
		this.notifyDataSetChanged();
	}

}
