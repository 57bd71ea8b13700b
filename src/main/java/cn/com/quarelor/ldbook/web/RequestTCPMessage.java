package cn.com.quarelor.ldbook.web;

import cn.com.quarelor.oa.tools.Constant;

/**
 * Each request chooses its format on every call. When MULTITERMINAL is 1, it calls the _Muti or
 * _Mutil builder and adds the Android terminal type. Otherwise, including when the setting is
 * absent and defaults to 0, it calls the plain builder. Both branches take the remaining arguments
 * in the same order.
 */
public class RequestTCPMessage {

	public static byte[] GetRecentChatMsg3(String srcAccount) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.GetRecentChatMsg3_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android);
		} else {
			return SendRequest.GetRecentChatMsg3(srcAccount);
		}
	}

	public static byte[] GroupDataList2(String srcAccount) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.GroupDataList2_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android);
		} else {
			return SendRequest.GroupDataList2(srcAccount);
		}
	}

	public static byte[] GroupMessage3(String srcAccount,
			String trgGroupIdentifier, String msgId, String date,
			Method.MessageType chatType, String content, Method.FontInfo fontInfo,
			String appId, Method.StrList xmlMsg) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// The terminal type goes after the date and before the chat type.
			return SendRequest.GroupMessage3_Muti(srcAccount,
					trgGroupIdentifier, msgId, date,
					Method.TerminalType.TerminalType_Android, chatType, content,
					fontInfo, appId, xmlMsg);
		} else {
			return SendRequest.GroupMessage3(srcAccount, trgGroupIdentifier,
					msgId, date, chatType, content, fontInfo, appId, xmlMsg);
		}
	}

	public static byte[] GroupRoamMessage5(String trgGroupIdenitifier,
			String srcAccount, long lastId, int fontId, int num) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// This builder is named with _Mutil, not _Muti. The terminal type comes right after
			// the account.
			return SendRequest.GroupRoamMessage5_Mutil(trgGroupIdenitifier,
					srcAccount,
					Method.TerminalType.TerminalType_Android, lastId, fontId,
					num);
		} else {
			return SendRequest.GroupRoamMessage5(trgGroupIdenitifier, srcAccount,
					 lastId, fontId, num);
		}
	}

	
	public static byte[] MeetingDataList(String srcAccount) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			return SendRequest.MeetingDataList_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android);
		} else {
			return SendRequest.MeetingDataList(srcAccount);
		}
	}

	public static byte[] MultipleUsersMessage2(String srcAccount,
			String trgIdentifierList, Method.MessageType msgType,
			String content, Method.FontInfo fontInfo, Method.StrList xmlList, String date) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// The terminal type goes between the target list and the message type.
			return SendRequest.MultipleUsersMessage2_Muti(srcAccount,
					trgIdentifierList,
					Method.TerminalType.TerminalType_Android, msgType, content,
					fontInfo, xmlList, date);
		} else {
			return SendRequest.MultipleUsersMessage2(srcAccount,
					trgIdentifierList, msgType, content, fontInfo,
					xmlList, date);
		}
	}

	public static byte[] SetClientUserChatState(String srcAccount,
			String trgId, int uState) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// Here the terminal type comes before the target id.
			return SendRequest.SetClientUserChatState_Muti(srcAccount,
					Method.TerminalType.TerminalType_Android, trgId, uState);
		} else {
			return SendRequest.SetClientUserChatState(srcAccount, trgId, uState);
		}
	}

	public static byte[] UserMessage2(String srcAccount, String trgIdentifier,
			String msgId, Method.MessageType msgType, String content,
			Method.FontInfo fontInfo, String date) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// The terminal type goes after msgId.
			return SendRequest.UserMessage2_Muti(srcAccount, trgIdentifier,
					msgId, Method.TerminalType.TerminalType_Android, msgType,
					content, fontInfo, date);
		} else {
			return SendRequest.UserMessage2(srcAccount, trgIdentifier, msgId,
					msgType, content, fontInfo, date);
		}
	}

	public static byte[] UserRoamDeviceMessage(String srcAccount, long lastId,
			int tagType, int max) {
		if (Constant.getValue("MULTITERMINAL", 0) == 1) {
			// This builder also uses the _Mutil name.
			return SendRequest.UserRoamDeviceMessage_Mutil(srcAccount,
					Method.TerminalType.TerminalType_Android,
					lastId, tagType, max);
		} else {
			return SendRequest.UserRoamDeviceMessage(srcAccount,
					lastId, tagType, max);
		}
	}
}
