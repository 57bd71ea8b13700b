/*
 * Builds the server endpoint addresses used across the app and holds the menu columns parsed from
 * the server's column configuration, all inside one lazily created shared instance. Each endpoint
 * method joins a base address from Constant with a fixed action path; where a path has %s slots,
 * String.format fills them in the order they appear. init reads the "columns" array into the main,
 * begin and project lists, records each column's pid and action URL in itemApi, and then reads
 * "tags" into the sub-task list. The getters hand out those live lists, so they stay empty until
 * init or one of the initBeginColumn methods has run. Calling initBeginColumn or initBeginColumn1
 * after init replaces whatever init put into the begin column.
 */
package cn.com.quarelor.oa.tools;

import android.text.TextUtils;

import cn.com.quarelor.oa.models.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供接口访问路径的工具类
 */
public class ApiUtil {
	/**
	 * Shared instance, null until getInstance first runs; every list and map below lives on it.
	 */
	private static ApiUtil instance;
	/**
	 * Column pid to action URL, filled by parseMainColumn; a later column with the same pid
	 * overwrites the earlier entry.
	 */
	private Map<String, String> itemApi;
	/**
	 * Columns for the main grid; emptied and refilled by parseMainColumn.
	 */
	private List<MenuItem> mainColumn;
	/**
	 * Entries from the "tags" array, emptied and refilled by parseSubTaskColumn.
	 */
	private List<MenuItem> subTaskColumn;
	/**
	 * Start-area columns; parseMainColumn and both initBeginColumn methods each clear it before
	 * refilling, so whichever runs last wins.
	 */
	private List<MenuItem> beginColumn;
	/**
	 * Columns split off from the main list only under one app-name condition in parseMainColumn;
	 * otherwise it stays empty.
	 */
	private List<MenuItem> projectColumn;
	/**
	 * Private so getInstance is the only way in; every collection starts empty, so the getters
	 * return empty lists rather than null before any parsing.
	 */
	private ApiUtil() {
		itemApi = new HashMap<String, String>();
		mainColumn = new ArrayList<MenuItem>();
		subTaskColumn = new ArrayList<MenuItem>();
		beginColumn = new ArrayList<MenuItem>();
		projectColumn = new ArrayList<MenuItem>();
	}

	public String REQUEST_PERMISSION() {
		// The single slot takes the user id, e.g. String.format(url, "u1") ends in userId=u1.
		return Constant.FUNCTION_URL() + "login_getEntrustFlag.do?userId=%s";
	}

	// 获取首页待办信息
	public String getMainTodoList() {
		return Constant.WORKFLOW_URL() + "table_getTodoListOfMobile.do";
	}

	// 获取车辆申请表单
	public String requestCar() {
		// Only the userId slot is open; the form's itemId is fixed in the string, so each form
		// type needs its own method like this one.
		return Constant.WORKFLOW_URL() +
				"table_getFirstOfMoblie.do?userId=%s&itemId=10B9A101-B0F0-4D38-9515-FCA9FAC26C55&jsonType=new";
	}

	public String requestHandler() {
		// No slot at all: itemId and needFj=0 are fixed, and no user id is sent in the query.
		return Constant.WORKFLOW_URL() +
				"table_getFirstOfMoblie.do?itemId=BC67FAD1-8BB5-4187-8ADA-F012E62B5D1D&needFj=0";
	}

	public String getBQList() {
		return Constant.FUNCTION_URL() +
				"stickyNote_getStickyNoteList4Mobile.do?userId=%s";
	}

	// 获取请假申请表单
	public String requestHoliday() {
		// Same form-fetch action as requestCar, differing only in the fixed itemId.
		return Constant.WORKFLOW_URL() +
				"table_getFirstOfMoblie.do?userId=%s&itemId=A1F9962A-6CE1-4D5B-A4CF-D86157289121&jsonType=new";
	}

	// 获取会议申请表单
	public String requestMeeting() {
		return Constant.WORKFLOW_URL() +
				"table_getFirstOfMoblie.do?userId=%s&itemId=2EA28CF8-5A03-4FF3-A471-040705452A6F&jsonType=new";
	}

	// 获取工作申请表单
	public String requestWork() {
		return Constant.WORKFLOW_URL() +
				"table_getFirstOfMoblie.do?userId=%s&itemId=E5D24935-2458-4E14-A09E-70B8B4D3B75C&jsonType=new";
	}

	// 获取待办数目接口
	public String getTaskCount() {
		// Two slots filled in order: type first, then userId; swapping the format arguments swaps
		// the two parameters.
		return Constant.WORKFLOW_URL() +
				"table_getTodoCountOfMobile.do?type=%s&userId=%s";
	}

	public String getTaskCount1() {
		// Same action as getTaskCount but with no query string, so any type or user id must be
		// supplied by the caller.
		return Constant.WORKFLOW_URL() + "table_getTodoCountOfMobile.do";
	}

	public String getServerUrl() {
		return Constant.WORKFLOW_URL() + "socket_isThisStepOver.do";
	}

	// 获取分享文档数目接口
	public final String FILES_NUM_URL() {
		// Declared final, so a subclass cannot replace this address.
		return Constant.FUNCTION_URL() + "fileForJson_getShareFileNumber.do";
	}

	// 获取文档首页接口
	public String FILES_URL() {
		return Constant.FUNCTION_URL() + "fileForJson_getFileFolder.do";
	}

	// 获取最新文档接口
	public String FILES_LAST_URL() {
		return Constant.FUNCTION_URL() + "fileForJson_getNewFileNum.do";
	}

	// 文档搜索接口
	public String FILE_SEARCH_URL() {
		return Constant.FUNCTION_URL() + "fileForJson_getFileList.do";
	}

	// 文档下载接口
	public String FILE_DOWNLOAD_URL() {
		return Constant.FUNCTION_URL() + "fileForJson_downLoad.do";
	}

	// 云盘接口
	public static String CLOUD_DISK_URL() {
		// Static, so it can be called without getInstance; the slot takes the login name.
		return Constant.FUNCTION_URL() + "cloudDisk_toCloudDiskByMobile.do?loginname=%s";
	}

	// 获取联系人接口
	public String DEPART_CONTACT_URL() {
		return Constant.FUNCTION_URL() + "employeeJson_searchForDepartment4New.do";
	}

	public String SELF_CONTACT_URL() {
		return Constant.FUNCTION_URL() + "employeeJson_searchForPersonal.do?userId=%s";
	}

	// 待办跟随接口
	public String TASK_FOLLOW_URL() {
		// Three slots, in order: instanceId, userId, type.
		return Constant.WORKFLOW_URL() +
				"tableExtend_followShip.do?instanceId=%s&userId=%s&type=%s";
	}

	public String FORCE_BACK_URL() {
		// Two slots, in order: processId, then userId.
		return Constant.WORKFLOW_URL() +
				"tableExtend_doForceBack.do?processId=%s&userId=%s";
	}

	// 日志评论接口
	public String DIARY_COMMENT_WORK() {
		return Constant.FUNCTION_URL() + "mobile_addCriticismForWorkLog.do";
	}

	// 获取日志评论接口
	public String DIARY_COMMENT() {
		return Constant.FUNCTION_URL() + "mobile_getCriticismForWorkLog.do";
	}

	// 获取我的日志列表接口
	public String DIARY_MY_LIST() {
		// Returns the same address as DIARY_LIST.
		return Constant.FUNCTION_URL() + "mobile_getWorkLogByUserId.do";
	}

	// 搜索日志接口
	public String DIARY_MY_SEARCH() {
		// Returns the same address as DIARY_SEARCH.
		return Constant.FUNCTION_URL() + "mobile_searchWorkLog.do";
	}

	// 添加个人日志接口
	public String DIARY_ADD() {
		return Constant.FUNCTION_URL() + "mobile_addWorkLogByUserId.do";
	}

	public String LD_PERSON() {
		return Constant.WORKFLOW_URL() +
				"tableExtend_getLeaderIds.do?userId=%s";
	}

	// 获取工作日志列表接口
	public String DIARY_WORK_LIST() {
		return Constant.FUNCTION_URL() + "mobile_getWorkLog.do";
	}

	// 获取其他人工作日志列表接口
	public String DIARY_OTHER_LIST() {
		return Constant.FUNCTION_URL() + "mobile_getOtherWorkDiary.do";
	}

	// 获取日志列表接口
	public String DIARY_LIST() {
		return Constant.FUNCTION_URL() + "mobile_getWorkLogByUserId.do";
	}

	//删除工作日志接口
	public String DIARY_DELETE() {
		return Constant.FUNCTION_URL() + "mobile_deleteWorkLogById.do";
	}

	// 搜索日志接口
	public String DIARY_SEARCH() {
		return Constant.FUNCTION_URL() + "mobile_searchWorkLog.do";
	}

	public String diaryEditUrl() {
		return Constant.FUNCTION_URL() +
				"mobile_toAddWorkDiary4Mobile.do?userId=%s";
	}

	public String diaryWorkEditUrl() {
		return Constant.FUNCTION_URL() +
				"mobile_toEditWorkDiary4Mobile.do?id=%s";
	}

	public String diaryDetailUrl() {
		return Constant.FUNCTION_URL() + "mobile_readWorkDiary.do?id=%s";
	}

	public String diaryOtherUrl() {
		return Constant.FUNCTION_URL() + "mobile_getEmpByLeaderId.do?userId=%s";
	}

	// 获取日程—列表模块接口
	public String SCHEDULE_LIST_URL() {
		return Constant.FUNCTION_URL() + "remind_getScheduleList.do";
	}

	// 获取日程—日模块接口
	public String SCHEDULE_DATA_DAY() {
		return Constant.FUNCTION_URL() + "remind_getScheduleByDay.do";
	}

	// 获取日程—月模块接口
	public String SCHEDULE_DATA_MONTH() {
		return Constant.FUNCTION_URL() + "remind_getScheduleByMonth.do";
	}

	// 获取日程基本信息接口
	public String SCHEDULE_DATA_URL() {
		return Constant.FUNCTION_URL() + "remind_getJScheduleData.do";
	}

	// 获取日程查询接口
	public String SCHEDULE_QUERY_URL() {
		return Constant.FUNCTION_URL() + "remind_querySchedule.do";
	}

	// 更新日程状态接口
	public String SCHEDULE_STATE_URL() {
		return Constant.FUNCTION_URL() + "remind_updateScheduleState.do";
	}

	// 删除日程接口
	public String SCHEDULE_DELETE_URL() {
		return Constant.FUNCTION_URL() + "remind_deleteSchedule.do";
	}

	// 添加日程接口
	public String SCHEDULE_ADD_URL() {
		return Constant.FUNCTION_URL() + "remind_addJSchedule.do";
	}

	// 返回人选择树接口地址
	public String SCHEDULE_PERSON_TREE_URL() {
		// The query key here is lower-case userid, unlike most user-id endpoints.
		return Constant.FUNCTION_URL() +
				"settings_makeTreejump.do?userid=%s";
	}

	// 查询领导信息接口
	public String SCHEDULE_USER_DATA_URL() {
		return Constant.FUNCTION_URL() + "day_getLeaderList.do?userid=%s";
	}

	// 个人意见接口
	public String PERSON_COMMENT_DATA_URL() {
		return Constant.WORKFLOW_URL() +
				"personComment_getPersonComment.do";
	}

	public String WORK_DETAIL_URL() {
		return Constant.WORKFLOW_URL() +
				"table_getZYQTrueJsonOfMobile.do?instanceId=%s";
	}

	public String TABLE_FILEDOCOFMOBILE() {
		return Constant.WORKFLOW_URL() + "table_doFileDocOfMoblie.do";
	}

	public String DO_FINISH_URL() {
		return Constant.WORKFLOW_URL() +
				"tableExtend_doFinish.do?dpSuperviseId=%s";
	}

	// 设为查阅时的接口地址
	public String READ_FILE_URL() {
		return Constant.WORKFLOW_URL() +
				"table_removeToReadDofile.do";
	}

	public String OPERATE_READ() {
		return Constant.WORKFLOW_URL() +
				"table_setCirStatusForMobile.do";
	}

	// 获取通知栏个服务的数目
	public String GET_NOTICE_COUNT_URL() {
		// Built on ERSUNSHINE_URL() rather than the workflow or function base; three slots in
		// order: userId, status, column.
		return Constant.ERSUNSHINE_URL() +
				"mobile_getNoticeCountJson.do?userId=%s&status=%s&column=%s";
	}

	// 获取OA服务待办个数
	public String GET_OA_INFO_URL() {
		// The base comes from the config key "WORKFLOWHTML" through Constant.getValue, not from
		// WORKFLOW_URL(), so it changes only when that key does.
		return Constant.getValue("WORKFLOWHTML") +
				"table_searchByStatus.do?userId=%s&status=%s&column=%s";
	}

	// 获取OA服务待办列表
	public String OA_INFO_DETAIL_URL() {
		return Constant.getValue("WORKFLOWHTML") +
				"table_getTodoListForMobile.do?userId=%s";
	}

	// 获取通知服务未读列表
	public String NOTIFY_LIST_UN_READ_URL() {
		// The action path includes a manage/ segment beneath the function base.
		return Constant.FUNCTION_URL() +
				"manage/mobile_getNotReadNoticeList.do";
	}

	// 获取通知服务列表
	public String NOTIFY_LIST_URL() {
		// The notice mode is read on every call: a value of 0 selects the mobile_ list action, and
		// any other value selects the ns_ action.
		if (Constant.getValue("NOTICE", 1) == 0) {
			return Constant.FUNCTION_URL() +
					"manage/mobile_getNoticeList.do";
		} else {
			return Constant.FUNCTION_URL() +
					"manage/ns_getNoticeListForMobile.do";
		}
	}

	// 获取通知服务 通知查询
	public String NOTIFY_LIST_SEARCH_URL() {
		// In the non-zero mode, searching goes to the same ns_ action that NOTIFY_LIST_URL uses
		// for the plain list.
		if (Constant.getValue("NOTICE", 1) == 0) {
			return Constant.FUNCTION_URL() +
					"manage/mobile_queryNotice.do";
		} else {
			return Constant.FUNCTION_URL() +
					"manage/ns_getNoticeListForMobile.do";
		}
	}

	public String FOLLOW_RELATION_DATA_URL() {
		return Constant.WORKFLOW_URL() +
				"table_getFollowRelationShipOfMobile.do?userId=%s";
	}

	public String TASK_REISSUE_URL() {
		return Constant.WORKFLOW_URL() +
				"tableExtend_doReissue.do";
	}

	// 获取通知服务详情
	public String NOTIFY_DETAIL_URL() {
		// Follows the same NOTICE switch as the list methods: 0 gives mobile_getOneNoticetoRead,
		// otherwise ns_getOneNoticetoRead.
		if (Constant.getValue("NOTICE", 1) == 0) {
			return Constant.FUNCTION_URL() +
					"manage/mobile_getOneNoticetoRead.do";
		} else {
			return Constant.FUNCTION_URL() +
					"manage/ns_getOneNoticetoRead.do";
		}
	}

	// 通知公告列表页面
	public String GET_NOTICE_DETAIL_URL() {
		return Constant.ERSUNSHINE_URL() +
				"mobileAPP/notice_list.html?userId=%s";
	}

	// 注册页面
	public String REGISTER_URL() {
		// The base is read from the "ERSUNSHINE" key through Constant.getValue, and the page
		// address has no slots.
		return Constant.getValue("ERSUNSHINE") + "mobileAPP/register.html";
	}

	// 个人所有邮箱接口
	public static final String PERSON_MAIL() {
		// Static and final; the only slot is userId, and schedule=1 and status=all are fixed.
		return Constant.MAIL_BASE_URL() +
				"departmentTree_showDepts4M.do?userId=%s&schedule=1&status=all";
	}

	/**
	 * 接收并待办接口
	 */
	public String RECV_AND_TO_DO_URL() {
		// No slots; any parameters go with the request rather than in this address.
		return Constant.WORKFLOW_URL() +
				"table_receiveAndInnerPending.do";
	}

	/**
	 * 列表题取办接口
	 */
	public String GETBACK_URL() {
		return Constant.WORKFLOW_URL() +
				"table_receiveLowerByMobile.do";
	}

	public String CAN_SEND_SMS_FOR_MOBILE() {
		return Constant.WORKFLOW_URL() +
				"table_judgeCanSendMsgForMobile.do";
	}

	public String DOWNLOAD_DATA_URL() {
		return Constant.WORKFLOW_URL() +
				"table_getAllTrueJson.do";
	}

	public String DOWNLOAD_DATA_URL_NEW() {
		// DOWNLOAD_DATA_URL_GC returns this exact string; the one slot is receiveId.
		return Constant.WORKFLOW_URL() +
				"table_getTrueJsonOfMobile.do?receiveId=%s";
	}

	public String DOWNLOAD_DATA_URL_GC() {
		return Constant.WORKFLOW_URL() +
				"table_getTrueJsonOfMobile.do?receiveId=%s";
	}

	public String DOWNLOAD_TRUE_URL() {
		// Same action as SAVE_ELEMENT_URL.
		return Constant.WORKFLOW_URL() +
				"table_saveElementAndSendNextForMobile.do";
	}

	public String SEND_URL() {
		return Constant.WORKFLOW_URL() +
				"table_sendDocForMobile.do";
	}

	public String END_ELEMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_endForMobile.do";
	}

	public String EXTEND_SAVE_ELEMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_saveForChildMoblie.do";
	}

	public String EXTEND_END_ELEMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_endForChildMobile.do";
	}

	public String ELIGIBLE_NODE_URL() {
		return Constant.WORKFLOW_URL() +
				"table_getEligibleNode.do";
	}

	public String HAD_RECV_URL() {
		// The slot takes the user id.
		return Constant.WORKFLOW_URL() +
				"table_isToRecDoc.do?userId=%s";
	}

	public String HAD_RECV_URL_GC() {
		return Constant.WORKFLOW_URL() +
				"ztree_getUserFromCommGrpForMobile.do?userId=%s";
	}

	public String SAVE_FIRST_CHILD_ELEMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_getChildFirstOfMoblie.do";
	}

	public String SAVE_ELEMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_saveElementAndSendNextForMobile.do";
	}

	public String TASK_RECV_URL_GC() {
		// Same action as GETBACK_URL.
		return Constant.WORKFLOW_URL() +
				"table_receiveLowerByMobile.do";
	}

	public String TASK_RECV_URL() {
		return Constant.WORKFLOW_URL() +
				"toRecDoc_updateToRecDocOfMobile.do";
	}

	public String RECV_DETAIL_URL() {
		// The slot takes the receive-record id recId.
		return Constant.WORKFLOW_URL() +
				"toRecDoc_getAllTrueJson.do?recId=%s";
	}

	public String RECV_TO_DO_URL() {
		return Constant.WORKFLOW_URL() +
				"table_innerPendingOfMobile.do";
	}

	public String RECV_TO_DO_URL_GC() {
		return Constant.WORKFLOW_URL() +
				"table_innerPendingLowRecOfMobile.do";
	}

	public String RECV_TO_DO_HANDLE_URL() {
		return Constant.WORKFLOW_URL() +
				"table_innerPendingOfMobile2.do";
	}

	public String TABLE_BACKTONODEFORMOBILE() {
		return Constant.WORKFLOW_URL() +
				"table_backToNodeForMobile.do";
	}

	public String BACK_HAND_ROUND_URL() {
		return Constant.WORKFLOW_URL() +
				"business_getBackHandRound.do?id=%s";
	}

	public String DEPARTMENT_URL() {
		// Three slots, in order: nodeId, routType, userId.
		return Constant.WORKFLOW_URL() +
				"table_toAndroidDepartmentJsp.do?nodeId=%s&routType=%s&userId=%s";
	}

	public String DEPARTMENT_ALL_URL() {
		// Fixed status=all, leaving only userId open.
		return Constant.WORKFLOW_URL() +
				"table_toAndroidDepartmentJsp.do?status=all&userId=%s";
	}

	public String UPLOAD_MEDIA() {
		return Constant.WORKFLOW_URL() +
				"attachment_uploadFile4M.do";
	}

	public String TO_FAV_URL() {
		// toFav returns this same address, and cancelFav matches TO_UNFAV_URL.
		return Constant.WORKFLOW_URL() +
				"table_addFavouriteOfMobile.do";
	}

	public String TO_UNFAV_URL() {
		return Constant.WORKFLOW_URL() +
				"table_deletefavouriteOfMobile.do";
	}

	public String toFav() {
		return Constant.WORKFLOW_URL() +
				"table_addFavouriteOfMobile.do";
	}

	public String cancelFav() {
		return Constant.WORKFLOW_URL() +
				"table_deletefavouriteOfMobile.do";
	}

	public String SAVE_COMMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"business_saveComment.do";
	}

	public String UPDATE_COMMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_updatePersonalCommentByMobile.do";
	}

	public String COMMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_createFirstFormByComment.do";
	}

	public String ARRANGE_LIST_URL() {
		return Constant.FUNCTION_URL() +
				"manage/mobile_getNoticesList.do";
	}

	public String RECYCLE_TASK_URL() {
		// Four slots, in order: instanceId, stepIndex, userId, status.
		return Constant.WORKFLOW_URL() +
				"table_recycleTask.do?instanceId=%s&stepIndex=%s&userId=%s&status=%s";
	}

	public String RECYCLE_TASK_URL_GC() {
		return Constant.WORKFLOW_URL() +
				"table_saveSendback.do";
	}

	public String ZFB_RECYCLE_TASK_URL() {
		// Same action as RECYCLE_TASK_URL with a fifth slot, processId, appended after status.
		return Constant.WORKFLOW_URL() +
				"table_recycleTask.do?instanceId=%s&stepIndex=%s&userId=%s&status=%s&processId=%s";
	}

	public String COMMENT_CHANGE_TYPE_URL() {
		// Three slots, in order: recId, type, isSend.
		return Constant.WORKFLOW_URL() +
				"toRecDoc_changeType.do?recId=%s&type=%s&isSend=%s";
	}

	public String DELETE_COMMENT_URL() {
		return Constant.WORKFLOW_URL() +
				"table_deletePersonalCommentByMobile.do";
	}

	public String TODO_SEND_URL() {
		// Four slots, in order: isHtml, isSend, fprocessid, userid; device=1 is fixed.
		return Constant.WORKFLOW_URL() +
				"selectTree_showReceiveDepts.do?isHtml=%s&isSend=%s&fprocessid=%s&userid=%s&device=1";
	}

	public String TODO_URL() {
		// Ends with an empty pdfPath= and no slot, so the path value is appended by concatenation
		// rather than String.format.
		return Constant.WORKFLOW_URL() +
				"table_getPdfForMobile.do?pdfPath=";
	}

	public String TURN_NEED_URL() {
		return Constant.WORKFLOW_URL() +
				"turnNeed_saveTurnNeed.do";
	}

	public String SEND_FAKENODEFORMOBILE() {
		return Constant.WORKFLOW_URL() +
				"table_sendFakeNodeForMobile.do";
	}

	public String TABLE_INVALIDOFMOBLIE() {
		return Constant.WORKFLOW_URL() +
				"table_invalidOfMoblie.do";
	}

	public String TABLE_UPDATEOVERENDREASON() {
		return Constant.WORKFLOW_URL() +
				"table_updateOverEndReasonOfMoblie.do";
	}

	public String AUTO_OPERATE_URL() {
		return Constant.WORKFLOW_URL() +
				"tableExtend_getAutoJson.do";
	}

	public String AUTO_OPERATE_URL2() {
		return Constant.WORKFLOW_URL() +
				"table_onlySave4List.do";
	}

	public String UPLOAD_READ_LIST_URL() {
		return Constant.WORKFLOW_URL() +
				"business_getHandRoundShips4Mobile.do";
	}

	public String HAND_ROUND_URL() {
		return Constant.WORKFLOW_URL() +
				"business_addHandRoundShip.do";
	}

	public String TASK_CENTER_COLUMN_URL() {
		// The columnId is fixed in the string, so this always asks for that one column's children.
		return Constant.FUNCTION_URL() +
				"settings_secondColumn.do?columnId=10000001";
	}

	public String TASK_CENTER_COLUMN_NUM() {
		// Two slots, in order: type, then userId.
		return Constant.WORKFLOW_URL() +
				"table_getItemsCountOfMoblie.do?type=%s&userId=%s";
	}

	/**
	 * 手机端收文登记
	 */
	public String TABLE_GETUNRELATEDLIST_URL() {
		return Constant.WORKFLOW_URL() +
				"toRecDoc_getUnRelatedListOfMobile.do";
	}

	public String ATTACHMENT_SERVER() {
		return
				Constant.WORKFLOW_URL() + "/table_getAttForMobile.do";
	}

	public String getMediaUrl() {
		// The slot becomes the file name in front of the .media extension, e.g. "abc" gives
		// commentAtt/abc.media.
		return
				Constant.WORKFLOW_URL() + "form/html/workflow/mobile/commentAtt/%s.media";
	}

	public String ATTACHINFO_OF_MOBILE_URL() {
		// Two slots, in order: boxId, then recId.
		return Constant.WORKFLOW_URL() + "toRecDoc_getAttachInfoOfMobile.do?boxId=%s&recId=%s";
	}

	public String HANDLE_MAIL_FORWARD_URL() {
		return Constant.WORKFLOW_URL() + "table_getPdfPathForMailMobile.do";
	}

	public String HANDLE_FORWARD_URL() {
		return Constant.WORKFLOW_URL() + "table_getPdfPathForChatMobile.do";
	}

	public String LAST_PERSON_URL() {
		return Constant.WORKFLOW_URL() + "table_isLastPassPerson.do";
	}

	public String NUMBER_GETNUMOFMOBILE_URL() {
		return Constant.WORKFLOW_URL() + "docNumber_getNumOfMobile.do";
	}

	public String URL_CONSULT_LIST() {
		return Constant.FUNCTION_URL() + "consult_getConsultListForMobile.do";
	}

	public String URL_CONSULT_DETAIL() {
		return Constant.FUNCTION_URL() + "consult_getConsultToRead.do";
	}

	/**
	 * Integer codes that callers use to tell menu entries apart. Only the values matter, and
	 * nothing in this class reads them.
	 */
	public static final int SEARCH_ALL = 100;
	public static final int BEGIN_CONSTANT = 0;
	public static final int RWZX_CONSTANT = 1;
	//内部邮件
	public static final int NBYJ_CONSTANT = 3;
	public static final int TZGG_CONSTANT = 2;
	public static final int ZWDB_CONSTANT = 4;
	//工作日志
	public static final int GZRZ_CONSTANT = 5;
	public static final int RCGL_CONSTANT = 6;
	//通讯录
	public static final int TXL_CONSTANT = 7;
	public static final int YCC_CONSTANT = 8;
	//会议管理
	public static final int HYGL_CONSTANT = 9;
	public static final int PSFK_CONSTANT = 10;
	//GPS考勤
	public static final int GPSKQ_CONSTANT = 11;
	//退出系统
	public static final int QUITAPP_CONSTANT = 12;
	// 工作计划
	public static final int WORKPLAN_CONSTANT = 13;
	//请假申请
	public static final int QJSQ_CONSTANT = 14;
	//请假管理
	public static final int QJGL_CONSTANT = 21;
	//重点工作
	public static final int ZDGZ_CONSTANT = 17;
	public static final int BWDJ_CONSTANT = 18;
	public static final int BWSQ_CONSTANT = 19;
	public static final int JDGL_CONSTANT = 23;
	//资产管理
	public static final int ZCGL_CONSTANT = 24;

	//办公用品
	public static final int BGYP_CONSTANT = 25;
	public static final int BGYP_CONSTANT_JSJ = 89;
	//任务交办
	public static final int RWJB_CONSTANT = 26;
	public static final int DZJC_CONSTANT = 30;
	public static final int SXFQ_CONSTANT = 40;
	public static final int FXTJ_MENU = 41;
	public static final int WCPH_MENU = 42;
	public static final int RWZX_KQDK = 43;
	public static final int MEETING_MENU = 44;
	public static final int TO_MEET = 46;
	public static final int RWGL_MENU = 46;
	public static final int FILE_MENU = 45;
	public static final int INNER_MAIL = 48;
	public static final int SXHB_CONSTANT = 28;
	public static final int FAV_DOCU = 106;
	public static final int ZWJB = 108;

	public static final int GLOBAL_SCHEDULE = 55;
	public static final int ALL_DOCUMENTS_CONSTANT = 58;
	public static final int MY_FAV_CONSTANT = 59;
	public static final int GZRJ_OLD = 61;
	public static final int GZZD = 62;
	public static final int GSDT = 63; // 公司动态
	public static final int XXZX = 64; // 信息中心
	public static final int GWJD_CONSTANT = 88;
	public static final int DCDB = 93;
	public static final int YZRC = 92;
	public static final int JB = 91;
	public static final int WP = 82;
	public static final int LDDJ_CONSTANT = 86;
	public static final int YGCC_CONSTANT = 87;
	public static final int DATA_STATICS = 202;
	public static final int TASK_LIST_RESULT = 101;
	//任务录入
	public static final int RWLR = 90;
	public static final int DATA = 95;
	public static final int LDRC = 96;
	public static final int WLYP = 97;
	public static final int RYQX = 98;
	public static final int ZWYQ = 99;
	public static final int DT = 94;
	public static final int DUTY = 107;

	public String WEATHER_URL() {
		// A fixed absolute address that is not built from Constant, so it does not follow the
		// configured server bases.
		return "http://api.k780.com/?app=weather.today&weaid=402&appkey=YOUR_APP_KEY&sign=YOUR_SIGN&format=json";
	}

	public static ApiUtil getInstance() {
		// Created on the first call and reused afterwards, so everything parsed by init is shared
		// by every caller of getInstance.
		if (instance == null) {
			instance = new ApiUtil();
		}
		return instance;
	}

	/**
	 * Expects an object that holds a "columns" array and a "tags" array.
	 */
	public void init(JSONObject jsonData){
		try {
			// Columns are parsed before tags. If anything fails in the columns step, the exception
			// is caught here, tags are never parsed, and subTaskColumn keeps its previous
			// contents.
			parseMainColumn(jsonData.getJSONArray("columns"));
			parseSubTaskColumn(jsonData.getJSONArray("tags"));
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the list first, then requires "name", "actionurl" and an integer "index" on every
	 * element. A missing key throws partway through, leaving only the entries added before the
	 * failing element.
	 */
	public void parseSubTaskColumn(JSONArray array) throws JSONException {
		subTaskColumn.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject tempObject = array.getJSONObject(i);
			MenuItem menuItem = new MenuItem();
			menuItem.setTitle(tempObject.getString("name"));
			menuItem.setLinkUrl(tempObject.getString("actionurl"));
			menuItem.setIndex(tempObject.getInt("index"));
			subTaskColumn.add(menuItem);
		}
	}

	/**
	 * Rebuilds the begin column from a start-menu shape ("icon", "link", "sort", "title", "type")
	 * instead of the column shape. Every entry gets id "0", and all keys are required.
	 */
	public void initBeginColumn(JSONArray array) throws JSONException {
		beginColumn.clear();
		for (int i = 0; i < array.length(); i++) {
			MenuItem menuItem = new MenuItem();
			JSONObject obj = array.getJSONObject(i);
			menuItem.setIcon(obj.getString("icon"));
			menuItem.setId("0");
			menuItem.setLinkUrl(obj.getString("link"));
			menuItem.setIndex(obj.getInt("sort"));
			menuItem.setTitle(obj.getString("title"));
			menuItem.setBeginType(obj.getString("type"));
			beginColumn.add(menuItem);
		}
	}

	/**
	 * Rebuilds the begin column from column-shaped objects ("icon_yuan", "actionurl", "index",
	 * "columnname", "pid"). Unlike initBeginColumn, each entry keeps its own pid as its id.
	 */
	public void initBeginColumn1(JSONArray array) throws JSONException {
		beginColumn.clear();
		for (int i = 0; i < array.length(); i++) {
			MenuItem menuItem = new MenuItem();
			JSONObject obj = array.getJSONObject(i);
			menuItem.setIcon(obj.getString("icon_yuan"));
			menuItem.setLinkUrl(obj.getString("actionurl"));
			menuItem.setIndex(obj.getInt("index"));
			menuItem.setTitle(obj.getString("columnname"));
			menuItem.setId(obj.getString("pid"));
			beginColumn.add(menuItem);
		}
	}

	/**
	 * Clears the main, begin and project lists, then routes each column to one of them, or to
	 * none, according to "isShow" and the app name. Every column is recorded in itemApi before
	 * that routing, including columns that end up hidden.
	 */
	private void parseMainColumn(JSONArray array) throws JSONException {
		mainColumn.clear();
		beginColumn.clear();
		projectColumn.clear();
		// The app name decides both how pid "1" is stored in itemApi and whether high pids are
		// split into projectColumn.
		String s = Constant.APP();
		for (int i = 0; i < array.length(); i++) {
			MenuItem menuItem = new MenuItem();
			JSONObject tempObject = array.getJSONObject(i);
			String actionUrl = tempObject.getString("actionurl");
			// For pid "1", when the app name contains the first marker, only the prefix up to and
			// including "/functions/" is stored; 11 is that marker's length. For example,
			// "a/b/functions/c.do" is stored as "a/b/functions/".
			if (s.contains("示例单位") && tempObject.getString("pid").equals("1")) {
				itemApi.put(tempObject.getString("pid"), actionUrl.substring(0,actionUrl.indexOf("/functions/")+11));
			} else {
				itemApi.put(tempObject.getString("pid"), actionUrl);
			}
			// A missing or non-integer "index" falls back to 100 instead of aborting the whole
			// parse.
			try {
				menuItem.setIndex(tempObject.getInt("index"));
			} catch (Exception e) {
				menuItem.setIndex(100);
			}
			// "pid" and "actionurl" are required, but "columnname" and "icon_yuan" are optional:
			// when either is absent or JSON null, that MenuItem field is not set.
			final String id = tempObject.getString("pid");
			menuItem.setId(id);
			if(!tempObject.isNull("columnname")){
				menuItem.setTitle(tempObject.getString("columnname"));
			}
			if(!tempObject.isNull("icon_yuan")){
				menuItem.setIcon(tempObject.getString("icon_yuan"));
			}
			menuItem.setLinkUrl(actionUrl);
			// An "isShow" of "0" sends the item to beginColumn with id "8888", which replaces its
			// pid. An "isShow" of "2" drops the item. Any other value, or no key at all, falls
			// through to the main/project split.
			if(tempObject.has("isShow")){
				// isShow: "0" 放入起始栏目, "2" 不显示
				if("0".equals(tempObject.getString("isShow"))){
					menuItem.setId("8888");
					beginColumn.add(menuItem);
					continue;
				}else if("2".equals(tempObject.getString("isShow"))){
					continue;
				}
			}
			// Under the second marker the pid is read as an integer: "1005" goes to projectColumn
			// and "12" to mainColumn. A non-numeric pid throws NumberFormatException, which init's
			// catch absorbs.
			if(s.contains("e示例平台")) {
				// 编号大于1000的栏目归入项目栏目
				if (Integer.parseInt(id) > 1000) {
					projectColumn.add(menuItem);
				} else {
					mainColumn.add(menuItem);
				}
			}else{
				mainColumn.add(menuItem);
			}
		}
		// Without the first marker, an empty or missing entry for pid "1" is filled from pid "2";
		// if pid "2" is also missing, key "1" ends up mapped to null.
		if (s.contains("示例单位")) {
			itemApi.put(String.valueOf(1),itemApi.get(String.valueOf(1)));
		} else {
			if (TextUtils.isEmpty(itemApi.get(String.valueOf(1)))){
				itemApi.put(String.valueOf(1), itemApi.get(String.valueOf(2)));
			}
		}
	}


	/**
	 * Returns the live list rather than a copy, so a caller's changes show here, and the next
	 * parse clears them.
	 */
	public List<MenuItem> getMainColumn() {
		return mainColumn;
	}

	public List<MenuItem> getSubTaskColumn() {
		return subTaskColumn;
	}

	public List<MenuItem> getBeginColumn() {
		return beginColumn;
	}

	public List<MenuItem> getProjectColumn() {
		return projectColumn;
	}
}
