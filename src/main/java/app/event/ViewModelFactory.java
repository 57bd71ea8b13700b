/*
 * Groups small holder and marker classes with factory methods that build them. Every nested class
 * is a non-static inner class, so each instance needs an enclosing ViewModelFactory, and the newX
 * methods supply that instance. NameHolder, CacheReader, CacheLoader and KeywordHolder have
 * package-private constructors, so outside app.event their factory methods are the only way to
 * create them.
 */
package app.event;

import cn.daltefen.solbevia.bean.parse.CacheInfo;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;

import java.util.ArrayList;

public class ViewModelFactory {
    /**
     * Keeps the given list reference as passed, so later changes to that list show through the
     * holder.
     */
    public class StringListHolder {
        public ArrayList<String> strings;

        public StringListHolder(ArrayList<String> strings) {
            this.strings = strings;
        }
    }

    public StringListHolder newStringList(ArrayList<String> strings) {
        return new StringListHolder(strings);
    }

    public class FolderHolder {
        public ImageFolder folder;

        public FolderHolder(ImageFolder folder) {
            this.folder = folder;
        }
    }

    public FolderHolder newFolder(ImageFolder folder) {
        return new FolderHolder(folder);
    }

    public class ImageItemHolder {
        public ImageItem item;
        public boolean selected;

        public ImageItemHolder(ImageItem item, boolean selected) {
            this.item = item;
            this.selected = selected;
        }
    }

    public ImageItemHolder newImageItem(ImageItem item, boolean selected) {
        return new ImageItemHolder(item, selected);
    }

    public class VideoItemHolder {
        public VideoItem item;

        public VideoItemHolder(VideoItem item) {
            this.item = item;
        }
    }

    public VideoItemHolder newVideoItem(VideoItem item) {
        return new VideoItemHolder(item);
    }

    /**
     * Idle, Start and Loading carry no data and each has a factory method; only their type tells
     * them apart.
     */
    public class Idle {
        
    }

    public Idle newIdle() {
        return new Idle();
    }

    /**
     * Blank, Retry and Stop are also empty but have no factory method, so callers create them
     * directly on an enclosing instance, for example factory.new Retry().
     */
    public class Blank {

    }

    public class Start {

    }

    public Start newStart() {
        return new Start();
    }

    public class Loading {

    }

    public Loading newLoading() {
        return new Loading();
    }

    public class Retry {

    }

    public class Stop {

    }

    public class NameHolder {
        public String name;

        NameHolder(String name) {
            this.name = name;
        }
    }

    public NameHolder newNameHolder(String name) {
        return new NameHolder(name);
    }

    /**
     * The constructor takes a CacheInfo but stores nothing, so the object holds no reference to
     * it; CacheLoader below has the same shape.
     */
    public class CacheReader {
        CacheReader(CacheInfo cacheInfo) {

        }
    }

    public CacheReader newCacheReader(CacheInfo cacheInfo) {
        return new CacheReader(cacheInfo);
    }

    public class CacheLoader {
        CacheLoader(CacheInfo cacheInfo) {

        }
    }

    public CacheLoader newCacheLoader(CacheInfo cacheInfo) {
        return new CacheLoader(cacheInfo);
    }

    public class KeywordHolder {
        public String keyword;

        KeywordHolder(String keyword) {
            this.keyword = keyword;
        }
    }

    public KeywordHolder newKeywordHolder(String keyword) {
        return new KeywordHolder(keyword);
    }
}
