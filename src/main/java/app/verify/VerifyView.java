/*
 * Callbacks the verification presenter uses to report a sent code, a checked code, a fetched
 * Vericodek value and a completed logout.
 */
package app.verify;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CheckVerCode;
import cn.daltefen.solbevia.bean.personal.Vericodek;

public interface VerifyView extends BaseView {
    void onVerCodeSent(BaseInfo baseInfo);

    void onLogoutSuccess();

    void onVerCodeChecked(CheckVerCode checkVerCode);

    void showVericodek(Vericodek vericodek);
}
