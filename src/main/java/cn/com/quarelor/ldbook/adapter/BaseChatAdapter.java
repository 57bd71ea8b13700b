/*
 * Backs a chat message list: it keeps the persisted MessagePojo list `source` and a display list
 * `dataList` that DateUtil.convertChatRow builds from it, in which plain ItemRow header rows sit
 * between SimpleMsgItem message rows. Subclasses draw the rows, and this class maps each message
 * type code to one of 14 view types. The delete methods remove a message from the database, from
 * `dataList` (together with a header left with nothing under it) and from `source`, then refresh
 * the conversation summary and notify the list. `toForword` builds the long-press popup menu whose
 * buttons copy, forward, revoke, collect or save a message as a favourite emoji.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.ChatEmojiMangeActivity;
import cn.com.quarelor.ldbook.ForwardActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.VideoPlaybackActivity;
import cn.com.quarelor.ldbook.event.StartMoreActionActivityEvent;
import cn.com.quarelor.ldbook.loader.DestoryListeren;
import cn.com.quarelor.ldbook.loader.ImageLoader;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.RecordLoader;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.EmojiFavPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.EmojiEvent;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for chat adapters. It is its own click and long-click listener, with empty
 * defaults here, and it is the DestoryListeren handed to its ImageLoader. `source` and `dataList`
 * must change together, because lookups by id run on both.
 */
public abstract class BaseChatAdapter extends EnhancedAdapter<ItemRow>
		implements OnClickListener, OnLongClickListener, DestoryListeren {

	public abstract void addItem(ItemRow row, MessagePojo item);

	public abstract void addItem(ItemRow row, String str, MessagePojo item);

	public abstract void removeItem(ItemRow row);

	/**
	 * Each constant is a value returned by getItemViewType. ListView needs every type to lie in
	 * the range from 0 up to getViewTypeCount() minus 1, so a new constant must also raise that
	 * count.
	 */
	protected static final int VIEW_HEADER = 0;
	protected static final int VIEW_ROW = 1;
	protected static final int VIEW_RECORD = 2;
	protected static final int VIEW_IMAGE = 3;
	protected static final int VIEW_MAP = 4;
	protected static final int VIEW_VIDEO = 5;
	protected static final int VIEW_FILE = 6;
	protected static final int VIEW_TIP = 7;
	protected static final int VIEW_MERGE = 8;
	protected static final int VIEW_PACKET = 9;
	protected static final int VIEW_PACKET_TIP = 10;
	protected static final int VIEW_FACE = 11;
	protected static final int VIEW_SIGN_LOCATION_TIP = 12;

	protected static final int VIEW_SIGN_ARTICLE = 13;

	@Override
	public int getViewTypeCount() {
		// The highest constant, VIEW_SIGN_ARTICLE = 13, plus one.
		return 14;
	}

	/**
	 * Persisted messages with the oldest first: addLoadContents puts older pages at the front,
	 * addLastContents puts newer ones at the end, and getTopTime reads index 0.
	 */
	protected List<MessagePojo> source;
	/**
	 * `new Handler()` binds to the Looper of the thread that runs the constructor, so the adapter
	 * has to be built on a thread that has one, normally the UI thread. Both loaders post back
	 * through it.
	 */
	protected Handler mHandler;

	protected ImageLoader imageLoader;
	protected RecordLoader recorderLoader;
	protected String personId;

	public BaseChatAdapter(Context context, List<MessagePojo> source,
			String personId) {
		super(context);
		this.source = source;
		// The display rows are derived from `source`. Null is passed as the previous time row
		// because no earlier header exists yet.
		dataList = DateUtil.convertChatRow(source, null);
		mHandler = new Handler();
		// `this` is passed as the destroy listener, so the loader calls onDestory on this adapter.
		imageLoader = new ImageLoader(context, "image", mHandler, this);
		recorderLoader = new RecordLoader(mHandler);
		this.personId = personId;
	}

	/**
	 * Chat kind passed on unchanged in the StartMoreActionActivityEvent that the hidden "more"
	 * button posts.
	 */
	protected int mChatType;

	/**
	 * Maps a message row's type code to a view type: 2 record, 1 image, 99 face, 4 map, 5 video, 3
	 * or 9 file, 7 tip, 11 merge, 10 packet, 12 packet tip, 59 sign-location tip and 13 article.
	 * Any other code, such as 0 or 8, gives VIEW_ROW. Any row that is not a SimpleMsgItem is a
	 * header. For example, type 9 gives VIEW_FILE, which is 6.
	 */
	@Override
	public int getItemViewType(int position) {
		ItemRow item = getItem(position);
		if (item instanceof SimpleMsgItem) {
			if (((SimpleMsgItem) item).getType() == 2)
				return VIEW_RECORD;

			if (((SimpleMsgItem) item).getType() == 1)
				return VIEW_IMAGE;

			if (((SimpleMsgItem) item).getType() == 99)
				return VIEW_FACE;

			if (((SimpleMsgItem) item).getType() == 4)
				return VIEW_MAP;

			if (((SimpleMsgItem) item).getType() == 5)
				return VIEW_VIDEO;

			if (((SimpleMsgItem) item).getType() == 3
					|| ((SimpleMsgItem) item).getType() == 9)
				return VIEW_FILE;

			if (((SimpleMsgItem) item).getType() == 7)
				return VIEW_TIP;

			if (((SimpleMsgItem) item).getType() == 11) {
				return VIEW_MERGE;
			}

			if (((SimpleMsgItem) item).getType() == 10) {
				return VIEW_PACKET;
			}
			if (((SimpleMsgItem) item).getType() == 12) {
				return VIEW_PACKET_TIP;
			}

			if (((SimpleMsgItem) item).getType() == 59) {
				return VIEW_SIGN_LOCATION_TIP;
			}
			if (((SimpleMsgItem) item).getType() == 13) {

				return VIEW_SIGN_ARTICLE;
			}

			return VIEW_ROW;
		} else {
			return VIEW_HEADER;
		}
	}

	/**
	 * Returns the newest header row, or null when there is none.
	 * `getClass().isAssignableFrom(ItemRow.class)` holds only when the row's class is exactly
	 * ItemRow, because a subclass such as SimpleMsgItem is not assignable from its parent. This
	 * skips every message row.
	 */
	private ItemRow getLastTimeRow() {
		for (int i = dataList.size() - 1; i >= 0; i--) {
			ItemRow item = getItem(i);
			if (item.getClass().isAssignableFrom(ItemRow.class)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 增加更新的聊天列表
	 * 
	 * @param itm
	 */
	public void addLastContents(List<MessagePojo> itm) {
		// Appends to both lists. The newest header is passed to convertChatRow as the previous
		// time row. The caller must call notifyDataSetChanged.
		source.addAll(itm);
		dataList.addAll(DateUtil.convertChatRow(itm, getLastTimeRow()));
	}

	/**
	 * 增加更多的聊天列表
	 * 
	 * @param itm
	 */
	public void addLoadContents(List<MessagePojo> itm) {
		// Prepends an older page to both lists. Null is passed as the previous time row, so the
		// block gets its own headers. The caller must still notify the list.
		source.addAll(0, itm);
		dataList.addAll(0, DateUtil.convertChatRow(itm, null));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public void onDestory() {

	}

	@Override
	public void clear() {
		// Clears `source` as well as the rows, so the two lists stay in step.
		super.clear();
		source.clear();
	}

	/**
	 * Deletes one message and refreshes the screen at once. The server id is recorded when the
	 * message has one, the database row is deleted, the display rows are updated, the
	 * conversation's last message is recomputed and, for the "lyg" customization, a delete request
	 * is pushed. The database delete runs before queryLastMsg so that the deleted message can no
	 * longer be chosen as the last message.
	 */
	public void deleteandsavetolocal(SimpleMsgItem item) {

		MessagePojo Messa = new Select().from(MessagePojo.class)
				.where("Id=?", item.getId()).executeSingle();
		if (null != Messa) {
			// Only a message with a server id is written to the `deletemessage` table. The insert
			// runs inside its own transaction on the ActiveAndroid database.
			if (null != Messa.getServerId()) {
				try {
					SQLiteDatabase db = Cache.openDatabase();
					db.beginTransaction();
					ContentValues contValues = new ContentValues();
					contValues.put("server_id", Messa.getServerId());
					db.insert("deletemessage", null, contValues);
					contValues.clear();
					db.setTransactionSuccessful();
					db.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		new Delete().from(MessagePojo.class).where("Id=?", item.getId())
				.execute();
		// Scans from the end and stops at the first row whose id matches. If the row directly
		// above it is a header and no message follows under it, that header is removed first.
		for (int i = dataList.size() - 1; i >= 0; i--) {
			if (item.getId() != dataList.get(i).getId()) {
				continue;
			}
			// Example with the rows [H1, M1, H2, M2]. Deleting M2 (i = 3) removes H2, because H2
			// is above it and nothing follows. Deleting M1 (i = 1) removes H1, because H2, which
			// follows it, is not a message.
			if (i > 0) {
				ItemRow row = dataList.get(i - 1);
				if (!(row instanceof SimpleMsgItem)
						&& (i + 1 >= dataList.size() || !(dataList.get(i + 1) instanceof SimpleMsgItem))) {
					if (dataList.size() >= i) {
						dataList.remove(row);// 删除多余的时间戳
					}
				}
			}
			break;
		}
		// The message is removed by object rather than by index, because removing a header first
		// shifts every index after it by one.
		dataList.remove(item);
		// Recomputed after the database delete, so it reflects the messages that remain.
		// `isChannel` makes the query use the speaker id.
		String lastMsg = MessagePojo.queryLastMsg(item.getSendTo(),
				item.getSpeckId(), isChannel);
		// The conversation is found by the current account's user id, the message's sendTo and the
		// account's cid.
		ConversationPojo pojo = new Select()
				.from(ConversationPojo.class)
				.where("pid = ? and tid = ? and cid=?",
						MyApp.getInstance().getAccount().getUserid(),
						item.getSendTo(),
						MyApp.getInstance().getAccount().getCid())
				.executeSingle();

		String mslastmsg = pojo.getLastMsg();
		// The summary is rewritten and other screens are told to refresh only when the stored last
		// message exists and differs from the new one.
		if (mslastmsg != null && !mslastmsg.equals(lastMsg)) {
			pojo.setLastMsg(lastMsg);

			pojo.update(true, pojo.getTid());
			mContext.sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
		}

		// For the "lyg" customization the server is also asked to delete the message. cType 0, 1
		// and 2 select user, group and meeting chat, and any other value leaves User_Chat. A
		// failure to build or send the request is only logged, so the local delete stands.
		if ("lyg".equals(MyApp.getInstance().getCustomizedID())) {
			Method.StrList msgIds = new Method.StrList();
			msgIds.add(item.getMid());
			Method.ChatType tpye = Method.ChatType.User_Chat;
			if (pojo.getcType() == 0) {
				tpye = Method.ChatType.User_Chat;
			} else if (pojo.getcType() == 1) {
				tpye = Method.ChatType.Group_Chat;
			} else if (pojo.getcType() == 2) {
				tpye = Method.ChatType.Meet_Chat;
			}

			try {
				byte[] bytes = SendRequest.DeleteUserMsg(MyApp.getInstance()
						.getAccount().getUserid(), item.getSendTo(), msgIds,
						tpye, false);
				PushSDK.getInstance().sendData(
						mContext,
						bytes);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
		}

		// `source` is updated last, and the adapter is then notified once for all the changes.
		deleteSource(item.getId());
		notifyDataSetChanged();
	}

	/**
	 * Removes the first display row with this id, if there is one. `len` is read once, which works
	 * because the loop stops right after the removal. It does not notify the list.
	 */
	public void deletedatalist(long id) {
		for (int i = 0, len = dataList.size(); i < len; i++) {
			if (id == dataList.get(i).getId()) {
				dataList.remove(i);
				break;
			}
		}

	}

	/**
	 * Same database and list bookkeeping as deleteandsavetolocal, but it leaves the conversation
	 * update and notifyDataSetChanged to multideleteandsavetolocalforall, so a batch refreshes
	 * only once.
	 */
	public void multideleteandsavetolocal(SimpleMsgItem item) {

		MessagePojo Messa = new Select().from(MessagePojo.class)
				.where("Id=?", item.getId()).executeSingle();
		if (null != Messa) {
			if (null != Messa.getServerId()) {
				try {
					SQLiteDatabase db = Cache.openDatabase();
					db.beginTransaction();
					ContentValues contValues = new ContentValues();
					contValues.put("server_id", Messa.getServerId());
					db.insert("deletemessage", null, contValues);
					contValues.clear();
					db.setTransactionSuccessful();
					db.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		new Delete().from(MessagePojo.class).where("Id=?", item.getId())
				.execute();
		// This loop only drops a header that sits directly above the message when no message
		// follows under it. The message row itself is removed by deletedatalist just after.
		for (int i = dataList.size() - 1; i >= 0; i--) {
			if (item.getId() != dataList.get(i).getId()) {
				continue;
			}
			if (i > 0) {
				ItemRow row = dataList.get(i - 1);
				if (!(row instanceof SimpleMsgItem)
						&& (i + 1 >= dataList.size() || !(dataList.get(i + 1) instanceof SimpleMsgItem))) {
					if (dataList.size() >= i) {
						dataList.remove(row);// 删除多余的时间戳
					}
				}
			}
			break;
		}

		// Removes the message row by id after any header above it has gone.
		deletedatalist(item.getId());

		deleteSource(item.getId());
	}

	/**
	 * Deletes every item in the batch, then updates the conversation once, using the sendTo of the
	 * last item. A null or empty list does nothing, and a missing conversation is skipped. Any
	 * exception stops the rest of the work without a message, but the list is still notified.
	 */
	public void multideleteandsavetolocalforall(ArrayList<SimpleMsgItem> items) {
		try {
			if (null != items && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					multideleteandsavetolocal(items.get(i));
				}

				// The last message and its sender name are read with a flag of 1 for a channel and
				// 0 otherwise, after every delete in the batch has run.
				String lastMsg = MessagePojo.queryLastMsgWithSenderName(items.get(items
						.size() - 1).getSendTo(),
						isChannel ? 1 : 0);
				ConversationPojo pojo = new Select()
						.from(ConversationPojo.class)
						.where("pid = ? and tid = ? and cid=?",
								MyApp.getInstance().getAccount().getUserid(),
								items.get(items.size() - 1).getSendTo(),
								MyApp.getInstance().getAccount().getCid())
						.executeSingle();

				String mslastmsg = pojo != null ? pojo.getLastMsg() : null;
				if (mslastmsg != null && !mslastmsg.equals(lastMsg)) {
					// A non-empty temporary last-message string held by MyApp takes priority over
					// the recomputed one.
					if (MyApp.getInstance().getLastMsgTmpStr() != null
							&& !TextUtils.isEmpty(MyApp.getInstance()
									.getLastMsgTmpStr())) {
						pojo.setLastMsg(MyApp.getInstance().getLastMsgTmpStr());
					} else {
						pojo.setLastMsg(lastMsg);
					}
					pojo.update(true, pojo.getTid());
					mContext.sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				}
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataSetChanged();
		}
	}

	/**
	 * 持久化的数据源
	 * 
	 * @return
	 */
	public List<MessagePojo> getSource() {
		return source;
	}

	/**
	 * Creation time of the oldest loaded message, converted by Utils.getServerTime. It returns 0
	 * when nothing is loaded.
	 */
	public long getTopTime() {
		if (source.size() > 0) {
			return Utils.getServerTime(source.get(0).getCreateTime());
		}
		return 0L;
	}

	/**
	 * 删除数据源
	 * 
	 * @param id
	 */
	public void deleteSource(long id) {
		// Removes only the first persisted message with this id. The break keeps the index and the
		// cached `len` valid.
		for (int i = 0, len = source.size(); i < len; i++) {
			if (id == source.get(i).getId()) {
				source.remove(i);
				break;
			}
		}
	}

	/**
	 * Read by toForword to place the popup, so setListView must be called before any menu opens.
	 */
	public ListView mListView;

	private String groupname;
	public List<Long> deleteitems = new ArrayList<Long>();
	protected ArrayList<String> bigUrl = new ArrayList<String>();
	/**
	 * When true, the speaker id takes the place of sendTo as the conversation key, and queries get
	 * the channel flag 1.
	 */
	protected boolean isChannel;

	public void setListView(ListView mListView) {
		this.mListView = mListView;
	}

	public void configCheckMap(int key, Boolean value) {
	}

	public RecordLoader getRecorderLoader() {
		return recorderLoader;
	}

	/**
	 * Counts persisted messages only. Header rows are not included.
	 */
	public int getCurrentCount() {
		return source.size();
	}

	/**
	 * Returns the display index of the first row with this id. When no row matches it returns
	 * dataList.size(), one past the last index: with 5 rows and an unknown id the result is 5. The
	 * int id is widened to long for the comparison.
	 */
	public int getSelectPosition(int id) {
		int selectindex = dataList.size();
		for (int i = 0, len = dataList.size(); i < len; i++) {
			if (id == dataList.get(i).getId()) {
				selectindex = i;
				break;

			}
		}
		return selectindex;
	}

	private String OtherIcon;

	public String getOtherIcon() {
		return OtherIcon;
	}

	public void setOtherIcon(String otherIcon) {
		OtherIcon = otherIcon;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/**
	 * Maps a type code to the wire message type: 0 or 8 text, 2 sound, 3 or 9 file, 5 micro video,
	 * 11 merger, 13 article. Both 4 and 99 map to image, and so does every other code, such as 1
	 * or 7, by way of the final else.
	 */
	public Method.MessageType getMessageType(SimpleMsgItem msgitem) {
		Method.MessageType type = Method.MessageType.MessageType_Text;
		if (msgitem.getType() == 0 || msgitem.getType() == 8) {
			type = Method.MessageType.MessageType_Text;
		} else if (msgitem.getType() == 2) {
			type = Method.MessageType.MessageType_Sound;
		} else if (msgitem.getType() == 3 || msgitem.getType() == 9) {
			type = Method.MessageType.MessageType_File;
		} else if (msgitem.getType() == 4) {
			type = Method.MessageType.MessageType_Image;
		} else if (msgitem.getType() == 99) {
			type = Method.MessageType.MessageType_Image;
		} else if (msgitem.getType() == 5) {
			type = Method.MessageType.MessageType_MicroVideo;
		} else if (msgitem.getType() == 11) {
			type = Method.MessageType.MessageType_Merger;
		}

		else if (msgitem.getType() == 13) {
			type = Method.MessageType.MessageType_Article;
		} else {
			type = Method.MessageType.MessageType_Image;
		}
		return type;
	}

	/**
	 * 弹出消息操作菜单
	 * 
	 * @param view
	 */
	protected void toForword(View view) {

		// The anchor view's tag must hold the row's Integer position, and that row must be a
		// message row, or a cast fails.
		int position = (Integer) view.getTag();

		final SimpleMsgItem sendMsg = (SimpleMsgItem) getItem(position);
		if(sendMsg==null){
			return ;
		}
		LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
		View mQQWindowView = mLayoutInflater.inflate(
				R.layout.menu_window, null);
		// -2 is WRAP_CONTENT. A background drawable is set so that a focusable PopupWindow closes
		// on an outside touch.
		final PopupWindow popupWindow = new PopupWindow(mQQWindowView, -2, -2,
				true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		int firstpos = mListView.getFirstVisiblePosition();

		// When the pressed row is the first visible one, the menu drops 5dp below it, so it is not
		// pushed off the top. Otherwise it is lifted above the row. For example, a 120px row at
		// density 2 gives 120 + 70 = 190, so the y offset is -190.
		int hight;
		if (firstpos == position) {
			hight = DisplayUtil.convertDIP2PX(5);
		} else {
			hight = -view.getHeight() - DisplayUtil.convertDIP2PX(35);
		}

		// The delete button and its container are shown only for the "lyg" customization.
		Button button5 = (Button) mQQWindowView
				.findViewById(R.id.button5);
		button5.setVisibility(View.GONE);
		LinearLayout l5 = (LinearLayout) mQQWindowView
				.findViewById(R.id.l5);
		l5.setVisibility(View.GONE);
		if ("lyg".equals(MyApp.getInstance().getCustomizedID())) {
			button5.setVisibility(View.VISIBLE);
			l5.setVisibility(View.VISIBLE);
		}
		button5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteandsavetolocal(sendMsg);
				popupWindow.dismiss();
			}
		});

		// Hidden here. Its handler posts an event for a more-actions screen, keyed by the speaker
		// id in a channel and by sendTo otherwise, and carrying the current persisted count.
		Button button6 = (Button) mQQWindowView
				.findViewById(R.id.button6);
		button6.setVisibility(View.GONE);
		button6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sendTo="";
				if(isChannel){
					sendTo = sendMsg.getSpeckId();
				}else{
					sendTo = sendMsg.getSendTo();
				}
				EventBus.getDefault().post(new StartMoreActionActivityEvent(isChannel,mChatType,sendTo,sendMsg.getId(),getCurrentCount()));
				popupWindow.dismiss();
			}
		});

		// Collect is shown when the IF_VISIBLE_COLLECT setting is 1. The handler packs the text
		// and the file path into one string with "||" separators. Sound and file messages put the
		// path first, and file messages also append the size. The channel name, looked up by
		// sendTo as cid, is left empty when no channel matches. The request carries the current
		// time in milliseconds.
		final Button button9 = (Button) mQQWindowView
				.findViewById(R.id.button9);
		if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
			button9.setVisibility(View.VISIBLE);
		}
		button9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				String filePath = "";
				String msg = sendMsg.getMsg();
				if (getMessageType(sendMsg) == Method.MessageType.MessageType_Image) {
					ImageMsgItem item = (ImageMsgItem) sendMsg;
					filePath = item.getBigImg();
					msg = item.getMsg() + "||" + filePath;
				} else if (getMessageType(sendMsg) == Method.MessageType.MessageType_Face) {
					ImageMsgItem item = (ImageMsgItem) sendMsg;
					filePath = item.getBigImg();
					msg = item.getMsg() + "||" + filePath;
				} else if (getMessageType(sendMsg) == Method.MessageType.MessageType_Sound) {
					RecordMsgItem item = (RecordMsgItem) sendMsg;
					filePath = item.getRecordFilePath();
					msg = filePath + "||" + item.getMsg();
				} else if (getMessageType(sendMsg) == Method.MessageType.MessageType_MicroVideo) {
					VideoMsgItem item = (VideoMsgItem) sendMsg;
					filePath = item.getVideoUrl();
					msg = item.getMsg() + "||" + filePath;
				}

				else if (getMessageType(sendMsg) == Method.MessageType.MessageType_File) {
					FileMsgItem item = (FileMsgItem) sendMsg;
					filePath = item.getFileUri();
					msg = filePath + "||" + item.getMsg() + "||"
							+ item.getFileSize();
				}

				else if (getMessageType(sendMsg) == Method.MessageType.MessageType_Article) {

					msg=sendMsg.getMsg();
				
				}

				ChannelPojo cpojo = new Select().from(ChannelPojo.class)
						.where("cid=?", sendMsg.getSendTo()).executeSingle();
				String channelName = "";
				if (cpojo != null) {
					channelName = cpojo.getChannelName();
				}

				PushSDK.getInstance().sendData(
						mContext,
						SendRequest.SetMsgStore(MyApp.getInstance()
								.getAccount().getUserid(), channelName,
								getMessageType(sendMsg), msg,
								String.valueOf(System.currentTimeMillis()),
								Method.TerminalType.TerminalType_Android));

			}
		});

		// Shows the whole message text in a second popup that is MATCH_PARENT (-1) wide and 500px
		// high. A tap on the text closes it, and the menu itself is dismissed straight away.
		View button8 = mQQWindowView
				.findViewById(R.id.button8);
		button8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater mLayoutInflater = LayoutInflater
						.from(getContext());
				View mQQWindowView = mLayoutInflater.inflate(
						R.layout.menu_text, null);
				final PopupWindow popupWindow4 = new PopupWindow(mQQWindowView,
						-1, -1, true);
				popupWindow4.setHeight(500);
				popupWindow4
						.setAnimationStyle(R.style.popupAnimation);
				TextView textView = (TextView) popupWindow4.getContentView()
						.findViewById(R.id.content);
				textView.setText(sendMsg.getMsg());
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow4.dismiss();
					}
				});
				popupWindow4.showAtLocation(
						(View) popupWindow4.getContentView().findViewById(
								R.id.layout), Gravity.CENTER, 0, 0);
				popupWindow.dismiss();

			}
		});
		if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
			mQQWindowView.findViewById(R.id.l9).setVisibility(
					View.VISIBLE);
		}
		// Each button has a matching container: button1 with l1, button2 with l2, and so on. `l`
		// is reused to toggle whichever container the current step needs.
		LinearLayout l = null;

		// Only types 0 and 8, 2/3/9, 1/4/5/99 and 13 get a menu. For any other type, such as a tip
		// (7), no popup is shown.
		if (sendMsg.getType() == 0 || sendMsg.getType() == 8) {
			// 文本

			Button button1 = (Button) mQQWindowView
					.findViewById(R.id.button1);
			button1.setVisibility(View.VISIBLE);
			l = (LinearLayout) mQQWindowView.findViewById(R.id.l1);
			l.setVisibility(View.VISIBLE);

			Button button2 = (Button) mQQWindowView
					.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			l = (LinearLayout) mQQWindowView.findViewById(R.id.l2);
			l.setVisibility(View.VISIBLE);
			// Revoke is offered only for the user's own messages whose age, as measured by
			// DateUtil.getIntervalTime, is under 5.
			if (sendMsg.getIsSend()) {
				long intTime = DateUtil.getIntervalTime(
						sendMsg.getTime(), DateUtil.currentTime());
				if (intTime < 5) {
					Button button4 = (Button) mQQWindowView
							.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					l = (LinearLayout) mQQWindowView
							.findViewById(R.id.l4);
					l.setVisibility(View.VISIBLE);

					// Looks up the stored message and the conversation to find the server id and
					// chat type, then pushes a revocation request only when both sendTo and the
					// server id exist. The local row is left as it is here.
					button4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MessagePojo messa = new Select()
									.from(MessagePojo.class)
									.where("Id=?", sendMsg.getId())
									.executeSingle();

							ConversationPojo pojo = new Select()
									.from(ConversationPojo.class)
									.where("pid = ? and tid = ? and cid=?",
											MyApp.getInstance().getAccount()
													.getUserid(),
											sendMsg.getSendTo(),
											MyApp.getInstance().getAccount()
													.getCid()).executeSingle();

							Method.ChatType tpye = Method.ChatType.User_Chat;
							if (pojo.getcType() == 0) {
								tpye = Method.ChatType.User_Chat;
							} else if (pojo.getcType() == 1) {
								tpye = Method.ChatType.Group_Chat;
							} else if (pojo.getcType() == 2) {
								tpye = Method.ChatType.Meet_Chat;
							}

							if (sendMsg.getSendTo() != null
									&& messa.getServerId() != null) {
								byte[] bytes = SendRequest
										.RevoCationUserMsg(
												MyApp.getInstance()
														.getAccount()
														.getUserid(),
												sendMsg.getSendTo(),
												messa.getServerId(), tpye);
								PushSDK.getInstance().sendData(
										mContext,
										bytes);
							}

							popupWindow.dismiss();

						}
					});

				}
			}

			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The platform returns a content ClipboardManager, which extends the
					// android.text one, so this cast and setText work.
					ClipboardManager cmb = (ClipboardManager) mContext
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(sendMsg.getMsg());
					popupWindow.dismiss();

				}
			});

			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Opens the forward screen in "forward" mode with nothing pre-checked and the
					// message itself as the "msg" extra.
					Intent intent = new Intent(mContext,
							ForwardActivity.class);
					intent.putExtra("model", "forward");
					intent.putExtra("checked", false);
					intent.putExtra("msg", sendMsg);
					mContext.startActivity(intent);

				}
			});

			button8.setVisibility(View.VISIBLE);
			mQQWindowView.findViewById(R.id.l6).setVisibility(View.VISIBLE);
			Button button10 = (Button) mQQWindowView
					.findViewById(R.id.button10);
			button10.setVisibility(View.GONE);
			button10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			mQQWindowView.findViewById(R.id.l10).setVisibility(View.GONE);
			popupWindow.showAsDropDown(view, 0, hight);

		} else if (sendMsg.getType() == 2 || sendMsg.getType() == 3
				|| sendMsg.getType() == 9) {
			// 录音 文件

			Button button1 = (Button) mQQWindowView
					.findViewById(R.id.button1);
			// For record and file messages button1 is relabelled as forward. The "open with
			// another app" button2 gets a handler but stays hidden with its container.
			button1.setText(R.string.forward_str);
			button1.setVisibility(View.VISIBLE);
			l = (LinearLayout) mQQWindowView.findViewById(R.id.l1);
			l.setVisibility(View.VISIBLE);

			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent intent = new Intent(mContext,
							ForwardActivity.class);
					intent.putExtra("model", "forward");
					intent.putExtra("checked", false);
					intent.putExtra("msg", sendMsg);
					mContext.startActivity(intent);

				}
			});

			mQQWindowView.findViewById(R.id.l9).setVisibility(
					View.GONE);
			Button button2 = (Button) mQQWindowView
					.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);
			l = (LinearLayout) mQQWindowView.findViewById(R.id.l2);
			l.setVisibility(View.GONE);

			button2.setText(R.string.open_otherapp);
			button2.setVisibility(View.GONE);
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					FileMsgItem msg = (FileMsgItem) sendMsg;
					File f = new File(msg.getLocalFile());
					if (f.exists()) {
						// The chooser's base intent is the first app-specific share target. A
						// second call to gettargetintent supplies the full list again as initial
						// intents. The file goes in EXTRA_STREAM as a file Uri.
						Intent intent = Intent.createChooser(
								gettargetintent().remove(0), mContext
										.getResources().getString(
												R.string.sel_useapp));
						if (intent == null) {
							return;
						}

						Uri uri = Uri.fromFile(f);
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("*/*");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
								gettargetintent().toArray(new Parcelable[] {}));
						try {
							mContext.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.app_notfind),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.download_first),
								Toast.LENGTH_SHORT).show();
					}

				}

			});

			// Voice records never show the open-with button.
			if (sendMsg.getType() == 2) {
				button2.setVisibility(View.GONE);
				l = (LinearLayout) mQQWindowView.findViewById(R.id.l2);
				l.setVisibility(View.GONE);
			}

			if (sendMsg.getIsSend()) {
				long intTime = DateUtil.getIntervalTime(
						sendMsg.getTime(), DateUtil.currentTime());
				if (intTime < 5) {
					Button button4 = (Button) mQQWindowView
							.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					l = (LinearLayout) mQQWindowView
							.findViewById(R.id.l4);
					l.setVisibility(View.VISIBLE);

					button4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MessagePojo messa = new Select()
									.from(MessagePojo.class)
									.where("Id=?", sendMsg.getId())
									.executeSingle();

							ConversationPojo pojo = new Select()
									.from(ConversationPojo.class)
									.where("pid = ? and tid = ? and cid=?",
											MyApp.getInstance()
													.getAccount()
													.getUserid(),
											sendMsg.getSendTo(),
											MyApp.getInstance().getAccount()
													.getCid())
									.executeSingle();

							Method.ChatType tpye = Method.ChatType.User_Chat;
							if (pojo.getcType() == 0) {
								tpye = Method.ChatType.User_Chat;
							} else if (pojo.getcType() == 1) {
								tpye = Method.ChatType.Group_Chat;
							} else if (pojo.getcType() == 2) {
								tpye = Method.ChatType.Meet_Chat;
							}

							if (sendMsg.getSendTo() != null
									&& messa.getServerId() != null) {
								byte[] bytes = SendRequest
										.RevoCationUserMsg(
												MyApp.getInstance()
														.getAccount()
														.getUserid(),
												sendMsg.getSendTo(),
												messa.getServerId(), tpye);
								PushSDK.getInstance().sendData(
										mContext,
										bytes);
							}

							popupWindow.dismiss();

						}
					});

				}
			}
			popupWindow.showAsDropDown(view, 0, hight);

		} else if (sendMsg.getType() == 1 || sendMsg.getType() == 4
				|| sendMsg.getType() == 5 || sendMsg.getType() == 99) {
			// 图片 地图 视频

			final Button button2 = (Button) mQQWindowView
					.findViewById(R.id.button2);
			button2.setVisibility(View.VISIBLE);

			// Map messages narrow button2 to 170px and hide collect. The favourite button7 is
			// hidden along with its container, though its handler is still attached.
			if (sendMsg.getType() == 4) {

				button2.getLayoutParams().width = 170;
				button9.setVisibility(View.GONE);
				mQQWindowView.findViewById(R.id.l9).setVisibility(
						View.GONE);
				Button buttonCollect = (Button) mQQWindowView
						.findViewById(R.id.button7);
				buttonCollect.setVisibility(View.GONE);
				LinearLayout l7 = (LinearLayout) mQQWindowView
						.findViewById(R.id.l7);
				l7.setVisibility(View.GONE);

				buttonCollect.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (sendMsg instanceof MapMsgItem) {
							final MapMsgItem imgItem = (MapMsgItem) sendMsg;
							String cutname = imgItem.getMsg();
							// Keeps the text after the first "/". For example, "a/b.png" gives
							// "b.png". With no "/", indexOf returns -1, so the whole string is
							// kept.
							String target = cutname.substring(cutname
									.indexOf("/") + 1);
							List<EmojiFavPojo> list = new Select()
									.from(EmojiFavPojo.class)
									.where("userid=?",
											MyApp.getInstance()
													.getAccount()
													.getUserid()).execute();
							// Stops with an "emoji already exists" toast when any saved favourite
							// path contains the same name.
							for (EmojiFavPojo emojiFavPojo : list) {
								if (emojiFavPojo.getPath().contains(target)) {
									ToastUtil.showMessage(mContext,
											"表情已经存在");
									return;
								}
							}
							final File f = new File(FileUtil.getFilesPath(),
									target);
							// Canonical paths are compared, so a name such as "../x", which
							// resolves outside the files directory, ends the action before
							// anything is written.
							if (!isInsideFolder(new File(
									FileUtil.getFilesPath(), ""), f)) {
								return;
							}
							// Runs off the UI thread. It reuses the file when it already exists,
							// and otherwise downloads a static map image for the message's
							// location with 30 second timeouts. The file is returned whether or
							// not the download worked.
							new ExpandAsyncTask<Object, Void, File>() {
								@Override
								protected File doInBackground(
										Object... params) {
									if (f.exists()) {
										return f;
									} else {
										try {

											// Static map request with the message text as the
											// marker position, zoom 17 and a size of 450*270.
											String imgpath = String
													.format("http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=17&size=450*270",
															imgItem.getMsg());
											URL url = new URL(imgpath);

											HttpURLConnection conn = (HttpURLConnection) url
													.openConnection();
											conn.setConnectTimeout(30 * 1000);
											conn.setReadTimeout(30 * 1000);

											conn.setInstanceFollowRedirects(true);
											InputStream is = conn
													.getInputStream();
											OutputStream os = new FileOutputStream(
													f);

											FileUtil.CopyStream(is, os);
											os.close();
											conn.disconnect();
										} catch (Exception ex) {
											ex.printStackTrace();
											Logger.e(ex.getMessage());
										}
										return f;
									}
								}

								@Override
								protected void onPostExecute(File result) {
									super.onPostExecute(result);
									if (result == null) {
										ToastUtil.showMessage(mContext,
												"表情已经存在");
									} else {

										// Makes a thumbnail and saves a favourite under key
										// "fav##fav", using the current time as its oneid. It then
										// reloads the emoji list and posts a "gridview" EmojiEvent
										// so the emoji grid refreshes. Errors here are ignored.
										try {
											ImageLoaderPro.LocalThumb thumb = ImageLoaderPro
													.createThumbImage(f
															.getAbsolutePath());
											EmojiFavPojo favPojo = new EmojiFavPojo();
											favPojo.setUserid(MyApp
													.getInstance()
													.getAccount()
													.getUserid());
											favPojo.setKey("fav##fav");
											favPojo.setMid(MyApp.getInstance()
													.getAccount().getCid());
											favPojo.setPath(f
													.getAbsolutePath());
											favPojo.setThumbwidth(thumb.w);
											favPojo.setThumbheight(thumb.h);
											favPojo.setThumbPath(thumb.thumbPath);
											favPojo.setOneid(""
													+ System
															.currentTimeMillis());
											favPojo.setIsGif(false);
											favPojo.save();
											Smilies.updateImojiList();
											EventBus.getDefault().post(
													new EmojiEvent(
															"gridview"));
										} catch (Exception ex) {
										}
									}
								}

							}.executeExpand();

						}
					}
				});

			}

			else {
				// Images, video and faces show collect when the setting is on, while the l9
				// container stays hidden.
				if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
					button9.setVisibility(View.VISIBLE);
					mQQWindowView.findViewById(R.id.l9)
							.setVisibility(View.GONE);
				}
			}
			// The forward container l2 is hidden only for map messages.
			l = (LinearLayout) mQQWindowView.findViewById(R.id.l2);
			if (sendMsg.getType() == 4) {
				l.setVisibility(View.GONE);
			} else {
				l.setVisibility(View.VISIBLE);
			}
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					Intent intent = new Intent(mContext,
							ForwardActivity.class);
					intent.putExtra("model", "forward");
					intent.putExtra("checked", false);
					intent.putExtra("msg", sendMsg);
					mContext.startActivity(intent);

				}
			});

			// Favourite handling for images and faces. The button is hidden here, but its handler
			// takes one of two paths: copying a local file, or downloading the large image.
			if (sendMsg.getType() == 99 || sendMsg.getType() == 1) {

				Button button7 = (Button) mQQWindowView
						.findViewById(R.id.button7);
				button7.setVisibility(View.GONE);
				mQQWindowView.findViewById(R.id.l7).setVisibility(
						View.GONE);
				mQQWindowView.findViewById(R.id.l9).setVisibility(
						View.GONE);
				button7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (sendMsg instanceof ImageMsgItem) {
							final ImageMsgItem imgItem = (ImageMsgItem) sendMsg;
							// With a local copy, the favourite path comes from
							// FileUtil.favIamgePath. A duplicate is found by exact path match, the
							// file is copied there, and isGif is set when the local path contains
							// "gif".
							if (imgItem.getLocalPath() != null) {
								String fileName = imgItem.getLocalPath();
								ImageLoaderPro.LocalThumb localThumb = ImageLoaderPro
										.createThumbImage(fileName);
								String filePath = FileUtil
										.favIamgePath(fileName);

								List<EmojiFavPojo> list = new Select()
										.from(EmojiFavPojo.class)
										.where("userid=?",
												MyApp.getInstance()
														.getAccount()
														.getUserid()).execute();
								for (EmojiFavPojo emojiFavPojo : list) {
									if (emojiFavPojo.getPath().equals(filePath)) {
										ToastUtil.showMessage(mContext,
												"表情已经存在");
										return;
									}
								}
								ChatEmojiMangeActivity.copyFile(fileName,
										filePath);
								EmojiFavPojo favPojo = new EmojiFavPojo();
								favPojo.setUserid(MyApp.getInstance()
										.getAccount().getUserid());
								favPojo.setKey("fav##fav");
								favPojo.setMid(MyApp.getInstance().getAccount()
										.getCid());
								favPojo.setPath(filePath);
								favPojo.setThumbwidth(localThumb.w);
								favPojo.setThumbheight(localThumb.h);
								favPojo.setThumbPath(localThumb.thumbPath);
								favPojo.setOneid(""
										+ System
												.currentTimeMillis());
								favPojo.setIsGif(imgItem.getLocalPath()
										.contains("gif"));
								favPojo.save();
								Smilies.updateImojiList();
								EventBus.getDefault()
										.post(new EmojiEvent("gridview"));

							} else {

								// Without a local copy, the name after the first "/" is used. When
								// the large-image name contains "gif", ".gif" is appended, so
								// "img/123gif" becomes "123gif.gif".
								String cutname = imgItem.getBigImg();
								String target = cutname.substring(cutname
										.indexOf("/") + 1);
								if (imgItem.getBigImg().contains("gif")) {
									String cutname2 = imgItem.getBigImg();
									target = cutname2.substring(cutname2
											.indexOf("/") + 1)
											+ ".gif";
								}
								List<EmojiFavPojo> list = new Select()
										.from(EmojiFavPojo.class)
										.where("userid=?",
												MyApp.getInstance()
														.getAccount()
														.getUserid())
										.execute();
								for (EmojiFavPojo emojiFavPojo : list) {
									if (emojiFavPojo.getPath().contains(
											target)) {
										ToastUtil.showMessage(mContext,
												"表情已经存在");
										return;
									}
								}
								final File f = new File(
										FileUtil.getFilesPath(), target);
								if (!isInsideFolder(new File(
										FileUtil.getFilesPath(), ""), f)) {
									return;
								}
								new ExpandAsyncTask<Object, Void, File>() {
									@Override
									protected File doInBackground(
											Object... params) {
										if (f.exists()) {
											return f;
										} else {
											try {

												// Downloads from the file base URL plus "postdata/"
												// and the large-image name. Both streams are closed
												// in finally. On any failure the partial file is
												// deleted, so the exists() check in onPostExecute
												// skips saving.
												String imgpath = String
														.format(MyApp
																.getInstance()
																.getFileBaseUrl(
																		0)
																+ "postdata/%s",
																imgItem.getBigImg());
												URL url = new URL(imgpath);

												HttpURLConnection conn = (HttpURLConnection) url
														.openConnection();
												conn.setConnectTimeout(30 * 1000);
												conn.setReadTimeout(30 * 1000);
												conn.setInstanceFollowRedirects(true);
												InputStream is = conn
														.getInputStream();
												OutputStream os = null;
												try {
													os = new FileOutputStream(
															f);

													FileUtil.CopyStream(is, os);
												} finally {
													if (os != null) {
														os.close();
													}
													is.close();
												}
												conn.disconnect();
											} catch (Exception ex) {
												ex.printStackTrace();
												Logger.e(ex.getMessage());
												f.delete();

											}
											return f;
										}
									}

									@Override
									protected void onPostExecute(File result) {
										super.onPostExecute(result);
										if (result == null) {
											ToastUtil.showMessage(mContext,
													"表情已经存在");
										} else if (result.exists()) {

											try {
												ImageLoaderPro.LocalThumb thumb = ImageLoaderPro
														.createThumbImage(f
																.getAbsolutePath());
												EmojiFavPojo favPojo = new EmojiFavPojo();
												favPojo.setUserid(MyApp
														.getInstance()
														.getAccount()
														.getUserid());
												favPojo.setKey("fav##fav");
												favPojo.setMid(MyApp
														.getInstance()
														.getAccount()
														.getCid());
												favPojo.setPath(f
														.getAbsolutePath());
												favPojo.setThumbwidth(thumb.w);
												favPojo.setThumbheight(thumb.h);
												favPojo.setThumbPath(thumb.thumbPath);
												favPojo.setOneid(""
														+ System.currentTimeMillis());
												favPojo.setIsGif(imgItem
														.getBigImg()
														.contains("gif"));
												favPojo.save();
												Smilies.updateImojiList();
												EventBus.getDefault()
														.post(new EmojiEvent(
																"gridview"));

											} catch (Exception ex) {
											}
										}
									}

								}.executeExpand();

							}
						}

					}
				});

			}
			// Revoke for images, maps, video and faces. For a map, l4 stays hidden and l2 is shown
			// instead, with button2 set back to wrap-content (-2) width.
			if (sendMsg.getIsSend()) {
				long intTime = DateUtil.getIntervalTime(
						sendMsg.getTime(), DateUtil.currentTime());
				if (intTime < 5) {
					Button button4 = (Button) mQQWindowView
							.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);

					l = (LinearLayout) mQQWindowView
							.findViewById(R.id.l4);

					if (sendMsg.getType() == 4) {

						button2.getLayoutParams().width = -2;
						l.setVisibility(View.GONE);

						l = (LinearLayout) mQQWindowView
								.findViewById(R.id.l2);
						l.setVisibility(View.VISIBLE);

					} else {

						l.setVisibility(View.VISIBLE);
					}

					button4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MessagePojo messa = new Select()
									.from(MessagePojo.class)
									.where("Id=?", sendMsg.getId())
									.executeSingle();

							ConversationPojo pojo = new Select()
									.from(ConversationPojo.class)
									.where("pid = ? and tid = ? and cid=?",
											MyApp.getInstance().getAccount()
													.getUserid(),
											sendMsg.getSendTo(),
											MyApp.getInstance().getAccount()
													.getCid()).executeSingle();

							Method.ChatType tpye = Method.ChatType.User_Chat;
							if (pojo.getcType() == 0) {
								tpye = Method.ChatType.User_Chat;
							} else if (pojo.getcType() == 1) {
								tpye = Method.ChatType.Group_Chat;
							} else if (pojo.getcType() == 2) {
								tpye = Method.ChatType.Meet_Chat;
							}

							if (sendMsg.getSendTo() != null
									&& messa.getServerId() != null) {
								byte[] bytes = SendRequest
										.RevoCationUserMsg(
												MyApp.getInstance()
														.getAccount()
														.getUserid(),
												sendMsg.getSendTo(),
												messa.getServerId(), tpye);
								PushSDK.getInstance().sendData(
										mContext,
										bytes);
							}

							popupWindow.dismiss();

						}
					});

				}
			}
			popupWindow.showAsDropDown(view, 0, hight);

		} else if (sendMsg.getType() == 13) {

			Button button3 = (Button) mQQWindowView
					.findViewById(R.id.button2);
			LinearLayout l2 = (LinearLayout) mQQWindowView
					.findViewById(R.id.l2);
			l2.setVisibility(View.GONE);

			button3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();

					Intent intent = new Intent(mContext,
							ForwardActivity.class);
					intent.putExtra("model", "forward");
					intent.putExtra("checked", false);
					intent.putExtra("msg", sendMsg);

					mContext.startActivity(intent);

				}
			});

			if (sendMsg.getIsSend()) {
				long intTime = DateUtil.getIntervalTime(
						sendMsg.getTime(), DateUtil.currentTime());
				if (intTime < 5
						&& !sendMsg.getSendTo().equals(
								MyApp.getInstance().getAccount().getUserid())) {
					Button button4 = (Button) mQQWindowView
							.findViewById(R.id.button4);
					button4.setVisibility(View.VISIBLE);


					LinearLayout l4 = (LinearLayout) mQQWindowView
							.findViewById(R.id.l4);
					l4.setVisibility(View.VISIBLE);

					button4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							MessagePojo messa = new Select()
									.from(MessagePojo.class)
									.where("Id=?", sendMsg.getId())
									.executeSingle();

							ConversationPojo pojo = new Select()
									.from(ConversationPojo.class)
									.where("pid = ? and tid = ? and cid=?",
											MyApp.getInstance().getAccount()
													.getUserid(),
											sendMsg.getSendTo(),
											MyApp.getInstance().getAccount()
													.getCid()).executeSingle();

							Method.ChatType tpye = Method.ChatType.User_Chat;
							if (pojo.getcType() == 0) {
								tpye = Method.ChatType.User_Chat;
							} else if (pojo.getcType() == 1) {
								tpye = Method.ChatType.Group_Chat;
							} else if (pojo.getcType() == 2) {
								tpye = Method.ChatType.Meet_Chat;
							}

							if (sendMsg.getSendTo() != null
									&& messa.getServerId() != null) {
								byte[] bytes = SendRequest
										.RevoCationUserMsg(
												MyApp.getInstance()
														.getAccount()
														.getUserid(),
												sendMsg.getSendTo(),
												messa.getServerId(), tpye);
								PushSDK.getInstance().sendData(
										mContext,
										bytes);
							}

							popupWindow.dismiss();

						}
					});

				}
			}
			popupWindow.showAsDropDown(view, 0, hight);

		}
	}

	/**
	 * Deletes one message without writing to `deletemessage`. The row is removed first, and then
	 * the row that moves up to sit directly above it is removed if it is a header, whatever
	 * follows. For example, [H1, M1, H2, M2] minus M2 leaves [H1, M1]. The conversation is saved
	 * through updateCancel, not update.
	 */
	public void deleteItem(SimpleMsgItem item) {
		new Delete().from(MessagePojo.class).where("Id=?", item.getId())
				.execute();
		for (int i = dataList.size() - 1; i >= 0; i--) {
			if (item.getId() != dataList.get(i).getId()) {
				continue;
			}
			dataList.remove(i);// 删除当前位置信息
			if (i > 0) {
				ItemRow row = dataList.get(i - 1);
				if (!(row instanceof SimpleMsgItem)) {
					if (dataList.size() >= i) {
						dataList.remove(row);// 删除多余的时间戳
					}

				}
			}
			break;
		}
		String lastMsg = MessagePojo.queryLastMsgWithSenderName(item.getSendTo(),
				isChannel ? 1 : 0);
		ConversationPojo pojo = new Select()
				.from(ConversationPojo.class)
				.where("pid = ? and tid = ? and cid=?",
						MyApp.getInstance().getAccount().getUserid(),
						item.getSendTo(),
						MyApp.getInstance().getAccount().getCid())
				.executeSingle();

		if (pojo != null) {
			String mslastmsg = pojo.getLastMsg();
			if (mslastmsg != null && !mslastmsg.equals(lastMsg)) {
				pojo.setLastMsg(lastMsg);

				pojo.updateCancel(true, pojo.getTid());
				mContext.sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
			}
		}
		deleteSource(item.getId());
		notifyDataSetChanged();
	}

	public void toNavicateActivity(MapMsgItem msg) {

	}

	/**
	 * Returns true when `file` resolves under `base`. Canonical paths remove ".." and links, and
	 * the trailing separator stops "/files" from matching "/files2/x". Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public List<ItemRow> getdatalist() {
		return dataList;
	}

	public List<Intent> gettargetintent() {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("*/*");

		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> mResolveInfo = pm
				.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
		List<Intent> targetlist = new ArrayList<Intent>();

		if (targetlist.size() > 0) {
			targetlist.clear();
		}
		if (!mResolveInfo.isEmpty()) {
			Intent target1 = null;
			for (ResolveInfo info : mResolveInfo) {
				target1 = new Intent(Intent.ACTION_SEND);

				target1.setType("*/*");

				ActivityInfo activityInfo = info.activityInfo;
				// 排除本应用
				if (activityInfo.packageName.contains("cn.com.quarelor.spbook")) {
					continue;
				}

				target1.setPackage(activityInfo.packageName);
				target1.setClassName(activityInfo.packageName,
						activityInfo.name);

				targetlist.add(target1);

			}
		}
		return targetlist;
	}

	protected void playActivity(VideoMsgItem msg) {
		// A video URL that contains "||" is not played. Otherwise the whole message goes to the
		// player as the "video_msg" extra.
		if (msg.getVideoUrl().contains("||")) {

			return;
		}
		Intent intent1 = new Intent(mContext, VideoPlaybackActivity.class);
		intent1.putExtra("video_msg", msg);

		mContext.startActivity(intent1);
	}
}
