package app.account;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.Vericodek;

/**
 * 描述：账号验证 view
 */
public interface AccountVerifyView extends BaseView {

	/**
	 * 验证码获取状态
	 *
	 * @param msg 状态
	 */
	void codeStatus(String msg);

	void saveVericodek(Vericodek vericodek);

	/**
	 * 文案
	 *
	 * @param content 内容
	 */
	void showTipContent(UserInstruction content);
}
