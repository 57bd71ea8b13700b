package cn.com.quarelor.ldbook.util;

import cn.com.quarelor.oa.tools.Constant;

/**
 * Addresses and shared values of the office screens. The servers come from the settings
 * (asset config/config_zhengshi), read when this class is first used.
 */
public class C {
    /** The work-circle server (trueMoments), the FRIENDSCIRCLE setting. */
    public static final String NEW_BASE_URL = Constant.FRIENDSCIRCLE();

    public static final String AD_ULR = Constant.WEB_URL() + "api/adlist";

    public static final String CHANGE_NAME = Constant.WEB_URL() + "api/changename";

    public static final String UPDATE_URL = Constant.WEB_URL() + "api/version";

    /** Temporary outside accounts of a net meeting: POST vid, meetingId, name. */
    public static final String TMP_USERS_REGISTER_URL = Constant.WEB_URL() + "api/tmpusers_register";

    /** %s = the temporary account's id. */
    public static final String TMP_USERS_REMOVE = Constant.WEB_URL() + "api/tmpusers_remove?userid=%s";

    /** %s = meeting id, company id. */
    public static final String MEETING_USERS_URL = Constant.WEB_URL() + "api/meeting_users?meetingId=%s&cid=%s";

    /** Where an invited outsider downloads the client, quoted in the invitation text. */
    public static final String MEETING_DOWNLOAD_URL = Constant.WEB_URL() + "download";

    /** SSO login, %s = user name, password. */
    public static final String OA_LOGIN = Constant.getValue("SSO_URL") + "login?username=%s&password=%s";

    public static final String OA_TRUEIDS = Constant.TRUE_IDS() + "login?username=%s&password=%s";

    public static final String OA_TRUEIDS_LOGININ = Constant.TRUE_IDS() + "loginIn?loginName=%s&password=%s";

    /** The choice made in the address-book version dialog: 1, 2 or 3. */
    public static int CONTACT_VERSION_OPERATE_TYPE = 0;

    /** Labels of the meeting member pickers, %d = how many are chosen. */
    public static final String FROM_CONTACTS = "手机通讯录(%d)";

    public static final String FROM_DEPART = "单位通讯录(%d)";
}
