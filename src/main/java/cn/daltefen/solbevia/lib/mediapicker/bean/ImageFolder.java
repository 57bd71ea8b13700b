package cn.daltefen.solbevia.lib.mediapicker.bean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A folder of pictures in the image picker. Pictures are grouped by folder path, so two folders
 * with the same path are the same folder.
 */
public class ImageFolder {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images;

    public String getName() {
        return name;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFolder && Objects.equals(path, ((ImageFolder) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
