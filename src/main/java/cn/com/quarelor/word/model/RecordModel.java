package cn.com.quarelor.word.model;

/** One row of the voice note's menu: the string resource shown. */
public class RecordModel {
	private int stringId;

	public int getStringId() {
		return stringId;
	}

	public void setStringId(int stringId) {
		this.stringId = stringId;
	}
}
