/*
 * View contract for the about screen, adding to BaseView callbacks for the about info and the user
 * instruction content.
 */
package about;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AboutInfo;
import cn.daltefen.solbevia.bean.UserInstruction;

public interface AboutView extends BaseView {
    void showAbout(AboutInfo aboutInfo);

    void showTipContent(UserInstruction userInstruction);
}
