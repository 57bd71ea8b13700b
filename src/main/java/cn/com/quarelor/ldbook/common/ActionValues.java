/*
 * Holds the string values that identify the app's actions, as public static final constants. Two
 * naming schemes are used: dotted package-style values for the login, VPN, log server and resend
 * actions, and short underscore tokens for the rest, most of them starting with zwtx_. Every value
 * is distinct, so comparing strings for equality matches exactly one constant.
 */
package cn.com.quarelor.ldbook.common;

/**
 * 定义所有的Action
 */
public class ActionValues {

	/**登陆界面 Action*/
	public static final String LOGIN_ACTION = "cn.com.quarelor.ldbook.action.DIALOG";
	/**
	 * Differs from LOGIN_ACTION only in the vpn segment of its dotted value.
	 */
	public static final String VPN_ACTION = "cn.com.quarelor.ldbook.vpn.DIALOG";
	
	/**
	 * A bare token, with neither the dotted form nor the zwtx_ prefix.
	 */
	public static final String LOGIN_ACTION_SELF = "login_action_self";
	/** 刷新Department部门 Action */
	public static final String ACTION_REFERSH_DEPARTMENT = "zwtx_action_refersh_department";
	/** 刷新Meeting Action */
	public static final String ACTION_REFERSH_MEETING = "refersh_meeting"; 
	/** 刷新单个Meeting Action */
	public static final String ACTION_REFERSH_MEETING_DETAIL = "zwtx_action_refersh_meeting_detail"; 
	/** 刷新NoticeList Action */
	public static final String ACTION_REFERSH_NOTICELIST = "zwtx_action_refersh_noticelist"; 
	/** 发送notice成功 Action */
	public static final String ACTION_SEND_NOTICE_SUCCESS = "zwtx_action_send_notice_success"; 
	/** 发送notice失败 Action */
	public static final String ACTION_SEND_NOTICE_FAILED = "zwtx_action_send_notice_failed"; 
	
	/**重新连接 Action*/
	public static final String ACTION_RECONNECT = "zwtx_action_reconnect";
	/** 连接成功 Action */
	public static final String ACTION_CONNECTED = "zwtx_action_connected";
	/** 断开连接Action */
	public static final String ACTION_DISCONNECT = "zwtx_action_disconnect";
	public static final String ACTION_USER = "zwtx_action_user";
	
	/**刷新聊天列表Action*/
	public static final String ACTION_REFERSH_CHAT_MSG = "zwtx_action_notify_listview";
	/**
	 * The value of ACTION_REFERSH_CONVERSATION22 starts with this whole value.
	 */
	public static final String ACTION_REFERSH_CONVERSATION = "zwtx_action_refersh_conversation";
	/**
	 * Only equality tells this value apart from ACTION_REFERSH_CONVERSATION, because a startsWith
	 * check against that constant also matches this one.
	 */
	public static final String ACTION_REFERSH_CONVERSATION22 = "zwtx_action_refersh_conversation222";
	public static final String ACTION_REFERSH_GROUP_NAME = "zwtx_action_refersh_group_name";
	/** 删除单个会话Action */
	public static final String ACTION_DELETE_CHAT = "zwtx_action_delete_chat"; 
	/**
	 * Puts action at the end of the value rather than after zwtx_.
	 */
	public static final String ACTION_GEAR = "zwtx_gear_action";

	public static final String ACTION_LOAD = "zwtx_action_load";
	public static final String ACTION_REFERSH_CURRENT_MSG = "zwtx_action_refersh_current_msg";
	/**更新指定的Icon*/
	public static final String ACTION_UPDATE_ICON = "zwtx_action_update_icon";
	/**更新草稿箱*/
	public static final String ACTION_DRAFT = "zwtx_action_draft";
	/**
	 * Dotted value in the push namespace rather than an underscore token.
	 */
	public static final String ACTION_LOG_SERVER = "cn.com.quarelor.ldbook.push.LogServer";
	
	/**
	 * The only value under cn.com.quarelor.word instead of cn.com.quarelor.ldbook.
	 */
	public static final String OA_ACTION_RESEND="cn.com.quarelor.word.handle_forward";
	
	public static final String ACTION_MSG_TIP = "zwtx_action_msg_tip";
}
