/*
 * Turns each IM protocol type into bytes and back. Each type has a static X_Write that appends it
 * to an InStream and a static X_Read that consumes the same fields in the same order from an
 * OutStream. Structs call the primitive Write/Read overloads and the enum and list codecs of their
 * field types, and every list codec goes through the generic List_Write and List_Read with a
 * per-element writer or reader. The Write and Read of one type must stay mirror images and match
 * the peer byte for byte, since no field carries a tag or name to tell a reader where it is.
 */
package cn.com.quarelor.ldbook.web;

import java.util.Vector;

/**
 * The types of the IM protocol and how each goes on the wire. SendRequest writes requests and
 * ReceiveCallback reads replies with the X_Write/X_Read pair of each type:
 * <ul>
 * <li>an enum is its ordinal, as an int;</li>
 * <li>a struct is its fields, one after another, in the order they are declared here (a subclass
 * writes its superclass's fields first);</li>
 * <li>a list is an int count, then each element.</li>
 * </ul>
 * X_Read(OutStream, X) fills the object it is given and returns it. String fields start empty,
 * list fields start as empty lists, so a struct can be written as soon as it is made.
 */
public class Method {

	/**
	 * Wire values are the ordinals, so MessageType_Text goes out as 0, MessageType_Image as 1 and
	 * MessageType_Mixed as 13; inserting or reordering constants changes what every peer reads,
	 * and existing values only keep their meaning if new constants are appended at the end.
	 */
	public enum MessageType {
		MessageType_Text, MessageType_Image, MessageType_File, MessageType_Sound, MessageType_MicroVideo, MessageType_Face, MessageType_Tip, MessageType_Merger, MessageType_Article, MessageType_Signed, MessageType_NoticeFile, MessageType_NoticeText, MessageType_NoticeMixed, MessageType_Mixed, MessageType_ThirdText, MessageType_Packet, MessageType_PacketTip
	}

	public static void MessageType_Write(InStream s, MessageType v) {
		// v must not be null: ordinal() on a null enum throws NullPointerException. The enum
		// fields in the structs below start out null, unlike their strings and lists, so they must
		// be set before the struct is written.
		s.Write(v.ordinal());
	}

	public static MessageType MessageType_Read(OutStream r) {
		// The int read is used as an index into values(), so any value outside 0..16 throws
		// ArrayIndexOutOfBoundsException; an exception that escapes ReceiveCallback.Parse is
		// caught by BotConnection's read loop, which then goes on to the next frame.
		return MessageType.values()[r.ReadInt()];
	}

	public enum ChatType {
		/**
		 * On the wire User_Chat is 0, Group_Chat 1, Meet_Chat 2, SystemNotify_Chat 3 and
		 * Follow_Chat 4.
		 */
		User_Chat, Group_Chat, Meet_Chat, SystemNotify_Chat, Follow_Chat
	}

	public static void ChatType_Write(InStream s, ChatType v) {
		s.Write(v.ordinal());
	}

	/**
	 * Same index rule as MessageType_Read: only 0..4 map to a constant.
	 */
	public static ChatType ChatType_Read(OutStream r) {
		return ChatType.values()[r.ReadInt()];
	}

	public enum TerminalType {
		/**
		 * TerminalType_Android, ordinal 0, is the value BotConnection passes to its login request.
		 */
		TerminalType_Android, TerminalType_PC, TerminalType_Iphone
	}

	public static void TerminalType_Write(InStream s, TerminalType v) {
		s.Write(v.ordinal());
	}

	public static TerminalType TerminalType_Read(OutStream r) {
		return TerminalType.values()[r.ReadInt()];
	}

	public enum GroupRole {
		/**
		 * Creater is 0, Admin 1 and Member 2 on the wire.
		 */
		Creater, Admin, Member
	}

	public static void GroupRole_Write(InStream s, GroupRole v) {
		s.Write(v.ordinal());
	}

	public static GroupRole GroupRole_Read(OutStream r) {
		return GroupRole.values()[r.ReadInt()];
	}

	public enum MeetingState {
		/**
		 * Meeting_Doing is 0 and Meeting_End 1; MeetingInfo carries this as its last field.
		 */
		Meeting_Doing, Meeting_End
	}

	public static void MeetingState_Write(InStream s, MeetingState v) {
		s.Write(v.ordinal());
	}

	public static MeetingState MeetingState_Read(OutStream r) {
		return MeetingState.values()[r.ReadInt()];
	}

	/**
	 * Declares no constants, so values() is empty and a variable of this type can only hold null.
	 */
	public enum UserState {
	}

	public static void UserState_Write(InStream s, UserState v) {
		s.Write(v.ordinal());
	}

	public static UserState UserState_Read(OutStream r) {
		return UserState.values()[r.ReadInt()];
	}

	/**
	 * Declares no constants either, so values() is empty here too.
	 */
	public enum ICEState {
	}

	public static void ICEState_Write(InStream s, ICEState v) {
		s.Write(v.ordinal());
	}

	public static ICEState ICEState_Read(OutStream r) {
		return ICEState.values()[r.ReadInt()];
	}

	/** How a text message is drawn. */
	public static class FontInfo {
		public String szFontType = "";
		public int fontColor;
		public int fontSize;
	}

	/**
	 * This order is the wire order: szFontType, then fontColor, then fontSize; FontInfo_Read must
	 * consume them in the same order.
	 */
	public static void FontInfo_Write(InStream s, FontInfo v) {
		s.Write(v.szFontType);
		s.Write(v.fontColor);
		s.Write(v.fontSize);
	}

	/**
	 * Overwrites all three fields of the object it is given and returns that same object, so a
	 * caller may pass a fresh FontInfo or reuse one.
	 */
	public static FontInfo FontInfo_Read(OutStream r, FontInfo v) {
		v.szFontType = r.ReadString();
		v.fontColor = r.ReadInt();
		v.fontSize = r.ReadInt();
		return v;
	}

	/** A file shared in a meeting. */
	public static class AttachFile {
		public String szFileID = "";
		public String szFileName = "";
		public String szDownPath = "";
		public String szUpUserID = "";
		public long ulFileSize;
		public long ulUpTime;
	}

	/**
	 * Four strings, then ulFileSize and ulUpTime as longs; AttachFile_Read reads both with
	 * ReadLong, and any change of width here must be made there and on the peer too, or every
	 * later field shifts.
	 */
	public static void AttachFile_Write(InStream s, AttachFile v) {
		s.Write(v.szFileID);
		s.Write(v.szFileName);
		s.Write(v.szDownPath);
		s.Write(v.szUpUserID);
		s.Write(v.ulFileSize);
		s.Write(v.ulUpTime);
	}

	public static AttachFile AttachFile_Read(OutStream r, AttachFile v) {
		v.szFileID = r.ReadString();
		v.szFileName = r.ReadString();
		v.szDownPath = r.ReadString();
		v.szUpUserID = r.ReadString();
		v.ulFileSize = r.ReadLong();
		v.ulUpTime = r.ReadLong();
		return v;
	}

	/** A group with its members. */
	public static class GroupInfo {
		public String szGroupID = "";
		public String szGroupName = "";
		public String szCreaterID = "";
		public String szGroupHeadPic = "";
		public String szGroupVersion = "";
		/**
		 * Reads append to this list instead of replacing it, so a GroupInfo reused for a second
		 * read keeps the old member ids with the new ones after them.
		 */
		public StrList szGroupUserList = new StrList();
		public int iGroupState;
		public int iGroupOfficial;
	}

	public static void GroupInfo_Write(InStream s, GroupInfo v) {
		s.Write(v.szGroupID);
		s.Write(v.szGroupName);
		s.Write(v.szCreaterID);
		s.Write(v.szGroupHeadPic);
		s.Write(v.szGroupVersion);
		// The member list sits between szGroupVersion and iGroupState, as an int count followed by
		// each id; a group with members "a" and "b" puts 2, "a", "b" there.
		StrList_Write(s, v.szGroupUserList);
		s.Write(v.iGroupState);
		s.Write(v.iGroupOfficial);
	}

	public static GroupInfo GroupInfo_Read(OutStream r, GroupInfo v) {
		v.szGroupID = r.ReadString();
		v.szGroupName = r.ReadString();
		v.szCreaterID = r.ReadString();
		v.szGroupHeadPic = r.ReadString();
		v.szGroupVersion = r.ReadString();
		// Fills the existing list in place; the StrList it returns is that same object, so it
		// needs no assignment back.
		StrList_Read(r, v.szGroupUserList);
		v.iGroupState = r.ReadInt();
		v.iGroupOfficial = r.ReadInt();
		return v;
	}

	/** A group with its admins and the member's do-not-disturb state. */
	public static class GroupInfo2 extends GroupInfo {
		public StrList szAdminList = new StrList();
		public int iGroupDisturbState;
	}

	public static void GroupInfo2_Write(InStream s, GroupInfo2 v) {
		// Parent fields go first, and GroupInfo2_Read mirrors this by calling GroupInfo_Read
		// before reading its own two fields.
		GroupInfo_Write(s, v);
		StrList_Write(s, v.szAdminList);
		s.Write(v.iGroupDisturbState);
	}

	public static GroupInfo2 GroupInfo2_Read(OutStream r, GroupInfo2 v) {
		// Passing v as a GroupInfo fills the inherited fields of this same object.
		GroupInfo_Read(r, v);
		StrList_Read(r, v.szAdminList);
		v.iGroupDisturbState = r.ReadInt();
		return v;
	}

	/** A net meeting. */
	public static class MeetingInfo {
		public String szMeetingID = "";
		public String szMeetingTitle = "";
		public String szCreaterID = "";
		public StrList szMemberList = new StrList();
		public long ulStartTime;
		/**
		 * Starts null, so it must be set before MeetingInfo_Write, whose MeetingState_Write calls
		 * ordinal() on it.
		 */
		public MeetingState eState;
	}

	public static void MeetingInfo_Write(InStream s, MeetingInfo v) {
		s.Write(v.szMeetingID);
		s.Write(v.szMeetingTitle);
		s.Write(v.szCreaterID);
		StrList_Write(s, v.szMemberList);
		s.Write(v.ulStartTime);
		// The state goes last, after ulStartTime: a finished meeting ends with the int 1.
		MeetingState_Write(s, v.eState);
	}

	public static MeetingInfo MeetingInfo_Read(OutStream r, MeetingInfo v) {
		v.szMeetingID = r.ReadString();
		v.szMeetingTitle = r.ReadString();
		v.szCreaterID = r.ReadString();
		StrList_Read(r, v.szMemberList);
		v.ulStartTime = r.ReadLong();
		v.eState = MeetingState_Read(r);
		return v;
	}

	/** A group announcement. */
	public static class NoticeMsgInfo {
		public String szNoticeID = "";
		public String szSrcUserID = "";
		public String szTitle = "";
		public String szText = "";
		public String szImgUrl = "";
		/**
		 * The notice time travels as a string, read with ReadString, unlike the long times of the
		 * message structs below.
		 */
		public String szMsgTime = "";
	}

	public static void NoticeMsgInfo_Write(InStream s, NoticeMsgInfo v) {
		s.Write(v.szNoticeID);
		s.Write(v.szSrcUserID);
		s.Write(v.szTitle);
		s.Write(v.szText);
		s.Write(v.szImgUrl);
		s.Write(v.szMsgTime);
	}

	public static NoticeMsgInfo NoticeMsgInfo_Read(OutStream r, NoticeMsgInfo v) {
		v.szNoticeID = r.ReadString();
		v.szSrcUserID = r.ReadString();
		v.szTitle = r.ReadString();
		v.szText = r.ReadString();
		v.szImgUrl = r.ReadString();
		v.szMsgTime = r.ReadString();
		return v;
	}

	/** A stored message between two users. */
	public static class UserMsgInfo2 {
		public String szMsgID = "";
		public String szSrcUserID = "";
		public String szDstUserID = "";
		/**
		 * Null until set; it must hold a value before UserMsgInfo2_Write, which passes it to
		 * MessageType_Write.
		 */
		public MessageType typeMsg;
		public String szText = "";
		public long ulMsgTime;
	}

	public static void UserMsgInfo2_Write(InStream s, UserMsgInfo2 v) {
		s.Write(v.szMsgID);
		s.Write(v.szSrcUserID);
		s.Write(v.szDstUserID);
		// The type sits between the destination id and the text; a peer that expects the text
		// first would misread every field after it.
		MessageType_Write(s, v.typeMsg);
		s.Write(v.szText);
		s.Write(v.ulMsgTime);
	}

	public static UserMsgInfo2 UserMsgInfo2_Read(OutStream r, UserMsgInfo2 v) {
		v.szMsgID = r.ReadString();
		v.szSrcUserID = r.ReadString();
		v.szDstUserID = r.ReadString();
		v.typeMsg = MessageType_Read(r);
		v.szText = r.ReadString();
		v.ulMsgTime = r.ReadLong();
		return v;
	}

	/** A stored user message with the sender's name. */
	public static class UserMsgInfo3 extends UserMsgInfo2 {
		public String szSrcUserName = "";
	}

	public static void UserMsgInfo3_Write(InStream s, UserMsgInfo3 v) {
		UserMsgInfo2_Write(s, v);
		s.Write(v.szSrcUserName);
	}

	public static UserMsgInfo3 UserMsgInfo3_Read(OutStream r, UserMsgInfo3 v) {
		// v is first filled as a UserMsgInfo2, which reads the six parent fields into this same
		// object, and then the sender name follows.
		UserMsgInfo2_Read(r, v);
		v.szSrcUserName = r.ReadString();
		return v;
	}

	/** A stored group or meeting message; bCall marks an @mention. */
	public static class GroupMsgInfo4 {
		public String szMsgID = "";
		public String szSrcUserID = "";
		public String szDstGroupID = "";
		public MessageType typeMsg;
		public String szText = "";
		public long ulMsgTime;
		public boolean bCall;
	}

	public static void GroupMsgInfo4_Write(InStream s, GroupMsgInfo4 v) {
		s.Write(v.szMsgID);
		s.Write(v.szSrcUserID);
		s.Write(v.szDstGroupID);
		MessageType_Write(s, v.typeMsg);
		s.Write(v.szText);
		s.Write(v.ulMsgTime);
		// bCall is the last field and goes through the boolean Write, mirrored by ReadBool in
		// GroupMsgInfo4_Read.
		s.Write(v.bCall);
	}

	public static GroupMsgInfo4 GroupMsgInfo4_Read(OutStream r, GroupMsgInfo4 v) {
		v.szMsgID = r.ReadString();
		v.szSrcUserID = r.ReadString();
		v.szDstGroupID = r.ReadString();
		v.typeMsg = MessageType_Read(r);
		v.szText = r.ReadString();
		v.ulMsgTime = r.ReadLong();
		v.bCall = r.ReadBool();
		return v;
	}

	/** A stored group message with the sender's name. */
	public static class GroupMsgInfo5 extends GroupMsgInfo4 {
		public String szSrcUserName = "";
	}

	public static void GroupMsgInfo5_Write(InStream s, GroupMsgInfo5 v) {
		GroupMsgInfo4_Write(s, v);
		s.Write(v.szSrcUserName);
	}

	public static GroupMsgInfo5 GroupMsgInfo5_Read(OutStream r, GroupMsgInfo5 v) {
		GroupMsgInfo4_Read(r, v);
		v.szSrcUserName = r.ReadString();
		return v;
	}

	/** A message between the user's own devices. */
	public static class UserDeviceMsgInfo {
		public String szMsgID = "";
		public String szSrcUserID = "";
		public MessageType typeMsg;
		public String szText = "";
		public long ulMsgTime;
		/**
		 * The last field, written as a TerminalType ordinal; it starts null and must be set before
		 * writing, like typeMsg above it.
		 */
		public TerminalType eFormDevice;
	}

	public static void UserDeviceMsgInfo_Write(InStream s, UserDeviceMsgInfo v) {
		s.Write(v.szMsgID);
		s.Write(v.szSrcUserID);
		MessageType_Write(s, v.typeMsg);
		s.Write(v.szText);
		s.Write(v.ulMsgTime);
		// A message sent from a PC ends with the int 1, since TerminalType_PC is ordinal 1.
		TerminalType_Write(s, v.eFormDevice);
	}

	public static UserDeviceMsgInfo UserDeviceMsgInfo_Read(OutStream r, UserDeviceMsgInfo v) {
		v.szMsgID = r.ReadString();
		v.szSrcUserID = r.ReadString();
		v.typeMsg = MessageType_Read(r);
		v.szText = r.ReadString();
		v.ulMsgTime = r.ReadLong();
		v.eFormDevice = TerminalType_Read(r);
		return v;
	}

	/** A recent chat: the last message and the unread count. */
	public static class UserRecentChatInfo3 {
		public String szSrcUserID = "";
		public String szDstUserID = "";
		public ChatType eChatType;
		public String szChatMsg = "";
		public long ulChatTime;
		public int iMsgCount;
		public boolean bHasCallMsg;
	}

	public static void UserRecentChatInfo3_Write(InStream s, UserRecentChatInfo3 v) {
		s.Write(v.szSrcUserID);
		s.Write(v.szDstUserID);
		// The chat type goes between the two ids and szChatMsg, as an int from 0 to 4.
		ChatType_Write(s, v.eChatType);
		s.Write(v.szChatMsg);
		s.Write(v.ulChatTime);
		s.Write(v.iMsgCount);
		// bHasCallMsg ends the struct; in a list, the next element's szSrcUserID starts right
		// after it.
		s.Write(v.bHasCallMsg);
	}

	public static UserRecentChatInfo3 UserRecentChatInfo3_Read(OutStream r, UserRecentChatInfo3 v) {
		v.szSrcUserID = r.ReadString();
		v.szDstUserID = r.ReadString();
		v.eChatType = ChatType_Read(r);
		v.szChatMsg = r.ReadString();
		v.ulChatTime = r.ReadLong();
		v.iMsgCount = r.ReadInt();
		v.bHasCallMsg = r.ReadBool();
		return v;
	}

	/** A favourite (stored) message. */
	public static class StoreMsgInfo {
		public String szMsgID = "";
		public String szUserID = "";
		public String szShowName = "";
		public MessageType typeMsg;
		public String szMsgContent = "";
		public long ulTime;
	}

	/**
	 * szShowName comes before the type here, whereas in UserMsgInfo2 the type follows the ids;
	 * only each struct's own order counts for its bytes.
	 */
	public static void StoreMsgInfo_Write(InStream s, StoreMsgInfo v) {
		s.Write(v.szMsgID);
		s.Write(v.szUserID);
		s.Write(v.szShowName);
		MessageType_Write(s, v.typeMsg);
		s.Write(v.szMsgContent);
		s.Write(v.ulTime);
	}

	public static StoreMsgInfo StoreMsgInfo_Read(OutStream r, StoreMsgInfo v) {
		v.szMsgID = r.ReadString();
		v.szUserID = r.ReadString();
		v.szShowName = r.ReadString();
		v.typeMsg = MessageType_Read(r);
		v.szMsgContent = r.ReadString();
		v.ulTime = r.ReadLong();
		return v;
	}

	/** A system or follow notice; szMsgContent is JSON. */
	public static class SystemNotifyMsgInfo {
		public String szMsgID = "";
		public String szSrcUserID = "";
		public String szSrcUserName = "";
		public String szDstUserID = "";
		public String szMsgContent = "";
		public long ulTime;
	}

	/**
	 * Six fields, all strings but ulTime; the codec treats szMsgContent as an opaque string and
	 * never parses it.
	 */
	public static void SystemNotifyMsgInfo_Write(InStream s, SystemNotifyMsgInfo v) {
		s.Write(v.szMsgID);
		s.Write(v.szSrcUserID);
		s.Write(v.szSrcUserName);
		s.Write(v.szDstUserID);
		s.Write(v.szMsgContent);
		s.Write(v.ulTime);
	}

	public static SystemNotifyMsgInfo SystemNotifyMsgInfo_Read(OutStream r, SystemNotifyMsgInfo v) {
		v.szMsgID = r.ReadString();
		v.szSrcUserID = r.ReadString();
		v.szSrcUserName = r.ReadString();
		v.szDstUserID = r.ReadString();
		v.szMsgContent = r.ReadString();
		v.ulTime = r.ReadLong();
		return v;
	}

	/** A system notice with its read state. */
	public static class SystemNotifyMsgInfo2 extends SystemNotifyMsgInfo {
		public int iReadState;
	}

	public static void SystemNotifyMsgInfo2_Write(InStream s, SystemNotifyMsgInfo2 v) {
		SystemNotifyMsgInfo_Write(s, v);
		// iReadState follows ulTime, the last inherited field.
		s.Write(v.iReadState);
	}

	public static SystemNotifyMsgInfo2 SystemNotifyMsgInfo2_Read(OutStream r, SystemNotifyMsgInfo2 v) {
		SystemNotifyMsgInfo_Read(r, v);
		v.iReadState = r.ReadInt();
		return v;
	}

	/** One grab of a red packet. */
	public static class PacketDetailInfo {
		public String szUserID = "";
		/**
		 * Declared long and carried by Write(long) and ReadLong, not by the string pair.
		 */
		public long szTime;
		public int iPacketMoney;
	}

	public static void PacketDetailInfo_Write(InStream s, PacketDetailInfo v) {
		s.Write(v.szUserID);
		s.Write(v.szTime);
		s.Write(v.iPacketMoney);
	}

	public static PacketDetailInfo PacketDetailInfo_Read(OutStream r, PacketDetailInfo v) {
		v.szUserID = r.ReadString();
		v.szTime = r.ReadLong();
		v.iPacketMoney = r.ReadInt();
		return v;
	}

	/** A push project and whether it is switched on. */
	public static class PushProjectInfo {
		public String szPushProjectID = "";
		public String szPushProjectName = "";
		/**
		 * Declared int and carried by Write(int) and ReadInt, after the id and the name.
		 */
		public int szPushProjectState;
	}

	public static void PushProjectInfo_Write(InStream s, PushProjectInfo v) {
		s.Write(v.szPushProjectID);
		s.Write(v.szPushProjectName);
		s.Write(v.szPushProjectState);
	}

	public static PushProjectInfo PushProjectInfo_Read(OutStream r, PushProjectInfo v) {
		v.szPushProjectID = r.ReadString();
		v.szPushProjectName = r.ReadString();
		v.szPushProjectState = r.ReadInt();
		return v;
	}

	/** An online user and the terminal it is on. */
	public static class UserLogInfo {
		public String szUserID = "";
		/**
		 * Null until set; UserLogInfo_Write needs it, since TerminalType_Write calls ordinal() on
		 * it.
		 */
		public TerminalType eTerminalType;
	}

	public static void UserLogInfo_Write(InStream s, UserLogInfo v) {
		s.Write(v.szUserID);
		// User "u1" on TerminalType_PC goes out as the string "u1" and then the int 1.
		TerminalType_Write(s, v.eTerminalType);
	}

	public static UserLogInfo UserLogInfo_Read(OutStream r, UserLogInfo v) {
		v.szUserID = r.ReadString();
		v.eTerminalType = TerminalType_Read(r);
		return v;
	}

	/** When a user came online. */
	public static class UserOnlineTimeInfo {
		public String szUserID = "";
		public long ulOnlineTime;
	}

	public static void UserOnlineTimeInfo_Write(InStream s, UserOnlineTimeInfo v) {
		s.Write(v.szUserID);
		s.Write(v.ulOnlineTime);
	}

	public static UserOnlineTimeInfo UserOnlineTimeInfo_Read(OutStream r, UserOnlineTimeInfo v) {
		v.szUserID = r.ReadString();
		v.ulOnlineTime = r.ReadLong();
		return v;
	}

	/** When a member left a group. */
	public static class GroupUserExitRecord {
		/**
		 * UserOnlineTimeInfo and this record have the same wire shape, a string then a long, so a
		 * stream of one parses without error as the other.
		 */
		public String szUserID = "";
		public long ulExitTime;
	}

	public static void GroupUserExitRecord_Write(InStream s, GroupUserExitRecord v) {
		s.Write(v.szUserID);
		s.Write(v.ulExitTime);
	}

	public static GroupUserExitRecord GroupUserExitRecord_Read(OutStream r, GroupUserExitRecord v) {
		v.szUserID = r.ReadString();
		v.ulExitTime = r.ReadLong();
		return v;
	}

	/**
	 * Lets List_Write take any element codec: struct writers fit as Method::X_Write references and
	 * primitive elements as InStream::Write.
	 */
	interface ItemWriter<T> {
		void write(InStream s, T item);
	}

	/**
	 * Unlike the struct X_Read methods, an ItemReader creates its own result; the list readers
	 * pass lambdas that build a fresh element for each item, so no two entries share an object.
	 */
	interface ItemReader<T> {
		T read(OutStream r);
	}

	static <T> void List_Write(InStream s, Vector<T> v, ItemWriter<T> writer) {
		// The count comes from size() before the elements are written, so the list must not change
		// while it is written; an empty list is just the count 0.
		s.Write(v.size());
		for (T item : v) {
			writer.write(s, item);
		}
	}

	static <T, L extends Vector<T>> L List_Read(OutStream r, L v, ItemReader<T> reader) {
		// Appends to v without clearing it, and a count of zero or below reads nothing; v itself
		// is returned, typed through L as the caller's own list subclass.
		for (int n = r.ReadInt(); n > 0; n--) {
			v.add(reader.read(r));
		}
		return v;
	}

	/**
	 * Adds no members; it is a plain Vector of strings that the struct and list codecs can name.
	 */
	public static class StrList extends Vector<String> {
	}

	public static void StrList_Write(InStream s, StrList v) {
		// InStream::Write resolves to the overload that takes the element, here a String.
		List_Write(s, v, InStream::Write);
	}

	public static StrList StrList_Read(OutStream r, StrList v) {
		// Each element comes from ReadString and is appended to v.
		return List_Read(r, v, OutStream::ReadString);
	}

	public static class IntList extends Vector<Integer> {
	}

	public static void IntList_Write(InStream s, IntList v) {
		// Each Integer goes through the InStream Write overload that its type selects, after the
		// int count.
		List_Write(s, v, InStream::Write);
	}

	public static IntList IntList_Read(OutStream r, IntList v) {
		// Each element comes from ReadInt and is boxed into the list.
		return List_Read(r, v, OutStream::ReadInt);
	}

	public static class AttachFileList extends Vector<AttachFile> {
	}

	public static void AttachFileList_Write(InStream s, AttachFileList v) {
		List_Write(s, v, Method::AttachFile_Write);
	}

	public static AttachFileList AttachFileList_Read(OutStream r, AttachFileList v) {
		// AttachFile_Read fills and returns the new AttachFile, which is what List_Read appends.
		return List_Read(r, v, in -> AttachFile_Read(in, new AttachFile()));
	}

	public static class GroupInfoList extends Vector<GroupInfo> {
	}

	public static void GroupInfoList_Write(InStream s, GroupInfoList v) {
		List_Write(s, v, Method::GroupInfo_Write);
	}

	public static GroupInfoList GroupInfoList_Read(OutStream r, GroupInfoList v) {
		// Builds plain GroupInfo elements, so each item consumes only the eight GroupInfo fields;
		// a stream of GroupInfo2 items would not parse as this list.
		return List_Read(r, v, in -> GroupInfo_Read(in, new GroupInfo()));
	}

	public static class GroupInfoList2 extends Vector<GroupInfo2> {
	}

	public static void GroupInfoList2_Write(InStream s, GroupInfoList2 v) {
		List_Write(s, v, Method::GroupInfo2_Write);
	}

	public static GroupInfoList2 GroupInfoList2_Read(OutStream r, GroupInfoList2 v) {
		return List_Read(r, v, in -> GroupInfo2_Read(in, new GroupInfo2()));
	}

	/**
	 * GroupInfoList3 and GroupInfoList_Kubo hold GroupInfo2 and use its codec, so on the wire they
	 * are identical to GroupInfoList2.
	 */
	public static class GroupInfoList3 extends Vector<GroupInfo2> {
	}

	public static void GroupInfoList3_Write(InStream s, GroupInfoList3 v) {
		List_Write(s, v, Method::GroupInfo2_Write);
	}

	public static GroupInfoList3 GroupInfoList3_Read(OutStream r, GroupInfoList3 v) {
		return List_Read(r, v, in -> GroupInfo2_Read(in, new GroupInfo2()));
	}

	public static class GroupInfoList_Kubo extends Vector<GroupInfo2> {
	}

	public static void GroupInfoList_Kubo_Write(InStream s, GroupInfoList_Kubo v) {
		List_Write(s, v, Method::GroupInfo2_Write);
	}

	public static GroupInfoList_Kubo GroupInfoList_Kubo_Read(OutStream r, GroupInfoList_Kubo v) {
		return List_Read(r, v, in -> GroupInfo2_Read(in, new GroupInfo2()));
	}

	public static class MeetingInfoList extends Vector<MeetingInfo> {
	}

	public static void MeetingInfoList_Write(InStream s, MeetingInfoList v) {
		List_Write(s, v, Method::MeetingInfo_Write);
	}

	public static MeetingInfoList MeetingInfoList_Read(OutStream r, MeetingInfoList v) {
		return List_Read(r, v, in -> MeetingInfo_Read(in, new MeetingInfo()));
	}

	public static class NoticeMsgInfoList extends Vector<NoticeMsgInfo> {
	}

	public static void NoticeMsgInfoList_Write(InStream s, NoticeMsgInfoList v) {
		List_Write(s, v, Method::NoticeMsgInfo_Write);
	}

	public static NoticeMsgInfoList NoticeMsgInfoList_Read(OutStream r, NoticeMsgInfoList v) {
		return List_Read(r, v, in -> NoticeMsgInfo_Read(in, new NoticeMsgInfo()));
	}

	/**
	 * UserMsgInfoList, UserMsgInfoList2 and UserOffLineMsgInfoList all encode UserMsgInfo2
	 * elements and are byte for byte alike; a change to UserMsgInfo2's codec changes all three.
	 */
	public static class UserMsgInfoList extends Vector<UserMsgInfo2> {
	}

	public static void UserMsgInfoList_Write(InStream s, UserMsgInfoList v) {
		List_Write(s, v, Method::UserMsgInfo2_Write);
	}

	public static UserMsgInfoList UserMsgInfoList_Read(OutStream r, UserMsgInfoList v) {
		return List_Read(r, v, in -> UserMsgInfo2_Read(in, new UserMsgInfo2()));
	}

	public static class UserMsgInfoList2 extends Vector<UserMsgInfo2> {
	}

	public static void UserMsgInfoList2_Write(InStream s, UserMsgInfoList2 v) {
		List_Write(s, v, Method::UserMsgInfo2_Write);
	}

	public static UserMsgInfoList2 UserMsgInfoList2_Read(OutStream r, UserMsgInfoList2 v) {
		return List_Read(r, v, in -> UserMsgInfo2_Read(in, new UserMsgInfo2()));
	}

	public static class UserOffLineMsgInfoList extends Vector<UserMsgInfo2> {
	}

	public static void UserOffLineMsgInfoList_Write(InStream s, UserOffLineMsgInfoList v) {
		List_Write(s, v, Method::UserMsgInfo2_Write);
	}

	public static UserOffLineMsgInfoList UserOffLineMsgInfoList_Read(OutStream r, UserOffLineMsgInfoList v) {
		return List_Read(r, v, in -> UserMsgInfo2_Read(in, new UserMsgInfo2()));
	}

	/**
	 * Elements carry szSrcUserName after the UserMsgInfo2 fields, so this list cannot be read with
	 * the UserMsgInfo2 list readers.
	 */
	public static class UserMsgInfoList3 extends Vector<UserMsgInfo3> {
	}

	public static void UserMsgInfoList3_Write(InStream s, UserMsgInfoList3 v) {
		List_Write(s, v, Method::UserMsgInfo3_Write);
	}

	public static UserMsgInfoList3 UserMsgInfoList3_Read(OutStream r, UserMsgInfoList3 v) {
		return List_Read(r, v, in -> UserMsgInfo3_Read(in, new UserMsgInfo3()));
	}

	/**
	 * GroupMsgInfoList, GroupMsgInfoList2, GroupMsgInfoList4 and GroupOffLineMsgInfoList share the
	 * GroupMsgInfo4 codec and encode alike.
	 */
	public static class GroupMsgInfoList extends Vector<GroupMsgInfo4> {
	}

	public static void GroupMsgInfoList_Write(InStream s, GroupMsgInfoList v) {
		List_Write(s, v, Method::GroupMsgInfo4_Write);
	}

	public static GroupMsgInfoList GroupMsgInfoList_Read(OutStream r, GroupMsgInfoList v) {
		return List_Read(r, v, in -> GroupMsgInfo4_Read(in, new GroupMsgInfo4()));
	}

	public static class GroupMsgInfoList2 extends Vector<GroupMsgInfo4> {
	}

	public static void GroupMsgInfoList2_Write(InStream s, GroupMsgInfoList2 v) {
		List_Write(s, v, Method::GroupMsgInfo4_Write);
	}

	public static GroupMsgInfoList2 GroupMsgInfoList2_Read(OutStream r, GroupMsgInfoList2 v) {
		return List_Read(r, v, in -> GroupMsgInfo4_Read(in, new GroupMsgInfo4()));
	}

	public static class GroupMsgInfoList4 extends Vector<GroupMsgInfo4> {
	}

	public static void GroupMsgInfoList4_Write(InStream s, GroupMsgInfoList4 v) {
		List_Write(s, v, Method::GroupMsgInfo4_Write);
	}

	public static GroupMsgInfoList4 GroupMsgInfoList4_Read(OutStream r, GroupMsgInfoList4 v) {
		return List_Read(r, v, in -> GroupMsgInfo4_Read(in, new GroupMsgInfo4()));
	}

	public static class GroupOffLineMsgInfoList extends Vector<GroupMsgInfo4> {
	}

	public static void GroupOffLineMsgInfoList_Write(InStream s, GroupOffLineMsgInfoList v) {
		List_Write(s, v, Method::GroupMsgInfo4_Write);
	}

	public static GroupOffLineMsgInfoList GroupOffLineMsgInfoList_Read(OutStream r, GroupOffLineMsgInfoList v) {
		return List_Read(r, v, in -> GroupMsgInfo4_Read(in, new GroupMsgInfo4()));
	}

	/**
	 * The only group message list built on GroupMsgInfo5; its elements carry the sender name after
	 * bCall.
	 */
	public static class GroupMsgInfoList5 extends Vector<GroupMsgInfo5> {
	}

	public static void GroupMsgInfoList5_Write(InStream s, GroupMsgInfoList5 v) {
		List_Write(s, v, Method::GroupMsgInfo5_Write);
	}

	public static GroupMsgInfoList5 GroupMsgInfoList5_Read(OutStream r, GroupMsgInfoList5 v) {
		return List_Read(r, v, in -> GroupMsgInfo5_Read(in, new GroupMsgInfo5()));
	}

	public static class UserDeviceMsgList extends Vector<UserDeviceMsgInfo> {
	}

	public static void UserDeviceMsgList_Write(InStream s, UserDeviceMsgList v) {
		List_Write(s, v, Method::UserDeviceMsgInfo_Write);
	}

	public static UserDeviceMsgList UserDeviceMsgList_Read(OutStream r, UserDeviceMsgList v) {
		return List_Read(r, v, in -> UserDeviceMsgInfo_Read(in, new UserDeviceMsgInfo()));
	}

	/**
	 * The three recent chat list types all carry UserRecentChatInfo3 elements and encode alike.
	 */
	public static class UserRecentChatInfoList extends Vector<UserRecentChatInfo3> {
	}

	public static void UserRecentChatInfoList_Write(InStream s, UserRecentChatInfoList v) {
		List_Write(s, v, Method::UserRecentChatInfo3_Write);
	}

	public static UserRecentChatInfoList UserRecentChatInfoList_Read(OutStream r, UserRecentChatInfoList v) {
		return List_Read(r, v, in -> UserRecentChatInfo3_Read(in, new UserRecentChatInfo3()));
	}

	public static class UserRecentChatInfoList2 extends Vector<UserRecentChatInfo3> {
	}

	public static void UserRecentChatInfoList2_Write(InStream s, UserRecentChatInfoList2 v) {
		List_Write(s, v, Method::UserRecentChatInfo3_Write);
	}

	public static UserRecentChatInfoList2 UserRecentChatInfoList2_Read(OutStream r, UserRecentChatInfoList2 v) {
		return List_Read(r, v, in -> UserRecentChatInfo3_Read(in, new UserRecentChatInfo3()));
	}

	public static class UserRecentChatInfoList3 extends Vector<UserRecentChatInfo3> {
	}

	public static void UserRecentChatInfoList3_Write(InStream s, UserRecentChatInfoList3 v) {
		List_Write(s, v, Method::UserRecentChatInfo3_Write);
	}

	public static UserRecentChatInfoList3 UserRecentChatInfoList3_Read(OutStream r, UserRecentChatInfoList3 v) {
		return List_Read(r, v, in -> UserRecentChatInfo3_Read(in, new UserRecentChatInfo3()));
	}

	public static class StoreMsgList extends Vector<StoreMsgInfo> {
	}

	public static void StoreMsgList_Write(InStream s, StoreMsgList v) {
		List_Write(s, v, Method::StoreMsgInfo_Write);
	}

	public static StoreMsgList StoreMsgList_Read(OutStream r, StoreMsgList v) {
		return List_Read(r, v, in -> StoreMsgInfo_Read(in, new StoreMsgInfo()));
	}

	public static class SystemNotifyMsgList extends Vector<SystemNotifyMsgInfo> {
	}

	public static void SystemNotifyMsgList_Write(InStream s, SystemNotifyMsgList v) {
		List_Write(s, v, Method::SystemNotifyMsgInfo_Write);
	}

	public static SystemNotifyMsgList SystemNotifyMsgList_Read(OutStream r, SystemNotifyMsgList v) {
		return List_Read(r, v, in -> SystemNotifyMsgInfo_Read(in, new SystemNotifyMsgInfo()));
	}

	/**
	 * Elements add iReadState, so reading this stream with the SystemNotifyMsgList reader would
	 * end each element one int early and misalign the rest.
	 */
	public static class SystemNotifyMsgList2 extends Vector<SystemNotifyMsgInfo2> {
	}

	public static void SystemNotifyMsgList2_Write(InStream s, SystemNotifyMsgList2 v) {
		List_Write(s, v, Method::SystemNotifyMsgInfo2_Write);
	}

	public static SystemNotifyMsgList2 SystemNotifyMsgList2_Read(OutStream r, SystemNotifyMsgList2 v) {
		return List_Read(r, v, in -> SystemNotifyMsgInfo2_Read(in, new SystemNotifyMsgInfo2()));
	}

	/**
	 * Reuses SystemNotifyMsgInfo and so encodes exactly like SystemNotifyMsgList.
	 */
	public static class FollowMsgInfoList extends Vector<SystemNotifyMsgInfo> {
	}

	public static void FollowMsgInfoList_Write(InStream s, FollowMsgInfoList v) {
		List_Write(s, v, Method::SystemNotifyMsgInfo_Write);
	}

	public static FollowMsgInfoList FollowMsgInfoList_Read(OutStream r, FollowMsgInfoList v) {
		return List_Read(r, v, in -> SystemNotifyMsgInfo_Read(in, new SystemNotifyMsgInfo()));
	}

	public static class PacketDetailList extends Vector<PacketDetailInfo> {
	}

	public static void PacketDetailList_Write(InStream s, PacketDetailList v) {
		// Each element is the user id, the long szTime and the int iPacketMoney; the codec applies
		// no unit or scaling to the amount.
		List_Write(s, v, Method::PacketDetailInfo_Write);
	}

	public static PacketDetailList PacketDetailList_Read(OutStream r, PacketDetailList v) {
		return List_Read(r, v, in -> PacketDetailInfo_Read(in, new PacketDetailInfo()));
	}

	public static class PushProjectInfoList extends Vector<PushProjectInfo> {
	}

	public static void PushProjectInfoList_Write(InStream s, PushProjectInfoList v) {
		List_Write(s, v, Method::PushProjectInfo_Write);
	}

	public static PushProjectInfoList PushProjectInfoList_Read(OutStream r, PushProjectInfoList v) {
		return List_Read(r, v, in -> PushProjectInfo_Read(in, new PushProjectInfo()));
	}

	/**
	 * UserLogInfoList, UserLogInfo2List and UserLogInfo3List all hold UserLogInfo and encode
	 * alike.
	 */
	public static class UserLogInfoList extends Vector<UserLogInfo> {
	}

	public static void UserLogInfoList_Write(InStream s, UserLogInfoList v) {
		List_Write(s, v, Method::UserLogInfo_Write);
	}

	public static UserLogInfoList UserLogInfoList_Read(OutStream r, UserLogInfoList v) {
		return List_Read(r, v, in -> UserLogInfo_Read(in, new UserLogInfo()));
	}

	public static class UserLogInfo2List extends Vector<UserLogInfo> {
	}

	public static void UserLogInfo2List_Write(InStream s, UserLogInfo2List v) {
		List_Write(s, v, Method::UserLogInfo_Write);
	}

	public static UserLogInfo2List UserLogInfo2List_Read(OutStream r, UserLogInfo2List v) {
		return List_Read(r, v, in -> UserLogInfo_Read(in, new UserLogInfo()));
	}

	public static class UserLogInfo3List extends Vector<UserLogInfo> {
	}

	public static void UserLogInfo3List_Write(InStream s, UserLogInfo3List v) {
		List_Write(s, v, Method::UserLogInfo_Write);
	}

	public static UserLogInfo3List UserLogInfo3List_Read(OutStream r, UserLogInfo3List v) {
		return List_Read(r, v, in -> UserLogInfo_Read(in, new UserLogInfo()));
	}

	public static class UserOnlineTimeInfoList extends Vector<UserOnlineTimeInfo> {
	}

	public static void UserOnlineTimeInfoList_Write(InStream s, UserOnlineTimeInfoList v) {
		List_Write(s, v, Method::UserOnlineTimeInfo_Write);
	}

	public static UserOnlineTimeInfoList UserOnlineTimeInfoList_Read(OutStream r, UserOnlineTimeInfoList v) {
		// Each element is a user id and then a long time.
		return List_Read(r, v, in -> UserOnlineTimeInfo_Read(in, new UserOnlineTimeInfo()));
	}

	public static class GroupUserExitRecordList extends Vector<GroupUserExitRecord> {
	}

	public static void GroupUserExitRecordList_Write(InStream s, GroupUserExitRecordList v) {
		List_Write(s, v, Method::GroupUserExitRecord_Write);
	}

	public static GroupUserExitRecordList GroupUserExitRecordList_Read(OutStream r, GroupUserExitRecordList v) {
		// Like the other list readers, this appends a fresh GroupUserExitRecord for each counted
		// item to the list passed in.
		return List_Read(r, v, in -> GroupUserExitRecord_Read(in, new GroupUserExitRecord()));
	}

}
