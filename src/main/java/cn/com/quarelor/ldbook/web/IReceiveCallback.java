/*
 * Declares the callback contract through which received events and the outcomes of requests reach
 * the application: an implementer gives a body to every method, and the code holding that
 * implementation decides when each one runs. Every method returns void, so data flows only into
 * the implementer, through parameters that are mostly plain strings, numbers and list or value
 * types nested in Method. Most operations appear as a Success method paired with a Failed method,
 * where the failure side carries only identifiers and a text reason or code. No shared state or
 * call order is declared here, so any ordering between callbacks comes from the invoker.
 */
package cn.com.quarelor.ldbook.web;

/**
 * There are no default methods, so adding, removing or changing the signature of any method here
 * forces every implementing class to change at the same time; the public keyword on members is
 * implicit for interfaces and changes nothing.
 */
public interface IReceiveCallback {

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// 连接及登陆
	// 连接状态通知
	public void OnUserLoginSuccess(boolean connected);

	/**
	 * Both arguments are plain strings, the same shape as several failure callbacks, so only the
	 * method name tells a handler that this is a heartbeat.
	 */
	public void OnHeartBeat(String codeid, String message);

	/**
	 * Server time arrives as a long whose unit and epoch this signature does not fix, so a handler
	 * comparing it with a local clock has to match whatever the invoker supplies.
	 */
	public void OnGetServTimeSuccess(String codeid, long servTime);

	public void OnUserMessageFailed(String codeid, String message);

	/**
	 * The body comes as a plain String next to a separate Method.MessageType, and the signature
	 * does not tie the string's format to that type.
	 */
	public void OnUserMessage(String codeid, String msgId, Method.MessageType msgType, long time, String fromId,
			Method.FontInfo fontInfo, String message);

	/**
	 * Unlike OnUserMessage this carries a Method.ChatType and a fileId but no msgId, so a handler
	 * of synced messages cannot key them on a message id from this call.
	 */
	public void OnUserMessageSync(String codeid, String fromId, Method.ChatType chatType, Method.MessageType msgType,
			long time, String fileId, Method.FontInfo fontInfo, String message);

	/**
	 * Same parameters as OnUserMessage without the leading codeid.
	 */
	public void OnUserDeviceRecv(String msgId, Method.MessageType msgType, long time, String fromId,
			Method.FontInfo fontInfo, String message);

	public void OnUserNotify(String codeid, String message);

	/**
	 * fileSize is a long, so sizes above the int limit of 2147483647 bytes pass through without
	 * truncation.
	 */
	public void OnSendFileInfoBeforeTransferSuccess(String codeid, String fromId, long fileSize, String fileId);

	public void OnSendFileInfoBeforeTransferFailed(String codeid, String reason);

	public void OnRefuseRecvFileSuccess(String codeid, String fromId, String fileId);

	public void OnRefuseRecvFileFailed(String codeid, String reason);

	public void OnSendLocalSdpToRemoteSuccess(String codeid, String fromId, String roomId);

	public void OnSendLocalSdpToRemoteFailed(String codeid, String reason);

	/**
	 * The ICE result arrives as a Method.ICEState value rather than a raw code.
	 */
	public void OnICEProcessMsgSuccess(String codeid, String fromId, Method.ICEState iceState);

	public void OnICEProcessMsgFailed(String codeid, String reason);

	public void OnRefuseVideoSuccess(String codeid, String fromId, String roomId);

	public void OnRefuseVideoFailed(String codeid, String reason);

	/**
	 * roomId is an int here but a String in OnSendLocalSdpToRemoteSuccess and
	 * OnRefuseVideoSuccess, so a handler relating these calls has to convert between the two
	 * forms.
	 */
	public void OnSendVideoGroupIDSuccess(String codeid, String fromId, String groupId, int roomId);

	public void OnSendVideoGroupIDFailed(String codeid, String reason);

	public void OnUserOffRequestAVResult(String codeid, String fromId, String roomId, String msg, int resultCode);

	/**
	 * state and type are raw ints, not enum values, so the interface places no limit on which
	 * numbers can arrive.
	 */
	public void OnRecvAVConnectState(String usrName, String peerId, int state, int type);

	public void OnH264EncodeNeedResetSuccess(String usrName, String peerId);

	/**
	 * userID comes before msgId here, while OnThirdUserFileMessage takes msgId first; both are
	 * Strings, so swapping them in an implementation compiles without warning.
	 */
	public void OnThirdUserMsg(String userID, String msgId, long time, String content, Method.FontInfo fontInfo);

	public void OnThirdUserFileMessage(String msgId, String userID, long time, String fileURL,
			Method.FontInfo fontInfo, String creatorId);

	/**
	 * Same shape as OnThirdUserFileMessage with a group id in place of the user id.
	 */
	public void OnThirdGroupFileMessage(String msgId, String groupID, long time, String fileURL,
			Method.FontInfo fontInfo, String creatorId);

	public void OnThirdGroupFileMsgSuccess(String groupId, String fileId, String fileUrl, String tempFileId);

	public void OnThirdFileMsgSuccess(String userId, String fileId);

	public void OnThirdChat(String userId, String peerId, String content);

	public void OnThirdGroupDataList(String userId, Method.GroupInfoList2 groupDateList);

	/**
	 * The success, message and login callbacks of this set share a String, int, String shape,
	 * while the failure side passes an int code and a text reason.
	 */
	public void OnThirdCountSendMsgSuccess(String count,int state, String id);

	public void OnThirdCountSendMsgFailed(String count, int code, String reason);

	public void OnThirdCountMsg(String count,int i, String id);

	public void OnThirdCountLoginSuccess(String count,int i, String integer);

	public void OnThirdCountLoginFailed(String count, int code, String reason);

	/**
	 * Takes no parameters, so a handler has to rely on its own state to know which session was
	 * affected.
	 */
	public void OnUserKickNotify();

	public void OnUserOfflineNotify(String userId);

	/**
	 * Three positional Strings with no type distinction, so argument order is the only thing
	 * separating them.
	 */
	public void OnThirdSendDeleteDocumentSuccess(String name, String doc, String name2);

	public void OnThirdForwardSuccess(String groupId, String msgId);

	// 好友
	public void OnWantBeFriendWithMe(String codeId, String msg);

	/**
	 * Both friend-request results carry a failMsg on the success path as well, so the signature
	 * alone does not say that nothing failed.
	 */
	public void OnAddFriendUserIDSuccess(String codeId, String msg, String failMsg);

	public void OnAcceptAddFrindUserIDSuccess(String codeId, String msg, String failMsg);

	public void OnUserOnlineNotify(String codeid, Method.TerminalType terminalType);

	/**
	 * A separately named method rather than an overload of OnUserOnlineNotify; it adds an info
	 * string.
	 */
	public void OnUserOnlineNotify1(String codeid, Method.TerminalType terminalType, String info);

	/**
	 * Three online-list callbacks differ only in the list type they receive, so a handler picks
	 * its parsing by which method runs.
	 */
	public void OnUserOnlineList(Method.UserLogInfoList userList);

	public void OnUserOnlineList2(Method.UserLogInfo2List userList);

	public void OnUserOnlineList3(Method.UserLogInfo3List userList);

	public void OnSetUserState(String usrName, Method.UserState userState);

	public void OnThirdExit(String codeid, String groupId);

	/**
	 * Carries both a String and a boolean form of the enable state.
	 */
	public void OnUserEnableSuccess(String codeid,  String isEnableUser,boolean isEnable);
	
	/**
	 * All three times are longs with no unit fixed by the signature.
	 */
	public void OnUserLastLoginTimeSuccess(String codeid, long lastLogin, long endLogin, long serverTime);
	
	public void OnUserLastLoginTimeFailed(String codeid, String reason);
	
	public void OnServerDeleteUserSuccess(String codeid, String userIds);
	
	public void OnUserExitForIosSuccess(String codeid);
	
	public void OnUserExitForIosFailed(String codeid, String reason);
	
	// //////////////////////////////////////////////////////////////////////////////////////////////
	// Meet
	public void OnMeetMsgFailed(String meetId, String msg);

	/**
	 * Same parameter shape as OnGroupMessage, with the meeting id in the first slot.
	 */
	public void OnMeetMessage(String meetId, String msgId, Method.MessageType msgType, long time, String fromId,
			Method.FontInfo fontInfo, String content);

	public void OnMeetingDataList(Method.MeetingInfoList meetingList);

	public void OnEndMeetingSuccess(String codeid, String meetId, String reason, long time);

	public void OnEndMeetingFailed(String meetId, String msg);

	public void OnDismissMeetingSuccess(String codeid, String meetId);

	public void OnDismissMeetingFailed(String meetId, String msg);

	public void OnUpFileFinishInMeetSuccess(String codeid, Method.AttachFile attachFile);

	public void OnUpFileFinishInMeetFailed(String meetId, String msg);

	public void OnDelFileInMeetSuccess(String codeid, String meetId, String fileId);

	public void OnDelFileInMeetFailed(String meetId, String msg);

	/**
	 * A success call still passes a Method.StrList of users that were not added, so a partial
	 * result arrives through the success path.
	 */
	public void OnAddMeetingMemberSuccess(String codeid, Method.MeetingInfo meetingInfo, Method.StrList failedUsers);

	public void OnAddMeetingMemberFailed(String meetId, String msg);

	/**
	 * As with adding members, users that could not be removed come back in the success call.
	 */
	public void OnDelMeetingMemberSuccess(String codeid, String meetId, Method.StrList failedUsers);

	public void OnDelMeetingMemberFailed(String meetId, String msg);

	/**
	 * Start and end times are longs, and the meeting state arrives as a Method.MeetingState value.
	 */
	public void OnGetMeetingDetailInfo(String codeid, String meetId, Method.AttachFileList attachFiles,
			Method.MeetingState state, long startTime, long endTime, String topic, String creatorName);

	public void OnGetMeetingDetailInfoFailed(String meetId, String msg);

	public void OnCreateMeetingSuccess(String codeid, String meetId, String meetName, Method.StrList meetUsers,
			long time, String content);

	public void OnCreateMeetingFailed(String meetId, String msg);

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// Group
	public void OnGroupMessageFailed(String groupId, String msg);

	public void OnGroupMessage(String groupId, String msgId, Method.MessageType msgType, long time, String fromId,
			Method.FontInfo fontInfo, String content);

	public void OnSetGroupAdminSuccess(String groupId, String peerId, String codeid);

	public void OnSetGroupAdminFailed(String groupId, String msg);

	public void OnRemoveGroupAdminSuccess(String groupId, String peerId, String codeid);

	public void OnRemoveGroupAdminFailed(String groupId, String msg);

	public void OnAddGroupMemberFailed(String groupId, String msg);

	/**
	 * Takes a groupId plus a Method.GroupInfo; OnAddGroupMemberSuccess2 and
	 * OnAddGroupMemberSuccess_Kubo receive a Method.GroupInfo2 instead.
	 */
	public void OnAddGroupMemberSuccess(String groupId, Method.GroupInfo groupInfo);

	public void OnDelGroupMemberSuccess(String groupId, String peerId, Method.StrList failedUsers);

	public void OnDelGroupMemberFailed(String groupId, String msg);

	/**
	 * The outcome arrives as a String, not a boolean, so a handler must compare text to read it.
	 */
	public void OnUserExitGroupCheck(String codeid, String groupId, String success);

	public void OnDismissGroupSuccess(String codeid, String groupId);

	public void OnDismissGroupFailed(String groupId, String msg);

	public void OnSetGroupNameSuccess(String codeid, String groupId, String groupName);

	public void OnSetGroupNameFailed(String groupId, String msg);

	public void OnGroupCreatorChangeSuccess(String usrName, String groupId, String creatorId);

	public void OnGroupDataList(Method.GroupInfoList groupList);

	/**
	 * As with meeting members, users that failed to join the new group come back in the success
	 * call.
	 */
	public void OnCreateGroupSuccess(String codeid, String groupId, String groupName, Method.StrList failedUsers);

	public void OnCreateGroupFailed(String groupId, String msg);

	public void OnGroupInfoWithMobileSuccess(Method.GroupInfo groupInfo);

	public void OnGroupInfoWithMobileFailed(String groupId, String msg);

	public void OnMobileGetRoleInGroupSuccess(String codeid, String groupId, Method.GroupRole role);

	public void OnMobileGetRoleInGroupFailed(String groupId, String msg);

	public void OnGetGroupUserExitRecordSuccess(String codeid, String groupId,
			Method.GroupUserExitRecordList groupUserExitRecordList);

	/**
	 * Paging values are three ints and there is no identifier argument, unlike most callbacks in
	 * this group.
	 */
	public void OnGetAllOfficialGroupDateList(int curPage, int curRowPage,int totalPage,
			Method.GroupInfoList groupDateList);

	/**
	 * status is a raw int, whose allowed values are not limited here.
	 */
	public void OnSetOfficialGroupStateSuccess(String codeid, String groupId, int status);

	public void OnDeleteOfficialGroupSuccess(String codeid, String groupId);

	public void OnSetOfficialGroupStateFailed(String groupId, String msg);

	public void OnDeleteOfficialGroupFailed(String groupId, String msg);

	public void OnCreateOfficialGroupSuccess(String codeid, String groupId, String groupName, String faceDisk,
			String brief, Method.StrList memberList);

	public void OnCreateOfficialGroupFailed(String groupId, String msg);

	public void OnGetRecentChatMsgSuccess(String codeid, Method.UserRecentChatInfoList userRecentChatInfoList);

	public void OnRemoveRecentChatMsgSuccess(String codeid, String userId);

	public void OnRemoveRecentChatMsgFailed(String codeid, String msg);

	// ////////////////////////////////////////////////////////////////////////////////////////////
	void OnServHasRecvMsg(String usrId, String msgID, long resultCode);

	void OnServHasRecvMultiMsg(String rockName, String usersMsgID, long resultCode);

	void OnServHasRecvGroupMsg(String groupname, String msgID, long resultCode);

	void OnServHasRecvDeviceMsg(String userId, String msgId, long result_code);


	void OnNoticeMessageFailed(String codeid, String noticeId, int status, String msg);

	/**
	 * OnNewNoticeMessageSuccess has an identical parameter list, so a handler tells them apart
	 * only by which method is invoked.
	 */
	void OnNoticeMessageSuccess(String codeid, String noticeId, Method.MessageType msgType, String noticeTitle,
			String text, String link, Method.FontInfo fontInfo, String nick);

	void OnNewNoticeMessageSuccess(String codeid, String noticeId, Method.MessageType msgType, String noticeTitle,
			String text, String link, Method.FontInfo fontInfo, String nick);



	void OnPublishNoticeSuccess(String licence, int type, String publisher, String title, String content);

	void OnSetClientUserChatStateSuccess(String usrName, String peerId, int status);

	/**
	 * The disturb state is an int here, while OnSetGroupUserExitStateSuccess passes its state as a
	 * String.
	 */
	void OnSetGroupDisturbStateSuccess(String licence, String groupId, int state);

	void OnSetAndoridDeviceTypeSuccess(String usrName, String deviceId, int deviceType);

	// ////////////////////////////////////////////////////////////////////////////

	void OnRequestAVFailed(String codeid, String msg);

	void OnRequestAVSuccess(String codeid, String RemoteID, int resultCode);
	

	/**
	 * OnGetSystemNotifyMsgSuccess_PC takes exactly the same parameters, as do the two ...Msg2
	 * variants with Method.SystemNotifyMsgList2.
	 */
	void OnGetSystemNotifyMsgSuccess(String usrname, int recordPageNum, int curPage,
			Method.SystemNotifyMsgList notifyMsgInfos);

	void OnDeleteSystemNotifyMsgSuccess(String usrname, String msgId);

	void OnDeleteSystemNotifyMsgListSuccess(String usrname, Method.StrList msgIdArray);

	void OnCleanSystemNotifyMsgSuccess(String usrname);

	void OnSetSystemNoticeHasOpen(String usrname, int hasOpen,String msgId);

	void OnGetSystemNotifyMsgSuccess2(String codeId, int totalNum, int curRowNum,
			Method.SystemNotifyMsgList2 notifyMsgInfos);

	/**
	 * Identical in shape to OnGetSystemNotifyMsgSuccess2, differing only in name.
	 */
	void OnGetSystemNotifyMatchMsgSuccess(String codeId, int totalNum, int curRowNum,
			Method.SystemNotifyMsgList2 notifyMsgInfos);

	/**
	 * OnGetFollowMsgSuccess_PC has an identical parameter list.
	 */
	void OnGetFollowMsgSuccess(String codeId, int totalNum, int curRowNum,Method.FollowMsgInfoList followMsgInfos);

	void OnGetFollowMsgSuccess_PC(String codeId, int totalNum, int curRowNum,Method.FollowMsgInfoList followMsgInfos);

	void OnGetSystemNotifyMsgSuccess_PC(String userid, int recordPageNum, int curPage,
			Method.SystemNotifyMsgList notifyMsgInfos);



	void OnGetSystemNotifyMsgSuccess2_PC(String usrname, int recordPageNum, int curPage,
			Method.SystemNotifyMsgList2 notifyMsgInfos);

	/**
	 * isLike is passed as a long rather than a boolean.
	 */
	void OnAddFollowMsg(String usrName, String ownerId, String msgId, long isLike,String nick);

	void OnRemoveFollowMsg(String usrName, String ownerId, String msgId);

	void OnSetMsgStoreSuccess(String usrName, String msgId);

	void OnGetStoreMsgSuccess(String usrName, int totalNum, int curPage, Method.StoreMsgList storeMsgInfos);

	void OnGetTypeStoreMsgSuccess(String usrName, Method.StoreMsgList storeMsgInfos);

	void OnGetStoreMatchMsgSuccess(String usrName, Method.StoreMsgList storeMsgInfos);

	void OnDeleteStoreMsgListSuccess(String usrName, Method.StrList msgIdArray);

	/**
	 * Several String arguments sit in a row after msgIdIsEmpty, so their order in an
	 * implementation must match exactly; requestID is a long.
	 */
	void OnDeleteUserMsgSuccess(String userName, String toUser, Method.StrList msgIdArray,
			Method.ChatType messageType,boolean msgIdIsEmpty,
			String webUrl,String orginMsgId,String webUrlEmail,long requestID);

	/**
	 * The argument order differs from OnDeleteUserMsgSuccess: here webUrl and orginMsgId come
	 * before msgType, msgIdIsEmpty and isOcx, and webUrlEmail comes just before requestID, so code
	 * shared between the two handlers must map arguments by position with care.
	 */
	void OnRevoCationUserMsgSuccess(String userName, String toUser, String msgId,
                                    Method.ChatType messageType, int msgResult, String webUrl, String orginMsgId,
                                    Method.MessageType msgType,boolean msgIdIsEmpty,boolean isOcx,String webUrlEmail,long requestID);

	/**
	 * Both a user list and a group list are passed, alongside a Method.ChatType.
	 */
	void OnGetMergerTransMsgSuccess(String userName, String originId,Method.ChatType chatType,
			Method.UserMsgInfoList2 userMsg,Method.GroupMsgInfoList4 groupMsg);

	void OnGetMergerTransMsgFailed(String userName, String msgId);

	/**
	 * startIndex and totalPage are ints passed alongside the list itself.
	 */
	void OnGetNoticeMessageByGroupIDSuccess(String userName, String groupId,int startIndex, int totalPage,
			Method.NoticeMsgInfoList noticeMsg);

	void OnGetNoticeMessageByGroupIDFailed(String userName, String msgId);

	void OnDelNoticeMessageByNoticeIDSuccess(String userName, String noticeId);

	void OnDelNoticeMessageByNoticeIDFailed(String userName, String noticeId,int resultCode,String msg);

	void OnAddGroupSuccess_Kubo(String userName, String groupId, Method.GroupInfo2 groupInfo);

	void OnAddGroupMemberSuccess_Kubo(String userName, Method.GroupInfo2 groupInfo);

	void OnAddGroupFailed_Kubo(String userName, String groupId, String msg);

	/**
	 * Both lists share the type Method.GroupInfoList_Kubo, so only their position separates
	 * ordinary groups from official ones.
	 */
	void OnGetAllGroupInfoSuccess_Kubo(String userName, Method.GroupInfoList_Kubo groupList,
			Method.GroupInfoList_Kubo officialGroupList);

	void OnCreateGroupSuccess_Kubo(String userName, String groupId, String groupName);

	void OnCreateGroupFailed_Kubo(String userName, String msg);

	/**
	 * lastMsgSvrId is a long, wider than the int msgId used by the data-list callbacks further
	 * down.
	 */
	void OnGetMsgByUserIDSuccess(String userName, long lastMsgSvrId, int startIndex, int totalPage,
			Method.UserMsgInfoList3 recentMsg);


	void OnChangeUserNameSuccess(String userName, String newUserName);

	void OnSetUserSendStatus(String userName, String peerId, boolean canSend);

	/**
	 * Users are split into two string lists rather than one list of flags.
	 */
	void OnGetUserSendStatusList(String userName, Method.StrList canSendList,
			Method.StrList canNotSendList);

	void OnNotifyUserSendStatusSuccess(String userName, String peerId,
			boolean canSend);

	void OnSetGroupUserExitStateSuccess(String userName, String groupId,
			String state);



	/**
	 * Six positional Strings, including the dates, so no type check guards their order.
	 */
	void OnGetLicenseInfoSuccess(String usrName, String licenseName, String createTime,String expireDate, String HardWare, String productKey);

	void OnSearchGroupOrMeetingMsgSuccess(String usrName, String keyWord,String id,
			Method.GroupMsgInfoList5 searchInfo);

	void OnSearchUserMsgSuccess(String usrName, String keyWord,String id, Method.UserMsgInfoList3 searchInfo);

	/**
	 * final on a parameter of an abstract interface method binds nothing; each implementation
	 * decides independently whether its own parameters are final.
	 */
	void SetPushProjectStateSuccess(final  String dev_user, final String project_id,int state,
			final Method.TerminalType type);

	 void DelPushProjectSuccess(final String dev_user,
		    		   final String project_id);

	void AddPushProjectSuccess(final  String dev_user,
                               final String project_id, final String project_name);

	void GetPushProjectList(final String dev_user,Method.PushProjectInfoList list);

	/**
	 * Despite the parameter name, the value is a single Method.GroupInfo2, the same type
	 * OnAddGroupMemberSuccess_Kubo receives.
	 */
	void OnAddGroupMemberSuccess2(String usrName,  Method.GroupInfo2 failedUsers);

	/**
	 * Same as OnGroupMessage plus a trailing boolean.
	 */
	void OnGroupMessage3(String groupId, String msgId, Method.MessageType msgType, long msgTime, String fromId,
			Method.FontInfo fontInfo, String msgContent, boolean flag);

	void OnGroupInfoWithMobileSuccess2(Method.GroupInfo2 groupInfo);

	/**
	 * Three group-list callbacks that differ only in list type, like the numbered online-list
	 * callbacks.
	 */
	void OnGroupDataList2(Method.GroupInfoList2 groupDateList);

	void OnGroupDataList3(Method.GroupInfoList3 groupDateList);

	void OnGroupOffLineMessage(Method.GroupOffLineMsgInfoList groupOffLineMsg);

	void OnUserOffLineMessage(Method.UserOffLineMsgInfoList userOffLineMsg);

	void OnGetRecentChatMsgSuccess2(String usrName, Method.UserRecentChatInfoList2 userRecentChatInfoList);

	void OnGetRecentChatMsgSuccess3(String usrName, Method.UserRecentChatInfoList3 userRecentChatInfoList);

	void OnSendAllUserOnlineTime(Method.UserOnlineTimeInfoList list);

	void OnWorkingCyclePushDataMsg(String usrName, int type);

	void OnUserChatWave(String userName,String fromUserName);

	/**
	 * final on these parameters does not carry over to implementations; recordCount and curCount
	 * are ints beside the total.
	 */
	void OnUserFileMsgSuccess(String usrId,final String fileGUId, int totalCount,
							  int recordCount, int curCount,final Method.UserMsgInfoList2 userFileList);

	void OnUserFileMsgFailed(String usrId, String msg);

	void OnUserOffFileMsgSuccess(String usrId, Method.UserMsgInfoList2 userFileList);

	/**
	 * The device, user and group roam callbacks repeat the pattern of a total, an optional record
	 * count and a current count before the list; the ...2 and _PC variants omit recordCount.
	 */
	void OnUserDeviceFileMsgSuccess(String usrName, int totalCount, int recordCount, int curCount,
			Method.UserDeviceMsgList deviceMsgList);

	void OnUserDeviceFileMsgFailed(String usrName, String msg);

	void OnUserRoamDeviceMessageSuccess(String usrName, int totalCount, int recordCount, int curCount,
			Method.UserDeviceMsgList deviceMsgList);

	void OnUserRoamDeviceMessageFailed(String usrName, String msg);

	/**
	 * Compared with OnUserRoamDeviceMessageSuccess, this variant drops recordCount, so a handler
	 * sharing logic between them must not read the counts by position.
	 */
	void OnUserRoamDeviceMessageSuccess2(String usrName, int totalCount, int curCount,
			Method.UserDeviceMsgList deviceMsgList);

	void OnUserRoamDeviceMessageFailed2(String usrName, String msg);

	/**
	 * Has a separate failure callback, while OnUserRoamMessage3Success and
	 * OnUserRoamMessage_PCSuccess have no matching Failed method here.
	 */
	void OnUserRoamMessageSuccess(String usrName, String peerId, int totalCount, int curCount,
			Method.UserMsgInfoList userMsgList);

	void OnUserRoamMessageFailed(String usrName, String msg);

	void OnUserRoamMessage2Success(String usrName, String peerId, int totalCount, int recordCount, int curCount,
			Method.UserMsgInfoList2 userMsgList);

	void OnUserRoamMessage2Failed(String usrName, String msg);

	void OnUserRoamMessage3Success(String usrName, String peerId, int totalCount, int recordCount, int curCount,
			Method.UserMsgInfoList3 userMsgList);

	void OnUserRoamMessage_PCSuccess(String usrName, String peerId, int totalCount, int curCount,
			Method.UserMsgInfoList3 userMsgList);

	void OnGroupRoamMessageSuccess(String usrName, String groupId, int totalCount, int curCount,
			Method.GroupMsgInfoList groupMsgList);

	void OnGroupRoamMessageFailed(String usrName, String msg);

	void OnGroupRoamMessage3Success(String usrName, String groupId, int totalCount, int recordCount, int curCount,
			Method.GroupMsgInfoList2 groupMsgList);

	void OnGroupRoamMessage3Failed(String usrName, String msg);

	/**
	 * The numbered group roam callbacks differ in their list type and share everything before it.
	 */
	void OnGroupRoamMessage4Success(String usrName, String groupId, int totalCount, int recordCount, int curCount,
			Method.GroupMsgInfoList4 groupMsgList);

	void OnGroupRoamMessage5Success(String usrName, String groupId, int totalCount, int recordCount, int curCount,
			Method.GroupMsgInfoList5 groupMsgList);

	void OnGroupRoamMessage_PCSuccess(String usrName, String groupId, int totalCount, int curCount,
			Method.GroupMsgInfoList5 groupMsgList);

    /**
     * The success side passes a Method.StrList while the failure side passes a single String in
     * the same position; msgId is an int here, unlike the String ids elsewhere.
     */
    void OnGetGroupMsgDataListSuccess(String cdUserName, String groupId,int msgId,int num,
                                      Method.StrList extra);

	void OnGetGroupMsgDataListFailed(String cdUserName, String groupId, int msgId, int num,
							  String extra);

	/**
	 * Mirrors the group data-list pair, with peerId in place of groupId.
	 */
	void OnGetUserMsgDataListSuccess(String usrName, String peerId, int msgId, int num, Method.StrList msgList);

	void OnGetUserMsgDataListFailed(String usrName, String peerId, int msgId, int num, String msg);

	void OnGetUserSignedMsgSuccess(String usrName, String id, Method.GroupMsgInfoList5 searchInfo);

	/**
	 * Every value except curTime arrives as a String, including time and the open state, so a
	 * handler parses them itself.
	 */
	void OnSystemNotifyMsg(String currentUsername, String hasOpen, String time, String msgType, long curTime, String jsonMsg);

	void OnGetUserPacketSuccess(String usrName, int packetCount);

	void OnSendRedPacketSuccess(String usrName, int type, int resultCode);

	void OnSendRedPacketFailed(String usrName, int type, int resultCode);

	/**
	 * Money values are ints, so they hold whole numbers up to 2147483647 and cannot carry
	 * fractions directly; remainMoney and remainNum sit beside the totals rather than being
	 * derived here.
	 */
	void OnGetPacketDetailInfoSuccess(String usrName, String packetId, String senderId, String remark,
			int totalMoney, int totalNum, int remainMoney, int remainNum, int state,
			Method.PacketDetailList detailList);

}
