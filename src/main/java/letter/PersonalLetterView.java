/*
 * View contract that receives a loaded personal letter for display.
 */
package letter;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.PersonalLetter;

public interface PersonalLetterView extends BaseView {
    void showLetter(PersonalLetter personalLetter);
}
