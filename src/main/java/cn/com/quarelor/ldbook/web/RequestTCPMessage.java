/*
 * Chooses, for each request type, between two SendRequest builders using the MULTITERMINAL value
 * from Constant. When it equals 1, the multi-terminal builder is called with the Android terminal
 * type added to its arguments. Otherwise the plain builder gets the same arguments without it.
 * Each method returns the chosen builder's byte array unchanged. The setting is read again on
 * every call, so a change applies from the next request onward.
 */
package cn.com.quarelor.ldbook.web;

import cn.com.quarelor.oa.tools.Constant;

public class RequestTCPMessage {

	/**
	 * The multi-terminal builder takes the terminal type as its second argument, right after the
	 * account.
	 */
	public static byte[] GetRecentChatMsg3(String srcAccount) {
		// Only exactly 1 selects the multi-terminal form; 0, 2 or any other value falls through to
		// the plain builder.
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.GetRecentChatMsg3_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android);
		} else {
			return SendRequest.GetRecentChatMsg3(srcAccount);
		}
	}

	/**
	 * Same pattern as the recent-chat request, with the terminal type after the account.
	 */
	public static byte[] GroupDataList2(String srcAccount) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.GroupDataList2_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android);
		} else {
			return SendRequest.GroupDataList2(srcAccount);
		}
	}

	public static byte[] GroupMessage3(String groupId,
			String groupName, String senderId, String senderName,
			Method.MessageType msgType, String content, Method.FontInfo fontInfo,
			String msgId, Method.StrList atUserIds) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// The terminal type goes after the sender name and before the message type.
			return SendRequest.GroupMessage3_Muti(groupId,
					groupName, senderId, senderName,
					Method.TerminalType.TerminalType_Android, msgType, content,
					fontInfo, msgId, atUserIds);
		} else {
			// The plain builder keeps the same order minus the terminal type, so the two calls
			// differ by that one argument only.
			return SendRequest.GroupMessage3(groupId, groupName,
					senderId, senderName, msgType, content, fontInfo, msgId, atUserIds);
		}
	}

	/**
	 * lastId, count and mode pass through unchanged in both branches; only their position shifts
	 * when the terminal type is inserted.
	 */
	public static byte[] GroupRoamMessage5(String srcAccount,
			String groupId, long lastId, int count, int mode) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// This builder is named with _Mutil, not _Muti. The terminal type comes right after
			// the group id.
			return SendRequest.GroupRoamMessage5_Mutil(srcAccount,
					groupId,
					Method.TerminalType.TerminalType_Android, lastId, count,
					mode);
		} else {
			return SendRequest.GroupRoamMessage5(srcAccount, groupId,
					 lastId, count, mode);
		}
	}

	
	/**
	 * The terminal type follows the account, as in the other list requests.
	 */
	public static byte[] MeetingDataList(String srcAccount) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.MeetingDataList_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android);
		} else {
			return SendRequest.MeetingDataList(srcAccount);
		}
	}

	public static byte[] MultipleUsersMessage2(String srcAccount,
			String senderName, Method.MessageType msgType,
			String content, Method.FontInfo fontInfo, Method.StrList targetIds, String msgId) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// The terminal type goes between the sender name and the message type.
			return SendRequest.MultipleUsersMessage2_Muti(srcAccount,
					senderName,
					Method.TerminalType.TerminalType_Android, msgType, content,
					fontInfo, targetIds, msgId);
		} else {
			return SendRequest.MultipleUsersMessage2(srcAccount,
					senderName, msgType, content, fontInfo,
					targetIds, msgId);
		}
	}

	/**
	 * Here the terminal type goes before trgId and uState rather than at the end.
	 */
	public static byte[] SetClientUserChatState(String srcAccount,
			String trgId, int uState) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.SetClientUserChatState_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android, trgId, uState);
		} else {
			return SendRequest.SetClientUserChatState(srcAccount, trgId, uState);
		}
	}

	public static byte[] UserMessage2(String trgIdentifier, String srcAccount,
			String senderName, Method.MessageType msgType, String content,
			Method.FontInfo fontInfo, String msgId) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// The terminal type goes after senderName.
			return SendRequest.UserMessage2_Muti(trgIdentifier, srcAccount,
					senderName, Method.TerminalType.TerminalType_Android, msgType,
					content, fontInfo, msgId);
		} else {
			return SendRequest.UserMessage2(trgIdentifier, srcAccount, senderName,
					msgType, content, fontInfo, msgId);
		}
	}

	/**
	 * Like the group roam request, the multi-terminal builder uses the _Mutil spelling, and the
	 * terminal type sits right after the account.
	 */
	public static byte[] UserRoamDeviceMessage(String srcAccount, long lastId,
			int count, int mode) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.UserRoamDeviceMessage_Mutil(srcAccount,
					Method.TerminalType.TerminalType_Android,
					lastId, count, mode);
		} else {
			return SendRequest.UserRoamDeviceMessage(srcAccount,
					lastId, count, mode);
		}
	}
}
