/*
 * Edits one saved WorkGroupBiaoQianPojo record, and the same screen class also picks persons and
 * forwards messages. onCreate loads the record whose cid matches the "id" extra and shows its
 * comma-separated member ids as a person list. EditBqSelPeopleActivity can replace those members
 * through result 9996, and the send button saves or deletes the record and sets result 9988.
 * Everything else depends on the mode: a shared file path forces "forward" mode with a
 * recent-conversation list, while the "model" extra selects notice, pick, delete, atperson or
 * group-creation flows over a person list from the database. Forwards turn msgItem into a stored
 * MessagePojo and a packet sent through PushSDK on the app executor, then update conversations.
 * Group requests wait for EventBus replies under 15-second Handler timeouts, which onDestroy and
 * the back key remove.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.ChoosePersonActivity;
import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.PublicNoticeActivity;
import cn.com.quarelor.ldbook.adapter.MyForwardAdapter2;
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
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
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
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.FontInfo;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.StrList;
import cn.com.quarelor.ldbook.web.Method.TerminalType;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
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

/**
 * Supplies title-bar items through ConfigureTitleBar and handles taps on the pinyin person list
 * through OnItemClickListener.
 */
public class EditBiaoQianActivity2 extends BaseActivity implements
		ConfigureTitleBar, OnItemClickListener {
	private TextView backBtn;
	private EditText inputView;
	private ListView listView;

	private Button rightBtn;

	private Button finishButton;

	/**
	 * Message ids that make up a merged forward, replaced from the "messagesid" extra in merge
	 * mode. They are joined with ";" after the merged header, so their order here is their order
	 * in the sent body.
	 */
	private ArrayList<String> mergeMsgIds = new ArrayList<String>();

	/**
	 * Messages for a batch or merged forward, read from the "messages" extra. They are sorted in
	 * place by SortByTime before use, so later reads see ascending id order.
	 */
	private ArrayList<SimpleMsgItem> msgItems;

	/** 是否按选择的形式 */
	private boolean check;

	/**
	 * Created in onCreate on the main thread. It carries the 15-second timeout runnables, which
	 * onDestroy and backClick remove.
	 */
	private Handler mHandler;

	private ListSideBar listSideBar;

	private TextView fastPosition;

	/**
	 * Mode string that drives most branching. It is "forward" whenever a shared file path is set,
	 * otherwise the "model" extra, which may be absent; most comparisons put the literal first.
	 */
	private String mode;

	/**
	 * The message currently being forwarded. Batch loops overwrite it once per item before each
	 * send, and the merged path replaces it with a MergeMsgItem, so toForward and goToForward
	 * always read whatever was assigned last.
	 */
	private SimpleMsgItem msgItem;

	private EditText bjcyText;
	private LinearLayout linearContent;
	private TextView sendBtn;
	private EditText nameText;
	/**
	 * Record being edited, looked up in onCreate by matching its cid column to the "id" extra; the
	 * send button updates or deletes it.
	 */
	private WorkGroupBiaoQianPojo model;
	/**
	 * Value of the "id" extra, used as the lookup key for the record.
	 */
	private String id = "";
	private LinearLayout linearImg;
	/**
	 * 某个群组Id
	 */
	private String groupId;

	/**
	 * Backs the forward-mode recent list. Search results and the restored recentPojo are pushed
	 * into it with addAll.
	 */
	private RecentAdapter recentAdapter;

	/** 搜索文本框 */
	private EditText searchText;

	/** 清空按钮 */
	private ImageView iv_clear;

	/** 是否为批量转发 */
	private boolean isMultiForward;

	/** 是否为批量合并转发 */
	private boolean mergeForward;

	/** 合并转发发送者名字 */
	private String mergedsender;

	/** 合并转发 */
	private String mergedtalker;

	private int mergedtype;

	/** 批量转发合并标题 */
	private String mergedtitle;

	/**
	 * Adapter of the pinyin person list, replaced each time the list is rebuilt. getRight and the
	 * side-bar listener return early while it is still null.
	 */
	private MyForwardAdapter2 adapter;

	/**
	 * 某群成员Id
	 */
	private String ids = null;
	/**
	 * Display names that go with the comma-separated ids field. Both start from the record, both
	 * are replaced by the 9996 result, and both are written back when the record is saved.
	 */
	private String names = null;

	/**
	 * Ids of the existing group members, filled from the "ids" extra or from
	 * GetGroupInfoSuccessEvent. In check mode, loadPerson keeps only these persons in delete and
	 * atperson modes and drops them in the other modes, so only non-members can be picked for
	 * adding.
	 */
	private Map<String, Boolean> idsMap = new HashMap<String, Boolean>();
	/**
	 * Maps a person id to a display name and is filled by loadPerson in check mode. getPersonName
	 * and the notice-mode result read names from it.
	 */
	private Map<String, String> nameMaps = new HashMap<String, String>();

	private SimpleDepartExpandableListAdapter simpeDepartListAdapter;

	private Dialog waitCreateDialog;

	/**
	 * 是否为添加群组成员的模式
	 */
	private boolean isAddModel;
	/**
	 * 等待对话框
	 */
	private Dialog waitDialog;

	/**
	 * Path of a file shared into the app. A non-empty value switches to forward mode, makes
	 * toForward skip message building, and hands the path on through showSendFileDialog or
	 * PublicNoticeActivity instead.
	 */
	private String imagePath = "";
	/**
	 * 联系人Id列表
	 */
	private Method.StrList userIds = new Method.StrList();

	/**
	 * 创建群的超时消息
	 */
	private Runnable timeOut = new Runnable() {

		// Runs 15 seconds after a create-group request unless CreateGroupSuccessEvent or
		// CreateGroupFailedEvent removes it first. It closes the spinner and offers a retry.
		@Override
		public void run() {
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			showloadfaileddialog();
		}
	};
	/**
	 * 请求群组成员列表的超时消息
	 */
	private Runnable requestmembertimeOut = new Runnable() {

		// Fires when no GetGroupInfoSuccessEvent arrives within 15 seconds of request(). The
		// dialog it opens can run request() again or cancel the screen.
		@Override
		public void run() {
			dismissProgressDialog();
			showloadpersonfaileddialog();
		}
	};

	/**
	 * 添加
	 */
	private Runnable addtimeOut = new Runnable() {

		// Timeout for addMembers, removed by the AddGroupMumberSuccessEvent handler when the reply
		// arrives in time.
		@Override
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showaddloadfaileddialog();
		}
	};
	/**
	 * 删除
	 */
	private Runnable deletetimeOut = new Runnable() {

		// Timeout for deleteMumbers, removed by the DelGroupMumberSuccessEvent handler when the
		// reply arrives in time.
		@Override
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showdeleteloadfaileddialog();
		}
	};

	/**
	 * Locale-aware collator for Chinese, used in sort() to order names that share the same index
	 * letter.
	 */
	private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);

	/**
	 * 部门人员条目点击：转发或切换选中状态
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		// Each row's tag holds its SimpleDepartItem. In forward mode a tap asks for confirmation
		// and forwards to the item's pid as a person. In the other modes it toggles the check and
		// keeps the checked counter, finish button and labels in step.
		@Override
		public void onClick(View v) {
			final SimpleDepartItem simpleItem = (SimpleDepartItem) v.getTag();
			if ("forward".equals(mode)) {
				new TwDialogBuilder(EditBiaoQianActivity2.this)
						.setTitle(R.string.attention)
						.setMessage(getResources().getString(R.string.sfzf))
						.setPositiveButton(R.string.forward,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Connectivity is checked again at confirm time because
										// the dialog may stay open while the network drops.
										if (!UtilsHelper.haveInternet()) {
											ToastUtil.showMessage(EditBiaoQianActivity2.this,
													R.string.network_not_available);
											return;
										}
										toForward(simpleItem.getPid(), true, false, "");
									}
								}).setNegativeButton(R.string.cancel, null).create().show();
				return;
			}
			// The check flag and the adapter counter change together so getCheckNum matches the
			// number of checked rows; checking a third row turns 2 into 3.
			if (simpleItem.isChecked()) {
				simpleItem.setChecked(false);
				simpeDepartListAdapter.reduceCheckNum();
			} else {
				simpleItem.setChecked(true);
				simpeDepartListAdapter.addCheckNum();
			}
			simpeDepartListAdapter.notifyDataSetChanged();
			// With nothing checked, the finish button is hidden and the right button offers
			// select-all again. Otherwise the counter shows the number and the right button offers
			// deselect.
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
	 * Title comes from one fixed resource and is the same in every mode.
	 */
	@Override
	public String getBarTitle() {
		String title = getResources().getString(R.string.please_sel_person);
		
		return title;
	}

	/**
	 * Forward mode shows no left bar item; every other mode gets the back icon.
	 */
	@Override
	public BarItem getLeft() {
		if ("forward".equals(mode)) {
			return null;
		} else {
			BarItem left = new BarItem();
			left.drawable = R.drawable.back;
			return left;
		}
		
	}

	/**
	 * Outside forward mode, the right item toggles select-all and uses its own text as state. If
	 * it reads the select-all string, every person is checked. Otherwise checkNotCheckedPerson
	 * runs, and the label returns to select-all only when the count drops to zero.
	 */
	@Override
	public BarItem getRight() {
		if ("forward".equals(mode)) {
			return null;
		} else {
			BarItem right = new BarItem();
			right.drawable = -1;
			right.title =getResources().getString(R.string.sel_all);
			right.listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adapter == null) {
						return;
					}
					if (getResources().getString(R.string.sel_all)
							.equals(rightBtn.getText().toString())) {
						adapter.checkAllPerson();
						rightBtn.setText(getResources().getString(R.string.sel_noall));
					} else {
						adapter.checkNotCheckedPerson();
						if (adapter.getCheckNum() == 0) {
							rightBtn.setText(getResources().getString(R.string.sel_all));
						}
					}
					// The finish button and counter text follow the adapter's count after either
					// action, so they match even when deselect leaves some rows checked.
					if (adapter.getCheckNum() == 0) {
						finishButton.setVisibility(View.INVISIBLE);
					} else {
						finishButton.setVisibility(View.VISIBLE);
					}
					hasText.setText(getString(R.string.has_check_contacts,
							adapter.getCheckNum()));
				}
			};
			return right;
		}
	}

	/**
	 * Counter label above the list: check_contacts when nothing is picked, has_check_contacts with
	 * the count otherwise.
	 */
	private TextView hasText;

	/**
	 * Handles three kinds of results. 9996 replaces the member list, and 9988 passes a selection
	 * back to this screen's caller and finishes. Any other non-cancel result is treated as forward
	 * targets picked in ChoosePersonActivity, carried in "group", "pids" and "groupname".
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child leaves the current state untouched.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		
		String names = "";
		// The tids string is JSON array text. Stripping brackets and quotes turns ["12","34"] into
		// 12,34, which becomes the new ids field in the comma format the send button saves.
		if (resultCode == 9996) {//返回修改的成员
			NoticeList team = (NoticeList) data.getSerializableExtra("tid");
			if (team != null) {
				String toUser = team.getTids();
				
				toUser = toUser.replace("[", "");
				toUser = toUser.replace("]", "");
				toUser = toUser.replaceAll("\"", "");
				ids=toUser;
				
				this.names = team.getPersonNames();
				
				List<PersonPojo> personels = new ArrayList<PersonPojo>();
				// Ids with no PersonPojo row are skipped, so the list can be shorter than the id
				// string. The index letter is the first character of the full spelling,
				// upper-cased.
				String[] idArr = ids.split(",");
				for (int i = 0; i < idArr.length; i++) {
					PersonPojo person = new Select().from(PersonPojo.class)
							.where("pid=?", idArr[i]).executeSingle();
					if (person != null) {
						String allLetter = UtilsHelper.getFullSpell(person.getName());
						String firstLetter = allLetter.substring(0, 1);
						person.setFirstLatter(firstLetter.toUpperCase());
						personels.add(person);
					}
				}
				// A fresh adapter replaces the old one, so earlier check marks do not carry over.
				adapter = new MyForwardAdapter2(this, check);
				adapter.addAll(personels);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				
			}
			return;
		}else if (resultCode==9988) {
			mintent.putExtra("hasBq", true);
			mintent.putExtra("biaoqian", data.getStringExtra("biaoqian"));
			setResult(9996, mintent);
			finish();
			return;
		}
		// Generic forward-target result. The confirmation text is getMessagenotarget followed by
		// the targets: a group shows its name in 【】, one person shows the cached name, and several
		// persons show up to four names.
		final boolean isgroup = data.getBooleanExtra("group", false);
		final ArrayList<String> ids = data.getStringArrayListExtra("pids");
		final String groupname = data.getStringExtra("groupname");
		if (isgroup && groupname != null) {
			names = getMessagenotarget() + "【" + groupname + "】";
		}else {
			if (ids.size() == 1) {
				if (IMCache.getInstance().getPersonsCache().containsKey(ids.get(0))) {
					names = IMCache.getInstance().getPersonsCache()
							.get(ids.get(0)).getName();
				}
				names = getMessagenotarget() + names;
			} else if (ids.size() > 1) {
				String temp = "";
				for (int i = 0; i < ids.size(); i++) {
					if (i < 4) {
						String name = "";
						if (IMCache.getInstance().getPersonsCache()
								.containsKey(ids.get(i))) {
							name = IMCache.getInstance()
									.getPersonsCache().get(ids.get(i))
									.getName();
						}
						if (temp.length() == 0) {
							temp = name;
						} else {
							temp += "," + name;
						}
					} else {
						temp += getResources().getString(R.string.wait) + ids.size() + getResources().getString(R.string.wei) + "?";
						break;
					}
				}
				names = getMessagenotarget() + temp;
			}
		}
		
		// A shared file needs no confirmation text, since getMessagenotarget returns null for it.
		// The picked targets go straight to goToForward.
		if (!TextUtils.isEmpty(imagePath)) {
			goToForward(data.getBooleanExtra("group", false), data.getStringArrayListExtra("pids"),
					data.getStringExtra("groupname"));
		} else {
			final String failtext = names;
			new TwDialogBuilder(EditBiaoQianActivity2.this).setTitle(R.string.forward)
			.setMessage(failtext)
			.setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Batch forward sends the items one by one in id order, each becoming msgItem
					// before goToForward. One success toast follows, because toSend skips its own
					// toast in batch mode.
					if (isMultiForward) {//批量转发
						if (msgItems != null && msgItems.size() > 0) {
							SortByTime com = new SortByTime();
							Collections.sort(msgItems, com);

							for (int i = 0; i < msgItems.size(); i++) {
								msgItem = msgItems.get(i);
								goToForward(isgroup, ids, groupname);
							}
							if (isMultiForward) {
								Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT).show();
							} 
						} 
					}else if (mergeForward) {//合并转发和多条转发
						if (msgItems != null && msgItems.size() > 0) {
							SortByTime com = new SortByTime();
							Collections.sort(msgItems, com);

							String merge = null;
							String mergecontent = null;
							// Type 0 names the speaker and the recipient of the earliest message
							// from the person cache. A missing cache entry leaves that name empty.
							if (mergedtype == 0) {
								if (msgItems != null && msgItems.size() > 0) {
									String name1 = "";
									String name2 = "";
									
									if (IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSpeckId())) {
										name1 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSpeckId()).getName();
									} 
									if (IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSendTo())) {
										name2 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSendTo()).getName();
									} 
									merge = name1 +getResources().getString(R.string.and)+ name2 +getResources().getString(R.string.ltjl) + "||" + mergedtype + "||";
								}
							} else {
								if (mergedtitle != null) {
									merge = "[" + mergedtitle + "]" + getResources().getString(R.string.ltjl) + "||" + mergedtype + "||";
								} else {
									merge = "[" + getResources().getString(R.string.uknown) + "]"+getResources().getString(R.string.ltjl) + "||" + mergedtype + "||";
								}
							}

							if (mergeMsgIds != null && mergeMsgIds.size() > 0) {
								for (int i = 0; i < mergeMsgIds.size(); i++) {
									if (i == 0) {
										mergecontent = mergeMsgIds.get(0).toString();
									} else {
										mergecontent += ";"	+ mergeMsgIds.get(i).toString();
									}
								}
							}
							mergecontent = merge + mergecontent;
							
							// Type 11 is the value goToForward and toForward recognise as a merged
							// message.
							MergeMsgItem item = new MergeMsgItem();
							item.setType(11);
							item.setMsg(mergecontent);
							msgItem = item;
							goToForward(isgroup, ids, groupname);
							if (isMultiForward) {
								Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT).show();
							} 
						} 
					}else {//单条的转发
						goToForward(isgroup, ids, groupname);
					}
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).create().show();
		}
	}

	/**
	 * 按时间排序
	 */
	class SortByTime implements Comparator {
		/**
		 * Orders messages by id read as a long, smallest first. Batch and merged forwards send in
		 * this order.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			ItemRow s1 = (SimpleMsgItem) o1;
			ItemRow s2 = (SimpleMsgItem) o2;
			return Long.valueOf(s1.getId()).compareTo(Long.valueOf(s2.getId()));
		}
	}

	/**
	 * 获取发送的消息内容
	 */
	private String getMessageContent(PersonPojo person) {
		// Builds the forward confirmation text for one tapped target. It returns null when a
		// shared file is pending, since that path uses showSendFileDialog instead. A target whose
		// pid is the current user is shown with the mycomputer label.
		String selectperson = "";
		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}
		if (isMultiForward) {//批量转发
			if (msgItems != null && msgItems.size() > 0) {
				if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					selectperson = String.format(getResources().getString(R.string.sfzf)+"【%d】"+getResources().getString(R.string.txxg)+" %s?", msgItems.size(), getResources().getString(R.string.mycomputer));
				} else {
					selectperson = String.format(getResources().getString(R.string.sfzf)+"【%d】"+getResources().getString(R.string.txxg)+ " %s?", msgItems.size(), person.getName());
				}
			} 
		}else if (mergeForward) {//合并转发和多条转发
			if (msgItems != null && msgItems.size() > 0) {
				if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					selectperson = String.format(getResources().getString(R.string.txxg)+"【"+getResources().getString(R.string.hbxx)+"】"+getResources().getString(R.string.to)+"%s?", getResources().getString(R.string.mycomputer));
				} else {
					selectperson = String.format(getResources().getString(R.string.txxg)+"【"+getResources().getString(R.string.hbxx)+"】"+getResources().getString(R.string.to)+"%s?", person.getName());
				}
			} 
		}else {//单条的转发
			String shareMsg = "";
			// The single-forward summary depends on type. Types 0 and 8 show the text, 2 the audio
			// label, and 3 and 9 the file name, where the item must be a FileMsgItem. Type 4 shows
			// the location label, 5 the video label, and anything else the image label.
			if (msgItem.getType() == 0 || msgItem.getType() == 8) {
				shareMsg = msgItem.getMsg();
			} else if (msgItem.getType() == 2) {
				shareMsg = getResources().getString(R.string.audio);
			} else if ( msgItem.getType() == 3
					||msgItem.getType() == 9) {
				FileMsgItem file = (FileMsgItem) msgItem;
				shareMsg = file.getFileName();
			} else if (msgItem.getType() == 4) {
				shareMsg = getResources().getString(R.string.mlocationinfo);
			} else if (msgItem.getType() == 5) {
				shareMsg = getResources().getString(R.string.mvideo);
			} else {
				shareMsg = getResources().getString(R.string.mimage);
			}
			if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
				selectperson = String.format(getResources().getString(R.string.sfzfxx)+"：【%s】"+getResources().getString(R.string.to)+"%s?", shareMsg, getResources().getString(R.string.mycomputer));
			} else {
				selectperson = String.format(getResources().getString(R.string.sfzfxx)+"：【%s】"+getResources().getString(R.string.to)+"%s?", shareMsg, person.getName());
			}
		}
		return selectperson;
	}
	
	/**
	 * 获取发送的消息内容
	 */
	private String getMessagenotarget() {
		// Same summary as getMessageContent but without a target, ending where onActivityResult
		// appends the picked names. It returns null when a shared file is pending.
		String selectperson = "";
		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}
		if (isMultiForward) {//批量转发
			if (msgItems != null && msgItems.size() > 0) {
				// The batch text carries the message count: 3 items give sfzf, then 3, then txxg.
				selectperson = String.format(getResources().getString(R.string.sfzf)+"%d"+getResources().getString(R.string.txxg), msgItems.size());
			} 
		}else if (mergeForward) {//合并转发和多条转发
			if (msgItems != null && msgItems.size() > 0) {
				selectperson = getResources().getString(R.string.sfzf)+"【"+getResources().getString(R.string.hbxx)+"】"+getResources().getString(R.string.to);
			} 
		}else {//单条的转发
			String shareMsg = "";
			if (msgItem.getType() == 0
					|| msgItem.getType() == 8) {
				shareMsg = msgItem.getMsg();
			} else if (msgItem.getType() == 2) {
				shareMsg = getResources().getString(R.string.audio);
			}  else if ( msgItem.getType() == 3
					|| msgItem.getType() == 9) {
				FileMsgItem file = (FileMsgItem) msgItem;
				shareMsg = file.getFileName();
			} else if (msgItem.getType() == 4) {
				shareMsg = getResources().getString(R.string.mlocationinfo);
			} else if (msgItem.getType() == 5) {
				shareMsg = getResources().getString(R.string.mvideo);
			} else {
				shareMsg = getResources().getString(R.string.mimage);
			}
			selectperson = String.format(getResources().getString(R.string.sfzfxx)+"：【%s】"+getResources().getString(R.string.to), shareMsg);
		}
		return selectperson;
	}

	/**
	 * 获取选择联系人的名字
	 */
	private String getPersonName() {
		// Names of the checked persons for the group tip messages. The first four come from
		// nameMaps joined with commas, and "..." follows when more than four are checked, so 6
		// checked give A,B,C,D... .
		Vector<String> personsList = getIdList();
		String names = "";
		for (int i = 0; i < personsList.size(); i++) {
			if (i < 4) {
				String name = nameMaps.get(personsList.get(i));
				if (names.length() == 0) {
					names = name;
				} else {
					names += "," + name;
				}
			} else {
				break;
			}
		}
		if (personsList.size() > 4) {
			names += "...";
		}
		return names;
	}

	/**
	 * Collects the pids of checked persons in sourcePojo order, so sourcePojo must already be
	 * loaded. Callers also treat the returned Method.StrList as a Vector<String>.
	 */
	private Method.StrList getIdList() {
		Method.StrList tempList = new Method.StrList();
		for (PersonPojo person : sourcePojo) {
			if (person.isChecked()) {
				tempList.add(person.getPid());
			}
		}
		return tempList;
	}
	
	

	/** 人员列表 */
	private List<PersonPojo> sourcePojo;

	/** 最近会话列表 */
	private List<PersonPojo> recentPojo;

	/**
	 * Given a 30-second timeout in onCreate; used to post group-file registrations to the
	 * uploadGroup endpoint.
	 */
	private AsyncHttpClient httpClient;
	
	
	/**
	 * 以拼音加载人员列表
	 */
	private void loadPerson() {
		// Loads and indexes persons on a background task, then shows them on the UI thread. In
		// check mode it queries everyone in the account's cid and vid except the user, filters by
		// idsMap and sets sourcePojo for search and selection. Otherwise it only sets index
		// letters and, in forward mode, prepends the user's channels.
		new ExpandAsyncTask<Object, Void, List<PersonPojo>>() {
			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> personels;
				if (check) {
					personels = new Select()
							.from(PersonPojo.class)
							.where("pid!=? and cid=? and vid=?",
									MyApp.getInstance().getAccount().getUserid(),
									MyApp.getInstance().getAccount().getCid(),
									MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();
					// Delete and atperson keep only current members, and the other check modes
					// keep only non-members. Iterating from the end lets remove(i) run without
					// skipping the next element.
					if ("delete".equals(mode) || "atperson".equals(mode)) {
						for (int i = personels.size() - 1; i >= 0; i--) {
							PersonPojo pe = personels.get(i);
							if (idsMap.containsKey(pe.getPid())) {
								pe.setAllLatter(UtilsHelper.getFullSpell(pe.getName()));
								// Math.min keeps substring in range when the full spelling is
								// empty, so the letter becomes an empty string instead of
								// throwing.
								String tempStr = pe.getAllLatter().substring(0, Math.min(1, pe.getAllLatter().length()));
								pe.setFirstLatter(tempStr.toUpperCase());
								nameMaps.put(pe.getPid(), pe.getName());
							} else {
								personels.remove(i);
							}
						}
					} else {
						for (int i = personels.size() - 1; i >= 0; i--) {
							PersonPojo pe = personels.get(i);
							if (idsMap.containsKey(pe.getPid())) {
								personels.remove(i);
							} else {
								pe.setAllLatter(UtilsHelper.getFullSpell(pe.getName()));
								String tempStr = pe.getAllLatter().substring(0, Math.min(1, pe.getAllLatter().length()));
								pe.setFirstLatter(tempStr.toUpperCase());
							}
							nameMaps.put(pe.getPid(), pe.getName());
						}
					}
					sort(personels);
					sourcePojo = personels;
				} else {
					// 移除自己
					personels = new Select()
							.from(PersonPojo.class)
							.where("(pid!=?) and cid=? and vid=?",
									MyApp.getInstance().getAccount().getUserid(),
									MyApp.getInstance().getAccount().getCid(),
									MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();
					for (PersonPojo pe : personels) {
						String allLetter = UtilsHelper.getFullSpell(pe.getName());
						pe.setFirstLatter(allLetter.substring(0, 1).toUpperCase());
					}
					sort(personels);
					// Channels become PersonPojo rows flagged as channels, with the group label as
					// their index letter. Inserting each at index 0 puts them ahead of the
					// persons, in reverse cname order.
					if ("forward".equals(mode)) {
						List<ChannelPojo> allChannels = new Select()
								.from(ChannelPojo.class)
								.where("mid=?", MyApp.getInstance().getAccount().getUserid())
								.orderBy("cname").execute();

						for (ChannelPojo channel : allChannels) {
							PersonPojo cpojo = new PersonPojo();
							cpojo.setFirstLatter(getResources().getString(R.string.group_single));
							cpojo.setAllLatter(UtilsHelper.getFullSpell(channel.getChannelName()));
							cpojo.setName(channel.getChannelName());
							cpojo.setPid(channel.getChannelId());
							cpojo.setChannel(true);
							cpojo.setIcon(channel.getIcon());
							personels.add(0, cpojo);
						}
					}

				}
				return personels;
			}

			@Override
			protected void onPostExecute(List<PersonPojo> result) {
				// The list on screen is rebuilt from the comma-separated ids field, one lookup per
				// id, not from the task's result. Every entry is marked as a person, and the
				// search bar is hidden.
				findViewById(R.id.rela_search).setVisibility(View.GONE);
				List<PersonPojo> personels = new ArrayList<PersonPojo>();
				String[] idArr = ids.split(",");
				for (int i = 0; i < idArr.length; i++) {
					PersonPojo person = new Select().from(PersonPojo.class)
							.where("pid=?", idArr[i]).executeSingle();
					if (person != null) {
						person.setChannel(false);
						personels.add(person);
					}
				}
				// Names containing the 管理员 literal keep the letters they already had. Every other
				// name gets a full spelling and an index letter, with a leading digit grouped
				// under #.
				for (PersonPojo temp : personels) {
					if(temp.getName().contains("管理员")){
						
					}else{
						String allLetter = UtilsHelper.getFullSpell(temp.getName());
						String firstLetter = allLetter.substring(0, 1);
						if(Character.isDigit(firstLetter.charAt(0))){
							firstLetter = "#";
						} else {
							firstLetter = firstLetter.toUpperCase();
						}
						temp.setFirstLatter(firstLetter);
						temp.setAllLatter(allLetter); 
					}
					
				}
				// Sorted by letter, then by name, before a new adapter replaces the old one.
				sort(personels);
				adapter = new MyForwardAdapter2(EditBiaoQianActivity2.this, check);
				adapter.addAll(personels);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}.executeExpand();
	}

	/**
	 * 索引排序
	 */
	public void sort(List<PersonPojo> personels) {
		// Sorts in place by index letter, falling back to the Chinese collator on the name when
		// letters tie. Both getters must return non-null values.
		Collections.sort(personels, new Comparator<PersonPojo>() {
			@Override
			public int compare(PersonPojo o1, PersonPojo o2) {
				int result = o1.getFirstLatter().compareTo(o2.getFirstLatter());
				if (result == 0) {
					return cmp.compare(o1.getName(), o2.getName());
				} else {
					return result;
				}
			}
		});
	}

	/**
	 * Loads every person in the account's cid and vid except the user, with full spellings, as the
	 * search source for forward mode. No idsMap filtering is applied here.
	 */
	private void initPerson() {
		sourcePojo = new Select()
				.from(PersonPojo.class)
				.where("(pid!=?) and cid=? and vid=?",
						MyApp.getInstance().getAccount().getUserid(),
						MyApp.getInstance().getAccount().getCid(),
						MyApp.getInstance().getAccount().getVid())
				.orderBy("nick_name").execute();
		for (PersonPojo pe : sourcePojo) {
			pe.setAllLatter(UtilsHelper.getFullSpell(pe.getName()));
		}
	}

	/**
	 * Sets up the record editor first, then decides the mode from any shared file and the extras.
	 * It then sets up the per-mode views and the finish button, and finally loads either the
	 * person list or the recent list. Each early return calls finish() before later fields are
	 * set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before any request is sent, so group and create replies reach this screen;
		// unregistered in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_editbiaoqian_list);
		sendBtn =  (TextView) findViewById(R.id.sendBtn);
		nameText =  (EditText) findViewById(R.id.nameText);
		bjcyText =  (EditText) findViewById(R.id.bjcyText);
		linearContent =  (LinearLayout) findViewById(R.id.linearContent);
		id = getIntent().getStringExtra("id");
		
		// Looks the record up by cid. When no row matches, ids and names stay null and the name
		// field stays empty.
		model = new Select().from(WorkGroupBiaoQianPojo.class)
				.where("cid = ?", id).executeSingle();
		if (model != null) {
			ids = model.getPids();
			names = model.getPnames();
			nameText.setText(model.getName());
		}
		
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Send rejects an empty name. A record with the same name for the current user
				// counts as a clash, unless its name equals the "modelname" extra, which means the
				// record kept its own name.
				String name = nameText.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showMessage(EditBiaoQianActivity2.this, "请输入标签名称");
				}else {
					WorkGroupBiaoQianPojo biaoqian = new Select()
					.from(WorkGroupBiaoQianPojo.class).where("name = ? and pid = ?", name,MyApp.getInstance().getAccount().getUserid())
					.executeSingle();
					if (biaoqian != null && !biaoqian.getName().equals(getIntent().getStringExtra("modelname"))) {
						ToastUtil.showMessage(EditBiaoQianActivity2.this, "标签名称已存在");
					}else {
						// An empty member string deletes the record; otherwise pids, names and
						// name are written back and saved. Both paths set result 9988 with an
						// empty Intent.
						if (ids.length() < 1) {
							model.delete();
						} else {
							model.setPids(ids);
							model.setPnames(names);
							model.setName(name);
							model.save();
						}
						Intent data = new Intent();
						setResult(9988, data);
						finish();
					}
					
					
				}
			}
		});
		bjcyText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens member selection with the current comma-separated ids as "mmids" and the
				// model "notice". Its 9996 result is handled in onActivityResult.
				Intent intent = new Intent(EditBiaoQianActivity2.this, EditBqSelPeopleActivity.class);
				intent.putExtra("mmids", ids);
				intent.putExtra("model", "notice");
				startActivityForResult(intent, 9998);
			}
		});
		linearImg =  (LinearLayout) findViewById(R.id.linearImg);
		
		Intent intent = getIntent();
		mHandler = new Handler();
		// Conversation the screen was opened from; request() uses its pid as the group id.
		target = (TalkerRow) getIntent().getSerializableExtra("user");
		if (intent != null && null != intent.getAction()
				&& (intent.getAction().equals(Intent.ACTION_SEND) || intent.getAction().equals(Intent.ACTION_VIEW)) ) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				Object obj = bundle.getParcelable(Intent.EXTRA_STREAM);
				if (null != obj) {
					Uri uri = (Uri) obj;

					String filePath = "";
					if (uri.toString().startsWith("content://")) {
						filePath = DateUtil.getPath(this, uri);
					} else {
						filePath = uri.toString()
								.replaceFirst("file:///", "");
					}
					imagePath = filePath;
				}
			}
			// Some file managers pass the file as the intent data instead of EXTRA_STREAM.
			if (TextUtils.isEmpty(imagePath)) {// android系统中文件管理器选择跳转
				if (null != intent.getData()) {
					imagePath = intent.getData().toString()
							.replaceFirst("file:///", "");
				}
			}
			// A path that resolves inside the app's own data directory is cleared. The screen then
			// closes with the wzdgzywj toast, the same as any share without a usable file.
			if (!TextUtils.isEmpty(imagePath) && isInsideAppDataDir(imagePath)) {
				imagePath = "";
			}

			if (TextUtils.isEmpty(imagePath)) {
				Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.wzdgzywj), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}

		// An imgPath extra overrides the shared path. goToLogin and the login redirect below put
		// the pending path under this same key.
		if (!TextUtils.isEmpty(intent.getStringExtra("imgPath"))) {
			imagePath = intent.getStringExtra("imgPath");
		}

		// A pending file needs a logged-in session. If logged out with isKick set, the stored
		// login keys are removed, the flag is reset and a non-cancelable dialog leads to
		// goToLogin. Otherwise the login screen opens directly with the path and this screen
		// closes.
		if (!TextUtils.isEmpty(imagePath)) {
			SharedPreferences preferences = getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE );	
			if(MyApp.getInstance().isLoginOut()){
				boolean isKick = preferences.getBoolean("isKick", false);
				if (isKick) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("uid");
					editor.remove("urealname");
					editor.remove("csid");
					editor.remove("version_id");
					editor.putBoolean("isKick", false);
					editor.commit();
					MyApp.getInstance().setLoginOut(true);
					
					new TwDialogBuilder(EditBiaoQianActivity2.this)
					.setTitle(R.string.attention)
					.setMessage(R.string.kicked)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							goToLogin();
						}
					})
					.setCancelable(false)
					.create().show();
					return;
				} else {
					Intent it;
					// LoginVPN set to 1 picks the login activity by class name instead of
					// LoginActivity.
					if (Constant.getValue("LoginVPN", 0) == 1) {
						it = new Intent();
						it.setClassName(
								getApplicationContext().getPackageName(),
								"cn.com.quarelor.activity.LoginActivity");
					} else {
						it = new Intent(getApplicationContext(),
								LoginActivity.class);
					}
					it.putExtra("imgPath", imagePath);
					startActivity(it);
					finish();
					overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
					return;
				}
			
			} else {
				if (TextUtils.isEmpty(getIntent().getStringExtra("imgPath"))) {
					Log.e("ShareDebug", "1111");
				}

			}
		}
		// Forward mode is forced whenever a file is pending; otherwise the caller's "model" extra
		// decides.
		if (!TextUtils.isEmpty(imagePath)) {
			mode = "forward";
		} else {
			mode = getIntent().getStringExtra("model");
		}
		// Every mode needs the network, so without it the screen closes at once.
		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			finish();
			return;
		}
		// An "ids" array lists the group's current members. A non-empty "pid" also makes the
		// finish button add members instead of returning a result.
		final String[] idss = getIntent().getStringArrayExtra("ids");
		if (idss != null) {
			groupId = getIntent().getStringExtra("pid");
			if (!TextUtils.isEmpty(groupId)) {
				isAddModel = true;
			}
			for (int i = 0; i < idss.length; i++) {
				idsMap.put(idss[i], true);
			}
		} else {
			// An @ picker opened without member ids asks the server first.
			// GetGroupInfoSuccessEvent then fills idsMap and reloads the list.
			if ("atperson".equals(mode) && idss == null) {// 从聊天@进来的
				// 先加载群成员
				request();
			}
		}
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30000);
		listSideBar = (ListSideBar) this.findViewById(R.id.fast_scroller);
		listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
		fastPosition = (TextView) findViewById(R.id.fast_position);
		listView = (ListView) this.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		// Multi-select is the default when "checked" is absent.
		check = getIntent().getBooleanExtra("checked", true);
		
		// Batch and merged forward flags plus the merged header fields. A mergedtype of 0 makes
		// the header name the two parties of the first message.
		isMultiForward = getIntent().getBooleanExtra("multiforward", false);
		mergeForward = getIntent().getBooleanExtra("mergeforward", false);

		mergedsender = getIntent().getStringExtra("messagessender");

		mergedtalker = getIntent().getStringExtra("messagestalker");

		mergedtype = getIntent().getIntExtra("messagechattype", 0);

		mergedtitle = getIntent().getStringExtra("messagetitle");

		hasText = (TextView) findViewById(R.id.text_info);
		rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setVisibility(View.GONE);
		
		// Forward mode reads the messages to send from the extras and hides the frame; the finish
		// button stays hidden here.
		if ("forward".equals(mode)) {
			if (isMultiForward) {
				//批量转发
				msgItems = (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			} else if (mergeForward) {
				//合并转发 和多条转发
				mergeMsgIds = (ArrayList<String>) getIntent().getSerializableExtra("messagesid");
				msgItems = (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			} else {
				// A single forward accepts either a SimpleMsgItem or a NoticeMsg, which
				// notice2Simple converts by type.
				Serializable content = getIntent().getSerializableExtra("msg");
				if(content!=null){
					if (content instanceof SimpleMsgItem) {
						msgItem = (SimpleMsgItem) content;
					} else {
						msgItem = notice2Simple((NoticeMsg) content);
					}
				}
			}
			findViewById(R.id.frame).setVisibility(View.GONE);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
		} else if ("notice".equals(mode)) {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			msgItem = (SimpleMsgItem) getIntent().getSerializableExtra("msg");
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			finishButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Vector<String> personsList =getIdList();
					
					NoticeList team = new NoticeList();
					mintent = new Intent();
					
					JSONArray jsonArray = new JSONArray();
					
					String temp = "";
					try {
						for (int i = 0; i < personsList.size(); i++) {
							jsonArray.put(i, personsList.get(i));
							if (i < 4) {
								if (temp.length() == 0) {
									temp = nameMaps.get(personsList.get(i));
								} else {
									temp += "," + nameMaps.get(personsList.get(i));
								}
							} 
						}
						if (personsList.size() > 4) {
							temp += "...";
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
					}
					
					
					team.setTids(jsonArray.toString());
					team.setPid(MyApp.getInstance().getAccount().getUserid());
					team.setPersonNames(temp);
					
					mintent.putExtra("tid", team);
					mintent.putExtra("hasBq", false);
					setResult(9996, mintent);
					finish();
				}
			});
		} else {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			// Placeholder until modifyNameDialog swaps in the dialog's own EditText.
			inputView = new EditText(this);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			
			finishButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The finish action depends on the mode. Delete asks before deleteMumbers,
					// pick returns numeric ids, and atperson returns ids and names. An add-member
					// screen calls addMembers, createGroup asks for a name, and anything else
					// returns the checked ids as strings; every returning branch uses result code
					// 1.
					if ("delete".equals(mode)) {
						new TwDialogBuilder(EditBiaoQianActivity2.this)
								.setTitle(R.string.attention)
								.setMessage(
										getResources().getString(R.string.delete_confirm))
								.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok,

								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										deleteMumbers();
									}
								}).create().show();
					} else if ("pick".equals(mode)) {
						// Integer ids need every checked pid to be numeric, since Integer.parseInt
						// throws otherwise.
						ArrayList<Integer> persons = findCheckedPersons();
						Intent intent = new Intent();
						intent.putIntegerArrayListExtra("ids", persons);
						setResult(1, intent);
						finish();
					} else if ("atperson".equals(mode)) {
						ArrayList<String> persons = getPersonsList();
						ArrayList<String> names = findCheckPersonsName();
						Intent intent = new Intent();
						intent.putStringArrayListExtra("personids", persons);
						intent.putStringArrayListExtra("names", names);
						setResult(1, intent);
						finish();
					} else {
						if (isAddModel) {
							addMembers();
						} else {
							if ("createGroup".equals(mode)) {
								modifyNameDialog(
										EditBiaoQianActivity2.this,
										getResources().getString(
												R.string.enter_group_name),
										"",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

												if (TextUtils.isEmpty(inputView
														.getText().toString()
														.trim())) {
													Toast.makeText(
															EditBiaoQianActivity2.this,
															getResources().getString(
																	R.string.enter_group_single_name),
															Toast.LENGTH_SHORT)
															.show();

												} else {
													// Group names may be up to 20 characters when the
													// customized id is "tongztx", and up to 10
													// otherwise. A longer name gets a toast and stops
													// the action.
													if ("tongztx"
															.equals(MyApp
																	.getInstance()
																	.getCustomizedID())) {
														if (inputView
																.getText()
																.toString()
																.length() > 20) {
															Toast.makeText(
																	EditBiaoQianActivity2.this,
																	getResources().getString(
																			R.string.groupname_maxlen_20),
																	Toast.LENGTH_SHORT)
																	.show();
															return;
														}
													} else {
														if (inputView
																.getText()
																.toString()
																.length() > 10) {
															Toast.makeText(
																	EditBiaoQianActivity2.this,
																	getResources().getString(
																			R.string.groupname_maxlen),
																	Toast.LENGTH_SHORT)
																	.show();
															return;
														}
													}
													if (!UtilsHelper
															.haveInternet()) {
														ToastUtil
																.showMessage(
																		EditBiaoQianActivity2.this,
																		R.string.network_not_available);
														return;
													}
													waitCreateDialog = new TwDialogBuilder(
															EditBiaoQianActivity2.this)
															.setTitle(
																	R.string.attention)
															.setMessage(
																	getResources().getString(
																			R.string.uploading))
															.setRotate()
															.create();
													waitCreateDialog.show();
													// The creator is appended to the checked members
													// before the request is built.
													Method.StrList list = getIdList();
													list.add(MyApp.getInstance()
															.getAccount()
															.getUserid());
													// The timeout is posted before the request is sent,
													// so a quick reply handled by an event subscriber
													// can still remove it.
													mHandler.postDelayed(
															timeOut, 15000);
													byte[] request = SendRequest
															.CreateGroup(
																	MyApp.getInstance()
																			.getAccount()
																			.getUserid(),
																	inputView
																			.getText()
																			.toString(),
																	list,
																	Integer.parseInt(MyApp
																			.getInstance()
																			.getAccount()
																			.getCid()));
													PushSDK.getInstance()
															.sendData(
																	getApplication(),
																	request);
												}
											}
										}).show();
							} else {
								Intent intent = new Intent();
								intent.putStringArrayListExtra("ids",
										getPersonsList());
								setResult(1, intent);
								finish();
							}
						}
					}
				}
			});
		}
		// Non-forward modes show the search bar only for multi-select and then load the person
		// list.
		if (!"forward".equals(mode)) {
			if (check) {
				findViewById(R.id.rela_search).setVisibility(View.VISIBLE);
			}
			loadPerson();
		} else {
			// Forward mode hides the pinyin list and shows the recent-conversation pager. button3
			// opens ChoosePersonActivity for a multi-select whose result returns through
			// onActivityResult.
			findViewById(R.id.main).setVisibility(View.GONE);
			ListView listpageview = (ListView) findViewById(R.id.listview);
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			findViewById(R.id.button3).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EditBiaoQianActivity2.this, ChoosePersonActivity.class);
					intent.putExtra("checked", true);
					startActivityForResult(intent, 3039);
				}
			});
			// sourcePojo is loaded here so searchPerson has every person to filter.
			initPerson();
			List<PersonPojo> result = ConversationPojo.queryLastChatMsg(String.valueOf(MyApp.getInstance().getAccount().getUserid()));
			// A backwards loop removes the user's own row from the recent list without skipping
			// entries.
			for (int i = result.size() - 1; i >= 0; i--) {// 移除自己
				PersonPojo person = result.get(i);
				if (person.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					result.remove(i);
				}
			}
			// A pseudo-entry with the user's own pid heads the list. Forwarding to it goes through
			// UserDeviceMessage in toForward.
			PersonPojo person = new PersonPojo();
			person.setFirstLatter(getResources().getString(R.string.mydevice));
			person.setAllLatter(UtilsHelper.getFullSpell(getResources().getString(R.string.mycomputer)));
			person.setName(getResources().getString(R.string.mycomputer));
			person.setChannel(false);
			person.setOnlineFlag(true);
			person.setPid(MyApp.getInstance().getAccount().getUserid());
			result.add(0, person);
			recentPojo = result;
			recentAdapter = new RecentAdapter(this);
			recentAdapter.addAll(result);
			listpageview.setAdapter(recentAdapter);
			listpageview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final PersonPojo pojo = (PersonPojo) parent.getItemAtPosition(position);
					// With a pending file the tap goes straight to toForward, which opens
					// showSendFileDialog. Otherwise a confirmation built by getMessageContent
					// comes first.
					if (!TextUtils.isEmpty(imagePath)) {
						toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
					} else {
						new TwDialogBuilder(EditBiaoQianActivity2.this)
								.setTitle(
										getResources().getString(R.string.forward))
								.setMessage(getMessageContent(pojo))
								.setPositiveButton(R.string.forward,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												
												// Same batch and merged branches as
												// onActivityResult, but with the chat_history and
												// unknown strings in the header and toForward called
												// directly for the tapped row.
												if (isMultiForward) {//批量转发
													if (msgItems != null && msgItems.size() > 0) {
														SortByTime com = new SortByTime();
														Collections.sort(msgItems, com);
														for (int i = 0; i < msgItems.size(); i++) {
															msgItem = msgItems.get(i);
															toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
														}
														if (isMultiForward) {
															Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT).show();
														} 
													} 
												}else if (mergeForward) {//合并转发和多条转发
													if (msgItems != null && msgItems.size() > 0) {
														SortByTime com = new SortByTime();
														Collections.sort(msgItems, com);

														String merge = null;
														String mergecontent = null;
														if (mergedtype == 0) {
															if (msgItems != null && msgItems.size() > 0) {
																String name1 = "";
																String name2 = "";
																
																if (IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSpeckId())) {
																	name1 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSpeckId()).getName();
																} 
																if (IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSendTo())) {
																	name2 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSendTo()).getName();
																} 
																merge = name1 + getResources().getString(R.string.and) + name2 + getResources().getString(R.string.chat_history) + "||" + mergedtype + "||";
															}
														} else {
															if (mergedtitle != null) {
																merge = "[" + mergedtitle + "]" + getResources().getString(R.string.chat_history) + "||" + mergedtype + "||";
															} else {
																merge = "[" + getResources().getString(R.string.unknown) + "]" + getResources().getString(R.string.chat_history) + "||" + mergedtype + "||";
															}
														}
														if (mergeMsgIds != null && mergeMsgIds.size() > 0) {
															for (int i = 0; i < mergeMsgIds.size(); i++) {
																if (i == 0) {
																	mergecontent = mergeMsgIds.get(0).toString();
																} else {
																	mergecontent += ";"	+ mergeMsgIds.get(i).toString();
																}
															}
														}
														mergecontent = merge + mergecontent;
														MergeMsgItem item = new MergeMsgItem();
														item.setType(11);
														item.setMsg(mergecontent);
														msgItem = item;
														toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
														if (isMultiForward) {
															Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT).show();
														} 
													} 
												} else {//单条的转发
													toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
												}
											}
										})
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).create().show();
					}
				}
			});
		}

		searchText = (EditText) findViewById(R.id.cit_search);
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// In forward mode, typing filters sourcePojo into the recent adapter and clearing
				// restores recentPojo. In check mode, typing filters the person adapter and
				// clearing restores sourcePojo.
				if ("forward".equals(mode)) {
					if (!TextUtils.isEmpty(searchText.getText())) {
						searchPerson(searchText.getText().toString());
						iv_clear.setVisibility(View.VISIBLE);
					} else {
						iv_clear.setVisibility(View.GONE);
						recentAdapter.addAll(recentPojo);
						recentAdapter.notifyDataSetChanged();
					}
				} else {
					if (check) {//过滤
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
		iv_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText("");
				// Hiding the keyboard needs a focused view; when there is none, the exception is
				// ignored.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
				} catch (Exception e) {
					
				}
			}
		});
		iv_clear.setVisibility(View.GONE);
	}

	/**
	 * Unregisters from EventBus and drops any pending timeout, so no retry dialog fires after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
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
	 * While the side bar is touched, it shows the letter over the list and scrolls to the first
	 * row the adapter reports for it. A negative position means no such row and leaves the list
	 * where it is; releasing hides the overlay.
	 */
	public class OnTouchingLetterChangedListenerImpl 
			implements ListSideBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			if (adapter == null)
				return;

			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);

			int position = adapter.scrollToString(s);
			if (position >= 0) {
				listView.setSelectionFromTop(position, 0);//选择listview选中指定的行
			}
		}

		@Override
		public void onTouchOver() {
			fastPosition.setText("");
			fastPosition.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only label mode reacts. A row whose EmpRow type is 0 opens ContactDetailActivity with a
	 * ContactModel copied field by field from the EmpRow.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getItemAtPosition(position) instanceof PersonPojo) {
			PersonPojo Row = (PersonPojo) parent.getItemAtPosition(position);
			if(mode.equals("label")){
				EmpRow ekr = DepartPojo.EmployeeDeatil(Row.getPid());
				if (ekr != null && ekr.getType() == 0) {
					ContactModel model = new ContactModel(ekr);
					model.setPname(ekr.getName());
					model.setPpost(ekr.getSubtitle());
					model.setEmployeehomephone(ekr.getHomephone());
					model.setUname(ekr.getUname());
					model.setPofficenumber(ekr.getOfficephone());
					model.setPphonenumber_1(ekr.getMobile1());
					model.setPphonenumber_2(ekr.getMobileshort1());
					model.setLiantong(ekr.getMobile2());
					model.setLiantongshort(ekr.getMobileshort2());
					model.setEmployeetelecomphone(ekr.getMobile3());
					model.setEmployeetelecomphoneshort(ekr.getMobileshort3());
					model.setPsecgroupname(ekr.getDepartId());
					model.setEmail(ekr.getMail());
					model.setLevel(ekr.getLevel());
					model.setRid(ekr.getRid());
					model.setR(ekr.getR());
					Intent intent = new Intent(this, ContactDetailActivity.class);
					intent.putExtra("obj", model);
					intent.putExtra("pid", Row.getPid());
					intent.putExtra("showChatBotton", true);
					startActivity(intent);
				}
			}
			
			
		}
	}

	

	/**
	 * Back clears the timeouts and finishes through backClick; the super call still runs
	 * afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 后退按钮
	 */
	private void backClick() {
		// Removes the four timeout runnables before finishing, so no retry dialog appears after
		// leaving.
		if (timeOut != null || addtimeOut != null || deletetimeOut != null
				|| requestmembertimeOut != null) {
			mHandler.removeCallbacks(timeOut);
			mHandler.removeCallbacks(addtimeOut);
			mHandler.removeCallbacks(deletetimeOut);
			mHandler.removeCallbacks(requestmembertimeOut);
		}
		finish();
	}

	/**
	 * In forward mode the cancel button is wired again on every resume and simply closes the
	 * picker.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if ("forward".equals(mode)) {
			TextView but_cancel = (TextView) findViewById(R.id.but_cancel);
			but_cancel.setVisibility(View.VISIBLE);
			but_cancel.setText(R.string.cancel);
			but_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 模糊搜索
	 */
	private void searchPerson(final String Name) {
		// Filters sourcePojo off the UI thread. A row matches when its name contains the text or
		// its full spelling starts with it, ignoring case; with spelling zhangsan, typing Zha
		// matches. Results replace the recent adapter's rows.
		new ExpandAsyncTask<Object, Void, List>() {

			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> recent = new ArrayList<PersonPojo>();
				for (PersonPojo item : sourcePojo) {
					if (item.getName().contains(Name)) {
						recent.add(item);
					} else {
						if (item.getAllLatter().toLowerCase()
								.startsWith(Name.toLowerCase())) {
							recent.add(item);
						}
					}
				}
				return recent;
			}

			@Override
			protected void onPostExecute(List result) {
				recentAdapter.addAll(result);
				recentAdapter.notifyDataSetChanged();
			}
		}.executeExpand();
	}

	/** 检索 */
	private void searchCheckPerson(final String searchStr) {
		// Same matching as searchPerson, but the results go to the person adapter used in check
		// mode.
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> recent = new ArrayList<PersonPojo>();
				for (PersonPojo item : sourcePojo) {
					if (item.getName().contains(searchStr)) {
						recent.add(item);
					} else {
						if (item.getAllLatter().toLowerCase()
								.startsWith(searchStr.toLowerCase())) {
							recent.add(item);
						}
					}
				}
				return recent;
			}

			@Override
			protected void onPostExecute(List result) {
				adapter.addAll(result);
				adapter.notifyDataSetChanged();
			}

		}.executeExpand();
	}

	/**
	 * 更名
	 */
	public Dialog modifyNameDialog(Context context, String originalName,
			String message, DialogInterface.OnClickListener listener) {

		// Builds the name-entry dialog, whose positive button runs the caller's listener. The
		// EditText from setEditView is stored in inputView, where the create handler and the retry
		// path read the typed name.
		TwDialogBuilder builder = new TwDialogBuilder(context)
				.setTitle(originalName)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										inputView.getWindowToken(), 0);

							}

						}).setPositiveButton(R.string.create, listener);
		inputView = builder.setEditView("");
		inputView.setSelection(inputView.getText().length());
		return builder.create();
	}

	/**
	 * Set in onCreate from the "user" extra.
	 */
	private TalkerRow target;
	/**
	 * Result Intent created by the notice-mode finish button and reused for the 9988 reply.
	 */
	Intent mintent;

	/**
	 * Compares both the raw and the URL-decoded path against the canonical data directory, after
	 * resolving relative paths against the root. The separator suffix stops a sibling such as
	 * dataDir plus 2 from matching. Any exception counts as inside, so an unreadable path is
	 * rejected.
	 */
	private boolean isInsideAppDataDir(String path) {
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String[] candidates = { path, URLDecoder.decode(path) };
			for (String p : candidates) {
				File f = new File(p);
				if (!f.isAbsolute()) {
					f = new File(File.separator, p);
				}
				String target = f.getCanonicalPath();
				if (target.equals(dataDir) || target.startsWith(dataDir + File.separator)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}
	

	/**
	 * Clears the cached persons and contacts and ends the task, using finishAffinity on API 16 and
	 * up and clear-task flags before that. It then opens the login screen with the pending path
	 * under imgPath.
	 */
	private void goToLogin() {
		IMCache.getInstance().clearPersons();
		IMCache.getInstance().clearContactsCache();
		IMCache.getInstance().clearAll();
		Intent it;
		if (Constant.getValue("LoginVPN", 0) == 1) {
			it = new Intent();
			it.setClassName(getApplicationContext().getPackageName(),"cn.com.quarelor.activity.LoginActivity");
		} else {
			it = new Intent(getApplicationContext(), LoginActivity.class);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			finishAffinity();
		} else {
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}
		it.putExtra("imgPath", imagePath);
		startActivity(it);
	}

	/**
	 * Maps a NoticeMsg to the item class the forward code expects. Types 1 and 99 become
	 * ImageMsgItem, 2 RecordMsgItem with the record path, 5 VideoMsgItem and 3 FileMsgItem with
	 * the file URI. Any other type becomes a text-only RecordMsgItem, and the type and creation
	 * time are copied in every case.
	 */
	private SimpleMsgItem notice2Simple(NoticeMsg msg) {
		if (msg.getMsgType() == 1
				|| msg.getMsgType() == 99) {
			ImageMsgItem item = new ImageMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(String.valueOf(msg.getCreateTime()));
			item.setType(msg.getMsgType());
			item.setBigImg(msg.getFilePath());
			return item;
		} else if (msg.getMsgType() == 2) {
			RecordMsgItem item = new RecordMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(String.valueOf(msg.getCreateTime()));
			item.setType(msg.getMsgType());
			item.setRecordFilePath(msg.getFilePath());
			return item;
		} else if (msg.getMsgType() == 5) {
			VideoMsgItem item = new VideoMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(String.valueOf(msg.getCreateTime()));
			item.setType(msg.getMsgType());
			item.setVideoUrl(msg.getFilePath());
			return item;
		}
		else if (msg.getMsgType() == 3) {
			FileMsgItem item = new FileMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(String.valueOf(msg.getCreateTime()));
			item.setType(msg.getMsgType());
			item.setFileUri(msg.getFilePath());
			return item;
		} else {
			RecordMsgItem item = new RecordMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(String.valueOf(msg.getCreateTime()));
			item.setType(msg.getMsgType());
			return item;
		}
	}

	/**
	 * 请求群成员列表
	 */
	public void request() {
		// Shows the progress dialog on the UI thread and arms the 15-second member timeout. It
		// then sends the member query for the target conversation's pid on the app executor; the
		// reply arrives as GetGroupInfoSuccessEvent.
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
				byte[] requestGetGroupInfo = SendRequest
						.UserGetGroupMemberInfo2(MyApp.getInstance()
								.getAccount().getUserid(), target.getPid());
				PushSDK.getInstance().sendData(EditBiaoQianActivity2.this,
						requestGetGroupInfo);
			}
		});
	}

	/**
	 * 切换模式(拼音、模糊查找)
	 */
	public void showByPinyin() {
		// Resets the pinyin list: the right button is visible only in check mode, all checks are
		// cleared, finish is hidden and the counter text is reset.
		if (check) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
				
		adapter.unCheckAllPerson();
		finishButton.setVisibility(View.INVISIBLE);
		hasText.setText(R.string.check_contacts);
		findViewById(R.id.main).setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on a background thread. It announces the new group with a tip message, stores the tip
	 * and a conversation row, and broadcasts im_receive_msg with the stored id. The UI part then
	 * stops the timeout and returns the ChannelPojo with result 1 on the original Intent.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(CreateGroupSuccessEvent event) {
		final ChannelPojo pojo = event.getmChannelPojo();
		FontInfo fontInfo = new FontInfo();
		fontInfo.szFontType = getResources().getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 7237230;
		String channelid = TimeBasedUUIDGenerator.generateId();
		String content = MyApp.getInstance().getAccount().getName()+ getResources().getString(R.string.yqdjjrqz);
		byte[] createChla = RequestTCPMessage.GroupMessage3(pojo.getChannelId(),pojo.getChannelName(),MyApp.getInstance().getAccount().getUserid(),
				MyApp.getInstance().getAccount().getName(),MessageType.MessageType_Tip, content, fontInfo, channelid,
				userIds);
		PushSDK.getInstance().sendData(getApplication(), createChla);

		long saveTipMessage = MessagePojo.saveTipMessage(content,pojo.getChannelId(), channelid);
		ConversationPojo.saveBatch(MyApp.getInstance().getAccount().getUserid(),pojo.getChannelId(), 0,MyApp.getInstance().getAccount().getName() + ":" + content, 1);
		Intent msgintent = new Intent("im_receive_msg");
		msgintent.putExtra("messageid", saveTipMessage);
		sendBroadcast(msgintent);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitCreateDialog != null) {
					waitCreateDialog.dismiss();
					mHandler.removeCallbacks(timeOut);
				}
				if (EditBiaoQianActivity2.this != null && inputView != null) {
					Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.cjq) + pojo.getChannelName() + getResources().getString(R.string.success),Toast.LENGTH_SHORT).show();
					Intent intent = getIntent();
					intent.putExtra("channel", pojo);
					EditBiaoQianActivity2.this.setResult(1, intent);
					finish();
				}
			}
		});
	}

	
	/**
	 * Failure arrives on the main thread, so the spinner and the timeout are cleared directly; the
	 * screen stays open.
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
	 * Only replies for this screen's group are handled. The tip text is the added names from
	 * getPersonName. If the current user created the group, its conversation preview is updated
	 * and other screens are told to refresh.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(AddGroupMumberSuccessEvent event) {
		if (event.getSzGroupID().equals(groupId)) {
			FontInfo fontInfo = new FontInfo();
			fontInfo.szFontType = getResources().getString(R.string.song_typeface);
			fontInfo.fontSize = 9;
			fontInfo.fontColor = 7237230;

			ChannelPojo pojo = new Select().from(ChannelPojo.class)
					.where("cid=?", groupId).executeSingle();

			String groupname = "";
			if (pojo != null) {
				groupname = pojo.getChannelName();
			}
			String channelid = TimeBasedUUIDGenerator.generateId();
			String content = getPersonName() + " "+getResources().getString(R.string.jrqz);
			byte[] tip = RequestTCPMessage.GroupMessage3(groupId, groupname,
					MyApp.getInstance().getAccount().getUserid(), MyApp
							.getInstance().getAccount().getName(),
					MessageType.MessageType_Tip, content, fontInfo, channelid,
					userIds);
			PushSDK.getInstance().sendData(getApplication(), tip);
			long saveTipMessage = MessagePojo.saveTipMessage(content, groupId,
					channelid);
			Intent msgintent = new Intent("im_receive_msg");
			msgintent.putExtra("messageid", saveTipMessage);
			sendBroadcast(msgintent);
			// 创建人如果有会话则更新最后一条消息
			if (pojo != null && pojo.getCreateId().equals(
					MyApp.getInstance().getAccount().getUserid())) {
				ConversationPojo model = new Select()
						.from(ConversationPojo.class)
						.where("pid = ? and tid = ? and cid = ?",
								MyApp.getInstance().getAccount().getUserid(),
								pojo.getChannelId(),
								MyApp.getInstance().getAccount().getCid())
						.executeSingle();
				if (model != null) {
					model.setLastMsg(MyApp.getInstance().getAccount().getName()
							+ ":" + content);
					model.save();
					model.update(true, model.getTid());
					sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				}
			}
			// UI work goes back to the main thread because this subscriber runs in the background.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (waitDialog != null) {
						waitDialog.dismiss();
						mHandler.removeCallbacks(addtimeOut);
					}
					if (EditBiaoQianActivity2.this != null) {
						Toast.makeText(EditBiaoQianActivity2.this,
								getResources().getString(R.string.tjqcycg), Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			});
		}
	}

	/**
	 * Member-list reply: the timeout is cleared, idsMap is rebuilt from the returned user ids, and
	 * loadPerson runs again so membership filtering uses the fresh set.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetGroupInfoSuccessEvent event) {
		Method.GroupInfo2 groupInfo = event.getGroupInfo();
		if (requestmembertimeOut != null) {
			mHandler.removeCallbacks(requestmembertimeOut);
		}
		dismissProgressDialog();
		int memnum = groupInfo.szGroupUserList.size();
		idsMap.clear();
		groupId = getIntent().getStringExtra("pid");
		if (!TextUtils.isEmpty(groupId)) {
			isAddModel = true;
		}
		for (int i = 0; i < memnum; i++) {
			idsMap.put(groupInfo.szGroupUserList.get(i), true);
		}
		// 取到群信息之后再加载联系人
		loadPerson();
	}

	/**
	 * Sends the add request for the checked ids to groupId, then arms a 15-second timeout that the
	 * success event removes.
	 */
	private void addMembers() {
		waitDialog = new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.uploading)).setRotate()
				.create();
		waitDialog.show();
		Method.StrList list = getIdList();
		byte[] request = SendRequest.AddGroupMember2(MyApp.getInstance()
				.getAccount().getUserid(), groupId, list);
		PushSDK.getInstance().sendData(getApplication(), request);

		// 注册超时任务
		mHandler.postDelayed(addtimeOut, 15000L);
	}

	/**
	 * Delete counterpart of addMembers, with the same wait dialog and timeout pattern.
	 */
	private void deleteMumbers() {
		waitDialog = new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.uploading)).setRotate()
				.create();
		waitDialog.show();
		Method.StrList list = getIdList();
		byte[] deleteMembers = SendRequest.DelGroupMember(MyApp.getInstance()
				.getAccount().getUserid(), groupId, list);
		PushSDK.getInstance().sendData(getApplication(), deleteMembers);

		// 注册超时任务
		mHandler.postDelayed(deletetimeOut, 15000L);
	}

	/**
	 * Mirror of the add handler: the tip text uses the exist_group string, and success closes the
	 * screen.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(DelGroupMumberSuccessEvent event) {
				
		if (event.getSzGroupID().equals(groupId)) {
			FontInfo fontInfo = new FontInfo();
			fontInfo.szFontType = getResources().getString(R.string.song_typeface);
			fontInfo.fontSize = 9;
			fontInfo.fontColor = 7237230;

			ChannelPojo pojo = new Select().from(ChannelPojo.class)
					.where("cid=?", groupId).executeSingle();

			String groupname = "";
			if (pojo != null) {
				groupname = pojo.getChannelName();
			}
			String channelid = TimeBasedUUIDGenerator.generateId();
			String content = getPersonName() + " "+getResources().getString(R.string.exist_group);
			byte[] tip = RequestTCPMessage.GroupMessage3(groupId, groupname,
					MyApp.getInstance().getAccount().getUserid(), MyApp
							.getInstance().getAccount().getName(),
					MessageType.MessageType_Tip, content, fontInfo, channelid,
					userIds);
			PushSDK.getInstance().sendData(getApplication(), tip);

			long saveTipMessage = MessagePojo.saveTipMessage(content, groupId,
					channelid);
			Intent msgintent = new Intent("im_receive_msg");
			msgintent.putExtra("messageid", saveTipMessage);
			sendBroadcast(msgintent);
			// 创建人如果有会话则更新最后一条消息
			if (pojo != null && pojo.getCreateId().equals(
					MyApp.getInstance().getAccount().getUserid())) {
				ConversationPojo model = new Select()
						.from(ConversationPojo.class)
						.where("pid = ? and tid = ? and cid = ?",
								MyApp.getInstance().getAccount().getUserid(),
								pojo.getChannelId(),
								MyApp.getInstance().getAccount().getCid())
						.executeSingle();
				if (model != null) {
					model.setLastMsg(MyApp.getInstance().getAccount().getName()
							+ ":" + content);
					model.save();
					model.update(true, model.getTid());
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
					if (EditBiaoQianActivity2.this != null) {
						Toast.makeText(EditBiaoQianActivity2.this,
								getResources().getString(R.string.scqcycg), Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			});
		}
	}

	/**
	 * 超时处理
	 */
	private void showloadfaileddialog() {

		// Create-group retry resends the request with the current name and selection plus the
		// creator, re-arming the timeout first. Cancel closes the screen.
		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				// 重新加载超时消息
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								waitCreateDialog = new TwDialogBuilder(
										EditBiaoQianActivity2.this)
										.setTitle(R.string.attention)
										.setMessage(
												getResources().getString(R.string.uploading))
										.setRotate().create();
								waitCreateDialog.show();
								Method.StrList list = getIdList();
								list.add(MyApp.getInstance().getAccount()
										.getUserid());
								mHandler.postDelayed(timeOut, 15000);
								
								byte[] request = SendRequest.CreateGroup(
										MyApp.getInstance().getAccount()
												.getUserid(), inputView
												.getText().toString(), list,
										Integer.parseInt(MyApp.getInstance()
												.getAccount().getCid()));
								PushSDK.getInstance().sendData(
										getApplication(), request);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();
	}
	/**
	 * Member-list retry runs request() again; cancel finishes with RESULT_CANCELED.
	 */
	private void showloadpersonfaileddialog() {

		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				// 重新加载超时消息
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								request();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								setResult(Activity.RESULT_CANCELED);
								finish();
							}
						}).create().show();
	}

	/**
	 * Add retry resends AddGroupMember2 for the current selection and re-arms addtimeOut.
	 */
	private void showaddloadfaileddialog() {

		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								waitDialog = new TwDialogBuilder(
										EditBiaoQianActivity2.this)
										.setTitle(R.string.attention)
										.setMessage(
												getResources().getString(R.string.uploading))
										.setRotate().create();
								waitDialog.show();
								Method.StrList list = getIdList();
								byte[] request = SendRequest.AddGroupMember2(
										MyApp.getInstance().getAccount()
												.getUserid(), groupId, list);
								PushSDK.getInstance().sendData(
										getApplication(), request);
								mHandler.postDelayed(addtimeOut, 15000);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();
	}

	/**
	 * Delete retry resends DelGroupMember for the current selection and re-arms deletetimeOut.
	 */
	private void showdeleteloadfaileddialog() {
		new TwDialogBuilder(this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								waitDialog = new TwDialogBuilder(
										EditBiaoQianActivity2.this)
										.setTitle(R.string.notice)
										.setMessage(
												getResources().getString(R.string.uploading))
										.setRotate().create();
								waitDialog.show();
								Method.StrList list = getIdList();
								byte[] deleteMembers = SendRequest
										.DelGroupMember(
												MyApp.getInstance().getAccount()
														.getUserid(), groupId,
												list);
								PushSDK.getInstance().sendData(
										getApplication(), deleteMembers);
								mHandler.postDelayed(deletetimeOut, 15000);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();
	}

	/**
	 * Checked pids as Integers; each pid must parse as a number.
	 */
	private ArrayList<Integer> findCheckedPersons() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (PersonPojo item : sourcePojo) {
			if (item.isChecked()) {
				ids.add(Integer.parseInt(item.getPid()));
			}
		}
		return ids;
	}

	/**
	 * Checked pids as strings, in sourcePojo order.
	 */
	private ArrayList<String> getPersonsList() {
		ArrayList<String> ids = new ArrayList<String>();
		for (PersonPojo item : sourcePojo) {
			if (item.isChecked()) {
				ids.add(item.getPid());
			}
		}
		return ids;
	}

	/** 已选取人员对象 */
	private ArrayList<PersonPojo> findCheckedPersonsObj() {
		// The checked PersonPojo rows themselves, in sourcePojo order.
		ArrayList<PersonPojo> ids = new ArrayList<PersonPojo>();
		for (PersonPojo item : sourcePojo) {
			if (item.isChecked()) {
				ids.add(item);
			}
		}
		return ids;
	}

	/**
	 * Checked names, index-aligned with getPersonsList because both walk sourcePojo the same way.
	 */
	private ArrayList<String> findCheckPersonsName() {
		ArrayList<String> names = new ArrayList<String>();
		for (PersonPojo item : sourcePojo) {
			if (item.isChecked()) {
				names.add(item.getName());
			}
		}
		return names;
	}

	/**
	 * Routes a forward to the picked targets. A group goes to toForward for its first id as a
	 * channel, and a single person goes to toForward directly. Several persons become one
	 * NoticeList: with a pending file it opens PublicNoticeActivity, otherwise the message is
	 * stored and sent once to all ids through MultipleUsersMessage2.
	 */
	private void goToForward(boolean group,ArrayList<String> ids, String groupname) {
		if (group) {
			toForward(ids.get(0), true, true, groupname);
		} else {
			if (ids.size() == 1) {
				toForward(ids.get(0), true, false, groupname);
			} else {
				NoticeList team = new NoticeList();
				JSONArray jsonArray = new JSONArray();
				String temp = "";
				// The JSON array holds every id, while the name text keeps only the first four
				// plus ... when there are more. Names missing from the cache are empty.
				try {
					
					for (int i = 0; i < ids.size(); i++) {
						jsonArray.put(i, ids.get(i));
						if (i < 4) {
							String name = "";
							if (IMCache.getInstance().getPersonsCache()
									.containsKey(ids.get(i))) {
								name = IMCache.getInstance()
										.getPersonsCache().get(ids.get(i))
										.getName();
							}
							if (temp.length() == 0) {
								temp = name;
							} else {
								temp += "," + name;
							}
						}
					}
					if (ids.size() > 4) {
						temp += "...";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
				
				team.setTids(jsonArray.toString());
				team.setPid(MyApp.getInstance().getAccount().getUserid());
				team.setPersonNames(temp);
				
		// With a pending file, the target list and the path go to PublicNoticeActivity instead of
		// being sent from here.
		if (!TextUtils.isEmpty(imagePath)) {
			Intent intent = new Intent(EditBiaoQianActivity2.this, PublicNoticeActivity.class);
			intent.putExtra("imgPath", imagePath);
			intent.putExtra("tid", team);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			String lastMsg = "";
			
			
			
			team.setCreateTime(DateUtil.msgCurrentTime());
			FontInfo fontInfo = new FontInfo();
			fontInfo.fontColor = 0;
			fontInfo.szFontType = "";

			MessageType messageType = MessageType.MessageType_Text;
			String sendBody = "";
			// lastMsg starts as the raw text and is replaced by a type label for non-text types.
			lastMsg = msgItem.getMsg();
			
			NoticeMsg msg = new NoticeMsg();
			// The file body is path||name||size, with the file base URL plus postdata/ removed.
			// For base+postdata/ab/c.pdf, name c.pdf and size 12, it is ab/c.pdf||c.pdf||12. Type
			// 9 is rewritten to 3 on msgItem itself.
			if (msgItem.getType() == 3
					||msgItem.getType() == 9) {
				messageType = MessageType.MessageType_File;
				FileMsgItem msgItemTemp = (FileMsgItem) msgItem;
				sendBody = msgItemTemp.getFileUri().replace(
						MyApp.getInstance().getFileBaseUrl(0)
								+ "postdata/", "")
						+ "||"
						+ msgItemTemp.getMsg()
						+ "||"
						+ msgItemTemp.getFileSize();
				lastMsg = getResources().getString(R.string.file_info);

				msg.setContent(msgItemTemp.getMsg() + "||"
						+ msgItemTemp.getFileSize());
				msg.setLocalPath(msgItemTemp.getLocalFile());
				msg.setFilePath(msgItemTemp.getFileUri().replace(
						MyApp.getInstance().getFileBaseUrl(0)
								+ "postdata/", ""));
				msgItem.setType(3);
			} else if (msgItem.getType() == 4) {
				messageType = MessageType.MessageType_Image;
				MapMsgItem msgItemTemp = (MapMsgItem) msgItem;
				sendBody = msgItemTemp.getMsg() + "||map";
				lastMsg = getResources().getString(R.string.mlocationinfo);
				msg.setContent(msgItemTemp.getMsg());
				msg.setFilePath("map");
			} else if (msgItem.getType() == 1
					|| msgItem.getType() == 99) {// 图片、表情
				messageType = MessageType.MessageType_Image;
				ImageMsgItem msgItemTemp = (ImageMsgItem) msgItem;
				sendBody = msgItemTemp.getMsg() + "||"
						+ msgItemTemp.getBigImg();
				lastMsg = getResources().getString(R.string.image_info);
				msg.setContent(msgItemTemp.getMsg());
				msg.setFilePath(msgItemTemp.getBigImg());
			} else if (msgItem.getType() == 2) {
				messageType = MessageType.MessageType_Sound;
				RecordMsgItem msgItemTemp = (RecordMsgItem) msgItem;
				// The voice text loses its '' marks before it is appended after the record path.
				msgItemTemp.setMsg(msgItem.getMsg().replace("''", ""));
				sendBody = msgItemTemp.getRecordFilePath() + "||"
						+ msgItemTemp.getMsg();
				lastMsg = getResources().getString(R.string.audio_info);
				msg.setContent(msgItemTemp.getMsg());
				msg.setFilePath(msgItemTemp.getRecordFilePath());
			} else if (msgItem.getType() == 5) {
				messageType = MessageType.MessageType_MicroVideo;
				VideoMsgItem msgItemTemp = (VideoMsgItem) msgItem;
				sendBody = msgItemTemp.getMsg() + "||"
						+ msgItemTemp.getVideoUrl();
				lastMsg = getResources().getString(R.string.mvideo);
				msg.setContent(msgItemTemp.getMsg());
				msg.setFilePath(msgItemTemp.getVideoUrl());
			} else if (msgItem.getType() == 11){
				msg.setContent(((MergeMsgItem)msgItem).getMsg());
				sendBody = (msgItem).getMsg();
				messageType = MessageType.MessageType_Merger;
				lastMsg = getResources().getString(R.string.hbxx);
			} else {
				msg.setContent(lastMsg);
				sendBody = lastMsg;
			}

			// Non-text previews are wrapped in brackets, e.g. [ followed by the image_info text
			// and ].
			if (msgItem.getType() != 0) {
				lastMsg = "[" + lastMsg + "]";
			}
			team.setLastMsg(lastMsg);
			// The NoticeList is saved first so its mId can link the NoticeMsg.
			team.save();

			msg.setNid(team.mId);
			msg.setCreateTime(Utils.getTrueTime(MyApp.getInstance().getCurrentTime()));
			
			msg.setSendBody(sendBody);
			msg.setMsgType(msgItem.getType());
			msg.setSendBody(sendBody);
			msg.setSuccess(true);
			msg.save();

			// Every picked id goes into one multi-user message with a fresh time-based id, sent
			// off the UI thread.
			final StrList tidss = new StrList();
			for (String id : ids) {
				tidss.add(String.valueOf(id));
			}
			PersonModel person = MyApp.getInstance().getAccount();
			final byte[] bs = RequestTCPMessage.MultipleUsersMessage2(
					person.getUserid(), person.getName(), messageType,
					sendBody, fontInfo, tidss, TimeBasedUUIDGenerator
							.generateId().toString());
			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				@Override
				public void run() {
					PushSDK.getInstance().sendData(
							getApplication(), bs);
				}
			});
			// The screen finishes, then im_notice_msg and zwtx_action_load tell other screens to
			// reload. Each target's conversation gets the preview stamped with server time.
			finish();
			if (!isMultiForward) {
				Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT)
						.show();
			}
			sendBroadcast(new Intent("im_notice_msg"));

			ConversationPojo.saveBatchWithTime(tidss, lastMsg, Utils.getServerTime(System.currentTimeMillis()));
			sendBroadcast(new Intent("zwtx_action_load"));
				
			}
				
				
			}
		}
	}


	/**
	 * Used when the "filetype" extra is present. The local file is first uploaded with Ion as a
	 * multipart attachment to postdata, with type file and the encoded name||size, and the reply
	 * string becomes the message body. After that it builds and sends the message as toForward
	 * does.
	 */
	private void FileManagerLoad(final String targetID,final boolean isForward,
			final boolean ischannel,final String groupname) {
		final FileMsgItem sendMsg = (FileMsgItem) msgItem;

		final MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");
		messagePojo.setMsgType(msgItem.getType());
		
		final String[] sendBody = { "" };
		final String[] lastMsg = {""};
		File file = new File(sendMsg.getFileUri());

		// One-element arrays let the callback write values declared outside it.
		final String[] result = { null };
		uploading = Ion
				.with(this,
						String.format(
								MyApp.getInstance()
										.getFileBaseUrl(1)
										+ "postdata?type=%s&other=%s",
								"file",
								URLEncoder.encode(sendMsg.getFileName() + "||"
										+sendMsg.getFileSize())))
				.uploadProgressBar(null).setMultipartFile("attachment", file).asString()
				.setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, final String result22) {
						if (e == null) {
							result[0] = result22;
							sendBody[0] = result[0];
							// The stored file path is the reply text before the first ||; a reply
							// of ab/c.pdf||x stores ab/c.pdf.
							messagePojo.setFilePath(sendBody[0].split("\\|\\|")[0]);
							messagePojo.setContent(sendMsg.getMsg()+"||"+sendMsg.getFileSize());
							MessageType messageType =null;
	
							if (ischannel) {
								lastMsg[0] = getResources().getString(R.string.sharefile);
								messageType = MessageType.MessageType_NoticeFile;
								messagePojo.setMsgType(9);
								
							} else {
								lastMsg[0] = getResources().getString(R.string.file_info);
								messageType = MessageType.MessageType_File;
								messagePojo.setMsgType(3);
							}
							if (msgItem.getType() != 0)
								lastMsg[0] = "[" + lastMsg[0] + "]";
	
							final PersonModel person = MyApp.getInstance()
									.getAccount();
							messagePojo.setMid(person.getUserid());
							messagePojo.setVid(person.getVid());
							 
							final FontInfo fontInfo = new FontInfo();
							fontInfo.fontColor = 0;
							fontInfo.szFontType = "";
							messagePojo.setTalker(targetID);
							messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
							String treeID = TimeBasedUUIDGenerator
									.generateId().toString();
							messagePojo.setServerId(treeID);
							messagePojo.save();
	
							
							
							
							if (!ischannel) {
								if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
									
									final byte[] bs = targetID.equals(person.getUserid()) ? 
												SendRequest.UserDeviceMessage(
													person.getUserid(), TerminalType.TerminalType_Android,
													TerminalType.TerminalType_PC, person.getName(),
													messageType, sendBody[0], fontInfo,treeID) : 
												RequestTCPMessage.UserMessage2(targetID,
																person.getUserid(), person.getName(),
																messageType, sendBody[0], fontInfo,treeID);
										MyApp.getInstance().getExcutorService().submit(new Runnable() {
										@Override
										public void run() {
											PushSDK.getInstance().sendData(
													getApplication(), bs);
										}
									});
									
									ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), lastMsg[0], 0);
									
									toSend(isForward, targetID);
									
								} else {
									
									final byte[] bs = targetID.equals(person.getUserid()) ? 
												SendRequest.UserDeviceMessage(
													person.getUserid(), TerminalType.TerminalType_Android,
													TerminalType.TerminalType_PC, person.getName(),
													messageType, sendBody[0], fontInfo,treeID) : 
												RequestTCPMessage.UserMessage2(targetID,
																person.getUserid(), person.getName(),
																messageType, sendBody[0], fontInfo,treeID);
										MyApp.getInstance().getExcutorService().submit(new Runnable() {
										@Override
										public void run() {
											PushSDK.getInstance().sendData(
													getApplication(), bs);
										}
									});
								
								
								}
								ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), lastMsg[0], 0);
							
								toSend(isForward, targetID);
								
							} else {
								ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", targetID).executeSingle();
								// A channel whose closed value is 0 gets the closed toast, and the
								// screen ends without sending.
								if (pojo != null && pojo.getClosed() == 0) {
									Toast.makeText(EditBiaoQianActivity2.this, 
											"【"+pojo.getChannelName()+"】"+getResources().getString(R.string.closed), 
											Toast.LENGTH_SHORT).show();
									finish();
									return;
								}
								
								// Group files are first registered over HTTP with uploadGroup. The
								// group message is sent only from onSuccess, and a failure just
								// shows a toast.
								if(messageType == MessageType.MessageType_NoticeFile){
									String url = MyApp
											.getInstance()
											.getFileBaseUrl(1)
											+ "uploadGroup";
									
									RequestParams params = new RequestParams();
									params.put("groupid", targetID);
									params.put("filename", messagePojo.getContent().split("\\|\\|")[0]);
									params.put("userid", person.getUserid());
									params.put("attachment", messagePojo.getFilePath());
									params.put("filesize", messagePojo.getContent().split("\\|\\|")[1]);
									params.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(messagePojo.getCreateTime())));
									final String mSendBody = sendBody[0];
									final String mLastMsg = lastMsg[0];
									final MessageType mType = messageType;
									httpClient.post(EditBiaoQianActivity2.this, url, params,
											new JsonHttpResponseHandler(){
										@Override
										public void onFailure(int statusCode,
												Header[] headers,
												String responseString,
												Throwable throwable) {
											super.onFailure(statusCode, headers, responseString,
													throwable);
											Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.zfqzsb), 
													Toast.LENGTH_SHORT).show();
										}
										@Override
										public void onSuccess(
												int statusCode,
												Header[] headers,
												JSONObject response) {
											
											final byte[] bs = RequestTCPMessage.GroupMessage3(
																	targetID, groupname, person.getUserid(), person.getName(),
																	mType, mSendBody, fontInfo,
																	messagePojo.getServerId(), userIds);
											MyApp.getInstance().getExcutorService().submit(new Runnable() {
												@Override
												public void run() {
													PushSDK.getInstance().sendData(
															getApplication(), bs);
												}
											});
											ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), 
													person.getName()+":"+ mLastMsg, 1);

											toSend(isForward, targetID);

										}

									});
								} else {
									if(messageType == MessageType.MessageType_Merger){
										if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
											final byte[] bs = RequestTCPMessage.GroupMessage3(
																	targetID, groupname, person.getUserid(), person.getName(),
																	messageType, sendBody[0], fontInfo, messagePojo.getServerId(), userIds);
											MyApp.getInstance().getExcutorService().submit(new Runnable() {
												@Override
												public void run() {
													PushSDK.getInstance().sendData(
															getApplication(), bs);
												}
											});
											ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), 
													person.getName()+":"+ lastMsg[0], 1);
											
											
											toSend(isForward, targetID);
										}
									}else {
										final byte[] bs = RequestTCPMessage.GroupMessage3(
																targetID, groupname, person.getUserid(), person.getName(),
																messageType, sendBody[0], fontInfo, messagePojo.getServerId(), userIds);
										MyApp.getInstance().getExcutorService().submit(new Runnable() {
											@Override
											public void run() {
												PushSDK.getInstance().sendData(
														getApplication(), bs);
											}
										});
										ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), 
												person.getName()+":"+ lastMsg[0], 1);

										toSend(isForward, targetID);
									}
									
								}
							}
						} else {
							// A cancelled upload gets its own toast; other errors are logged and
							// reported as upload failures.
							if (e instanceof CancellationException) {
								Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.uploadcancel), Toast.LENGTH_SHORT).show();
							} else {
								e.printStackTrace();
								Logger.e(e.getMessage());
								Toast.makeText(
										EditBiaoQianActivity2.this,
										getResources().getString(R.string.upload_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
						
					}

				});
		
		
	}

	/**
	 * Common tail of a successful send: zwtx_action_load when forwarding, a refresh broadcast when
	 * the target is the open conversation, then finish. The success toast is skipped in batch mode
	 * because the batch caller shows one toast.
	 */
	private void toSend(boolean isForward,String targetID) {
		if (isForward) {
			sendBroadcast(new Intent("zwtx_action_load"));
		}
		
		// Any exception while reading the current conversation id is ignored, so the screen still
		// closes.
		try {
			if (targetID.equals(MyApp.getInstance().getCurrentConversationId())) {
				sendBroadcast(new Intent("zwtx_action_refersh_current_msg"));
			}
		} catch (Exception e) {
		}
			
		finish();
		if (!isMultiForward) {
			Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT).show();
		} 

	}
	
	/**
	 * Future of the latest Ion upload started by FileManagerLoad.
	 */
	Future<String> uploading = null;

	/**
	 * Sends msgItem to one target. A pending file goes to showSendFileDialog instead, and files
	 * flagged by "filetype" go to FileManagerLoad. Otherwise it builds a MessagePojo with content,
	 * file path and a wire body for the type, saves it with a time-based server id, and sends a
	 * user, device or group message off the UI thread. It then updates the conversation and calls
	 * toSend.
	 */
	private void toForward( final String targetID,final boolean isForward,
			final boolean ischannel,final String groupname) {
		if (!TextUtils.isEmpty(imagePath)) {
			showSendFileDialog(ischannel, targetID);
			return;
		}
		final MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");
		messagePojo.setMsgType(msgItem.getType());
		
		String sendBody[] = { "" };
		String lastMsg = "";
		MessageType messageType = MessageType.MessageType_Text;

		// Types 0 and 8 both go out as plain text and are stored as type 0.
		if (msgItem.getType() == 0 || msgItem.getType() == 8) {
			messagePojo.setContent(msgItem.getMsg());
			sendBody[0] = msgItem.getMsg();
			lastMsg = sendBody[0];
			messagePojo.setMsgType(0);
			messageType = MessageType.MessageType_Text;
		} else if (msgItem.getType() == 2) {
			RecordMsgItem msgItemTemp = (RecordMsgItem) msgItem;
			messagePojo.setContent(msgItemTemp.getMsg());
			messagePojo.setFilePath(msgItemTemp.getRecordFilePath());
			// The voice text up to the first '' follows the record path; message 5'' with path p
			// gives p||5.
			if (msgItemTemp.getMsg() != null
					&& msgItemTemp.getMsg().contains("''")) {
				String temp = msgItemTemp.getMsg().substring(0,
						msgItemTemp.getMsg().indexOf("''"));
				sendBody[0] = msgItemTemp.getRecordFilePath() + "||" + temp;
			} else {
				sendBody[0] = msgItemTemp.getRecordFilePath() + "||"
						+ msgItemTemp.getMsg();
			}
			lastMsg = getResources().getString(R.string.maudioinfo);
			messageType = MessageType.MessageType_Sound;
		} else if (msgItem.getType() == 4) {// map
			MapMsgItem msgItemTemp = (MapMsgItem) msgItem;
			messagePojo.setContent(msgItemTemp.getMsg());
			messagePojo.setFilePath("map");
			sendBody[0] = msgItemTemp.getMsg() + "||"
					+ messagePojo.getFilePath();
			lastMsg = getResources().getString(R.string.mlocationinfo);
			messageType = MessageType.MessageType_Image;
		}
		else if (msgItem.getType() == 99) {
						
			// Type 99 goes out as a face message, with the big image after the text.
			ImageMsgItem msgItemTemp = (ImageMsgItem) msgItem;
			messagePojo.setContent(msgItemTemp.getMsg());
			messagePojo.setFilePath(msgItemTemp.getBigImg());
			sendBody[0] = msgItemTemp.getMsg() + "||"
					+ msgItemTemp.getBigImg();
			lastMsg = "表情信息";
			messageType = MessageType.MessageType_Face;
		} else if (msgItem.getType() == 5) {
			VideoMsgItem msgItemTemp = (VideoMsgItem) msgItem;
			messagePojo.setContent(msgItemTemp.getMsg());
			messagePojo.setFilePath(msgItemTemp.getVideoUrl());
			sendBody[0] = msgItemTemp.getMsg() + "||"
					+ messagePojo.getFilePath();
			lastMsg = getResources().getString(R.string.mvideo);
			messageType = MessageType.MessageType_MicroVideo;
		} else if (msgItem.getType() == 11) {
			messagePojo.setContent(((MergeMsgItem) msgItem).getMsg());
			sendBody[0] = msgItem.getMsg();
			lastMsg = getResources().getString(R.string.hbxx);
			messageType = MessageType.MessageType_Merger;
		} else if (msgItem.getType() == 3
				||msgItem.getType() == 9) {
			
			
			// Files without the "filetype" extra are already on the server, so their path is
			// reused with the base URL removed. A channel target gets them as notice files stored
			// as type 9, a person as type 3.
			if (getIntent().getStringExtra("filetype") == null) {
				FileMsgItem msgItemTemp = (FileMsgItem) msgItem;
				sendBody[0] = msgItemTemp.getFileUri().replace(
						MyApp.getInstance().getFileBaseUrl(0)
								+ "postdata/", "")
						+ "||"
						+ msgItemTemp.getMsg()
						+ "||"
						+ msgItemTemp.getFileSize();
				messagePojo.setFilePath(msgItemTemp.getFileUri().replace(
						MyApp.getInstance().getFileBaseUrl(0)
								+ "postdata/", ""));

				messagePojo.setContent(msgItemTemp.getMsg() + "||"
						+ msgItemTemp.getFileSize());
				if (ischannel) {
					lastMsg = getResources().getString(R.string.sharefile);
					messageType = MessageType.MessageType_NoticeFile;
					messagePojo.setMsgType(9);
				} else {
					
					lastMsg = getResources().getString(R.string.file_info);
					messageType = MessageType.MessageType_File;
					messagePojo.setMsgType(3);
				}
				}
			else {
				FileManagerLoad(targetID,isForward,ischannel,groupname);
				return ;
			}
				
		} else {
			// Any remaining type, including 1, is sent as an image with the body text||big image.
			ImageMsgItem msgItemTemp = (ImageMsgItem) msgItem;
			messagePojo.setContent(msgItemTemp.getMsg());
			messagePojo.setFilePath(msgItemTemp.getBigImg());
			sendBody[0] = msgItemTemp.getMsg() + "||"
					+ msgItemTemp.getBigImg();
			lastMsg = getResources().getString(R.string.image_info);
			messageType = MessageType.MessageType_Image;
		}

		if (msgItem.getType() != 0) {
			lastMsg = "[" + lastMsg + "]";
		}

		
		final PersonModel person = MyApp.getInstance().getAccount();
		messagePojo.setMid(person.getUserid());
		messagePojo.setVid(person.getVid());

		final FontInfo fontInfo = new FontInfo();
		fontInfo.fontColor = 0;
		fontInfo.szFontType = "";
		// The talker is the target, and the server id is set before save so the stored row and the
		// sent packet share it.
		messagePojo.setTalker(targetID);
		messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
		String treeID = TimeBasedUUIDGenerator.generateId().toString();
		messagePojo.setServerId(treeID);
		messagePojo.save();

		if (!ischannel) {
			if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
				// Sending to one's own pid uses a device message from the Android terminal to the
				// PC terminal; any other person gets a user message.
				final byte[] bs = targetID.equals(person.getUserid()) ? 
								SendRequest.UserDeviceMessage(person.getUserid(), 
														TerminalType.TerminalType_Android,
														TerminalType.TerminalType_PC, 
														person.getName(),
														messageType, 
														sendBody[0], 
														fontInfo,
														treeID) : 
								RequestTCPMessage.UserMessage2(targetID,
														person.getUserid(), 
														person.getName(),
														messageType, 
														sendBody[0], 
														fontInfo,
														treeID);
				
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(
								getApplication(), bs);
					}
				});
				
				// Merged forwards to a person record the conversation, call toSend and return
				// here.
				ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), lastMsg, 0);
				
				toSend(isForward, targetID);
				return;
				
			} else {
				
				final byte[] bs = targetID.equals(person.getUserid()) ? 
									SendRequest.UserDeviceMessage(person.getUserid(), 
														TerminalType.TerminalType_Android,
														TerminalType.TerminalType_PC, 
														person.getName(),
														messageType, 
														sendBody[0], 
														fontInfo,
														treeID) : 
									RequestTCPMessage.UserMessage2(targetID,
														person.getUserid(), 
														person.getName(),
														messageType, 
														sendBody[0], 
														fontInfo,
														treeID);
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(
								getApplication(), bs);
					}
				});
			}
			
			ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), lastMsg, 0);
			toSend(isForward, targetID);
			
		} else {
			// On the channel path, a closed value of 0 stops the send with a toast and closes the
			// screen.
			ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", targetID).executeSingle();
			if (pojo != null && pojo.getClosed() == 0) {
				Toast.makeText(EditBiaoQianActivity2.this, "【"+pojo.getChannelName()+"】已被关闭", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			
			// Same HTTP registration step as in FileManagerLoad: the filename and filesize
			// parameters come from splitting the stored content on ||.
			if (messageType == MessageType.MessageType_NoticeFile) {
				String url = MyApp
						.getInstance()
						.getFileBaseUrl(1)
						+ "uploadGroup";
				RequestParams params = new RequestParams();
				params.put("groupid", targetID);
				params.put("filename", messagePojo.getContent().split("\\|\\|")[0]);
				params.put("userid", person.getUserid());
				params.put("attachment", messagePojo.getFilePath());
				params.put("filesize", messagePojo.getContent().split("\\|\\|")[1]);
				params.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(messagePojo.getCreateTime())));
				
				final String mSendBody = sendBody[0];
				final String mLastMsg = lastMsg;
				final MessageType mType = messageType;

				httpClient.post(this, url, params,
						new JsonHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								super.onFailure(statusCode, headers,
										responseString, throwable);
								Toast.makeText(EditBiaoQianActivity2.this, getResources().getString(R.string.zfqzsb),
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								final byte[] bs = RequestTCPMessage.GroupMessage3(
										targetID, groupname, person.getUserid(), person.getName(),
										mType, mSendBody, fontInfo, messagePojo.getServerId(), userIds);
								MyApp.getInstance().getExcutorService().submit(new Runnable() {
									@Override
									public void run() {
										PushSDK.getInstance().sendData(
												getApplication(), bs);
									}
								});

								ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), 
										person.getName()+":"+ mLastMsg, 1);

								toSend(isForward, targetID);
							}

						});
				
			} else if(messageType == MessageType.MessageType_Merger){
				// A merged message reaches a group only when merge mode is on and message ids were
				// given; otherwise no packet is sent and toSend is not called.
				if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
					final byte[] bs = RequestTCPMessage.GroupMessage3(
							targetID, groupname, person.getUserid(), person.getName(),
							messageType, sendBody[0], fontInfo, messagePojo.getServerId(), userIds);
					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						@Override
						public void run() {
							PushSDK.getInstance().sendData(
									getApplication(), bs);
						}
					});
					ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), 
							person.getName()+":"+ lastMsg, 1);
					
					
					toSend(isForward, targetID);
				}
			} else {
					
					final byte[] bs = RequestTCPMessage.GroupMessage3(
							targetID, groupname, person.getUserid(), person.getName(),
							messageType, sendBody[0], fontInfo, messagePojo.getServerId(), userIds);
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(
								getApplication(), bs);
					}
				});
				
			// Group previews are prefixed with the sender's name and saved with flag 1, while
			// person previews use 0.
			ConversationPojo.saveBatch(String.valueOf(person.getUserid()), targetID, msgItem.getType(), 
					person.getName()+":"+ lastMsg, 1);
			
			toSend(isForward, targetID);
			
			}
			

		}
	}

	/**
	 * Asks before sending a shared file, showing its URL-decoded name. On confirm it builds a
	 * TalkerRow from the channel row or the cached person, with row type 1 for a channel and 0 for
	 * a person. It posts that row and the path as an ActionUserEvent and closes; a closed channel
	 * gets a toast instead.
	 */
	private void showSendFileDialog(final boolean channel,
			final String pid) {
		String message = getResources().getString(R.string.confirm_send) + "【%s】?";
		File file = new File(URLDecoder.decode(imagePath));

		new TwDialogBuilder(EditBiaoQianActivity2.this)
				.setTitle(R.string.attention)
				.setMessage(String.format(message, file.getName()))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String persionName = "";
								String persionIcon = "";
								TalkerRow talker = new TalkerRow();
								if (channel) {
									ChannelPojo pojo = new Select()
											.from(ChannelPojo.class)
											.where("cid=?", pid).executeSingle();
									if (pojo != null
											&& pojo.getClosed() == 0) {
										Toast.makeText(
												EditBiaoQianActivity2.this,
												"【"+pojo.getChannelName()+"】"+getResources().getString(R.string.closed),
												Toast.LENGTH_SHORT).show();
										finish();
										return;
									}
									if (pojo != null) {
										persionName = pojo.getChannelName();
										persionIcon = pojo.getIcon();
									}
								} else {
									PersonPojo person = IMCache.getInstance()
											.getPersonsCache().get(pid);
									if (person != null) {
										persionName = person.getName();
										persionIcon = person.getIcon();
										talker.setUname(person.getUname());
									}
								}
								talker.setName(persionName);
								talker.setIcon(persionIcon);
								talker.setPid(pid);
								talker.setRowType(channel ? 1 : 0);
								EventBus.getDefault().post(new ActionUserEvent(
										talker, imagePath));
								finish();
							}

						}).setNegativeButton(R.string.cancel, null).create().show();
	}
}
