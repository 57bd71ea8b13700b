/*
 * Holds the app's fixed keys, broadcast actions, request codes and page sizes, plus accessors that
 * read server addresses and feature switches from one ConfigProperties instance created when the
 * class loads. Most URL accessors join a configured base such as FUNCTIONS or WORKFLOW with a
 * fixed path, often leaving %s slots for String.format. The accessors read the map on every call,
 * so putValue changes show immediately, while the two final URL fields are fixed at class load.
 * Loading this class needs MyApp to already supply its application context.
 */
package cn.com.quarelor.oa.tools;

import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;

/**
 * 程序里面会用到的常量
 */
public class Constant {

	public static final boolean DEBUG = false;

	public static final String LOGIN_ACTION = "login_action";

	public static final String OA_PREFERENCE = "oa_preference";

	public static final String TIME_KEY = "time_key";

	public static final String SHARE_PER = "share_per";

	public static final String ALLDATA = "all_data";

	public static final String CLIENT_ID = "client_ID";

	public static final String KEY_REMOTEVALUE = "key_remotevalue";

	public static final String LOGOUT_FLAG = "login_flag";

	public static final String ACTION_ALARM = "cn.com.quarelor.oa.alarm";

	// 掉线提醒广播
	public static final String QUIT_ACTION = "cn.com.quarelor.pro.ui.quit_action";

	public static final String PUSH_ACTION = "cn.com.quarelor.oa.tools.push_action";

	public static final String RECEIVE_MSG = "im_receive_msg";

	public static final String REFRESH_LISTVIEW = "cn.com.quarelor.pro.ui.REFRESH_LISTVIEW";

	public static final String REFRESH_RECVTODO_LISTVIEW = "cn.com.quarelor.pro.ui.RECVTODO_LISTVIEW";

	// 发送会议请求时
	public static final String MEETING_FLAG = "meeting";

	public static final String TITLE = "title";

	public static final String MODE = "mode";

	public static final String ID = "id";

	public static final String TYPE = "type";

	/**
	 * Regex form of a literal double bar for String.split; unescaped, the pattern would match the
	 * empty string and split between every character.
	 */
	public static final String TWO_SPLIT_LINE = "\\|\\|";

	public static final String HTML_FILE_URL = "version/html_file.do%s";

	public static final String HTML_VERSION_URL = "version/version_info.do?%s";

	public static final int MODE_TODO = 4;

	public static final int PAGE_SIZE = 10;

	public static final int PAGE_TOTAL = 15;

	/**
	 * 照相/从本地相册择取照片
	 */
	// 从本地相册获取头像
	public static final int PHOTO_PICKED_WITH_DATA = 3021;

	// 拍照获取
	public static final int CAMERA_WITH_DATA = 3023;

	// 拍照后裁剪
	public static final int IMAGE_CROP = 3022;

	// 上传数据时从相册&拍照中获取
	public static final int FILE_UPLOAD_DATA = 3025;

	public static final int CREATE_MEETTING_EMPLOYEE = 3036;

	public static final int FILE_UPLOAD_MEETING = 3038;

	/**
	 * Created during class initialization; it must stay above PASSWORD_URL and REQUEST_OA_ID,
	 * whose initializers read it, because static fields are initialized in text order.
	 */
	private static IConfig myConfig = new ConfigProperties(MyApp.getInstance().getAPP());

	/**
	 * Computed once at class load, so later putValue calls do not affect it; the four %s slots
	 * take login name, old password, new password and repeated password.
	 */
	public static final String PASSWORD_URL = myConfig.getByKey("TRUEIDS")
			+ "user/modifyPwd?loginName=%s&oldPwd=%s&pwd=%s&rePwd=%s";

	/**
	 * Also fixed at class load; with no IP configured, the string starts with the port suffix.
	 */
	public static final String REQUEST_OA_ID = IP()
			+ ":4681/ts/employee_getEmployeeByEmployeeMobile.do?EmployeeMobile=%s";

	/**
	 * Always returns the empty string, so AVATER_URL consists of its path alone.
	 */
	public static String PORTAL_URL(){
		return "";
	}
	 public static String ATTACHMENT_SERVER_D() {
	        return FUNCTION_URL() +"mobileTrue_messageTrueSubmit_App.do";
	    }
	
	public static String DOWNLOAD_DATA_URL_D() {
        return FUNCTION_URL() + "mobileTrue_messageTrueShow_App.do";
    }

	/**
	 * Chooses the tablet or phone version key through PAD_FLAG, so the same call can give
	 * different addresses on different devices.
	 */
	public static final String UPDATE_URL() {
		if(PAD_FLAG()){
			return Constant.getValue("APP_PAD_VERSION");
		}else{
			return Constant.getValue("APP_VERSION");
		}
	}

	// 屏幕尺寸为 large 及以上时视为平板
	public static boolean PAD_FLAG() {
		// Any exception while reading the configuration leaves the result false.
		boolean isPad = false;
		try {
			// The low four bits of screenLayout hold the screen size class, where 3 and 4 are
			// large and extra-large.
			if ((MyApp.getInstance().getResources().getConfiguration().screenLayout & 0xf) >= 3) {
				isPad = true;
			}
		} catch (Exception e) {
		}
		return isPad;
	}
	public static final String FRIENDSCIRCLE(){
		return Constant.getValue("FRIENDSCIRCLE");
	}
	public static final String CUSTOMIZEDUPDATE(){
		return Constant.getValue("CUSTOMIZEDUPDATE");
	}
	public static final String TCP_IP() {
		return Constant.getValue("CUSTOMIZEDTCPIP");
	}

	/**
	 * Not final, unlike the surrounding constants, so any reader sees the latest assignment.
	 */
	public static int SOCKET_SPACE_TIME = 20000;  //默认20秒

	public static int SOCKET_PORT() {
		return 0;
	}
	public static final int TCP_POST(){
		// A missing or empty key gives 0; a non-numeric value throws NumberFormatException.
		return Constant.getValue("TCP_POST",0);
	}
	public static final String IP() {
		return Constant.getValue("IP");
	}

	public static final String SOCKET_IP() {
		return "";
	}

	public static final String SOCK_ORIGIN() {
		return Constant.getValue("SOCKET_SYNC");
	}

	public static final String APP() {
		return Constant.getValue("APP_NAME");
	}

	public static int APP_BADGER() {
		return getValue("APP_BADGER", 1);
	}

	public static final String THEME_URL() {
		return FUNCTION_URL() + "settings_theme.do";
	}

	public static final String FILEBASEURL(){
		  return Constant.getValue("FILEBASEURL");
	  }

	public static final String AVATER_URL() {
		return PORTAL_URL() + "portalInterface_getEmpImageInfoForMobile.do?userId=%s";
	}

	public static final String DEPART_USER_URL() {
		return FUNCTION_URL() + "manage/mobile_toLoginForApp.do";
	}

	public static String CAR_STATE_URL() {
		return FUNCTION_URL() + "carmanage_toCarStateMob.do?userId=";
	}

	public static String MEETING_ROOM_STATE_URL() {
		return FUNCTION_URL() + "meeting_toMeetingRoomStateMob.do";
	}

	public static String FEEDBACK_RUL() {
		return FUNCTION_URL() + "employeeRight_addFeedBack.do";
	}

	public static final String PERSON_CHECK_URL() {
		return FUNCTION_URL() + "eattence_getButtonState.do?userId=%s";
	}

	public static final String PERSON_GO_CHECK_URL() {
		return FUNCTION_URL() + "eattence_personCheckCard.do?userId=%s&state=%s";
	}

	public static final String SPEAK_URL() {
		return FUNCTION_URL() + "speakPermission_addSpeakSign.do";
	}

	public static final String QDADDRESS() {
		return Constant.getValue("QD_ADDRESS");
	}

	public static final String SOCKET_URL() {
		return Constant.getValue("SOCKET_URL");
	}

	public static final String TRUE_IDS(){
		return Constant.getValue("TrueIDS");
	}

	public static final String MAIN_COLUMN_PAD() {
		return FUNCTION_URL() + "settings_column.do?userId=%s";
	}

	public static String MAIN_UNREAD() {
		return FUNCTION_URL() + "settings/settings_getUnreadCount4pad1.do?userId=%s";
	}

	public static final String MAIN_COLUMN() {
		return FUNCTION_URL() + "settings_column1.do?userId=%s";
	}

	public static final String MAIN_ugetIdsByUserid() {
		return FUNCTION_URL() + "settings_getIdsByUserid.do?userid=%s";
	}

	public static final String MAIN_updateCloumnOpen() {
		return FUNCTION_URL() + "settings_updateCloumnOpen.do?userid=%s&ids=%s&type=%s";
	}

	public static final String BEGIN_COLUMN() {
		return FUNCTION_URL() + "portalInterface_getModuleJsonForMobile.do?isadd=1&type=1&userId=%s";
	}

	public static final String SERVER_MAC_URL() {
		return FUNCTION_URL() + "setup_getServerMac4Mobile.do";
	}

	/**
	 * Most URL accessors append to this base, which may have been replaced by a saved preference
	 * when the map was built; when FUNCTIONS is missing they return the bare path, so THEME_URL
	 * gives settings_theme.do.
	 */
	public static final String FUNCTION_URL() {
		return Constant.getValue("FUNCTIONS");
	}

	public static final String WEB_URL() {
		return Constant.getValue("WEB_URL");
	}
	/**
	 * Missing keys give the empty string, so URLs built from them degrade to their fixed parts.
	 */
	public static  String getValue(String key) {
		return myConfig.getByKey(key);
	}
	public static  void putValue(String key,String value) {
		    myConfig.putByKey(key,value);
	}
	/**
	 * Missing or empty values give the default; the text is parsed on each call.
	 */
	public static  int getValue(String key,int defauValue) {
		return myConfig.getByKey(key,defauValue);
	}


	public static final int SIGN_NEXT_LINE(){
		return Constant.getValue("SIGN_NEXT_LINE",0);
	}
	public static final int TEXT_SIZE() {
		return Constant.getValue("TEXT_SIZE",21);
	}

	public static final int TEXT_DATE() {
		return Constant.getValue("TEXT_DATE",0);
	}

	public static final String WORKFLOW_URL() {
		return Constant.getValue("WORKFLOW");
	}
	public static final String LOG_UPLOAD_URL(){
		return Constant.getValue("LOG_UPLOAD");
	}
	public static final String UPLOAD_USER_LOG_URL() {
		return FUNCTION_URL() + "mobileLog/log_addLoginLog.do";
	}

	public static final int TYPE_FACE(){
		return Constant.getValue("TYPE_FACE",0);
	}
	public static final String ERSUNSHINE_URL(){
		return Constant.getValue("ERSUNSHINE");
	}
	/**
	 * With RM set, the login and failure pages come from RM; otherwise from FUNCTIONS, under
	 * different page names. The two leading %s slots take user name and password. For SSO_URL=s/
	 * and RM=r/ the result is
	 * s/remoteLogin?username=%s&password=%s&service=r/oa_mobileLogin.do&loginUrl=r/oa_mobileLoginFailed.do&submit=true.
	 */
	public static final String SSO_URL() {
		String rm = getValue("RM");
		if (!TextUtils.isEmpty(rm)) {
			return Constant.getValue("SSO_URL") + "remoteLogin?username=%s&password=%s&service=" + rm
					+ "oa_mobileLogin.do&loginUrl=" + rm
					+ "oa_mobileLoginFailed.do&submit=true";

		} else {
			return Constant.getValue("SSO_URL") + "remoteLogin?username=%s&password=%s&service="
					+ FUNCTION_URL() + "settings_mobileLogin.do&loginUrl="
					+ FUNCTION_URL() + "settings_mobileLoginFailed.do&submit=true";
		}
	}

	public static final String MAIL_BASE_URL() {
		return Constant.getValue("MAIL_URL");
	}

	/**
	 * The push endpoints use WORKFLOW rather than FUNCTIONS as their base.
	 */
	public static final String PUSH_ADD() {
		return WORKFLOW_URL() + "push_addPush.do";
	}

	public static final String PUSH_DEL() {
		return WORKFLOW_URL() + "push_delPush.do";
	}

	public static boolean PUSH() {
		// True only for the exact value 1; 0, other numbers and a missing key give false.
		return getValue("PUSH", 0) == 1;
	}
	public static final int MEDIA() {
		return Constant.getValue("MEDIA_SUPPORT", 0);
	}
	public static String ICON_URL() {
		// Built on RM, so with RM missing the result is just bz_getPic.do.
		return getValue("RM") + "bz_getPic.do";
	}
	public static  int FILE_NUM () {
		return getValue("FILE_NUM", 0);
	}

	public static final int PROCESSES_SHOW () {
		return getValue("PROCESSES_SHOW", 0);
	}

	public static  int ITEM_ICON() {
		return getValue("ITEM_ICON", 0);
	}

	public static  int LAUNCHER() {
		return getValue("LAUNCHER", 0);
	}

	public static  int THEME_COLOR() {
		return getValue("THEME_COLOR", 0);
	}

	/*草稿箱功能*/
	public static  int TEMP_SAVE() {
		return getValue("TEMP_SAVE", 0);
	}

	/* 退回功能*/
	public static  int BACK_MODEL() {
		return getValue("BACK_MODEL", 0);
	}

	public static  int CHOOSE_FILE() {
		return getValue("CHOOSE_FILE", 0);
	}

	public static  int SCHDULE_TYPE_POST() {
		return getValue("SCHEDULE_TYPE_POST", 0);
	}
	/**
	 * Unlike most switches here, these three default to 1 when the key is absent.
	 */
	public static  int CLOUD_SHARE() {
		return getValue("CLOUD_SHARE", 1);
	}
	public static  int DRAW_ATTACH() {
		return getValue("DRAW_ATTACH", 1);
	}
	public static  int DRAW_CUT() {
		return getValue("DRAW_CUT", 1);
	}
	public static  int HANDLE_FORWARD() {
		return getValue("HANDLE_FORWARD", 0);
	}
	/* 短信提醒的功能*/
	public static  int SMS_REMIND() {
		return getValue("SMS_REMIND", 0);
	}
	public static final int INPUT_TYPE_TRUE() {
		return getValue("INPUT_TYPE_TRUE", 0);
	}
	public static  int PASSWORD() {
		return getValue("PASSWORD_EDIT", 0);
	}
	public static  int DURATION_LOG() {
		return getValue("DURATION_LOG", 0);
	}

	public static final int FAV_FALG() {
		return Constant.getValue("FAV_FALG",1);
	}

	public static boolean LOG() {
		// Always false; it does not read the configuration.
		return false;
	}
}
