/*
 * A record of a file id, a page number and a title, stamped with a formatted creation time when
 * built through the three-argument constructor.
 */
package cn.com.quarelor.word.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavFileObject {
	private int fid;
	private int fileId;
	private int page;
	private String title;
	private String createDate;
	/**
	 * Shared by every instance. HH gives the 24-hour clock, so each stamp is a 19-character string
	 * in year-month-day, space, hours:minutes:seconds form.
	 */
	public static SimpleDateFormat fromat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * fid is not set here and stays 0 until setFid is called.
	 */
	public FavFileObject(int fileId, int page, String title) {
		super();
		this.fileId = fileId;
		this.page = page;
		this.title = title;
		// Formats the current clock once, so later changes to the object never refresh createDate.
		createDate = fromat.format(new Date());
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getFid() {
		return fid;
	}

	public int getFileId() {
		return fileId;
	}

	public int getPage() {
		return page;
	}

	public String getTitle() {
		return title;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Leaves fid, fileId and page at 0 and title and createDate null.
	 */
	public FavFileObject() {

	}

}
