/*
 * Event that pairs a TalkerRow with an image path string. The constructor sets both, and the
 * setters can replace either one later, so the object is mutable.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.TalkerRow;

public class ActionUserEvent extends BaseEvent {
	private TalkerRow row;
	private String imgPath;
	public ActionUserEvent(TalkerRow row, String imgPath) {
		super();
		this.row = row;
		this.imgPath = imgPath;
	}
	public String getImgPath() {
		return imgPath;
	}
	public TalkerRow getRow() {
		return row;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setRow(TalkerRow row) {
		this.row = row;
	}
	
	
}
