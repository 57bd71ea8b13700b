/*
 * A serializable folder record that extends IconModel, holding a title, a deleted flag, an int
 * count and a long id, each with a plain getter and setter.
 */
package cn.com.quarelor.word.model;

import java.io.Serializable;

/**
 * If IconModel does not implement Serializable itself, its fields are not written, and
 * deserializing requires IconModel to have a no-argument constructor accessible here.
 */
public class FolderObject extends IconModel implements Serializable {
	private static final long serialVersionUID = 3955609302535967426L;
	private String folderTitle;
	private boolean isDelete;
	private int count;
	/**
	 * A long, while the file models in this package keep their folderId as a String.
	 */
	private long folderId;

	/**
	 * Sets only the title, so count and folderId start at 0 and isDelete at false.
	 */
	public FolderObject(String folderTitle) {
		this.folderTitle = folderTitle;
	}

	public int getCount() {
		return count;
	}

	public long getFolderId() {
		return folderId;
	}

	public String getFolderTitle() {
		return folderTitle;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public void setFolderTitle(String folderTitle) {
		this.folderTitle = folderTitle;
	}

	/**
	 * Leaves folderTitle null as well.
	 */
	public FolderObject() {
	}
}
