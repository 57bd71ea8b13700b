package cancellation;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CancellationNotice;

/**
 * The account-cancellation notice: its rules, then whether the account may be cancelled.
 */
public interface CancellationNoticeView extends BaseView {
    void showNotice(CancellationNotice notice);

    void showCancelResult(BaseInfo result);
}
