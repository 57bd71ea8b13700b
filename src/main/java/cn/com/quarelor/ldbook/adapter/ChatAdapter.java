/*
 * Drives a chat's message list, built with isChannel false and chat type 0. It inflates and binds
 * one row layout per message kind, and turns taps and long presses into playback, viewers,
 * downloads, resends, forwarding, revoking and saving to stickers. Rows come from dataList, which
 * holds ItemRow objects, while the parallel source list of stored messages feeds the image viewer
 * and deletions. Each row's frame carries its adapter position as a tag, which onClick and
 * toForword read back to find the item. File transfers go through the download and upload
 * managers, which call this adapter back; results are saved with ActiveAndroid queries and pushed
 * to the server as byte bodies through PushSDK.
 */
package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.zip.FileUtils2;

import cn.com.quarelor.ldbook.ChatEmojiMangeActivity;
import cn.com.quarelor.ldbook.ForwardActivity;
import cn.com.quarelor.ldbook.GifViewActivity;
import cn.com.quarelor.ldbook.ImageViewPagerActivity;
import cn.com.quarelor.ldbook.MergedDetailsActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.event.StartMoreActionActivityEvent;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.MapLoaderPro;
import cn.com.quarelor.ldbook.loader.VideoLoaderPro;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmojiFavPojo;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.EmojiEvent;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.ChatType;
import cn.com.quarelor.ldbook.web.Method.FontInfo;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.TerminalType;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：消息聊天列表的adapter
 */
public class ChatAdapter extends BaseChatAdapter implements FileDownloadListener, FileUploadListener {

	/**
	 * Nickname of the chat peer from IMCache, set once in the constructor; showChatItem draws it
	 * as the text avatar on the received (left) side.
	 */
	public String name = "";
	/**
	 * Filled by sendDownloadSuccessMsg. The background sender sends the value captured when its
	 * task is queued. It holds whatever the most recent call stored.
	 */
	byte[] successMsgBody = null;
	/**
	 * Filled by resendMsg. Its background task sends the value captured when the task is
	 * submitted.
	 */
	byte[] msgBody = null;

	/**
	 * Key-value store read only by sendDownloadSuccessMsg, where a stored flag stops the download
	 * tip before it is saved or sent.
	 */
	NameKeyStorage nameKeyStorage = new NameKeyStorage();

	Handler handler;

	/**
	 * 已失效的文件地址
	 */
	private Map<String, Boolean> hashMap;

	// 消息中的图片合集 保存图片大图路径或localPath
	private List<String> imageList = new ArrayList<String>();

	/**
	 * Registers this adapter with both file managers so their progress and completion callbacks
	 * land here; onDestory later detaches it from the download manager. The peer nickname is read
	 * only here, so a rename during the chat shows only in a newly built adapter.
	 */
	public ChatAdapter(Context context, List<MessagePojo> source, String chat, Handler handler) {
		super(context, source, chat);
		this.handler = handler;
		// isChannel and mChatType are passed on to the more-actions event in the popup menu and to
		// the merged-details screen.
		isChannel = false;
		mChatType = 0;
		hashMap = new HashMap<String, Boolean>();
		FileDownloadManager.getInstance().setListener(this);
		FileUploadManager.getInstance().setListener(this);
		name = IMCache.getInstance().getNickName(chat);
	}

	/**
	 * Shows the phone numbers as a pick list; tapping one opens the SMS composer for that number
	 * with smscontext prefilled under sms_body. The text long-press menu calls it only when more
	 * than one number was found.
	 */
	private void ChoosenumberDialog(final ArrayList<String> smsnumber, final String smscontext)// 发送短信
	{
		// Copied into an array because the dialog builder takes String[]; the click listener
		// indexes it with which.
		String[] number = new String[smsnumber.size()];
		for (int i = 0; i < smsnumber.size(); i++) {
			number[i] = smsnumber.get(i);
		}

		TwDialogBuilder builder = new TwDialogBuilder(mContext);
		builder.setItems(number, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A smsto: URI with ACTION_SENDTO opens an SMS app already addressed to the chosen
				// number.
				Uri uri = Uri.parse("smsto:" + number[which]);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", smscontext);
				mContext.startActivity(it);
			}
		}).setTitle(R.string.choose).create().show();
	}

	/**
	 * Resolves name inside base and keeps the result inside that folder. If the canonical path
	 * does not start with the folder path plus a separator, for example a name of ../../a.txt,
	 * only the last path element is kept, giving base/a.txt. An IOException while canonicalising
	 * is printed and also falls back to the last element.
	 */
	private static File fileInFolder(Object base, String name) {
		File folder = base == null ? null : new File(String.valueOf(base));
		File file = new File(folder, name);
		try {
			String folderPath = new File(String.valueOf(base)).getCanonicalPath();
			// Appending the separator stops a sibling folder such as /files2 from matching a base
			// of /files.
			if (file.getCanonicalPath().startsWith(folderPath + File.separator)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new File(folder, file.getName());
	}

	/**
	 * Probes the file URL on the executor before downloading. A status other than 200 marks the
	 * URL expired on the UI thread, and bindView then shows the expired label instead of a
	 * progress bar for rows with that URL. Any exception during the probe abandons the download
	 * without a message. mContext must be an Activity for the runOnUiThread cast.
	 */
	private void beginDownload(final FileMsgItem msgItem) {
		// Refreshes first so the row redraws before the network probe starts.
		notifyDataSetChanged();
		MyApp.getInstance().getExcutorService().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String theUrl = msgItem.getFileUri();
					URL url = new URL(theUrl);
					// Only the status code is read; the connection is closed at once and the real
					// transfer is left to FileDownloadManager.
					HttpURLConnection hur = (HttpURLConnection) url.openConnection();
					int responseCode = hur.getResponseCode();
					hur.disconnect();
					// 地址不可用时标记文件已过期
					if (responseCode != 200) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hashMap.put(msgItem.getFileUri(), true);
								notifyDataSetChanged();
								Toast.makeText(mContext, mContext.getResources().getString(R.string.file_expired), Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
				} catch (Exception exception) {
					return;
				}
				// The item is flagged and then queued under the "0" tag, the same tag that
				// display, setHadDownload and setProgress use, so progress and completion reach
				// this row.
				msgItem.setNeedTip(true);
				FileDownloadManager.getInstance().toDownload(msgItem, "0");
				// A second refresh 500 ms later goes through mHandler, because
				// notifyDataSetChanged must run on the UI thread and this code is on the executor
				// thread.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						notifyDataSetChanged();
					}
				}, 500);
			}
		});
	}

	/**
	 * Rebuilds the wire body for a failed message from its stored row and sends it again. The
	 * person row for sendTo and the message row for the item id must both exist, since their
	 * fields are read without checks. The send body and server id come from the stored
	 * MessagePojo, so the resent message keeps its original server id.
	 */
	private void resendMsg(final SimpleMsgItem resendMsg) {
		final PersonPojo user = new Select().from(PersonPojo.class).where("pid = ? and vid=? and cid=?", resendMsg.getSendTo(), MyApp.getInstance().getAccount().getVid(), MyApp.getInstance().getAccount().getCid())
				.executeSingle();
		final PersonModel model = MyApp.getInstance().getAccount();
		final MessagePojo message = new Select().from(MessagePojo.class).where("Id = ? and cid = ?", resendMsg.getId(), MyApp.getInstance().getAccount().getCid()).executeSingle();
		MessageType messageType = MessageType.MessageType_Text;
		// Item type 0 is text, 2 sound, 3 file and 99 face; any other value, including 1, is sent
		// as an image. This table differs from getMessageType, which maps 99 to image and knows
		// more types.
		if (resendMsg.getType() == 0) {
			messageType = MessageType.MessageType_Text;
		} else if (resendMsg.getType() == 2) {
			messageType = MessageType.MessageType_Sound;
		} else if (resendMsg.getType() == 3) {
			messageType = MessageType.MessageType_File;
		} else if (resendMsg.getType() == 99) {
			messageType = MessageType.MessageType_Face;
		} else {
			messageType = MessageType.MessageType_Image;
		}
		FontInfo font = new FontInfo();
		font.szFontType = "";
		font.fontColor = 0;
		// A message to one's own user id goes out as a device message from the Android terminal to
		// the PC terminal; any other peer gets a normal user message.
		if (user.getPid().equals(model.getUserid())) {
			msgBody = SendRequest.UserDeviceMessage(model.getUserid(), TerminalType.TerminalType_Android, TerminalType.TerminalType_PC, model.getName(), messageType, message.getSendBody(), font,
					message.getServerId());
		} else {
			msgBody = RequestTCPMessage.UserMessage2(user.getPid(), model.getUserid(), model.getName(), messageType, message.getSendBody(), font, message.getServerId());
		}

		// The item is marked successful and redrawn before the send runs, so the resend icon
		// disappears at once; the stored row is marked only after sendData returns on the
		// executor.
		resendMsg.setSuccess(true);
		notifyDataSetChanged();
		// A null or one-byte body counts as a failed build, and then nothing is tracked or sent.
		if (msgBody != null && msgBody.length > 1) {
			// Registers the server id and creation time with MessageTracker before the send is
			// queued.
			MessageTracker.getInstance().trackMsg(message.getServerId(), message.getCreateTime(), 0);
			final byte[] body = msgBody;
			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				@Override
				public void run() {
					PushSDK.getInstance().sendData(mContext, body);
					message.setSuccess(true);
					message.save();
				}
			});
		}
	}

	/**
	 * Tells the file sender that a download finished. It builds a tip reading
	 * download_files[fileName]success!, stores it locally, broadcasts it to the open chat and the
	 * conversation list, and sends it to pid. downloadSuccess calls it on the UI thread, only for
	 * received files outside self-chat.
	 */
	private void sendDownloadSuccessMsg(String fileName, String pid) {
		PersonModel model = MyApp.getInstance().getAccount();
		FontInfo info = new FontInfo();
		info.szFontType = mContext.getResources().getString(R.string.song_typeface);
		// The tip uses a typeface name from resources and fixed size and colour values.
		info.fontSize = 9;
		info.fontColor = 7237230;

		MessageType type = MessageType.MessageType_Tip;
		String msg = mContext.getResources().getString(R.string.download_files) + "[" + fileName + "]" + mContext.getResources().getString(R.string.success) + "!";
		// One fresh time-based id serves as the server id of both the local tip row and the pushed
		// body, tying the two together.
		String serverId = TimeBasedUUIDGenerator.generateId();
		if (pid.equals(model.getUserid())) {
			successMsgBody = SendRequest.UserDeviceMessage(model.getUserid(), TerminalType.TerminalType_Android, TerminalType.TerminalType_PC, model.getName(), type, msg, info, serverId);
		} else {
			successMsgBody = RequestTCPMessage.UserMessage2(pid, model.getUserid(), model.getName(), type, msg, info, serverId);
		}

		// When this stored flag is true the method stops here: the body has been built, but no tip
		// is saved, broadcast or sent.
		if (nameKeyStorage.getBoolean("ISUPDATEISUPDATEISUPDATE")) {
			return;
		}
		// saveTipMessage returns the new row id, which the broadcast carries under messageid so
		// the receiver can load the row.
		long id = MessagePojo.saveTipMessage(msg, pid, serverId);

		Intent intent = new Intent("im_receive_msg");
		intent.putExtra("messageid", id);
		getContext().sendBroadcast(intent);

		// The conversation row is keyed by own user id as pid and the peer as tid; when none
		// exists the last-message text is left alone and no refresh broadcast goes out.
		ConversationPojo converpojo = new Select().from(ConversationPojo.class)
				.where("pid = ? and tid = ? and cid = ?", MyApp.getInstance().getAccount().getUserid(), pid, MyApp.getInstance().getAccount().getCid()).executeSingle();
		if (converpojo != null) {
			converpojo.setLastMsg(msg);
			converpojo.update(true, pid);
			Intent intent1 = new Intent("zwtx_action_refersh_conversation");
			getContext().sendBroadcast(intent1);
		}
		final byte[] body = successMsgBody;
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				PushSDK.getInstance().sendData(mContext, body);
			}
		});
	}

	/**
	 * Applies the side, bubble, avatar, resend icon and text colour that every row kind shares.
	 * isU is the item's isSend flag: own messages sit on the right with the right avatar, received
	 * ones on the left. type is the view type from getItemViewType, not the item's getType. Call
	 * it after the row's own views are filled, since it sets the text colour of msgView.
	 */
	private void showChatItem(boolean isU, MsgHolder holder, SimpleMsgItem msgItem, int type) {
		if (isU) {
			holder.leftHead.setVisibility(View.INVISIBLE);
			holder.rightHead.setVisibility(View.VISIBLE);

			// Self-chat, where the peer is one's own user id: own messages show the phone avatar
			// and received ones the PC avatar, matching the Android-to-PC device messages built
			// for self-chat.
			if (msgItem.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.my_phone1, holder.rightHead);
			} else {
				// The right avatar is looked up by the speaker id. With no icon URL, the account
				// name is drawn as a text bitmap when IMG_WORDS is 1, else the bundled default
				// head is used. With a URL, that text bitmap is set as both placeholder and
				// failure image, so a slow or broken load still shows the name.
				if (TextUtils.isEmpty(IMCache.getInstance().getIcon(msgItem.getSpeckId()))) {
					if (Constant.getValue("IMG_WORDS", 0) == 1) {
						holder.rightHead.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
					} else {
						String uri = "res:///" + R.drawable.people_icon1;
						holder.rightHead.setImageURI(Uri.parse(uri));
					}
				} else {
					holder.rightHead.getHierarchy().setFailureImage(
							new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
					holder.rightHead.getHierarchy().setPlaceholderImage(
							new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
					Uri uri = Uri.parse(IMCache.getInstance().getIcon(msgItem.getSpeckId()));
					holder.rightHead.setImageURI(uri);
				}
			}

			// View types 3, 4, 5, 11 and 13 (image, location, video, sticker and article) get the
			// image bubble, every other kind the plain one.
			holder.mainView.setGravity(Gravity.RIGHT);
			// 图片、位置、视频、表情、文章使用图片气泡
			if (type == 3 || type == 4 || type == 5 || type == 11 || type == 13) {
				holder.frame.setBackgroundResource(R.drawable.img_right_over);
			} else {
				holder.frame.setBackgroundResource(R.drawable.comm_right_over);
			}

			// Video rows place the play icon 23 dp from the left on own bubbles and 28 dp on
			// received ones.
			if (type == 5) {
				(((RelativeLayout.LayoutParams) holder.play.getLayoutParams())).leftMargin = DisplayUtil.convertDIP2PX(23);
			}
			// Only own messages can show the resend icon; its tag holds the item, which the
			// iv_resend branch of onClick reads back.
			if (msgItem.isSuccess()) {
				holder.iv_resend.setVisibility(View.GONE);
			} else {
				holder.iv_resend.setVisibility(View.VISIBLE);
				holder.iv_resend.setTag(msgItem);
			}
			// msgView exists only in the text and voice layout, so other row kinds skip the colour
			// change.
			if (holder.msgView != null) {
				holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			}
		} else {
			holder.mainView.setGravity(Gravity.LEFT);

			if (type == 3 || type == 4 || type == 5 || type == 11 || type == 13) {
				holder.frame.setBackgroundResource(R.drawable.img_left_over);
			} else {
				holder.frame.setBackgroundResource(R.drawable.comm_left_over);
			}

			if (type == 5) {
				(((RelativeLayout.LayoutParams) holder.play.getLayoutParams())).leftMargin = DisplayUtil.convertDIP2PX(28);
			}
			// Received rows hide the resend icon, which matters when a recycled row last showed an
			// own message.
			holder.iv_resend.setVisibility(View.GONE);
			holder.leftHead.setVisibility(View.VISIBLE);
			holder.rightHead.setVisibility(View.INVISIBLE);
			if (msgItem.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) {
				AvatarUtil.displayLoaclAvatar(R.drawable.my_pc1, holder.leftHead);
			} else {
				// The left avatar is looked up by sendTo and falls back to the peer nickname in
				// the name field, with the same IMG_WORDS rule as the right side.
				if (TextUtils.isEmpty(IMCache.getInstance().getIcon(msgItem.getSendTo()))) {
					if (Constant.getValue("IMG_WORDS", 0) == 1) {
						holder.leftHead.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, name, 250));
					} else {
						String uri = "res:///" + R.drawable.people_icon1;
						holder.leftHead.setImageURI(Uri.parse(uri));
					}
				} else {
					holder.leftHead.getHierarchy()
							.setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, name, 500)));
					holder.leftHead.getHierarchy()
							.setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext, R.color.title_bg, name, 500)));
					Uri uri = Uri.parse(IMCache.getInstance().getIcon(msgItem.getSendTo()));
					holder.leftHead.setImageURI(uri);
				}
			}
			if (holder.msgView != null) {
				holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
			}
		}
	}

	/**
	 * View holder kept in the row's tag. newView fills only the fields its layout has, so the rest
	 * stay null for that row kind; bind code must read only the fields of the matching type.
	 */
	private static class MsgHolder {
		LinearLayout mainView;
		SimpleDraweeView leftHead;
		SimpleDraweeView rightHead;
		SimpleDraweeView imgView;
		SimpleDraweeView img2View;

		TextViewEx msgView;
		ImageView voiceFriend;
		ImageView voiceUser;

		TextView titleView;
		TextView contentView;
		TextView authorView;
		TextView whereView;

		View frame;
		ImageView iv_resend;

		// download view
		ImageView fileIconView;
		TextView fileNameView;
		TextView fileSizeView;
		LineProgress progressView;
		TextView downloadView;
		View play;

		// merge msg
		TextView mergemsgtitle;
		TextView mergemsgbottom;
	}

	/**
	 * Appends to both lists without notifying; the caller refreshes. dataList and source must stay
	 * in step, because the image viewer walks source and removeItem deletes from both.
	 */
	@Override
	public void addItem(ItemRow row, MessagePojo msgPojo) {
		dataList.add(row);
		source.add(msgPojo);
	}

	/**
	 * Fills a new or recycled row for position. The branch is chosen by the view type code, which
	 * is numbered differently from the item's getType used in onClick: here 6 is a file row, 8 a
	 * merged row and 3 an image, while onClick tests 3 for files, 11 for merged and 1 or 99 for
	 * images.
	 */
	@Override
	protected void bindView(View view, Context context, int position) {
		MsgHolder holder = (MsgHolder) view.getTag();
		int type = getItemViewType(position);
		if (type == 0) { // 时间
			ItemRow row = getItem(position);
			if (row != null) {
				// Time rows show the row's time formatted for the chat list.
				holder.titleView.setText(DateUtil.getTimeschatString(row.getTime()));
			}
		} else if (type == 7) { // 提示
			SimpleMsgItem msgItem = (SimpleMsgItem) getItem(position);
			holder.titleView.setText(msgItem.getMsg());
		} else if (type == 3) { // 图片

			// The frame tag holds the position last bound. The row is rebound every time, so a
			// changed item or send state always shows.
			{
				ImageMsgItem msgItem = (ImageMsgItem) getItem(position);

				// The position tag on frame is what onClick and toForword cast back to Integer to
				// find the item, so it must be refreshed on every bind.
				holder.frame.setTag(position);
				// Clearing the drawable stops a recycled row from showing the previous picture
				// while the loader works.
				holder.imgView.setImageDrawable(null);
				// A big image reference containing gif gets a fixed 140 by 140 dp box.
				if (msgItem.getBigImg() != null) {
					if (msgItem.getBigImg().contains("gif")) {
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(Utils.convertDIP2PX(MyApp.getContext(), 140), Utils.convertDIP2PX(MyApp.getContext(), 140));
						holder.imgView.setLayoutParams(para);
					}
				}
				ImageLoaderPro.getInstance().displayChatFavImg(msgItem, holder.imgView, "", 0);
				showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			}
		} else if (type == 11) { // 表情
			{
				ImageMsgItem msgItem = (ImageMsgItem) getItem(position);

				holder.frame.setTag(position);
				holder.imgView.setImageDrawable(null);

				if (msgItem.getBigImg() != null) {
					if (msgItem.getBigImg().contains("gif")) {
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(Utils.convertDIP2PX(MyApp.getContext(), 140), Utils.convertDIP2PX(MyApp.getContext(), 140));
						holder.imgView.setLayoutParams(para);
					}
				}
				ImageLoaderPro.getInstance().displayChatFavImg(msgItem, holder.imgView, "", 0);
				showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			}
		} else if (type == 4) { // 位置
			{
				MapMsgItem msgItem = (MapMsgItem) getItem(position);

				holder.frame.setTag(position);
				holder.imgView.setImageDrawable(null);
				// The location item's text is placed into the markers parameter of a static map
				// image URL at zoom 17 and size 450*270.
				MapLoaderPro.getInstance().displayChatMap(String.format("http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=17&size=450*270", msgItem.getMsg()), holder.imgView);
				showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			}
		} else if (type == 13) { // 文章
			{
				SimpleMsgItem msgItem = (SimpleMsgItem) getItem(position);
				holder.frame.setTag(position);
				holder.imgView.setImageDrawable(null);

				// Article rows set the resend icon here; showChatItem below applies the same state
				// again from the same flags.
				if (msgItem.getIsSend()) {
					if (msgItem.isSuccess()) {
						holder.iv_resend.setVisibility(View.GONE);
					} else {
						holder.iv_resend.setVisibility(View.VISIBLE);
						holder.iv_resend.setTag(msgItem);
					}
				} else {
					holder.iv_resend.setVisibility(View.GONE);
				}
				try {
					// The message text is a JSON object whose keys are each optional; a missing or
					// null key leaves that view as the recycled row had it.
					JSONObject jsonObj = new JSONObject(msgItem.getMsg());
					if (!jsonObj.isNull("title")) {
						String title = jsonObj.getString("title");
						holder.contentView.setText(title);
					}
					// When both title and detail are present, detail is written last into the same
					// view and is what shows.
					if (!jsonObj.isNull("detail")) {
						String detail = jsonObj.getString("detail");
						holder.contentView.setText(detail);
					}
					if (!jsonObj.isNull("name")) {
						String name = jsonObj.getString("name");
						holder.authorView.setText(name);
					}
					// The source type picks a pair of bundled pictures: one pair for 论坛, one for
					// 活动, and a default pair for anything else, and whereView shows 来自 plus the
					// type.
					if (!jsonObj.isNull("type")) {
						String type1 = jsonObj.getString("type");
						holder.whereView.setText("来自" + type1);
						if (type1.equals("论坛")) {
							Uri uri = Uri.parse("res:///" + R.drawable.lunt_l);
							Uri img2 = Uri.parse("res:///" + R.drawable.lunt_m);
							holder.imgView.setImageURI(uri);
							holder.img2View.setImageURI(img2);
						} else if (type1.equals("活动")) {
							Uri uri = Uri.parse("res:///" + R.drawable.huod_l);
							Uri img2 = Uri.parse("res:///" + R.drawable.huod_m);
							holder.imgView.setImageURI(uri);
							holder.img2View.setImageURI(img2);
						} else {
							Uri uri = Uri.parse("res:///" + R.drawable.bow_l);
							Uri img2 = Uri.parse("res:///" + R.drawable.bow_m);
							holder.imgView.setImageURI(uri);
							holder.img2View.setImageURI(img2);
						}
					}
					// A non-null imageUrl replaces the picture chosen by type and the source
					// label; an empty string falls back to the sharehttp drawable.
					if (!jsonObj.isNull("imageUrl")) {
						String harticleUrl = jsonObj.getString("imageUrl");
						Uri uri = TextUtils.isEmpty(harticleUrl) ? Uri.parse("res:///" + R.drawable.sharehttp) : Uri.parse(harticleUrl);
						holder.imgView.setImageURI(uri);
						holder.whereView.setText("来自应用中心");
					}
					if (!jsonObj.isNull("url")) {
						String harticleUrl = jsonObj.getString("url");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			}
		} else if (type == 5) { // 视频

			{
				VideoMsgItem msgItem = (VideoMsgItem) getItem(position);
				holder.frame.setTag(position);
				holder.imgView.setImageDrawable(null);
				VideoLoaderPro.getInstance().displayChatVedio(msgItem, holder.imgView, "", 0);
				showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			}
		} else if (type == 6) { // 文件

			FileMsgItem msgItem = (FileMsgItem) getItem(position);

			holder.frame.setTag(position);
			showChatItem(msgItem.getIsSend(), holder, msgItem, type);

			// The icon is chosen from the file name, and the progress bar's total is set from the
			// file size before any progress arrives.
			holder.fileIconView.setImageResource(FileUtil.getFileDrawable(msgItem.getFileName()));
			holder.fileNameView.setText(msgItem.getMsg());
			holder.fileSizeView.setText(FileUtil.getFileLengthString(msgItem.getFileSize()));
			holder.progressView.setTotalSize(msgItem.getFileSize());
			holder.frame.setOnClickListener(this);

			if (msgItem.getIsSend() && msgItem.getFileUri().startsWith("||")) {// 文件为本地文件时生成的url都以||开始
				// uploadFlag true means the upload should run, so the manager starts it and drives
				// the progress bar. False shows the resend icon instead; the iv_resend handler
				// turns the flag on and rebinds to restart.
				if (msgItem.isUploadFlag()) {
					holder.iv_resend.setVisibility(View.GONE);
					FileUploadManager.getInstance().uploadFile(msgItem, holder.progressView);
				} else {
					holder.iv_resend.setVisibility(View.VISIBLE);
					holder.iv_resend.setTag(msgItem);
					holder.progressView.setVisibility(View.INVISIBLE);
				}
				holder.downloadView.setVisibility(View.GONE);
				holder.fileNameView.setTextColor(getContext().getResources().getColor(R.color.white));
				holder.fileSizeView.setTextColor(getContext().getResources().getColor(R.color.white));

			} else {
				holder.downloadView.setVisibility(View.VISIBLE);
				// URLs that beginDownload found unavailable show the grey expired label instead of
				// a progress bar.
				if (hashMap.containsKey(msgItem.getFileUri())) {
					holder.downloadView.setText(R.string.expired);
					holder.progressView.setVisibility(View.INVISIBLE);
					holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
				} else {
					if (msgItem.getIsSend()) {
						holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
						holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
						holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

						// Own files already on the server show progress only while a download of
						// them runs, and are labelled as sent.
						if (!msgItem.isDownloading()) {
							holder.progressView.setVisibility(View.INVISIBLE);
						} else {
							holder.progressView.setVisibility(View.VISIBLE);
							FileDownloadManager.getInstance().display(holder.progressView, holder.downloadView, msgItem, "0");
						}
						holder.downloadView.setText(R.string.sended);

					} else {
						// Received files always show the progress bar; display lets the download
						// manager set the bar and the download label from its state for this item.
						holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
						holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_file_button));
						holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
						holder.progressView.setVisibility(View.VISIBLE);
						FileDownloadManager.getInstance().display(holder.progressView, holder.downloadView, msgItem, "0");
					}
				}
			}
		} else if (type == 8) { // 合并消息
			MergeMsgItem msgItem = (MergeMsgItem) getItem(position);
			holder.frame.setTag(position);
			showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			// The merged text is split on ||, and fewer than three parts leaves the row's text
			// untouched. Part 0 is the title and part 2 is split on ; to count the messages: for
			// Title||x||a;b;c the bottom line reads look + 3 + forward_msg.
			String[] array = msgItem.getMsg().split("\\|\\|");
			if (array != null && array.length > 2) {
				holder.mergemsgtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
				holder.mergemsgbottom.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

				String format1 = mContext.getResources().getString(R.string.look);
				String format2 = mContext.getResources().getString(R.string.forward_msg);
				String[] split = array[2].split(";");
				String merge_bottom_text = format1 + split.length + format2;
				holder.mergemsgtitle.setText(array[0]);
				holder.mergemsgbottom.setText(merge_bottom_text);
			}
		} else {
			// The remaining kinds, text and voice, share the msg_row layout.
			final SimpleMsgItem msgItem = (SimpleMsgItem) getItem(position);
			holder.frame.setTag(position);
			if (type == 2) { // 语音
				holder.frame.setOnClickListener(this);
				// A message text containing / is used as the record path itself; otherwise the
				// item's record file path is loaded.
				if (msgItem.getMsg().contains("/"))
					recorderLoader.loadRecord(((RecordMsgItem) msgItem).getMsg(), holder.voiceUser, msgItem.getSendTo());
				else
					recorderLoader.loadRecord(((RecordMsgItem) msgItem).getRecordFilePath(), holder.voiceUser, msgItem.getSendTo());
				// Only the voice icon on the sender's side is shown.
				if (msgItem.getIsSend()) {
					holder.voiceUser.setVisibility(View.VISIBLE);
					holder.voiceFriend.setVisibility(View.GONE);
				} else {
					holder.voiceUser.setVisibility(View.GONE);
					holder.voiceFriend.setVisibility(View.VISIBLE);
				}
			} else {
				holder.voiceUser.setVisibility(View.GONE);
				holder.voiceFriend.setVisibility(View.GONE);
			}

			// The msgView tag lets a long press on the text reach toForword with the position.
			holder.msgView.setTag(position);
			showChatItem(msgItem.getIsSend(), holder, msgItem, type);
			holder.msgView.setGifText(msgItem.getMsg());
			if (!msgItem.getIsSend()) {
				holder.msgView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
			}
		}
	}

	/**
	 * Builds phone details for pid from the employee directory. It returns null when the person is
	 * not in the local PersonPojo table for this account, when the version type is not 4 or 5, or
	 * when no employee row matches the person's uname. The SMS action in toForword uses it.
	 */
	public ContactModel getContactModel(String pid) {

		PersonPojo person = new Select().from(PersonPojo.class).where("pid=? and cid=? and vid=?", pid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
				.executeSingle();

		if (person == null) {
			return null;
		}
		EmpRow employee = null;
		if (MyApp.getInstance().getVersionType() == 4 || MyApp.getInstance().getVersionType() == 5) {
			employee = DepartPojo.findEmployeeRow(person.getUname());
		}

		ContactModel contactModel = null;

		if (employee != null) {
			contactModel = new ContactModel();
			contactModel.setPname(employee.getName());
			contactModel.setPpost(employee.getSubtitle());
			contactModel.setEmployeehomephone(employee.getHomephone());
			contactModel.setUname(employee.getUname());

			contactModel.setPofficenumber(employee.getOfficephone());
			// Mobile 1 and its short form fill phone 1 and 2, mobile 2 fills the liantong fields
			// and mobile 3 the telecom fields.
			contactModel.setPphonenumber_1(employee.getMobile1());
			contactModel.setPphonenumber_2(employee.getMobileshort1());
			contactModel.setEmployeetelecomphone(employee.getMobile3());
			contactModel.setEmployeetelecomphoneshort(employee.getMobileshort3());
			contactModel.setLiantong(employee.getMobile2());

			contactModel.setLiantongshort(employee.getMobileshort2());

			contactModel.setPsecgroupname(employee.getDepartId());
		}

		return contactModel;
	}

	/**
	 * Maps the item's getType to the protocol message type. 0 and 8 are text, 2 sound, 3 and 9
	 * file, 5 micro video, 11 merged and 13 article; 4, 99 and every other value, including 1,
	 * become image. The collect action in toForword uses the result both to shape the stored text
	 * and as the stored type.
	 */
	@Override
	public MessageType getMessageType(SimpleMsgItem msgItem) {
		MessageType type = MessageType.MessageType_Text;
		if (msgItem.getType() == 0 || msgItem.getType() == 8) {
			type = MessageType.MessageType_Text;
		} else if (msgItem.getType() == 2) {
			type = MessageType.MessageType_Sound;
		} else if (msgItem.getType() == 3 || msgItem.getType() == 9) {
			type = MessageType.MessageType_File;
		} else if (msgItem.getType() == 4) {
			type = MessageType.MessageType_Image;
		} else if (msgItem.getType() == 99) {
			type = MessageType.MessageType_Image;
		} else if (msgItem.getType() == 5) {
			type = MessageType.MessageType_MicroVideo;
		} else if (msgItem.getType() == 11) {
			type = MessageType.MessageType_Merger;
		} else if (msgItem.getType() == 13) {
			type = MessageType.MessageType_Article;
		} else {
			type = MessageType.MessageType_Image;
		}
		return type;
	}

	/**
	 * Inflates the layout for the row's view type and registers this adapter as click and
	 * long-click listener on the parts that react. Listeners are set once here and depend on the
	 * position tags that bindView refreshes on every bind. Time and tip rows share one layout and
	 * get no listeners.
	 */
	@Override
	protected View newView(Context context, final int position, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = null;
		final MsgHolder holder;
		if (type == 0 || type == 7) { // 时间、提示
			view = LayoutInflater.from(context).inflate(R.layout.time_row, null);
			holder = new MsgHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else if (type == 3) { // 图片
			view = LayoutInflater.from(context).inflate(R.layout.img_msg_row, null);
			holder = new MsgHolder();
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);
			holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
			holder.frame = view.findViewById(R.id.frame);
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			view.setTag(holder);
		} else if (type == 11) { // 表情
			view = LayoutInflater.from(context).inflate(R.layout.img_msg_face_row, null);
			holder = new MsgHolder();
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);
			holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
			holder.frame = view.findViewById(R.id.frame);
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			view.setTag(holder);
		} else if (type == 4) { // 位置
			view = LayoutInflater.from(context).inflate(R.layout.map_msg_row, null);
			holder = new MsgHolder();
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);
			holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
			holder.frame = view.findViewById(R.id.frame);
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			view.setTag(holder);
		} else if (type == 13) { // 文章
			view = LayoutInflater.from(context).inflate(R.layout.article_msg_row, null);
			holder = new MsgHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.contentView = (TextView) view.findViewById(R.id.content);
			holder.whereView = (TextView) view.findViewById(R.id.where);
			holder.authorView = (TextView) view.findViewById(R.id.author);

			holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
			holder.img2View = (SimpleDraweeView) view.findViewById(R.id.img2);

			holder.frame = view.findViewById(R.id.frame);
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);
			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.leftHead.setOnLongClickListener(this);
			holder.leftHead.setOnClickListener(this);
			view.setTag(holder);
		} else if (type == 5) { // 视频
			view = LayoutInflater.from(context).inflate(R.layout.video_msg_row, null);
			holder = new MsgHolder();
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);
			holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
			holder.frame = view.findViewById(R.id.frame);
			holder.play = view.findViewById(R.id.play);
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);
			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			view.setTag(holder);
		} else if (type == 6) { // 文件
			// File rows keep the progress bar, download label, icon, name and size views that
			// bindView and the download manager update.
			view = LayoutInflater.from(context).inflate(R.layout.file_msg_row, null);
			holder = new MsgHolder();

			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);

			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);

			holder.frame = view.findViewById(R.id.frame);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);

			holder.progressView = (LineProgress) view.findViewById(R.id.progress);
			holder.downloadView = (TextView) view.findViewById(R.id.download);
			holder.fileIconView = (ImageView) view.findViewById(R.id.icon);
			holder.fileNameView = (TextView) view.findViewById(R.id.title);
			holder.fileSizeView = (TextView) view.findViewById(R.id.subTitle);

			view.setTag(holder);
		} else if (type == 8) { // 合并消息
			view = LayoutInflater.from(context).inflate(R.layout.merge_msg_row, null);
			holder = new MsgHolder();

			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);

			// Merged rows look up iv_resend but register no click listener on it.
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);

			holder.frame = view.findViewById(R.id.frame);
			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);

			holder.mergemsgtitle = (TextView) view.findViewById(R.id.mergemsg_title);
			holder.mergemsgbottom = (TextView) view.findViewById(R.id.mergemsg_bottom);
			view.setTag(holder);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.msg_row, null);

			holder = new MsgHolder();
			holder.mainView = (LinearLayout) view.findViewById(R.id.main);
			holder.leftHead = (SimpleDraweeView) view.findViewById(R.id.button1);
			holder.rightHead = (SimpleDraweeView) view.findViewById(R.id.button2);
			holder.msgView = (TextViewEx) view.findViewById(R.id.msg);
			holder.frame = view.findViewById(R.id.frame);
			holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
			holder.iv_resend.setOnClickListener(this);

			holder.frame.setOnClickListener(this);
			holder.frame.setOnLongClickListener(this);

			// A long press on the text itself also opens the menu; its position tag is set in
			// bindView.
			holder.msgView.setOnLongClickListener(this);

			holder.voiceFriend = (ImageView) view.findViewById(R.id.msg_friend_voice);
			holder.voiceUser = (ImageView) view.findViewById(R.id.msg_user_voice);
			view.setTag(holder);
		}

		return view;
	}

	/**
	 * Handles taps on a message frame and on the resend icon. For a frame, the position tag
	 * selects the item and its getType picks the action: voice plays, article opens its url, file
	 * opens or downloads, image opens a viewer, video plays, location navigates and merged opens
	 * the details screen.
	 */
	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.frame) { // message body
			SimpleMsgItem item = (SimpleMsgItem) getItem((Integer) v.getTag());
			// The voice icon is searched inside the tapped frame, and a fresh animation drawable
			// is loaded for each play.
			if (item.getType() == 2) { // 语音
				ImageView msg_voice;
				AnimationDrawable playAnima;
				RecordMsgItem ritem = (RecordMsgItem) item;
				if (ritem.getIsSend()) {

					msg_voice = (ImageView) v.findViewById(R.id.msg_user_voice);
					playAnima = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.left_voice);
				} else {
					msg_voice = (ImageView) v.findViewById(R.id.msg_friend_voice);
					playAnima = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.right_voice);
				}
				msg_voice.setImageDrawable(playAnima);
				// The record path is split on / and the second element is the key passed to
				// getRecordFile: a/b gives b, and a path without / plays nothing.
				String[] roles = ritem.getRecordFilePath().split("/");
				if (roles.length >= 2) {
					String recordFile = recorderLoader.getRecordFile(roles[1]);
					MediaPlayService.getInstance().palyRecord(msg_voice, playAnima, ritem.getIsSend(), recordFile);
				}

			} else if (item.getType() == 13) { // 文章
				// Only the url key is read; with no url nothing happens, and bad JSON is printed.
				try {
					JSONObject jsonObj = new JSONObject(item.getMsg());
					if (!jsonObj.isNull("url")) {
						String harticleUrl = jsonObj.getString("url");
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("title", "详情");// 网页显示界面用
						intent.putExtra("actionbar", true);
						intent.putExtra("url", harticleUrl);
						mContext.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (item.getType() == 3) { // 文件
				// Own local files, marked by the || prefix, open directly. Other own files open
				// from localFile when it exists and download otherwise. Received files open from
				// the download folder once isDownload is true, with fileInFolder keeping the name
				// inside that folder.
				final FileMsgItem msgItem = (FileMsgItem) item;

				if (msgItem.getIsSend()) {
					if (msgItem.getFileUri().startsWith("||")) {
						// Every || in the URI is removed to form the local path.
						UtilsHelper.openFile(getContext(), msgItem.getFileName(), new File(msgItem.getFileUri().replaceAll("\\|\\|", "")));
					} else {
						if (TextUtils.isEmpty(msgItem.getLocalFile()) || !new File(msgItem.getLocalFile()).exists()) {
							beginDownload(msgItem);
						} else {
							UtilsHelper.openFile(getContext(), msgItem.getFileName(), new File(msgItem.getLocalFile()));
						}
					}
				} else {
					if (msgItem.isDownload()) {
						String extensionName = msgItem.getFileName();
						File file = fileInFolder(FileDownloadManager.getInstance().getBaseFile(), extensionName);
						UtilsHelper.openFile(getContext(), msgItem.getFileName(), file);
					} else {
						beginDownload(msgItem);
					}
				}
			} else if (item.getType() == 1 || item.getType() == 99) {// 图片
				// Items of type 1 or 99 that are not an ImageMsgItem do nothing.
				if (item instanceof ImageMsgItem) {
					ImageMsgItem imgItem = (ImageMsgItem) item;
					// A big image reference containing gif opens the gif viewer with the local
					// path preferred over the remote one, plus the chat peer id.
					if (imgItem.getBigImg() != null && imgItem.getBigImg().contains("gif")) {// gif图片，跳到gif阅览页
						Intent intent = new Intent(mContext, GifViewActivity.class);
						if (!TextUtils.isEmpty(imgItem.getLocalPath())) {
							intent.putExtra("img", imgItem.getLocalPath());
						} else {
							intent.putExtra("img", imgItem.getBigImg());
						}
						intent.putExtra("pid", personId);
						mContext.startActivity(intent);
					} else {
						// The list is rebuilt from source on every tap, so the pager holds the
						// pictures of the messages in source in their order.
						imageList.clear();
						for (int i = 0; i < source.size(); i++) {
							MessagePojo msgPojo = source.get(i);
							if (msgPojo.getMsgType() == 1 || msgPojo.getMsgType() == 99) {// 图片
								// Local paths get the suffix LocalPath appended; other pictures
								// use their server file path.
								if (msgPojo.getLocalPath() != null) {
									imageList.add(msgPojo.getLocalPath() + "LocalPath");
								} else {
									imageList.add(msgPojo.getFilePath());
								}
							} else if (msgPojo.getMsgType() == 6) {// 表情
								// Sticker messages (msgType 6) hold bracketed text: the part
								// between the first [ and the first ] loses one character at each
								// end and is split on ||, and the second piece is added. For
								// content [{a||b}] the list gains b.
								if (msgPojo.getContent().contains("[")) {
									String content = msgPojo.getContent();
									content = msgPojo.getContent().substring(content.indexOf("[") + 1, content.indexOf("]"));
									content = content.substring(1, content.length() - 1);// 去掉两边的字符

									String[] contentAry = content.split("\\|\\|");
									imageList.add(contentAry[1]);
								}
							}
						}

						Intent it = new Intent(mContext, ImageViewPagerActivity.class);
						// The starting picture is the local path if any, else the message text
						// when the big image is empty, else the big image.
						if (!TextUtils.isEmpty(imgItem.getLocalPath())) {
							it.putExtra("current", imgItem.getLocalPath());
						} else if (TextUtils.isEmpty(imgItem.getBigImg())) {
							it.putExtra("current", imgItem.getMsg());
						} else {
							it.putExtra("current", imgItem.getBigImg());
						}
						it.putStringArrayListExtra("bigurl", (ArrayList<String>) imageList);
						mContext.startActivity(it);
					}
				}
			} else if (item.getType() == 5) { // 视频
				playActivity((VideoMsgItem) item);
			} else if (item.getType() == 4) { // 位置消息
				toNavicateActivity((MapMsgItem) item);
			} else if (item.getType() == 11) { // 合并消息
				if (item instanceof MergeMsgItem) {
					MergeMsgItem itemGet = (MergeMsgItem) item;
					Intent itt = new Intent(mContext, MergedDetailsActivity.class);
					itt.putExtra("mergedcontent", itemGet.getMsg());
					itt.putExtra("mergedsender", itemGet.getSendTo());
					itt.putExtra("mergedspeakid", itemGet.getSpeckId());
					itt.putExtra("mergedchattype", mChatType);
					mContext.startActivity(itt);
				}
			}
		} else if (id == R.id.iv_resend) {
			// Resend first asks for confirmation. The tag is the item stored by showChatItem or
			// bindView.
			TwDialogBuilder builder = new TwDialogBuilder(mContext);
			builder.setTitle(R.string.attention).setMessage(R.string.resend_tip).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					final SimpleMsgItem item = (SimpleMsgItem) v.getTag();

					if (item instanceof FileMsgItem) {
						FileMsgItem fileItem = (FileMsgItem) item;

						// The stored row is looked up by id alone and, when present, saved with
						// its upload flag on.
						MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", item.getId()).executeSingle();
						if (msgPojo != null) {
							msgPojo.setUploadflag(true);
							msgPojo.save();
						}
						// Turning the in-memory flag on and redrawing makes bindView call
						// uploadFile for this row, so the resend ends here; with the flag already
						// on, resendMsg runs instead.
						if (!fileItem.isUploadFlag()) {
							fileItem.setUploadFlag(true);
							notifyDataSetChanged();
							return;
						}
					}
					resendMsg(item);
				}
			}).setNegativeButton(R.string.soft_update_cancel, null).create().show();

		}
	}

	@Override
	public void onDestory() {

		// Detaches this adapter from FileDownloadManager when the screen is torn down.
		FileDownloadManager.getInstance().removeListener(this);

	}

	/**
	 * Returns true, so the long press is consumed and no click follows when the finger lifts.
	 */
	@Override
	public boolean onLongClick(View v) {
		toForword(v);
		return true;
	}

	/**
	 * Removes a message row together with the time header just above it. The scan runs from the
	 * end, finds the last row with the same id, and drops the row before it when that one is not a
	 * SimpleMsgItem. The item itself is then removed by equality, so the earlier removal cannot
	 * shift it to a wrong index. Its stored message is deleted through deleteSource and the list
	 * refreshed.
	 */
	@Override
	public void removeItem(ItemRow item) {

		for (int i = dataList.size() - 1; i >= 0; i--) {

			ItemRow r = dataList.get(i);

			if (item.getId() == r.getId()) {
				if (i > 0) {
					final ItemRow r1 = dataList.get(i - 1);
					if (!(r1 instanceof SimpleMsgItem)) {
						if (dataList.size() >= i)
							dataList.remove(r1);
					}
				}
				break;
			}
		}
		dataList.remove(item);
		deleteSource(item.getId());
		notifyDataSetChanged();
	}

	/**
	 * Transfer managers call this off the UI thread, so the update is posted to mHandler. The key
	 * is the creation time followed by "0": a createTime of 1234 gives 12340, the same tag used
	 * for downloads in this adapter.
	 */
	@Override
	public void setProgress(final FileMsgItem item, final long sendSize) {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				FileDownloadManager.getInstance().setProgress(item.getCreateTime() + "0", sendSize);
			}
		});
	}

	/**
	 * Lets the user pick one of several links. The first entry starts checked; choosing an entry
	 * closes the dialog and opens it with ACTION_VIEW and a text/html type, and Cancel only closes
	 * it.
	 */
	public void showHttpUrls(final ArrayList<String> lists) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.sel_hyperlink);
		String[] urlItems = new String[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			urlItems[i] = lists.get(i);
		}
		builder.setSingleChoiceItems(urlItems, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String url = lists.get(which);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "text/html");
				getContext().startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Builds the long-press popup menu for the item at the view's position tag. All buttons exist
	 * in menu_window; each branch shows the ones that apply to the item type, wires their actions
	 * and shows the popup under the view. An item type with no branch shows no popup.
	 */
	@Override
	public void toForword(View v) {
		int position = (Integer) v.getTag();

		final SimpleMsgItem sendMsg = (SimpleMsgItem) getItem(position);
		// getItem can return null, and then no menu appears.
		if (sendMsg == null) {
			return;
		}
		View pView = LayoutInflater.from(getContext()).inflate(R.layout.menu_window, null);

		final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable lets the focusable popup close on a touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		// The popup is placed above the view by default: with a 120 px row and 35 dp equal to 105
		// px, y is -225. When the row is at the first visible position, the menu drops 5 dp below
		// the view instead.
		int y = -v.getHeight() - DisplayUtil.convertDIP2PX(35);
		// 头部第一个view完全展示不能完全显示menuview，处理
		if (mListView.getFirstVisiblePosition() == position)
			y = DisplayUtil.convertDIP2PX(5);

		Button button5 = (Button) pView.findViewById(R.id.button5);
		button5.setVisibility(View.GONE);
		LinearLayout ll5 = (LinearLayout) pView.findViewById(R.id.l5);
		ll5.setVisibility(View.GONE);
		// Delete-and-save, with its separator, is shown only for one customized build id.
		if ("lyg".equals(MyApp.getInstance().getCustomizedID())) {
			button5.setVisibility(View.VISIBLE);
			ll5.setVisibility(View.VISIBLE);
		}

		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteandsavetolocal(sendMsg);
				popupWindow.dismiss();
			}
		});

		Button button6 = (Button) pView.findViewById(R.id.button6);
		button6.setVisibility(View.GONE);
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String chatId = isChannel ? sendMsg.getSpeckId() : sendMsg.getSendTo();
				EventBus.getDefault().post(new StartMoreActionActivityEvent(isChannel, mChatType, chatId, sendMsg.getId(), getCurrentCount()));
				popupWindow.dismiss();
			}
		});
		Button button10 = (Button) pView.findViewById(R.id.button10);
		button10.setVisibility(View.GONE);

		// 收藏
		Button button9 = (Button) pView.findViewById(R.id.button9);
		// Collect stays hidden unless IF_VISIBLE_COLLECT is 1, and some branches below hide it or
		// its separator again.
		if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
			button9.setVisibility(View.VISIBLE);
			pView.findViewById(R.id.l9).setVisibility(View.VISIBLE);
		}
		button9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The stored text depends on the type: images add the big image after ||, sound
				// puts the record path first, video adds the video URL, files store
				// uri||name||size such as u||a.pdf||2048, and text and articles keep the message
				// as it is.
				String msg = sendMsg.getMsg();
				MessageType type = getMessageType(sendMsg);
				if (type == MessageType.MessageType_Image) {
					ImageMsgItem imgItem = (ImageMsgItem) sendMsg;
					msg = imgItem.getMsg() + "||" + imgItem.getBigImg();
				} else if (type == MessageType.MessageType_Face) {
					ImageMsgItem imgItem = (ImageMsgItem) sendMsg;
					msg = imgItem.getMsg() + "||" + imgItem.getBigImg();
				} else if (type == MessageType.MessageType_Sound) {
					RecordMsgItem ritem = (RecordMsgItem) sendMsg;
					msg = ritem.getRecordFilePath() + "||" + ritem.getMsg();
				} else if (type == MessageType.MessageType_MicroVideo) {
					VideoMsgItem vitem = (VideoMsgItem) sendMsg;
					msg = vitem.getMsg() + "||" + vitem.getVideoUrl();

				} else if (type == MessageType.MessageType_File) {
					FileMsgItem fitem = (FileMsgItem) sendMsg;
					msg = fitem.getFileUri() + "||" + fitem.getMsg() + "||" + fitem.getFileSize();
				} else if (type == MessageType.MessageType_Article) {
					msg = sendMsg.getMsg();
				}
				// The source named in the store is the peer for received items and the speaker for
				// own ones.
				String sourceid = sendMsg.getSendTo();
				String name = IMCache.getInstance().getNickName(sourceid);
				if (sendMsg.getIsSend()) {
					sourceid = sendMsg.getSpeckId();
					name = IMCache.getInstance().getNickName(sourceid);
				}
				// The store request takes the current time in milliseconds as its id string and is
				// sent right here on the UI thread.
				byte[] body = SendRequest.SetMsgStore(MyApp.getInstance().getAccount().getUserid(), name, getMessageType(sendMsg), msg, String.valueOf(System.currentTimeMillis()),
						TerminalType.TerminalType_Android);
				PushSDK.getInstance().sendData(mContext, body);
			}
		});

		// 全屏查看文字
		View button8 = pView.findViewById(R.id.button8);
		button8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Full-text view: a popup whose height is then fixed at 500 px; tapping the text
				// closes it, and the menu closes as well.
				View pViews = LayoutInflater.from(getContext()).inflate(R.layout.menu_text, null);
				final PopupWindow finalPopupWindow = new PopupWindow(pViews, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				finalPopupWindow.setHeight(500);
				finalPopupWindow.setAnimationStyle(R.style.popupAnimation);
				TextView contentView = (TextView) finalPopupWindow.getContentView().findViewById(R.id.content);
				contentView.setText(sendMsg.getMsg());
				contentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finalPopupWindow.dismiss();
					}
				});
				finalPopupWindow.showAtLocation((View) finalPopupWindow.getContentView().findViewById(R.id.layout), Gravity.CENTER, 0, 0);

				popupWindow.dismiss();
			}
		});

		// Text messages (types 0 and 8) offer copy, forward and full text, and revoke for recent
		// own ones.
		if (sendMsg.getType() == 0 || sendMsg.getType() == 8) { // 文字
			Button button1 = (Button) pView.findViewById(R.id.button1);
			button1.setVisibility(View.VISIBLE);
			((LinearLayout) pView.findViewById(R.id.l1)).setVisibility(View.VISIBLE);

			Button button2 = (Button) pView.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			((LinearLayout) pView.findViewById(R.id.l2)).setVisibility(View.VISIBLE);

			if (sendMsg.getIsSend() && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) {
				Button button3 = (Button) pView.findViewById(R.id.button3);
				button3.setVisibility(View.GONE);

				((LinearLayout) pView.findViewById(R.id.l3)).setVisibility(View.VISIBLE);
				button3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						// SMS needs the Smssend preference, true by default; the contact comes
						// from personId, not from the item.
						SharedPreferences prefer = mContext.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
						if (prefer.getBoolean("Smssend", true)) {
							ArrayList<String> smsnumber = new ArrayList<String>();
							if (smsnumber.size() > 0) {
								smsnumber.clear();
							}
							ContactModel data = getContactModel(personId);
							if (data == null) {
								Toast.makeText(mContext, mContext.getResources().getString(R.string.nonumber), Toast.LENGTH_SHORT).show();
								return;
							}
							// Up to three non-empty numbers are gathered: phone 1, the liantong
							// number and the telecom number. One number opens the composer
							// directly; more go through ChoosenumberDialog.
							String number_1 = data.getPphonenumber_1().toString();
							if (!("".equals(number_1))) {
								smsnumber.add(number_1);
							}
							String number_lt = data.getLiantong().toString();
							if (!"".equals(number_lt)) {
								smsnumber.add(number_lt);
							}
							String number_em = data.getEmployeetelecomphone().toString();
							if (!"".equals(number_em)) {
								smsnumber.add(number_em);
							}
							String smscontent = sendMsg.getMsg().toString();
							if (smsnumber.size() == 0) {
								Toast.makeText(mContext, mContext.getResources().getString(R.string.nonumber), Toast.LENGTH_SHORT).show();
							} else {
								if (smsnumber.size() == 1) {
									Uri uri = Uri.parse("smsto:" + smsnumber.get(0).toString());
									Intent it = new Intent(Intent.ACTION_SENDTO, uri);
									it.putExtra("sms_body", smscontent);
									mContext.startActivity(it);
								} else {
									ChoosenumberDialog(smsnumber, smscontent);
								}

							}
						} else {
							Toast.makeText(mContext, mContext.getResources().getString(R.string.connect_msgfailed), Toast.LENGTH_SHORT).show();
						}

					}
				});
			}

			// Revoke appears only for own messages whose getIntervalTime from send time to now is
			// below 5, and not in self-chat.
			if (sendMsg.getIsSend() && DateUtil.getIntervalTime(sendMsg.getTime(), DateUtil.currentTime()) < 5 && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) { // 5分钟内可撤回
				Button button4 = (Button) pView.findViewById(R.id.button4);
				button4.setVisibility(View.VISIBLE);

				((LinearLayout) pView.findViewById(R.id.l4)).setVisibility(View.VISIBLE);
				button4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Revoke maps the conversation's cType 0, 1 and 2 to user, group and
						// meeting chat; any other value stays user chat. The request is sent only
						// when the stored row and its server id exist; local state is not changed
						// here, and the menu closes either way.
						MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", sendMsg.getId()).executeSingle();
						ConversationPojo chat = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(),
								MyApp.getInstance().getAccount().getCid()).executeSingle();
						ChatType chatType = Method.ChatType.User_Chat;
						if (chat.getcType() == 0) {
							chatType = Method.ChatType.User_Chat;
						} else if (chat.getcType() == 1) {
							chatType = Method.ChatType.Group_Chat;
						} else if (chat.getcType() == 2) {
							chatType = Method.ChatType.Meet_Chat;
						}
						if ((sendMsg.getSendTo() != null) && (msgPojo != null) && (msgPojo.getServerId() != null)) {
							byte[] bodyByte = SendRequest.RevoCationUserMsg(MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(), msgPojo.getServerId(), chatType);
							PushSDK.getInstance().sendData(mContext, bodyByte);
						}
						popupWindow.dismiss();
					}
				});
			}
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text ClipboardManager is used, so the message is copied as plain text.
					ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(sendMsg.getMsg());
					popupWindow.dismiss();
				}
			});

			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Forward passes the whole item as an extra in forward mode with nothing
					// pre-checked.
					Intent obj = new Intent(mContext, ForwardActivity.class);
					obj.putExtra("model", "forward");
					obj.putExtra("checked", false);
					obj.putExtra("msg", sendMsg);
					mContext.startActivity(obj);
				}
			});

			// The full-text entry and its separator are shown only in the text branch.
			button8.setVisibility(View.VISIBLE);
			pView.findViewById(R.id.l6).setVisibility(View.VISIBLE);
			button10.setVisibility(View.GONE);
			button10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			pView.findViewById(R.id.l10).setVisibility(View.GONE);

			popupWindow.showAsDropDown(v, 0, y);
		} else if (sendMsg.getType() == 2 || sendMsg.getType() == 3 || sendMsg.getType() == 9) { // 语音、文件

			// Voice and file items (types 2, 3 and 9): button1 becomes forward, collect is hidden,
			// and revoke follows the same rule as for text.
			Button button1 = (Button) pView.findViewById(R.id.button1);
			button1.setText(R.string.forward_str);
			button1.setVisibility(View.VISIBLE);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent obj = new Intent(mContext, ForwardActivity.class);
					obj.putExtra("model", "forward");
					obj.putExtra("checked", false);
					obj.putExtra("msg", sendMsg);
					mContext.startActivity(obj);
				}
			});

			pView.findViewById(R.id.l9).setVisibility(View.GONE);

			Button button2 = (Button) pView.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			LinearLayout ll2 = (LinearLayout) pView.findViewById(R.id.l2);
			ll2.setVisibility(View.GONE);
			((LinearLayout) pView.findViewById(R.id.l1)).setVisibility(View.VISIBLE);
			button2.setText(mContext.getResources().getString(R.string.open_otherapp));
			button2.setVisibility(View.GONE);
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					final FileMsgItem item = (FileMsgItem) sendMsg;
					File f = new File(item.getLocalFile());
					if (!f.exists()) {// 文件不存在
						Toast.makeText(mContext, mContext.getResources().getString(R.string.open_otherapp), Toast.LENGTH_SHORT).show();
						return;
					}
					Intent it = gettargetintent().remove(0);
					it = Intent.createChooser(it, mContext.getResources().getString(R.string.sel_useapp));
					if (it == null) {
						return;
					}
					Uri uri = Uri.fromFile(new File(item.getLocalFile()));
					it.setAction(Intent.ACTION_SEND);
					it.setType("*/*");
					it.putExtra(Intent.EXTRA_STREAM, uri);
					it.putExtra(Intent.EXTRA_INITIAL_INTENTS, gettargetintent().toArray(new Parcelable[0]));
					try {
						mContext.startActivity(it);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, mContext.getResources().getString(R.string.app_notfind), Toast.LENGTH_SHORT).show();
					}
				}
			});

			if (sendMsg.getIsSend()) {
				// Same revoke window as for text: own message, interval below 5 and not self-chat.
				boolean canrevocation = DateUtil.getIntervalTime(sendMsg.getTime(), DateUtil.currentTime()) < 5 && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid());
				if (canrevocation) {

					Button button4 = (Button) pView.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					((LinearLayout) pView.findViewById(R.id.l4)).setVisibility(View.VISIBLE);
					button4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", sendMsg.getId()).executeSingle();
							ConversationPojo chat = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(),
									MyApp.getInstance().getAccount().getCid()).executeSingle();
							ChatType chatType = Method.ChatType.User_Chat;
							if (chat.getcType() == 0) {
								chatType = Method.ChatType.User_Chat;
							} else if (chat.getcType() == 1) {
								chatType = Method.ChatType.Group_Chat;
							} else if (chat.getcType() == 2) {
								chatType = Method.ChatType.Meet_Chat;
							}
							if ((sendMsg.getSendTo() != null) && (msgPojo.getServerId() != null)) {
								byte[] bodyByte = SendRequest.RevoCationUserMsg(MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(), msgPojo.getServerId(), chatType);
								PushSDK.getInstance().sendData(mContext, bodyByte);
							}
							popupWindow.dismiss();
						}
					});
				}
			}
			// Voice items hide the open-in-another-app button and its separator.
			if (sendMsg.getType() == 2) {
				button2.setVisibility(View.GONE);
				ll2.setVisibility(View.GONE);
			}
			popupWindow.showAsDropDown(v, 0, y);
		} else if (sendMsg.getType() == 1 || sendMsg.getType() == 99) { // 图片、表情
			// Images and stickers (types 1 and 99) offer forward and, when allowed, revoke;
			// collect is hidden.
			Button button2 = (Button) pView.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			LinearLayout ll2 = (LinearLayout) pView.findViewById(R.id.l2);
			pView.findViewById(R.id.l9).setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent obj = new Intent(mContext, ForwardActivity.class);
					obj.putExtra("model", "forward");
					obj.putExtra("checked", false);
					obj.putExtra("msg", sendMsg);
					mContext.startActivity(obj);
				}
			});

			if (sendMsg.getType() == 99 || sendMsg.getType() == 1) {
				Button button7 = (Button) pView.findViewById(R.id.button7);
				button7.setVisibility(View.GONE);
				LinearLayout ll7 = (LinearLayout) pView.findViewById(R.id.l7);
				ll7.setVisibility(View.GONE);
				button10.setVisibility(View.GONE);
				button7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (sendMsg instanceof ImageMsgItem) {
							// 保存到表情库
							final ImageMsgItem item = (ImageMsgItem) sendMsg;
							// With a local copy, the picture is copied into the favourites path
							// and saved at once; the same destination path already among the
							// user's favourites stops with a toast.
							if (item.getLocalPath() != null) {
								String localPath = item.getLocalPath();

								ImageLoaderPro.LocalThumb thumb = ImageLoaderPro.createThumbImage(localPath);
								String dstPath = FileUtil.favIamgePath(localPath);
								List<EmojiFavPojo> favs = new Select().from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid()).execute();
								for (EmojiFavPojo pojo : favs) {
									if (pojo.getPath().equals(dstPath)) {
										ToastUtil.showMessage(mContext, "表情已经存在");
										return;
									}
								}
								ChatEmojiMangeActivity.copyFile(localPath, dstPath);
								EmojiFavPojo pojo = new EmojiFavPojo();
								pojo.setUserid(MyApp.getInstance().getAccount().getUserid());
								pojo.setKey("fav##fav");
								pojo.setMid(MyApp.getInstance().getAccount().getCid());
								pojo.setPath(dstPath);
								pojo.setThumbwidth(thumb.w);
								pojo.setThumbheight(thumb.h);
								pojo.setThumbPath(thumb.thumbPath);
								// The one id is the current time in milliseconds, and the row is
								// stored under key fav##fav with the account's cid.
								pojo.setOneid("" + System.currentTimeMillis());
								pojo.setIsGif(item.getLocalPath().contains("gif"));
								pojo.save();
								// After saving, the sticker list is refreshed and a gridview
								// EmojiEvent is posted on EventBus.
								Smilies.updateImojiList();
								EventBus.getDefault().post(new EmojiEvent("gridview"));
							} else {

								// Without a local copy, the id is the part of bigImg after the
								// first /, with .gif added when bigImg contains gif: img/abc gives
								// abc or abc.gif. Any favourite whose path contains that id counts
								// as a duplicate.
								String oneId = item.getBigImg().substring(item.getBigImg().indexOf("/") + 1);
								if (item.getBigImg().contains("gif")) {
									oneId = item.getBigImg().substring(item.getBigImg().indexOf("/") + 1) + ".gif";
								}

								List<EmojiFavPojo> favs = new Select().from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid()).execute();
								for (EmojiFavPojo pojo : favs) {
									if (pojo.getPath().contains(oneId)) {
										ToastUtil.showMessage(mContext, "表情已经存在");
										return;
									}
								}
								// The target file stays inside the files folder through
								// fileInFolder; the download runs in the background and the
								// favourite row is saved in onPostExecute.
								final File f = fileInFolder(FileUtil.getFilesPath(), oneId);
								new ExpandAsyncTask<Object, Void, File>() {
									@Override
									protected File doInBackground(Object... params) {
										// A file already on disk is reused without downloading.
										if (f.exists()) {
											return f;
										}

										try {
											// The request URL is the file base URL plus postdata/
											// and the big image reference.
											String request = String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", item.getBigImg());
											URL url = new URL(request);
											HttpURLConnection conn = (HttpURLConnection) url.openConnection();
											try {
												conn.setConnectTimeout(30 * 1000);
												conn.setReadTimeout(30 * 1000);
												conn.setInstanceFollowRedirects(true);
												// writeStreamToFile closes both streams and gives -1
												// when the copy fails midway.
												if (FileUtils2.writeStreamToFile(conn.getInputStream(), f.getPath()) != 0) {
													f.delete();
												}
											} finally {
												conn.disconnect();
											}
										} catch (Exception e) {
											e.printStackTrace();
											Logger.e(e.getMessage());
											f.delete();
										}
										// Always returns f, never null. A failed download deletes
										// f, so nothing is saved. A later thumbnail error is
										// swallowed by the catch in onPostExecute.
										return f;
									}

									@Override
									protected void onPostExecute(File file) {
										super.onPostExecute(file);
										//下载成功保存到表情库
										if (file == null) {
											ToastUtil.showMessage(mContext, "表情已经存在");
											return;
										}
										// A deleted or never-written file ends here without saving
										// anything.
										if (!file.exists()) {
											return;
										}
										try {
											ImageLoaderPro.LocalThumb thumb = ImageLoaderPro.createThumbImage(f.getAbsolutePath());
											EmojiFavPojo pojo = new EmojiFavPojo();
											pojo.setUserid(MyApp.getInstance().getAccount().getUserid());
											pojo.setKey("fav##fav");
											pojo.setMid(MyApp.getInstance().getAccount().getCid());
											pojo.setPath(f.getAbsolutePath());
											pojo.setThumbwidth(thumb.w);
											pojo.setThumbheight(thumb.h);
											pojo.setThumbPath(thumb.thumbPath);
											pojo.setOneid("" + System.currentTimeMillis());
											pojo.setIsGif(item.getBigImg().contains("gif"));
											pojo.save();
											Smilies.updateImojiList();
											EventBus.getDefault().post(new EmojiEvent("gridview"));
										} catch (Exception e) {

										}
									}
								}.executeExpand();
							}
						}
					}
				});
			}
			if (sendMsg.getIsSend()) {
				boolean canrevocation = DateUtil.getIntervalTime(sendMsg.getTime(), DateUtil.currentTime()) < 5 && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid());
				if (canrevocation) {

					Button button4 = (Button) pView.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					((LinearLayout) pView.findViewById(R.id.l4)).setVisibility(View.VISIBLE);
					button4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", sendMsg.getId()).executeSingle();
							ConversationPojo chat = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(),
									MyApp.getInstance().getAccount().getCid()).executeSingle();
							ChatType chatType = Method.ChatType.User_Chat;
							if (chat.getcType() == 0) {
								chatType = Method.ChatType.User_Chat;
							} else if (chat.getcType() == 1) {
								chatType = Method.ChatType.Group_Chat;
							} else if (chat.getcType() == 2) {
								chatType = Method.ChatType.Meet_Chat;
							}
							if ((sendMsg.getSendTo() != null) && (msgPojo.getServerId() != null)) {
								byte[] bodyByte = SendRequest.RevoCationUserMsg(MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(), msgPojo.getServerId(), chatType);
								PushSDK.getInstance().sendData(mContext, bodyByte);
							}
							popupWindow.dismiss();
						}
					});
				}
			}
			popupWindow.showAsDropDown(v, 0, y);
		} else if (sendMsg.getType() == 4 || sendMsg.getType() == 5) { // 位置、视频
			Button button2 = (Button) pView.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			// Location items narrow button2 to 170 px and hide collect, save-as-sticker and their
			// separators.
			if (sendMsg.getType() == 4) {
				button2.getLayoutParams().width = 170;
				button9.setVisibility(View.GONE);
				pView.findViewById(R.id.l9).setVisibility(View.GONE);
				Button button7 = (Button) pView.findViewById(R.id.button7);
				button7.setVisibility(View.GONE);
				((LinearLayout) pView.findViewById(R.id.l7)).setVisibility(View.GONE);
				button10.setVisibility(View.GONE);
				button7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (sendMsg instanceof MapMsgItem) {
							// 保存地图截图到表情库
							final MapMsgItem mapItem = (MapMsgItem) sendMsg;
							// Saving the map as a sticker takes the text after the first / of the
							// location message as the file id, checks favourites for it, and
							// downloads the static map image into the files folder.
							String oneId = mapItem.getMsg().substring(mapItem.getMsg().indexOf("/") + 1);
							List<EmojiFavPojo> favs = new Select().from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid()).execute();
							for (EmojiFavPojo pojo : favs) {
								if (pojo.getPath().contains(oneId)) {
									ToastUtil.showMessage(mContext, "表情已经存在");
									return;
								}
							}
							final File f = fileInFolder(FileUtil.getFilesPath(), oneId);
							new ExpandAsyncTask<Object, Void, File>() {
								@Override
								protected File doInBackground(Object... params) {
									if (f.exists()) {
										return f;
									}

									try {
										String request = String.format("http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=17&size=450*270", mapItem.getMsg());
										URL url = new URL(request);
										HttpURLConnection conn = (HttpURLConnection) url.openConnection();
										try {
											conn.setConnectTimeout(30 * 1000);
											conn.setReadTimeout(30 * 1000);
											conn.setInstanceFollowRedirects(true);
											FileUtils2.writeStreamToFile(conn.getInputStream(), f.getPath());
										} finally {
											conn.disconnect();
										}
									} catch (Exception e) {
										e.printStackTrace();
										Logger.e(e.getMessage());
									}
									return f;
								}

								@Override
								protected void onPostExecute(File file) {
									super.onPostExecute(file);
									if (file == null) {
										ToastUtil.showMessage(mContext, "表情已经存在");
										return;
									}
									try {
										// Thumbnail and save errors are swallowed, and the map
										// sticker is always stored as non-gif.
										ImageLoaderPro.LocalThumb thumb = ImageLoaderPro.createThumbImage(f.getAbsolutePath());
										EmojiFavPojo pojo = new EmojiFavPojo();
										pojo.setUserid(MyApp.getInstance().getAccount().getUserid());
										pojo.setKey("fav##fav");
										pojo.setMid(MyApp.getInstance().getAccount().getCid());
										pojo.setPath(f.getAbsolutePath());
										pojo.setThumbwidth(thumb.w);
										pojo.setThumbheight(thumb.h);
										pojo.setThumbPath(thumb.thumbPath);
										pojo.setOneid("" + System.currentTimeMillis());
										pojo.setIsGif(false);
										pojo.save();
										Smilies.updateImojiList();
										EventBus.getDefault().post(new EmojiEvent("gridview"));
									} catch (Exception e) {

									}
								}
							}.executeExpand();
						}
					}
				});
			} else if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
				// Video items show collect only when IF_VISIBLE_COLLECT is 1, while its separator
				// stays hidden.
				button9.setVisibility(View.VISIBLE);
				pView.findViewById(R.id.l9).setVisibility(View.GONE);
			}
			LinearLayout ll2 = (LinearLayout) pView.findViewById(R.id.l2);
			// The l2 separator shows for video and is hidden for location unless revoke turns it
			// on below.
			if (sendMsg.getType() == 4) {
				ll2.setVisibility(View.GONE);
			} else {
				ll2.setVisibility(View.VISIBLE);
			}
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent obj = new Intent(mContext, ForwardActivity.class);
					obj.putExtra("model", "forward");
					obj.putExtra("checked", false);
					obj.putExtra("msg", sendMsg);
					mContext.startActivity(obj);
				}
			});
			if (sendMsg.getIsSend()) {
				boolean canrevocation = DateUtil.getIntervalTime(sendMsg.getTime(), DateUtil.currentTime()) < 5 && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid());
				if (canrevocation) {

					Button button4 = (Button) pView.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);
					ll2.setVisibility(View.VISIBLE);

					LinearLayout ll4 = (LinearLayout) pView.findViewById(R.id.l4);
					// For a location item with revoke, button2 returns to wrap content and the l4
					// separator stays hidden; video shows it.
					if (sendMsg.getType() == 4) {
						button2.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ll4.setVisibility(View.GONE);
					} else {
						ll4.setVisibility(View.VISIBLE);
					}
					button4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", sendMsg.getId()).executeSingle();
							ConversationPojo chat = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(),
									MyApp.getInstance().getAccount().getCid()).executeSingle();
							ChatType chatType = Method.ChatType.User_Chat;
							if (chat.getcType() == 0) {
								chatType = Method.ChatType.User_Chat;
							} else if (chat.getcType() == 1) {
								chatType = Method.ChatType.Group_Chat;
							} else if (chat.getcType() == 2) {
								chatType = Method.ChatType.Meet_Chat;
							}
							if ((sendMsg.getSendTo() != null) && (msgPojo.getServerId() != null)) {
								byte[] bodyByte = SendRequest.RevoCationUserMsg(MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(), msgPojo.getServerId(), chatType);
								PushSDK.getInstance().sendData(mContext, bodyByte);
							}
							popupWindow.dismiss();
						}
					});
				}
			}
			popupWindow.showAsDropDown(v, 0, y);
		} else if (sendMsg.getType() == 11) { // 合并消息
			// Merged items hide the forward button and its separator; revoke follows the same rule
			// as the other kinds.
			Button button1 = (Button) pView.findViewById(R.id.button1);
			button1.setText(mContext.getString(R.string.forward));
			button1.setVisibility(View.GONE);
			((LinearLayout) pView.findViewById(R.id.l1)).setVisibility(View.GONE);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent obj = new Intent(mContext, ForwardActivity.class);
					obj.putExtra("model", "forward");
					obj.putExtra("checked", false);
					obj.putExtra("msg", sendMsg);
					mContext.startActivity(obj);
				}
			});
			if (sendMsg.getIsSend()) {
				boolean canrevocation = DateUtil.getIntervalTime(sendMsg.getTime(), DateUtil.currentTime()) < 5 && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid());
				if (canrevocation) {

					Button button4 = (Button) pView.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					((LinearLayout) pView.findViewById(R.id.l4)).setVisibility(View.VISIBLE);
					button4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", sendMsg.getId()).executeSingle();
							ConversationPojo chat = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(),
									MyApp.getInstance().getAccount().getCid()).executeSingle();
							ChatType chatType = Method.ChatType.User_Chat;
							if (chat.getcType() == 0) {
								chatType = Method.ChatType.User_Chat;
							} else if (chat.getcType() == 1) {
								chatType = Method.ChatType.Group_Chat;
							} else if (chat.getcType() == 2) {
								chatType = Method.ChatType.Meet_Chat;
							}
							if ((sendMsg.getSendTo() != null) && (msgPojo.getServerId() != null)) {
								byte[] bodyByte = SendRequest.RevoCationUserMsg(MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(), msgPojo.getServerId(), chatType);
								PushSDK.getInstance().sendData(mContext, bodyByte);
							}
							popupWindow.dismiss();
						}
					});
				}
			}
			pView.findViewById(R.id.l9).setVisibility(View.GONE);
			popupWindow.showAsDropDown(v, 0, y);
		} else if (sendMsg.getType() == 13) { // 文章
			// Article items offer forward with the l2 separator hidden, hide the collect
			// separator, and offer revoke under the same rule.
			Button button2 = (Button) pView.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			((LinearLayout) pView.findViewById(R.id.l2)).setVisibility(View.GONE);
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent obj = new Intent(mContext, ForwardActivity.class);
					obj.putExtra("model", "forward");
					obj.putExtra("checked", false);
					obj.putExtra("msg", sendMsg);
					mContext.startActivity(obj);
				}
			});
			pView.findViewById(R.id.l9).setVisibility(View.GONE);
			if (sendMsg.getIsSend()) {
				boolean canrevocation = DateUtil.getIntervalTime(sendMsg.getTime(), DateUtil.currentTime()) < 5 && !sendMsg.getSendTo().equals(MyApp.getInstance().getAccount().getUserid());
				if (canrevocation) {

					Button button4 = (Button) pView.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					((LinearLayout) pView.findViewById(R.id.l4)).setVisibility(View.VISIBLE);
					button4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", sendMsg.getId()).executeSingle();
							ConversationPojo chat = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(),
									MyApp.getInstance().getAccount().getCid()).executeSingle();
							ChatType chatType = Method.ChatType.User_Chat;
							if (chat.getcType() == 0) {
								chatType = Method.ChatType.User_Chat;
							} else if (chat.getcType() == 1) {
								chatType = Method.ChatType.Group_Chat;
							} else if (chat.getcType() == 2) {
								chatType = Method.ChatType.Meet_Chat;
							}
							if ((sendMsg.getSendTo() != null) && (msgPojo.getServerId() != null)) {
								byte[] bodyByte = SendRequest.RevoCationUserMsg(MyApp.getInstance().getAccount().getUserid(), sendMsg.getSendTo(), msgPojo.getServerId(), chatType);
								PushSDK.getInstance().sendData(mContext, bodyByte);
							}
							popupWindow.dismiss();
						}
					});
				}
			}

			popupWindow.showAsDropDown(v, 0, y);
		}
	}

	/**
	 * FileUploadManager calls this when the server answers an upload. results is split on ||, and
	 * with at least two parts the first is the stored server path: for abc/1||x the file path
	 * becomes abc/1 and the item's URI the file base URL plus postdata/abc/1. The local file is
	 * then copied into files under its name, the stored row saved with results as its send body,
	 * and a file message built and sent.
	 */
	@Override
	public void uploadEnd(final FileMsgItem item, final String results) {
		// The item is marked sent, uploading and download state 2 before the stored row is
		// checked, so it leaves the resend state even when the row is missing or results has one
		// part.
		item.setSuccess(true);
		item.setUploadFlag(true);
		item.setDownload(2);

		final MessagePojo msgPojo = new Select().from(MessagePojo.class).where("Id=?", item.getId()).executeSingle();
		if (msgPojo != null) {
			byte[] appbuffer = null;
			String[] contentAry = results.split("\\|\\|");
			if (contentAry.length > 1) {
				// The || markers are stripped from the local path before the copy.
				FileUtil.copyFile(item.getLocalFile().replaceAll("\\|\\|", ""), "files", item.getFileName());

				String url = MyApp.getInstance().getFileBaseUrl(0) + String.format("postdata/%s", contentAry[0]);
				msgPojo.setFilePath(contentAry[0]);
				item.setFileUri(url);
				msgPojo.setSendBody(results);
				msgPojo.save();

				String title = "[" + mContext.getResources().getString(R.string.file_info) + "]";
				FontInfo font = new FontInfo();
				font.szFontType = "";
				font.fontColor = 0;
				PersonModel model = MyApp.getInstance().getAccount();

				// Self-chat goes out as an Android-to-PC device message, other chats as a user
				// message to sendTo; both carry results as text and the stored server id.
				if (item.getSendTo().equals(model.getUserid())) {
					appbuffer = SendRequest.UserDeviceMessage(model.getUserid(), TerminalType.TerminalType_Android, TerminalType.TerminalType_PC, model.getName(), MessageType.MessageType_File, results, font,
							msgPojo.getServerId());
				} else {
					appbuffer = RequestTCPMessage.UserMessage2(item.getSendTo(), model.getUserid(), model.getName(), MessageType.MessageType_File, results, font, msgPojo.getServerId());
				}
				// RefreshConverEvent carries the built body, the peer and the [file_info] title to
				// the subscriber that updates the conversation list.
				EventBus.getDefault().post(new RefreshConverEvent(appbuffer, item.getSendTo(), title, 0));
				if (appbuffer != null && appbuffer.length > 1) {
					final byte[] finalAppbuffer = appbuffer;
					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						@Override
						public void run() {
							PushSDK.getInstance().sendData(MyApp.getContext(), finalAppbuffer);
						}
					});
				}

				// Tracking starts right after the send is queued, keyed by server id and creation
				// time.
				MessageTracker.getInstance().trackMsg(msgPojo.getServerId(), msgPojo.getCreateTime(), 0);
			}
		}
		// The 200 ms delayed refresh runs on mHandler so the row rebinds with the new URI and
		// flags.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		}, 200);
	}

	@Override
	public void uploadFail(FileMsgItem item) {
		// Failure and progress are handed back to FileUploadManager, which keeps the bar and state
		// for the item.
		FileUploadManager.getInstance().uploadFail(item);
	}

	@Override
	public void uploadProgress(FileMsgItem item, long currentSize, long totalSize) {
		FileUploadManager.getInstance().updateProgress(item, currentSize, totalSize);
	}

	@Override
	public void uploadSuccess(final FileMsgItem item) {
		// Success is applied on the UI thread and followed by a refresh.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				FileUploadManager.getInstance().uploadSuccess(item);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Same as the two-argument addItem; sendTo is not used.
	 */
	@Override
	public void addItem(ItemRow row, String sendTo, MessagePojo msgPojo) {
		dataList.add(row);
		source.add(msgPojo);
	}

	@Override
	public void downloadFail(FileMsgItem item) {

	}

	/**
	 * Marks the item downloaded under the "0" tag at once. Then, on the UI thread, it sends the
	 * download tip for received files outside self-chat, records the local path in the download
	 * folder, opens the file through UtilsHelper and redraws the list.
	 */
	@Override
	public void downloadSuccess(final FileMsgItem item) {
		FileDownloadManager.getInstance().setHadDownload(item, "0");

		mHandler.post(new Runnable() {
			@Override
			public void run() {

				if (!item.getIsSend() && !item.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) {
					sendDownloadSuccessMsg(item.getFileName(), item.getSendTo());
				}
				String extensionName = item.getFileName();
				// fileInFolder keeps a file name with path parts inside the download folder, the
				// same rule onClick uses when reopening the file.
				File file = fileInFolder(FileDownloadManager.getInstance().getBaseFile(), extensionName);
				item.setLocalFile(file.getAbsolutePath());
				UtilsHelper.openFile(getContext(), item.getFileName(), file);
				notifyDataSetChanged();
			}
		});
	}

}
