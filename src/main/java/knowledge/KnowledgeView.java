/*
 * View contract that adds display of returned BaseInfo to BaseView.
 */
package knowledge;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;

public interface KnowledgeView extends BaseView {
    /**
     * 将通用基本信息传入展示信息的界面
     *
     * @param baseInfo 基本信息
     */
    void showBaseInfo(BaseInfo baseInfo);
}
