/*
 * Collects the codes and bundle keys used when messages pass between the plugin and its host:
 * message codes, result keys, settings keys, client error codes, plugin status codes with their
 * Chinese descriptions, and action codes. getMsg is the only logic: it turns a plugin status code
 * into its description text and falls back to the unknown-error text for any code it does not
 * list. Status codes and their VALUE_ texts are linked only through that switch, so a new status
 * code needs both a constant and a case there.
 */
package com.dalralia.plug.utils;

public class PlugMsg {
	/**
	 * Holds the same string as Constants.KEY_ACTION, so both name the same key; changing only one
	 * would make them name different keys.
	 */
	public static final String KEY_ACTION = "key_action";
	public static final String KEY_USER_DATA = "user_data";

	/**连接成功*/
	public static final int MSG_CONNECT_SUCCESS = 300;
	/**连接失败或者错误*/
	public static final int MSG_ERROR_INFO = 301;
	/**2->1,拉起1的登录界面进行绑定*/
	public static final int MSG_ACTION_BIND_LOCAL_ACCOUNT = 302;
	/**1->2，账号需要退出*/
	public static final int MSG_ACCOUNT_LOGOUT = 303;
	/**自主登录，非免密登录*/
	public static final int MSG_ACTION_COMPANY_LOGIN = 304;
	/**29以上设备第一次安装，没有网络access的环境，只给图片方式展示欢迎页，点击欢迎页屏幕之后拉起登录*/
	public static final int MSG_ACTION_FIRST_INSTALL_SDK29 = 305;


	/**
	 * Keys for fields read from or written to a message payload; lookups compare the exact string,
	 * so renaming a value changes which entry a reader finds.
	 */
	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "msg";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_UID = "uid";
	public static final String KEY_URL = "url";
	public static final String KEY_ZYID = "zyId";
	public static final String KEY_COMPANY_USER = "companyUser";
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_PLATFORM = "platform";
	public static final String KEY_EXT = "ext";
	public static final String KEY_EXT_PRE = "zyext_";

	//设置页相关常量
	public static final String KEY_SETTINGS_USER_PORTRAIT = "userPortrait";
	public static final String KEY_SETTINGS_USER_NICK = "userNickName";
	public static final String KEY_SETTINGS_DISABLE_PROFILE = "disableProfilePage";
	public static final String KEY_DEBUG_MODE = "debugMode";
	public static final String KEY_DISALLOW_PRIVACY = "disallowPrivacy";

	/**
	 * These client-side codes, 2000 to 2003, lie outside the 200 to 260 status range and have no
	 * case in getMsg, so getMsg(2001) returns the unknown-error text.
	 */
	public static final int CODE_SERVICE_BIND_FAILED = 2000;
	public static final int CODE_PLUGIN_NOT_INSTALL = 2001;
	public static final int CODE_PARAMS_ERROR = 2002;
	public static final int CODE_NETWORK_ERROR = 2003;

	/*---游戏广场--开始----*/
	public static final int STATUS_PLUGIN_OK = 200;
	/**
	 * Status codes run without gaps from 200 to 221, then jump to 260 for the network error.
	 */
	public static final int STATUS_PLUGIN_TYPE_NOT_EXIST = 201;
	public static final int STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST = 202;
	public static final int STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST = 203;
	public static final int STATUS_PLUGIN_UNZIP_FILE_FAILED = 204;
	public static final int STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED = 205;
	//meta解析文件失败
	public static final int STATUS_PLUGIN_META_FILE_PARSE_ERROR = 206;
	//so文件未copy成功
	public static final int STATUS_PLUGIN_COPLY_SO_FILE_FAILED = 207;
	//安装检查没有通过,接口没有下载文件，缓存中也没有缓存，且md5校验失败
	public static final int STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5 = 208;
	//从asset目录复制资源文件失败
	public static final int STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET = 209;
	public static final int STATUS_PLUGIN_NOT_INSTALL = 210;
	public static final int STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED = 211;
	/**
	 * Has no case of its own in getMsg; the default branch returns
	 * VALUE_STATUS_PLUGIN_ERROR_UNKNOWN for it.
	 */
	public static final int STATUS_PLUGIN_ERROR_UNKNOWN = 212;
	public static final int STATUS_PLUGIN_DIFF_PATCH_ERROR = 213;
	public static final int STATUS_PLUGIN_DOWNLOAD_TIMES_OVER = 214;
	public static final int STATUS_PLUGIN_DOWNLOAD_URL_EMPTY = 215;
	public static final int STATUS_PLUGIN_FILE_DOWNLOAD_ERROR = 216;
	public static final int STATUS_PLUGIN_NO_NECESSARY_PERMISSION = 217;
	public static final int STATUS_PLUGIN_LAUNCH_VIEW_EMPTY = 218;
	public static final int STATUS_PLUGIN_LAUNCH_ANIM_EMPTY = 219;
	public static final int STATUS_PLUGIN_NO_DOWNLOAD_PLUGIN_AND_NO_PRESET = 220;
	public static final int STATUS_PLUGIN_MOBILE_NETWORK_AND_NOT_FORCE = 221;
	/**
	 * This network status code, 260, is separate from CODE_NETWORK_ERROR (2003); only 260 maps to
	 * the network text in getMsg.
	 */
	public static final int STATUS_CODE_NETWORK_ERROR = 260;

	/**
	 * Each VALUE_ text belongs to the STATUS_ constant with the same suffix; the pairing exists
	 * only in getMsg's switch.
	 */
	public static final String VALUE_STATUS_PLUGIN_TYPE_NOT_EXIST = "插件类型不存在";
	public static final String VALUE_STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST = "下载的插件文件不存在";
	public static final String VALUE_STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST = "下载的插件diff文件不存在";
	public static final String VALUE_STATUS_PLUGIN_UNZIP_FILE_FAILED = "解压文件失败";
	public static final String VALUE_STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED = "解压diff文件失败";
	public static final String VALUE_STATUS_PLUGIN_META_FILE_PARSE_ERROR = "meta文件解析错误";
	public static final String VALUE_STATUS_PLUGIN_COPLY_SO_FILE_FAILED = "拷贝so库文件失败";
	//安装检查没有通过,接口没有下载文件，缓存中也没有缓存，且md5校验失败
	public static final String VALUE_STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5 = "检查插件到没有安装，插件文件缺失或md5校验失败";
	public static final String VALUE_STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET = "从asset目录拷贝文件失败";
	public static final String VALUE_STATUS_PLUGIN_NOT_INSTALL = "插件未安装";
	public static final String VALUE_STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED = "网络json解析失败";
	public static final String VALUE_STATUS_PLUGIN_ERROR_UNKNOWN = "未知错误";
	public static final String VALUE_STATUS_PLUGIN_DIFF_PATCH_ERROR = "增量处理失败";
	public static final String VALUE_STATUS_PLUGIN_DOWNLOAD_TIMES_OVER = "插件当天下载次数超过限制";
	public static final String VALUE_STATUS_PLUGIN_DOWNLOAD_URL_EMPTY = "下载地址为空";
	public static final String VALUE_STATUS_PLUGIN_FILE_DOWNLOAD_ERROR = "文件下载出错";
	public static final String VALUE_STATUS_PLUGIN_NO_NECESSARY_PERMISSION = "没有必要的权限";
	public static final String VALUE_STATUS_PLUGIN_LAUNCH_VIEW_EMPTY = "启动页面不能为空";
	public static final String VALUE_STATUS_PLUGIN_LAUNCH_ANIM_EMPTY = "启动动画为空";
	public static final String VALUE_STATUS_PLUGIN_NO_DOWNLOAD_PLUGIN_AND_NO_PRESET = "没有下载的插件文件，并且没有预置";
	public static final String VALUE_STATUS_PLUGIN_MOBILE_NETWORK_AND_NOT_FORCE = "移动网络，非强制更新，暂不更新";
	public static final String VALUE_STATUS_CODE_NETWORK_ERROR = "网络不稳定";

	/**
	 * Maps a status code to its description through a switch that has one case per listed code.
	 * For example, getMsg(204) returns the unzip-failed text and getMsg(260) returns the network
	 * text. Codes with no case, such as STATUS_PLUGIN_OK (200), STATUS_PLUGIN_ERROR_UNKNOWN (212)
	 * or any client error code, fall to the default and get the unknown-error text. It never
	 * returns null, because every branch assigns a constant string.
	 */
	public static String getMsg(int code){
		// Every branch, including the default, overwrites this starting value, so it never reaches
		// the return unchanged.
		String msg = "未知错误";
		switch (code){
			case STATUS_PLUGIN_TYPE_NOT_EXIST: msg = VALUE_STATUS_PLUGIN_TYPE_NOT_EXIST;break;
			case STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST: msg = VALUE_STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST;break;
			case STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST: msg = VALUE_STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST;break;
			case STATUS_PLUGIN_UNZIP_FILE_FAILED: msg = VALUE_STATUS_PLUGIN_UNZIP_FILE_FAILED;break;
			case STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED: msg = VALUE_STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED;break;
			case STATUS_PLUGIN_META_FILE_PARSE_ERROR: msg = VALUE_STATUS_PLUGIN_META_FILE_PARSE_ERROR;break;
			case STATUS_PLUGIN_COPLY_SO_FILE_FAILED: msg = VALUE_STATUS_PLUGIN_COPLY_SO_FILE_FAILED;break;
			case STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5: msg = VALUE_STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5;break;
			case STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET: msg = VALUE_STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET;break;
			case STATUS_PLUGIN_NOT_INSTALL: msg = VALUE_STATUS_PLUGIN_NOT_INSTALL;break;
			case STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED:msg = VALUE_STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED;break;
			case STATUS_PLUGIN_DIFF_PATCH_ERROR: msg = VALUE_STATUS_PLUGIN_DIFF_PATCH_ERROR;break;
			case STATUS_PLUGIN_DOWNLOAD_TIMES_OVER: msg = VALUE_STATUS_PLUGIN_DOWNLOAD_TIMES_OVER;break;
			case STATUS_PLUGIN_DOWNLOAD_URL_EMPTY:msg = VALUE_STATUS_PLUGIN_DOWNLOAD_URL_EMPTY;break;
			case STATUS_PLUGIN_FILE_DOWNLOAD_ERROR: msg = VALUE_STATUS_PLUGIN_FILE_DOWNLOAD_ERROR;break;
			case STATUS_PLUGIN_NO_NECESSARY_PERMISSION: msg = VALUE_STATUS_PLUGIN_NO_NECESSARY_PERMISSION;break;
			case STATUS_PLUGIN_LAUNCH_VIEW_EMPTY: msg = VALUE_STATUS_PLUGIN_LAUNCH_VIEW_EMPTY;break;
			case STATUS_PLUGIN_LAUNCH_ANIM_EMPTY: msg = VALUE_STATUS_PLUGIN_LAUNCH_ANIM_EMPTY;break;
			case STATUS_PLUGIN_NO_DOWNLOAD_PLUGIN_AND_NO_PRESET: msg =VALUE_STATUS_PLUGIN_NO_DOWNLOAD_PLUGIN_AND_NO_PRESET;break;
			case STATUS_PLUGIN_MOBILE_NETWORK_AND_NOT_FORCE: msg = VALUE_STATUS_PLUGIN_MOBILE_NETWORK_AND_NOT_FORCE;break;
			case STATUS_CODE_NETWORK_ERROR: msg = VALUE_STATUS_CODE_NETWORK_ERROR;break;
			// Catches every code without a case, so the result is always a description and never
			// an exception.
			default:msg = VALUE_STATUS_PLUGIN_ERROR_UNKNOWN;
		}
		return msg;
	}
	/*---游戏广场--结束----*/

	/**快捷方式action*/
	public static final int ACTION_CREATE_SHORTCUT = 500;
	/**精选账号授权登录*/
	public static final int ACTION_ACCOUNT_AUTHORIZE = 501;
	/**
	 * Action codes run from 500 to 506, a range apart from the 300 to 305 message codes, so both
	 * kinds can be told apart by value.
	 */
	public static final int ACTION_INSTALL_BIND_LAUNCH = 502;
	/**BNS支付*/
	public static final int ACTION_BNS_PAY = 503;
	/**点击个人中心IM*/
	public static final int ACTION_CLICK_IM = 504;
	/**点击个人中心修改后台密码*/
	public static final int ACTION_CLICK_UPDATE_PWD = 505;
	/**点击个人中心客户端公告*/
	public static final int ACTION_CLICK_NOTICE = 506;

	/**精选提供给宿主退出精选*/
	public static final String ACTION_EXIT_APP = "ACTION_EXIT_APP";
	/**精选回调，用来上传精选内部阅读信息，宿主需要给到精选*/
	public static final String ACTION_UPLOAD_LOCAL_READ_INFO = "ACTION_UPLOAD_LOCAL_READ_INFO";
	/**精选请求宿主拉起精选内部的加速服务*/
	public static final String ACTION_LAUNCH_PLUGIN_ACCELERATE = "ACTION_LAUNCH_PLUGIN_ACCELERATE";

}
