/*
 * Serializable value object for one news notice: its title, date and content URL, plus a deletion
 * checkbox state.
 */
package cn.com.quarelor.ldbook.model;

import java.io.Serializable;

public class NoticNewsItem implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String contenturl;
	/**
	 * Held only in memory alongside the notice data and changed only through its accessors.
	 */
	private boolean delChecked;
	
	private String date;
	private String title;

	public String getContenturl() {
		return contenturl;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public boolean isDelChecked() {
		return delChecked;
	}

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDelChecked(boolean delChecked) {
		this.delChecked = delChecked;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
