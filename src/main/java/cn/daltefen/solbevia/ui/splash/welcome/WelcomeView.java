/*
 * Callbacks that WelcomeActivity implements and passes, as itself, to WelcomePresenter: welcome
 * config, ad data for display, preload and video preparation, countdown ticks, a skip signal, and
 * dex and user info.
 */
package cn.daltefen.solbevia.ui.splash.welcome;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;

interface WelcomeView extends BaseView {

    void onAdData(AdInfo info, String adId);

    void preloadAd(AdInfo info);

    void prepareAd(AdInfo info);

    void onSkip();

    void onCountDownTick(String count);

    void onWelcomeInfo(WelcomeInfo info);

    void onBraviDex(BraviDex info);

    void onUserInfo(UserInfo info);
}
