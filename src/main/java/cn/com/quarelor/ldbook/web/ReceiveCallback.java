/*
 * Decodes one binary message into a single call on an IReceiveCallback. Parse wraps the bytes in
 * an OutStream, reads a leading int as the message id, and a switch hands that same stream to the
 * one static _Parse handler for the id. Each handler reads its fields in a fixed order, using
 * OutStream's primitive readers and Method's _Read helpers for enums and composite types, then
 * passes them to one callback method. The stream's read position is the only state shared between
 * Parse and the handlers, so each handler's read order must match the byte layout of its message
 * exactly.
 */
package cn.com.quarelor.ldbook.web;

public class ReceiveCallback {

	/**
	 * Returns true after a handler has run for a recognised id, and Boolean.FALSE when no case
	 * matches. Each literal true is autoboxed, so a caller never gets null. On an unknown id
	 * nothing after the first int is read and the callback is never called. If a handler or the
	 * callback throws, the exception leaves Parse and no value is returned. Nothing checks for
	 * bytes left unread after a handler, so a payload longer than its layout still yields true.
	 */
	public static Boolean Parse(IReceiveCallback iReceiveCallback, byte[] content) {
		// One reader per call. The id read below and every field the chosen handler reads advance
		// this same object, so the handler always starts exactly where the id ended. Handlers
		// never reposition the stream; they only read forward.
		OutStream r = new OutStream(content);

		// The first int of the payload alone selects the handler. For example, content that starts
		// with 484954206 goes to _ParseOnHeartBeat, which then reads two strings and calls
		// OnHeartBeat with them.
		int method = r.ReadInt();

		// Labels are matched as exact int values and are listed in ascending order. That order has
		// no effect on dispatch, but Java rejects two equal labels, so an id can map to only one
		// handler. A new message type needs both a new label here and a handler whose read order
		// matches the sender's layout.
		switch (method) {
		// Every case calls its handler and then returns at once, so no case falls through into the
		// next one.
		case -2124244990:
			_ParseOnGetMeetingDetailInfo(iReceiveCallback, r);
			return true;

		case -2102291035:
			_ParseOnGroupOffLineMessage(iReceiveCallback, r);
			return true;

		case -2063669523:
			_ParseOnGroupMessage3(iReceiveCallback, r);
			return true;

		case -2056590781:
			_ParseOnUserOfflineNotify(iReceiveCallback, r);
			return true;

		case -2037241911:
			_ParseOnGetNoticeMessageByGroupIDFailed(iReceiveCallback, r);
			return true;

		case -1990432656:
			_ParseOnSendRedPacketSuccess(iReceiveCallback, r);
			return true;

		case -1984326587:
			_ParseOnDeleteSystemNotifyMsgListSuccess(iReceiveCallback, r);
			return true;

		case -1965004318:
			_ParseOnSetOfficialGroupStateSuccess(iReceiveCallback, r);
			return true;

		case -1955199656:
			_ParseOnUserKickNotify(iReceiveCallback, r);
			return true;

		case -1954972498:
			_ParseOnUserRoamMessageSuccess(iReceiveCallback, r);
			return true;

		case -1938260407:
			_ParseOnDelGroupMemberFailed(iReceiveCallback, r);
			return true;

		case -1935993980:
			_ParseOnGetPacketDetailInfoSuccess(iReceiveCallback, r);
			return true;

		case -1901656467:
			_ParseOnGroupRoamMessage3Success(iReceiveCallback, r);
			return true;

		case -1895600916:
			_ParseOnThirdSendDeleteDocumentSuccess(iReceiveCallback, r);
			return true;

		case -1879070632:
			_ParseOnCreateGroupSuccess_Kubo(iReceiveCallback, r);
			return true;

		case -1837279085:
			_ParseOnGroupRoamMessage3Failed(iReceiveCallback, r);
			return true;

		case -1830933737:
			_ParseOnDelNoticeMessageByNoticeIDSuccess(iReceiveCallback, r);
			return true;

		case -1828705040:
			_ParseOnDismissGroupSuccess(iReceiveCallback, r);
			return true;

		case -1818109087:
			_ParseOnGetGroupMsgDataListSuccess(iReceiveCallback, r);
			return true;

		case -1797592681:
			_ParseOnRemoveRecentChatMsgSuccess(iReceiveCallback, r);
			return true;

		case -1747873786:
			_ParseOnUserRoamMessage2Success(iReceiveCallback, r);
			return true;

		case -1740427474:
			_ParseSetPushProjectStateSuccess(iReceiveCallback, r);
			return true;

		case -1733119453:
			_ParseOnRequestAVFailed(iReceiveCallback, r);
			return true;

		case -1714356680:
			_ParseOnGetMergerTransMsgSuccess(iReceiveCallback, r);
			return true;

		case -1709253043:
			_ParseOnWantBeFriendWithMe(iReceiveCallback, r);
			return true;

		case -1657219090:
			_ParseOnNoticeMessageFailed(iReceiveCallback, r);
			return true;

		case -1647238087:
			_ParseOnUserMessageSync(iReceiveCallback, r);
			return true;

		case -1642948553:
			_ParseOnUserEnableSuccess(iReceiveCallback, r);
			return true;

		case -1629150313:
			_ParseOnGetAllGroupInfoSuccess_Kubo(iReceiveCallback, r);
			return true;

		case -1615266122:
			_ParseOnUserRoamDeviceMessageFailed2(iReceiveCallback, r);
			return true;

		case -1561895266:
			_ParseOnCreateGroupSuccess(iReceiveCallback, r);
			return true;

		case -1549224382:
			_ParseOnCreateGroupFailed(iReceiveCallback, r);
			return true;

		case -1543609242:
			_ParseOnUserRoamMessage_PCSuccess(iReceiveCallback, r);
			return true;

		case -1510072987:
			_ParseOnUserOnlineNotify(iReceiveCallback, r);
			return true;

		case -1509279931:
			_ParseOnDelMeetingMemberFailed(iReceiveCallback, r);
			return true;

		case -1487027968:
			_ParseOnRecvAVConnectState(iReceiveCallback, r);
			return true;

		case -1476736194:
			_ParseOnSendVideoGroupIDSuccess(iReceiveCallback, r);
			return true;

		case -1415595160:
			_ParseOnGetMergerTransMsgFailed(iReceiveCallback, r);
			return true;

		case -1355910628:
			_ParseOnDeleteStoreMsgListSuccess(iReceiveCallback, r);
			return true;

		case -1301808412:
			_ParseOnUserOffFileMsgSuccess(iReceiveCallback, r);
			return true;

		case -1257501254:
			_ParseOnUserOnlineList(iReceiveCallback, r);
			return true;

		case -1256777330:
			_ParseOnUserRoamDeviceMessageSuccess2(iReceiveCallback, r);
			return true;

		case -1254208053:
			_ParseOnGetStoreMsgSuccess(iReceiveCallback, r);
			return true;

		case -1238319045:
			_ParseOnGetUserSendStatusList(iReceiveCallback, r);
			return true;

		case -1217219523:
			_ParseOnSetGroupNameSuccess(iReceiveCallback, r);
			return true;

		case -1191929726:
			_ParseOnMeetMessage(iReceiveCallback, r);
			return true;

		case -1155363156:
			_ParseOnGetLicenseInfoSuccess(iReceiveCallback, r);
			return true;

		case -1151002305:
			_ParseOnServHasRecvDeviceMsg(iReceiveCallback, r);
			return true;

		case -1083277802:
			_ParseOnSetGroupDisturbStateSuccess(iReceiveCallback, r);
			return true;

		case -1052556140:
			_ParseOnGroupInfoWithMobileFailed(iReceiveCallback, r);
			return true;

		case -1045486729:
			_ParseOnNotifyUserSendStatusSuccess(iReceiveCallback, r);
			return true;

		case -1041316757:
			_ParseOnMobileGetRoleInGroupFailed(iReceiveCallback, r);
			return true;

		case -991624154:
			_ParseGetPushProjectList(iReceiveCallback, r);
			return true;

		case -954465038:
			_ParseOnDelFileInMeetFailed(iReceiveCallback, r);
			return true;

		case -925802769:
			_ParseOnAddMeetingMemberFailed(iReceiveCallback, r);
			return true;

		case -923634872:
			_ParseOnDeleteOfficialGroupFailed(iReceiveCallback, r);
			return true;

		case -912396048:
			_ParseDelPushProjectSuccess(iReceiveCallback, r);
			return true;

		case -905610423:
			_ParseOnRevoCationUserMsgSuccess(iReceiveCallback, r);
			return true;

		case -892531765:
			_ParseOnSystemNotifyMsg(iReceiveCallback, r);
			return true;

		case -891159463:
			_ParseOnSetSystemNoticeHasOpen(iReceiveCallback, r);
			return true;

		case -845369149:
			_ParseOnSetGroupNameFailed(iReceiveCallback, r);
			return true;

		case -828470487:
			_ParseOnCreateOfficialGroupSuccess(iReceiveCallback, r);
			return true;

		case -792101051:
			_ParseOnAddGroupMemberSuccess2(iReceiveCallback, r);
			return true;

		case -762176488:
			_ParseOnUserExitForIosSuccess(iReceiveCallback, r);
			return true;

		case -739545801:
			_ParseOnThirdUserFileMessage(iReceiveCallback, r);
			return true;

		case -737110153:
			_ParseOnDelGroupMemberSuccess(iReceiveCallback, r);
			return true;

		case -731764176:
			_ParseOnSendRedPacketFailed(iReceiveCallback, r);
			return true;

		case -722807504:
			_ParseOnUserExitGroupCheck(iReceiveCallback, r);
			return true;

		case -722307772:
			_ParseOnICEProcessMsgSuccess(iReceiveCallback, r);
			return true;

		case -703413370:
			_ParseOnSendAllUserOnlineTime(iReceiveCallback, r);
			return true;

		case -619605998:
			_ParseOnGetSystemNotifyMsgSuccess2_PC(iReceiveCallback, r);
			return true;

		case -617302234:
			_ParseOnGroupInfoWithMobileSuccess2(iReceiveCallback, r);
			return true;

		case -614763918:
			_ParseOnNoticeMessageSuccess(iReceiveCallback, r);
			return true;

		case -609592389:
			_ParseOnEndMeetingFailed(iReceiveCallback, r);
			return true;

		case -601802959:
			_ParseOnGetTypeStoreMsgSuccess(iReceiveCallback, r);
			return true;

		case -587999824:
			_ParseOnDismissGroupFailed(iReceiveCallback, r);
			return true;

		case -579313505:
			_ParseOnChangeUserNameSuccess(iReceiveCallback, r);
			return true;

		case -539642426:
			_ParseOnH264EncodeNeedResetSuccess(iReceiveCallback, r);
			return true;

		case -485308399:
			_ParseOnRefuseRecvFileFailed(iReceiveCallback, r);
			return true;

		case -480671629:
			_ParseOnAddGroupMemberFailed(iReceiveCallback, r);
			return true;

		case -401957309:
			_ParseOnUserLoginSuccess(iReceiveCallback, r);
			return true;

		case -399391311:
			_ParseOnSetGroupAdminFailed(iReceiveCallback, r);
			return true;

		case -381144531:
			_ParseOnGetRecentChatMsgSuccess(iReceiveCallback, r);
			return true;

		case -363495198:
			_ParseOnCreateMeetingSuccess(iReceiveCallback, r);
			return true;

		case -356829425:
			_ParseOnAddGroupSuccess_Kubo(iReceiveCallback, r);
			return true;

		case -333892515:
			_ParseOnGetMsgByUserIDSuccess(iReceiveCallback, r);
			return true;

		case -333204067:
			_ParseOnAddGroupFailed_Kubo(iReceiveCallback, r);
			return true;

		case -329513858:
			_ParseOnUserMessage(iReceiveCallback, r);
			return true;

		case -327833160:
			_ParseOnUserOnlineList2(iReceiveCallback, r);
			return true;

		// This id and the one above differ by one, yet they select handlers that decode different
		// list types. A payload sent under the wrong one of the pair would be read with the wrong
		// layout.
		case -327833159:
			_ParseOnUserOnlineList3(iReceiveCallback, r);
			return true;

		case -323617285:
			_ParseOnDelMeetingMemberSuccess(iReceiveCallback, r);
			return true;

		case -304224786:
			_ParseOnDelFileInMeetSuccess(iReceiveCallback, r);
			return true;

		case -300847967:
			_ParseOnThirdChat(iReceiveCallback, r);
			return true;

		case -300772761:
			_ParseOnThirdExit(iReceiveCallback, r);
			return true;

		case -299551326:
			_ParseOnSendVideoGroupIDFailed(iReceiveCallback, r);
			return true;

		case -284511416:
			_ParseOnGetServTimeSuccess(iReceiveCallback, r);
			return true;

		case -278639529:
			_ParseOnCreateOfficialGroupFailed(iReceiveCallback, r);
			return true;

		case -276808433:
			_ParseOnSetGroupAdminSuccess(iReceiveCallback, r);
			return true;

		case -266229692:
			_ParseOnSetClientUserChatStateSuccess(iReceiveCallback, r);
			return true;

		case -226160076:
			_ParseOnUserLastLoginTimeFailed(iReceiveCallback, r);
			return true;

		case -158846132:
			_ParseOnGroupRoamMessage4Success(iReceiveCallback, r);
			return true;

		case -153949002:
			_ParseOnSetGroupUserExitStateSuccess(iReceiveCallback, r);
			return true;

		case -152559737:
			_ParseOnThirdForwardSuccess(iReceiveCallback, r);
			return true;

		case -129015990:
			_ParseOnWorkingCyclePushDataMsg(iReceiveCallback, r);
			return true;

		case -125092994:
			_ParseOnCreateMeetingFailed(iReceiveCallback, r);
			return true;

		case -75143803:
			_ParseOnUserDeviceRecv(iReceiveCallback, r);
			return true;

		case -71649094:
			_ParseOnPublishNoticeSuccess(iReceiveCallback, r);
			return true;

		case -47429864:
			_ParseOnGetUserPacketSuccess(iReceiveCallback, r);
			return true;

		case -44326470:
			_ParseOnGroupRoamMessageFailed(iReceiveCallback, r);
			return true;

		case -32806871:
			_ParseOnRemoveRecentChatMsgFailed(iReceiveCallback, r);
			return true;

		case -5063451:
			_ParseOnUserRoamMessage3Success(iReceiveCallback, r);
			return true;

		case 87100321:
			_ParseOnGetUserSignedMsgSuccess(iReceiveCallback, r);
			return true;

		case 119670309:
			_ParseOnCleanSystemNotifyMsgSuccess(iReceiveCallback, r);
			return true;

		case 145581245:
			_ParseOnUserDeviceFileMsgSuccess(iReceiveCallback, r);
			return true;

		case 147824777:
			_ParseOnSendFileInfoBeforeTransferSuccess(iReceiveCallback, r);
			return true;

		case 148791757:
			_ParseOnThirdUserMsg(iReceiveCallback, r);
			return true;

		case 165187295:
			_ParseOnGetMeetingDetailInfoFailed(iReceiveCallback, r);
			return true;

		case 168423491:
			_ParseOnUserDeviceFileMsgFailed(iReceiveCallback, r);
			return true;

		case 168495863:
			_ParseOnSendFileInfoBeforeTransferFailed(iReceiveCallback, r);
			return true;

		case 180898086:
			_ParseOnRefuseVideoFailed(iReceiveCallback, r);
			return true;

		case 187241801:
			_ParseOnGroupDataList(iReceiveCallback, r);
			return true;

		case 188676014:
			_ParseOnRemoveFollowMsg(iReceiveCallback, r);
			return true;

		case 193738604:
			_ParseOnDismissMeetingFailed(iReceiveCallback, r);
			return true;

		case 210524678:
			_ParseOnGroupMessage(iReceiveCallback, r);
			return true;

		case 212212923:
			_ParseOnThirdCountMsg(iReceiveCallback, r);
			return true;

		case 233016301:
			_ParseOnAddFollowMsg(iReceiveCallback, r);
			return true;

		case 274577626:
			_ParseOnUserChatWave(iReceiveCallback, r);
			return true;

		case 363536636:
			_ParseOnUserRoamDeviceMessageFailed(iReceiveCallback, r);
			return true;

		case 377434750:
			_ParseOnSetOfficialGroupStateFailed(iReceiveCallback, r);
			return true;

		case 392621563:
			_ParseOnUserOffRequestAVResult(iReceiveCallback, r);
			return true;

		case 432377708:
			_ParseOnUserOnlineNotify1(iReceiveCallback, r);
			return true;

		case 484954206:
			_ParseOnHeartBeat(iReceiveCallback, r);
			return true;

		case 489430519:
			_ParseOnGetNoticeMessageByGroupIDSuccess(iReceiveCallback, r);
			return true;

		case 516013539:
			_ParseOnGroupMessageFailed(iReceiveCallback, r);
			return true;

		case 532293690:
			_ParseOnRefuseVideoSuccess(iReceiveCallback, r);
			return true;

		case 546444662:
			_ParseOnDeleteUserMsgSuccess(iReceiveCallback, r);
			return true;

		case 548176907:
			_ParseOnGetFollowMsgSuccess(iReceiveCallback, r);
			return true;

		case 559532492:
			_ParseOnServerDeleteUserSuccess(iReceiveCallback, r);
			return true;

		case 568532066:
			_ParseOnSetAndoridDeviceTypeSuccess(iReceiveCallback, r);
			return true;

		case 584305553:
			_ParseOnAddMeetingMemberSuccess(iReceiveCallback, r);
			return true;

		case 651510360:
			_ParseOnDeleteOfficialGroupSuccess(iReceiveCallback, r);
			return true;

		case 658811137:
			_ParseOnSearchGroupOrMeetingMsgSuccess(iReceiveCallback, r);
			return true;

		case 677429061:
			_ParseOnAcceptAddFrindUserIDSuccess(iReceiveCallback, r);
			return true;

		case 690707139:
			_ParseOnDeleteSystemNotifyMsgSuccess(iReceiveCallback, r);
			return true;

		case 693330312:
			_ParseOnUserExitForIosFailed(iReceiveCallback, r);
			return true;

		case 725973110:
			_ParseOnNewNoticeMessageSuccess(iReceiveCallback, r);
			return true;

		case 750607415:
			_ParseOnGetSystemNotifyMatchMsgSuccess(iReceiveCallback, r);
			return true;

		case 762473351:
			_ParseOnUserFileMsgSuccess(iReceiveCallback, r);
			return true;

		case 798392556:
			_ParseOnUserLastLoginTimeSuccess(iReceiveCallback, r);
			return true;

		case 805941616:
			_ParseOnThirdCountSendMsgSuccess(iReceiveCallback, r);
			return true;

		case 881059897:
			_ParseOnUserFileMsgFailed(iReceiveCallback, r);
			return true;

		case 887957721:
			_ParseOnMeetMsgFailed(iReceiveCallback, r);
			return true;

		case 930349748:
			_ParseOnDismissMeetingSuccess(iReceiveCallback, r);
			return true;

		case 949918348:
			_ParseOnGroupInfoWithMobileSuccess(iReceiveCallback, r);
			return true;

		case 1040259136:
			_ParseOnThirdCountLoginFailed(iReceiveCallback, r);
			return true;

		case 1051789016:
			_ParseOnSendLocalSdpToRemoteFailed(iReceiveCallback, r);
			return true;

		case 1069421477:
			_ParseOnGetRecentChatMsgSuccess2(iReceiveCallback, r);
			return true;

		case 1069421478:
			_ParseOnGetRecentChatMsgSuccess3(iReceiveCallback, r);
			return true;

		case 1110258396:
			_ParseOnICEProcessMsgFailed(iReceiveCallback, r);
			return true;

		case 1163637805:
			_ParseOnUserOffLineMessage(iReceiveCallback, r);
			return true;

		case 1191603182:
			_ParseOnGroupRoamMessage_PCSuccess(iReceiveCallback, r);
			return true;

		case 1214009801:
			_ParseOnAddGroupMemberSuccess_Kubo(iReceiveCallback, r);
			return true;

		case 1234927102:
			_ParseOnGetStoreMatchMsgSuccess(iReceiveCallback, r);
			return true;

		case 1272670887:
			_ParseOnGetFollowMsgSuccess_PC(iReceiveCallback, r);
			return true;

		case 1285126812:
			_ParseOnAddFriendUserIDSuccess(iReceiveCallback, r);
			return true;

		case 1298339221:
			_ParseOnMobileGetRoleInGroupSuccess(iReceiveCallback, r);
			return true;

		case 1323183110:
			_ParseAddPushProjectSuccess(iReceiveCallback, r);
			return true;

		case 1327292125:
			_ParseOnRequestAVSuccess(iReceiveCallback, r);
			return true;

		case 1347589682:
			_ParseOnUserRoamMessageFailed(iReceiveCallback, r);
			return true;

		case 1354729135:
			_ParseOnRefuseRecvFileSuccess(iReceiveCallback, r);
			return true;

		case 1376823543:
			_ParseOnGetAllOfficialGroupDateList(iReceiveCallback, r);
			return true;

		case 1383218319:
			_ParseOnUpFileFinishInMeetSuccess(iReceiveCallback, r);
			return true;

		case 1402477631:
			_ParseOnSetMsgStoreSuccess(iReceiveCallback, r);
			return true;

		case 1402682464:
			_ParseOnThirdCountLoginSuccess(iReceiveCallback, r);
			return true;

		case 1438234126:
			_ParseOnServHasRecvGroupMsg(iReceiveCallback, r);
			return true;

		case 1452650075:
			_ParseOnUserMessageFailed(iReceiveCallback, r);
			return true;

		case 1472853698:
			_ParseOnSetUserState(iReceiveCallback, r);
			return true;

		case 1498469005:
			_ParseOnAddGroupMemberSuccess(iReceiveCallback, r);
			return true;

		case 1504076128:
			_ParseOnGetSystemNotifyMsgSuccess_PC(iReceiveCallback, r);
			return true;

		case 1509528585:
			_ParseOnGroupDataList2(iReceiveCallback, r);
			return true;

		case 1509528586:
			_ParseOnGroupDataList3(iReceiveCallback, r);
			return true;

		case 1531402196:
			_ParseOnThirdGroupFileMsgSuccess(iReceiveCallback, r);
			return true;

		case 1583964203:
			_ParseOnGroupRoamMessage5Success(iReceiveCallback, r);
			return true;

		case 1585685780:
			_ParseOnServHasRecvMultiMsg(iReceiveCallback, r);
			return true;

		case 1596597214:
			_ParseOnThirdGroupDataList(iReceiveCallback, r);
			return true;

		case 1617817269:
			_ParseOnThirdGroupFileMessage(iReceiveCallback, r);
			return true;

		case 1626229257:
			_ParseOnSetUserSendStatus(iReceiveCallback, r);
			return true;

		case 1629099295:
			_ParseOnGetGroupMsgDataListFailed(iReceiveCallback, r);
			return true;

		case 1672397169:
			_ParseOnRemoveGroupAdminSuccess(iReceiveCallback, r);
			return true;

		case 1689823218:
			_ParseOnUserNotify(iReceiveCallback, r);
			return true;

		case 1721151474:
			_ParseOnGetSystemNotifyMsgSuccess(iReceiveCallback, r);
			return true;

		case 1732367921:
			_ParseOnUpFileFinishInMeetFailed(iReceiveCallback, r);
			return true;

		case 1741696271:
			_ParseOnRemoveGroupAdminFailed(iReceiveCallback, r);
			return true;

		case 1748106723:
			_ParseOnGetUserMsgDataListFailed(iReceiveCallback, r);
			return true;

		case 1760108744:
			_ParseOnSendLocalSdpToRemoteSuccess(iReceiveCallback, r);
			return true;

		case 1769912282:
			_ParseOnUserRoamMessage2Failed(iReceiveCallback, r);
			return true;

		case 1796892741:
			_ParseOnEndMeetingSuccess(iReceiveCallback, r);
			return true;

		case 1816088192:
			_ParseOnGetSystemNotifyMsgSuccess2(iReceiveCallback, r);
			return true;

		case 1816901299:
			_ParseOnSearchUserMsgSuccess(iReceiveCallback, r);
			return true;

		case 1834448692:
			_ParseOnCreateGroupFailed_Kubo(iReceiveCallback, r);
			return true;

		case 1852293424:
			_ParseOnThirdCountSendMsgFailed(iReceiveCallback, r);
			return true;

		case 1867931253:
			_ParseOnServHasRecvMsg(iReceiveCallback, r);
			return true;

		case 1871121181:
			_ParseOnGetUserMsgDataListSuccess(iReceiveCallback, r);
			return true;

		case 1875027431:
			_ParseOnThirdFileMsgSuccess(iReceiveCallback, r);
			return true;

		case 1899121444:
			_ParseOnUserRoamDeviceMessageSuccess(iReceiveCallback, r);
			return true;

		case 1949787269:
			_ParseOnMeetingDataList(iReceiveCallback, r);
			return true;

		case 2044327593:
			_ParseOnDelNoticeMessageByNoticeIDFailed(iReceiveCallback, r);
			return true;

		case 2076854882:
			_ParseOnGetGroupUserExitRecordSuccess(iReceiveCallback, r);
			return true;

		case 2136781256:
			_ParseOnGroupCreatorChangeSuccess(iReceiveCallback, r);
			return true;

		case 2140267046:
			_ParseOnGroupRoamMessageSuccess(iReceiveCallback, r);
			return true;
		}

		// Reached only when no label matched. In that case just the id has been consumed from the
		// stream.
		return Boolean.FALSE;
	}

	/**
	 * The only field after the id is one boolean. Trace: content holding id -401957309 and then
	 * one bool reaches this handler, which reads the bool and calls OnUserLoginSuccess with it,
	 * and Parse then returns true.
	 */
	static void _ParseOnUserLoginSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserLoginSuccess(r.ReadBool());
	}

	/**
	 * Both strings are read inside the argument list. Java evaluates arguments left to right, so
	 * the first string in the stream becomes the first parameter. The many two-string failure
	 * handlers below rely on the same rule and need no locals.
	 */
	static void _ParseOnGroupMessageFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnGroupMessageFailed(r.ReadString(), r.ReadString());
	}

	static void _ParseOnGroupInfoWithMobileFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGroupInfoWithMobileFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Reads group id, user id, a MessageType, notice id, title and text into locals in that order,
	 * then a FontInfo. The last string is read inside the call, after FontInfo_Read has finished.
	 * Moving that read earlier would make it consume the font bytes as a string and shift every
	 * later field.
	 */
	static void _ParseOnNoticeMessageSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		String noticeID = r.ReadString();
		String title = r.ReadString();
		String message = r.ReadString();

		// A fresh FontInfo is created empty and filled in place by FontInfo_Read from the current
		// stream position. Because each call makes a new object, no font data is shared between
		// messages.
		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnNoticeMessageSuccess(groupID, userID, messageType,
				noticeID, title, message, fontInfo, r.ReadString());
	}

	/**
	 * The payload is a single GroupInfo structure with no id or status before it. GroupInfo_Read
	 * fills the new object, and the object is then handed straight to the callback.
	 */
	static void _ParseOnGroupInfoWithMobileSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		Method.GroupInfo groupInfo = new Method.GroupInfo();
		Method.GroupInfo_Read(r, groupInfo);
		iReceiveCallback.OnGroupInfoWithMobileSuccess(groupInfo);
	}

	/**
	 * Layout: user id, peer id, ChatType, MessageType, send time as a long, text, FontInfo, then
	 * one final string. It differs from _ParseOnUserMessage only in the ChatType read before the
	 * MessageType. Both enum readers take from the same position, so swapping those two lines
	 * would decode each enum from the other's bytes.
	 */
	static void _ParseOnUserMessageSync(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String userID = r.ReadString();
		String peerUserID = r.ReadString();

		Method.ChatType chatType = Method.ChatType_Read(r);
		Method.MessageType messageType = Method.MessageType_Read(r);

		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnUserMessageSync(userID, peerUserID, chatType,
				messageType, messageSendTime, message, fontInfo,
				r.ReadString());
	}

	/**
	 * Two strings taken in argument order, like the other failure handlers.
	 */
	static void _ParseOnMobileGetRoleInGroupFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnMobileGetRoleInGroupFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Two strings and then a boolean. The boolean must stay last in the argument list, because it
	 * is the last field in the stream.
	 */
	static void _ParseOnUserEnableSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserEnableSuccess(r.ReadString(), r.ReadString(),
				r.ReadBool());
	}

	/**
	 * Layout: group id, user id, two ints, then a StrList. The ints are passed through as read;
	 * nothing here checks them against the number of entries in the list, so an empty list with
	 * any paging values is accepted.
	 */
	static void _ParseOnGetGroupMsgDataListSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();
		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.StrList datalist_srtlist = new Method.StrList();
		Method.StrList_Read(r, datalist_srtlist);
		iReceiveCallback.OnGetGroupMsgDataListSuccess(groupID, userID,
				pageSize, pageIndex, datalist_srtlist);
	}

	static void _ParseOnDismissMeetingSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDismissMeetingSuccess(r.ReadString(), r.ReadString());
	}

	static void _ParseOnCreateMeetingFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnCreateMeetingFailed(r.ReadString(), r.ReadString());
	}

	static void _ParseOnSetGroupAdminFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnSetGroupAdminFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * No fields follow the id. The handler reads nothing more, so any extra bytes in the payload
	 * are ignored and Parse still returns true.
	 */
	static void _ParseOnUserKickNotify(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserKickNotify();
	}

	/**
	 * Two strings read in parameter order. This message has no structured part, so a payload of
	 * just the id and two strings is complete.
	 */
	static void _ParseOnHeartBeat(IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnHeartBeat(r.ReadString(), r.ReadString());
	}

	/**
	 * Same layout as _ParseOnGetGroupMsgDataListSuccess with a peer id in the second slot: two
	 * strings, two ints, then a StrList. Only the callback they reach differs.
	 */
	static void _ParseOnGetUserMsgDataListSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();
		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		Method.StrList datalist_srtlist = new Method.StrList();
		Method.StrList_Read(r, datalist_srtlist);
		iReceiveCallback.OnGetUserMsgDataListSuccess(userID, peerID, pageSize,
				pageIndex, datalist_srtlist);
	}

	static void _ParseOnChangeUserNameSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback
				.OnChangeUserNameSuccess(r.ReadString(), r.ReadString());
	}

	static void _ParseOnAddMeetingMemberFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnAddMeetingMemberFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnRefuseVideoSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnRefuseVideoSuccess(r.ReadString(), r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnSendLocalSdpToRemoteSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendLocalSdpToRemoteSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * The payload is only a UserLogInfoList. The three online-list handlers differ solely in which
	 * list type and _Read helper decode the bytes, so each id must carry the layout of its own
	 * list type.
	 */
	static void _ParseOnUserOnlineList(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.UserLogInfoList factionList = new Method.UserLogInfoList();
		Method.UserLogInfoList_Read(r, factionList);
		iReceiveCallback.OnUserOnlineList(factionList);
	}

	/**
	 * Same shape as _ParseOnUserOnlineList, but decoded with the UserLogInfo2List helper.
	 */
	static void _ParseOnUserOnlineList2(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.UserLogInfo2List factionList = new Method.UserLogInfo2List();
		Method.UserLogInfo2List_Read(r, factionList);
		iReceiveCallback.OnUserOnlineList2(factionList);
	}

	static void _ParseOnCreateGroupFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback
				.OnCreateGroupFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Two strings and then an int. The int is handed to the callback unchanged; no range is
	 * checked here.
	 */
	static void _ParseOnSetClientUserChatStateSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetClientUserChatStateSuccess(r.ReadString(),
				r.ReadString(), r.ReadInt());
	}

	static void _ParseOnSendLocalSdpToRemoteFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendLocalSdpToRemoteFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnAddGroupMemberFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback
				.OnAddGroupMemberFailed(r.ReadString(), r.ReadString());
	}

	static void _ParseOnRefuseVideoFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback
				.OnRefuseVideoFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Three strings and then a long, all read inline. The long is last in the stream and therefore
	 * last in the argument list.
	 */
	static void _ParseOnEndMeetingSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnEndMeetingSuccess(r.ReadString(), r.ReadString(),
				r.ReadString(), r.ReadLong());
	}

	/**
	 * Failure reply that still carries paging fields: two strings, two ints in the same positions
	 * as in the success handler, then a final string. Dropping either int would make the final
	 * string read start inside the numbers.
	 */
	static void _ParseOnGetGroupMsgDataListFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGetGroupMsgDataListFailed(r.ReadString(),
				r.ReadString(), r.ReadInt(), r.ReadInt(), r.ReadString());
	}

	/**
	 * String, int, string. The int sits between the two strings, so its place in the argument list
	 * is what keeps the second string's offset right.
	 */
	static void _ParseOnSetSystemNoticeHasOpen(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetSystemNoticeHasOpen(r.ReadString(), r.ReadInt(),
				r.ReadString());
	}

	/**
	 * The whole payload is one UserOffLineMsgInfoList with no prefix. The helper fills the new
	 * list, and the list goes straight to the callback.
	 */
	static void _ParseOnUserOffLineMessage(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.UserOffLineMsgInfoList factionList = new Method.UserOffLineMsgInfoList();
		Method.UserOffLineMsgInfoList_Read(r, factionList);
		iReceiveCallback.OnUserOffLineMessage(factionList);
	}

	static void _ParseOnUserChatWave(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserChatWave(r.ReadString(), r.ReadString());
	}

	/**
	 * The payload is a single UserOnlineTimeInfoList. As in the other list-only handlers, no id or
	 * status string comes before it.
	 */
	static void _ParseOnSendAllUserOnlineTime(
			IReceiveCallback iReceiveCallback, OutStream r) {
		Method.UserOnlineTimeInfoList factionList = new Method.UserOnlineTimeInfoList();
		Method.UserOnlineTimeInfoList_Read(r, factionList);
		iReceiveCallback.OnSendAllUserOnlineTime(factionList);
	}

	/**
	 * Three strings in parameter order. _ParseOnAddFriendUserIDSuccess reads the same layout for a
	 * different callback.
	 */
	static void _ParseOnAcceptAddFrindUserIDSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnAcceptAddFrindUserIDSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * Reads user id, then three ints (page size, page index, total), then a UserDeviceMsgList. The
	 * Success2 variant below lacks the total int, so the two ids cannot share a handler without
	 * misreading the list.
	 */
	static void _ParseOnUserRoamDeviceMessageSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.UserDeviceMsgList msglist_srtlist = new Method.UserDeviceMsgList();
		Method.UserDeviceMsgList_Read(r, msglist_srtlist);

		iReceiveCallback.OnUserRoamDeviceMessageSuccess(userID, pageSize,
				pageIndex, total, msglist_srtlist);
	}

	/**
	 * Same as the handler above without the total int, so the list starts one int earlier in the
	 * stream.
	 */
	static void _ParseOnUserRoamDeviceMessageSuccess2(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.UserDeviceMsgList msglist_srtlist = new Method.UserDeviceMsgList();
		Method.UserDeviceMsgList_Read(r, msglist_srtlist);

		iReceiveCallback.OnUserRoamDeviceMessageSuccess2(userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	static void _ParseOnAddFriendUserIDSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnAddFriendUserIDSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * Two strings, an int, then a string. The same layout is read by _ParseOnNoticeMessageFailed.
	 */
	static void _ParseOnDelNoticeMessageByNoticeIDFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDelNoticeMessageByNoticeIDFailed(r.ReadString(),
				r.ReadString(), r.ReadInt(), r.ReadString());
	}

	static void _ParseOnDelNoticeMessageByNoticeIDSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDelNoticeMessageByNoticeIDSuccess(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Unlike _ParseOnUserMessage there is no MessageType and no trailing string: after the user
	 * id, peer id, long time and text, the payload ends with the FontInfo.
	 */
	static void _ParseOnThirdUserMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String userID = r.ReadString();
		String peerUserID = r.ReadString();
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnThirdUserMsg(userID, peerUserID, messageSendTime,
				message, fontInfo);
	}

	/**
	 * Same prefix as _ParseOnThirdUserMsg, plus one more string that is read only after
	 * FontInfo_Read returns.
	 */
	static void _ParseOnThirdUserFileMessage(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerUserID = r.ReadString();
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnThirdUserFileMessage(userID, peerUserID,
				messageSendTime, message, fontInfo, r.ReadString());
	}

	static void _ParseOnICEProcessMsgFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnICEProcessMsgFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Three strings read inline in parameter order.
	 */
	static void _ParseOnUserExitGroupCheck(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserExitGroupCheck(r.ReadString(), r.ReadString(),
				r.ReadString());
	}

	/**
	 * Layout: user id, peer id, MessageType, send time as a long, text, FontInfo, then one string
	 * read last inside the call. The locals fix the order of the leading fields. Any change must
	 * keep the trailing read after the font structure.
	 */
	static void _ParseOnUserMessage(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String userID = r.ReadString();
		String peerUserID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnUserMessage(userID, peerUserID, messageType,
				messageSendTime, message, fontInfo, r.ReadString());
	}

	/**
	 * Two strings. The numbered variant below has the same layout but reaches a different
	 * callback.
	 */
	static void _ParseOnUserRoamDeviceMessageFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserRoamDeviceMessageFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnUserRoamDeviceMessageFailed2(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserRoamDeviceMessageFailed2(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnGetMeetingDetailInfoFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGetMeetingDetailInfoFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnSendFileInfoBeforeTransferFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendFileInfoBeforeTransferFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * A group id comes before the GroupInfo here, unlike _ParseOnGroupInfoWithMobileSuccess, which
	 * reads only the structure. So the string must be consumed first.
	 */
	static void _ParseOnAddGroupMemberSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();

		Method.GroupInfo groupInfo = new Method.GroupInfo();
		Method.GroupInfo_Read(r, groupInfo);
		iReceiveCallback.OnAddGroupMemberSuccess(groupID, groupInfo);
	}

	/**
	 * Twelve values are read inline, in this order: three strings, ChatType, int, two strings,
	 * MessageType, two booleans, string, long. Java evaluates arguments left to right, so the
	 * stream order is exactly the parameter order. Reordering the callback's parameters without
	 * changing the sender would shift every later field.
	 */
	static void _ParseOnRevoCationUserMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRevoCationUserMsgSuccess(r.ReadString(),
				r.ReadString(), r.ReadString(), Method.ChatType_Read(r),
				r.ReadInt(), r.ReadString(), r.ReadString(),
				Method.MessageType_Read(r), r.ReadBool(), r.ReadBool(),
				r.ReadString(), r.ReadLong());
	}

	/**
	 * Three strings, a long, then a string. The long sits fourth in the stream, so it is the
	 * fourth argument.
	 */
	static void _ParseOnAddFollowMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnAddFollowMsg(r.ReadString(), r.ReadString(),
				r.ReadString(), r.ReadLong(), r.ReadString());
	}

	/**
	 * Two strings, then a GroupInfo2 read with its own helper rather than GroupInfo_Read. The two
	 * helpers are not interchangeable because the structures differ.
	 */
	static void _ParseOnAddGroupSuccess_Kubo(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String groupID = r.ReadString();
		String groupName = r.ReadString();

		Method.GroupInfo2 groupInfo = new Method.GroupInfo2();
		Method.GroupInfo2_Read(r, groupInfo);
		iReceiveCallback.OnAddGroupSuccess_Kubo(groupID, groupName, groupInfo);
	}

	/**
	 * Same layout as _ParseOnGroupMessage plus a trailing boolean. Both inline reads, the final
	 * string and then the boolean, happen after FontInfo_Read.
	 */
	static void _ParseOnGroupMessage3(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnGroupMessage3(groupID, userID, messageType,
				messageSendTime, message, fontInfo, r.ReadString(),
				r.ReadBool());
	}

	/**
	 * Two strings and a boolean, the same layout that _ParseOnNotifyUserSendStatusSuccess reads.
	 */
	static void _ParseOnSetUserSendStatus(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnSetUserSendStatus(r.ReadString(), r.ReadString(),
				r.ReadBool());
	}

	/**
	 * Four strings read inline in parameter order.
	 */
	static void _ParseOnThirdGroupFileMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdGroupFileMsgSuccess(r.ReadString(),
				r.ReadString(), r.ReadString(), r.ReadString());
	}

	static void _ParseOnDeleteOfficialGroupFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDeleteOfficialGroupFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Reads a status string and then two StrLists into separate objects. The first list decoded
	 * goes to the second parameter and the second to the third, so swapping the two blocks would
	 * swap the lists the callback receives.
	 */
	static void _ParseOnGetUserSendStatusList(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String operStatus = r.ReadString();

		Method.StrList sendStatusList_srtlist = new Method.StrList();
		Method.StrList_Read(r, sendStatusList_srtlist);

		Method.StrList chatStateList_srtlist = new Method.StrList();
		Method.StrList_Read(r, chatStateList_srtlist);
		iReceiveCallback.OnGetUserSendStatusList(operStatus,
				sendStatusList_srtlist, chatStateList_srtlist);
	}

	/**
	 * Meeting messages use the group message layout: id, user id, MessageType, long time, text,
	 * FontInfo, then a final string.
	 */
	static void _ParseOnMeetMessage(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String meetingID = r.ReadString();
		String userID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnMeetMessage(meetingID, userID, messageType,
				messageSendTime, message, fontInfo, r.ReadString());
	}

	/**
	 * Three strings read in order; this failure reply carries one more string than most others.
	 */
	static void _ParseOnAddGroupFailed_Kubo(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnAddGroupFailed_Kubo(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * A string followed by an int, passed unchanged.
	 */
	static void _ParseOnWorkingCyclePushDataMsg(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnWorkingCyclePushDataMsg(r.ReadString(), r.ReadInt());
	}

	/**
	 * User id, group id, then a GroupMsgInfoList5 filled in place by its helper.
	 */
	static void _ParseOnGetUserSignedMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String groupID = r.ReadString();

		Method.GroupMsgInfoList5 infoList = new Method.GroupMsgInfoList5();
		Method.GroupMsgInfoList5_Read(r, infoList);
		iReceiveCallback.OnGetUserSignedMsgSuccess(userID, groupID, infoList);
	}

	/**
	 * A status string, then two GroupInfoList_Kubo lists read one after the other. Each needs its
	 * own object because the helper fills the one it is given, and the first list decoded becomes
	 * the second argument.
	 */
	static void _ParseOnGetAllGroupInfoSuccess_Kubo(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String operStatus = r.ReadString();

		Method.GroupInfoList_Kubo factionList = new Method.GroupInfoList_Kubo();
		Method.GroupInfoList_Kubo_Read(r, factionList);

		Method.GroupInfoList_Kubo rootFactionList = new Method.GroupInfoList_Kubo();
		Method.GroupInfoList_Kubo_Read(r, rootFactionList);
		iReceiveCallback.OnGetAllGroupInfoSuccess_Kubo(operStatus, factionList,
				rootFactionList);
	}

	/**
	 * The three ints come first, with no leading string: page size, page index and total, then a
	 * GroupInfoList.
	 */
	static void _ParseOnGetAllOfficialGroupDateList(
			IReceiveCallback iReceiveCallback, OutStream r) {
		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.GroupInfoList factionList = new Method.GroupInfoList();
		Method.GroupInfoList_Read(r, factionList);
		iReceiveCallback.OnGetAllOfficialGroupDateList(pageSize, pageIndex,
				total, factionList);
	}

	/**
	 * Reads meeting id, status and creator, then a StrList. After that a long and a string are
	 * read inline, so they are taken only once the list has been fully consumed.
	 */
	static void _ParseOnCreateMeetingSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String meetingID = r.ReadString();
		String operStatus = r.ReadString();
		String creator = r.ReadString();

		Method.StrList meetUsers_srtlist = new Method.StrList();
		Method.StrList_Read(r, meetUsers_srtlist);
		iReceiveCallback.OnCreateMeetingSuccess(meetingID, operStatus, creator,
				meetUsers_srtlist, r.ReadLong(), r.ReadString());
	}

	/**
	 * The payload is a single GroupInfoList3. The three group data list handlers differ only in
	 * list type.
	 */
	static void _ParseOnGroupDataList3(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.GroupInfoList3 factionList = new Method.GroupInfoList3();
		Method.GroupInfoList3_Read(r, factionList);
		iReceiveCallback.OnGroupDataList3(factionList);
	}

	/**
	 * Three strings, then a GroupMsgInfoList5. The strings are held in locals so they are read
	 * before the list.
	 */
	static void _ParseOnSearchGroupOrMeetingMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String id = r.ReadString();
		String keyString = r.ReadString();
		String oper = r.ReadString();

		Method.GroupMsgInfoList5 infoList = new Method.GroupMsgInfoList5();
		Method.GroupMsgInfoList5_Read(r, infoList);
		iReceiveCallback.OnSearchGroupOrMeetingMsgSuccess(id, keyString, oper,
				infoList);
	}

	/**
	 * Two strings. The success reply below carries a single string.
	 */
	static void _ParseOnUserExitForIosFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserExitForIosFailed(r.ReadString(), r.ReadString());
	}

	static void _ParseOnUserExitForIosSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserExitForIosSuccess(r.ReadString());
	}

	static void _ParseOnDismissMeetingFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDismissMeetingFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * User id, then a StoreMsgList. _ParseOnGetStoreMatchMsgSuccess decodes the same layout, while
	 * _ParseOnGetStoreMsgSuccess has two ints before the list.
	 */
	static void _ParseOnGetTypeStoreMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.StoreMsgList infoList = new Method.StoreMsgList();
		Method.StoreMsgList_Read(r, infoList);
		iReceiveCallback.OnGetTypeStoreMsgSuccess(userID, infoList);
	}

	/**
	 * Group id, then a GroupInfo2. The local is named infoList but holds a single GroupInfo2.
	 */
	static void _ParseOnAddGroupMemberSuccess_Kubo(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();

		Method.GroupInfo2 infoList = new Method.GroupInfo2();
		Method.GroupInfo2_Read(r, infoList);
		iReceiveCallback.OnAddGroupMemberSuccess_Kubo(groupID, infoList);
	}

	/**
	 * User id, peer id, a ChatType, then two lists of different types, UserMsgInfoList2 before
	 * GroupMsgInfoList4. Both lists are read whatever ChatType was decoded.
	 */
	static void _ParseOnGetMergerTransMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();

		Method.ChatType chatType = Method.ChatType_Read(r);

		Method.UserMsgInfoList2 userInfoList = new Method.UserMsgInfoList2();
		Method.UserMsgInfoList2_Read(r, userInfoList);

		Method.GroupMsgInfoList4 groupInfoList = new Method.GroupMsgInfoList4();
		Method.GroupMsgInfoList4_Read(r, groupInfoList);
		iReceiveCallback.OnGetMergerTransMsgSuccess(userID, peerID, chatType,
				userInfoList, groupInfoList);
	}

	static void _ParseOnSetGroupNameFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback
				.OnSetGroupNameFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Three strings and then an int, read in parameter order.
	 */
	static void _ParseOnSendVideoGroupIDSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendVideoGroupIDSuccess(r.ReadString(),
				r.ReadString(), r.ReadString(), r.ReadInt());
	}

	static void _ParseOnSetOfficialGroupStateSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetOfficialGroupStateSuccess(r.ReadString(),
				r.ReadString(), r.ReadInt());
	}

	/**
	 * A string followed by a UserState decoded by Method.UserState_Read, which returns the value
	 * instead of filling an object.
	 */
	static void _ParseOnSetUserState(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnSetUserState(r.ReadString(),
				Method.UserState_Read(r));
	}

	static void _ParseOnThirdFileMsgSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback
				.OnThirdFileMsgSuccess(r.ReadString(), r.ReadString());
	}

	static void _ParseOnCreateGroupFailed_Kubo(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnCreateGroupFailed_Kubo(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnCreateGroupSuccess_Kubo(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnCreateGroupSuccess_Kubo(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * Two strings, then an int passed as read, the same layout as
	 * _ParseOnSetOfficialGroupStateSuccess.
	 */
	static void _ParseOnSetGroupDisturbStateSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetGroupDisturbStateSuccess(r.ReadString(),
				r.ReadString(), r.ReadInt());
	}

	static void _ParseOnRemoveGroupAdminFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRemoveGroupAdminFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnWantBeFriendWithMe(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnWantBeFriendWithMe(r.ReadString(), r.ReadString());
	}

	/**
	 * Group id, status and creator, then a StrList. The strings must be read first, because the
	 * list begins where the third string ends.
	 */
	static void _ParseOnCreateGroupSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String groupID = r.ReadString();
		String operStatus = r.ReadString();
		String creator = r.ReadString();

		Method.StrList groupUsers_srtlist = new Method.StrList();
		Method.StrList_Read(r, groupUsers_srtlist);
		iReceiveCallback.OnCreateGroupSuccess(groupID, operStatus, creator,
				groupUsers_srtlist);
	}

	/**
	 * Reads meeting id and creator, an AttachFileList and a MeetingState into locals, then two
	 * longs and two strings inline. Because the locals are assigned first, the inline reads start
	 * only after MeetingState_Read.
	 */
	static void _ParseOnGetMeetingDetailInfo(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String meetingID = r.ReadString();
		String creator = r.ReadString();

		Method.AttachFileList factionList = new Method.AttachFileList();
		Method.AttachFileList_Read(r, factionList);

		Method.MeetingState state = Method.MeetingState_Read(r);
		iReceiveCallback.OnGetMeetingDetailInfo(meetingID, creator,
				factionList, state, r.ReadLong(), r.ReadLong(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * User id, then a StrList that the callback receives as its second argument.
	 */
	static void _ParseOnDeleteStoreMsgListSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.StrList groupID_srtlist = new Method.StrList();
		Method.StrList_Read(r, groupID_srtlist);
		iReceiveCallback.OnDeleteStoreMsgListSuccess(userID, groupID_srtlist);
	}

	/**
	 * Meeting id, a MeetingInfo structure, then a StrList. The structure must be fully read before
	 * the list starts, which the order of the two _Read calls ensures.
	 */
	static void _ParseOnAddMeetingMemberSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String meetingID = r.ReadString();

		Method.MeetingInfo info = new Method.MeetingInfo();
		Method.MeetingInfo_Read(r, info);

		Method.StrList addUserIDList_srtlist = new Method.StrList();
		Method.StrList_Read(r, addUserIDList_srtlist);
		iReceiveCallback.OnAddMeetingMemberSuccess(meetingID, info,
				addUserIDList_srtlist);
	}

	static void _ParseOnGetNoticeMessageByGroupIDFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGetNoticeMessageByGroupIDFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnSetMsgStoreSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback
				.OnSetMsgStoreSuccess(r.ReadString(), r.ReadString());
	}

	/**
	 * The payload is only a GroupInfo2. It is the counterpart of
	 * _ParseOnGroupInfoWithMobileSuccess but uses the GroupInfo2 layout.
	 */
	static void _ParseOnGroupInfoWithMobileSuccess2(
			IReceiveCallback iReceiveCallback, OutStream r) {
		Method.GroupInfo2 groupInfo = new Method.GroupInfo2();
		Method.GroupInfo2_Read(r, groupInfo);
		iReceiveCallback.OnGroupInfoWithMobileSuccess2(groupInfo);
	}

	static void _ParseOnGroupRoamMessageFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGroupRoamMessageFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Only a UserLogInfo3List, the third online-list layout.
	 */
	static void _ParseOnUserOnlineList3(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.UserLogInfo3List factionList = new Method.UserLogInfo3List();
		Method.UserLogInfo3List_Read(r, factionList);
		iReceiveCallback.OnUserOnlineList3(factionList);
	}

	static void _ParseOnSetGroupUserExitStateSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetGroupUserExitStateSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * User id, peer id, three ints, then a UserMsgInfoList2. _ParseOnUserRoamMessageSuccess reads
	 * two ints and a UserMsgInfoList, and _ParseOnUserRoamMessage3Success reads three ints and a
	 * UserMsgInfoList3.
	 */
	static void _ParseOnUserRoamMessage2Success(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.UserMsgInfoList2 msginfo_srtlist = new Method.UserMsgInfoList2();
		Method.UserMsgInfoList2_Read(r, msginfo_srtlist);

		iReceiveCallback.OnUserRoamMessage2Success(userID, peerID, pageSize,
				pageIndex, total, msginfo_srtlist);
	}

	static void _ParseOnUserRoamMessage2Failed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserRoamMessage2Failed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Two strings, a long, then a string, all inline. The long is third in the stream and third in
	 * the call.
	 */
	static void _ParseOnSendFileInfoBeforeTransferSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendFileInfoBeforeTransferSuccess(r.ReadString(),
				r.ReadString(), r.ReadLong(), r.ReadString());
	}

	static void _ParseOnThirdForwardSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnThirdForwardSuccess(r.ReadString(), r.ReadString());
	}

	static void _ParseOnSetOfficialGroupStateFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetOfficialGroupStateFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Two strings and then an int, passed unchanged.
	 */
	static void _ParseOnSetAndoridDeviceTypeSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSetAndoridDeviceTypeSuccess(r.ReadString(),
				r.ReadString(), r.ReadInt());
	}

	/**
	 * Group id, user id, two ints, then a GroupMsgInfoList5. It differs from
	 * _ParseOnGroupRoamMessage5Success only in lacking the total int.
	 */
	static void _ParseOnGroupRoamMessage_PCSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.GroupMsgInfoList5 msglist_srtlist = new Method.GroupMsgInfoList5();
		Method.GroupMsgInfoList5_Read(r, msglist_srtlist);

		iReceiveCallback.OnGroupRoamMessage_PCSuccess(groupID, userID,
				pageSize, pageIndex, msglist_srtlist);
	}

	static void _ParseOnThirdExit(IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdExit(r.ReadString(), r.ReadString());
	}

	/**
	 * Group id, user id, two ints, then a plain GroupMsgInfoList. The numbered roam handlers each
	 * switch to a different list type.
	 */
	static void _ParseOnGroupRoamMessageSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.GroupMsgInfoList msglist_srtlist = new Method.GroupMsgInfoList();
		Method.GroupMsgInfoList_Read(r, msglist_srtlist);

		iReceiveCallback.OnGroupRoamMessageSuccess(groupID, userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	/**
	 * Group id and user id, then a GroupUserExitRecordList filled by its helper.
	 */
	static void _ParseOnGetGroupUserExitRecordSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		Method.GroupUserExitRecordList infoList = new Method.GroupUserExitRecordList();
		Method.GroupUserExitRecordList_Read(r, infoList);
		iReceiveCallback.OnGetGroupUserExitRecordSuccess(groupID, userID,
				infoList);
	}

	static void _ParseOnSetGroupAdminSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback
				.OnSetGroupAdminSuccess(r.ReadString(), r.ReadString(),
						r.ReadString());
	}

	static void _ParseOnUserMessageFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserMessageFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * A string and then a long.
	 */
	static void _ParseOnGetServTimeSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnGetServTimeSuccess(r.ReadString(), r.ReadLong());
	}

	static void _ParseOnEndMeetingFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnEndMeetingFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Group version of _ParseOnThirdUserFileMessage: the same order with a group id first, and a
	 * final string read after the FontInfo.
	 */
	static void _ParseOnThirdGroupFileMessage(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnThirdGroupFileMessage(groupID, userID,
				messageSendTime, message, fontInfo, r.ReadString());
	}

	/**
	 * Five strings, then a StrList. The strings are passed in the order read, so creator and owner
	 * keep their positions only as long as the sender writes them in that order.
	 */
	static void _ParseOnCreateOfficialGroupSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String operStatus = r.ReadString();
		String creator = r.ReadString();
		String owner = r.ReadString();
		String group_type = r.ReadString();

		Method.StrList groupUsers_srtlist = new Method.StrList();
		Method.StrList_Read(r, groupUsers_srtlist);
		iReceiveCallback.OnCreateOfficialGroupSuccess(groupID, operStatus,
				creator, owner, group_type, groupUsers_srtlist);
	}

	/**
	 * Four strings, a long, then a string, read inline.
	 */
	static void _ParseOnSystemNotifyMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnSystemNotifyMsg(r.ReadString(), r.ReadString(),
				r.ReadString(), r.ReadString(), r.ReadLong(), r.ReadString());
	}

	static void _ParseOnDelMeetingMemberFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDelMeetingMemberFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Same layout as _ParseOnNoticeMessageSuccess. The two ids decode identical bytes and differ
	 * only in the callback they reach.
	 */
	static void _ParseOnNewNoticeMessageSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		String noticeID = r.ReadString();
		String title = r.ReadString();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnNewNoticeMessageSuccess(groupID, userID,
				messageType, noticeID, title, message, fontInfo,
				r.ReadString());
	}

	/**
	 * Two strings, an int, then a string, in that order.
	 */
	static void _ParseOnNoticeMessageFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnNoticeMessageFailed(r.ReadString(), r.ReadString(),
				r.ReadInt(), r.ReadString());
	}

	/**
	 * A string, an int, then three strings. Here the int comes second, not third as in the notice
	 * failure handlers.
	 */
	static void _ParseOnPublishNoticeSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnPublishNoticeSuccess(r.ReadString(), r.ReadInt(),
				r.ReadString(), r.ReadString(), r.ReadString());
	}

	/**
	 * Only a GroupOffLineMsgInfoList, the group counterpart of _ParseOnUserOffLineMessage.
	 */
	static void _ParseOnGroupOffLineMessage(
			IReceiveCallback iReceiveCallback, OutStream r) {
		Method.GroupOffLineMsgInfoList factionList = new Method.GroupOffLineMsgInfoList();
		Method.GroupOffLineMsgInfoList_Read(r, factionList);
		iReceiveCallback.OnGroupOffLineMessage(factionList);
	}

	/**
	 * User id, two ints, then a FollowMsgInfoList. The _PC handler below reads the same bytes for
	 * a different callback.
	 */
	static void _ParseOnGetFollowMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.FollowMsgInfoList msglist_srtlist = new Method.FollowMsgInfoList();
		Method.FollowMsgInfoList_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetFollowMsgSuccess(userID, pageSize, pageIndex,
				msglist_srtlist);
	}

	static void _ParseOnGetFollowMsgSuccess_PC(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.FollowMsgInfoList msglist_srtlist = new Method.FollowMsgInfoList();
		Method.FollowMsgInfoList_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetFollowMsgSuccess_PC(userID, pageSize, pageIndex,
				msglist_srtlist);
	}

	/**
	 * User id, then a UserMsgInfoList2, with no paging ints, unlike _ParseOnUserFileMsgSuccess.
	 */
	static void _ParseOnUserOffFileMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.UserMsgInfoList2 msgInfoList = new Method.UserMsgInfoList2();
		Method.UserMsgInfoList2_Read(r, msgInfoList);
		iReceiveCallback.OnUserOffFileMsgSuccess(userID, msgInfoList);
	}

	static void _ParseOnUserOfflineNotify(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserOfflineNotify(r.ReadString());
	}

	/**
	 * A string, then a TerminalType. _ParseOnUserOnlineNotify1 adds one string after the
	 * TerminalType.
	 */
	static void _ParseOnUserOnlineNotify(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserOnlineNotify(r.ReadString(),
				Method.TerminalType_Read(r));
	}

	static void _ParseOnUserOnlineNotify1(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserOnlineNotify1(r.ReadString(),
				Method.TerminalType_Read(r), r.ReadString());
	}

	static void _ParseOnGroupDataList(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.GroupInfoList factionList = new Method.GroupInfoList();
		Method.GroupInfoList_Read(r, factionList);
		iReceiveCallback.OnGroupDataList(factionList);
	}

	/**
	 * Two strings, an int, then a TerminalType. The enum is read last, so it must remain the last
	 * argument.
	 */
	static void _ParseSetPushProjectStateSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.SetPushProjectStateSuccess(r.ReadString(),
				r.ReadString(), r.ReadInt(), Method.TerminalType_Read(r));
	}

	/**
	 * The long comes between the user id and the two ints, so it is passed as the second argument,
	 * before the paging values.
	 */
	static void _ParseOnGetMsgByUserIDSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		long msg_sendtime = r.ReadLong();
		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.UserMsgInfoList3 msglist_srtlist = new Method.UserMsgInfoList3();
		Method.UserMsgInfoList3_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetMsgByUserIDSuccess(userID, msg_sendtime,
				pageSize, pageIndex, msglist_srtlist);
	}

	static void _ParseOnSetGroupNameSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback
				.OnSetGroupNameSuccess(r.ReadString(), r.ReadString(),
						r.ReadString());
	}

	static void _ParseOnGetUserMsgDataListFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGetUserMsgDataListFailed(r.ReadString(),
				r.ReadString(), r.ReadInt(), r.ReadInt(), r.ReadString());
	}

	/**
	 * Two ids, three ints, then a UserMsgInfoList2, the same layout as
	 * _ParseOnUserRoamMessage2Success.
	 */
	static void _ParseOnUserFileMsgSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.UserMsgInfoList2 msgInfoList = new Method.UserMsgInfoList2();
		Method.UserMsgInfoList2_Read(r, msgInfoList);
		iReceiveCallback.OnUserFileMsgSuccess(userID, peerID, pageSize,
				pageIndex, total, msgInfoList);
	}

	static void _ParseOnUserFileMsgFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserFileMsgFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * String, int, string. _ParseOnThirdCountSendMsgFailed reads the same layout.
	 */
	static void _ParseOnThirdCountSendMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdCountSendMsgSuccess(r.ReadString(),
				r.ReadInt(), r.ReadString());
	}

	/**
	 * User id, two ints, then a StoreMsgList.
	 */
	static void _ParseOnGetStoreMsgSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String userID = r.ReadString();
		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.StoreMsgList infoList = new Method.StoreMsgList();
		Method.StoreMsgList_Read(r, infoList);
		iReceiveCallback.OnGetStoreMsgSuccess(userID, pageSize, pageIndex,
				infoList);
	}

	static void _ParseOnUserNotify(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnUserNotify(r.ReadString(), r.ReadString());
	}

	/**
	 * Group id, user id, two ints, then a NoticeMsgInfoList.
	 */
	static void _ParseOnGetNoticeMessageByGroupIDSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.NoticeMsgInfoList factionList = new Method.NoticeMsgInfoList();
		Method.NoticeMsgInfoList_Read(r, factionList);
		iReceiveCallback.OnGetNoticeMessageByGroupIDSuccess(groupID, userID,
				pageSize, pageIndex, factionList);
	}

	/**
	 * Same layout as _ParseOnUserRoamDeviceMessageSuccess: an id, three ints, then a
	 * UserDeviceMsgList.
	 */
	static void _ParseOnUserDeviceFileMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.UserDeviceMsgList msgInfoList = new Method.UserDeviceMsgList();
		Method.UserDeviceMsgList_Read(r, msgInfoList);
		iReceiveCallback.OnUserDeviceFileMsgSuccess(userID, pageSize, pageIndex,
				total, msgInfoList);
	}

	/**
	 * Same bytes as _ParseOnAddGroupMemberSuccess_Kubo: a group id and a GroupInfo2.
	 */
	static void _ParseOnAddGroupMemberSuccess2(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();

		Method.GroupInfo2 info = new Method.GroupInfo2();
		Method.GroupInfo2_Read(r, info);
		iReceiveCallback.OnAddGroupMemberSuccess2(groupID, info);
	}

	static void _ParseOnCleanSystemNotifyMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnCleanSystemNotifyMsgSuccess(r.ReadString());
	}

	/**
	 * Six strings read inline in parameter order, with no structured data.
	 */
	static void _ParseOnGetLicenseInfoSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGetLicenseInfoSuccess(r.ReadString(),
				r.ReadString(), r.ReadString(), r.ReadString(), r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnGroupDataList2(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.GroupInfoList2 factionList = new Method.GroupInfoList2();
		Method.GroupInfoList2_Read(r, factionList);
		iReceiveCallback.OnGroupDataList2(factionList);
	}

	/**
	 * The three recent-chat handlers each read a user id and then a list, but each uses its own
	 * list type: plain, 2 or 3.
	 */
	static void _ParseOnGetRecentChatMsgSuccess2(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.UserRecentChatInfoList2 infoList = new Method.UserRecentChatInfoList2();
		Method.UserRecentChatInfoList2_Read(r, infoList);
		iReceiveCallback.OnGetRecentChatMsgSuccess2(userID, infoList);
	}

	static void _ParseOnH264EncodeNeedResetSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnH264EncodeNeedResetSuccess(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnSendVideoGroupIDFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendVideoGroupIDFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Group id, status string, then a StrList. _ParseOnDelMeetingMemberSuccess reads the same
	 * layout.
	 */
	static void _ParseOnDelGroupMemberSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String opstatus = r.ReadString();

		Method.StrList delUserIDList_srtlist = new Method.StrList();
		Method.StrList_Read(r, delUserIDList_srtlist);
		iReceiveCallback.OnDelGroupMemberSuccess(groupID, opstatus,
				delUserIDList_srtlist);
	}

	static void _ParseOnThirdCountLoginFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdCountLoginFailed(r.ReadString(), r.ReadInt(),
				r.ReadString());
	}

	static void _ParseOnGetStoreMatchMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.StoreMsgList infoList = new Method.StoreMsgList();
		Method.StoreMsgList_Read(r, infoList);
		iReceiveCallback.OnGetStoreMatchMsgSuccess(userID, infoList);
	}

	/**
	 * Layout: group id, user id, MessageType, long time, text, FontInfo, then a final string read
	 * inline after the font structure.
	 */
	static void _ParseOnGroupMessage(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnGroupMessage(groupID, userID, messageType,
				messageSendTime, message, fontInfo, r.ReadString());
	}

	/**
	 * Two strings, then an ICEState returned by Method.ICEState_Read.
	 */
	static void _ParseOnICEProcessMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnICEProcessMsgSuccess(r.ReadString(), r.ReadString(),
				Method.ICEState_Read(r));
	}

	/**
	 * Four strings, then five ints in a fixed order (total money, total number, remaining money,
	 * remaining number, state), then a PacketDetailList. The ints are passed unchanged; nothing
	 * here checks that the remaining values stay within the totals.
	 */
	static void _ParseOnGetPacketDetailInfoSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String usrName = r.ReadString();
		String packetId = r.ReadString();
		String senderId = r.ReadString();
		String remark = r.ReadString();
		int totalMoney = r.ReadInt();
		int totalNum = r.ReadInt();
		int remainMoney = r.ReadInt();
		int remainNum = r.ReadInt();
		int state = r.ReadInt();

		Method.PacketDetailList detailList = new Method.PacketDetailList();
		Method.PacketDetailList_Read(r, detailList);
		iReceiveCallback.OnGetPacketDetailInfoSuccess(usrName, packetId, senderId, remark, totalMoney, totalNum,
				remainMoney, remainNum, state, detailList);
	}

	/**
	 * A string followed by three longs, read inline in order.
	 */
	static void _ParseOnUserLastLoginTimeSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserLastLoginTimeSuccess(r.ReadString(),
				r.ReadLong(), r.ReadLong(), r.ReadLong());
	}

	/**
	 * No peer id: user id, MessageType, long time, text, FontInfo, then a final string.
	 */
	static void _ParseOnUserDeviceRecv(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String userID = r.ReadString();
		Method.MessageType messageType = Method.MessageType_Read(r);
		long messageSendTime = r.ReadLong();
		String message = r.ReadString();

		Method.FontInfo fontInfo = new Method.FontInfo();
		Method.FontInfo_Read(r, fontInfo);
		iReceiveCallback.OnUserDeviceRecv(userID, messageType,
				messageSendTime, message, fontInfo, r.ReadString());
	}

	/**
	 * Two strings, then two ints.
	 */
	static void _ParseOnRecvAVConnectState(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnRecvAVConnectState(r.ReadString(), r.ReadString(),
				r.ReadInt(), r.ReadInt());
	}

	/**
	 * User id, two ints, then a SystemNotifyMsgList. The _PC handler below decodes the same
	 * layout.
	 */
	static void _ParseOnGetSystemNotifyMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.SystemNotifyMsgList msglist_srtlist = new Method.SystemNotifyMsgList();
		Method.SystemNotifyMsgList_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetSystemNotifyMsgSuccess(userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	static void _ParseOnGetSystemNotifyMsgSuccess_PC(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.SystemNotifyMsgList msglist_srtlist = new Method.SystemNotifyMsgList();
		Method.SystemNotifyMsgList_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetSystemNotifyMsgSuccess_PC(userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	/**
	 * Switches to SystemNotifyMsgList2. _ParseOnGetSystemNotifyMatchMsgSuccess and
	 * _ParseOnGetSystemNotifyMsgSuccess2_PC decode the same layout for different callbacks.
	 */
	static void _ParseOnGetSystemNotifyMsgSuccess2(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.SystemNotifyMsgList2 msglist_srtlist = new Method.SystemNotifyMsgList2();
		Method.SystemNotifyMsgList2_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetSystemNotifyMsgSuccess2(userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	static void _ParseOnGetSystemNotifyMatchMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.SystemNotifyMsgList2 msglist_srtlist = new Method.SystemNotifyMsgList2();
		Method.SystemNotifyMsgList2_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetSystemNotifyMatchMsgSuccess(userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	static void _ParseOnThirdCountMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnThirdCountMsg(r.ReadString(), r.ReadInt(),
				r.ReadString());
	}

	static void _ParseOnRequestAVFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnRequestAVFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Two strings and an int; the failure reply above carries only two strings.
	 */
	static void _ParseOnRequestAVSuccess(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnRequestAVSuccess(r.ReadString(), r.ReadString(),
				r.ReadInt());
	}

	static void _ParseOnGetSystemNotifyMsgSuccess2_PC(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.SystemNotifyMsgList2 msglist_srtlist = new Method.SystemNotifyMsgList2();
		Method.SystemNotifyMsgList2_Read(r, msglist_srtlist);

		iReceiveCallback.OnGetSystemNotifyMsgSuccess2_PC(userID, pageSize,
				pageIndex, msglist_srtlist);
	}

	static void _ParseOnDelGroupMemberFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDelGroupMemberFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Four strings and an int, read inline.
	 */
	static void _ParseOnUserOffRequestAVResult(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserOffRequestAVResult(r.ReadString(),
				r.ReadString(), r.ReadString(), r.ReadString(), r.ReadInt());
	}

	static void _ParseOnThirdCountLoginSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdCountLoginSuccess(r.ReadString(), r.ReadInt(),
				r.ReadString());
	}

	/**
	 * Three strings, then a UserMsgInfoList3.
	 */
	static void _ParseOnSearchUserMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		String peerUserID = r.ReadString();
		String keyString = r.ReadString();

		Method.UserMsgInfoList3 infoList = new Method.UserMsgInfoList3();
		Method.UserMsgInfoList3_Read(r, infoList);
		iReceiveCallback.OnSearchUserMsgSuccess(userID, peerUserID, keyString,
				infoList);
	}

	static void _ParseOnDelMeetingMemberSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String meetingID = r.ReadString();
		String opstatus = r.ReadString();

		Method.StrList delUserIDList_srtlist = new Method.StrList();
		Method.StrList_Read(r, delUserIDList_srtlist);
		iReceiveCallback.OnDelMeetingMemberSuccess(meetingID, opstatus,
				delUserIDList_srtlist);
	}

	static void _ParseOnUserLastLoginTimeFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserLastLoginTimeFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Group id, user id, three ints, then a GroupMsgInfoList4.
	 */
	static void _ParseOnGroupRoamMessage4Success(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.GroupMsgInfoList4 msglist_srtlist = new Method.GroupMsgInfoList4();
		Method.GroupMsgInfoList4_Read(r, msglist_srtlist);

		iReceiveCallback.OnGroupRoamMessage4Success(groupID, userID, pageSize,
				pageIndex, total, msglist_srtlist);
	}

	static void _ParseOnGroupRoamMessage5Success(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.GroupMsgInfoList5 msglist_srtlist = new Method.GroupMsgInfoList5();
		Method.GroupMsgInfoList5_Read(r, msglist_srtlist);

		iReceiveCallback.OnGroupRoamMessage5Success(groupID, userID, pageSize,
				pageIndex, total, msglist_srtlist);
	}

	static void _ParseOnDelFileInMeetFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDelFileInMeetFailed(r.ReadString(), r.ReadString());
	}

	/**
	 * Two ids, two ints, then the plain UserMsgInfoList. Of the roam handlers, only this one has
	 * no total int and the base list type.
	 */
	static void _ParseOnUserRoamMessageSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.UserMsgInfoList msgInfoList = new Method.UserMsgInfoList();
		Method.UserMsgInfoList_Read(r, msgInfoList);
		iReceiveCallback.OnUserRoamMessageSuccess(userID, peerID, pageSize,
				pageIndex, msgInfoList);
	}

	static void _ParseOnUserRoamMessageFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserRoamMessageFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Two ids, two ints, then a UserMsgInfoList3. Without the total int this layout is one int
	 * shorter than _ParseOnUserRoamMessage3Success.
	 */
	static void _ParseOnUserRoamMessage_PCSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();

		Method.UserMsgInfoList3 msgInfoList = new Method.UserMsgInfoList3();
		Method.UserMsgInfoList3_Read(r, msgInfoList);
		iReceiveCallback.OnUserRoamMessage_PCSuccess(userID, peerID, pageSize,
				pageIndex, msgInfoList);
	}

	static void _ParseOnUserRoamMessage3Success(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.UserMsgInfoList3 msginfo_srtlist = new Method.UserMsgInfoList3();
		Method.UserMsgInfoList3_Read(r, msginfo_srtlist);

		iReceiveCallback.OnUserRoamMessage3Success(userID, peerID, pageSize,
				pageIndex, total, msginfo_srtlist);
	}

	static void _ParseOnGetRecentChatMsgSuccess3(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.UserRecentChatInfoList3 infoList = new Method.UserRecentChatInfoList3();
		Method.UserRecentChatInfoList3_Read(r, infoList);
		iReceiveCallback.OnGetRecentChatMsgSuccess3(userID, infoList);
	}

	/**
	 * User id, then a StrList passed as the second argument.
	 */
	static void _ParseOnDeleteSystemNotifyMsgListSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.StrList msGID_list_srtlist = new Method.StrList();
		Method.StrList_Read(r, msGID_list_srtlist);
		iReceiveCallback.OnDeleteSystemNotifyMsgListSuccess(userID,
				msGID_list_srtlist);
	}

	static void _ParseOnGetRecentChatMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();

		Method.UserRecentChatInfoList infoList = new Method.UserRecentChatInfoList();
		Method.UserRecentChatInfoList_Read(r, infoList);
		iReceiveCallback.OnGetRecentChatMsgSuccess(userID, infoList);
	}

	static void _ParseOnGroupRoamMessage3Failed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGroupRoamMessage3Failed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * A status string, then a GroupInfoList2, the same list type that _ParseOnGroupDataList2 reads
	 * with no prefix.
	 */
	static void _ParseOnThirdGroupDataList(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String operStatus = r.ReadString();

		Method.GroupInfoList2 factionList = new Method.GroupInfoList2();
		Method.GroupInfoList2_Read(r, factionList);
		iReceiveCallback.OnThirdGroupDataList(operStatus, factionList);
	}

	static void _ParseOnRemoveFollowMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnRemoveFollowMsg(r.ReadString(), r.ReadString(),
				r.ReadString());
	}

	/**
	 * A string and an int.
	 */
	static void _ParseOnGetUserPacketSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback
				.OnGetUserPacketSuccess(r.ReadString(), r.ReadInt());
	}

	static void _ParseOnDeleteOfficialGroupSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDeleteOfficialGroupSuccess(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnDismissGroupFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDismissGroupFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnDismissGroupSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDismissGroupSuccess(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnDelFileInMeetSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDelFileInMeetSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	static void _ParseOnRefuseRecvFileSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRefuseRecvFileSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	static void _ParseOnRefuseRecvFileFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRefuseRecvFileFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Meeting id, then one AttachFile read with the single-item helper rather than
	 * AttachFileList_Read.
	 */
	static void _ParseOnUpFileFinishInMeetSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String meetingID = r.ReadString();

		Method.AttachFile attachFile = new Method.AttachFile();
		Method.AttachFile_Read(r, attachFile);
		iReceiveCallback.OnUpFileFinishInMeetSuccess(meetingID, attachFile);
	}

	static void _ParseOnUpFileFinishInMeetFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUpFileFinishInMeetFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Two strings, then a GroupRole decoded by its enum reader.
	 */
	static void _ParseOnMobileGetRoleInGroupSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnMobileGetRoleInGroupSuccess(r.ReadString(),
				r.ReadString(), Method.GroupRole_Read(r));
	}

	/**
	 * The payload is only a MeetingInfoList.
	 */
	static void _ParseOnMeetingDataList(IReceiveCallback iReceiveCallback,
			OutStream r) {
		Method.MeetingInfoList factionList = new Method.MeetingInfoList();
		Method.MeetingInfoList_Read(r, factionList);
		iReceiveCallback.OnMeetingDataList(factionList);
	}

	static void _ParseOnThirdChat(IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdChat(r.ReadString(), r.ReadString(),
				r.ReadString());
	}

	static void _ParseAddPushProjectSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.AddPushProjectSuccess(r.ReadString(), r.ReadString(),
				r.ReadString());
	}

	static void _ParseDelPushProjectSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.DelPushProjectSuccess(r.ReadString(), r.ReadString());
	}

	/**
	 * A status string, then a PushProjectInfoList.
	 */
	static void _ParseGetPushProjectList(IReceiveCallback iReceiveCallback,
			OutStream r) {
		String callStatus = r.ReadString();

		Method.PushProjectInfoList factionList = new Method.PushProjectInfoList();
		Method.PushProjectInfoList_Read(r, factionList);
		iReceiveCallback.GetPushProjectList(callStatus, factionList);
	}

	static void _ParseOnRemoveRecentChatMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRemoveRecentChatMsgSuccess(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnRemoveRecentChatMsgFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRemoveRecentChatMsgFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnThirdSendDeleteDocumentSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdSendDeleteDocumentSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	static void _ParseOnGetMergerTransMsgFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGetMergerTransMsgFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Two strings and a long. The other acknowledgement handlers nearby share this layout and
	 * differ only in the callback.
	 */
	static void _ParseOnServHasRecvMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnServHasRecvMsg(r.ReadString(), r.ReadString(),
				r.ReadLong());
	}

	static void _ParseOnServHasRecvMultiMsg(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnServHasRecvMultiMsg(r.ReadString(), r.ReadString(),
				r.ReadLong());
	}

	static void _ParseOnDeleteSystemNotifyMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnDeleteSystemNotifyMsgSuccess(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnServHasRecvGroupMsg(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnServHasRecvGroupMsg(r.ReadString(), r.ReadString(),
				r.ReadLong());
	}

	/**
	 * A string and two ints. The success handler below reads the same layout.
	 */
	static void _ParseOnSendRedPacketFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendRedPacketFailed(r.ReadString(), r.ReadInt(),
				r.ReadInt());
	}

	static void _ParseOnSendRedPacketSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnSendRedPacketSuccess(r.ReadString(), r.ReadInt(),
				r.ReadInt());
	}

	static void _ParseOnServerDeleteUserSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnServerDeleteUserSuccess(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnThirdCountSendMsgFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnThirdCountSendMsgFailed(r.ReadString(),
				r.ReadInt(), r.ReadString());
	}

	static void _ParseOnMeetMsgFailed(IReceiveCallback iReceiveCallback,
			OutStream r) {
		iReceiveCallback.OnMeetMsgFailed(r.ReadString(),
				r.ReadString());
	}

	/**
	 * Group id, user id, three ints, then a GroupMsgInfoList2.
	 */
	static void _ParseOnGroupRoamMessage3Success(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String groupID = r.ReadString();
		String userID = r.ReadString();

		int pageSize = r.ReadInt();
		int pageIndex = r.ReadInt();
		int total = r.ReadInt();

		Method.GroupMsgInfoList2 msglist_srtlist = new Method.GroupMsgInfoList2();
		Method.GroupMsgInfoList2_Read(r, msglist_srtlist);

		iReceiveCallback.OnGroupRoamMessage3Success(groupID, userID, pageSize,
				pageIndex, total, msglist_srtlist);
	}

	static void _ParseOnCreateOfficialGroupFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnCreateOfficialGroupFailed(r.ReadString(),
				r.ReadString());
	}

	static void _ParseOnServHasRecvDeviceMsg(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnServHasRecvDeviceMsg(r.ReadString(), r.ReadString(),
				r.ReadLong());
	}

	static void _ParseOnNotifyUserSendStatusSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnNotifyUserSendStatusSuccess(r.ReadString(),
				r.ReadString(), r.ReadBool());
	}

	static void _ParseOnRemoveGroupAdminSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnRemoveGroupAdminSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * Two ids, a StrList, a ChatType, a boolean, three strings and a long, held in locals so the
	 * read order is explicit. The StrList comes before the ChatType, so the list must be fully
	 * consumed before the enum is read.
	 */
	static void _ParseOnDeleteUserMsgSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		String userID = r.ReadString();
		String peerUserID = r.ReadString();

		Method.StrList userMsgList_srtlist = new Method.StrList();
		Method.StrList_Read(r, userMsgList_srtlist);

		Method.ChatType chatType = Method.ChatType_Read(r);
		boolean operStatus = r.ReadBool();
		String fileName = r.ReadString();
		String fileID = r.ReadString();
		String attachment = r.ReadString();
		long fileSize = r.ReadLong();
		iReceiveCallback.OnDeleteUserMsgSuccess(userID, peerUserID,
				userMsgList_srtlist, chatType, operStatus, fileName, fileID,
				attachment, fileSize);
	}

	/**
	 * Three strings read inline in parameter order.
	 */
	static void _ParseOnGroupCreatorChangeSuccess(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnGroupCreatorChangeSuccess(r.ReadString(),
				r.ReadString(), r.ReadString());
	}

	/**
	 * Two strings, the same shape as the other failure handlers.
	 */
	static void _ParseOnUserDeviceFileMsgFailed(
			IReceiveCallback iReceiveCallback, OutStream r) {
		iReceiveCallback.OnUserDeviceFileMsgFailed(r.ReadString(),
				r.ReadString());
	}

}
