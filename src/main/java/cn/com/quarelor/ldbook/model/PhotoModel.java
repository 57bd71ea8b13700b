/*
 * Holds one local image path and whether it is selected; it is Serializable, so a list of these
 * can be put into an Intent or Bundle.
 */
package cn.com.quarelor.ldbook.model;

import java.io.Serializable;

public class PhotoModel  implements Serializable{
	private static final long serialVersionUID = 1L;

	private String originalPath;
	
	/**
	 * Selection state; it stays false unless set by the two-argument constructor or by setChecked.
	 */
	private boolean isChecked;
	
	public String getOriginalPath() {
		return originalPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public PhotoModel(String originalPath, boolean isChecked) {
		this.originalPath = originalPath;
		this.isChecked = isChecked;
	}

	public PhotoModel() {
	}
	
}
