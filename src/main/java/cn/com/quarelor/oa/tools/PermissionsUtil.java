package cn.com.quarelor.oa.tools;

/**
 * 权限工具类
 */
public class PermissionsUtil {
    /** 拨打电话permission*/
    public static final int PERMISSION_CALL_PHONE = 0x01;

    /** 相机permission */
    public static final int PERMISSION_CAMERA = 0x3E9;

    /** 写外部存储permission*/
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 0X3EA;

    /** 写联系人permission */
    public static final int PERMISSION_WRITE_CONTACTS = 0X3EB;

    /** 录音permission */
    public static final int PERMISSION_RECORD_AUDIO = 0X3EC;


    /**录像permission */
    public static final int PERMISSION_VIDEO = 0X3ED;

    /**键盘permission */
    public static final int PERMISSION_KEYBOARD = 0X3EE;
}
