/*
 * Extends the simple chat message with image data: two image string references, a GIF flag, a
 * local file path, an optional local thumbnail from the image loader and an upload-in-progress
 * flag. All of it is plain state that callers set and read; nothing here loads or uploads
 * anything.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.ldbook.loader.ImageLoaderPro;

public class ImageMsgItem extends SimpleMsgItem {
    private static final long serialVersionUID = -863590309451115326L;

    public ImageMsgItem() {
        super();
    }

    /**
     * Passes the first four values to the superclass and also records the local file path; the
     * no-argument constructor leaves the path null.
     */
    public ImageMsgItem(String date, String msg, int type, int state,String localPath) {
        super(date, msg, type, state);
        this.localPath = localPath;
    }


    private String bitmap;

    private String bigImg;


    /**
     * 是否为GIF
     */
    private boolean isGif = false;

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }


    public boolean isGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    private ImageLoaderPro.LocalThumb localThumb;

    public void setLocalThumb(ImageLoaderPro.LocalThumb localThumb) {
        this.localThumb = localThumb;
    }

    public ImageLoaderPro.LocalThumb getLocalThumb() {
        return localThumb;
    }

    /**
     * 本地路径
     */
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 是否已经点击了上传并且仍然在上传中
     */
    private boolean uploading = false;

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    @Override
    public String toString() {
        // Includes the inherited message text through getMsg() but leaves out the GIF, thumbnail
        // and upload flags.
        return "ImageMsgItem{" +
                "localPath='" + localPath + '\'' +
                ", bitmap='" + bitmap + '\'' +
                ", bigImg='" + bigImg + '\'' +
                ", msg='" + getMsg() + '\'' +
                '}';
    }
}
