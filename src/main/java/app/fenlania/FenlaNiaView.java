/*
 * View contract that shows one content page and, separately, a server result code and message.
 */
package app.fenlania;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.FenlaNiaPage;

public interface FenlaNiaView extends BaseView {

    void showContentDetail(FenlaNiaPage fenlaNiaPage);

    void showResultInfo(BaseInfo baseInfo);
}
