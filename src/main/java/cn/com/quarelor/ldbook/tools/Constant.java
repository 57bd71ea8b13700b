/*
 * Collects shared string constants, the name oa_preference and three action identifiers, so every
 * place using one refers to the same value.
 */
package cn.com.quarelor.ldbook.tools;

public interface Constant {
    public static final String OA_PREFERENCE = "oa_preference";
    /* 闹铃action */
    public static final String ACTION_ALARM = "cn.com.quarelor.oa.alarm";

    /* 日程刷新Action */
    public static final String SCHEDULE_RELOAD_ACTION = "cn.com.quarelor.ldbook.schedule_reload_action";

    public static final String SEND_RED_BAG_ACTION = "cn.com.quarelor.ldbook.send_red_bag_action";



}
