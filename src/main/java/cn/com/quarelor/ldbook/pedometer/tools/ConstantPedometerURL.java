/*
 * Builds the step-feature endpoint URLs by appending a path segment to BASE_URL. All fields are
 * static finals evaluated once at class initialization, so MyApp's instance and base URL must be
 * ready before first access, and later base URL changes are not reflected.
 */
package cn.com.quarelor.ldbook.pedometer.tools;

import cn.com.quarelor.ldbook.MyApp;

public class ConstantPedometerURL {
    public static final String BASE_URL = MyApp.getInstance().getHttpBaseUrl() + "api/";

    public static final String MY_STEP_URL = BASE_URL + "my_step";
    //上传步数
    public static final String STEP_UPLOAD_URL = BASE_URL + "step_post";
    //获取当天步数列表
    public static final String DAY_LIST_URL = BASE_URL + "step_day_list";
    //获取本周排行榜
    public static final String WEEK_LIST_URL = BASE_URL + "step_week_list";

    //****部门排行模块
    //部门排行列表
    public static final String DEPT_LIST_URL = BASE_URL + "step_depart_list";

    //查看自己信息
    public static final String SELF_INFO = BASE_URL + "step_user";
}
