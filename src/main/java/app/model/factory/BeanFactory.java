/*
 * Wraps values for the model in small holder objects, one matching new... method per holder, each
 * passing its arguments straight to the holder's constructor and returning a fresh instance. The
 * holders are inner rather than static nested classes, so each instance keeps a reference to the
 * factory that built it, and creating one needs a BeanFactory instance. Holder fields are public
 * and can be reassigned after construction.
 */
package app.model.factory;

import cn.daltefen.solbevia.bean.parse.CacheInfo;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;

import java.util.ArrayList;

public class BeanFactory {
    /**
     * The holder keeps the caller's list object itself, so later changes through either reference
     * are seen by both.
     */
    public StringListHolder newStringListHolder(ArrayList<String> strings) {
        return new StringListHolder(strings);
    }

    public ImageFolderHolder newImageFolderHolder(ImageFolder folder) {
        return new ImageFolderHolder(folder);
    }

    /**
     * The selection flag is set here but stays a public field, so callers can flip it later on the
     * same holder.
     */
    public ImageItemSelection newImageItemSelection(ImageItem imageItem, boolean isSelected) {
        return new ImageItemSelection(imageItem, isSelected);
    }


    public PlaceholderBean newPlaceholderBean(){
        return new PlaceholderBean();
    }


    public ResetBean newResetBean() {
        return new ResetBean();
    }


    public TextHolder newTextHolder(String text) {
        return new TextHolder(text);
    }

    public CacheInfoBean newCacheInfoBean(CacheInfo cacheInfo) {
        return new CacheInfoBean(cacheInfo);
    }

    public PathHolder newPathHolder(String path) {
        return new PathHolder(path);
    }

    public CacheInfoItem newCacheInfoItem(CacheInfo cacheInfo) {
        return new CacheInfoItem(cacheInfo);
    }

    public VideoItemHolder newVideoItemHolder(VideoItem videoItem) {
        return new VideoItemHolder(videoItem);
    }

    public NoneBean newNoneBean(){
        return new NoneBean();
    }


    public class NoneBean{}

    public class VideoItemHolder {
        public VideoItem videoItem;

        public VideoItemHolder(VideoItem videoItem) {
            this.videoItem = videoItem;
        }
    }


    /**
     * No factory method returns this type, so outside code must write factory.new ReservedBeanA()
     * on an existing BeanFactory.
     */
    public class ReservedBeanA{}

    public class StringListHolder {
        public ArrayList<String> strings;

        public StringListHolder(ArrayList<String> strings) {
            this.strings = strings;
        }
    }

    public class ReservedBeanB{}

    public class ImageFolderHolder {
        public ImageFolder folder;

        public ImageFolderHolder(ImageFolder folder) {
            this.folder = folder;
        }
    }

    public class ReservedBeanC{}

    public class ImageItemSelection{
        public ImageItem item;
        public boolean isSelected;

        public ImageItemSelection(ImageItem item, boolean isSelected) {
            this.item = item;
            this.isSelected = isSelected;
        }
    }

    public class PlaceholderBean{
    }

    public class ResetBean {

    }

    public class TextHolder {
        public String text;

        /**
         * The package-private constructor means code outside app.model.factory can only get one
         * through newTextHolder.
         */
        TextHolder(String text) {
            this.text = text;
        }
    }

    public class CacheInfoBean {
        CacheInfoBean(CacheInfo cacheInfo) {

        }
    }

    public class CacheInfoItem {
        CacheInfoItem(CacheInfo cacheInfo) {

        }
    }

    public class PathHolder {
        public String path;

        /**
         * Like TextHolder, this is reachable from other packages only through newPathHolder.
         */
        PathHolder(String path) {
            this.path = path;
        }
    }
}
