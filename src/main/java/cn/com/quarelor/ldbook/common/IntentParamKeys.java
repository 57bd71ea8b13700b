/*
 * Intent extra keys for a parent department's vid, name and field, and for the name of that
 * department's own parent.
 */
package cn.com.quarelor.ldbook.common;

/**定义情况Intent的参数，跳转的传值需要统一处理**/
public class IntentParamKeys {
	public static final String SUPER_DEPART_VID = "superDepartVid";
	public static final String SUPER_DEPART_NAME = "superDepartName";
	/**
	 * The constant's name is spelled SUPPER, but the key it stands for is superSuperDepartName.
	 */
	public static final String SUPPER_SUPER_DEPART_NAME = "superSuperDepartName";
	public static final String SUPER_DEPART_FIELD = "superDepartField";
}
