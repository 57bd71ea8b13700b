/*
 * Holds one content entry: text plus either an int resource id or an image path, with a type, a
 * cover flag, an optional Bitmap and a temporary path.
 */
package cn.com.quarelor.ldbook.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ContentBean implements Serializable {
	
	private Bitmap bitmap;
	private String Imgpath;
	
	private String content;
	private int resId;
	private int type = 0;
	/**
	 * Starts false in both constructors and changes only through setCover.
	 */
	private boolean isCover = false;
	/**
	 * Set only through setTempPath; no constructor fills it.
	 */
	private String tempPath;
	
	/**
	 * Leaves the image path null, for entries backed by a resource id.
	 */
	public ContentBean(int resId, String content, int type) {
		this.resId = resId;
		this.content = content;
		this.type = type;
	}
	/**
	 * Leaves resId at 0, for entries backed by an image path.
	 */
	public ContentBean(String imgPath, String content, int type) {
		this.Imgpath = imgPath;
		this.content = content;
		this.type = type;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getContent() {
		return content;
	}
	
	public String getImgpath() {
		return Imgpath;
	}
	
	public int getResId() {
		return resId;
	}
	
	public String getTempPath() {
		return tempPath;
	}
	
	public int getType() {
		return type;
	}
	
	
	public boolean isCover() {
		return isCover;
	}
	
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCover(boolean isCover) {
		this.isCover = isCover;
	}
	public void setImgpath(String imgPath) {
		Imgpath = imgPath;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
}
