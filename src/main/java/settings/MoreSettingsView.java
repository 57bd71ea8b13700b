package settings;

import cn.daltefen.solbevia.base.BaseView;

/**
 * The settings screen: closed once the user logged out.
 */
public interface MoreSettingsView extends BaseView {
    void onFinish();
}
