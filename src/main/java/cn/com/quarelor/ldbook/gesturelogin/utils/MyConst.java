package cn.com.quarelor.ldbook.gesturelogin.utils;

/** Keys of the gesture lock and device binding settings (CacheUtils). */
public class MyConst {
	/** The pattern of the gesture lock, as LockPatternView.patternToString gives it. */
	public static final String GESTRUE_PWD_KEY = "gesture_pwd_key";
	/** Whether the gesture lock is on. */
	public static final String GESTRUE_IS_LIVE = "gesture_is_live";
	/** Whether the pattern was drawn since the app came to the front. */
	public static final String GESTRUE_HAS_INPUT_PWD = "gesture_has_input_pwd";
	/** When the pattern was last drawn right (milliseconds). */
	public static final String NOW_TIME = "now_time";
	/** Whether the account is bound to this device. */
	public static final String MACADDRESS_ANDROID_ID = "macaddress_android_id";
}
