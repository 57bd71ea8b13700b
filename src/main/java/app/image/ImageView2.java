/*
 * View contract that receives a loaded image set for display.
 */
package app.image;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.ImageAssemble;

public interface ImageView2 extends BaseView {

    void showImages(ImageAssemble imageAssemble);

}
