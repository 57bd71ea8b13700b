/*
 * Message item for a voice recording that adds its length and the path of its audio file.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.ldbook.util.DateUtil;

public class RecordMsgItem extends SimpleMsgItem{
	
	private static final long serialVersionUID = 3597857367742764781L;
	private int recordTime;
	private String recordFilePath;

	public String getRecordFilePath() {
		return recordFilePath;
	}

	public int getRecordTime() {
		return recordTime;
	}

	public void setRecordFilePath(String recordFilePath) {
		this.recordFilePath = recordFilePath;
	}

	public void setRecordTime(int recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * time is parsed as an integer into recordTime, and the message text becomes
	 * DateUtil.formatTimeByS of that value, overwriting the plain number set just before. If time
	 * is not an integer, recordTime stays 0 and neither setMsg call runs.
	 */
	public RecordMsgItem(String time, String sender, int isSelf,
			int type, String recordFilePath) {
		super(time, sender, isSelf, type);
		try{
		super.setMsg((this.recordTime = Integer.valueOf(time)) + "");
		setMsg(DateUtil.formatTimeByS(Integer.parseInt(time)));
		}catch(Exception e){
			
		}
		this.recordFilePath = recordFilePath; 
	}

	public RecordMsgItem() {
		super();
	}

}
