/*
 * Lists a contact's detail entries, such as phone numbers and email addresses, and turns taps into
 * phone, SMS or email intents. getItemViewType maps each item's type to one of three row kinds,
 * and bindView sets up the shared contact_detail_item layout to match. The item is stored as the
 * tag of each button, and the single onClick dispatches by view id. A long press on the value
 * copies it to the clipboard. setMsgDetail supplies the SMS body and, if called before rows are
 * created, hides the call button.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.model.ContactDetailItem;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class ContactDetailAdapter extends EnhancedAdapter<ContactDetailItem>
		implements OnClickListener, OnLongClickListener {

	/**
	 * The three row kinds come from getItemViewType: type 0 maps to VIEW_RIGHT, type 1 to
	 * VIEW_ALL, and any other type to VIEW_CENTER.
	 */
	private final static int VIEW_RIGHT = 0;
	private final static int VIEW_ALL = 1;
	private final static int VIEW_CENTER = 2;
	private String msgDetail;

	public ContactDetailAdapter(Context context,
			List<ContactDetailItem> detailList) {
		super(context);
		this.dataList = detailList;
	}

	/**
	 * Opens a mail composer with the address and preset subject and body. If starting it throws,
	 * for example because no app handles mailto, a browser view of a fixed web mail address is
	 * opened instead.
	 */
	private void SendEmail(String addr) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:" + addr));
			intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.title));
			intent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.content));
			mContext.startActivity(intent);
		} catch (Exception e) {
			Intent openBrowser = new Intent();
			openBrowser.setAction("android.intent.action.VIEW");
			openBrowser.setData(Uri.parse("http://mail.example"));
			mContext.startActivity(openBrowser);
		}
	}

	private void comm(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		mContext.startActivity(intent);
	}

	/**
	 * The "sms_body" extra prefills the message. An empty string is sent when msgDetail is null or
	 * empty.
	 */
	private void sendSMS(String phoneNumber) {
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
		if (!TextUtils.isEmpty(msgDetail)) {
			mIntent.putExtra("sms_body", msgDetail);
		} else {
			mIntent.putExtra("sms_body", "");
		}
		mContext.startActivity(mIntent);
	}
	
	private class ViewHolder{
		
		ImageView call;
		TextView name;    
		TextView  number;
		ImageView sendBut;
		ImageView   but_send_email;
		ImageView   email_logo;
	}

	@Override
	protected void bindView(View v, Context context, int position) {
		int type = getItemViewType(position);
		ContactDetailItem info = dataList.get(position);
		ViewHolder holder = (ViewHolder) v.getTag();
		// Phone-like rows hide the SMS button. A name starting with the office or home label gets
		// the phone icon and hides the email button; any other name gets the about icon.
		if (type == VIEW_RIGHT) {
			holder.sendBut.setVisibility(View.GONE);
			holder.call.setTag(info);
			holder.name.setText(info.getName() + ":");
			holder.number.setText(info.getValue());
			if (info.getName().startsWith(mContext.getResources().getString(R.string.office)) || info.getName().startsWith(mContext.getResources().getString(R.string.home))) {
				holder.call.setBackgroundResource(R.drawable.phone58);
				holder.but_send_email.setVisibility(View.GONE);
			} else {
				holder.call.setBackgroundResource(R.drawable.about);
			}
			holder.number.setTag(info);
			holder.number.setSingleLine(true);
			holder.email_logo.setVisibility(View.INVISIBLE);
		} else if (type == VIEW_ALL) {
			holder.call.setBackgroundResource(R.drawable.phone58);
			holder.but_send_email.setVisibility(View.GONE);
			holder.name.setText(info.getName() + ":");
			holder.number.setText(info.getValue());
			holder.sendBut.setTag(info);
			holder.call.setTag(info);
			holder.number.setTag(info);
			holder.number.setSingleLine(true);
			holder.email_logo.setVisibility(View.INVISIBLE);
		} else if (info.getType() == 3) {
			holder.but_send_email.setVisibility(View.VISIBLE);
			holder.but_send_email.setTag(info);
			holder.call.setVisibility(View.GONE);
			holder.sendBut.setVisibility(View.GONE);
			holder.but_send_email.setBackgroundResource(R.drawable.email_bg);
			holder.name.setText(info.getName() + ":");
			holder.number.setText(info.getValue());
			holder.number.setSingleLine(false);
			holder.email_logo.setVisibility(View.VISIBLE);
		} else {
			holder.but_send_email.setTag(info);
			holder.number.setTag(info);
			holder.call.setVisibility(View.GONE);
			holder.sendBut.setVisibility(View.GONE);
			holder.name.setText(info.getName() + ":");
			holder.number.setText(info.getValue());
			holder.number.setSingleLine(false);
			holder.email_logo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must be at least the number of distinct values getItemViewType returns, which is 0, 1
		// and 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		if (obj instanceof ContactDetailItem) {
			ContactDetailItem item = (ContactDetailItem) obj;
			if (item.getType() == 0) {
				return 0;
			} else if (item.getType() == 1) {
				return 1;
			} else {
				return 2;
			}
		} else
			return 1;
	}

	@Override
	protected View newView(Context context, int position, ViewGroup group) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.contact_detail_item, group, false);
		ViewHolder holder = new ViewHolder();
		holder.call = (ImageView) v.findViewById(R.id.call);
		holder.name = (TextView) v.findViewById(R.id.text_name);
		holder.number = (TextView) v.findViewById(R.id.text_number);
		holder.sendBut = (ImageView) v.findViewById(R.id.but_send_phone);
		holder.but_send_email = (ImageView) v.findViewById(R.id.but_send_email);
		holder.email_logo = (ImageView) v.findViewById(R.id.email_logo);
		// msgDetail is read only when the row is created, so it must be set before the list builds
		// rows to hide the call button.
		if (!TextUtils.isEmpty(msgDetail)) {
			holder.call.setVisibility(View.GONE);
		}
		holder.call.setOnClickListener(this);
		holder.number.setOnLongClickListener(this);
		holder.sendBut.setOnClickListener(this);
		holder.but_send_email.setOnClickListener(this);
		v.setTag(holder);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Views with no item in their tag are ignored. The id decides whether to call, text or
		// email the item's value.
		ContactDetailItem info = (ContactDetailItem) v.getTag();
		if (info == null)
			return;
		int id = v.getId();
		if (id == R.id.call) {
			comm(info.getValue());
		} else if (id == R.id.but_send_phone) {
			sendSMS(info.getValue());
		} else if (id == R.id.but_send_email) {
			SendEmail(info.getValue());
		}

	}

	@Override
	public boolean onLongClick(View v) {
		ContactDetailItem info = (ContactDetailItem) v.getTag();
		if (info == null)
			return false;
		// Copies the value for the number view only. It still returns true for other views, which
		// consumes the long press.
		if (v.getId() == R.id.text_number) {
			ClipboardManager cmb = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(info.getValue());
			Toast.makeText(mContext, mContext.getResources().getString(R.string.copyed), Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	public void setMsgDetail(String msgDetail) {
		this.msgDetail = msgDetail;
	}
}
