/*
 * Shows meeting chat messages as list rows and handles taps on them, on top of the inherited
 * BaseChatAdapter state (dataList, source, bigUrl, recorderLoader, mContext). newView inflates one
 * of four row layouts by view type and keeps a MsgHolder in the row's tag. bindView reads that
 * holder back and fills it, then calls showChatItem to place the bubble and avatar for sent or
 * received messages. The adapter itself listens for clicks and long clicks on row parts, so
 * onClick dispatches on view id to play a recording, open an image or map, resend a failed message
 * or look up a sender. Positions and items stored in view tags during binding are how those
 * handlers find their data.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.GifViewActivity;
import cn.com.quarelor.ldbook.ImageViewPagerActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.MapLoaderPro;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MeetingAdapter extends BaseChatAdapter {
	/**
	 * Reused for every non-gif image tap: cleared, refilled from every image message in source in
	 * source order, then passed to the pager as the "bigurl" extra.
	 */
	private List<String> imageList = new ArrayList<String>();
	byte[] msgBody = null;

	/**
	 * Fills the holder made by newView for this position's view type. Image, map and text rows
	 * write their position into the frame tag, which onClick reads back to find the item.
	 */
	@Override
	protected void bindView(View view, Context context, int position) {
		// The frame tag is cleared so every row is rebound with its current item. Time rows have
		// no frame, so they are always rebound.
		MsgHolder mh = (MsgHolder) view.getTag();
		if (mh.frame != null) {
			mh.frame.setTag(null);
		}
		int type = getItemViewType(position);
		if (type == 0) {
			// time mark
			ItemRow item = getItem(position);
			mh.titleView.setText(item.getTime());
		} else if (type == 7) {
			SimpleMsgItem item = (SimpleMsgItem) getItem(position);
			// Type 7 uses the time_row layout from newView, so only its message text is set into
			// the title view.
			mh.titleView.setText(item.getMsg());
		} else if (type == 3) {
			// The tag was set to null at the top of bindView, so this condition holds and image
			// rows are rebound in full on every call.
			if (mh.frame.getTag() == null
					|| (mh.frame.getTag() != null && ((Integer) mh.frame.getTag()).intValue() != position)) {
				ImageMsgItem item = (ImageMsgItem) getItem(position);
				mh.frame.setTag(position);
				// Clearing the drawable first keeps a recycled row from showing the previous
				// item's picture while the new one loads.
				mh.imgView.setImageDrawable(null);
				// The resend icon shows only for messages this user sent that did not succeed; the
				// item goes into its tag so the resend dialog in onClick can read it.
				if (item.getIsSend()) {
					if (item.isSuccess()) {
						mh.iv_resend.setVisibility(View.GONE);
					} else {
						mh.iv_resend.setVisibility(View.VISIBLE);
						mh.iv_resend.setTag(item);
					}
				} else {
					mh.iv_resend.setVisibility(View.GONE);
				}
				// Images whose big-image path contains "gif" are sized to a fixed 140 dp square,
				// converted to pixels for the screen density.
				if (item.getBigImg() != null && item.getBigImg().contains("gif")) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.convertDIP2PX(
							MyApp.getContext(), 140), Utils.convertDIP2PX(MyApp.getContext(), 140));
					mh.imgView.setLayoutParams(lp);
				}
				ImageLoaderPro.getInstance().displayChatFavImg(item, mh.imgView, getGroupname(), 2);
				// showChatItem runs after the load call so alignment, avatar and bubble background
				// follow the sender side of this item.
				showChatItem(item.getIsSend(), mh, item, type);
			}
		} else if (type == 11) {
			// Type 11 is bound the same way as type 3; both use channel_img_row, created in
			// newView.
			if (mh.frame.getTag() == null
					|| (mh.frame.getTag() != null && ((Integer) mh.frame.getTag()).intValue() != position)) {
				ImageMsgItem item = (ImageMsgItem) getItem(position);
				mh.frame.setTag(position);
				mh.imgView.setImageDrawable(null);
				if (item.getIsSend()) {
					if (item.isSuccess()) {
						mh.iv_resend.setVisibility(View.GONE);
					} else {
						mh.iv_resend.setVisibility(View.VISIBLE);
						mh.iv_resend.setTag(item);
					}
				} else {
					mh.iv_resend.setVisibility(View.GONE);
				}
				if (item.getBigImg() != null && item.getBigImg().contains("gif")) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.convertDIP2PX(
							MyApp.getContext(), 140), Utils.convertDIP2PX(MyApp.getContext(), 140));
					mh.imgView.setLayoutParams(lp);
				}
				ImageLoaderPro.getInstance().displayChatFavImg(item, mh.imgView, getGroupname(), 2);
				showChatItem(item.getIsSend(), mh, item, type);
			}
		} else if (type == 4) {
			if (mh.frame.getTag() == null
					|| (mh.frame.getTag() != null && ((Integer) mh.frame.getTag()).intValue() != position)) {
				MapMsgItem item = (MapMsgItem) getItem(position);
				mh.frame.setTag(position);
				mh.imgView.setImageDrawable(null);
				if (item.getIsSend()) {
					if (item.isSuccess()) {
						mh.iv_resend.setVisibility(View.GONE);
					} else {
						mh.iv_resend.setVisibility(View.VISIBLE);
						mh.iv_resend.setTag(item);
					}
				} else {
					mh.iv_resend.setVisibility(View.GONE);
				}
				// The item's message text is placed as the marker value of a static map image
				// request, and the returned picture fills the image view.
				MapLoaderPro.getInstance().displayChatMap(String.format(
						"http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=17&size=450*270",
						item.getMsg()), mh.imgView);
				showChatItem(item.getIsSend(), mh, item, type);
			}
		} else {
			// Every view type not handled above is treated as a text row, so getItem must return a
			// SimpleMsgItem here.
			SimpleMsgItem item = (SimpleMsgItem) getItem(position);
			// Type 2 items are recordings: the loader gets the file path, the user-side voice view
			// and the speaker id, and only the voice icon on the sender's side is made visible.
			if (item.getType() == 2) {
				recorderLoader.loadRecord(((RecordMsgItem) item).getRecordFilePath(), mh.voiceUser, item.getSpeckId());
				if (item.getIsSend()) {
					mh.voiceUser.setVisibility(View.VISIBLE);
					mh.voiceFriend.setVisibility(View.GONE);
				} else {
					mh.voiceUser.setVisibility(View.GONE);
					mh.voiceFriend.setVisibility(View.VISIBLE);
				}
			} else {
				mh.voiceUser.setVisibility(View.GONE);
				mh.voiceFriend.setVisibility(View.GONE);
			}
			// In text rows the resend icon depends only on isSuccess, not on whether this user
			// sent the item.
			if (item.isSuccess()) {
				mh.iv_resend.setVisibility(View.GONE);
			} else {
				mh.iv_resend.setVisibility(View.VISIBLE);
				mh.iv_resend.setTag(item);
			}
			mh.frame.setTag(position);
			showChatItem(item.getIsSend(), mh, item, type);
			// Link color is set only for received messages; the main text color comes from
			// showChatItem.
			if (!item.getIsSend()) {
				if (mh.msgView != null)
					mh.msgView.setLinkTextColor(0xFF000000);
			}
			mh.msgView.setTag(position);
			mh.msgView.setGifText(item.getMsg());
		}
	}

	/**
	 * Child views of one row, stored as the row view's tag. Fields the row's layout lacks stay
	 * null: time rows fill only titleView, and only text rows fill msgView and the two voice
	 * views.
	 */
	private static class MsgHolder {
		TextView titleView;
		SimpleDraweeView imgView;
		View frame;
		ImageView leftHead;
		ImageView rightHead;
		TextView nameView;
		LinearLayout main;
		TextViewEx msgView;
		ImageView iv_resend;
		ImageView voiceFriend;
		ImageView voiceUser;
	}

	/**
	 * Passes the messages and group name to the base constructor, then sets the inherited
	 * isChannel flag and mChatType to 2.
	 */
	public MeetingAdapter(Context context, List<MessagePojo> msgs, String groupname) {
		super(context, msgs, groupname);
		isChannel = true;
		mChatType = 2;
	}

	/**
	 * Picks the layout by view type: 0 and 7 share time_row, 3 and 11 share channel_img_row, 4
	 * uses channel_map_row and every other type channel_msg_row. All but time rows register this
	 * adapter for clicks on the frame, resend icon and left avatar and for long clicks on the
	 * frame; text rows also take long clicks on the message text.
	 */
	@Override
	protected View newView(Context context, int position, ViewGroup group) {
		View v = null;
		int type = getItemViewType(position);
		MsgHolder holder;
		if (type == 0 || type == 7) {
			// time
			v = LayoutInflater.from(context).inflate(R.layout.time_row, null);
			holder = new MsgHolder();
			holder.titleView = (TextView) v.findViewById(R.id.title);
			v.setTag(holder);
		} else if (type == 3 || type == 11) {
			v = LayoutInflater.from(context).inflate(R.layout.channel_img_row, null);
			holder = new MsgHolder();
			holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
			holder.frame = v.findViewById(R.id.frame);
			holder.leftHead = (ImageView) v.findViewById(R.id.button1);
			holder.rightHead = (ImageView) v.findViewById(R.id.button2);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.main = (LinearLayout) v.findViewById(R.id.main);
			holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.leftHead.setOnClickListener(this);
			v.setTag(holder);
		} else if (type == 4) {
			v = LayoutInflater.from(context).inflate(R.layout.channel_map_row, null);
			holder = new MsgHolder();
			holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
			holder.frame = v.findViewById(R.id.frame);
			holder.leftHead = (ImageView) v.findViewById(R.id.button1);
			holder.rightHead = (ImageView) v.findViewById(R.id.button2);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.main = (LinearLayout) v.findViewById(R.id.main);
			holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.leftHead.setOnClickListener(this);
			v.setTag(holder);
		} else {
			v = LayoutInflater.from(context).inflate(R.layout.channel_msg_row, null);
			holder = new MsgHolder();
			holder.leftHead = (ImageView) v.findViewById(R.id.button1);
			holder.rightHead = (ImageView) v.findViewById(R.id.button2);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.main = (LinearLayout) v.findViewById(R.id.main);
			holder.msgView = (TextViewEx) v.findViewById(R.id.msg);
			holder.frame = v.findViewById(R.id.frame);
			holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.msgView.setOnLongClickListener(this);
			holder.leftHead.setOnClickListener(this);
			holder.voiceFriend = (ImageView) v.findViewById(R.id.msg_friend_voice);
			holder.voiceUser = (ImageView) v.findViewById(R.id.msg_user_voice);
			v.setTag(holder);
		}
		return v;
	}

	/**
	 * Sent messages align right with this account's avatar, white text and a right bubble;
	 * received ones align left with the sender's avatar, name and person_name text color. Types 3,
	 * 11, 4 and 5 take the image bubble, every other type the text bubble.
	 */
	private void showChatItem(boolean isSend, MsgHolder mh, ItemRow item, int type) {
		if (isSend) {
			mh.leftHead.setVisibility(View.INVISIBLE);
			mh.rightHead.setVisibility(View.VISIBLE);
			mh.nameView.setVisibility(View.INVISIBLE);
			mh.nameView.setText("");
			mh.main.setGravity(Gravity.RIGHT);
			if (mh.msgView != null)
				mh.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			// An account with no icon shows the bundled people_icon drawable instead of a remote
			// avatar.
			if (TextUtils.isEmpty(MyApp.getInstance().getAccount().getIcon())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, mh.rightHead);
			} else {
				AvatarUtil.displayAvatar(MyApp.getInstance().getAccount().getIcon(), mh.rightHead);
			}
			if (type == 3 || type == 11 || type == 4 || type == 5) {
				mh.frame.setBackgroundResource(R.drawable.img_right_over);
			} else {
				mh.frame.setBackgroundResource(R.drawable.comm_right_over);
			}
		} else {
			mh.leftHead.setVisibility(View.VISIBLE);
			// The item is stored on the left avatar so the avatar click in onClick can read the
			// speaker id.
			mh.leftHead.setTag(item);
			mh.rightHead.setVisibility(View.INVISIBLE);
			mh.nameView.setVisibility(View.VISIBLE);
			mh.main.setGravity(Gravity.LEFT);
			// The sender name falls back to getrName when it is null or empty.
			if (item.getSenderName() != null && !TextUtils.isEmpty(item.getSenderName())) {
				mh.nameView.setText(item.getSenderName());
			} else {
				mh.nameView.setText(item.getrName());
			}
			if (TextUtils.isEmpty(item.getHeadIcon())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, mh.leftHead);
			} else {
				AvatarUtil.displayAvatar(item.getHeadIcon(), mh.leftHead);
			}
			if (mh.msgView != null)
				mh.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
			if (type == 3 || type == 11 || type == 4 || type == 5) {
				mh.frame.setBackgroundResource(R.drawable.img_left_over);
			} else {
				mh.frame.setBackgroundResource(R.drawable.comm_left_over);
			}
		}
	}

	/**
	 * Every clickable row part shares this listener, so the view id decides the action.
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.frame) {
			// message frame
			int postion = (Integer) v.getTag();
			ItemRow msg = (SimpleMsgItem) getItem(postion);
			// A recording sets an animation drawable on the sender-side voice icon and hands both
			// to MediaPlayService with the file named by the second path segment; for a stored
			// path "rec/42.amr", split("/")[1] gives "42.amr".
			if (msg.getType() == 2) {
				ImageView voiceImg;
				AnimationDrawable voiceAni;
				if (msg.getIsSend()) {
					// me
					voiceImg = (ImageView) v.findViewById(R.id.msg_user_voice);
					voiceAni = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.left_voice);
				} else {
					voiceImg = (ImageView) v.findViewById(R.id.msg_friend_voice);
					voiceAni = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.right_voice);
				}
				voiceImg.setImageDrawable(voiceAni);
				MediaPlayService.getInstance().palyRecord(voiceImg, voiceAni, msg.getIsSend(),
						recorderLoader.getRecordFile(((RecordMsgItem) msg).getRecordFilePath().split("/")[1]));
			} else if (msg.getType() == 1 || msg.getType() == 4 || msg.getType() == 99) {
				// if the item is image or map
				if (msg instanceof ImageMsgItem) {
					ImageMsgItem imgItem = (ImageMsgItem) msg;
					// Gif images open GifViewActivity with the local path if present, otherwise
					// the big image path, plus the adapter's personId.
					if (imgItem.getBigImg() != null && imgItem.getBigImg().contains("gif")) {
						// if the image is gif image
						Intent intent = new Intent(mContext, GifViewActivity.class);
						if (!TextUtils.isEmpty(imgItem.getLocalPath())) {
							intent.putExtra("img", imgItem.getLocalPath());
						} else {
							intent.putExtra("img", imgItem.getBigImg());
						}
						intent.putExtra("pid", personId);
						mContext.startActivity(intent);
					} else {
						// Type 1 messages add their local path with the suffix "LocalPath"
						// appended, or their file path when there is no local path.
						imageList.clear();
						for (int i = 0; i < source.size(); i++) {
							MessagePojo message = source.get(i);
							if (message.getMsgType() == 1) {
								if (message.getLocalPath() != null) {
									imageList.add(message.getLocalPath() + "LocalPath");
								} else {
									imageList.add(message.getFilePath());
								}
							} else if (message.getMsgType() == 6
									&& message.getContent().contains("[")) {
								// Takes the text between the first "[" and the first "]", drops
								// its first and last characters, splits on "||" and keeps the
								// second field; for "x[<a||b||c>]", that gives "<a||b||c>", then
								// "a||b||c", then "b".
								String s = message.getContent().substring(
										message.getContent().indexOf("[") + 1, message.getContent().indexOf("]"));
								String s1 = s.substring(1, s.length() - 1);
								String[] ss = s1.split("\\|\\|");
								imageList.add(ss[1]);
							}
						}
						Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
						// The current image is the local path if set, else the big image, else the
						// message text.
						if (!TextUtils.isEmpty(imgItem.getLocalPath())) {
							intent.putExtra("current", imgItem.getLocalPath());
						} else {
							if (TextUtils.isEmpty(imgItem.getBigImg())) {
								intent.putExtra("current", imgItem.getMsg());
							} else {
								intent.putExtra("current", imgItem.getBigImg());
							}
						}
						// The cast holds because imageList is always created as an ArrayList.
						intent.putStringArrayListExtra("bigurl", (ArrayList<String>) imageList);
						mContext.startActivity(intent);
					}
				} else {
					// map message
					MapMsgItem mapMsgItem = (MapMsgItem) msg;
					// An item of these types that is not an ImageMsgItem is cast to MapMsgItem and
					// opened for navigation.
					toNavicateActivity(mapMsgItem);
				}
			}
		} else if (v.getId() == R.id.iv_resend) {
			// The item tagged on the resend icon by bindView is read only when OK is pressed; the
			// cancel button closes the dialog with no action.
			TwDialogBuilder database_dialog = new TwDialogBuilder(mContext);
			database_dialog.setTitle(R.string.attention).setMessage(R.string.resend_tip)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SimpleMsgItem item = (SimpleMsgItem) v.getTag();
							resendMsg(item);
						}
					}).setNegativeButton(R.string.soft_update_cancel, null).create().show();
		} else if (v.getId() == R.id.button1) {
			// click person icon
			ItemRow item = (ItemRow) v.getTag();
			if (item != null && item.getSpeckId() != null) {
				PersonPojo person = new Select().from(PersonPojo.class).where("pid=? and cid=? and vid=?",
						item.getSpeckId(), MyApp.getInstance().getAccount().getCid(),
						MyApp.getInstance().getAccount().getVid()).executeSingle();
				// When no stored person matches, the click does nothing.
				if (person == null)
					return;
				EmpRow emp = DepartPojo.findEmployeeRow(person.getUname());
				if (emp != null) {
					ContactModel p = new ContactModel();
					p.setPname(emp.getName());
					p.setPpost(emp.getSubtitle());
					p.setEmployeehomephone(emp.getHomephone());
					p.setUname(emp.getUname());
					p.setPofficenumber(emp.getOfficephone());
					p.setPphonenumber_1(emp.getMobile1());
					p.setPphonenumber_2(emp.getMobileshort1());
					p.setLiantong(emp.getMobile2());
					p.setLiantongshort(emp.getMobileshort2());
					p.setEmployeetelecomphone(emp.getMobile3());
					p.setEmployeetelecomphoneshort(emp.getMobileshort3());
				}
			}
		}
	}

	/**
	 * Rebuilds the outgoing packet from stored records: the meeting by the item's sendTo, the
	 * message by its id and the account cid. Item types map 0 to text, 2 to sound, 3 to file, 99
	 * to face and every other type to image. Font info is sent empty and the message's stored
	 * server id is reused.
	 */
	private void resendMsg(SimpleMsgItem msg) {
		MeetingPojo meetingPojo = new Select().from(MeetingPojo.class).where("meetingId = ?", msg.getSendTo())
				.executeSingle();
		PersonModel person = MyApp.getInstance().getAccount();
		final MessagePojo message = new Select().from(MessagePojo.class).where("Id = ? and cid = ?", msg.getId(),
				MyApp.getInstance().getAccount().getCid()).executeSingle();
		Method.MessageType type = msg.getType() == 0 ? Method.MessageType.MessageType_Text
				: msg.getType() == 2 ? Method.MessageType.MessageType_Sound
						: msg.getType() == 3 ? Method.MessageType.MessageType_File
								: (msg.getType() == 99 ? Method.MessageType.MessageType_Face
										: Method.MessageType.MessageType_Image);
		Method.FontInfo fontinfo = new Method.FontInfo();
		fontinfo.szFontType = "";
		fontinfo.fontColor = 0;
		final byte[] msgBody = SendRequest.MeetMessage(meetingPojo.getMeetId(), meetingPojo.getMeetingName(), person.getUserid(),
				person.getName(), type, message.getSendBody(), fontinfo, message.getServerId());
		// A null body or one of length 0 or 1 sends nothing. Otherwise the message is tracked, and
		// on the app executor it is sent, marked successful, saved, and a refresh broadcast goes
		// out.
		if (msgBody != null && msgBody.length > 1) {
			MessageTracker.getInstance().trackMsg(message.getServerId(), message.getCreateTime(), 0);
			MyApp.getInstance().getExcutorService().submit(new Runnable() {

				@Override
				public void run() {
					PushSDK.getInstance().sendData(mContext, msgBody);
					message.setSuccess(true);
					message.save();
					Intent intent2 = new Intent("zwtx_action_refersh_current_msg");
					MyApp.getContext().sendBroadcast(intent2);
				}
			});
		}
	}

	/**
	 * Image and face items (types 1 and 99) also put their big image at the front of bigUrl, so
	 * bigUrl holds these in reverse order of addition. Each call appends one entry to both
	 * dataList and source.
	 */
	@Override
	public void addItem(ItemRow item, MessagePojo message) {
		if (item.getType() == 1 || item.getType() == 99) {
			bigUrl.add(0, ((ImageMsgItem) item).getBigImg());
		}
		dataList.add(item);
		source.add(message);
	}

	/**
	 * Does the same as the other overload; the group name is not used.
	 */
	@Override
	public void addItem(ItemRow item, String gname, MessagePojo msg) {
		if (item.getType() == 1 || item.getType() == 99) {
			bigUrl.add(0, ((ImageMsgItem) item).getBigImg());
		}
		dataList.add(item);
		source.add(msg);
	}

	@Override
	public void removeItem(ItemRow item) {
	}

	/**
	 * toForword receives the long-pressed view, which is a row frame or a text row's message view.
	 */
	@Override
	public boolean onLongClick(View v) {
		toForword(v);
		// Returning true consumes the long press, so the view's click listener does not fire when
		// the touch is released.
		return true;
	}
}
