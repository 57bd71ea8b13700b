/*
 * A serializable bean of eight String fields, each read and written through a plain getter and
 * setter with no checks. Every field starts null and any setter accepts null.
 */
package cn.com.quarelor.word.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class's members, and adding or
 * renaming a member stops earlier serialized instances from being read back.
 */
public class ChildNodeInfoObj implements Serializable {
	private String wfc_cname;
	private String wfc_ctype;
	private String wfc_moduleId;
	private String wfc_id;
	private String wfc_pid;
	private String wfc_cid;
	private String wfc_mainmerger;
	private String wfc_relation;

	public String getWfc_cid() {
		return wfc_cid;
	}

	public String getWfc_cname() {
		return wfc_cname;
	}

	public String getWfc_ctype() {
		return wfc_ctype;
	}

	public String getWfc_id() {
		return wfc_id;
	}

	public String getWfc_mainmerger() {
		return wfc_mainmerger;
	}

	public String getWfc_moduleId() {
		return wfc_moduleId;
	}

	public String getWfc_pid() {
		return wfc_pid;
	}

	public String getWfc_relation() {
		return wfc_relation;
	}

	/**
	 * The setters store the value as given, and no setter changes any other field.
	 */
	public void setWfc_cid(String wfc_cid) {
		this.wfc_cid = wfc_cid;
	}

	public void setWfc_cname(String wfc_cname) {
		this.wfc_cname = wfc_cname;
	}

	public void setWfc_ctype(String wfc_ctype) {
		this.wfc_ctype = wfc_ctype;
	}

	public void setWfc_id(String wfc_id) {
		this.wfc_id = wfc_id;
	}

	public void setWfc_mainmerger(String wfc_mainmerger) {
		this.wfc_mainmerger = wfc_mainmerger;
	}

	public void setWfc_moduleId(String wfc_moduleId) {
		this.wfc_moduleId = wfc_moduleId;
	}

	public void setWfc_pid(String wfc_pid) {
		this.wfc_pid = wfc_pid;
	}

	public void setWfc_relation(String wfc_relation) {
		this.wfc_relation = wfc_relation;
	}

}
