package server.im;

import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.ChatType;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.TerminalType;
import cn.com.quarelor.ldbook.web.OutStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.im.ImServer.Msg;
import server.im.ImServer.Session;

/**
 * What the IM-TCP stand-in (not the product's code) knows while it runs, and its answer to each
 * request. Request ids and field orders are those of the app's SendRequest, reply ids and field
 * orders those that the app's ReceiveCallback reads. Callers hold the lock on this object.
 */
class ImState {
	// replies, named after the IReceiveCallback method they reach
	static final int OnUserLoginSuccess = -401957309, OnHeartBeat = 484954206, OnUserOnlineList = -1257501254,
			OnGetServTimeSuccess = -284511416, OnUserExitForIosSuccess = -762176488, OnUserKickNotify = -1955199656,
			OnUserOnlineNotify = -1510072987, OnUserOfflineNotify = -2056590781,
			OnSetAndoridDeviceTypeSuccess = 568532066, OnUserLastLoginTimeSuccess = 798392556,
			OnGetUserSendStatusList = -1238319045, OnNotifyUserSendStatusSuccess = -1045486729,
			OnGetRecentChatMsgSuccess3 = 1069421478, OnRemoveRecentChatMsgSuccess = -1797592681,
			OnSetClientUserChatStateSuccess = -266229692, OnUserMessage = -329513858, OnUserMessageSync = -1647238087,
			OnServHasRecvMsg = 1867931253, OnGroupMessage3 = -2063669523, OnServHasRecvGroupMsg = 1438234126,
			OnMeetMessage = -1191929726, OnUserDeviceRecv = -75143803, OnServHasRecvDeviceMsg = -1151002305,
			OnServHasRecvMultiMsg = 1585685780, OnUserRoamMessage2Success = -1747873786,
			OnGroupRoamMessage5Success = 1583964203, OnUserRoamDeviceMessageSuccess = 1899121444,
			OnRevoCationUserMsgSuccess = -905610423, OnDeleteUserMsgSuccess = 546444662,
			OnSearchUserMsgSuccess = 1816901299, OnSearchGroupOrMeetingMsgSuccess = 658811137,
			OnGetMergerTransMsgSuccess = -1714356680, OnUserFileMsgSuccess = 762473351,
			OnUserDeviceFileMsgSuccess = 145581245, OnGetMsgByUserIDSuccess = -333892515,
			OnGroupDataList2 = 1509528585, OnCreateGroupSuccess = -1561895266, OnAddGroupMemberSuccess2 = -792101051,
			OnDelGroupMemberSuccess = -737110153, OnGroupInfoWithMobileSuccess2 = -617302234,
			OnSetGroupNameSuccess = -1217219523, OnSetGroupDisturbStateSuccess = -1083277802,
			OnMobileGetRoleInGroupSuccess = 1298339221, OnSetGroupAdminSuccess = -276808433,
			OnRemoveGroupAdminSuccess = 1672397169, OnGroupCreatorChangeSuccess = 2136781256,
			OnDismissGroupSuccess = -1828705040, OnSetGroupUserExitStateSuccess = -153949002,
			OnNoticeMessageSuccess = -614763918, OnGetNoticeMessageByGroupIDSuccess = 489430519,
			OnDelNoticeMessageByNoticeIDSuccess = -1830933737, OnMeetingDataList = 1949787269,
			OnCreateMeetingSuccess = -363495198, OnAddMeetingMemberSuccess = 584305553,
			OnDelMeetingMemberSuccess = -323617285, OnEndMeetingSuccess = 1796892741,
			OnDismissMeetingSuccess = 930349748, OnUpFileFinishInMeetSuccess = 1383218319,
			OnGetMeetingDetailInfo = -2124244990,
			OnDelFileInMeetSuccess = -304224786, OnSetMsgStoreSuccess = 1402477631,
			OnGetStoreMsgSuccess = -1254208053, OnGetTypeStoreMsgSuccess = -601802959,
			OnGetStoreMatchMsgSuccess = 1234927102, OnDeleteStoreMsgListSuccess = -1355910628,
			GetPushProjectList = -991624154, SetPushProjectStateSuccess = -1740427474,
			OnChangeUserNameSuccess = -579313505, OnRequestAVSuccess = 1327292125, OnRequestAVFailed = -1733119453,
			OnGetUserPacketSuccess = -47429864, OnSendRedPacketFailed = -731764176, OnSendRedPacketSuccess = -1990432656,
			OnGetPacketDetailInfoSuccess = -1935993980, OnSystemNotifyMsg = -892531765,
			OnGetSystemNotifyMsgSuccess2 = 1816088192, OnGetSystemNotifyMatchMsgSuccess = 750607415,
			OnSetSystemNoticeHasOpen = -891159463, OnDeleteSystemNotifyMsgSuccess = 690707139,
			OnDeleteSystemNotifyMsgListSuccess = -1984326587, OnCleanSystemNotifyMsgSuccess = 119670309,
			OnGetFollowMsgSuccess = 548176907, OnAddFollowMsg = 233016301;

	final ImServer im;
	final List<Msg> messages = new ArrayList<>();
	final Map<String, Group> groups = new LinkedHashMap<>();
	/** Per user: the chats taken off the recent list, and the messages deleted for that user. */
	final Map<String, Set<String>> removedChats = new HashMap<>();
	final Map<String, Set<String>> deleted = new HashMap<>();
	/** Per user: the subordinates whose messages are allowed (NotifyUserSendStatus). */
	final Map<String, Set<String>> sendStatus = new HashMap<>();
	final Map<String, long[]> loginTimes = new HashMap<>();
	final Map<String, Meeting> meetings = new LinkedHashMap<>();
	final List<Method.NoticeMsgInfo> notices = new ArrayList<>();
	final Map<String, String> noticeGroups = new HashMap<>();
	final Map<String, List<Method.StoreMsgInfo>> stores = new HashMap<>();
	/** Per user: the push projects that are switched off. */
	final Map<String, Set<String>> pushOff = new HashMap<>();
	/** Per user: system notices and follow notices, newest last. */
	final Map<String, List<Method.SystemNotifyMsgInfo2>> systemNotices = new HashMap<>();
	final Map<String, List<Method.SystemNotifyMsgInfo2>> followNotices = new HashMap<>();
	/** The push projects a user can switch: id and name. */
	static final String[][] PUSH_PROJECTS = { { "p1", "公文" }, { "p2", "会议" }, { "p3", "通知公告" } };
	/**
	 * One counter serves every prefix, so ids are unique across kinds: a message, a group and a
	 * meeting created in turn get m1, g2 and t3.
	 */
	private int nextId;

	ImState(ImServer im) {
		this.im = im;
	}

	static class Group {
		String id, name, creator, icon = "";
		List<String> members = new ArrayList<>();
		List<String> admins = new ArrayList<>();
		Map<String, Integer> disturb = new HashMap<>();

		Method.GroupInfo2 info(String forUser) {
			Method.GroupInfo2 g = new Method.GroupInfo2();
			g.szGroupID = id;
			g.szGroupName = name;
			g.szCreaterID = creator;
			g.szGroupHeadPic = icon;
			g.szGroupVersion = "1";
			g.szGroupUserList.addAll(members);
			g.szAdminList.addAll(admins);
			g.iGroupState = 1;
			g.iGroupDisturbState = disturb.getOrDefault(forUser, 0);
			return g;
		}
	}

	static class Meeting {
		String id, title, creator, comment = "";
		long start, end;
		Method.MeetingState state = Method.MeetingState.Meeting_Doing;
		List<String> members = new ArrayList<>();
		Method.AttachFileList files = new Method.AttachFileList();

		Method.MeetingInfo info() {
			Method.MeetingInfo m = new Method.MeetingInfo();
			m.szMeetingID = id;
			m.szMeetingTitle = title;
			m.szCreaterID = creator;
			m.szMemberList.addAll(members);
			m.ulStartTime = start;
			m.eState = state;
			return m;
		}
	}

	String newId(String prefix) {
		return prefix + (++nextId);
	}

	/** A red packet: its shares still to take (drawn when sent) and who took how much. */
	static class Packet {
		String id, sender, wish;
		int total, count;
		List<Integer> shares = new ArrayList<>();
		Method.PacketDetailList grabs = new Method.PacketDetailList();

		/** 0 = the user may grab a share, 1 = the user has one, 2 = all taken. */
		int state(String uid) {
			for (Method.PacketDetailInfo grab : grabs) {
				if (grab.szUserID.equals(uid)) {
					return 1;
				}
			}
			return shares.isEmpty() ? 2 : 0;
		}
	}

	/** Everyone's red-packet balance in fen; nothing in the app tops it up, so each starts with START_BALANCE. */
	static final int START_BALANCE = 10000;
	final Map<String, Integer> balances = new HashMap<>();
	final Map<String, Packet> packets = new HashMap<>();
	final java.util.Random random = new java.util.Random();

	int balance(String uid) {
		return balances.getOrDefault(uid, START_BALANCE);
	}

	/** OnGetPacketDetailInfoSuccess: user, packet, sender, wish, total, count, left money, left count, state, grabs. */
	void packetDetails(Session s, String uid, Packet p) {
		int left = 0;
		for (int share : p.shares) {
			left += share;
		}
		s.send(OnGetPacketDetailInfoSuccess, uid, p.id, p.sender, p.wish, p.total, p.count, left, p.shares.size(), p.state(uid), p.grabs);
	}

	void handle(Session s, OutStream r) {
		int request = r.ReadInt();
		// This check runs before any field is read. The frame is dropped with no reply, so a
		// client that has not logged in gets no answer at all.
		if (s.uid == null && request != -979849910 && request != -979849911) {
			return; // nothing before login
		}
		switch (request) {
		case -979849911: // UserLogin2
		case -979849910: // UserLogin3
			login(s, r.ReadString(), Method.TerminalType_Read(r));
			break;
		case 123600583: // HeartBeat
			s.send(OnHeartBeat, r.ReadString(), r.ReadString());
			break;
		case 376404209: { // UserOnlineList
			Method.UserLogInfoList list = new Method.UserLogInfoList();
			for (Session o : im.sessions) {
				if (o.uid != null) {
					Method.UserLogInfo info = new Method.UserLogInfo();
					info.szUserID = o.uid;
					info.eTerminalType = o.terminal;
					list.add(info);
				}
			}
			s.send(OnUserOnlineList, list);
			break;
		}
		case -1189530524: // GetServTime
			s.send(OnGetServTimeSuccess, r.ReadString(), System.currentTimeMillis());
			break;
		case 551176354: // UserExitForIos
			s.send(OnUserExitForIosSuccess, r.ReadString());
			s.close();
			break;
		case -1268677319: // AndroidSetDeviceID: a third-party push id, which this stand-in does not use
			break;
		case -853597608: // SetAndoridDeviceType
			s.send(OnSetAndoridDeviceTypeSuccess, r.ReadString(), r.ReadString(), r.ReadInt());
			break;
		case 699348096: { // UserLastLoginTime
			// An unknown user gets three zeros. login sets slot 0, and left sets slots 1 and 2.
			long[] t = loginTimes.getOrDefault(r.ReadString(), new long[3]);
			s.send(OnUserLastLoginTimeSuccess, s.uid, t[0], t[1], t[2]);
			break;
		}
		case -24143580: { // GetUserSendStatusList: leaders, subordinates
			Method.StrList subordinates = new Method.StrList();
			subordinates.addAll(sendStatus.getOrDefault(r.ReadString(), Collections.<String>emptySet()));
			s.send(OnGetUserSendStatusList, s.uid, new Method.StrList(), subordinates);
			break;
		}
		case 782350563: { // NotifyUserSendStatus
			String uid = r.ReadString(), other = r.ReadString();
			boolean allowed = r.ReadBool();
			Set<String> set = sendStatus.computeIfAbsent(uid, k -> new HashSet<>());
			if (allowed) {
				set.add(other);
			} else {
				set.remove(other);
			}
			s.send(OnNotifyUserSendStatusSuccess, uid, other, allowed);
			break;
		}
		case 1712328550: // GetRecentChatMsg3
			s.send(OnGetRecentChatMsgSuccess3, s.uid, recentChats(r.ReadString()));
			break;
		case -557928459: { // RemoveRecentChatMsg
			String uid = r.ReadString(), chat = r.ReadString();
			removedChats.computeIfAbsent(uid, k -> new HashSet<>()).add(chat);
			s.send(OnRemoveRecentChatMsgSuccess, uid, chat);
			break;
		}
		case 700296950: { // SetClientUserChatState: 1 = the chat is opened, so it is read
			String uid = r.ReadString(), chat = r.ReadString();
			int open = r.ReadInt();
			if (open == 1) {
				for (Msg m : chatMessages(uid, chat)) {
					if (!m.readBy.contains(uid)) {
						m.readBy.add(uid);
					}
				}
			}
			s.send(OnSetClientUserChatStateSuccess, uid, chat, open);
			break;
		}
		case 1324188723: { // MsgHasRecved
			r.ReadString();
			Msg m = find(r.ReadString());
			if (m != null && !m.readBy.contains(s.uid)) {
				m.readBy.add(s.uid);
			}
			break;
		}
		case 772233323: // UserMessage2
			userMessage(s, r);
			break;
		case 252133422: // MultipleUsersMessage2
			multipleUsersMessage(s, r);
			break;
		case -764036906: // GroupMessage3
			groupMessage(s, r);
			break;
		case -560410453: // MeetMessage
			meetMessage(s, r);
			break;
		case -245558927: // UserDeviceMessage
			deviceMessage(s, r);
			break;
		case -1788652876: { // UserRoamMessage2: me, peer, before (0 = newest), count, mode
			String me = r.ReadString(), peer = r.ReadString();
			List<Msg> all = visible(me, chatMessages(me, peer), null);
			Method.UserMsgInfoList2 page = new Method.UserMsgInfoList2();
			// Java evaluates arguments left to right, so before is read ahead of count, as the
			// request lays them out. The mode field after them is never read, which does no harm
			// because each frame has its own stream.
			for (Msg m : page(all, r.ReadLong(), r.ReadInt())) {
				page.add(fill(new Method.UserMsgInfo2(), m));
			}
			s.send(OnUserRoamMessage2Success, me, peer, all.size(), 1, 1, page);
			break;
		}
		case -1586008543: { // GroupRoamMessage5: me, group, before, count, mode
			String me = r.ReadString(), group = r.ReadString();
			List<Msg> all = visible(me, chatMessages(me, group), null);
			Method.GroupMsgInfoList5 page = new Method.GroupMsgInfoList5();
			for (Msg m : page(all, r.ReadLong(), r.ReadInt())) {
				page.add(fill(new Method.GroupMsgInfo5(), m, me));
			}
			s.send(OnGroupRoamMessage5Success, me, group, all.size(), 1, 1, page);
			break;
		}
		case 50273480: { // UserRoamDeviceMessage: me, before, count, mode
			String me = r.ReadString();
			List<Msg> all = visible(me, chatMessages(me, me), null);
			Method.UserDeviceMsgList page = new Method.UserDeviceMsgList();
			for (Msg m : page(all, r.ReadLong(), r.ReadInt())) {
				page.add(fill(new Method.UserDeviceMsgInfo(), m));
			}
			s.send(OnUserRoamDeviceMessageSuccess, me, all.size(), 1, 1, page);
			break;
		}
		case -1507937019: { // UserFileMsg: me, peer, before, count, mode
			String me = r.ReadString(), peer = r.ReadString();
			List<Msg> all = visible(me, chatMessages(me, peer), MessageType.MessageType_File);
			Method.UserMsgInfoList2 page = new Method.UserMsgInfoList2();
			for (Msg m : page(all, r.ReadLong(), r.ReadInt())) {
				page.add(fill(new Method.UserMsgInfo2(), m));
			}
			s.send(OnUserFileMsgSuccess, me, peer, all.size(), 1, 1, page);
			break;
		}
		case -2055501361: { // UserDeviceFileMsg: me, before, count, mode
			String me = r.ReadString();
			List<Msg> all = visible(me, chatMessages(me, me), MessageType.MessageType_File);
			Method.UserDeviceMsgList page = new Method.UserDeviceMsgList();
			for (Msg m : page(all, r.ReadLong(), r.ReadInt())) {
				page.add(fill(new Method.UserDeviceMsgInfo(), m));
			}
			s.send(OnUserDeviceFileMsgSuccess, me, all.size(), 1, 1, page);
			break;
		}
		case 93176829: { // GetMsgByUserID: my images and files, me, before, (unused), count
			String me = r.ReadString();
			long before = r.ReadLong();
			r.ReadInt();
			List<Msg> mine = new ArrayList<>();
			for (Msg m : visible(me, messages, null)) {
				if (me.equals(m.src) && (m.type == MessageType.MessageType_Image || m.type == MessageType.MessageType_File)) {
					mine.add(m);
				}
			}
			Method.UserMsgInfoList3 page = new Method.UserMsgInfoList3();
			for (Msg m : page(mine, before, r.ReadInt())) {
				page.add(fill(new Method.UserMsgInfo3(), m));
			}
			s.send(OnGetMsgByUserIDSuccess, me, before, mine.size(), 1, page);
			break;
		}
		case 481982659: // RevoCationUserMsg
			recall(s, r);
			break;
		case 1588487094: // DeleteUserMsg
			deleteMessages(s, r);
			break;
		case -1185219303: { // SearchUserMsg: me, peer ("" = all), key
			String me = r.ReadString(), peer = r.ReadString(), key = r.ReadString();
			Method.UserMsgInfoList3 found = new Method.UserMsgInfoList3();
			for (Msg m : visible(me, messages, null)) {
				if (m.chat == ChatType.User_Chat && !m.device && m.text.contains(key)
						&& (me.equals(m.src) || me.equals(m.dst))
						&& (peer.isEmpty() || peer.equals(m.src) || peer.equals(m.dst))) {
					found.add(fill(new Method.UserMsgInfo3(), m));
				}
			}
			s.send(OnSearchUserMsgSuccess, me, peer, key, found);
			break;
		}
		case 1351964491: { // SearchGroupOrMeetingMsg: me, group or meeting, key
			String me = r.ReadString(), chat = r.ReadString(), key = r.ReadString();
			Method.GroupMsgInfoList5 found = new Method.GroupMsgInfoList5();
			for (Msg m : visible(me, chatMessages(me, chat), null)) {
				if (m.text.contains(key)) {
					found.add(fill(new Method.GroupMsgInfo5(), m, me));
				}
			}
			s.send(OnSearchGroupOrMeetingMsgSuccess, me, chat, key, found);
			break;
		}
		case -780282700: { // GetMergerTransMsg: me, sender, message ids, chat type
			String me = r.ReadString(), sender = r.ReadString();
			Method.StrList ids = Method.StrList_Read(r, new Method.StrList());
			ChatType chat = Method.ChatType_Read(r);
			Method.UserMsgInfoList2 users = new Method.UserMsgInfoList2();
			Method.GroupMsgInfoList4 others = new Method.GroupMsgInfoList4();
			for (String id : ids) {
				Msg m = find(id);
				if (m != null && m.chat == ChatType.User_Chat) {
					users.add(fill(new Method.UserMsgInfo2(), m));
				} else if (m != null) {
					others.add(fill(new Method.GroupMsgInfo4(), m, me));
				}
			}
			s.send(OnGetMergerTransMsgSuccess, me, sender, chat, users, others);
			break;
		}
		default:
			if (!groupRequest(s, request, r) && !meetingRequest(s, request, r) && !otherRequest(s, request, r)) {
				System.err.println("IM-TCP stand-in: request " + request + " not handled");
			}
		}
	}

	private void login(Session s, String uid, TerminalType terminal) {
		if (!im.names.containsKey(uid)) {
			s.send(OnUserLoginSuccess, false);
			s.close();
			return;
		}
		// Only a session on the same terminal is kicked. Its uid is cleared and it is removed
		// first, so when its thread ends, left finds it already gone and sends no offline notice.
		for (Session old : im.sessionsOf(uid)) {
			if (old.terminal == terminal) {
				old.send(OnUserKickNotify);
				old.uid = null;
				im.sessions.remove(old);
				old.close();
			}
		}
		// This is worked out after the kicks. A user whose only session was just replaced counts
		// as newly online, and the others hear about it again.
		boolean wasOnline = !im.sessionsOf(uid).isEmpty();
		s.uid = uid;
		s.terminal = terminal;
		im.sessions.add(s);
		long[] t = loginTimes.computeIfAbsent(uid, k -> new long[3]);
		t[0] = System.currentTimeMillis();
		s.send(OnUserLoginSuccess, true);
		if (!wasOnline) {
			for (Session o : im.sessions) {
				if (o != s && o.uid != null && !uid.equals(o.uid)) {
					o.send(OnUserOnlineNotify, uid, terminal);
				}
			}
		}
	}

	/** A session ended: the others hear that its user went offline when it was the last one. */
	void left(Session s) {
		if (!im.sessions.remove(s) || s.uid == null) {
			return;
		}
		long[] t = loginTimes.computeIfAbsent(s.uid, k -> new long[3]);
		t[1] = t[2] = System.currentTimeMillis();
		if (im.sessionsOf(s.uid).isEmpty()) {
			for (Session o : im.sessions) {
				o.send(OnUserOfflineNotify, s.uid);
			}
		}
	}

	private Msg store(ChatType chat, String src, String dst, String id, MessageType type, String text,
			Method.FontInfo font) {
		Msg m = new Msg();
		m.id = id == null || id.isEmpty() ? newId("m") : id;
		m.chat = chat;
		m.src = src;
		m.dst = dst;
		m.type = type;
		m.text = text;
		m.font = font;
		// Times strictly increase, because paging uses time < before as its cursor. If the clock
		// still reads 1000 and the last message is at 1000, the new one gets 1001.
		m.time = Math.max(System.currentTimeMillis(), messages.isEmpty() ? 0 : messages.get(messages.size() - 1).time + 1);
		// The sender counts as having read its own message, so it never adds to the sender's
		// unread count.
		m.readBy.add(src);
		messages.add(m);
		return m;
	}

	private void userMessage(Session s, OutStream r) {
		// as the app's screens send it: to, from, from's name, type, text, font, message id
		String dst = r.ReadString(), src = r.ReadString();
		r.ReadString(); // sender's name
		MessageType type = Method.MessageType_Read(r);
		String text = r.ReadString();
		Method.FontInfo font = Method.FontInfo_Read(r, new Method.FontInfo());
		String id = r.ReadString();
		Msg m = store(ChatType.User_Chat, src, dst, id, type, text, font);
		deliver(s, m);
	}

	private void deliver(Session s, Msg m) {
		s.send(OnServHasRecvMsg, m.src, m.id, m.time);
		// A new message puts the chat back on the recent list of both users. The empty default set
		// makes the remove a no-op for users who removed nothing.
		removedChats.getOrDefault(m.dst, Collections.<String>emptySet()).remove(m.src);
		removedChats.getOrDefault(m.src, Collections.<String>emptySet()).remove(m.dst);
		im.sendTo(Collections.singleton(m.dst), OnUserMessage, m.dst, m.src, m.type, m.time, m.text, m.font, m.id);
		for (Session o : im.sessionsOf(m.src)) {
			if (o != s) {
				o.send(OnUserMessageSync, m.src, m.dst, ChatType.User_Chat, m.type, m.time, m.text, m.font, m.id);
			}
		}
	}

	private void multipleUsersMessage(Session s, OutStream r) {
		String src = r.ReadString();
		r.ReadString(); // sender's name
		MessageType type = Method.MessageType_Read(r);
		String text = r.ReadString();
		Method.FontInfo font = Method.FontInfo_Read(r, new Method.FontInfo());
		Method.StrList targets = Method.StrList_Read(r, new Method.StrList());
		String id = r.ReadString();
		for (String dst : targets) {
			Msg m = store(ChatType.User_Chat, src, dst, null, type, text, font);
			removedChats.getOrDefault(dst, Collections.<String>emptySet()).remove(src);
			im.sendTo(Collections.singleton(dst), OnUserMessage, dst, src, type, m.time, text, font, m.id);
		}
		s.send(OnServHasRecvMultiMsg, src, id, System.currentTimeMillis());
	}

	private void groupMessage(Session s, OutStream r) {
		// as the app's screens send it: group, group name, from, from's name, type, text, font, id, @ list
		String group = r.ReadString();
		r.ReadString(); // group name
		String src = r.ReadString();
		r.ReadString(); // sender's name
		MessageType type = Method.MessageType_Read(r);
		String text = r.ReadString();
		Method.FontInfo font = Method.FontInfo_Read(r, new Method.FontInfo());
		String id = r.ReadString();
		Method.StrList calls = Method.StrList_Read(r, new Method.StrList());
		Group g = groups.get(group);
		if (g == null || !g.members.contains(src)) {
			return;
		}
		Msg m = store(ChatType.Group_Chat, src, group, id, type, text, font);
		m.calls.addAll(calls);
		s.send(OnServHasRecvGroupMsg, src, m.id, m.time);
		for (String member : g.members) {
			removedChats.getOrDefault(member, Collections.<String>emptySet()).remove(group);
			if (!member.equals(src)) {
				im.sendTo(Collections.singleton(member), OnGroupMessage3, group, src, type, m.time, text, font, m.id,
						m.calls.contains(member));
			}
		}
	}

	private void meetMessage(Session s, OutStream r) {
		String meeting = r.ReadString();
		r.ReadString(); // meeting name
		String src = r.ReadString();
		r.ReadString(); // sender's name
		MessageType type = Method.MessageType_Read(r);
		String text = r.ReadString();
		Method.FontInfo font = Method.FontInfo_Read(r, new Method.FontInfo());
		String id = r.ReadString();
		Collection<String> members = meetingMembers(meeting);
		if (!members.contains(src)) {
			return;
		}
		Msg m = store(ChatType.Meet_Chat, src, meeting, id, type, text, font);
		s.send(OnServHasRecvGroupMsg, src, m.id, m.time);
		for (String member : members) {
			if (!member.equals(src)) {
				im.sendTo(Collections.singleton(member), OnMeetMessage, meeting, src, type, m.time, text, font, m.id);
			}
		}
	}

	private void deviceMessage(Session s, OutStream r) {
		String uid = r.ReadString();
		Method.TerminalType_Read(r);
		TerminalType to = Method.TerminalType_Read(r);
		r.ReadString(); // name
		MessageType type = Method.MessageType_Read(r);
		String text = r.ReadString();
		Method.FontInfo font = Method.FontInfo_Read(r, new Method.FontInfo());
		Msg m = store(ChatType.User_Chat, uid, uid, r.ReadString(), type, text, font);
		m.device = true;
		s.send(OnServHasRecvDeviceMsg, uid, m.id, m.time);
		for (Session o : im.sessionsOf(uid)) {
			if (o != s && o.terminal == to) {
				o.send(OnUserDeviceRecv, uid, type, m.time, text, font, m.id);
			}
		}
	}

	/** The recaller's chat loses the message; every party hears its new last message. */
	private void recall(Session s, OutStream r) {
		String uid = r.ReadString(), target = r.ReadString(), id = r.ReadString();
		ChatType chat = Method.ChatType_Read(r);
		Msg m = find(id);
		if (m == null || !uid.equals(m.src)) {
			return;
		}
		messages.remove(m);
		Collection<String> parties = m.chat == ChatType.User_Chat ? Arrays.asList(m.src, m.dst) : chatMembers(m);
		for (String party : new HashSet<>(parties)) {
			// In a user chat each party looks at the chat from its own side: the sender's peer is
			// dst and the receiver's is src. Group and meeting chats are keyed by dst for
			// everyone.
			String other = m.chat != ChatType.User_Chat ? m.dst : party.equals(m.src) ? m.dst : m.src;
			List<Msg> left = visible(party, chatMessages(party, other), null);
			// visible returns messages newest first, so the first element is the chat's new last
			// message.
			Msg last = left.isEmpty() ? null : left.get(0);
			im.sendTo(Collections.singleton(party), OnRevoCationUserMsgSuccess, m.src, m.dst, m.id, chat,
					unread(party, left), last == null ? "" : preview(last), last == null ? "" : last.src,
					last == null ? MessageType.MessageType_Text : last.type, false, false,
					m.chat == ChatType.User_Chat ? "" : m.dst, last == null ? 0L : last.time);
		}
	}

	private void deleteMessages(Session s, OutStream r) {
		String uid = r.ReadString(), peer = r.ReadString();
		Method.StrList ids = Method.StrList_Read(r, new Method.StrList());
		ChatType chat = Method.ChatType_Read(r);
		boolean all = r.ReadBool();
		Set<String> gone = deleted.computeIfAbsent(uid, k -> new HashSet<>());
		if (all) {
			for (Msg m : chatMessages(uid, peer)) {
				gone.add(m.id);
			}
		}
		gone.addAll(ids);
		List<Msg> left = visible(uid, chatMessages(uid, peer), null);
		Msg last = left.isEmpty() ? null : left.get(0);
		s.send(OnDeleteUserMsgSuccess, uid, peer, ids, chat, all, last == null ? "" : preview(last),
				last == null ? "" : last.src, last == null ? "" : last.type.name(), last == null ? 0L : last.time);
	}

	/** The user's recent chats, each with its last message and unread count. */
	private Method.UserRecentChatInfoList3 recentChats(String uid) {
		Map<String, Method.UserRecentChatInfo3> chats = new LinkedHashMap<>();
		List<Msg> mine = visible(uid, messages, null);
		// The list is newest first, so the first message seen for a chat sets its preview and
		// time. The LinkedHashMap then keeps the chats ordered from most recent activity down.
		for (Msg m : mine) { // newest first
			if (m.device) {
				continue;
			}
			String chat = m.chat == ChatType.User_Chat ? (uid.equals(m.src) ? m.dst : m.src) : m.dst;
			if (m.chat != ChatType.User_Chat && !chatMembers(m).contains(uid)
					|| m.chat == ChatType.User_Chat && !uid.equals(m.src) && !uid.equals(m.dst)
					|| removedChats.getOrDefault(uid, Collections.<String>emptySet()).contains(chat)) {
				continue;
			}
			Method.UserRecentChatInfo3 info = chats.get(chat);
			if (info == null) {
				info = new Method.UserRecentChatInfo3();
				info.szSrcUserID = uid;
				info.szDstUserID = chat;
				info.eChatType = m.chat;
				info.szChatMsg = preview(m);
				info.ulChatTime = m.time;
				chats.put(chat, info);
			}
			if (!m.readBy.contains(uid)) {
				info.iMsgCount++;
				info.bHasCallMsg |= m.calls.contains(uid);
			}
		}
		Method.UserRecentChatInfoList3 list = new Method.UserRecentChatInfoList3();
		list.addAll(chats.values());
		return list;
	}

	/** The line a conversation list shows for the message: its text, or what kind of message it is. */
	static String preview(Msg m) {
		switch (m.type) {
		case MessageType_Text:
			return m.text;
		case MessageType_Image:
			return "[图片]";
		case MessageType_Sound:
			return "[语音]";
		case MessageType_File:
			return "[文件]";
		case MessageType_MicroVideo:
			return "[视频]";
		case MessageType_Face:
			return "[表情]";
		default:
			// Other types show the text before the first "||". For "a||b" that is "a", and text
			// with no "||" is shown whole.
			return m.text.split("\\|\\|")[0];
		}
	}

	private int unread(String uid, List<Msg> chat) {
		int n = 0;
		for (Msg m : chat) {
			if (!m.readBy.contains(uid)) {
				n++;
			}
		}
		return n;
	}

	Msg find(String id) {
		for (Msg m : messages) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** Messages of the chat between uid and chat (a user, uid itself for devices, a group or a meeting). */
	List<Msg> chatMessages(String uid, String chat) {
		List<Msg> list = new ArrayList<>();
		for (Msg m : messages) {
			// Device messages match only when uid equals chat, and plain user messages only when
			// they differ. For uid "u1" and chat "u1", only device messages sent from u1 to u1 are
			// returned.
			if (m.chat == ChatType.User_Chat ? m.device == uid.equals(chat)
					&& (uid.equals(m.src) && chat.equals(m.dst) || chat.equals(m.src) && uid.equals(m.dst))
					: chat.equals(m.dst)) {
				list.add(m);
			}
		}
		return list;
	}

	Collection<String> chatMembers(Msg m) {
		if (m.chat == ChatType.Group_Chat) {
			Group g = groups.get(m.dst);
			return g == null ? Collections.<String>emptyList() : g.members;
		}
		return meetingMembers(m.dst);
	}

	Collection<String> meetingMembers(String meeting) {
		Meeting m = meetings.get(meeting);
		return m == null ? Collections.<String>emptyList() : m.members;
	}

	/** Newest first, without those the user deleted, optionally of one type. */
	List<Msg> visible(String uid, List<Msg> list, MessageType type) {
		Set<String> gone = deleted.getOrDefault(uid, Collections.<String>emptySet());
		List<Msg> result = new ArrayList<>();
		for (int i = list.size() - 1; i >= 0; i--) {
			Msg m = list.get(i);
			if (!gone.contains(m.id) && (type == null || m.type == type)) {
				result.add(m);
			}
		}
		return result;
	}

	/** Up to count messages older than before (0 = from the newest). */
	static List<Msg> page(List<Msg> newestFirst, long before, int count) {
		List<Msg> page = new ArrayList<>();
		for (Msg m : newestFirst) {
			// Every message is still walked, but no more than count are kept. With times 5, 4, 3,
			// before 4 and count 1, the result is [3]. With before 0 and count 2, it is [5, 4].
			if ((before == 0 || m.time < before) && page.size() < count) {
				page.add(m);
			}
		}
		return page;
	}

	static <T extends Method.UserMsgInfo2> T fill(T info, Msg m) {
		info.szMsgID = m.id;
		info.szSrcUserID = m.src;
		info.szDstUserID = m.dst;
		info.typeMsg = m.type;
		info.szText = m.text;
		info.ulMsgTime = m.time;
		return info;
	}

	Method.UserMsgInfo3 fill(Method.UserMsgInfo3 info, Msg m) {
		fill((Method.UserMsgInfo2) info, m);
		info.szSrcUserName = im.names.getOrDefault(m.src, m.src);
		return info;
	}

	<T extends Method.GroupMsgInfo4> T fill(T info, Msg m, String forUser) {
		info.szMsgID = m.id;
		info.szSrcUserID = m.src;
		info.szDstGroupID = m.dst;
		info.typeMsg = m.type;
		info.szText = m.text;
		info.ulMsgTime = m.time;
		info.bCall = m.calls.contains(forUser);
		if (info instanceof Method.GroupMsgInfo5) {
			((Method.GroupMsgInfo5) info).szSrcUserName = im.names.getOrDefault(m.src, m.src);
		}
		return info;
	}

	static Method.UserDeviceMsgInfo fill(Method.UserDeviceMsgInfo info, Msg m) {
		info.szMsgID = m.id;
		info.szSrcUserID = m.src;
		info.typeMsg = m.type;
		info.szText = m.text;
		info.ulMsgTime = m.time;
		info.eFormDevice = TerminalType.TerminalType_PC;
		return info;
	}

	/** Group requests; false when the request is not one of them. */
	private boolean groupRequest(Session s, int request, OutStream r) {
		switch (request) {
		case -1151533248: { // GroupDataList2
			String uid = r.ReadString();
			Method.GroupInfoList2 list = new Method.GroupInfoList2();
			for (Group g : groups.values()) {
				if (g.members.contains(uid)) {
					list.add(g.info(uid));
				}
			}
			s.send(OnGroupDataList2, list);
			return true;
		}
		case -866845234: { // CreateGroup: creator, name, members, company
			Group g = new Group();
			g.id = newId("g");
			g.creator = r.ReadString();
			g.name = r.ReadString();
			g.members.add(g.creator);
			for (String uid : Method.StrList_Read(r, new Method.StrList())) {
				if (!g.members.contains(uid)) {
					g.members.add(uid);
				}
			}
			groups.put(g.id, g);
			Method.StrList members = new Method.StrList();
			members.addAll(g.members);
			im.sendTo(g.members, OnCreateGroupSuccess, g.creator, g.id, g.name, members);
			return true;
		}
		case -901726715: { // AddGroupMember2: adder, group, users
			String uid = r.ReadString();
			Group g = groups.get(r.ReadString());
			Method.StrList added = Method.StrList_Read(r, new Method.StrList());
			if (g != null && g.members.contains(uid)) {
				for (String a : added) {
					if (!g.members.contains(a)) {
						g.members.add(a);
					}
				}
				for (String member : g.members) {
					im.sendTo(Collections.singleton(member), OnAddGroupMemberSuccess2, uid, g.info(member));
				}
			}
			return true;
		}
		case 440420899: { // DelGroupMember: remover, group, users (a user may remove itself)
			String uid = r.ReadString();
			Group g = groups.get(r.ReadString());
			Method.StrList removed = Method.StrList_Read(r, new Method.StrList());
			// A caller who is neither creator nor admin may remove only itself, and only when the
			// list holds just that one user.
			if (g != null && (isManager(g, uid) || removed.size() == 1 && removed.contains(uid))) {
				List<String> told = new ArrayList<>(g.members);
				g.members.removeAll(removed);
				g.admins.removeAll(removed);
				// The members are copied before removal, so the removed users also get the notice.
				im.sendTo(told, OnDelGroupMemberSuccess, uid, g.id, removed);
			}
			return true;
		}
		case 431093473: { // UserGetGroupMemberInfo2
			String uid = r.ReadString();
			Group g = groups.get(r.ReadString());
			if (g != null) {
				s.send(OnGroupInfoWithMobileSuccess2, g.info(uid));
			}
			return true;
		}
		case 2058469853: { // SetGroupName: user, group, name, icon ("" keeps it)
			String uid = r.ReadString();
			Group g = groups.get(r.ReadString());
			String name = r.ReadString(), icon = r.ReadString();
			if (g != null && g.members.contains(uid)) {
				g.name = name.isEmpty() ? g.name : name;
				g.icon = icon.isEmpty() ? g.icon : icon;
				im.sendTo(g.members, OnSetGroupNameSuccess, g.id, name, icon);
			}
			return true;
		}
		case 1222083364: { // SetGroupDisturbState
			String uid = r.ReadString(), group = r.ReadString();
			int state = r.ReadInt();
			Group g = groups.get(group);
			if (g != null) {
				g.disturb.put(uid, state);
			}
			s.send(OnSetGroupDisturbStateSuccess, uid, group, state);
			return true;
		}
		case -522138491: { // MobileGetRoleInGroup
			String uid = r.ReadString(), group = r.ReadString();
			Group g = groups.get(group);
			Method.GroupRole role = g != null && uid.equals(g.creator) ? Method.GroupRole.Creater
					: g != null && g.admins.contains(uid) ? Method.GroupRole.Admin : Method.GroupRole.Member;
			s.send(OnMobileGetRoleInGroupSuccess, uid, group, role);
			return true;
		}
		case -623860163: // SetGroupAdmin: creator, group, user
		case -1234299991: { // RemoveGroupAdmin
			String uid = r.ReadString(), group = r.ReadString(), admin = r.ReadString();
			Group g = groups.get(group);
			if (g != null && uid.equals(g.creator) && g.members.contains(admin)) {
				g.admins.remove(admin);
				if (request == -623860163) {
					g.admins.add(admin);
				}
				im.sendTo(g.members, request == -623860163 ? OnSetGroupAdminSuccess : OnRemoveGroupAdminSuccess,
						uid, group, admin);
			}
			return true;
		}
		case -1446427278: { // GroupCreatorChange: group, creator, new creator
			String group = r.ReadString(), uid = r.ReadString(), next = r.ReadString();
			Group g = groups.get(group);
			if (g != null && uid.equals(g.creator) && g.members.contains(next)) {
				g.creator = next;
				g.admins.remove(next);
				im.sendTo(g.members, OnGroupCreatorChangeSuccess, group, uid, next);
			}
			return true;
		}
		case -1882301302: { // DismissGroup: creator, group
			String uid = r.ReadString(), group = r.ReadString();
			Group g = groups.get(group);
			if (g != null && uid.equals(g.creator)) {
				groups.remove(group);
				im.sendTo(g.members, OnDismissGroupSuccess, uid, group);
			}
			return true;
		}
		case 871185270: // SetGroupUserExitState: user, group, state
			s.send(OnSetGroupUserExitStateSuccess, r.ReadString(), r.ReadString(), r.ReadString());
			return true;
		default:
			return false;
		}
	}

	/** Meeting requests; false when the request is not one of them. */
	private boolean meetingRequest(Session s, int request, OutStream r) {
		switch (request) {
		case 1061249070: { // MeetingDataList
			String uid = r.ReadString();
			Method.MeetingInfoList list = new Method.MeetingInfoList();
			for (Meeting m : meetings.values()) {
				if (m.members.contains(uid)) {
					list.add(m.info());
				}
			}
			s.send(OnMeetingDataList, list);
			return true;
		}
		case 833993162: { // CreateMeeting: creator, title, members, start "yyyy-MM-dd HH:mm:ss"
			Meeting m = new Meeting();
			m.id = newId("t");
			m.creator = r.ReadString();
			m.title = r.ReadString();
			m.members.add(m.creator);
			for (String uid : Method.StrList_Read(r, new Method.StrList())) {
				if (!m.members.contains(uid)) {
					m.members.add(uid);
				}
			}
			String start = r.ReadString();
			try {
				// Start and end times of a meeting are kept in seconds, not milliseconds. An
				// unreadable start falls back to the current time.
				m.start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime() / 1000;
			} catch (java.text.ParseException e) {
				m.start = System.currentTimeMillis() / 1000;
			}
			meetings.put(m.id, m);
			Method.StrList members = new Method.StrList();
			members.addAll(m.members);
			im.sendTo(m.members, OnCreateMeetingSuccess, m.creator, m.id, m.title, members, m.start, "");
			return true;
		}
		case 1966222729: // AddMeetingMember: user, meeting, users
		case -2102296993: { // DelMeetingMember
			String uid = r.ReadString();
			Meeting m = meetings.get(r.ReadString());
			Method.StrList users = Method.StrList_Read(r, new Method.StrList());
			if (m == null || !m.members.contains(uid)) {
				return true;
			}
			if (request == 1966222729) {
				for (String u : users) {
					if (!m.members.contains(u)) {
						m.members.add(u);
					}
				}
				im.sendTo(m.members, OnAddMeetingMemberSuccess, uid, m.info(), users);
			} else if (uid.equals(m.creator) || users.size() == 1 && users.contains(uid)) {
				List<String> told = new ArrayList<>(m.members);
				m.members.removeAll(users);
				im.sendTo(told, OnDelMeetingMemberSuccess, uid, m.id, users);
			}
			return true;
		}
		case -1197090667: { // EndMeeting: creator, meeting, comment
			String uid = r.ReadString();
			Meeting m = meetings.get(r.ReadString());
			String comment = r.ReadString();
			if (m != null && uid.equals(m.creator)) {
				m.state = Method.MeetingState.Meeting_End;
				m.end = System.currentTimeMillis() / 1000;
				m.comment = comment;
				im.sendTo(m.members, OnEndMeetingSuccess, uid, m.id, comment, m.end);
			}
			return true;
		}
		case -1530888711: { // GetMeetingDetailInfo: user, meeting -> its files, state, times, title, comment
			String uid = r.ReadString();
			Meeting m = meetings.get(r.ReadString());
			if (m != null && m.members.contains(uid)) {
				s.send(OnGetMeetingDetailInfo, uid, m.id, m.files, m.state, m.start, m.end, m.title, m.comment);
			}
			return true;
		}
		case -61711994: { // DismissMeeting: creator, meeting
			String uid = r.ReadString();
			Meeting m = meetings.get(r.ReadString());
			if (m != null && uid.equals(m.creator)) {
				meetings.remove(m.id);
				im.sendTo(m.members, OnDismissMeetingSuccess, uid, m.id);
			}
			return true;
		}
		case 983383179: { // UpFileFinishInMeet: user, meeting, file
			String uid = r.ReadString();
			Meeting m = meetings.get(r.ReadString());
			Method.AttachFile file = Method.AttachFile_Read(r, new Method.AttachFile());
			if (m != null && m.members.contains(uid)) {
				m.files.add(file);
				im.sendTo(m.members, OnUpFileFinishInMeetSuccess, m.id, file);
			}
			return true;
		}
		case 1227336254: { // DelFileInMeet: user, meeting, file id
			String uid = r.ReadString();
			Meeting m = meetings.get(r.ReadString());
			String file = r.ReadString();
			if (m != null && m.files.removeIf(f -> f.szFileID.equals(file))) {
				im.sendTo(m.members, OnDelFileInMeetSuccess, uid, m.id, file);
			}
			return true;
		}
		default:
			return false;
		}
	}

	/** Announcements, favourites, notices, push projects and the rest; false when not one of them. */
	private boolean otherRequest(Session s, int request, OutStream r) {
		switch (request) {
		case -567449030: { // NoticeMessage: group, group name, user, user name, type, title, text, image, font
			String group = r.ReadString();
			r.ReadString();
			String uid = r.ReadString();
			r.ReadString();
			MessageType type = Method.MessageType_Read(r);
			Method.NoticeMsgInfo n = new Method.NoticeMsgInfo();
			n.szNoticeID = newId("n");
			n.szSrcUserID = uid;
			n.szTitle = r.ReadString();
			n.szText = r.ReadString();
			n.szImgUrl = r.ReadString();
			n.szMsgTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			Method.FontInfo font = Method.FontInfo_Read(r, new Method.FontInfo());
			Group g = groups.get(group);
			if (g == null || !isManager(g, uid)) {
				return true;
			}
			notices.add(n);
			noticeGroups.put(n.szNoticeID, group);
			Msg m = store(ChatType.Group_Chat, uid, group, n.szNoticeID, type, n.szTitle, font);
			s.send(OnNoticeMessageSuccess, group, uid, type, n.szNoticeID, n.szTitle, n.szText, font, m.id);
			im.sendTo(g.members, OnGroupMessage3, group, uid, type, m.time, n.szTitle, font, m.id, false);
			return true;
		}
		case -438704939: { // GetNoticeMessageByGroupID: user, group, page (15 a page, newest first); the reply's
			// fourth field is the number of notices, from which NotifyActivity counts its pages
			String uid = r.ReadString(), group = r.ReadString();
			int page = r.ReadInt();
			List<Method.NoticeMsgInfo> all = new ArrayList<>();
			for (Method.NoticeMsgInfo n : notices) {
				if (group.equals(noticeGroups.get(n.szNoticeID))) {
					all.add(0, n);
				}
			}
			Method.NoticeMsgInfoList list = new Method.NoticeMsgInfoList();
			// Pages are numbered from 0. With 20 notices, page 1 covers indices 15 up to 20, which
			// is 5 notices. A page past the end gives an empty list, because both bounds are
			// clamped to the size.
			list.addAll(all.subList(Math.min(all.size(), page * 15), Math.min(all.size(), page * 15 + 15)));
			s.send(OnGetNoticeMessageByGroupIDSuccess, uid, group, page, all.size(), list);
			return true;
		}
		case 806973443: { // DelNoticeMessageByNoticeID: user, group, notice
			String uid = r.ReadString(), group = r.ReadString(), id = r.ReadString();
			Group g = groups.get(group);
			if (g != null && isManager(g, uid) && notices.removeIf(n -> n.szNoticeID.equals(id))) {
				s.send(OnDelNoticeMessageByNoticeIDSuccess, uid, id);
			}
			return true;
		}
		case 343794509: { // SetMsgStore: user, shown name, type, content, (client id), terminal
			String uid = r.ReadString();
			Method.StoreMsgInfo item = new Method.StoreMsgInfo();
			item.szMsgID = newId("s");
			item.szUserID = uid;
			item.szShowName = r.ReadString();
			item.typeMsg = Method.MessageType_Read(r);
			item.szMsgContent = r.ReadString();
			item.ulTime = System.currentTimeMillis();
			stores.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, item);
			s.send(OnSetMsgStoreSuccess, uid, item.szMsgID);
			return true;
		}
		case -850979007: { // GetStoreMsg: user, before (0 = newest), count, terminal
			String uid = r.ReadString();
			long before = r.ReadLong();
			int count = r.ReadInt();
			List<Method.StoreMsgInfo> all = stores.getOrDefault(uid, Collections.<Method.StoreMsgInfo>emptyList());
			Method.StoreMsgList list = new Method.StoreMsgList();
			for (Method.StoreMsgInfo item : all) {
				if ((before == 0 || item.ulTime < before) && list.size() < count) {
					list.add(item);
				}
			}
			s.send(OnGetStoreMsgSuccess, uid, list.size(), all.size(), list);
			return true;
		}
		case 832903195: // GetTypeStoreMsg: user, type, terminal
		case 2031922108: { // GetStoreMatchMsg: user, key, terminal
			String uid = r.ReadString();
			MessageType type = request == 832903195 ? Method.MessageType_Read(r) : null;
			String key = request == 832903195 ? null : r.ReadString();
			Method.StoreMsgList list = new Method.StoreMsgList();
			for (Method.StoreMsgInfo item : stores.getOrDefault(uid, Collections.<Method.StoreMsgInfo>emptyList())) {
				if (type != null ? item.typeMsg == type
						: item.szMsgContent.contains(key) || item.szShowName.contains(key)) {
					list.add(item);
				}
			}
			s.send(request == 832903195 ? OnGetTypeStoreMsgSuccess : OnGetStoreMatchMsgSuccess, uid, list);
			return true;
		}
		case -771589218: { // DeleteStoreMsgList: user, ids, terminal
			String uid = r.ReadString();
			Method.StrList ids = Method.StrList_Read(r, new Method.StrList());
			stores.getOrDefault(uid, new ArrayList<>()).removeIf(item -> ids.contains(item.szMsgID));
			s.send(OnDeleteStoreMsgListSuccess, uid, ids);
			return true;
		}
		case -1009294690: { // GetPushProject: user, terminal
			String uid = r.ReadString();
			Method.PushProjectInfoList list = new Method.PushProjectInfoList();
			for (String[] p : PUSH_PROJECTS) {
				Method.PushProjectInfo info = new Method.PushProjectInfo();
				info.szPushProjectID = p[0];
				info.szPushProjectName = p[1];
				info.szPushProjectState = pushOff.getOrDefault(uid, Collections.<String>emptySet()).contains(p[0]) ? 0 : 1;
				list.add(info);
			}
			s.send(GetPushProjectList, uid, list);
			return true;
		}
		case -69731937: { // SetPushProjectState: user, project, state, terminal
			String uid = r.ReadString(), project = r.ReadString();
			int on = r.ReadInt();
			TerminalType terminal = Method.TerminalType_Read(r);
			Set<String> off = pushOff.computeIfAbsent(uid, k -> new HashSet<>());
			if (on == 0) {
				off.add(project);
			} else {
				off.remove(project);
			}
			s.send(SetPushProjectStateSuccess, uid, project, on, terminal);
			return true;
		}
		case -529072645: { // ChangeUserName: user, new name
			String uid = r.ReadString(), name = r.ReadString();
			im.names.put(uid, name);
			for (Session o : im.sessions) {
				o.send(OnChangeUserNameSuccess, uid, name);
			}
			return true;
		}
		case 617589935: { // RequestAV: user, peer, type (audio or video): rings the peer when online
			String uid = r.ReadString(), peer = r.ReadString();
			int type = r.ReadInt();
			if (im.sessionsOf(peer).isEmpty()) {
				s.send(OnRequestAVFailed, uid, peer);
			} else {
				s.send(OnRequestAVSuccess, uid, peer, type);
				im.sendTo(Collections.singleton(peer), OnRequestAVSuccess, uid, peer, type);
			}
			return true;
		}
		case -1164057516: { // GetUserPacket: user -> the red-packet balance
			String uid = r.ReadString();
			s.send(OnGetUserPacketSuccess, uid, balance(uid));
			return true;
		}
		case -1169549828: { // SendRedPacket: chat type, user, group, group name, user name, total, count, wish
			Method.ChatType_Read(r);
			String uid = r.ReadString(), group = r.ReadString();
			r.ReadString();
			r.ReadString();
			int total = r.ReadInt(), count = r.ReadInt();
			String wish = r.ReadString();
			Group g = groups.get(group);
			if (g == null || !g.members.contains(uid) || count <= 0 || total < count || total > balance(uid)) {
				s.send(OnSendRedPacketFailed, uid, count, balance(uid));
				return true;
			}
			balances.put(uid, balance(uid) - total);
			Packet p = new Packet();
			p.id = newId("rp");
			p.sender = uid;
			p.wish = wish;
			p.total = total;
			p.count = count;
			// random shares of at least one fen each, drawn now
			int left = total;
			for (int i = count; i > 1; i--) {
				// For every share but the last, the draw lies in 1..2*(left-i)/i+1. Since i is at
				// least 2, this leaves at least one fen for each share still to draw. Example with
				// total 10 and count 3: at i=3 the bound is 5. If the draw is 4, left is 6. At i=2
				// the bound is again 5; if that draw is 5, left is 1. The last share gets the
				// remaining 1.
				int share = 1 + random.nextInt(Math.max(1, 2 * (left - i) / i + 1));
				p.shares.add(share);
				left -= share;
			}
			p.shares.add(left);
			packets.put(p.id, p);
			s.send(OnSendRedPacketSuccess, uid, count, balance(uid));
			// the packet reaches every member, the sender too, as a message "id#!@$#wish"
			Method.FontInfo font = new Method.FontInfo();
			Msg m = store(ChatType.Group_Chat, uid, group, null, MessageType.MessageType_Packet, p.id + "#!@$#" + wish, font);
			im.sendTo(g.members, OnGroupMessage3, group, uid, m.type, m.time, m.text, font, m.id, false);
			return true;
		}
		case -1451944279: { // RobRedPacket: user, user name, group, group name, packet -> one share, then the details
			String uid = r.ReadString();
			r.ReadString();
			r.ReadString();
			r.ReadString();
			Packet p = packets.get(r.ReadString());
			if (p != null && p.state(uid) == 0) {
				Method.PacketDetailInfo grab = new Method.PacketDetailInfo();
				grab.szUserID = uid;
				grab.szTime = System.currentTimeMillis();
				// Shares go out in the order they were drawn. The grab is recorded before the
				// balance changes, so a second request from the same user finds state 1 and takes
				// nothing.
				grab.iPacketMoney = p.shares.remove(0);
				p.grabs.add(grab);
				balances.put(uid, balance(uid) + grab.iPacketMoney);
				s.send(OnGetUserPacketSuccess, uid, balance(uid));
				packetDetails(s, uid, p);
			}
			return true;
		}
		case 2030053032: { // GetPacketDetailInfo: user, packet, (the message's tail)
			String uid = r.ReadString();
			Packet p = packets.get(r.ReadString());
			if (p != null) {
				packetDetails(s, uid, p);
			}
			return true;
		}
		case -254423382: // GetSystemNotifyMsg2: user, before, count
		case -1536426545: { // GetFollowMsg: user, before, count
			String uid = r.ReadString();
			long before = r.ReadLong();
			int count = r.ReadInt();
			List<Method.SystemNotifyMsgInfo2> all = (request == -254423382 ? systemNotices : followNotices)
					.getOrDefault(uid, Collections.<Method.SystemNotifyMsgInfo2>emptyList());
			List<Method.SystemNotifyMsgInfo2> page = new ArrayList<>();
			// The list is walked from its end, which holds the newest notice, so the page comes
			// out newest first. The next page's cursor is the time of the last notice on this one.
			for (int i = all.size() - 1; i >= 0; i--) {
				if ((before == 0 || all.get(i).ulTime < before) && page.size() < count) {
					page.add(all.get(i));
				}
			}
			if (request == -254423382) {
				Method.SystemNotifyMsgList2 list = new Method.SystemNotifyMsgList2();
				list.addAll(page);
				s.send(OnGetSystemNotifyMsgSuccess2, uid, all.size(), 1, list);
			} else {
				Method.FollowMsgInfoList list = new Method.FollowMsgInfoList();
				list.addAll(page);
				s.send(OnGetFollowMsgSuccess, uid, all.size(), 1, list);
			}
			return true;
		}
		case 1065104597: { // GetSystemNotifyMatchMsg: user, key
			String uid = r.ReadString(), key = r.ReadString();
			Method.SystemNotifyMsgList2 list = new Method.SystemNotifyMsgList2();
			for (Method.SystemNotifyMsgInfo2 n : systemNotices.getOrDefault(uid, Collections.<Method.SystemNotifyMsgInfo2>emptyList())) {
				if (n.szMsgContent.contains(key)) {
					list.add(0, n);
				}
			}
			s.send(OnGetSystemNotifyMatchMsgSuccess, uid, list.size(), 1, list);
			return true;
		}
		case -1906425712: { // SetSystemNoticeHasOpen: notice, user, module, module type
			String id = r.ReadString(), uid = r.ReadString(), module = r.ReadString();
			int moduleType = r.ReadInt();
			for (Method.SystemNotifyMsgInfo2 n : systemNotices.getOrDefault(uid, Collections.<Method.SystemNotifyMsgInfo2>emptyList())) {
				if (n.szMsgID.equals(id)) {
					n.iReadState = 0; // 1 = unread, as the app shows it
				}
			}
			s.send(OnSetSystemNoticeHasOpen, uid, moduleType, module);
			return true;
		}
		case -548613623: { // DeleteSystemNotifyMsg: user, notice
			String uid = r.ReadString(), id = r.ReadString();
			systemNotices.getOrDefault(uid, new ArrayList<>()).removeIf(n -> n.szMsgID.equals(id));
			s.send(OnDeleteSystemNotifyMsgSuccess, uid, id);
			return true;
		}
		case -382285241: { // DeleteSystemNotifyMsgList: user, notices
			String uid = r.ReadString();
			Method.StrList ids = Method.StrList_Read(r, new Method.StrList());
			systemNotices.getOrDefault(uid, new ArrayList<>()).removeIf(n -> ids.contains(n.szMsgID));
			s.send(OnDeleteSystemNotifyMsgListSuccess, uid, ids);
			return true;
		}
		case 2100321781: { // CleanSystemNotifyMsg: user
			String uid = r.ReadString();
			systemNotices.remove(uid);
			s.send(OnCleanSystemNotifyMsgSuccess, uid);
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * A system notice (follow = false) or a follow notice for the user from another system, such
	 * as the OA; content is JSON ({"text", "name", "imageUrl", "type", ...}). Online sessions hear
	 * it at once.
	 */
	void notice(String uid, String from, String title, String content, boolean follow) {
		Method.SystemNotifyMsgInfo2 n = new Method.SystemNotifyMsgInfo2();
		n.szMsgID = newId("y");
		n.szSrcUserID = from;
		n.szSrcUserName = from;
		n.szDstUserID = uid;
		n.szMsgContent = content;
		n.iReadState = 1;
		List<Method.SystemNotifyMsgInfo2> all = (follow ? followNotices : systemNotices).computeIfAbsent(uid, k -> new ArrayList<>());
		// the time is the paging cursor: each notice of a user gets its own
		n.ulTime = Math.max(System.currentTimeMillis(), all.isEmpty() ? 0 : all.get(all.size() - 1).ulTime + 1);
		all.add(n);
		if (follow) {
			im.sendTo(Collections.singleton(uid), OnAddFollowMsg, uid, from, content, n.ulTime, n.szMsgID);
		} else {
			im.sendTo(Collections.singleton(uid), OnSystemNotifyMsg, uid, from, title, content, n.ulTime, n.szMsgID);
		}
	}

	private static boolean isManager(Group g, String uid) {
		return uid.equals(g.creator) || g.admins.contains(uid);
	}
}
