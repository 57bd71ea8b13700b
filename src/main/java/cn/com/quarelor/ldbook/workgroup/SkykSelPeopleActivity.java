/*
 * Lets the user pick contacts and then forward a message or shared file to them, or create a
 * group, add or remove group members, or return the picked ids, depending on the "model" extra.
 * onCreate reads the intent, sets the mode fields and view state, then either loads contacts into
 * a checkable list through loadPerson or shows the recent-chat list for forwarding. Checked state
 * lives on each PersonPojo, with a count kept in the adapter and an avatar strip of checked
 * people. Group requests go out as byte bodies through PushSDK, each with a 15-second timeout
 * runnable on mHandler that the matching EventBus handler removes. Forwarding runs through
 * toForward or goToForward, which save the message locally, send it on the app executor, update
 * conversations and finish in toSend.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.ChoosePersonActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.PublicNoticeActivity;
import cn.com.quarelor.ldbook.adapter.MyForwardAdapter;
import cn.com.quarelor.ldbook.adapter.RecentAdapter;
import cn.com.quarelor.ldbook.adapter.SimpleDepartExpandableListAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.AddGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.CreateGroupFailedEvent;
import cn.com.quarelor.ldbook.event.CreateGroupSuccessEvent;
import cn.com.quarelor.ldbook.event.DelGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.GetGroupInfoSuccessEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleDepartItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkykSelPeopleActivity extends BaseActivity implements ConfigureTitleBar,
        AdapterView.OnItemClickListener {
	/**
	 * Keys are person ids from the "ids" extra or from a group-info reply; values are always true,
	 * so only key presence matters. In delete and atperson modes loadPerson keeps only these ids;
	 * in other checked modes it drops them.
	 */
	private Map<String, Boolean> idsMap = new HashMap<String, Boolean>();
	
	/**
	 * Maps person id to display name; loadPerson fills it in the background and getPersonName and
	 * the notice finish button read it to build short name lists.
	 */
	private Map<String, String> nameMaps = new HashMap<String, String>();

	/**
	 * Kept INVISIBLE until at least one person is checked; each mode branch in onCreate attaches
	 * its own click handler, and the forward branch attaches none.
	 */
	private Button finishButton;

	/**
	 * Created on the main thread in onCreate; carries the four timeout runnables, which backClick
	 * and onDestroy remove so none fires after the screen closes.
	 */
	private Handler mHandler;

	/**
	 * Comes from the "checked" extra, default true; when true, list clicks toggle selection,
	 * loadPerson filters against idsMap and the search box filters the checkable list.
	 */
	private boolean check;

	private HorizontalScrollView horizontalScrollView;
	/**
	 * Holds one 30dp avatar per checked person, newest at index 0, each tagged with its PersonPojo
	 * so it can be found and removed again; doCaculate sizes the surrounding scroll view.
	 */
	private LinearLayout linearImg;

	/**
	 * Progress dialog for group creation; dismissed by the timeout, the success handler or the
	 * failure handler.
	 */
	private Dialog waitCreateDialog;

	/**
	 * Group id from the "pid" extra; a non-empty value switches the finish button to adding
	 * members, and the add and delete event handlers only react when the event's group id equals
	 * it.
	 */
	private String groupId;

	private boolean isAddModel;

	/**
	 * Configured with a 30-second timeout in onCreate and used only for the uploadGroup post
	 * before a file is forwarded to a group.
	 */
	private AsyncHttpClient httpClient;

	/**
	 * Progress dialog shared by the add-member and delete-member flows, so only one of them should
	 * run at a time.
	 */
	private Dialog waitDialog;

	/**
	 * Non-empty when a file path was shared into the app or passed back as "imgPath"; it forces
	 * forward mode, makes toForward show showSendFileDialog instead of sending, and makes the
	 * confirmation text getters return null.
	 */
	private String imagePath = "";

	private SimpleDepartExpandableListAdapter simpeDepartListAdapter;

	/**
	 * Full contact list that searches filter and that the find and id helpers scan for checked
	 * people; set by initPerson in forward mode and by loadPerson in checked mode.
	 */
	private List<PersonPojo> sourcePojo;

	/**
	 * Recent chats with the "my device" entry first; restored into recentAdapter when the
	 * forward-mode search box is cleared.
	 */
	private List<PersonPojo> recentPojo;

	/**
	 * Created in loadPerson's onPostExecute and null until then, which is why the select-all
	 * button and the side bar check for null.
	 */
	private MyForwardAdapter adapter;

	private RecentAdapter recentAdapter;

	private Button rightBtn;

	private ImageView iv_clear;

	private EditText searchText;

	private TextView hasText;

	/**
	 * Mode string: "forward", "notice", "delete", "pick", "atperson", "createGroup" or anything
	 * else for plain id selection.
	 */
	private String model;

	/**
	 * Group-name field; onCreate creates a placeholder for the non-notice branch and
	 * modifyNameDialog replaces it with the dialog's own edit view, which the create handler and
	 * the create-success handler read.
	 */
	private EditText inputView;

	private ListSideBar listSideBar;

	private ListView listView;

	private TextView fastPosition;

	/**
	 * The message being forwarded; toForward, goToForward and the text getters all read it, so the
	 * multi and merge loops assign it before each send call.
	 */
	private SimpleMsgItem msgItem;

	/**
	 * Passed unchanged as the last argument of every GroupMessage3 call in this class.
	 */
	private Method.StrList userIds = new Method.StrList();

	/**
	 * Set from "multiforward"; each item in msgItems is sent separately and the per-send success
	 * toast is suppressed in favour of one toast after the loop.
	 */
	private boolean isMultiForward;

	/**
	 * Messages for multi or merge forwarding, read from the "messages" extra and sorted with
	 * SortByTime before sending.
	 */
	private ArrayList<SimpleMsgItem> msgItems;

	/**
	 * Set from "mergeforward"; msgItems are folded into one MergeMsgItem of type 11 whose body
	 * lists mergeMsgIds.
	 */
	private boolean mergeForward;

	private String mergedsender;

	private String mergedtalker;

	/**
	 * From "messagechattype"; 0 builds the merge title from the first message's speaker and
	 * recipient names, any other value uses mergedtitle or a fallback string.
	 */
	private int mergedtype;

	private String mergedtitle;

	/**
	 * Ids of the merged messages, joined with ";" into the merge body; several send paths only act
	 * when it is non-empty.
	 */
	private ArrayList<String> mergeMsgIds = new ArrayList<String>();

	/**
	 * Conversation passed as the "user" extra; request() sends its pid to fetch the group's member
	 * list.
	 */
	private TalkerRow target;
	
	/**
	 * Result intent built by the notice-mode finish button and completed later in onActivityResult
	 * when the label screen returns.
	 */
	Intent mintent;

	/**
	 * Future of the Ion upload started by FileManagerLoad; a cancelled upload reaches its callback
	 * as a CancellationException.
	 */
	Future<String> uploading = null;

	/**
	 * Collator for the Chinese locale; sort uses it to order names that share the same first
	 * letter.
	 */
	private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);

	/**
	 * Posted 15 seconds after a create-group request; runs only if neither create event removed it
	 * first, then offers a retry.
	 */
	private Runnable timeOut = new Runnable() {

		@Override
		public void run() {
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			showloadfaileddialog();
		}
	};

	/**
	 * Posted by request(); if the group-info reply does not arrive within 15 seconds it hides
	 * progress and offers to ask again.
	 */
	private Runnable requestmembertimeOut = new Runnable() {

		@Override
		public void run() {
			dismissProgressDialog();
			showloadpersonfaileddialog();
		}
	};

	/**
	 * Posted by addMembers and by the add retry; removed by the add-success handler.
	 */
	private Runnable addtimeOut = new Runnable() {

		@Override
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showaddloadfaileddialog();
		}
	};

	/**
	 * Posted by deleteMumbers and by the delete retry; removed by the delete-success handler.
	 */
	private Runnable deletetimeOut = new Runnable() {

		@Override
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showdeleteloadfaileddialog();
		}
	};

	/**
	 * Click handler for views tagged with a SimpleDepartItem: in forward mode it confirms and
	 * forwards to the item's pid, otherwise it toggles the item's check state and refreshes the
	 * counter text, finish button and select-all label.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final SimpleDepartItem item = (SimpleDepartItem) v.getTag();
			if ("forward".equals(model)) {
				new TwDialogBuilder(SkykSelPeopleActivity.this).setTitle(R.string.attention)
						.setMessage(getResources().getString(R.string.sfzf))
						.setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (!UtilsHelper.haveInternet()) {
									ToastUtil.showMessage(SkykSelPeopleActivity.this, R.string.network_not_available);
									return;
								}
								toForward(item.getPid(), true, false, "");
							}
						}).setNegativeButton(R.string.cancel, null).create().show();
				return;
			}

			if (item.isChecked()) {
				item.setChecked(false);
				simpeDepartListAdapter.reduceCheckNum();
			} else {
				item.setChecked(true);
				simpeDepartListAdapter.addCheckNum();
			}
			simpeDepartListAdapter.notifyDataSetChanged();

			// With nothing checked the finish button hides and the right button goes back to its
			// select-all label; with any checked it shows the count.
			if (simpeDepartListAdapter.getCheckNum() == 0) {
				finishButton.setVisibility(View.INVISIBLE);
				hasText.setText(R.string.check_contacts);
				rightBtn.setText(getResources().getString(R.string.sel_all));
			} else {
				if (finishButton.getVisibility() != View.VISIBLE) {
					finishButton.setVisibility(View.VISIBLE);
				}

				hasText.setText(getString(R.string.has_check_contacts,
						simpeDepartListAdapter.getCheckNum()));
				rightBtn.setText(getResources().getString(R.string.sel_noall));
			}
		}
	};

	/**
	 * Sends the checked ids to the server as new members of groupId; the
	 * AddGroupMumberSuccessEvent handler closes waitDialog and removes addtimeOut, otherwise the
	 * timeout offers a retry after 15 seconds.
	 */
	private void addMembers() {

		waitDialog = new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.uploading)).setRotate().create();
		waitDialog.show();

		Method.StrList list = getIdList();

		byte[] msgBody = SendRequest.AddGroupMember2(MyApp.getInstance().getAccount().getUserid(),
				groupId, list);
		PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);
		mHandler.postDelayed(addtimeOut, 15000);
	}

	/**
	 * Removing all four timeouts before finishing stops a late timeout from opening a retry dialog
	 * on a finished activity.
	 */
	private void backClick() {
		mHandler.removeCallbacks(timeOut);
		mHandler.removeCallbacks(addtimeOut);
		mHandler.removeCallbacks(deletetimeOut);
		mHandler.removeCallbacks(requestmembertimeOut);
		finish();
	}

	/**
	 * Mirror of addMembers for removal: sends DelGroupMember with the checked ids and waits up to
	 * 15 seconds for DelGroupMumberSuccessEvent.
	 */
	private void deleteMumbers() {

		waitDialog = new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.uploading)).setRotate().create();
		waitDialog.show();

		Method.StrList list = getIdList();

		byte[] msgBody = SendRequest.DelGroupMember(MyApp.getInstance().getAccount().getUserid(),
				groupId, list);
		PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);
		mHandler.postDelayed(deletetimeOut, 15000);
	}

	/**
	 * Sizes the avatar strip: the screen width in dp minus 160 gives the room, and 35 dp is
	 * allowed per avatar. Example: a 360 dp screen gives 200 dp room and 5 slots; with 5 or more
	 * avatars the scroll view is fixed at 200 by 44 dp so it scrolls, with fewer it wraps its
	 * content.
	 */
	private void doCaculate() {
		int count = linearImg.getChildCount();
		int len = cn.com.quarelor.ldbook.tools.Utils.convertPX2DIP(SkykSelPeopleActivity.this,
				getWindow().getWindowManager().getDefaultDisplay().getWidth());
		len = len - 160;
		int countLen = len / 35;

		if (count >= countLen) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, len),
					cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 44));
			horizontalScrollView.setLayoutParams(layoutParams);

		} else {

			// 自适应
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			horizontalScrollView.setLayoutParams(layoutParams);

		}
	}

	/**
	 * Names of checked people in sourcePojo order; returned beside getPersonsList in atperson mode
	 * so the two lists line up by index.
	 */
	private ArrayList<String> findCheckPersonsName() {
		ArrayList<String> list = new ArrayList<String>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(p.getName());
			}
		}

		return list;
	}

	/**
	 * Checked pids as Integers for pick mode; a pid that is not a decimal number makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private ArrayList<Integer> findCheckedPersons() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(Integer.parseInt(p.getPid()));
			}
		}

		return list;
	}

	private ArrayList<PersonPojo> findCheckedPersonsObj() {
		ArrayList<PersonPojo> list = new ArrayList<PersonPojo>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(p);
			}
		}

		return list;
	}

	/**
	 * Checked pids in sourcePojo order as a StrList, the type the request builders take.
	 */
	private Method.StrList getIdList() {
		Method.StrList list = new Method.StrList();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(p.getPid());
			}
		}

		return list;
	}

	/**
	 * Builds the confirmation text for a tapped recent-list entry. Returns null when a file is
	 * being shared, and an empty string in multi or merge mode with no messages; when the entry's
	 * pid is the user's own id the mycomputer string stands in for the name.
	 */
	private String getMessageContent(PersonPojo p) {

		if (!TextUtils.isEmpty(imagePath))
			return null;

		// Multi mode shows the message count, for example 3 messages give a text with 【3】 followed
		// by the recipient.
		if (isMultiForward) {
			if (msgItems != null && msgItems.size() > 0) {
				return p.getPid().equals(MyApp.getInstance().getAccount().getUserid()) ? (String
						.format(getResources().getString(R.string.sfzf)
								+ "【%d】" + getResources().getString(R.string.txxg) + " %s?", msgItems
								.size(), getResources().getString(R.string.mycomputer))) : (String
						.format(getResources().getString(R.string.sfzf)
								+ "【%d】" + getResources().getString(R.string.txxg) + " %s?", msgItems
								.size(), p.getName()));
			}

		} else if (mergeForward) {
			if (msgItems != null && msgItems.size() > 0) {
				return p.getPid().equals(MyApp.getInstance().getAccount().getUserid()) ? (String
						.format(getResources().getString(R.string.txxg)
								+ "【"
								+ getResources().getString(R.string.hbxx)
								+ "】"
								+ getResources().getString(R.string.to)
								+ "%s?", getResources().getString(R.string.mycomputer))) : (String
						.format(getResources().getString(R.string.txxg)
								+ "【"
								+ getResources().getString(R.string.hbxx)
								+ "】"
								+ getResources().getString(R.string.to)
								+ "%s?", p.getName()));
			}
		} else {

			// For a single message, types 0 and 8 show the text itself, type 2 the audio label, 3
			// and 9 the file name, 4 the location label, 5 the video label, and any other type the
			// image label.
			String content = null;
			if (msgItem.getType() == 0 || msgItem.getType() == 8) {
				content = msgItem.getMsg();
			} else if (msgItem.getType() == 2) {
				content = getResources().getString(R.string.audio);
			} else if (msgItem.getType() == 3
					|| msgItem.getType() == 9) {
				FileMsgItem fileItem = (FileMsgItem) msgItem;
				content = fileItem.getFileName();
			} else if (msgItem.getType() == 4) {
				content = getResources().getString(R.string.mlocationinfo);
			} else if (msgItem.getType() == 5) {
				content = getResources().getString(R.string.mvideo);
			} else {
				content = getResources().getString(R.string.mimage);
			}

			return p.getPid().equals(MyApp.getInstance().getAccount().getUserid()) ? (String
					.format(getResources().getString(R.string.sfzfxx)
							+ "：【%s】"
							+ getResources().getString(R.string.to)
							+ "%s?", content, getResources().getString(R.string.mycomputer))) : (String
					.format(getResources().getString(R.string.sfzfxx)
							+ "：【%s】"
							+ getResources().getString(R.string.to)
							+ "%s?", content, p.getName()));
		}
		return "";
	}

	/**
	 * Same text as getMessageContent without the recipient; onActivityResult appends the group
	 * name or a list of person names to it.
	 */
	private String getMessagenotarget() {

		if (!TextUtils.isEmpty(imagePath))
			return null;

		if (isMultiForward) {
			if (msgItems != null && msgItems.size() > 0) {
				return String.format(getResources().getString(R.string.sfzf) + "%d"
						+ getResources().getString(R.string.txxg), msgItems.size());
			}
		} else if (mergeForward) {
			if (msgItems != null && msgItems.size() > 0) {
				return getResources().getString(R.string.sfzf)
						+ "【" + getResources().getString(R.string.hbxx) + "】"
						+ getResources().getString(R.string.to);
			}
		} else {
			String content = null;
			if (msgItem.getType() == 0 || msgItem.getType() == 8) {
				content = msgItem.getMsg();
			} else if (msgItem.getType() == 2) {
				content = getResources().getString(R.string.audio);
			} else if (msgItem.getType() == 3
					|| msgItem.getType() == 9) {
				FileMsgItem fileItem = (FileMsgItem) msgItem;
				content = fileItem.getFileName();
			} else if (msgItem.getType() == 4) {
				content = getResources().getString(R.string.mlocationinfo);
			} else if (msgItem.getType() == 5) {
				content = getResources().getString(R.string.mvideo);
			} else {
				content = getResources().getString(R.string.mimage);
			}

			return (String.format(getResources().getString(R.string.sfzfxx)
					+ "：【%s】"
					+ getResources().getString(R.string.to), content));
		}

		return "";
	}

	/**
	 * Joins the names of up to four checked people and adds "..." when more are checked. Example
	 * with six ids: indices 0 to 3 are added, index 4 adds nothing, index 5 breaks, and the size
	 * check appends "...". Names come from nameMaps, so an id loaded without a name appears as
	 * null.
	 */
	private String getPersonName() {

		Method.StrList list = getIdList();
		String name = "";
		for (int i = 0; i < list.size(); i++) {
			if (i < 4) {
				if (name.length() == 0) {
					name = nameMaps.get(list.get(i));
				} else {
					name += "," + nameMaps.get(list.get(i));
				}
			}
			if (i > 4)
				break;
		}
		if (list.size() > 4)
			name += "...";
		return name;
	}

	private ArrayList<String> getPersonsList() {
		ArrayList<String> list = new ArrayList<String>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked())
				list.add(p.getPid());
		}

		return list;
	}

	/**
	 * Sends to the targets chosen in ChoosePersonActivity. A group or a single person goes through
	 * toForward; two or more people get one multi-user message, stored locally as a NoticeList
	 * with its NoticeMsg.
	 */
	private void goToForward(boolean ischannel, ArrayList<String> ids, String groupname) {
		if (ischannel) {
			toForward(ids.get(0), true, true, groupname);
		} else {
			if (ids.size() == 1) {
				toForward(ids.get(0), true, false, groupname);
			} else {
				NoticeList noticeList = new NoticeList();
				JSONArray mTids = new JSONArray();
				// Names of the first four ids from the person cache; an id missing from the cache
				// adds an empty name, so the list can read "a,,b".
				String names = "";

				try {
					for (int i = 0; i < ids.size(); i++) {
						mTids.put(i, ids.get(i));
						if (i < 4) {
							String name = "";
							if (IMCache.getInstance().getPersonsCache().containsKey(ids.get(i))) {
								PersonPojo person = IMCache.getInstance().getPersonsCache()
										.get(ids.get(i));
								name = person.getName();
							}
							if (names.length() == 0) {
								names = name;
							} else {
								names += "," + name;
							}
						}
					}
					if (ids.size() > 4) {
						names += "...";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
				noticeList.setTids(mTids.toString());
				noticeList.setPid(MyApp.getInstance().getAccount().getUserid());
				noticeList.setPersonNames(names);

				// When a file is being shared, the target list is handed to PublicNoticeActivity
				// with the path and this screen closes without sending anything itself.
				if (!TextUtils.isEmpty(imagePath)) {
					Intent it = new Intent(SkykSelPeopleActivity.this, PublicNoticeActivity.class);
					it.putExtra("imgPath", imagePath);
					it.putExtra("tid", noticeList);
					startActivity(it);
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					return;
				}
				
				noticeList.setCreateTime(DateUtil.msgCurrentTime());
				Method.FontInfo color = new Method.FontInfo();
				color.fontColor = 0;
				color.szFontType = "";

				String sendBody = "";
				Method.MessageType msgType = Method.MessageType.MessageType_Text;
				String lastMsg = msgItem.getMsg();
				NoticeMsg noticeMsg = new NoticeMsg();

				if (msgItem.getType() == 3
						|| msgItem.getType() == 9) {
					msgType = Method.MessageType.MessageType_File;
					FileMsgItem file = (FileMsgItem) msgItem;
					// The file URI minus the base URL plus "postdata/" is the server-side path;
					// the body is "path||name||size".
					sendBody = file.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "")
							+ "||" + file.getMsg() + "||" + file.getFileSize();
					lastMsg = getResources().getString(R.string.file_info);
					noticeMsg.setContent(file.getMsg() + "||" + file.getFileSize());
					noticeMsg.setLocalPath(file.getLocalFile());
					noticeMsg.setFilePath(file.getFileUri().replace(
							MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
					// Type 9 is rewritten to 3 on the shared msgItem itself, so the stored
					// NoticeMsg and any later reader see 3.
					msgItem.setType(3);
				} else if (msgItem.getType() == 4
						|| msgItem.getType() == 1
						|| msgItem.getType() == 99) {
					msgType = Method.MessageType.MessageType_Image;
					
					if (msgItem.getType() == 4) {
						MapMsgItem map = (MapMsgItem) msgItem;
						sendBody = map.getMsg() + "||map";
						lastMsg = getResources().getString(R.string.mlocationinfo);
						noticeMsg.setContent(map.getMsg());
						noticeMsg.setFilePath("map");
					} else {
						ImageMsgItem imageMsg = (ImageMsgItem) msgItem;
						sendBody = imageMsg.getMsg() + "||" + imageMsg.getBigImg();
						lastMsg = getResources().getString(R.string.image_info);
						noticeMsg.setContent(imageMsg.getMsg());
						noticeMsg.setFilePath(imageMsg.getBigImg());
					}
				} else if (msgItem.getType() == 2) {
					msgType = Method.MessageType.MessageType_Sound;
					RecordMsgItem record = (RecordMsgItem) msgItem;
					// The record's text loses its "''" marks before being used, and this change
					// stays on msgItem.
					record.setMsg(msgItem.getMsg().replace("''", ""));
					sendBody = record.getRecordFilePath() + "||" + record.getMsg();
					lastMsg = getResources().getString(R.string.audio_info);
					noticeMsg.setContent(record.getMsg());
					noticeMsg.setFilePath(record.getRecordFilePath());
				} else if (msgItem.getType() == 5) {
					msgType = Method.MessageType.MessageType_MicroVideo;
					VideoMsgItem record = (VideoMsgItem) msgItem;
					sendBody = record.getMsg() + "||" + record.getVideoUrl();
					lastMsg = getResources().getString(R.string.mvideo);
					noticeMsg.setContent(record.getMsg());
					noticeMsg.setFilePath(record.getVideoUrl());
				} else if (msgItem.getType() == 11) {
					noticeMsg.setContent(((MergeMsgItem) msgItem).getMsg());
					sendBody = msgItem.getMsg();
					msgType = Method.MessageType.MessageType_Merger;
					lastMsg = getResources().getString(R.string.hbxx);
				} else {
					noticeMsg.setContent(lastMsg);
					sendBody = lastMsg;
				}

				// Non-text types get a bracketed label in the list preview, for example the file
				// label becomes "[label]".
				if (msgItem.getType() != 0) {
					lastMsg = '[' + lastMsg + ']';
				}

				noticeList.setLastMsg(lastMsg);
				// The NoticeList is saved first so that its mId exists to link the NoticeMsg to
				// it.
				noticeList.save();
				noticeMsg.setNid(noticeList.mId);
				noticeMsg.setCreateTime(Utils.getTrueTime(MyApp.getInstance().getCurrentTime()));
				noticeMsg.setSendBody(sendBody);
				noticeMsg.setMsgType(msgItem.getType());
				noticeMsg.setSendBody(sendBody);
				noticeMsg.setSuccess(true);
				noticeMsg.save();

				final String sendBody2 = sendBody;
				final Method.MessageType msgType2 = msgType;
				Method.StrList list = new Method.StrList();
				for (String p : ids) {
					list.add(p);
				}

				PersonModel account = MyApp.getInstance().getAccount();
				// The body is built here and only the network send runs on the executor, keeping
				// the socket write off the UI thread.
				final byte[] msgBody = RequestTCPMessage.MultipleUsersMessage2(
						account.getUserid(), account.getName(), msgType2, sendBody2, color, list,
						TimeBasedUUIDGenerator.generateId().toString());
				MyApp.getInstance().getExcutorService().submit(new Runnable() {

					@Override
					public void run() {
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(),
								msgBody);
					}
				});

				// The activity finishes before the broadcasts go out; sendBroadcast still works
				// afterwards because the context stays usable.
				finish();
				if (!isMultiForward)
					Toast.makeText(SkykSelPeopleActivity.this,
							getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT).show();
				
				sendBroadcast(new Intent("im_notice_msg"));
				
				// Updates the conversation row of every recipient with the same preview and a
				// server-adjusted time.
				ConversationPojo.saveBatchWithTime(list,
						lastMsg,
						Utils.getServerTime(System.currentTimeMillis()));
				
				sendBroadcast(new Intent("zwtx_action_load"));
			}
		}
	}

	/**
	 * Clears the cached persons and contacts, then opens the login screen; the "LoginVPN" setting
	 * picks between a class named by string and LoginActivity.
	 */
	private void goToLogin() {
		IMCache.getInstance().clearPersons();
		IMCache.getInstance().clearContactsCache();
		IMCache.getInstance().clearAll();
		
        Intent intent= null;
        if (Constant.getValue("LoginVPN", 0) == 1) {
            intent = new Intent();
            intent.setClassName(getApplicationContext().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }
        //关闭当前任务栈中所有的Activity,并标记为属于一个新的任务栈运行(4.1+)
        if (Build.VERSION.SDK_INT >= 16) {
            this.finishAffinity();
        } else {
        	//为了兼容16以下的版本.
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	finish();
        }
        // The shared path travels to the login screen so the share can resume after signing in.
        intent.putExtra("imgPath", imagePath);
        startActivity(intent);
    }

	/**
	 * Forward-mode contact list: everyone in the same cid and vid except the user, ordered by
	 * nick_name, with the full spelling filled in for search; the first letter is not set here.
	 */
	private void initPerson() {
		sourcePojo = new Select().from(PersonPojo.class)
				.where("(pid!=?) and cid=? and vid=?",
						MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).orderBy("nick_name").execute();
		for (PersonPojo p : sourcePojo) {
			p.setAllLatter(UtilsHelper.getFullSpell(p.getName()));
		}
	}

	/**
	 * Loads contacts off the UI thread and fills the list on it. In checked mode it filters by
	 * idsMap, fills spelling, first letter and nameMaps, sorts and stores the result as
	 * sourcePojo; otherwise it sorts everyone and in forward mode puts the user's groups on top.
	 */
	private void loadPerson() {
		new ExpandAsyncTask<Object, Void, List<PersonPojo>>() {

			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> list = null;
				if (check) {
					list = new Select().from(PersonPojo.class)
							.where("pid!=? and cid=? and vid=?",
									MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();
					
					// Delete and atperson keep only people in idsMap (the current members); other
					// checked modes drop them so existing members cannot be picked again. Walking
					// backwards keeps indices valid while removing.
					if ("delete".equals(model) || "atperson".equals(model)) {
						for (int i = list.size() - 1; i >= 0; i--) {
							PersonPojo p = list.get(i);
							if (idsMap.containsKey(p.getPid())) {
								p.setAllLatter(UtilsHelper.getFullSpell(p.getName()));
								// Taking at most one character means an empty spelling gives an
								// empty first letter instead of throwing.
								p.setFirstLatter(p.getAllLatter().substring(0, Math.min(1, p.getAllLatter().length())).toUpperCase());
								//用于转发通知.
								nameMaps.put(p.getPid(), p.getName());
							} else {
								list.remove(i);
							}
						}
					}else {
						for (int i = list.size() - 1; i >= 0; i--) {
							PersonPojo p = list.get(i);
							if (idsMap.containsKey(p.getPid())) {
								list.remove(i);
							} else {
								p.setAllLatter(UtilsHelper.getFullSpell(p.getName()));
								p.setFirstLatter(p.getAllLatter().substring(0, Math.min(1, p.getAllLatter().length())).toUpperCase());
							}
							//用于转发通知.
							nameMaps.put(p.getPid(), p.getName());
						}
					}
					
					sort(list);
					sourcePojo = list;
				} else {
					list = new Select().from(PersonPojo.class)
							.where("(pid!=?) and cid=? and vid=?",
									MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();
					for (PersonPojo p : list) {
						String name = UtilsHelper.getFullSpell(p.getName());
						// Here an empty spelling makes substring(0, 1) throw
						// StringIndexOutOfBoundsException inside the background task.
						p.setFirstLatter(name.substring(0, 1).toUpperCase());
					}
					sort(list);
					//加载我的群组.
					if("forward".equals(model)){
						// Each group becomes a PersonPojo flagged as a channel with the
						// group_single string as its first letter; inserting at index 0 reverses
						// the cname order, so groups A, B, C end up listed C, B, A.
						List<ChannelPojo> mChannels = new Select().from(ChannelPojo.class)
										.where("mid=?", MyApp.getInstance().getAccount().getUserid())
										.orderBy("cname").execute();
						for(ChannelPojo mPojo : mChannels){
							PersonPojo person = new PersonPojo();
							person.setFirstLatter(getResources().getString(R.string.group_single));
							person.setAllLatter(UtilsHelper.getFullSpell(mPojo.getChannelName()));
							person.setName(mPojo.getChannelName());
							person.setPid(mPojo.getChannelId());
							person.setChannel(true);
							person.setIcon(mPojo.getIcon());
							list.add(0, person);
						}
					}
				}
				
				return list;
			}

			@Override
			protected void onPostExecute(List<PersonPojo> result) {

				// "mmids" is a comma-separated list of ids to preselect; if it is missing, split
				// throws inside the try, the exception is printed and nothing is preselected.
				String strids = getIntent().getStringExtra("mmids");
				ArrayList<PersonPojo> list = new ArrayList<PersonPojo>();

				adapter = new MyForwardAdapter(SkykSelPeopleActivity.this, check);
				adapter.addAll(result);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// Relies on the adapter returning items in the same order as result, since it
				// indexes the adapter by position in result.
				for (int i = 0; i < result.size(); i++) {
					final PersonPojo emp = (PersonPojo) adapter.getItem(i);
					try{
						   String[] idarr=strids.split(",");
						   boolean find=false;
						   for(int j=0;j<idarr.length;j++){
						       if(idarr[j].equals(emp.getPid())){
						    	   find=true;
						       }
						   }
						   // A preselected person is checked, counted and given an avatar whose
						   // click toggles the person just like the avatar built in onItemClick.
						   if(find){
							   adapter.addCheckNum();
							   emp.setChecked(true);
							   linearImg.setVisibility(View.VISIBLE);
							   ImageView imageView = new ImageView(SkykSelPeopleActivity.this);
							   android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
									   cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 30),
									   cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 30));
							   params.rightMargin = cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 3);
							   imageView.setLayoutParams(params);
							   ImageLoader.getInstance().displayImage(
					                   emp.getIcon(),
					                   imageView,
					                   AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, 5));

							   imageView.setTag(emp);
							   imageView.setOnClickListener(new View.OnClickListener() {

								   @Override
								   public void onClick(View v) {
									   PersonPojo emp = (PersonPojo) v.getTag();

									   if (emp.isChecked()) {
										   emp.setChecked(false);
										   adapter.reduceCheckNum();
										   linearImg.removeView(v);
										   if (adapter.getCheckNum() < 1) {
											   linearImg.setVisibility(View.GONE);
										   }

									   } else {
										   adapter.addCheckNum();
										   emp.setChecked(true);
									   }

									   if (adapter.getCheckNum() == 0) {
										   hasText.setText(R.string.check_contacts);
										   rightBtn.setText(getResources().getString(R.string.sel_all));
									   } else {
										   if (finishButton.getVisibility() != View.VISIBLE) {
											   finishButton.setVisibility(View.VISIBLE);
										   }

										   hasText.setText(getString(R.string.has_check_contacts,
												   adapter.getCheckNum()));
										   rightBtn.setText(getResources().getString(R.string.sel_noall));
									   }

									   doCaculate();
									   adapter.notifyDataSetChanged();
								   }
							   });
							   linearImg.addView(imageView, 0);
							   
							   if (adapter.getCheckNum() == 0) {
								   finishButton.setVisibility(View.INVISIBLE);
								   hasText.setText(R.string.check_contacts);
								   rightBtn.setText(getResources().getString(R.string.sel_all));
							   } else {
								   if (finishButton.getVisibility() != View.VISIBLE) {
									   finishButton.setVisibility(View.VISIBLE);
								   }

								   hasText.setText(getString(R.string.has_check_contacts,
										   adapter.getCheckNum()));
								   rightBtn.setText(getResources().getString(R.string.sel_noall));
							   }
						   }
					}catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Resizes the avatar strip once after all preselections have been added.
				doCaculate();
				adapter.notifyDataSetChanged();
			}

		}.executeExpand();
	}

	/**
	 * Rebuilds a message item from a stored notice so toForward can send it: types 1 and 99 become
	 * images, 2 audio, 5 video and 3 files, each carrying the file path; any other type becomes a
	 * RecordMsgItem with content and time only.
	 */
	private SimpleMsgItem notice2Simple(NoticeMsg notice) {
		SimpleMsgItem res = null;
		if (notice.getMsgType() == 1
				|| notice.getMsgType() == 99) {
			ImageMsgItem image = new ImageMsgItem();
			image.setMsg(notice.getContent());
			image.setTime(String.valueOf(notice.getCreateTime()));
			image.setType(notice.getMsgType());
			image.setBigImg(notice.getFilePath());
			res = image;
		} else if (notice.getMsgType() == 2) {
			RecordMsgItem record = new RecordMsgItem();
			record.setMsg(notice.getContent());
			record.setTime(String.valueOf(notice.getCreateTime()));
			record.setType(notice.getMsgType());
			record.setRecordFilePath(notice.getFilePath());
			res = record;
		} else if (notice.getMsgType() == 5) {
			VideoMsgItem record = new VideoMsgItem();
			record.setMsg(notice.getContent());
			record.setTime(String.valueOf(notice.getCreateTime()));
			record.setType(notice.getMsgType());
			record.setVideoUrl(notice.getFilePath());
			res = record;
		} else if (notice.getMsgType() == 3) {
			FileMsgItem file = new FileMsgItem();
			file.setMsg(notice.getContent());
			file.setTime(String.valueOf(notice.getCreateTime()));
			file.setType(notice.getMsgType());
			file.setFileUri(notice.getFilePath());
			res = file;
		} else {
			RecordMsgItem record = new RecordMsgItem();
			record.setMsg(notice.getContent());
			record.setTime(String.valueOf(notice.getCreateTime()));
			record.setType(notice.getMsgType());
			res = record;
		}
		return res;
	}

	/**
	 * Filters sourcePojo for checked mode: a person matches when the name contains the key or the
	 * full spelling starts with it, ignoring case. Example: spelling "abcd" matches key "AB" but
	 * not "bc", unless the name itself contains "bc".
	 */
	private void searchCheckPerson(final String key) {
		new ExpandAsyncTask<Object, Void, List>() {

			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				for (PersonPojo p : sourcePojo) {
					if (p.getName().contains(key)) {
						list.add(p);
					} else {
						if (p.getAllLatter().toLowerCase().startsWith(key.toLowerCase())) {
							list.add(p);
						}
					}

				}
				return list;
			}

			@Override
			protected void onPostExecute(List result) {

				adapter.addAll(result);
				adapter.notifyDataSetChanged();
			}

		}.executeExpand();
	}

	/**
	 * Same match rule as searchCheckPerson, but it scans sourcePojo and feeds recentAdapter, so
	 * forward-mode search covers all contacts, not just recent chats.
	 */
	private void searchPerson(final String key) {
		new ExpandAsyncTask<Object, Void, List>() {

			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				for (PersonPojo p : sourcePojo) {
					if (p.getName().contains(key)) {
						list.add(p);
					} else {
						if (p.getAllLatter().toLowerCase().startsWith(key.toLowerCase())) {
							list.add(p);
						}
					}

				}
				return list;
			}

			@Override
			protected void onPostExecute(List result) {

				recentAdapter.addAll(result);
				recentAdapter.notifyDataSetChanged();
			}

		}.executeExpand();
	}

	/**
	 * 同事界面发送文件
	 */
	private void showSendFileDialog(final boolean channel, final String pid) {
		// Confirms sending a shared file to a person or group; the title shows the file name taken
		// from the URL-decoded path.
		String format = getResources().getString(R.string.confirm_send) + "【%s】?";
		String body = "";
		File file = new File(URLDecoder.decode(imagePath));
		body = String.format(format, file.getName());
		new TwDialogBuilder(SkykSelPeopleActivity.this).setTitle(R.string.attention)
				.setMessage(body).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, int which) {
						TalkerRow row = new TalkerRow();
						String icon = "";
						String name = "";
						// For a group the local ChannelPojo supplies name and icon; getClosed()
						// equal to 0 is treated as closed, which shows a toast and closes the
						// screen.
						if (channel) {
							ChannelPojo c = new Select().from(ChannelPojo.class)
									.where("cid=?", pid).executeSingle();
							if (c != null && c.getClosed() == 0) {
								Toast.makeText(SkykSelPeopleActivity.this, "【" + c.getChannelName() + "】"
										+ getResources().getString(R.string.closed), Toast.LENGTH_SHORT)
										.show();
								finish();
								return;
							}
							if (c != null) {
								name = c.getChannelName();
								icon = c.getIcon();
							}
						} else {
							// A person missing from the cache still gets a row, with empty name
							// and icon.
							PersonPojo p = IMCache.getInstance().getPersonsCache().get(pid);
							if (p != null) {
								name = p.getName();
								icon = p.getIcon();
								row.setUname(p.getUname());
							}

						}

						row.setName(name);
						row.setIcon(icon);
						row.setPid(pid);
						row.setRowType(channel ? 1 : 0);
						// The actual send happens in whatever subscribes to ActionUserEvent; this
						// screen only posts the target row (type 1 for a group, 0 for a person)
						// and the path, then closes.
						EventBus.getDefault().post(new ActionUserEvent(row, imagePath));
						finish();

					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Retry for adding members: OK resends AddGroupMember2 with the ids checked now and restarts
	 * the 15-second timeout; Cancel closes the screen.
	 */
	private void showaddloadfaileddialog() {
		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						waitDialog = new TwDialogBuilder(SkykSelPeopleActivity.this)
								.setTitle(R.string.attention)
								.setMessage(getResources().getString(R.string.uploading)).setRotate()
								.create();
						waitDialog.show();

						Method.StrList list = getIdList();

						byte[] msgBody = SendRequest.AddGroupMember2(MyApp.getInstance()
								.getAccount().getUserid(), groupId, list);
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);

						mHandler.postDelayed(addtimeOut, 15000);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}

	/**
	 * Retry for removing members, same pattern as the add retry but with DelGroupMember and
	 * deletetimeOut.
	 */
	private void showdeleteloadfaileddialog() {
		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						waitDialog = new TwDialogBuilder(SkykSelPeopleActivity.this)
								.setTitle(R.string.notice)
								.setMessage(getResources().getString(R.string.uploading)).setRotate()
								.create();
						waitDialog.show();

						Method.StrList list = getIdList();

						byte[] msgBody = SendRequest.DelGroupMember(MyApp.getInstance()
								.getAccount().getUserid(), groupId, list);
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);

						mHandler.postDelayed(deletetimeOut, 15000);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}

	/**
	 * Retry for group creation: resends CreateGroup with the name still in inputView and the
	 * checked ids plus the user's own id.
	 */
	private void showloadfaileddialog() {
		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						waitCreateDialog = new TwDialogBuilder(SkykSelPeopleActivity.this)
								.setTitle(R.string.attention)
								.setMessage(getResources().getString(R.string.uploading)).setRotate()
								.create();
						waitCreateDialog.show();

						Method.StrList list = getIdList();
						list.add(MyApp.getInstance().getAccount().getUserid());

						mHandler.postDelayed(timeOut, 15000);
						byte[] msgBody = SendRequest.CreateGroup(MyApp.getInstance().getAccount()
								.getUserid(), inputView.getText().toString(), list, Integer
								.parseInt(MyApp.getInstance().getAccount().getCid()));
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(),
								msgBody);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				}).create().show();

	}

	/**
	 * Retry for fetching group members; Cancel returns RESULT_CANCELED to the caller.
	 */
	private void showloadpersonfaileddialog() {
		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						request();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED);
						finish();
					}
				}).create().show();
	}

	/**
	 * 消息转发
	 */
	private void toForward(String pid, boolean isPersonal, boolean ischannel, String groupname) {
		// Sends msgItem to one person, the user's own device or a group. A shared file goes to
		// showSendFileDialog instead; otherwise a MessagePojo is saved locally, a wire body is
		// built by message type, sent on the executor, and toSend finishes the screen.
		if (!TextUtils.isEmpty(imagePath)) {
			showSendFileDialog(ischannel, pid);
			return;
		}

		MessagePojo p = new MessagePojo();
		p.setIssend(1);
		p.setCreateTime(MyApp.getInstance().getCurrentTime());
		p.setSender(MyApp.getInstance().getAccount().getUserid() + "");

		String sendBody = "";
		Method.MessageType msgType = null;
		String lastMsg = msgItem.getMsg();
		// The saved type starts as the item's type; text and file branches overwrite it below.
		p.setMsgType(msgItem.getType());

		if (msgItem.getType() == 0
				|| msgItem.getType() == 8) {
			p.setContent(msgItem.getMsg());
			sendBody = msgItem.getMsg();
			lastMsg = sendBody;
			msgType = Method.MessageType.MessageType_Text;
			p.setMsgType(0);
		} else if (msgItem.getType() == 2) {
			RecordMsgItem record = (RecordMsgItem) msgItem;
			p.setContent(record.getMsg());
			p.setFilePath(record.getRecordFilePath());
			// Audio text like "12''" is cut before the marks, giving the body "path||12"; text
			// without the marks is sent whole.
			if (record.getMsg() != null && record.getMsg().contains("''")) {
				String time = record.getMsg().substring(0, record.getMsg().indexOf("''"));
				sendBody = record.getRecordFilePath() + "||" + time;
			} else {
				sendBody = record.getRecordFilePath() + "||" + record.getMsg();
			}
			msgType = Method.MessageType.MessageType_Sound;
			lastMsg = getResources().getString(R.string.maudioinfo);
		} else if (msgItem.getType() == 4) {
			MapMsgItem map = (MapMsgItem) msgItem;
			p.setContent(map.getMsg());
			p.setFilePath("map");
			sendBody = map.getMsg() + "||" + p.getFilePath();
			msgType = Method.MessageType.MessageType_Image;
			lastMsg = getResources().getString(R.string.mlocationinfo);
		} else if (msgItem.getType() == 99) {
			ImageMsgItem image = (ImageMsgItem) msgItem;
			p.setContent(image.getMsg());
			p.setFilePath(image.getBigImg());
			sendBody = image.getMsg() + "||" + image.getBigImg();
			msgType = Method.MessageType.MessageType_Face;
			lastMsg = "表情信息";
		} else if (msgItem.getType() == 5) {
			VideoMsgItem record = (VideoMsgItem) msgItem;
			p.setContent(record.getMsg());
			p.setFilePath(record.getVideoUrl());
			sendBody = record.getMsg() + "||" + p.getFilePath();
			msgType = Method.MessageType.MessageType_MicroVideo;
			lastMsg = getResources().getString(R.string.mvideo);
		} else if (msgItem.getType() == 11) {
			p.setContent(((MergeMsgItem) msgItem).getMsg());
			sendBody = msgItem.getMsg();
			msgType = Method.MessageType.MessageType_Merger;
			lastMsg = getResources().getString(R.string.hbxx);
		} else if (msgItem.getType() == 3 || msgItem.getType() == 9) {

			// A "filetype" extra means the file is still local, so FileManagerLoad uploads it
			// first and completes the send in its callback.
			if (getIntent().getStringExtra("filetype") != null) {
				FileManagerLoad(pid, isPersonal, ischannel, groupname);
				return;
			} else {
				FileMsgItem file = (FileMsgItem) msgItem;
				String fileName = file.getFileUri().replace(
						MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "");
				sendBody = fileName + "||" + file.getMsg() + "||"
						+ file.getFileSize();
				p.setFilePath(file.getFileUri().replace(
						MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
				p.setContent(file.getMsg() + "||" + file.getFileSize());
				// Sent to a group, a file goes out as a notice file and is saved as type 9; to a
				// person it goes as a plain file saved as type 3.
				if (ischannel) {
					lastMsg = getResources().getString(R.string.sharefile);
					msgType = Method.MessageType.MessageType_NoticeFile;
					p.setMsgType(9);
				} else {
					lastMsg = getResources().getString(R.string.file_info);
					msgType = Method.MessageType.MessageType_File;
					p.setMsgType(3);
				}
				
			}
		} else {
			ImageMsgItem image = (ImageMsgItem) msgItem;
			p.setContent(image.getMsg());
			p.setFilePath(image.getBigImg());
			sendBody = image.getMsg() + "||" + image.getBigImg();
			msgType = Method.MessageType.MessageType_Image;
			lastMsg = getResources().getString(R.string.image_info);
		}

		// Every non-zero type gets a bracketed preview, so types 8, 3 and 9 are bracketed too.
		if (msgItem.getType() != 0) {
			lastMsg = '[' + lastMsg + ']';
		}

		PersonModel account = MyApp.getInstance().getAccount();
		p.setMid(account.getUserid());
		p.setVid(account.getVid());

		final Method.FontInfo color = new Method.FontInfo();
		color.fontColor = 0;
		color.szFontType = "";

		p.setTalker(pid);
		p.setCid(MyApp.getInstance().getAccount().getCid());
		p.setServerId(TimeBasedUUIDGenerator.generateId().toString());
		// The message is saved before sending, with a new server id that the wire body reuses so
		// both refer to the same message.
		p.save();
		
		final String pid2 = pid;
		final String sendBody2 = sendBody;
		final Method.MessageType msgType2 = msgType;
		final MessagePojo p2=p;
		final String groupname2=groupname;
		if (!ischannel) {
			byte[] msgBody = null;

			// Both branches build the same body: the user's own pid sends a device message from
			// Android to PC, any other pid a user message. Only the merge branch saves the
			// conversation and finishes inside the branch; the other falls through to the same two
			// calls.
			if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {

				if (pid2.equals(account.getUserid())) {
					msgBody = SendRequest.UserDeviceMessage(account.getUserid(),
							Method.TerminalType.TerminalType_Android,
							Method.TerminalType.TerminalType_PC, account.getName(), msgType2,
							sendBody, color, p.getServerId());
				} else {
					msgBody = RequestTCPMessage.UserMessage2(pid2, account.getUserid(),
							account.getName(), msgType2, sendBody, color, p.getServerId());
				}

				final byte[] msgBody2 = msgBody;

				MyApp.getInstance().getExcutorService().submit(new Runnable() {

					@Override
					public void run() {
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(),
								msgBody2);
					}
				});

				ConversationPojo.saveBatch(String.valueOf(account.getUserid()), pid,
						msgItem.getType(), lastMsg,0);
				toSend(isPersonal, pid);
				return;

			} else {
				if (pid2.equals(account.getUserid())) {
					msgBody = SendRequest.UserDeviceMessage(account.getUserid(),
							Method.TerminalType.TerminalType_Android,
							Method.TerminalType.TerminalType_PC, account.getName(), msgType2,
							sendBody, color, p.getServerId());
				} else {
					msgBody = RequestTCPMessage.UserMessage2(pid2, account.getUserid(),
							account.getName(), msgType2, sendBody, color, p.getServerId());
				}

				final byte[] msgBody2 = msgBody;

				MyApp.getInstance().getExcutorService().submit(new Runnable() {

					@Override
					public void run() {
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(),
								msgBody2);
					}
				});
			}
			
			ConversationPojo.saveBatch(String.valueOf(account.getUserid()), pid,
					msgItem.getType(), lastMsg,0);
			
			toSend(isPersonal, pid);

		} else {
			// Group path: a group whose getClosed() is 0 is refused with a toast and the screen
			// closes before anything is sent.
			ChannelPojo c = new Select().from(ChannelPojo.class)
					.where("cid=?", pid).executeSingle();
			if (c != null && c.getClosed() == 0) {
				Toast.makeText(SkykSelPeopleActivity.this, "【"+c.getChannelName()+"】已被关闭", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			//通知页面转发
			if(msgType2==Method.MessageType.MessageType_NoticeFile){
				String requestUrl=MyApp.getInstance().getFileBaseUrl(1)+"uploadGroup";
				RequestParams params=new RequestParams();
				params.put("groupid", pid2);
				// The content is "name||size", so index 0 is the file name and index 1 the size.
				params.put("filename", p2.getContent().split("\\|\\|")[0]);
				params.put("userid", account.getUserid());
				params.put("attachment", p2.getFilePath());
				params.put("filesize", p2.getContent().split("\\|\\|")[1]);
				params.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(p2.getCreateTime())));
				final String sendBody3=sendBody2;
				String lastMsg3=lastMsg;
				httpClient.post(SkykSelPeopleActivity.this, requestUrl, params, new JsonHttpResponseHandler(){
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Toast.makeText(SkykSelPeopleActivity.this, getResources().getString(R.string.zfqzsb), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						final byte[] msgBody = RequestTCPMessage.GroupMessage3(pid2,
								groupname2, account.getUserid(), account.getName(),
								msgType2, sendBody3, color, p2
								.getServerId(),userIds);
						MyApp.getInstance().getExcutorService().submit(new Runnable() {
							@Override
							public void run() {
								PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);
							}
						});
						
						ConversationPojo.saveBatch(String.valueOf(account.getUserid()), pid,
								msgItem.getType(), account.getName() + ":" + lastMsg3,1);
						
						toSend(isPersonal, pid);
					}

				});
			}else if(msgType2 == Method.MessageType.MessageType_Merger){
				// A merge message goes to a group only when merge forwarding with message ids;
				// otherwise nothing is sent and the screen stays open.
				if(mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0){
				
					final byte[] msgBody = RequestTCPMessage.GroupMessage3(pid2,
							groupname2, account.getUserid(), account.getName(), msgType2,
							sendBody2, color, p.getServerId(), userIds);

					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						@Override
						public void run() {
							PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);
						}
					});

					ConversationPojo.saveBatch(String.valueOf(account.getUserid()), pid,
							msgItem.getType(), account.getName() + ":" + lastMsg,1);

					toSend(isPersonal, pid);
				}
			}else{
				final byte[] msgBody = RequestTCPMessage.GroupMessage3(pid2,
						groupname2, account.getUserid(), account.getName(), msgType2,
						sendBody2, color, p.getServerId(), userIds);

				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgBody);
					}
				});

				// Group previews carry the sender name, "name:preview", and pass 1 as the last
				// argument where person chats pass 0.
				ConversationPojo.saveBatch(String.valueOf(account.getUserid()), pid,
						msgItem.getType(), account.getName() + ":" + lastMsg,1);

				toSend(isPersonal, pid);
			}
		}

	}

	/**
	 * Uploads a local file and then sends it the same way toForward does. The multipart post goes
	 * to postdata with type=file and the URL-encoded "name||size"; the server's reply string
	 * becomes the body and its first "||" part the file path. One-element arrays let the callback
	 * fill values declared outside it.
	 */
	private void FileManagerLoad(final String pid, final boolean isPersonal,
			final boolean ischannel, final String groupname) {
		final FileMsgItem file = (FileMsgItem) msgItem;
		final MessagePojo p = new MessagePojo();
		p.setIssend(1);
		p.setCreateTime(MyApp.getInstance().getCurrentTime());
		p.setSender(MyApp.getInstance().getAccount().getUserid() + "");
		p.setMsgType(msgItem.getType());

		final Method.MessageType[] msgType = { null };
		final String[] sendBody = { "" };
		final String[] lastMsg = { "" };
		final String[] result = { null };
		File file1 = new File(file.getFileUri());
		uploading = Ion
				.with(SkykSelPeopleActivity.this,
						String.format(MyApp.getInstance().getFileBaseUrl(1)
								+ "postdata?type=%s&other=%s", "file",
								URLEncoder.encode(file.getFileName()+"||"+file.getFileSize())))
				.uploadProgressBar(null)
				.setMultipartFile("attachment", file1).asString()
				.setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String s) {
						// Only a null exception counts as success; the message is built and saved
						// inside the callback because the path is known only once the upload is
						// done.
						if (e == null) {

							result[0] = s;
							sendBody[0] = result[0];
							p.setFilePath(sendBody[0].split("\\|\\|")[0]);
							p.setContent(file.getMsg()
									+ "||" + file.getFileSize());
							if (ischannel) {
								lastMsg[0] = getResources().getString(
										R.string.sharefile);
								msgType[0] = Method.MessageType.MessageType_NoticeFile;
								p.setMsgType(9);
							} else {
								lastMsg[0] = getResources().getString(
										R.string.file_info);
								msgType[0] = Method.MessageType.MessageType_File;
								p.setMsgType(3);
							}
							if (msgItem.getType() != 0) {
								lastMsg[0] = '[' + lastMsg[0] + ']';
							}

							PersonModel account = MyApp.getInstance()
									.getAccount();
							p.setMid(account.getUserid());
							p.setVid(account.getVid());

							Method.FontInfo color = new Method.FontInfo();
							color.fontColor = 0;
							color.szFontType = "";

							p.setTalker(pid);
							p.setCid(MyApp.getInstance().getAccount().getCid());
							p.setServerId(TimeBasedUUIDGenerator
									.generateId().toString());
							p.save();
							
							byte[] msgBody2 = null;

							if (!ischannel) {
								if (mergeForward
										&& mergeMsgIds != null
										&& mergeMsgIds.size() > 0) {

									if (pid.equals(account.getUserid())) {
										msgBody2 = SendRequest
												.UserDeviceMessage(
														account.getUserid(),
														Method.TerminalType.TerminalType_Android,
														Method.TerminalType.TerminalType_PC,
														account.getName(),
														msgType[0],
														sendBody[0], color, p
																.getServerId());
									} else {
										msgBody2 = RequestTCPMessage
												.UserMessage2(pid, account
														.getUserid(), account
														.getName(), msgType[0],
														sendBody[0], color, p
																.getServerId());
									}
									final byte[] msgBody22 = msgBody2;

									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {

												@Override
												public void run() {
													PushSDK.getInstance()
															.sendData(
																	SkykSelPeopleActivity.this
																			.getApplication(),
																	msgBody22);
												}
											});

									ConversationPojo.saveBatch(
											String.valueOf(account.getUserid()),
											pid, msgItem.getType(), lastMsg[0],0);
									toSend(isPersonal, pid);

								} else {
									if (pid.equals(account.getUserid())) {
										msgBody2 = SendRequest
												.UserDeviceMessage(
														account.getUserid(),
														Method.TerminalType.TerminalType_Android,
														Method.TerminalType.TerminalType_PC,
														account.getName(),
														msgType[0],
														sendBody[0], color, p
																.getServerId());
									} else {
										msgBody2 = RequestTCPMessage
												.UserMessage2(pid, account
														.getUserid(), account
														.getName(), msgType[0],
														sendBody[0], color, p
																.getServerId());
									}

									final byte[] msgBody22 = msgBody2;

									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {

												@Override
												public void run() {
													PushSDK.getInstance()
															.sendData(
																	SkykSelPeopleActivity.this
																			.getApplication(),
																	msgBody22);
												}
											});
								}
								
								ConversationPojo.saveBatch(
										String.valueOf(account.getUserid()),
										pid, msgItem.getType(), lastMsg[0],0);

								toSend(isPersonal, pid);

							} else {
								
								ChannelPojo c = new Select()
										.from(ChannelPojo.class)
										.where("cid=?", pid).executeSingle();

								if (c != null && c.getClosed() == 0) {
									Toast.makeText(SkykSelPeopleActivity.this,
													"【"+ c.getChannelName() + "】"+ getResources().getString(R.string.closed),
													Toast.LENGTH_SHORT).show();
									finish();
									return;
								}

								// 通知页面转发
								if (msgType[0] == Method.MessageType.MessageType_NoticeFile) {
									String requestUrl = MyApp.getInstance().getFileBaseUrl(1) + "uploadGroup";
									RequestParams params = new RequestParams();
									params.put("groupid", pid);
									params.put("filename",
											p.getContent().split("\\|\\|")[0]);
									params.put("userid",
											account.getUserid());
									params.put("attachment",
											p.getFilePath());
									params.put("filesize", p.getContent()
											.split("\\|\\|")[1]);
									params.put("create_time", DateUtil
											.formatTimes(Utils.getTrueTime(p.getCreateTime())));
									final String sendBody3 = sendBody[0];
									String lastMsg3 = lastMsg[0];
									httpClient.post(
													SkykSelPeopleActivity.this,requestUrl,params,new JsonHttpResponseHandler() {
														@Override
														public void onFailure(int statusCode,
																			  Header[] headers,
																			  String responseString,
																			  Throwable throwable) {
															super.onFailure(statusCode, headers,
																	responseString,
																	throwable);
															Toast.makeText(
																			SkykSelPeopleActivity.this,
																			getResources().getString(R.string.zfqzsb),
																			Toast.LENGTH_SHORT)
																	.show();
														}

														@Override
														public void onSuccess(
																int statusCode,
																Header[] headers,
																JSONObject response) {

															final byte[] msgBody2 = RequestTCPMessage.GroupMessage3(
																	pid,
																	groupname,
																	account.getUserid(),
																	account.getName(),
																	msgType[0],
																	sendBody3,
																	color,
																	p.getServerId(),
																	userIds);
															MyApp.getInstance().getExcutorService().submit(new Runnable() {

																@Override
																public void run() {
																	PushSDK.getInstance().sendData(
																					SkykSelPeopleActivity.this.getApplication(),
																					msgBody2);
																}
															});

															ConversationPojo.saveBatch(
																	String.valueOf(account.getUserid()),
																	pid,
																	msgItem.getType(),
																	account.getName()
																			+ ":"
																			+ lastMsg3,1);
															toSend(isPersonal, pid);
														}

													});
								} else if (msgType[0] == Method.MessageType.MessageType_Merger) {
									if (mergeForward
											&& mergeMsgIds != null
											&& mergeMsgIds.size() > 0) {
										final byte[] groupBody = RequestTCPMessage
												.GroupMessage3(pid,
														groupname,
														account.getUserid(),
														account.getName(),
														msgType[0], sendBody[0],
														color, p.getServerId(),
														userIds);
										MyApp.getInstance().getExcutorService()
												.submit(new Runnable() {

													@Override
													public void run() {
														PushSDK.getInstance()
																.sendData(
																		SkykSelPeopleActivity.this
																				.getApplication(),
																		groupBody);
													}
												});

										ConversationPojo.saveBatch(
												String.valueOf(account
														.getUserid()), pid,
												msgItem.getType(), account
														.getName()
														+ ":" + lastMsg[0],1);
										toSend(isPersonal, pid);
									}
								} else {
									final byte[] groupBody = RequestTCPMessage
											.GroupMessage3(pid,
													groupname,
													account.getUserid(),
													account.getName(),
													msgType[0], sendBody[0],
													color, p.getServerId(),
													userIds);
									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {

												@Override
												public void run() {
													PushSDK.getInstance()
															.sendData(
																	SkykSelPeopleActivity.this
																			.getApplication(),
																	groupBody);
												}
											});

									ConversationPojo.saveBatch(
											String.valueOf(account
													.getUserid()), pid,
											msgItem.getType(), account
													.getName()
													+ ":" + lastMsg[0],1);
									toSend(isPersonal, pid);
								}
							}
						} else if (e instanceof CancellationException) {
							Toast.makeText(
									SkykSelPeopleActivity.this,
									getResources().getString(
											R.string.uploadcancel),
									Toast.LENGTH_SHORT).show();
						} else {
							e.printStackTrace();
							Logger.e(e.getMessage());
							Toast.makeText(
									SkykSelPeopleActivity.this,
									getResources().getString(R.string.upload_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 发送成功
	 */
	private void toSend(boolean isPersonal, String pid) {

		// Runs after a successful send: refreshes the conversation list for person sends,
		// refreshes the open chat when it is the target, then finishes.
		if (isPersonal)
			sendBroadcast(new Intent("zwtx_action_load"));

		// Any exception from looking up the current conversation is ignored so the screen still
		// closes.
		try {
			if (pid.equals(MyApp.getInstance().getCurrentConversationId()))
				sendBroadcast(new Intent("zwtx_action_refersh_current_msg"));
		} catch (Exception ex) {

		}

		finish();
		// Multi forwarding shows a single forward_success toast after the whole loop, so the
		// per-message toast is skipped.
		if (!isMultiForward)
			Toast.makeText(SkykSelPeopleActivity.this,
					getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT).show();
	}

	@Override
	public String getBarTitle() {
		return getResources().getString(R.string.please_sel_person);
	}

	/**
	 * Forward mode gets no back button; onResume shows a Cancel text there instead.
	 */
	@Override
	public BarItem getLeft() {
		if ("forward".equals(model))
			return null;

		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	/**
	 * Select-all toggle, absent in forward mode. The label on rightBtn holds the state: if it
	 * reads sel_all everything is checked and the label flips, otherwise checkNotCheckedPerson
	 * runs and the label resets only when the count reaches 0.
	 */
	@Override
	public BarItem getRight() {

		if ("forward".equals(model))
			return null;

		BarItem item = new BarItem();

		item.drawable = -1;
		item.title = getResources().getString(R.string.sel_all);
		item.listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter == null)
					return;

				if (getResources().getString(R.string.sel_all).equals(rightBtn.getText().toString())) {
					adapter.checkAllPerson();
					rightBtn.setText(getResources().getString(R.string.sel_noall));

				} else {
					adapter.checkNotCheckedPerson();
					if(adapter.getCheckNum()==0){
						rightBtn.setText(getResources().getString(R.string.sel_all));
					}
				}

				if (adapter.getCheckNum() == 0) {
					finishButton.setVisibility(View.INVISIBLE);
				} else {
					finishButton.setVisibility(View.VISIBLE);
				}
				hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));

			}
		};

		return item;

	}

	/**
	 * 修改名字的dialog
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框的标题
	 * @param listener
	 *            点击确定之后的监听事件
	 * @return dialog
	 */
	public Dialog modifyNameDialog(Context context, String title, String defText,
			DialogInterface.OnClickListener listener) {
		// The positive button runs the caller's listener; Cancel only hides the keyboard. The
		// dialog's edit view replaces inputView so the listener and the create-success handler
		// read the name typed here.
		TwDialogBuilder dialogBuilder = new TwDialogBuilder(context).setTitle(title)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(inputView.getWindowToken(),
										InputMethodManager.RESULT_UNCHANGED_SHOWN);
					}
				}).setPositiveButton(R.string.create, listener);
		inputView = dialogBuilder.setEditView("");
		inputView.setSelection(inputView.getText().length());
		return dialogBuilder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_CANCELED){
			return;
		}
		
		// Back from the label screen: the label text is added to the notice result and the caller
		// gets result code 9996.
		if(resultCode==9988){
			mintent.putExtra("hasBq", true);
			mintent.putExtra("biaoqian", data.getStringExtra("biaoqian"));
			setResult(9996,mintent);
	    	finish();
			return;
		}

		final boolean isgroup = data.getBooleanExtra("group", false);
		final ArrayList<String> ids = data.getStringArrayListExtra("pids");
		final String groupname = data.getStringExtra("groupname");
		String msg = "";
		// A group uses its name; one person uses the cached name; several show up to four names
		// and, once a fifth id is reached, the wait string, the total count and the wei string.
		// Example: six ids give four names then that suffix with 6.
		if (isgroup && groupname != null) {
			msg = getMessagenotarget() + "【" + groupname + "】";
		} else if (ids.size() == 1) {
			String name = "";
			if (IMCache.getInstance().getPersonsCache().containsKey(ids.get(0))) {
				PersonPojo person = IMCache.getInstance().getPersonsCache().get(ids.get(0));
				name = person.getName();
			}
			msg = getMessagenotarget() + name;
		} else if (ids.size() > 1) {
			String name = "";
			for (int i = 0; i < ids.size(); i++) {
				if (i >= 4) {
					name += getResources().getString(R.string.wait) + ids.size()
							+ getResources().getString(R.string.wei) + "?";
					break;
				}
				String info = "";
				if (IMCache.getInstance().getPersonsCache().containsKey(ids.get(i))) {
					PersonPojo person = IMCache.getInstance().getPersonsCache().get(ids.get(i));
					info = person.getName();
				}
				if (name.length() == 0) {
					name = info;
				} else {
					name += "," + info;
				}
			}
			msg = getMessagenotarget() + name;
		}

		// A shared file skips the confirmation and goes straight to goToForward.
		if (!TextUtils.isEmpty(imagePath)) {
			goToForward(data.getBooleanExtra("group", false),
					data.getStringArrayListExtra("pids"),
					data.getStringExtra("groupname"));
		} else {
			new TwDialogBuilder(this).setTitle(R.string.forward).setMessage(msg)
					.setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isMultiForward) {
								if (msgItems != null && msgItems.size() > 0) {
									// Items are sent in ascending id order, one goToForward per
									// item with msgItem set each time.
									Collections.sort(msgItems, new SortByTime());
									for (int i = 0; i < msgItems.size(); i++) {
										msgItem = msgItems.get(i);
										goToForward(isgroup, ids, groupname);
									}
									if (isMultiForward)
										Toast.makeText(
														SkykSelPeopleActivity.this,
														getResources().getString(R.string.forward_success),
														Toast.LENGTH_SHORT).show();
								}
							} else if (mergeForward) {
								if (msgItems != null && msgItems.size() > 0) {
									Collections.sort(msgItems, new SortByTime());
									String title = null;
									// The title ends in "||type||" and the body lists the message
									// ids joined with ";". Example: type 1, title t and ids a, b,
									// c give "[t]" plus the ltjl string, then "||1||a;b;c". With
									// no ids the body stays null and string concatenation appends
									// "null".
									if (mergedtype == 0) {
										if (msgItems != null && msgItems.size() > 0) {
											String speckname = IMCache.getInstance().getPersonsCache()
													.containsKey(
															msgItems.get(0).getSpeckId()) ? IMCache
													.getInstance().getPersonsCache()
													.get(msgItems.get(0).getSpeckId()).getName() : "";
											String sendtoname = IMCache.getInstance().getPersonsCache()
													.containsKey(msgItems.get(0).getSendTo()) ? IMCache
													.getInstance().getPersonsCache()
													.get(msgItems.get(0).getSendTo()).getName() : "";

											title = speckname
													+ getResources().getString(R.string.and)
													+ sendtoname
													+ getResources().getString(R.string.ltjl)
													+ "||"
													+ String.valueOf(mergedtype) + "||";
										}
									} else {
										if (mergedtitle != null) {
											title = "["
													+ mergedtitle
													+ "]"
													+ getResources().getString(R.string.ltjl)
													+ "||"
													+ String.valueOf(mergedtype) + "||";
										} else {
											title = "["
													+ getResources().getString(
													R.string.uknown)
													+ "]"
													+ getResources().getString(
													R.string.ltjl)
													+ "||"
													+ String.valueOf(mergedtype)
													+ "||";
										}
									}
									String body = null;
									if (mergeMsgIds != null && mergeMsgIds.size() > 0) {
										for (int id = 0; id < mergeMsgIds.size(); id++) {
											if (id == 0) {
												body = mergeMsgIds.get(0).toString();
											} else {
												body += ";" + mergeMsgIds.get(id).toString();
											}
										}

									}

									MergeMsgItem mergeItem = new MergeMsgItem();
									mergeItem.setType(11);
									mergeItem.setMsg(title + body);
									msgItem = mergeItem;
									goToForward(isgroup, ids, groupname);
									if (isMultiForward)
										Toast.makeText(
														SkykSelPeopleActivity.this,
														getResources().getString(R.string.forward_success),
														Toast.LENGTH_SHORT).show();
								}
							} else {
								goToForward(isgroup, ids, groupname);
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create().show();
		}
	}

	/**
	 * Order matters: the share intent and login state are checked first, then model is fixed, then
	 * mode fields are read, then views are wired, and only then does loadPerson run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_skyk_peoplelist);

		linearImg = (LinearLayout) findViewById(R.id.linearImg);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horLinear);

		Intent intent = getIntent();
		mHandler = new Handler();
		target = (TalkerRow) getIntent().getSerializableExtra("user");

		if (intent != null && intent.getAction() != null
				&& (intent.getAction().equals(Intent.ACTION_SEND) || intent.getAction().equals(Intent.ACTION_VIEW))) {

			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Uri uri = bundle.getParcelable(Intent.EXTRA_STREAM);
				if (uri != null) {
					String str = uri.toString();
					if(str.startsWith("content://")){
						imagePath = DateUtil.getPath(this, uri);
					}else{
						imagePath = uri.toString().replaceFirst("file:///", "");
					}
				}
			}

			if (TextUtils.isEmpty(imagePath) && intent.getData() != null)
				imagePath = intent.getData().toString().replaceFirst("file:///", "");

			// An empty path, or one inside this app's data directory, is refused with a toast and
			// the screen closes.
			if (TextUtils.isEmpty(imagePath) || isInAppDataDir(imagePath)) {
				Toast.makeText(this, getResources().getString(R.string.wzdgzywj),Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}

		// A path passed back as "imgPath", for example by the login screen, takes priority over
		// the share intent.
		if (!TextUtils.isEmpty(intent.getStringExtra("imgPath"))) {
			imagePath = intent.getStringExtra("imgPath");
		}

		if (!TextUtils.isEmpty(imagePath)) {
			SharedPreferences sessionInfo = getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
			// Sharing while logged out: a kicked account has its stored login fields cleared and
			// must confirm a dialog before going to login; otherwise login opens at once with the
			// path so the share can continue.
			if (MyApp.getInstance().isLoginOut()) {
				boolean kick = sessionInfo.getBoolean("isKick", false);
				if(kick){
					SharedPreferences.Editor editor = sessionInfo.edit();
					editor.remove("uid");
					editor.remove("urealname");
					editor.remove("csid");
					editor.remove("version_id");
					editor.putBoolean("isKick", false);
					editor.commit();
					MyApp.getInstance().setLoginOut(true);
					new TwDialogBuilder(this).setTitle(R.string.attention)
							.setMessage(R.string.kicked).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									SkykSelPeopleActivity.this.goToLogin();
								}
							}).setCancelable(false).create().show();
					return;
				} 
				Intent i = null;
				if (Constant.getValue("LoginVPN", 0) == 1) {
					i = new Intent();
					i.setClassName(getApplicationContext().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
				} else {
					i = new Intent(getApplicationContext(), LoginActivity.class);
				}
				i.putExtra("imgPath", imagePath);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				return;
			} else {
				if (TextUtils.isEmpty(getIntent().getStringExtra("imgPath")))
					Log.e("zhangsan", "1111");
			}
		}

		// A shared file always means forward mode, whatever "model" says.
		if (!TextUtils.isEmpty(imagePath))
			model = "forward";
		else
			model = getIntent().getStringExtra("model");

		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			finish();
			return;
		}

		// "ids" lists current members; with a "pid" the finish button adds members. atperson
		// without ids asks the server for the member list instead.
		String[] ids = getIntent().getStringArrayExtra("ids");
		if (ids != null) {
			groupId = getIntent().getStringExtra("pid");
			if (!TextUtils.isEmpty(groupId))
				isAddModel = true;
			for (int i = 0; i < ids.length; i++) {
				idsMap.put(ids[i], true);
			}
		} else if("atperson".equals(model) && ids == null){
			// This loadPerson run in atperson mode starts with an empty idsMap and so shows no
			// one; GetGroupInfoSuccessEvent fills idsMap and loads again.
			request();
		}

		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30 * 1000);

		listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);
		listSideBar.setOnTouchingLetterChangedListener(
				new OnTouchingLetterChangedListenerImpl());

		fastPosition = (TextView) findViewById(R.id.fast_position);
		
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		this.check = getIntent().getBooleanExtra("checked", true);
		isMultiForward = getIntent().getBooleanExtra("multiforward", false);
		mergeForward = getIntent().getBooleanExtra("mergeforward", false);
		mergedsender = getIntent().getStringExtra("messagessender");
		mergedtalker = getIntent().getStringExtra("messagestalker");
		mergedtype = getIntent().getIntExtra("messagechattype", 0);
		mergedtitle = getIntent().getStringExtra("messagetitle");

		hasText = (TextView) findViewById(R.id.text_info);

		rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setVisibility(View.GONE);

		// Forward mode reads the message source by flag: a list for multi, a list plus ids for
		// merge, otherwise one "msg" extra.
		if ("forward".equals(model)) {
			if (isMultiForward) {
				msgItems = (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			} else if (mergeForward) {
				mergeMsgIds = (ArrayList<String>) getIntent().getSerializableExtra("messagesid");
				msgItems = (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			} else {
				Serializable msgSer = getIntent().getSerializableExtra("msg");
				if (msgSer != null) {
					if (msgSer instanceof SimpleMsgItem) {
						msgItem = (SimpleMsgItem) msgSer;
					} else {
						// Any "msg" that is not a SimpleMsgItem is cast to NoticeMsg and
						// converted.
						msgItem = notice2Simple((NoticeMsg) msgSer);
					}
				}
			}

			findViewById(R.id.frame).setVisibility(View.GONE);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
		} else if ("notice".equals(model)) {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			msgItem = (SimpleMsgItem) getIntent().getSerializableExtra("msg");
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			finishButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					// Notice mode: builds a NoticeList with the checked ids as a JSON array and up
					// to four names plus "...", refuses an empty selection, then asks whether to
					// save the selection as a label.
					Vector<String> ids = getIdList();
					NoticeList noticeList = new NoticeList();
					
					mintent = new Intent();
					JSONArray mTids = new JSONArray();
					String names = "";
					try {
						for (int i = 0; i < ids.size(); i++) {
							mTids.put(i, ids.get(i));
							if (i < 4) {
								if (names.length() == 0) {
									names = nameMaps.get(ids.get(i));
								} else {
									names += "," +  nameMaps.get(ids.get(i));
								}
							}
						}
						if (ids.size() > 4) {
							names += "...";
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e(e.getMessage()); 
					}
					noticeList.setTids(mTids.toString());
					noticeList.setPid(MyApp.getInstance().getAccount().getUserid());
					noticeList.setPersonNames(names);
					
					mintent.putExtra("tid", noticeList);
					// An empty name string means nothing was checked, so the user is prompted and
					// the dialog is not shown.
					if(names.length()<1){
						ToastUtil.showMessage(SkykSelPeopleActivity.this, "请选择联系人");
						return;
					}
					new TwDialogBuilder(SkykSelPeopleActivity.this).setTitle(
							R.string.attention).setMessage("保存为标签,下次可直接选用").setNegativeButton(R.string.hl, 
									new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									mintent.putExtra("hasBq", false);
									setResult(9996,mintent);
									finish();
								}
							}).setPositiveButton(R.string.cwbq, 
									new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent it=new Intent(SkykSelPeopleActivity.this,BiaoQianActivity.class);
									startActivityForResult(it, 9988);
									overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
								}
							}).create().show();
				}
			});
		} else {
			// Plain selection modes: delete asks first, pick and atperson return lists with result
			// code 1, an add-member screen sends the request, createGroup asks for a name, and
			// anything else returns the checked ids.
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			inputView = new EditText(SkykSelPeopleActivity.this);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			finishButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("delete".equals(model)) {
						new TwDialogBuilder(SkykSelPeopleActivity.this)
								.setTitle(R.string.attention)
								.setMessage(getResources().getString(R.string.delete_confirm))
								.setNegativeButton(R.string.cancel, null)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										deleteMumbers();
									}
								}).create().show();
					} else if ("pick".equals(model)) {
						ArrayList<Integer> ids = findCheckedPersons();

						Intent intent = new Intent();
						intent.putIntegerArrayListExtra("ids", ids);

						setResult(1, intent);
						finish();
					} else if ("atperson".equals(model)) {
						ArrayList<String> ids = getPersonsList();
						ArrayList<String> personsName = findCheckPersonsName();

						Intent intentPerson = new Intent();
						intentPerson.putStringArrayListExtra("personids", ids);
						intentPerson.putStringArrayListExtra("names",personsName);

						setResult(1, intentPerson);
						finish();
					} else {
						if (isAddModel) {
							addMembers();
						} else {
							if ("createGroup".equals(model)) {

								modifyNameDialog(SkykSelPeopleActivity.this,
										getResources().getString(
												R.string.enter_group_name), "",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

												// The trimmed name must not be empty; the untrimmed
												// length may be at most 20 when the customized id is
												// "tongztx" and at most 10 otherwise. Example: a
												// 15-character name passes only in the first case.
												if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
													Toast.makeText(
																	SkykSelPeopleActivity.this,
																	getResources().getString(
																			R.string.enter_group_single_name),
																			Toast.LENGTH_SHORT).show();
													return;
												}else if("tongztx".equals(MyApp.getInstance().getCustomizedID())){
													if(inputView.getText().toString().length()>20){
														Toast.makeText(
																SkykSelPeopleActivity.this,
																getResources().getString(
																		R.string.groupname_maxlen_20), 
																Toast.LENGTH_SHORT).show();
														return;
													}
												}else if(inputView.getText().toString().length()>10){
													Toast.makeText(
															SkykSelPeopleActivity.this,
															getResources().getString(
																	R.string.groupname_maxlen), 
															Toast.LENGTH_SHORT).show();
													return;
												}

												if (!UtilsHelper.haveInternet()) {
													ToastUtil.showMessage(SkykSelPeopleActivity.this, R.string.network_not_available);
													return;
												}

												waitCreateDialog = new TwDialogBuilder(
														SkykSelPeopleActivity.this)
														.setTitle(R.string.attention)
														.setMessage(getResources().getString(R.string.uploading))
														.setRotate().create();
												waitCreateDialog.show();

												// The creator's own id is added to the member list,
												// and the timeout is posted before the send.
												Method.StrList list = getIdList();
												list.add(MyApp.getInstance().getAccount().getUserid());

												mHandler.postDelayed(timeOut, 15000);
												byte[] msgBody = SendRequest.CreateGroup(MyApp
														.getInstance().getAccount().getUserid(),
														inputView.getText().toString(), list, Integer
																.parseInt(MyApp.getInstance().getAccount()
																		.getCid()));
												PushSDK.getInstance().sendData(
														SkykSelPeopleActivity.this.getApplication(),
														msgBody);
											}
										}).show();
							} else {
								Intent intent = new Intent();
								intent.putStringArrayListExtra("ids",getPersonsList());
								setResult(1, intent);
								finish();
							}
						}
					}
				}
			});
		}

		// Non-forward modes load the checkable list; forward mode hides it and shows recent chats
		// with a button that opens ChoosePersonActivity for request 3039.
		if (!"forward".equals(model)) {
			if (check) {
				findViewById(R.id.rela_search).setVisibility(View.VISIBLE);
			}

			loadPerson();
		} else {

			findViewById(R.id.main).setVisibility(View.GONE);

			ListView list = (ListView) findViewById(R.id.listview);
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(SkykSelPeopleActivity.this, ChoosePersonActivity.class);
					it.putExtra("checked", true);
					startActivityForResult(it, 3039);
				}
			});

			initPerson();
			// Recent chats without the user's own row, then a "my device" entry with the user's
			// own pid put first, so picking it takes the device-message path in toForward.
			List<PersonPojo> recentPojo = ConversationPojo.queryLastChatMsg(String.valueOf(MyApp.getInstance().getAccount().getUserid()));
			for (int i = recentPojo.size() - 1; i >= 0; i--) {
				if (recentPojo.get(i).getPid()
						.equals(MyApp.getInstance().getAccount().getUserid()))
					recentPojo.remove(i);
			}
			PersonPojo myDevice = new PersonPojo();
			myDevice.setFirstLatter(getResources().getString(R.string.mydevice));
			myDevice.setAllLatter(UtilsHelper.getFullSpell(getResources().getString(R.string.mycomputer)));
			myDevice.setName(getResources().getString(R.string.mycomputer));
			myDevice.setChannel(false);
			myDevice.setOnlineFlag(true);
			myDevice.setPid(MyApp.getInstance().getAccount().getUserid());
			recentPojo.add(0, myDevice);
			this.recentPojo = recentPojo;
			recentAdapter = new RecentAdapter(this);
			recentAdapter.addAll(recentPojo);
			list.setAdapter(recentAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A shared file is forwarded without confirmation; otherwise the confirmation
					// repeats the multi, merge and single cases of onActivityResult for this one
					// target.
					final PersonPojo person = (PersonPojo) parent.getItemAtPosition(position);
					if (!TextUtils.isEmpty(imagePath)) {
						toForward(person.getPid(), true, person.isChannel(), person.getName());
					} else {
						new TwDialogBuilder(SkykSelPeopleActivity.this).setTitle(
								getResources().getString(R.string.forward))
								.setMessage(getMessageContent(person)).setPositiveButton(
										R.string.forward, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (isMultiForward) {
													if (msgItems != null && msgItems.size() > 0) {
														Collections.sort(msgItems,new SortByTime());
														for (int i = 0; i < msgItems.size(); i++) {
															msgItem = msgItems.get(i);
															toForward(person.getPid(),true,person.isChannel(),person.getName());
														}
														if (isMultiForward)
															Toast.makeText(
																			SkykSelPeopleActivity.this,
																			getResources().getString(R.string.forward_success),
																			Toast.LENGTH_SHORT).show();

													}
												} else if (mergeForward) {
													if (msgItems != null && msgItems.size() > 0) {
														Collections.sort(msgItems, new SortByTime());
														String title = null;
														if (mergedtype == 0) {
															if (msgItems != null
																	&& msgItems.size() > 0) {
																String speckname = IMCache
																		.getInstance()
																		.getPersonsCache()
																		.containsKey(msgItems.get(0).getSpeckId()) ? IMCache
																		.getInstance()
																		.getPersonsCache()
																		.get(msgItems.get(0).getSpeckId()).getName()
																		: "";
																String sendtoname = IMCache
																		.getInstance().getPersonsCache()
																		.containsKey(msgItems.get(0).getSendTo()) ? IMCache
																		.getInstance().getPersonsCache()
																		.get(msgItems.get(0).getSendTo()).getName()
																		: "";

																// Same title layout as in onActivityResult, using
																// the chat_history string.
																title = speckname
																		+ getResources().getString(R.string.and)
																		+ sendtoname
																		+ getResources().getString(R.string.chat_history)
																		+ "||"
																		+ String.valueOf(mergedtype) + "||";
															}
														} else {
															if (mergedtitle != null)
																title = "["
																		+ mergedtitle
																		+ "]"
																		+ getResources().getString(
																				R.string.chat_history)
																		+ "||"
																		+ String.valueOf(mergedtype) + "||";
															else
																title = "["
																		+ getResources().getString(
																				R.string.unknown)
																		+ "]"
																		+ getResources().getString(
																				R.string.chat_history)
																		+ "||"
																		+ String.valueOf(mergedtype) + "||";
														}
														String body = null;
														if (mergeMsgIds != null && mergeMsgIds.size() > 0) {
															for (int id = 0; id < mergeMsgIds
																	.size(); id++) {
																if (id == 0)
																	body = mergeMsgIds
																			.get(0)
																			.toString();
																else
																	body = body
																			+ ";"
																			+ mergeMsgIds.get(id)
																					.toString();
															}
														}
														MergeMsgItem mergeItem = new MergeMsgItem();
														mergeItem.setType(11);
														mergeItem.setMsg(title + body);
														msgItem = mergeItem;
														toForward(person.getPid(),true,person.isChannel(),person.getName());
														if (isMultiForward)
															Toast.makeText(
																			SkykSelPeopleActivity.this,
																			getResources().getString(R.string.forward_success),
																			Toast.LENGTH_SHORT).show();

													}
												} else {
													toForward(person.getPid(),true,person.isChannel(),person.getName());
												}
											}
										})
										.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,int which) {
												finish();
											}
										}).create().show();
					}
				}
			});
		}

		searchText = (EditText) findViewById(R.id.cit_search);
		// Only afterTextChanged is used: forward mode searches all contacts into the recent list,
		// checked mode filters the checkable list, and empty text restores the full list.
		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if ("forward".equals(model)) {
					if (!TextUtils.isEmpty(searchText.getText())) {
						searchPerson(searchText.getText().toString());
						iv_clear.setVisibility(View.VISIBLE);
					} else {
						iv_clear.setVisibility(View.GONE);
						recentAdapter.addAll(recentPojo);
						recentAdapter.notifyDataSetChanged();
					}
				} else {
					if (check) {
						if (!TextUtils.isEmpty(searchText.getText())) {
							searchCheckPerson(searchText.getText().toString());
							iv_clear.setVisibility(View.VISIBLE);
						} else {
							iv_clear.setVisibility(View.GONE);
							if (sourcePojo != null) {
								adapter.addAll(sourcePojo);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		});

		iv_clear = (ImageView) findViewById(R.id.cit_search_delete);
		// Clears the search, which through the watcher restores the full list, and hides the
		// keyboard; a missing focused view is ignored.
		iv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText("");
				try {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {

				}
			}
		});

		iv_clear.setVisibility(View.GONE);
	}

	/**
	 * Decides whether a path lies inside this app's data directory after URL-decoding and
	 * canonicalising both sides; a relative path is taken as rooted. Example with base "/a/b":
	 * "/a/b" and "/a/b/c" match, "/a/bc" does not because of the separator check. An I/O or
	 * decoding error counts as inside.
	 */
	private boolean isInAppDataDir(String path) {
		try {
			String decoded = URLDecoder.decode(path);
			File file = new File(decoded);
			if (!file.isAbsolute()) {
				file = new File(File.separator, decoded);
			}
			String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return true;
		} catch (IllegalArgumentException e) {
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from EventBus so events stop reaching a destroyed screen, and drops pending
		// timeouts.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timeOut != null || addtimeOut != null || deletetimeOut != null
				|| requestmembertimeOut != null) {
			mHandler.removeCallbacks(timeOut);
			mHandler.removeCallbacks(addtimeOut);
			mHandler.removeCallbacks(deletetimeOut);
			mHandler.removeCallbacks(requestmembertimeOut);
		}
	}

	/**
	 * Checked mode toggles the person, adds or removes the avatar found by its tag, and refreshes
	 * the counter, labels and strip size. In forward mode without checking it confirms and
	 * forwards to the tapped person or group.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent.getItemAtPosition(position) instanceof PersonPojo) {

			final PersonPojo emp = (PersonPojo) parent.getItemAtPosition(position);

			if (check) {
				if (emp.isChecked()) {
					emp.setChecked(false);
					adapter.reduceCheckNum();
					linearImg.removeView(linearImg.findViewWithTag(emp));
					if (adapter.getCheckNum() < 1) {
						linearImg.setVisibility(View.GONE);
					}

				} else {
					linearImg.setVisibility(View.VISIBLE);
					ImageView imageView = new ImageView(SkykSelPeopleActivity.this);
					android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
							cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 30),
							cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 30));
					params.rightMargin = cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(SkykSelPeopleActivity.this, 3);
					imageView.setLayoutParams(params);
					ImageLoader.getInstance().displayImage(
		                    emp.getIcon(),
		                    imageView,
		                    AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, 5));
					
					imageView.setTag(emp);
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PersonPojo emp = (PersonPojo) v.getTag();
							
							if (emp.isChecked()) {
								emp.setChecked(false);
								adapter.reduceCheckNum();
								linearImg.removeView(v);
								if (adapter.getCheckNum() < 1) {
									linearImg.setVisibility(View.GONE);
								}

							} else {
								adapter.addCheckNum();
								emp.setChecked(true);
							}
							
							if (adapter.getCheckNum() == 0) {
								hasText.setText(R.string.check_contacts);
								rightBtn.setText(getResources().getString(R.string.sel_all));
							} else {
								if (finishButton.getVisibility() != View.VISIBLE) {
									finishButton.setVisibility(View.VISIBLE);
								}

								hasText.setText(getString(R.string.has_check_contacts,
										adapter.getCheckNum()));
								rightBtn.setText(getResources().getString(R.string.sel_noall));
							}
							
							doCaculate();
							adapter.notifyDataSetChanged();
						}
					});
					linearImg.addView(imageView, 0);
					// The count and flag are set after the avatar is added, so the counter refresh
					// below sees the new selection.
					adapter.addCheckNum();
					emp.setChecked(true);
					
				}

				if (adapter.getCheckNum() == 0) {
					hasText.setText(R.string.check_contacts);
					rightBtn.setText(getResources().getString(R.string.sel_all));
				} else {
					if (finishButton.getVisibility() != View.VISIBLE) {
						finishButton.setVisibility(View.VISIBLE);
					}

					hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
					rightBtn.setText(getResources().getString(R.string.sel_noall));
				}

				doCaculate();
				adapter.notifyDataSetChanged();
			} else {
				if ("forward".equals(model)) {

					String defaultMsg = getResources().getString(R.string.sfzf) + "？";
					// Only type 3 gets a text with the message and recipient; other types keep the
					// plain question.
					if (msgItem.getType() == 3) {
						defaultMsg = emp.getPid().equals(MyApp.getInstance().getAccount().getUserid()) ? (
								String.format(getResources().getString(R.string.sfzfxx)
										+ "：【%s】给%s?",
										msgItem.getMsg(), getResources().getString(R.string.mycomputer))) : (
								String.format(getResources().getString(R.string.sfzfxx)
										+ "：【%s】给%s?",
										msgItem.getMsg(),emp.getName()));
					}

					new TwDialogBuilder(this).setTitle(R.string.attention)
							.setMessage(defaultMsg).setPositiveButton(R.string.forward,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (!UtilsHelper.haveInternet()) {
												ToastUtil.showMessage(SkykSelPeopleActivity.this,R.string.network_not_available);
												return;
											}
											toForward(emp.getPid(),true,emp.isChannel(),emp.getName());
										}
									}).setNegativeButton(R.string.cancel, null).create().show();

				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the timeouts first; the default handling then closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Forward mode has no bar back button, so a Cancel text that closes the screen is shown
	 * instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ("forward".equals(model)) {
			TextView titleLeft = (TextView) findViewById(R.id.but_cancel);
			titleLeft.setVisibility(View.VISIBLE);
			titleLeft.setText(R.string.cancel);
			titleLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * Runs on a background thread after the group is created: sends an invite tip to the new
	 * group, saves it as a message and conversation, broadcasts it, then on the UI thread
	 * dismisses progress and returns the channel with result code 1.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(CreateGroupSuccessEvent event) {
		ChannelPojo cpojo = event.getmChannelPojo();
		Method.FontInfo mgdes = new Method.FontInfo();
		mgdes.szFontType = getResources().getString(R.string.song_typeface);
		mgdes.fontSize = 9;
		mgdes.fontColor = 7237230;
		String msgBodyid = TimeBasedUUIDGenerator.generateId();
		String msg = MyApp.getInstance().getAccount().getName()
				+ getResources().getString(R.string.yqdjjrqz);
		byte[] msgSend = RequestTCPMessage.GroupMessage3(cpojo.getChannelId(),
				cpojo.getChannelName(), MyApp.getInstance().getAccount().getUserid(), MyApp
						.getInstance().getAccount().getName(),
				Method.MessageType.MessageType_Tip, msg, mgdes,
				msgBodyid, userIds);
		PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgSend);
		long mId = MessagePojo.saveTipMessage(msg, cpojo.getChannelId(), msgBodyid);
		ConversationPojo.saveBatch(MyApp.getInstance().getAccount().getUserid(), 
				cpojo.getChannelId(), 0, 
				MyApp.getInstance().getAccount().getName() + ":" + msg,1);
		
		Intent receiver = new Intent("im_receive_msg");
		receiver.putExtra("messageid", mId);
		sendBroadcast(receiver);
		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (waitCreateDialog != null) {
					waitCreateDialog.dismiss();
					mHandler.removeCallbacks(timeOut);
				}
				// Without inputView the handler stops after dismissing progress, leaving the
				// screen open.
				if (SkykSelPeopleActivity.this == null
						|| inputView == null) {
					return;
				} else {
					Toast.makeText(
									SkykSelPeopleActivity.this,
									getResources().getString(R.string.cjq) + cpojo.getChannelName()+ getResources().getString(R.string.success),
									Toast.LENGTH_SHORT).show();

					Intent intent = getIntent();
					intent.putExtra("channel", cpojo);
					setResult(1, intent);
					finish();
				}
			}
		});
	}

	/**
	 * Shows progress on the UI thread, starts the 15-second timeout and sends the member request
	 * for the target's pid on the executor; the reply arrives as GetGroupInfoSuccessEvent.
	 */
	public void request() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressDialog(R.string.geting_groupmember_tip);
			}
		});
		mHandler.postDelayed(requestmembertimeOut, 15000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {

			@Override
			public void run() {
				byte[] body = SendRequest.UserGetGroupMemberInfo2(MyApp.getInstance()
						.getAccount().getUserid(), target.getPid());
				PushSDK.getInstance().sendData(SkykSelPeopleActivity.this, body);
			}
		});
	}

	/**
	 * Resets the list to nothing checked, shows the select-all button only in checked mode and
	 * shows the main list.
	 */
	public void showByPinyin() {

		if (check)
			rightBtn.setVisibility(View.VISIBLE);
		else
			rightBtn.setVisibility(View.GONE);

		adapter.unCheckAllPerson();
		finishButton.setVisibility(View.INVISIBLE);
		hasText.setText(R.string.check_contacts);
		findViewById(R.id.main).setVisibility(View.VISIBLE);
	}

	/**
	 * Orders by first letter, then by name with the Chinese collator. Example: two people under
	 * "A" are ordered by name, anyone under "B" comes after both.
	 */
	public void sort(List<PersonPojo> aim) {

		Collections.sort(aim, new Comparator<PersonPojo>() {
			@Override
			public int compare(PersonPojo lhs, PersonPojo rhs) {
				int latter = lhs.getFirstLatter().compareTo(rhs.getFirstLatter());
				if (latter == 0) {
					return cmp.compare(lhs.getName(), rhs.getName());
				} else {
					return latter;
				}
			}
		});
	}

	/**
	 * Group creation failed: progress closes, the timeout is dropped and a toast shows; the screen
	 * stays open so the user can try again.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(CreateGroupFailedEvent event) {
		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
			mHandler.removeCallbacks(timeOut);
		}
		Toast.makeText(this, getResources().getString(R.string.cjqzsb), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only events for this groupId are handled. Sends a "joined" tip with the names from
	 * getPersonName, so it must run while the selection is still checked; the user's conversation
	 * row is updated only if the user created the group.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(AddGroupMumberSuccessEvent event) {
		
		if(event.getSzGroupID().equals(groupId)){
			Method.FontInfo mgdes2 = new Method.FontInfo();
			mgdes2.szFontType = getResources().getString(R.string.song_typeface);
			mgdes2.fontSize = 9;
			mgdes2.fontColor = 7237230;

			ChannelPojo pchannel = new Select().from(ChannelPojo.class)
					.where("cid=?", groupId)
					.executeSingle();
			String gName = pchannel != null ? pchannel.getChannelName() : "";
			
			String msgBodyid2 = TimeBasedUUIDGenerator.generateId();

			String msg2 = getPersonName() + " "
					+ getResources().getString(R.string.jrqz);
			byte[] msgSend = RequestTCPMessage.GroupMessage3(groupId, 
					gName, 
					MyApp.getInstance().getAccount().getUserid(), 
					MyApp.getInstance().getAccount().getName(),
					Method.MessageType.MessageType_Tip, 
					msg2, 
					mgdes2,
					msgBodyid2,
					userIds);
			
			PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgSend);
			
			long id = MessagePojo.saveTipMessage(msg2, groupId,
					msgBodyid2);
			Intent receiver = new Intent("im_receive_msg");
			receiver.putExtra("messageid", id);
			sendBroadcast(receiver);
			
			if(pchannel != null && pchannel.getCreateId().equals(
					MyApp.getInstance().getAccount().getUserid())){
				
				ConversationPojo p = new Select()
						.from(ConversationPojo.class)
						.where("pid = ? and tid = ? and cid = ?",
								MyApp.getInstance().getAccount()
										.getUserid(),
								pchannel.getChannelId(),
								MyApp.getInstance().getAccount().getCid())
						.executeSingle();

				if (p != null) {
					
					p.setLastMsg(MyApp.getInstance().getAccount().getName() + ":" + msg2);
					p.save();
					p.update(true, p.getTid());
					sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				}
			}
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (waitDialog != null) {
						waitDialog.dismiss();
						mHandler.removeCallbacks(addtimeOut);
					}
					if (SkykSelPeopleActivity.this != null) {
						Toast.makeText(SkykSelPeopleActivity.this,
								getResources().getString(R.string.tjqcycg),
								Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			});
		}
	}

	/**
	 * Member list received: the timeout is dropped, idsMap is replaced with the members and the
	 * list reloads, so atperson shows only them.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetGroupInfoSuccessEvent event) {
		Method.GroupInfo2 info = event.getGroupInfo();
		if (requestmembertimeOut != null) {
			mHandler.removeCallbacks(requestmembertimeOut);
		}
		dismissProgressDialog();
		int size = info.szGroupUserList.size();
		idsMap.clear();
		groupId = getIntent().getStringExtra("pid");
		if (!TextUtils.isEmpty(groupId)) {
			isAddModel = true;
		}
		for (int i = 0; i < size; i++) {
			idsMap.put(info.szGroupUserList.get(i), true);
		}
		loadPerson();
	}

	/**
	 * Mirror of the add handler for removal: a tip with the removed names is sent and stored, the
	 * creator's conversation preview is updated, then the screen closes.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(DelGroupMumberSuccessEvent event) {
		
		if(event.getSzGroupID().equals(groupId)){
			Method.FontInfo mgdes2 = new Method.FontInfo();
			mgdes2.szFontType = getResources().getString(R.string.song_typeface);
			mgdes2.fontSize = 9;
			mgdes2.fontColor = 7237230;

			ChannelPojo pchannel = new Select().from(ChannelPojo.class)
					.where("cid=?", groupId)
					.executeSingle();
			
			String gName = pchannel != null ? pchannel.getChannelName() : "";
			
			String msgBodyid2 = TimeBasedUUIDGenerator.generateId();
			String msg2 = getPersonName() + " " + getResources().getString(R.string.exist_group);

			byte[] msgSend = RequestTCPMessage.GroupMessage3(
					groupId, 
					gName, 
					MyApp.getInstance().getAccount().getUserid(),
					MyApp.getInstance().getAccount().getName(), 
					Method.MessageType.MessageType_Tip, 
					msg2,
					mgdes2, 
					msgBodyid2, 
					userIds);
			
			PushSDK.getInstance().sendData(SkykSelPeopleActivity.this.getApplication(), msgSend);
			
			long id = MessagePojo.saveTipMessage(msg2, groupId, msgBodyid2);
			
			Intent receiver = new Intent("im_receive_msg");
			receiver.putExtra("messageid", id);
			sendBroadcast(receiver);
			
			if (pchannel != null && pchannel.getCreateId().equals(
					MyApp.getInstance().getAccount().getUserid())) {
				ConversationPojo p = new Select()
						.from(ConversationPojo.class)
						.where("pid = ? and tid = ? and cid = ?",
								MyApp.getInstance().getAccount()
										.getUserid(),
								pchannel.getChannelId(),
								MyApp.getInstance().getAccount().getCid())
						.executeSingle();

				if (p != null) {
					
					
					p.setLastMsg(MyApp.getInstance().getAccount().getName() + ":" + msg2);
					p.save();
					p.update(true, p.getTid());
					sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				}
			}
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (waitDialog != null) {
						waitDialog.dismiss();
						mHandler.removeCallbacks(deletetimeOut);
					}
					if (SkykSelPeopleActivity.this != null) {
						Toast.makeText(SkykSelPeopleActivity.this,
								getResources().getString(R.string.scqcycg),
								Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			});
		}
	}

	/**
	 * Side-bar letters: while a letter is touched it shows in the overlay and the list jumps to
	 * the adapter's first position for it, when there is one.
	 */
	public class OnTouchingLetterChangedListenerImpl implements
			ListSideBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchOver() {
			fastPosition.setText("");
			fastPosition.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTouchingLetterChanged(String s) {
			if (adapter == null)
				return;

			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);
			int position = adapter.scrollToString(s);
			if (position >= 0) {
				listView.setSelectionFromTop(position, 0);
			}
		}
	}

	// 按消息id排序
	class SortByTime implements Comparator {
		/**
		 * Ascending by getId compared as Long; multi and merge forwarding use it to send messages
		 * in this order.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public int compare(Object arg0, Object arg1) {
			final SimpleMsgItem m1 = (SimpleMsgItem) arg0;
			final SimpleMsgItem m2 = (SimpleMsgItem) arg1;
			return Long.valueOf(m1.getId()).compareTo(Long.valueOf(m2.getId()));
		}

	}

}
