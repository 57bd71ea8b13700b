/*
 * A serializable description of a document with the same constants, fields, accessors and
 * serialVersionUID as FileObject. The two are unrelated types, so neither can be cast to or
 * deserialized as the other. fileId follows folderId whenever the main constructor or setFolderId
 * runs, and the page list and File are stored by reference.
 */
package cn.com.quarelor.word.model;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FileObjectWordLib implements Serializable {
	private static final long serialVersionUID = 3640988791017453640L;
	/** 1.服务器端文件(需下载) */
	public static final int MODE_MAIL = 2; // 公文信息
	/**
	 * The mode values are plain ints, so setMode accepts any int, including values not listed
	 * here.
	 */
	public static final int MODE_TODO = 4;
	public static final int MODE_ELECTRONICMEETING = 5;
	public static final int MODE_WORK_DIARY = 6;
	/** 2.pdf文件(服务器端) */
	public static final int MODE_PDFVIEW = 7;
	/** 3.图片文件(服务器端,需下载) */
	public static final int WEBVIEW_MODE = 3;
	/** 4.本地pdf文件 */
	public static final int MODE_VIEW_PDF = 8;
	/** 4.本地图片文件 */
	public static final int SIMPLE = 9;

	public static final int SIMPLE_PDF = 10;

	public static final int MODE_WORK_FLOOD = 11; // 汇报查询

	/** 图片模式 */
	public static final int SIMPLE_IMAGE_MODE = 3;
	/** 文件ID */
	private String fileId;
	/** 文件标题 */
	private String fileTitle;
	/** 文件文件夹ID */
	private String folderId;
	/** 是否已删除 */
	private boolean isDelete;
	/** 创建时间 */
	private Date createDate;
	/** 替换原文件名称 */
	private String trueName;
	private String tempFile;
	private String allId;

	private List<ContentPage> pages;
	/**
	 * mode and type are independent ints, and no method derives one from the other.
	 */
	private int mode;
	private Date lastModifyDate;
	/**
	 * java.io.File is Serializable, so this field is written with the object.
	 */
	private File file;
	private int type;

	/**
	 * fileId is copied from folderId. "" + fileTitle makes trueName the string "null" when the
	 * title is null, rather than null.
	 */
	public FileObjectWordLib(int mode, String folderId, String fileTitle) {
		this.mode = mode;
		this.folderId = folderId;
		this.fileId = folderId;
		this.fileTitle = fileTitle;
		this.trueName = "" + fileTitle;
	}

	/**
	 * All fields stay null, false or 0. trueName can then never become non-null, since only the
	 * other constructor writes it.
	 */
	public FileObjectWordLib() {
	}

	public String getAllId() {
		return allId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public File getFile() {
		return file;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public String getFolderId() {
		return folderId;
	}

	public Date getLastModifyDate() {
		return lastModifyDate;
	}

	/** 获得模式 */
	public int getMode() {
		return mode;
	}

	/** 获得所有的页面信息 */
	public List<ContentPage> getPages() {
		// Returns the stored list, not a copy, so edits through it change this object.
		return pages;
	}

	public String getTempFile() {
		return tempFile;
	}

	public String getTrueName() {
		return trueName;
	}

	public int getType() {
		return type;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setAllId(String allId) {
		this.allId = allId;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	/**
	 * Overwrites fileId too, so setFileId("a") followed by setFolderId("b") leaves fileId at "b".
	 * Set the folder first when the ids must differ.
	 */
	public void setFolderId(String folderId) {
		this.folderId = folderId;
		this.fileId = folderId;
	}

	public void setLastModifyDate(Date lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Stores the caller's list by reference.
	 */
	public void setPages(List<ContentPage> pages) {
		this.pages = pages;
	}

	public void setTempFile(String tempFile) {
		this.tempFile = tempFile;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Static nested class with no serialVersionUID, so its computed id changes whenever its
	 * members do.
	 */
	public static class ContentPage implements Serializable {
		private String filename;

		public ContentPage(String filename) {
			this.filename = filename;
		}

		public ContentPage() {
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}
	}
}
