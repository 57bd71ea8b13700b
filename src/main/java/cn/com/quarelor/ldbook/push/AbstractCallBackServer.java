/*
 * Gives an Android Service a default body for each IReceiveCallback handler declared here, so a
 * subclass can override only the callbacks it needs and inherit the rest. Each handler either has
 * an empty body or builds one string from a fixed "response==Name==" tag plus labelled parameter
 * values and passes it to Logger.w. No handler reads or writes a field, so the methods share no
 * state and need no particular call order. onBind returns null, so nothing here exposes the
 * callbacks through binding. The class is abstract, so it is only instantiated through a subclass.
 */
package cn.com.quarelor.ldbook.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.web.IReceiveCallback;
import cn.com.quarelor.ldbook.web.Method;

/**
 * 用Service实现IReceiveCallback的用法，默认只打印回调日志
 * 
 * 普通的Service运行在主线程中
 */
public abstract class AbstractCallBackServer extends Service implements IReceiveCallback{

	
	/**
	 * Returning null from onBind tells Android that clients cannot bind to this service, so a
	 * bindService call gets no IBinder back. Nothing in this class exposes the callback methods
	 * through binding. A subclass that needs binding must override this method.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The handlers that produce output all share one pattern: the tag, then each label and value
	 * joined with +. Java string concatenation turns a null argument into the text "null" and
	 * calls toString on object arguments. What appears for list types such as
	 * Method.PushProjectInfoList therefore depends on that type's toString, not on this class.
	 */
	@Override
	public void GetPushProjectList(String szUserID,
			Method.PushProjectInfoList vPushProjectInfoList) {
		// Example: GetPushProjectList("u1", list) builds "response==GetPushProjectList==
		// szUserID:u1 vPushProjectInfoList:" followed by list.toString(), or by "null" when list
		// is null.
		Logger
				.w("response==GetPushProjectList== szUserID:"
						+ szUserID + " vPushProjectInfoList:"
						+ vPushProjectInfoList);
	}

	@Override
	public void OnAddGroupMemberFailed(String szSrcUserID, String szErrMsg) {
		// Failure handlers like this one only pass the id and error text to Logger.w. They retry
		// nothing, change no state and throw nothing, so the failure has no other effect here
		// unless a subclass overrides the method.
		Logger.w("response==OnAddGroupMemberFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	/**
	 * Empty body. The GroupInfo form of the add-member success is accepted and dropped, while
	 * OnAddGroupMemberSuccess2 below passes its GroupInfo2 on. A subclass must override this one
	 * to act on the result.
	 */
	@Override
	public void OnAddGroupMemberSuccess(String szSrcUserID, Method.GroupInfo groupInfo) {

	}

	@Override
	public void OnAddGroupMemberSuccess2(String szSrcUserID,
			Method.GroupInfo2 groupInfo2) {
		Logger
				.w("response==OnAddGroupMemberSuccess2== szSrcUserID:"
						+ szSrcUserID + " groupInfo2:" + groupInfo2);
	}

	@Override
	public void OnAddMeetingMemberFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnAddMeetingMemberFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnAddMeetingMemberSuccess(String szSrcUserID,
			Method.MeetingInfo meetingInfo, Method.StrList szAddedUserList) {
		// The Method.MeetingInfo and Method.StrList arguments appear through their own toString,
		// so the number of added users is not counted or checked here.
		Logger
				.w("response==OnAddMeetingMemberSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " meetingInfo:"
						+ meetingInfo
						+ " szAddedUserList:" + szAddedUserList);
	}

	/**
	 * All five arguments are ignored, including the ulTime value. Overriding this method is the
	 * only way to act on a follow message.
	 */
	@Override
	public void OnAddFollowMsg(String szSrcUserID,
			String strName,
			String strUserName,
			long ulTime,
			String szContent) {

	}

	@Override
	public void OnChangeUserNameSuccess(String szUserID, String szUserName) {
		// Example: OnChangeUserNameSuccess("u1", "Tom") produces
		// "response==OnChangeUserNameSuccess== szUserID:u1 szUserName:Tom".
		Logger.w("response==OnChangeUserNameSuccess== szUserID:"
				+ szUserID + " szUserName:" + szUserName);
	}

	@Override
	public void OnCreateGroupFailed(String szCreaterID, String szErrMsg) {
		Logger.w("response==OnCreateGroupFailed== szCreaterID:"
				+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnCreateGroupSuccess(String szCreaterID, String szGroupID,
			String szGroupName, Method.StrList szMemberList) {
		// szMemberList is a Method.StrList and is printed through its toString. szGroupID and
		// szGroupName are printed exactly as they arrive, and an empty name leaves nothing after
		// "szGroupName:".
		Logger.w("response==OnCreateGroupSuccess== szCreaterID:"
				+ szCreaterID + " szGroupID:" + szGroupID + " szGroupName:"
				+ szGroupName + " szMemberList:" + szMemberList);
	}

	@Override
	public void OnCreateMeetingFailed(String szUserID, String szErrMsg) {
		Logger.w("response==OnCreateMeetingFailed== szUserID:"
				+ szUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnCreateMeetingSuccess(String szCreaterID, String szMeetingID,
			String szMeetingTitle, Method.StrList szMemberList, long ulStartTime,
			String szMeetintStartTime) {
		// ulStartTime is a long and is printed as decimal digits, next to the string
		// szMeetintStartTime. For example, a start time of 1500 and "09:00" give "
		// ulStartTime:1500 szMeetintStartTime:09:00".
		Logger.w("response==OnCreateMeetingSuccess== szCreaterID:"
				+ szCreaterID
				+ " szMeetingID:"
				+ szMeetingID
				+ " szMeetingTitle:"
				+ szMeetingTitle
				+ " szMemberList:"
				+ szMemberList
				+ " ulStartTime:"
				+ ulStartTime
				+ " szMeetintStartTime:" + szMeetintStartTime);
	}

	/**
	 * Empty body. The official-group create callbacks, and the push-project add and delete
	 * callbacks and the notify-clean callback that follow, also have empty bodies and discard
	 * every argument.
	 */
	@Override
	public void OnCreateOfficialGroupFailed(String szCreaterID, String szErrMsg) {

	}

	@Override
	public void OnCreateOfficialGroupSuccess(String szCreaterID,
			String szGroupID, String szGroupName, String szHeadPic,
			String szIntroduction, Method.StrList szMemberList) {

	}

	@Override
	public void AddPushProjectSuccess(String szUserID, String sDid,
			String szOwnerDid) {

	}

	@Override
	public void DelPushProjectSuccess(String szUserID, String sDid) {

	}

	@Override
	public void OnCleanSystemNotifyMsgSuccess(String szUserID) {

	}

	@Override
	public void OnDelFileInMeetFailed(String szSrcUserID, String szErrMsg) {
		// Example: OnDelFileInMeetFailed("u1", "busy") produces "response==OnDelFileInMeetFailed==
		// szSrcUserID:u1 szErrMsg:busy".
		Logger.w("response==OnDelFileInMeetFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnDelFileInMeetSuccess(String szSrcUserID, String szMeetingID,
			String szFileID) {
		// The meeting id and file id are printed together, so the output names both parts of the
		// deletion.
		Logger.w("response==OnDelFileInMeetSuccess== szSrcUserID:"
				+ szSrcUserID + " szMeetingID:" + szMeetingID + " szFileID:"
				+ szFileID);
	}

	@Override
	public void OnDelGroupMemberFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnDelGroupMemberFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnDelGroupMemberSuccess(String szSrcUserID, String szGroupID,
			Method.StrList szDeltedUserList) {
		// szDeltedUserList is printed through the Method.StrList toString, so an empty list
		// appears however that type renders an empty list.
		Logger.w("response==OnDelGroupMemberSuccess== szSrcUserID:"
				+ szSrcUserID
				+ " szGroupID:"
				+ szGroupID
				+ " szDeltedUserList:" + szDeltedUserList);
	}

	@Override
	public void OnDelMeetingMemberFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnDelMeetingMemberFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnDelMeetingMemberSuccess(String szSrcUserID,
			String szMeetingID, Method.StrList szDeltedUserList) {
		Logger
				.w("response==OnDelMeetingMemberSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " szMeetingID:"
						+ szMeetingID
						+ " szDeltedUserList:" + szDeltedUserList);
	}

	@Override
	public void OnDelNoticeMessageByNoticeIDFailed(String szSrcUserID,
			String szGroupID, int iErrCode, String szErrMsg) {
		// The int iErrCode is printed after the label "errCode:", not "iErrCode:". For example,
		// code 3 with message "x" ends the string with " errCode:3 szErrMsg:x".
		Logger
				.w("response==OnDelNoticeMessageByNoticeIDFailed== szSrcUserID:"
						+ szSrcUserID
						+ " szGroupID:"
						+ szGroupID
						+ " errCode:"
						+ iErrCode + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnDelNoticeMessageByNoticeIDSuccess(String szDstGroupID,
			String szNoticeMsgID) {
		// This success callback carries no user id. Only the destination group and the notice id
		// are printed.
		Logger
				.w("response==OnDelNoticeMessageByNoticeIDSuccess== szDstGroupID:"
						+ szDstGroupID + " szNoticeMsgID:" + szNoticeMsgID);
	}

	@Override
	public void OnDeleteOfficialGroupFailed(String szSrcUserID, String szGroupID) {
		// This failure callback takes no error text, so only the user id and group id reach the
		// output.
		Logger
				.w("response==OnDeleteOfficialGroupFailed== szSrcUserID:"
						+ szSrcUserID + " szGroupID:" + szGroupID);
	}

	@Override
	public void OnDeleteOfficialGroupSuccess(String szSrcUserID,
			String szGroupID) {
		Logger
				.w("response==OnDeleteOfficialGroupSuccess== szSrcUserID:"
						+ szSrcUserID + " szGroupID:" + szGroupID);
	}

	/**
	 * Empty body. The deleted system-notify message id is ignored.
	 */
	@Override
	public void OnDeleteSystemNotifyMsgSuccess(String szUserID, String szMsgID) {

	}

	@Override
	public void OnDeleteUserMsgSuccess(String szUserID, String szChatID,
			Method.StrList szMsgIDList, Method.ChatType eChatType, boolean bLastMsg,
			String szLastMsgText, String szLastMsgID, String szLastMsgUserID,
			long ulLastMsgTime) {
		// Nine parameters arrive, but ulLastMsgTime is not part of the string. eChatType is
		// printed through its toString, and bLastMsg prints as true or false.
		Logger
				.w("response==OnDeleteUserMsgSuccess== szUserID:"
						+ szUserID + " szChatID:" + szChatID + " szMsgIDList:"
						+ szMsgIDList + " eChatType:" + eChatType
						+ " bLastMsg:" + bLastMsg + " szLastMsgText:"
						+ szLastMsgText + " szLastMsgID:" + szLastMsgID
						+ " szLastMsgUserID:" + szLastMsgUserID);
	}

	@Override
	public void OnDismissGroupFailed(String szCreaterID, String szErrMsg) {
		// The dismiss and end handlers below use the same id and error layout. Their success forms
		// add the group or meeting id instead of an error.
		Logger.w("response==OnDismissGroupFailed== szCreaterID:"
				+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnDismissGroupSuccess(String szCreaterID, String szGroupID) {
		Logger.w("response==OnDismissGroupSuccess== szCreaterID:"
				+ szCreaterID + " szGroupID:" + szGroupID);
	}

	@Override
	public void OnDismissMeetingFailed(String szCreaterID, String szErrMsg) {
		Logger.w("response==OnDismissMeetingFailed== szCreaterID:"
				+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnDismissMeetingSuccess(String szCreaterID, String szMeetingID) {
		Logger.w("response==OnDismissMeetingSuccess== szCreaterID:"
				+ szCreaterID + " szMeetingID:" + szMeetingID);
	}

	@Override
	public void OnEndMeetingFailed(String szCreaterID, String szErrMsg) {
		Logger.w("response==OnEndMeetingFailed== szCreaterID:"
				+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnEndMeetingSuccess(String szCreaterID, String szMeetingID,
			String szConclusion, long ulEndTime) {
		// ulEndTime is printed as a decimal long. For example, 1700 gives " ulEndTime:1700".
		// szConclusion is printed whole.
		Logger.w("response==OnEndMeetingSuccess== szCreaterID:"
				+ szCreaterID + " szMeetingID:" + szMeetingID
				+ " szConclusion:" + szConclusion + " ulEndTime:" + ulEndTime);
	}

	/**
	 * Empty body. The page number and count arguments are ignored, and nothing compares iPageNum
	 * with iTotalGroupNum.
	 */
	@Override
	public void OnGetAllOfficialGroupDateList(int iPageNum,
			int iTotalGroupNum, int iRequestGroupNum,
			Method.GroupInfoList vGroupInfoList) {

	}

	/**
	 * Empty body, as for the group and user message-list callbacks that follow. Their page and
	 * count arguments are never read.
	 */
	@Override
	public void OnGetFollowMsgSuccess(String szUserId,
			int iFollowMsgTotalCount, int iFollowMsgCountInSever,
			Method.FollowMsgInfoList vFollowInfoList) {

	}

	@Override
	public void OnGetGroupMsgDataListFailed(String szSrcUserID,
			String szGroupID, int iPageNum, int iRequestMsgNum,
			String szErrMsg) {

	}

	@Override
	public void OnGetGroupMsgDataListSuccess(String szSrcUserID,
			String szGroupID, int iPageNum, int iRequestMsgNum,
			Method.StrList vMsgDataList) {

	}

	/**
	 * Empty body. The licence fields arrive as strings and are discarded without parsing.
	 */
	@Override
	public void OnGetLicenseInfoSuccess(String szUserID, String szLicenseID,
			String szLicenseName, String szStartTime, String szEndTime,
			String szReserved) {

	}

	@Override
	public void OnGetMeetingDetailInfo(String szSrcUserID, String szMeetingID,
			Method.AttachFileList vAttachFileList, Method.MeetingState eState,
			long ulStartTime, long ulEndTime, String szMeetingTitle,
			String szConclusion) {
		// In this output, vAttachFileList appears after the label "szFileList:" and eState after
		// "szState:". Those are the labels to search for.
		Logger
				.w("response==OnGetMeetingDetailInfo== szSrcUserID:"
						+ szSrcUserID
						+ " szMeetingID:"
						+ szMeetingID
						+ " szFileList:"
						+ vAttachFileList
						+ " szState:"
						+ eState
						+ " ulStartTime:"
						+ ulStartTime
						+ " ulEndTime:"
						+ ulEndTime
						+ " szMeetingTitle:"
						+ szMeetingTitle
						+ " szConclusion:" + szConclusion);
	}

	@Override
	public void OnGetMeetingDetailInfoFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnGetMeetingDetailInfoFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnGetMergerTransMsgFailed(String szSrcUserId, String szErrorMsg) {
		// The parameter szSrcUserId is printed after the label "szSrcUserID:".
		Logger
				.w("response==OnGetMergerTransMsgFailed== szSrcUserID:"
						+ szSrcUserId + " szErrorMsg:" + szErrorMsg);
	}

	@Override
	public void OnGetMergerTransMsgSuccess(String szSrcUserId,
			String szDstUserId, Method.ChatType eChatType,
			Method.UserMsgInfoList2 vUserMsgInfoList,
			Method.GroupMsgInfoList4 vGroupMsgInfoList4) {
		// Both message lists are printed whatever eChatType holds, and a null list shows as
		// "null".
		Logger
				.w("response==OnGetMergerTransMsgSuccess== szSrcUserID:"
						+ szSrcUserId
						+ " szDstUserID:"
						+ szDstUserId
						+ " eChatType:"
						+ eChatType
						+ " vUserMsgInfoList:"
						+ vUserMsgInfoList
						+ " vGroupMsgInfoList4:" + vGroupMsgInfoList4);
	}

	@Override
	public void OnGetNoticeMessageByGroupIDFailed(String szSrcUserID,
			String szErrMsg) {
		Logger
				.w("response==OnGetNoticeMessageByGroupIDFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnGetNoticeMessageByGroupIDSuccess(String szSrcUserID,
			String szGroupID, int iPageNum, int iTotalMsgNum,
			Method.NoticeMsgInfoList vNoticeMsgInfoList) {
		// iPageNum and iTotalMsgNum are printed as plain ints. For example, page 2 of 40 gives "
		// iPageNum:2 iTotalMsgNum:40".
		Logger
				.w("response==OnGetNoticeMessageByGroupIDSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " szGroupID:"
						+ szGroupID
						+ " iPageNum:"
						+ iPageNum
						+ " iTotalMsgNum:"
						+ iTotalMsgNum
						+ " vNoticeMsgInfoList:" + vNoticeMsgInfoList);
	}

	/**
	 * Empty body. All ten packet arguments are ignored, including the amounts and counts.
	 */
	@Override
	public void OnGetPacketDetailInfoSuccess(String szPacketId,
			String szTitle, String szText, String szSenderID, int iSendType,
			int iMaxPacketAmount, int iHasPacketAmount, int iTotalPakcetCount,
			int iRemainTimes, Method.PacketDetailList vPakcetDetailInfoList) {

	}

	/**
	 * Empty body, as is OnGetRecentChatMsgSuccess2. Of the three recent-chat versions, only
	 * OnGetRecentChatMsgSuccess3 produces output.
	 */
	@Override
	public void OnGetRecentChatMsgSuccess(String sdid,
			final Method.UserRecentChatInfoList vUserRecentMsgInfos) {

	}

	@Override
	public void OnGetRecentChatMsgSuccess2(String sdid,
			final Method.UserRecentChatInfoList2 vUserRecentMsgInfos) {

	}

	@Override
	public void OnGetRecentChatMsgSuccess3(String sdid,
			final Method.UserRecentChatInfoList3 vUserRecentMsgInfos) {
		// Only the fixed tag is passed on. Neither sdid nor any list contents appear, so the
		// output records that the callback happened, not what it carried.
		Logger
				.w("response==OnGetRecentChatMsgSuccess3==");

	}

	@Override
	public void OnGetServTimeSuccess(String szSrcUserID, long ulCurSysTime) {
		// Example: OnGetServTimeSuccess("u1", 1000) produces "response==OnGetServTimeSuccess==
		// szSrcUserID:u1 ulCurSysTime:1000".
		Logger.w("response==OnGetServTimeSuccess== szSrcUserID:"
				+ szSrcUserID + " ulCurSysTime:" + ulCurSysTime);
	}

	@Override
	public void OnGetSystemNotifyMsgSuccess(String szUserID, int iPageNum,
			int iMsgTotalNum, Method.SystemNotifyMsgList vNotifyMsgInfoList) {

	}

	@Override
	public void OnGetSystemNotifyMsgSuccess2(String szUserID, int iPageNum,
			int iMsgTotalNum, Method.SystemNotifyMsgList2 vNotifyMsgInfoList) {

	}

	@Override
	public void OnGetUserMsgDataListFailed(String szSrcUserID,
			String szDstUserID, int iPageNum, int iRequestMsgNum,
			String szErrMsg) {

	}

	@Override
	public void OnGetUserMsgDataListSuccess(String szSrcUserID,
			String szDstUserID, int iPageNum, int iRequestMsgNum,
			Method.StrList vMsgDataList) {

	}

	/**
	 * Empty body. iLeftSecond is not read, so nothing here counts down or schedules work.
	 */
	@Override
	public void OnGetUserPacketSuccess(String szUserID, int iLeftSecond) {

	}

	@Override
	public void OnGetUserSignedMsgSuccess(String szMobile, String szTitle,
			Method.GroupMsgInfoList5 vSignedListInfo) {

	}

	@Override
	public void OnGroupDataList(Method.GroupInfoList groupInfoList) {
		// Only the tag is passed on, without the group list. OnGroupDataList2 does the same, and
		// OnGroupDataList3 has an empty body.
		Logger.w("response==OnGroupDataList==");
	}

	@Override
	public void OnGroupDataList2(Method.GroupInfoList2 groupInfoList2) {
		Logger.w("response==OnGroupDataList2==");
	}

	@Override
	public void OnGroupDataList3(Method.GroupInfoList3 groupInfoList3) {

	}

	@Override
	public void OnGroupInfoWithMobileFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnGroupInfoWithMobileFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	/**
	 * Empty body. Only the GroupInfo2 form, OnGroupInfoWithMobileSuccess2, passes its argument on.
	 */
	@Override
	public void OnGroupInfoWithMobileSuccess(Method.GroupInfo groupInfo) {

	}

	@Override
	public void OnGroupInfoWithMobileSuccess2(Method.GroupInfo2 groupInfo2) {
		Logger
				.w("response==OnGroupInfoWithMobileSuccess2== groupInfo2:"
						+ groupInfo2);
	}

	@Override
	public void OnGroupMessage(String szDstGroupID, String szSrcUserID,
			Method.MessageType typeMsg, long ulMsgTime, String szText, Method.FontInfo fontInfo, String szMsgID) {
		// szText is accepted but left out of the string, so message bodies never reach Logger.w.
		// The type, time, font info and message id are all included.
		Logger.w("response==OnGroupMessage== szDstGroupID"
				+ szDstGroupID + " szSrcUserID:" + szSrcUserID + " typeMsg:"
				+ typeMsg + " ulMsgTime:" + ulMsgTime + " fontInfo:" + fontInfo + " szMsgID:" + szMsgID);
	}

	@Override
	public void OnGroupMessage3(String szDstGroupID, String szSrcUserID,
			Method.MessageType typeMsg, long ulMsgTime, String szText,
			Method.FontInfo fontInfo, String szMsgID, boolean bCallMsg) {
		// Same layout as OnGroupMessage, with bCallMsg added as true or false. szText is again
		// left out.
		Logger
				.w("response==OnGroupMessage3== szDstGroupID:"
						+ szDstGroupID + " szSrcUserID:" + szSrcUserID
						+ " typeMsg:" + typeMsg + " ulMsgTime:" + ulMsgTime
						+ " fontInfo:" + fontInfo + " szMsgID:" + szMsgID
						+ " bCallMsg:" + bCallMsg);
	}

	@Override
	public void OnGroupMessageFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnGroupMessageFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	/**
	 * Empty body. Offline group messages delivered here are discarded.
	 */
	@Override
	public void OnGroupOffLineMessage(
			Method.GroupOffLineMsgInfoList vGroupOffLineMsgInfoList) {

	}

	@Override
	public void OnGroupRoamMessage3Failed(String szSrcUserID, String szErrMsg) {

	}

	/**
	 * Empty body, as are the roam versions 4 and 1 and the PC version nearby. Only
	 * OnGroupRoamMessage5Success produces output.
	 */
	@Override
	public void OnGroupRoamMessage3Success(String szSrcUserID,
			String szGroupID, int iTotalMsgNum, int iRequestMsgNum,
			int iBeforeOrAfter, Method.GroupMsgInfoList2 vGroupMsgInfoList2) {

	}

	@Override
	public void OnGroupRoamMessage4Success(String szSrcUserID,
			String szGroupID, int iTotalMsgNum, int iRequestMsgNum,
			int iBeforeOrAfter, Method.GroupMsgInfoList4 vGroupMsgInfoList4) {

	}

	@Override
	public void OnGroupRoamMessage5Success(String szSrcUserID,
			String szGroupID, int iTotalMsgNum, int iRequestMsgNum,
			int iBeforeOrAfter, Method.GroupMsgInfoList5 vGroupMsgInfoList4) {
		// The Method.GroupMsgInfoList5 argument is printed under the label "vGroupMsgInfoList4:".
		// iBeforeOrAfter is printed as a plain int.
		Logger
				.w("response==OnGroupRoamMessage5Success== szSrcUserID:"
						+ szSrcUserID
						+ " szGroupID:"
						+ szGroupID
						+ " iTotalMsgNum:"
						+ iTotalMsgNum
						+ " iRequestMsgNum:"
						+ iRequestMsgNum
						+ " iBeforeOrAfter:"
						+ iBeforeOrAfter
						+ " vGroupMsgInfoList4:" + vGroupMsgInfoList4);
	}

	@Override
	public void OnGroupRoamMessageFailed(String szSrcUserID, String szErrMsg) {

	}

	@Override
	public void OnGroupRoamMessageSuccess(String szSrcUserID, String szGroupID,
			int iTotalMsgNum, int iRequestMsgNum,
			Method.GroupMsgInfoList vGroupMsgInfoList) {

	}

	@Override
	public void OnGroupRoamMessage_PCSuccess(String szSrcUserID,
			String szGroupID, int iTotalMsgNum, int iRequestMsgNum,
			Method.GroupMsgInfoList5 vGroupMsgInfoList5) {

	}

	/**
	 * Empty body. The encoder-reset callback, the heartbeat callback and the ICE callbacks that
	 * follow all return without doing anything.
	 */
	@Override
	public void OnH264EncodeNeedResetSuccess(String szSrcUserId,
			String szDstUserId) {

	}

	@Override
	public void OnHeartBeat(String szSrcUserId, String szDstUserId) {

	}

	@Override
	public void OnICEProcessMsgFailed(String szSrcUserID, String szErrMsg) {

	}

	@Override
	public void OnICEProcessMsgSuccess(String szSrcUserID, String szDstUserID,
			Method.ICEState eState) {

	}

	@Override
	public void OnMeetMessage(String szDstMeetID, String szSrcUserID,
			Method.MessageType typeMsg, long ulMsgTime, String szText, Method.FontInfo fontInfo ,String szMsgID) {
		// Meeting messages use the group message layout. szText is left out, so only the metadata
		// and message id appear.
		Logger.w("response==OnMeetMessage== szDstMeetID:"
				+ szDstMeetID + " szSrcUserID:" + szSrcUserID + " typeMsg:"
				+ typeMsg + " ulMsgTime:" + ulMsgTime + " fontInfo:" + fontInfo + " szMsgID:" + szMsgID);
	}

	@Override
	public void OnMeetMsgFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnMeetMsgFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnMeetingDataList(Method.MeetingInfoList meetingInfoList) {
		// Only the tag is passed on. The meeting list is not printed or counted.
		Logger.w("response==OnMeetingDataList==");
	}

	@Override
	public void OnMobileGetRoleInGroupFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnMobileGetRoleInGroupFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnMobileGetRoleInGroupSuccess(String szSrcUserID,
			String szGroupID, Method.GroupRole eRole) {
		// eRole is printed through its toString after "eRole:".
		Logger
				.w("response==OnMobileGetRoleInGroupSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " szGroupID:"
						+ szGroupID
						+ " eRole:" + eRole);
	}

	@Override
	public void OnNewNoticeMessageSuccess(String szDstGroupID,
			String szSrcUserID, Method.MessageType typeMsg, String szTitle,
			String szText, String szImgUrl, Method.FontInfo fontInfo, String szNoticeID) {
		// Unlike the message handlers above, this one includes szText, and it also includes
		// szTitle and szImgUrl.
		Logger
				.w("response==OnNewNoticeMessageSuccess== szDstGroupID:"
						+ szDstGroupID
						+ " szSrcUserID:"
						+ szSrcUserID
						+ " typeMsg:"
						+ typeMsg
						+ " szTitle:"
						+ szTitle
						+ " szText:"
						+ szText
						+ " szImgUrl:"
						+ szImgUrl
						+ " fontInfo:"
						+ fontInfo + " szNoticeID:" + szNoticeID);
	}

	@Override
	public void OnNoticeMessageFailed(String szSrcUserID, String szGroupID,
			int iErrCode, String szErrMsg) {
		// iErrCode is printed after the label "errCode:". For example, 5 gives " errCode:5".
		Logger
				.w("response==OnNoticeMessageFailed== szSrcUserID:"
						+ szSrcUserID + " szGroupID:" + szGroupID
						+ " errCode:" + iErrCode + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnNoticeMessageSuccess(String szDstGroupID, String szSrcUserID,
			Method.MessageType typeMsg, String szTitle, String szText,
			String szImgUrl, Method.FontInfo fontInfo, String szNoticeID) {
		// This uses the same layout as OnNewNoticeMessageSuccess, so only the tag tells the two
		// apart in the output.
		Logger
				.w("response==OnNoticeMessageSuccess== szDstGroupID:"
						+ szDstGroupID
						+ " szSrcUserID:"
						+ szSrcUserID
						+ " typeMsg:"
						+ typeMsg
						+ " szTitle:"
						+ szTitle
						+ " szText:"
						+ szText
						+ " szImgUrl:"
						+ szImgUrl
						+ " fontInfo:"
						+ fontInfo + " szNoticeID:" + szNoticeID);
	}

	@Override
	public void OnPublishNoticeSuccess(String szSrcUserID, int iNoticeType,
			String szNoticeTitle, String szNoticeTime, String szNoticeSummery) {
		// szNoticeTime is a string and is printed as given, with no conversion. iNoticeType is
		// printed as an int.
		Logger
				.w("response==OnPublishNoticeSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " iNoticeType:"
						+ iNoticeType
						+ " szNoticeTitle:"
						+ szNoticeTitle
						+ " szNoticeTime:"
						+ szNoticeTime
						+ " szNoticeSummery:" + szNoticeSummery);
	}

	@Override
	public void OnRecvAVConnectState(String szSrcUserID, String szDstUserID,
			int iSwitchFlag, int iAVConnectState) {
		// iSwitchFlag is not included. iAVConnectState is printed after "avConnectState:", so a
		// state of 2 gives " avConnectState:2".
		Logger
				.w("response==OnRecvAVConnectState== szSrcUserID:"
						+ szSrcUserID + " szDstUserID:" + szDstUserID
						+ " avConnectState:" + iAVConnectState);
	}

	/**
	 * Empty body. Refuse-file results are discarded, while the refuse-video handlers below do
	 * produce output.
	 */
	@Override
	public void OnRefuseRecvFileFailed(String szSrcUserID, String szErrMsg) {

	}

	@Override
	public void OnRefuseRecvFileSuccess(String szSrcUserID, String szDstUserID,
			String strReserved) {

	}

	@Override
	public void OnRefuseVideoFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnRefuseVideoFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnRefuseVideoSuccess(String szSrcUserID, String szDstUserID,
			String strReserved) {
		// strReserved is printed as it arrives. A null value shows as "null".
		Logger.w("response==OnRefuseVideoSuccess== szSrcUserID:"
				+ szSrcUserID + " szDstUserID:" + szDstUserID
				+ " strReserved:" + strReserved);
	}

	/**
	 * Empty body. The removal of a follow message is not acted on here.
	 */
	@Override
	public void OnRemoveFollowMsg(String szSrcUserID,
			String strName,
			String strUserName) {

	}

	@Override
	public void OnRemoveGroupAdminFailed(String szCreaterID, String szErrMsg) {
		Logger
				.w("response==OnRemoveGroupAdminFailed== szCreaterID:"
						+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnRemoveGroupAdminSuccess(String szCreaterID, String szGroupID,
			String szAdminUserID) {
		// The creator, group and admin ids are all printed, so the output shows which admin was
		// removed from which group.
		Logger
				.w("response==OnRemoveGroupAdminSuccess== szCreaterID:"
						+ szCreaterID
						+ " szGroupID:"
						+ szGroupID
						+ " szAdminUserID:" + szAdminUserID);
	}

	@Override
	public void OnRemoveRecentChatMsgFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnRemoveRecentChatMsgFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnRemoveRecentChatMsgSuccess(String szSrcUserID,
			String szDstUserID) {
		// The success case prints both ends of the removed recent chat. The failure case prints
		// only the source id.
		Logger
				.w("response==OnRemoveRecentChatMsgSuccess== szSrcUserID:"
						+ szSrcUserID + " szDstUserID:" + szDstUserID);
	}

	@Override
	public void OnRequestAVFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnRequestAVFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnRequestAVSuccess(String szSrcUserID, String szDstUserID,
			int iAVFlag) {
		// iAVFlag is printed after "avFlag:". For example, 1 gives " avFlag:1".
		Logger.w("response==OnRequestAVSuccess== szSrcUserID:"
				+ szSrcUserID + " szDstUserID:" + szDstUserID + " avFlag:"
				+ iAVFlag);
	}

	@Override
	public void OnRevoCationUserMsgSuccess(String szSrcUserID,
			String szDstUserID, String szMsgID, Method.ChatType eChatType,
			int iMsgCount, String szLastMsg, String szLastMsgUserID,
			Method.MessageType eLastMsgType, boolean bHasCallMsg,
			boolean bLastMessage, String szLastMsgID, long ulLastMsgTime) {
		// Of the twelve parameters, ulLastMsgTime is left out. eLastMsgType is printed after
		// "szLastMsgType:", and the two booleans print as true or false.
		Logger
				.w("response==OnRevoCationUserMsgSuccess== szSrcUserID:"
						+ szSrcUserID + " szDstUserID:" + szDstUserID
						+ " szMsgID:" + szMsgID + " eChatType:" + eChatType
						+ " iMsgCount:" + iMsgCount + " szLastMsg:"
						+ szLastMsg + " szLastMsgUserID:" + szLastMsgUserID
						+ " szLastMsgType:" + eLastMsgType + " bHasCallMsg:"
						+ bHasCallMsg + " bLastMessage:" + bLastMessage
						+ " szLastMsgID:" + szLastMsgID);
	}

	/**
	 * Empty body. The search results and the user-list callbacks that follow are discarded.
	 */
	@Override
	public void OnSearchGroupOrMeetingMsgSuccess(String szMobile,
			String szText, String szTitle, Method.GroupMsgInfoList5 vMsgInfoList5) {

	}

	@Override
	public void OnSearchUserMsgSuccess(String szMobile, String szPhoneNumber,
			String szText, Method.UserMsgInfoList3 vMsgInfoList3) {

	}

	@Override
	public void OnSendAllUserOnlineTime(
			Method.UserOnlineTimeInfoList vUserOnlineTimeInfoList) {

	}

	/**
	 * Empty body. The file-info callbacks ignore all of their arguments, including the long
	 * szFileInfo.
	 */
	@Override
	public void OnSendFileInfoBeforeTransferFailed(String sSrcDid,
			String szErrMsg) {

	}

	@Override
	public void OnSendFileInfoBeforeTransferSuccess(String sSrcDid,
			String sDesDid, long szFileInfo, String strReserved) {

	}

	@Override
	public void OnSendLocalSdpToRemoteFailed(String szSrcUserID,
			String szErrMsg) {
		Logger
				.w("response==OnSendLocalSdpToRemoteFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnSendLocalSdpToRemoteSuccess(String szSrcUserID,
			String szDstUserID, String szSdp) {
		// szSdp is printed in full, so the output can be as long as that string.
		Logger
				.w("response==OnSendLocalSdpToRemoteSuccess== szSrcUserID:"
						+ szSrcUserID + " szDstUserID:" + szDstUserID
						+ " szSdp:" + szSdp);
	}

	/**
	 * Empty body. The red-packet and video-group-id callbacks that follow also ignore their
	 * amounts, quantities and ids.
	 */
	@Override
	public void OnSendRedPacketFailed(String szUserID, int iMoney,
			int iQuantity) {

	}

	@Override
	public void OnSendRedPacketSuccess(String szUserID, int iMoney,
			int iQuantity) {

	}

	@Override
	public void OnSendVideoGroupIDFailed(String szSrcUserID, String szErrMsg) {

	}

	@Override
	public void OnSendVideoGroupIDSuccess(String szSrcUserID,
			String szDstUserID, String szVideoGroupID, int iAVType) {

	}

	@Override
	public void OnServHasRecvDeviceMsg(String szMsgID, String szTime,
			long ulMsgTransFlow) {
		// In this output, the value after "szSrcUserID:" is szMsgID, the value after "szMsgID:" is
		// szTime, and the value after "ulMsgTime:" is ulMsgTransFlow. The three other
		// OnServHasRecv handlers below use the same labelling.
		Logger
				.w("response==OnServHasRecvDeviceMsg== szSrcUserID:"
						+ szMsgID
						+ " szMsgID:"
						+ szTime
						+ " ulMsgTime:"
						+ ulMsgTransFlow);
	}

	@Override
	public void OnServHasRecvGroupMsg(String szMsgID, String szTime,
			long ulMsgTransFlow) {
		// The labels are the same as in OnServHasRecvDeviceMsg. Only the tag shows that this is
		// the group form.
		Logger
				.w("response==OnServHasRecvGroupMsg== szSrcUserID:"
						+ szMsgID
						+ " szMsgID:"
						+ szTime + " ulMsgTime:" + ulMsgTransFlow);
	}

	@Override
	public void OnServHasRecvMsg(String szMsgID, String szTime,
			long ulMsgTransFlow) {
		// Same labels again. For example, ("m1", "t", 7) gives "szSrcUserID:m1 szMsgID:t
		// ulMsgTime:7" after the tag.
		Logger.w("response==OnServHasRecvMsg== szSrcUserID:"
				+ szMsgID + " szMsgID:" + szTime + " ulMsgTime:"
				+ ulMsgTransFlow);
	}

	@Override
	public void OnServHasRecvMultiMsg(String szMsgID, String szTime,
			long ulMsgTransFlow) {
		// Same labels as the other three. The tag is the only thing that marks this as the
		// multi-message form.
		Logger
				.w("response==OnServHasRecvMultiMsg== szSrcUserID:"
						+ szMsgID
						+ " szMsgID:"
						+ szTime + " ulMsgTime:" + ulMsgTransFlow);
	}

	@Override
	public void OnServerDeleteUserSuccess(String szLogID, String szDelUserID) {
		// szLogID and szDelUserID are printed as they arrive.
		Logger
				.w("response==OnServerDeleteUserSuccess== szLogID:"
						+ szLogID + " szDelUserID:" + szDelUserID);
	}

	/**
	 * Empty body. iDeviceType is not read.
	 */
	@Override
	public void OnSetAndoridDeviceTypeSuccess(String szUserID,
			String szDeviceID, int iDeviceType) {

	}

	@Override
	public void OnSetClientUserChatStateSuccess(String szSrcUserID,
			String szDstUserID, int iState) {
		// iState is printed as an int after "iState:".
		Logger
				.w("response==OnSetClientUserChatStateSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " szDstUserID:"
						+ szDstUserID
						+ " iState:" + iState);
	}

	@Override
	public void OnSetGroupAdminFailed(String szCreaterID, String szErrMsg) {
		Logger.w("response==OnSetGroupAdminFailed== szCreaterID:"
				+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnSetGroupAdminSuccess(String szCreaterID, String szGroupID,
			String szAdminUserID) {
		Logger
				.w("response==OnSetGroupAdminSuccess== szCreaterID:"
						+ szCreaterID
						+ " szGroupID:"
						+ szGroupID
						+ " szAdminUserID:" + szAdminUserID);
	}

	@Override
	public void OnSetGroupDisturbStateSuccess(String szSrcUserID,
			String szGroupID, int iDisturbState) {
		// iDisturbState is printed as an int. This class does not interpret it.
		Logger
				.w("response==OnSetGroupDisturbStateSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " szGroupID:"
						+ szGroupID
						+ " iDisturbState:" + iDisturbState);
	}

	@Override
	public void OnSetGroupNameFailed(String szGroupID, String szErrMsg) {
		Logger.w("response==OnSetGroupNameFailed== szGroupID:"
				+ szGroupID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnSetGroupNameSuccess(String szGroupID, String szGroupNewName,
			String szNewHeadPic) {
		// The new name and head picture appear after "szNewGroupName:" and "szNewGroupHeadPic:",
		// which differ from the parameter names.
		Logger.w("response==OnSetGroupNameSuccess== szGroupID:"
				+ szGroupID + " szNewGroupName:" + szGroupNewName
				+ " szNewGroupHeadPic:" + szNewHeadPic);
	}

	/**
	 * Empty body. Official-group state results are discarded, both success and failure.
	 */
	@Override
	public void OnSetOfficialGroupStateFailed(String szUserID, String szGroupID) {

	}

	@Override
	public void OnSetOfficialGroupStateSuccess(String szUserID,
			String szGroupID, int iUserSetState) {

	}

	@Override
	public void SetPushProjectStateSuccess(String szUserID,
			String szPushProjectID, int iPushState, Method.TerminalType eTerminalType) {
		// eTerminalType is printed through its toString at the end of the string, after iPushState
		// as an int.
		Logger
				.w("response==SetPushProjectStateSuccess== szUserID:"
						+ szUserID
						+ " szPushProjectID:"
						+ szPushProjectID
						+ " iPushState:" + iPushState + " eTerminalType:" + eTerminalType);
	}

	/**
	 * Empty body. The user-state and system-notify callbacks that follow also discard their
	 * arguments.
	 */
	@Override
	public void OnSetSystemNoticeHasOpen(String szUserID,
			int iNoticeNumPerPage, String szSetFlag) {

	}

	@Override
	public void OnSetUserState(String szDstUserID, Method.UserState eState) {

	}

	@Override
	public void OnSystemNotifyMsg(String szSrcUserID,
			String strTitle,
			String szContent,
			String strSerialNo,
			long ulTimestamp,
			String isCount) {

	}

	/**
	 * This and every OnThird handler after it, through OnThirdUserMsg, has an empty body. No
	 * third-party chat, login, file or forward result produces any output here.
	 */
	@Override
	public void OnThirdChat(String dstMobile, String srcMobile,
			String recordId) {

	}

	@Override
	public void OnThirdCountLoginFailed(String phoneNumber, int type,
			String result) {

	}

	@Override
	public void OnThirdCountLoginSuccess(String phoneNumber, int type,
			String result) {

	}

	@Override
	public void OnThirdCountMsg(String phoneNumber, int type, String result) {

	}

	@Override
	public void OnThirdCountSendMsgFailed(String phoneNumber, int type,
			String result) {

	}

	@Override
	public void OnThirdCountSendMsgSuccess(String phoneNumber, int type,
			String result) {

	}

	@Override
	public void OnThirdExit(String srcDid, String recordId) {

	}

	@Override
	public void OnThirdFileMsgSuccess(String logId, String groupID) {

	}

	@Override
	public void OnThirdForwardSuccess(String srcMobile, String dstMobile) {

	}

	@Override
	public void OnThirdGroupDataList(String szDid, Method.GroupInfoList2 vGroupList) {

	}

	@Override
	public void OnThirdGroupFileMessage(String strGroupID, String srcMobile,
			long recordId, String type, Method.FontInfo length, String downUrl) {

	}

	@Override
	public void OnThirdGroupFileMsgSuccess(String srcMobile,
			String phoneNumber, String type, String result) {

	}

	@Override
	public void OnThirdSendDeleteDocumentSuccess(String phoneNumber,
			String dstMobile, String mobile) {

	}

	@Override
	public void OnThirdUserFileMessage(String strUserDid, String srcMobile,
			long recordId, String type, Method.FontInfo length, String downUrl) {

	}

	@Override
	public void OnThirdUserMsg(String strUserDid, String srcMobile,
			long recordId, String type, Method.FontInfo length) {

	}

	@Override
	public void OnUpFileFinishInMeetFailed(String szMeetingID, String szErrMsg) {
		// The szMeetingID value is printed after the label "szSrcUserID:".
		Logger.w("response==OnUpFileFinishInMeetFailed== szSrcUserID:"+szMeetingID+" szErrMsg:"+szErrMsg);
	}

	@Override
	public void OnUpFileFinishInMeetSuccess(String szMeetingID,
			Method.AttachFile stAttachFile) {
		// stAttachFile is printed through its toString.
		Logger.w("response==OnUpFileFinishInMeetSuccess== szMeetingID:"  +szMeetingID + " stAttachFile:" + stAttachFile);
	}

	/**
	 * Empty body.
	 */
	@Override
	public void OnUserChatWave(String szSrcUserID, String szDstUserID) {

	}

	@Override
	public void OnUserDeviceFileMsgFailed(String szSrcUserID, String szErrMsg) {
		Logger
				.w("response==OnUserDeviceFileMsgFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnUserDeviceFileMsgSuccess(String szUserID,
			int iDeviceTotalMsgNum, int iFilePage, int iRequestMsgNum,
			Method.UserDeviceMsgList vUserDeivceMsgInfoList) {
		// iDeviceTotalMsgNum is printed after the label "iTotalMsgNum:". iFilePage and
		// iRequestMsgNum follow as plain ints.
		Logger
				.w("response==OnUserDeviceFileMsgSuccess== szUserID:"
						+ szUserID
						+ " iTotalMsgNum:"
						+ iDeviceTotalMsgNum
						+ " iFilePage:"
						+ iFilePage
						+ " iRequestMsgNum:"
						+ iRequestMsgNum
						+ " vUserDeivceMsgInfoList:" + vUserDeivceMsgInfoList);
	}

	/**
	 * Empty body. Device messages received here are discarded.
	 */
	@Override
	public void OnUserDeviceRecv(String szSrcUserID, Method.MessageType typeMsg,
			long ulMsgTime, String szText, Method.FontInfo fontInfo, String szMsgID) {

	}

	@Override
	public void OnUserEnableSuccess(String szSrcUserID, String szDescUserID,
			boolean bDisable) {
		// bDisable prints as true or false after the two user ids.
		Logger
				.w("response==OnUserEnableSuccess== szSrcUserID:"
						+ szSrcUserID + " szDescUserID:" + szDescUserID
						+ " bDisable:" + bDisable);
	}

	@Override
	public void OnUserExitForIosFailed(String szCreaterID, String szErrMsg) {
		Logger.w("response==OnUserExitForIosFailed== szCreaterID:"
				+ szCreaterID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnUserExitForIosSuccess(String szSrcUserID) {
		Logger
				.w("response==OnUserExitForIosSuccess== szSrcUserID:"
						+ szSrcUserID);
	}

	@Override
	public void OnUserFileMsgFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnUserFileMsgFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnUserFileMsgSuccess(String szSrcUserID, String szDstUserID,
			int iTotalMsgNum, int iFilePage, int iRequestMsgNum,
			Method.UserMsgInfoList2 vUserMsgInfoList) {
		// The three page and count ints are printed one after another. For example, total 30, page
		// 1, request 10 gives " iTotalMsgNum:30 iFilePage:1 iRequestMsgNum:10".
		Logger
				.w("response==OnUserFileMsgSuccess== szSrcUserID:"
						+ szSrcUserID
						+ " szDstUserID:"
						+ szDstUserID
						+ " iTotalMsgNum:"
						+ iTotalMsgNum
						+ " iFilePage:"
						+ iFilePage
						+ " iRequestMsgNum:"
						+ iRequestMsgNum
						+ " vUserMsgInfoList:" + vUserMsgInfoList);
	}

	@Override
	public void OnUserKickNotify() {
		// The callback has no parameters, so only the tag is passed on.
		Logger.w("response==OnUserKickNotify==");
	}

	@Override
	public void OnUserLastLoginTimeFailed(String szUserID, String szError) {
		Logger
				.w("response==OnUserLastLoginTimeFailed== szUserID:"
						+ szUserID + " szError:" + szError);
	}

	@Override
	public void OnUserLastLoginTimeSuccess(String szUserID, long ulAndroidTime,
			long ulIOSTime, long ulPCTime) {
		// Three long timestamps are printed, one per terminal label. Each appears as decimal
		// digits, and a value of 0 appears as 0.
		Logger
				.w("response==OnUserLastLoginTimeSuccess== szUserID:"
						+ szUserID + " ulAndroidTime:" + ulAndroidTime + " ulIOSTime:" + ulIOSTime + " ulPCTime:" + ulPCTime);
	}

	@Override
	public void OnUserLoginSuccess(boolean bCreateConference) {
		// bCreateConference is printed after the label "bSuccess:". For example, true gives
		// "bSuccess:true".
		Logger
				.w("response==OnUserLoginSuccess== bSuccess:" + bCreateConference);
	}

	@Override
	public void OnUserMessage(String szDstUserID, String szSrcUserID,
			Method.MessageType typeMsg, long ulMsgTime, String szText, Method.FontInfo fontInfo, String szMsgID) {
		// Same layout as OnGroupMessage, with destination and source user ids. szText is left out
		// of the string.
		Logger.w("response==OnUserMessage== szDstUserID:"
				+ szDstUserID + " szSrcUserID:" + szSrcUserID + " typeMsg:"
				+ typeMsg + " ulMsgTime:" + ulMsgTime + " fontInfo:" + fontInfo + " szMsgID:" + szMsgID);
	}

	@Override
	public void OnUserMessageFailed(String szSrcUserID, String szErrMsg) {
		Logger.w("response==OnUserMessageFailed== szSrcUserID:"
				+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	/**
	 * Empty body. Synced messages, including their szText, are discarded.
	 */
	@Override
	public void OnUserMessageSync(String szSrcUserID, String szDstUserID,
			Method.ChatType eChatType, Method.MessageType typeMsg, long ulMsgTime,
			String szText, Method.FontInfo fontInfo, String szMsgID) {

	}

	@Override
	public void OnUserNotify(String szUserID, String szMsg) {
		// szMsg is printed whole after szUserID.
		Logger.w("response==OnUserNotify== szUserID:" + szUserID
				+ " szMsg:" + szMsg);
	}

	/**
	 * Empty body. The offline-message, AV-result and offline-notify callbacks that follow also
	 * discard their arguments.
	 */
	@Override
	public void OnUserOffFileMsgSuccess(String szUserID,
			Method.UserMsgInfoList2 vOffFileMsgInfoList) {

	}

	@Override
	public void OnUserOffLineMessage(
			Method.UserOffLineMsgInfoList vUserOffLineMsgInfoList) {

	}

	@Override
	public void OnUserOffRequestAVResult(String szUserID, String szDstUserID,
			String szMeetID, String szErrType, int iAVFlag) {

	}

	@Override
	public void OnUserOfflineNotify(String szDeviceID) {

	}

	@Override
	public void OnUserOnlineList(Method.UserLogInfoList vUserLogInfoList) {
		// Only the tag is passed on. OnUserOnlineList2 and OnUserOnlineList3 below have empty
		// bodies.
		Logger.w("response==OnUserOnlineList==");
	}

	@Override
	public void OnUserOnlineList2(Method.UserLogInfo2List vUserLogInfo2List) {

	}

	@Override
	public void OnUserOnlineList3(Method.UserLogInfo3List vUserLogInfo3List) {

	}

	/**
	 * Empty body, as for OnUserOnlineNotify1. Neither the terminal type nor the account is read.
	 */
	@Override
	public void OnUserOnlineNotify(String strDstUserID, Method.TerminalType eType) {

	}

	@Override
	public void OnUserOnlineNotify1(String strDstUserID, Method.TerminalType eType,
			String strAccount) {

	}

	@Override
	public void OnUserRoamDeviceMessageFailed(String szSrcUserID,
			String szErrMsg) {
		Logger
				.w("response==OnUserRoamDeviceMessageFailed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	@Override
	public void OnUserRoamDeviceMessageSuccess(String szUserID,
			int iDeviceTotalMsgNum, int iRequestMsgNum, int iBeforeOrAfter,
			Method.UserDeviceMsgList vUserMsgList) {
		// iDeviceTotalMsgNum is printed after "iTotalMsgNum:". iBeforeOrAfter is printed as a
		// plain int.
		Logger
				.w("response==OnUserRoamDeviceMessageSuccess== szUserID:"
						+ szUserID
						+ " iTotalMsgNum:"
						+ iDeviceTotalMsgNum
						+ " iRequestMsgNum:"
						+ iRequestMsgNum
						+ " iBeforeOrAfter:"
						+ iBeforeOrAfter
						+ " vUserMsgList:" + vUserMsgList);
	}

	/**
	 * Empty body. Neither the failed nor the successful second version of device roaming produces
	 * output.
	 */
	@Override
	public void OnUserRoamDeviceMessageFailed2(String szSrcUserID,
			String szErrMsg) {

	}

	@Override
	public void OnUserRoamDeviceMessageSuccess2(String szUserID,
			int iDeviceTotalMsgNum, int iRequestMsgNum,
			Method.UserDeviceMsgList vUserMsgList) {

	}

	/**
	 * 消息漫游成功
	 */
	@Override
	public void OnUserRoamMessage2Success(String szSrcUserID,
			String szChatedUserID, int iTotalMsgNum, int iRequestMsgNum,
			int iBeforeOrAfter, Method.UserMsgInfoList2 vUserMsgInfoList) {
		// iTotalMsgNum, iRequestMsgNum and iBeforeOrAfter are printed as plain ints, followed by
		// the list's toString.
		Logger
				.w("response==OnUserRoamMessage2Success== szSrcUserID:"
						+ szSrcUserID
						+ " szChatedUserID:"
						+ szChatedUserID
						+ " iTotalMsgNum:"
						+ iTotalMsgNum
						+ " iRequestMsgNum:"
						+ iRequestMsgNum
						+ " iBeforeOrAfter:"
						+ iBeforeOrAfter
						+ " vUserMsgInfoList:" + vUserMsgInfoList);
	}

	@Override
	public void OnUserRoamMessage2Failed(String szSrcUserID, String szErrMsg) {
		// Of the user roam failures, only this version-2 handler produces output.
		// OnUserRoamMessageFailed below is empty.
		Logger
				.w("response==OnUserRoamMessage2Failed== szSrcUserID:"
						+ szSrcUserID + " szErrMsg:" + szErrMsg);
	}

	/**
	 * Empty body. This roam version, the first one and the PC one below all discard their message
	 * lists.
	 */
	@Override
	public void OnUserRoamMessage3Success(String szSrcUserID,
			String szChatedUserID, int iTotalMsgNum, int iRequestMsgNum,
			int iBeforeOrAfter, Method.UserMsgInfoList3 vUserMsgInfoList) {

	}

	@Override
	public void OnUserRoamMessageFailed(String szSrcUserID, String szErrMsg) {

	}

	@Override
	public void OnUserRoamMessageSuccess(String szSrcUserID,
			String szChatedUserID, int iTotalMsgNum, int iRequestMsgNum,
			Method.UserMsgInfoList vUserMsgInfoList) {

	}

	@Override
	public void OnUserRoamMessage_PCSuccess(String szSrcUserID,
			String szChatedUserID, int iTotalMsgNum, int iRequestMsgNum,
			Method.UserMsgInfoList3 vUserMsgInfoList3) {

	}

	/**
	 * Empty body. iDataCount is not read.
	 */
	@Override
	public void OnWorkingCyclePushDataMsg(String szProjectID, int iDataCount) {

	}

	/**
	 * Empty body. The PC forms of the notify and follow callbacks below discard their page and
	 * count arguments.
	 */
	@Override
	public void OnGetSystemNotifyMsgSuccess_PC(String userId,
			int msgPage, int msgCount,
			Method.SystemNotifyMsgList notifyList) {
		
	}

	@Override
	public void OnGetSystemNotifyMsgSuccess2_PC(String userId,
			int msgPage, int msgCount,
			Method.SystemNotifyMsgList2 notifyList) {
		
	}

	@Override
	public void OnGetFollowMsgSuccess_PC(String userId, int msgPage,
			int msgCount, Method.FollowMsgInfoList vFollowInfoList) {
		
	}

}
