/*
 * Maps one conversation entry to the notice_list table, storing participant names, ids, creation
 * time and last message, all as strings.
 */
package cn.com.quarelor.ldbook.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 会话列表
 */
@Table(name = "notice_list")
public class NoticeList extends Model implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 6705822992675657037L;
	
	/**
	 * Saved under the column names; the setter's parameter is called personName but fills this
	 * field.
	 */
	@Column(name = "names")
	private String personNames;
	@Column(name = "pid")
	private String pid;
	@Column(name = "tids")
	private String tids;
	@Column(name = "create_time")
	private String createTime;
	@Column(name = "last_msg")
	private String lastMsg;
	public String getCreateTime() {
		return createTime;
	}
	public String getLastMsg() {
		return lastMsg;
	}
	public String getPersonNames() {
		return personNames;
	}
	public String getPid() {
		return pid;
	}
	public String getTids() {
		return tids;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}
	public void setPersonNames(String personName) {
		this.personNames = personName;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setTids(String tids) {
		this.tids = tids;
	}
}
