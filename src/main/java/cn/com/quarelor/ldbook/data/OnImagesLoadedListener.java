/*
 * Callback that receives the loaded media, grouped as a list of ImageSet.
 */
package cn.com.quarelor.ldbook.data;

import cn.com.quarelor.ldbook.model.ImageSet;

import java.util.List;

public interface OnImagesLoadedListener {

    public void onImagesLoaded(List<ImageSet> imageFolders);
}
