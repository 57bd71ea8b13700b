/*
 * Pairs the registration presenter's requests with the view callbacks that show their results.
 * Every Presenter method returns void, so results can only reach the screen later, through View
 * methods. RegisterFragment implements View and passes the vericodek from saveVericodek into
 * getVerCode, so that value must be fetched before an SMS code is requested.
 */
package cn.daltefen.solbevia.ui.mine.register;

import android.graphics.Bitmap;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.Vericodek;

/**
 * 注册模块契约类
 */
public interface RegisterContract {

    /**
     * The captcha, vericodek and template requests take no arguments; the SMS and registration
     * calls take the phone number as one joined string.
     */
    interface Presenter extends cn.daltefen.solbevia.base.Presenter {
        void delayRun(long delay, Runnable runnable);

        void disposeDelay(String key);

        /**
         * 获取图形验证码
         */
        void getImgVerCode();

        /**
         * 获取短信验证码
         */
        void getVerCode(String phoneNumber, String inputCode, String vericodek,String password );

        /**
         * 注册请求
         */
        void registerRequest(String phoneNumber, String inputCode,String password,String name,int integrationPotentialNumber,String regionCode);

        /**
         * 校验短信验证码
         */
        void validateVerCode(String phoneNumber, String inputCode, int type,String regionCode);

        /**
         * 获取 vericodek
         */
        void getVericodek();

        /**
         * 获取模板内容
         */
        void getTipContent();
    }

    /**
     * Both refreshImgVerCode and registerFail lead RegisterFragment to ask again for a new captcha
     * image and vericodek.
     */
    interface View extends BaseView {

        void refreshImgVerCode();

        void registerFail();

        /**
         * 加载图形验证码
         */
        void loadImgVerCode(Bitmap bitmap);

        /**
         * 刷新验证码失败
         */
        void refreshImgFail();

        /**
         * 显示验证码发送结果并开始倒计时
         */
        void codeStatus(String msg);

        /**
         * 保存服务器返回的 vericodek
         */
        void saveVericodek(Vericodek vericodek);

        /**
         * 显示模板内容
         */
        void showTipContent(UserInstruction userInstructionBean);

        /**
         *  注册成功
         */
        void onSuccess(int type);

        void showPromptMsg(int resId, Object... formatArgs);
    }
}
