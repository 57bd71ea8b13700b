/*
 * View contract for the user instruction screen: it shows the instruction text, the result of an
 * upload, a confirmation after submitting, and an empty page.
 */
package instruction;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.UploadResult;

public interface UserInstructionView extends BaseView {

    /**
     * 展示空页面
     */
    default void showEmpty() {
        // State 3 is the empty state, set through BaseView's switchState.
        switchState(3);
    }

    /**
     * 展示说明
     */
    void showTipContent(UserInstruction userInstruction);

    /**
     * 展示上传结果
     */
    void showUploadResult(UploadResult uploadResult);

    /**
     * 提交成功
     */
    void onSubmitted();
}
