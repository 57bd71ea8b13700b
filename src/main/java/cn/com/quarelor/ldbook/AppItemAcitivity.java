/*
 * Builds an app settings screen with one on/off switch per app entry, and stores each switch's
 * state through DragIconInfo, keyed by the entry's drawable resource id. onCreate sets the layout,
 * creates the adapter and the backing list, and then calls initView. initView creates all 29
 * SettingItem objects and sets each switch from the stored type, where 0 means on. It also gives
 * each switch a click listener that flips the view's selected state and writes the matching type
 * back. The customized ID from MyApp chooses which of four fixed item lists reaches the ListView.
 * The title bar's back item posts an ApplicationEvent on the default EventBus and then closes the
 * screen.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.SettingAdapter;
import cn.com.quarelor.ldbook.event.ApplicationEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.DragIconInfo;
import cn.com.quarelor.ldbook.model.SettingItem;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies its own title bar through ConfigureTitleBar: a fixed title, a back item on the left and
 * nothing on the right.
 */
public class AppItemAcitivity extends BaseActivity implements ConfigureTitleBar{

    /**
     * Created in onCreate with this activity and 0. It receives the whole item list once, at the
     * end of initView, and only then is attached to the ListView.
     */
    private SettingAdapter adapter;
    /**
     * Backing list for the adapter; insertion order is the order the rows are added to the
     * adapter. It must be non-null before initView runs, because initView only appends to it.
     */
    private List<SettingItem> items;
    /**
     * Looked up by the platform id android.R.id.list, so the app_item layout must contain a
     * ListView with that id.
     */
    private ListView listView;
    /**消息检索*/
    private SettingItem swtichItem_xxjs;
    /**签到*/
    private SettingItem swtichItem_hyqd;
    /**轨迹*/
    private SettingItem swtichItem_wdgj;
    /**零钱*/
    private SettingItem swtichItem_lq;
    /**权限明细*/
    private SettingItem swtichItem_qxmx;
    /**文稿*/
    private SettingItem swtichItem_zwwg;
    /**定位考勤*/
    private SettingItem swtichItem_dwkq;
    /**扫一扫*/
    private SettingItem swtichItem_code;
    /**流量统计*/
    private SettingItem swtichItem_lltj;
    /**导出通讯到本机*/
    private SettingItem swtichItem_drtxldbj;
    /**宣传视频*/
    private SettingItem swtichItem_xcsp;
    /**清除缓存*/
    private SettingItem swtichItem_qchc;
    /**文件管理*/
    private SettingItem swtichItem_wjgl;
    /**本地电话簿*/
    private SettingItem swtichItem_bddhp;
    /**交通拥堵指数*/
    private SettingItem swtichItem_jtydzs;
    /**项目内容管理*/
    private SettingItem swtichItem_xmnrgl;
    /**项目统计分析*/
    private SettingItem swtichItem_xmtjfx;
    /**少儿图书馆*/
    private SettingItem swtichItem_tsg;
    /**环保数据管家*/
    private SettingItem swtichItem_hbsjgj;
    /**经济运行*/
    private SettingItem swtichItem_jjyxjd;
    /**网站*/
    private SettingItem swtichItem_zwwz;
    /**360全景*/
    private SettingItem swtichItem_360;
    /**环境指数*/
    private SettingItem swtichItem_hjzs;
    /**科技馆*/
    private SettingItem swtichItem_kjg;
    /**健康**/
    private SettingItem swtichItem_zwjk;
    /**手动拨号*/
    private SettingItem swtichItem_sdbh;
    /**记事本*/
    private SettingItem swtichItem_jsb;
    /**来往文件*/
    private SettingItem swtichItem_lwwj;
    /**工作圈*/
    private SettingItem swtichItem_gzq;

    /**
     * Preconditions: setContentView, adapter and items must already be set, as onCreate does in
     * that order. Each entry follows the same three steps: build the item from a drawable id and
     * label, set its switch from the stored type, then attach a listener that writes the type back
     * under the same drawable id.
     */
    private void initView(){
        // Only works after setContentView(R.layout.app_item); called earlier, findViewById has no
        // layout to search and returns null.
        listView = (ListView)findViewById(android.R.id.list);
        // The drawable id passed here is also the key used by getType and updateType below. All
        // three uses in one block must name the same drawable, or the switch would show one
        // entry's state and save another's.
        swtichItem_zwwg = new SettingItem(R.drawable.zwwg_new, "云帆文稿");
        // Only a stored type of exactly 0 counts as on; any other value, 1 included, leaves the
        // switch off. For example, getType returning 1 for zwwg_new shows the switch off.
        if(DragIconInfo.getType(R.drawable.zwwg_new)==0){
            swtichItem_zwwg.setSwtich(true);
        }else {
            swtichItem_zwwg.setSwtich(false);
        }
        // The listener decides from the clicked view's selected flag, not by reading DragIconInfo
        // again, so the new stored value is always the opposite of what the view showed before the
        // click.
        swtichItem_zwwg.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    // Turning off writes 1. The load step above treats any non-zero type as off,
                    // so this entry shows off the next time the screen is built.
                    DragIconInfo.updateType(1, R.drawable.zwwg_new);
                }else{
                    view.setSelected(true);
                    // Turning on writes 0, the only value the load step reads as on. A click on an
                    // unselected view gives selected true and type 0, and a second click gives
                    // false and 1.
                    DragIconInfo.updateType(0, R.drawable.zwwg_new);
                }
            }
        });
        // Listed under every customized ID, like the clear cache, traffic statistics, export
        // contacts, scan and local phone book items.
        swtichItem_wjgl = new SettingItem(R.drawable.wjgl_new, "文件管理");
        if(DragIconInfo.getType(R.drawable.wjgl_new)==0){
            swtichItem_wjgl.setSwtich(true);
        }else {
            swtichItem_wjgl.setSwtich(false);
        }
        swtichItem_wjgl.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.wjgl_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.wjgl_new);
                }
            }
        });
        // Keyed by bddhb_new, while the field is named swtichItem_bddhp; updateType and getType
        // below must keep using bddhb_new, not a name built from the field.
        swtichItem_bddhp = new SettingItem(R.drawable.bddhb_new, "本地电话簿");
        if(DragIconInfo.getType(R.drawable.bddhb_new)==0){
            swtichItem_bddhp.setSwtich(true);
        }else {
            swtichItem_bddhp.setSwtich(false);
        }
        swtichItem_bddhp.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.bddhb_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.bddhb_new);
                }
            }
        });
        // Listed in all four branches, between the items that come before and after it in each
        // list.
        swtichItem_code = new SettingItem(R.drawable.sys_new, "扫一扫");
        if(DragIconInfo.getType(R.drawable.sys_new)==0){
            swtichItem_code.setSwtich(true);
        }else {
            swtichItem_code.setSwtich(false);
        }
        swtichItem_code.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.sys_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.sys_new);
                }
            }
        });
        // Listed for cdzwtx, gztx and the default, but not for ntsw.
        swtichItem_dwkq = new SettingItem(R.drawable.dwkq_new, "定位考勤");
        if(DragIconInfo.getType(R.drawable.dwkq_new)==0){
            swtichItem_dwkq.setSwtich(true);
        }else {
            swtichItem_dwkq.setSwtich(false);
        }
        swtichItem_dwkq.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.dwkq_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.dwkq_new);
                }
            }
        });
        // Built and wired for every build, but added to the list only in the default branch, so
        // other customized IDs never show it.
        swtichItem_xcsp = new SettingItem(R.drawable.xcsp_new, "宣传视频");
        if(DragIconInfo.getType(R.drawable.xcsp_new)==0){
            swtichItem_xcsp.setSwtich(true);
        }else {
            swtichItem_xcsp.setSwtich(false);
        }
        swtichItem_xcsp.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.xcsp_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.xcsp_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_jtydzs = new SettingItem(R.drawable.jtydzs_new, "交通拥堵指数");
        if(DragIconInfo.getType(R.drawable.jtydzs_new)==0){
            swtichItem_jtydzs.setSwtich(true);
        }else {
            swtichItem_jtydzs.setSwtich(false);
        }
        swtichItem_jtydzs.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.jtydzs_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.jtydzs_new);
                }
            }
        });
        // Listed only for gztx and the default branch, in fourth position in both.
        swtichItem_jsb = new SettingItem(R.drawable.jsb_new, "记事本");
        if(DragIconInfo.getType(R.drawable.jsb_new)==0){
            swtichItem_jsb.setSwtich(true);
        }else {
            swtichItem_jsb.setSwtich(false);
        }
        swtichItem_jsb.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.jsb_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.jsb_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_hbsjgj = new SettingItem(R.drawable.hbsjgj_new, "环保数据管家");
        if(DragIconInfo.getType(R.drawable.hbsjgj_new)==0){
            swtichItem_hbsjgj.setSwtich(true);
        }else {
            swtichItem_hbsjgj.setSwtich(false);
        }
        swtichItem_hbsjgj.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.hbsjgj_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.hbsjgj_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_zwwz = new SettingItem(R.drawable.zwwz_new, "云帆网站");
        if(DragIconInfo.getType(R.drawable.zwwz_new)==0){
            swtichItem_zwwz.setSwtich(true);
        }else {
            swtichItem_zwwz.setSwtich(false);
        }
        swtichItem_zwwz.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.zwwz_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.zwwz_new);
                }
            }
        });
        // The icon key is jjjd_new, not a name matching the field swtichItem_jjyxjd; the read and
        // both writes below use jjjd_new. Listed only in the default branch.
        swtichItem_jjyxjd = new SettingItem(R.drawable.jjjd_new, "经济运行解读");
        if(DragIconInfo.getType(R.drawable.jjjd_new)==0){
            swtichItem_jjyxjd.setSwtich(true);
        }else {
            swtichItem_jjyxjd.setSwtich(false);
        }
        swtichItem_jjyxjd.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.jjjd_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.jjjd_new);
                }
            }
        });
        // Keyed by setsg_new while the field is swtichItem_tsg; all three uses below must stay on
        // setsg_new. Listed only in the default branch.
        swtichItem_tsg = new SettingItem(R.drawable.setsg_new, "少儿图书馆");
        if(DragIconInfo.getType(R.drawable.setsg_new)==0){
            swtichItem_tsg.setSwtich(true);
        }else {
            swtichItem_tsg.setSwtich(false);
        }
        swtichItem_tsg.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.setsg_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.setsg_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_xmnrgl = new SettingItem(R.drawable.xmnrgl_new, "项目内容管理");
        if(DragIconInfo.getType(R.drawable.xmnrgl_new)==0){
            swtichItem_xmnrgl.setSwtich(true);
        }else {
            swtichItem_xmnrgl.setSwtich(false);
        }
        swtichItem_xmnrgl.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.xmnrgl_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.xmnrgl_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_xmtjfx = new SettingItem(R.drawable.xmtjfx_new, "项目统计分析");
        if(DragIconInfo.getType(R.drawable.xmtjfx_new)==0){
            swtichItem_xmtjfx.setSwtich(true);
        }else {
            swtichItem_xmtjfx.setSwtich(false);
        }
        swtichItem_xmtjfx.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.xmtjfx_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.xmtjfx_new);
                }
            }
        });
        // Keyed by qj_new. Listed only in the default branch.
        swtichItem_360 = new SettingItem(R.drawable.qj_new, "360全景");
        if(DragIconInfo.getType(R.drawable.qj_new)==0){
            swtichItem_360.setSwtich(true);
        }else {
            swtichItem_360.setSwtich(false);
        }
        swtichItem_360.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.qj_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.qj_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_hjzs = new SettingItem(R.drawable.hjzs_new, "环境指数");
        if(DragIconInfo.getType(R.drawable.hjzs_new)==0){
            swtichItem_hjzs.setSwtich(true);
        }else {
            swtichItem_hjzs.setSwtich(false);
        }
        swtichItem_hjzs.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.hjzs_new);
                }else{
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.hjzs_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_kjg = new SettingItem(R.drawable.kjg_new, "科技馆");
        if(DragIconInfo.getType(R.drawable.kjg_new)==0){
            swtichItem_kjg.setSwtich(true);
        }else {
            swtichItem_kjg.setSwtich(false);
        }
        swtichItem_kjg.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.kjg_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.kjg_new);
                }
            }
        });
        // Listed only in the default branch.
        swtichItem_zwjk = new SettingItem(R.drawable.zwjk_new, "云帆健康");
        if(DragIconInfo.getType(R.drawable.zwjk_new)==0){
            swtichItem_zwjk.setSwtich(true);
        }else {
            swtichItem_zwjk.setSwtich(false);
        }
        swtichItem_zwjk.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.zwjk_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.zwjk_new);
                }
            }
        });

        //手动拨号
        swtichItem_sdbh = new SettingItem(R.drawable.sdbh_new, "手动拨号");
        // Listed only for gztx and the default branch.
        if (DragIconInfo.getType(R.drawable.sdbh_new) == 0) {
            swtichItem_sdbh.setSwtich(true);
        } else {
            swtichItem_sdbh.setSwtich(false);
        }
        swtichItem_sdbh.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.sdbh_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.sdbh_new);
                }
            }
        });

        // Listed in all four branches, always third, after the clear cache and traffic statistics
        // items.
        swtichItem_drtxldbj = new SettingItem(R.drawable.drtxldbj_new, "导出通讯到本机");
        if(DragIconInfo.getType(R.drawable.drtxldbj_new)==0){
            swtichItem_drtxldbj.setSwtich(true);
        }else {
            swtichItem_drtxldbj.setSwtich(false);
        }
        swtichItem_drtxldbj.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.drtxldbj_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.drtxldbj_new);
                }
            }
        });
        // Listed in all four branches, always second.
        swtichItem_lltj = new SettingItem(R.drawable.lltj_new, "流量统计");
        if(DragIconInfo.getType(R.drawable.lltj_new)==0){
            swtichItem_lltj.setSwtich(true);
        }else {
            swtichItem_lltj.setSwtich(false);
        }
        swtichItem_lltj.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.lltj_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.lltj_new);
                }
            }
        });
        // Listed in all four branches and always first, so it heads the list under every
        // customized ID.
        swtichItem_qchc = new SettingItem(R.drawable.qchc_new, "清除缓存");
        if(DragIconInfo.getType(R.drawable.qchc_new)==0){
            swtichItem_qchc.setSwtich(true);
        }else {
            swtichItem_qchc.setSwtich(false);
        }
        swtichItem_qchc.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.qchc_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.qchc_new);
                }
            }
        });

        // Listed only for gztx and the default branch.
        swtichItem_qxmx = new SettingItem(R.drawable.qxmx_new, "权限明细");
        if(DragIconInfo.getType(R.drawable.qxmx_new)==0){
            swtichItem_qxmx.setSwtich(true);
        }else {
            swtichItem_qxmx.setSwtich(false);
        }
        swtichItem_qxmx.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.qxmx_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.qxmx_new);
                }
            }
        });

        // Listed only in the default branch.
        swtichItem_lq = new SettingItem(R.drawable.lq_new, "零钱");
        if(DragIconInfo.getType(R.drawable.lq_new)==0){
            swtichItem_lq.setSwtich(true);
        }else {
            swtichItem_lq.setSwtich(false);
        }
        swtichItem_lq.setSwtichListener(new View.OnClickListener() {
            @Override
                    public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.lq_new);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.lq_new);
                }
            }
        });
        //个人轨迹
        swtichItem_wdgj = new SettingItem(R.drawable.wdgj, "我的轨迹");
        // Uses the drawable wdgj, which has no _new suffix unlike most entries above; the read and
        // both writes must keep the same id. Listed for cdzwtx, gztx and the default.
        if (DragIconInfo.getType(R.drawable.wdgj) == 0) {
            swtichItem_wdgj.setSwtich(true);
        } else {
            swtichItem_wdgj.setSwtich(false);
        }
        swtichItem_wdgj.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.wdgj);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.wdgj);
                }
            }
        });
        //会议签到
        swtichItem_hyqd = new SettingItem(R.drawable.hyqd, "会议签到");
        // Keyed by hyqd without the _new suffix. Listed only for gztx and the default branch.
        if (DragIconInfo.getType(R.drawable.hyqd) == 0) {
            swtichItem_hyqd.setSwtich(true);
        } else {
            swtichItem_hyqd.setSwtich(false);
        }
        swtichItem_hyqd.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.hyqd);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.hyqd);
                }
            }
        });

        //来往文件
        swtichItem_lwwj = new SettingItem(R.drawable.come_file, "来往文件");
        // Keyed by come_file. Listed only for gztx and the default branch.
        if (DragIconInfo.getType(R.drawable.come_file) == 0) {
            swtichItem_lwwj.setSwtich(true);
        } else {
            swtichItem_lwwj.setSwtich(false);
        }
        swtichItem_lwwj.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.come_file);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.come_file);
                }
            }
        });

        //消息检索
        swtichItem_xxjs = new SettingItem(R.drawable.message_search, "消息检索");
        // Keyed by message_search; listed only for gztx and the default branch, last in the gztx
        // list.
        if (DragIconInfo.getType(R.drawable.message_search) == 0) {
            swtichItem_xxjs.setSwtich(true);
        } else {
            swtichItem_xxjs.setSwtich(false);
        }
        swtichItem_xxjs.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.message_search);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.message_search);
                }
            }
        });
        //工作圈
        swtichItem_gzq = new SettingItem(R.drawable.share_work, "工作圈");
        // Keyed by share_work; added only in the default branch, where it is the last of the 29
        // items.
        if (DragIconInfo.getType(R.drawable.share_work) == 0) {
            swtichItem_gzq.setSwtich(true);
        } else {
            swtichItem_gzq.setSwtich(false);
        }
        swtichItem_gzq.setSwtichListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    DragIconInfo.updateType(1, R.drawable.share_work);
                } else {
                    view.setSelected(true);
                    DragIconInfo.updateType(0, R.drawable.share_work);
                }
            }
        });
        //按定制版本决定显示的应用项
        if("ntsw".equals(MyApp.getInstance().getCustomizedID())){
            // ntsw shows 6 items. The string is compared with "ntsw".equals(...), so a null
            // customized ID does not throw and falls through to the default branch.
            items.add(swtichItem_qchc);
            items.add(swtichItem_lltj);
            items.add(swtichItem_drtxldbj);
            items.add(swtichItem_code);
            items.add(swtichItem_bddhp);//本地电话簿
            items.add(swtichItem_wjgl);
        }else if("cdzwtx".equals(MyApp.getInstance().getCustomizedID())){
            // cdzwtx shows 8 items: the 6 from the ntsw list plus location attendance and my
            // track, with location attendance placed before scan.
            items.add(swtichItem_qchc);
            items.add(swtichItem_lltj);
            items.add(swtichItem_drtxldbj);
            items.add(swtichItem_dwkq);
            items.add(swtichItem_code);
            items.add(swtichItem_bddhp);
            items.add(swtichItem_wjgl);
            items.add(swtichItem_wdgj);
        }else if("gztx".equals(MyApp.getInstance().getCustomizedID())){
            // gztx shows 14 items. It adds notepad, manual dial, permission details, meeting
            // sign-in, incoming and outgoing files and message search to the shared six, plus
            // location attendance and my track.
            items.add(swtichItem_qchc);
            items.add(swtichItem_lltj);
            items.add(swtichItem_drtxldbj);
            items.add(swtichItem_jsb);
            items.add(swtichItem_code);
            items.add(swtichItem_bddhp);
            items.add(swtichItem_wjgl);
            items.add(swtichItem_sdbh);
            items.add(swtichItem_dwkq);
            items.add(swtichItem_qxmx);
            items.add(swtichItem_wdgj);
            items.add(swtichItem_hyqd);
            items.add(swtichItem_lwwj);
            items.add(swtichItem_xxjs);
        }else {
            // Any other customized ID, null included, shows all 29 items built above, each once.
            items.add(swtichItem_qchc);
            items.add(swtichItem_lltj);
            items.add(swtichItem_drtxldbj);
            items.add(swtichItem_jsb);
            items.add(swtichItem_code);
            items.add(swtichItem_bddhp);
            items.add(swtichItem_wjgl);
            items.add(swtichItem_sdbh);
            items.add(swtichItem_zwjk);
            items.add(swtichItem_kjg);
            items.add(swtichItem_hjzs);
            items.add(swtichItem_360);
            items.add(swtichItem_xmtjfx);
            items.add(swtichItem_xmnrgl);
            items.add(swtichItem_tsg);
            items.add(swtichItem_jjyxjd);
            items.add(swtichItem_zwwz);
            items.add(swtichItem_hbsjgj);
            items.add(swtichItem_jtydzs);
            items.add(swtichItem_xcsp);
            items.add(swtichItem_dwkq);
            items.add(swtichItem_zwwg);
            items.add(swtichItem_qxmx);
            items.add(swtichItem_lq);
            items.add(swtichItem_wdgj);
            items.add(swtichItem_hyqd);
            items.add(swtichItem_lwwj);
            items.add(swtichItem_xxjs);
            items.add(swtichItem_gzq);
        }

        // Runs after exactly one branch has filled items, so the adapter gets the complete list
        // for this customized ID.
        adapter.addItems(items);
        // Attached only after addItems, so the list shows the filled adapter.
        listView.setAdapter(adapter);
    }


    /**
     * The left title bar item uses the back drawable; its listener announces leaving and closes
     * this activity.
     */
    @Override
    public BarItem getLeft() {
        BarItem barItem = new BarItem();
        barItem.drawable = R.drawable.back;
        barItem.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布 ApplicationEvent 后关闭页面
                EventBus.getDefault().post(new ApplicationEvent());
                // Called after the post, so the event is sent while this activity is still open.
                AppItemAcitivity.this.finish();
            }
        };
        return barItem;
    }

    /**
     * The order is required: the layout must be set before initView calls findViewById, and
     * adapter and items must exist before initView appends to them and hands them over.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_item);
        // The second argument 0 is passed as given to SettingAdapter.
        adapter = new SettingAdapter(this,0);
        items = new ArrayList<SettingItem>();
        // Builds every row and attaches the adapter.
        initView();
    }

    @Override
    public String getBarTitle() {
        // Fixed title shown on the bar, meaning app settings.
        return "应用设置";
    }

    @Override
    public BarItem getRight() {
        // Returns null, so this screen supplies no right-hand title bar item.
        return null;
    }
}
