/*
 * Holds one column record as plain fields, each with a getter and setter. The fields cover ids and
 * codes, names and descriptions, image and URL strings, status and sort numbers, integer flags,
 * template names, two untyped lists and message counters. It also holds whether the item has
 * children and whether it is checked. No method checks or converts a value, so each field keeps
 * whatever was last set and starts at the Java default of null, 0 or false until then.
 */
package cn.com.quarelor.ldbook.model;

import java.util.List;

public class DepartmentModel {
	private String columnId;
	private String columnCode;
	private String indexId;
	private String columnSimpleName;
	private String columnDesc;
	private String columnName;
	private String siteId;
	private String modelId;
	private String bsnumber;
	/**
	 * Status, sort, early time and the is-prefixed flags are ints, and nothing here limits them to
	 * 0 and 1 or to any range.
	 */
	private int columnStatus;
	private int columnSort;
	private String columnImg;
	private String externalUrl;
	private String columnUrl;
	private String columnType;
	/**
	 * The parent is kept both by id and by name, and setting one never changes the other.
	 */
	private String columnFatherId;
	private String columnFatherName;
	private String columnSerial;
	private String updateFrequency;
	/**
	 * Times are stored as strings exactly as set, and nothing here parses them.
	 */
	private String publishTime;
	private int earlyTime;
	private String lasttime;
	private int isOne;
	private int isDiscuss;
	private int isPdf;
	private int isSpecial;
	private int isReadLimit;
	private String readPassword;
	private String contextFtl;
	private String listFtl;
	private String specialFtl;
	private String ruleId;
	/**
	 * The m-prefixed template names are separate fields alongside their unprefixed counterparts.
	 */
	private String mSpecialFtl;
	private String mListFtl;
	private String mContextFtl;
	/**
	 * Both lists are List<?>, so readers get elements only as Object and must cast them; the
	 * setters store the reference they receive.
	 */
	private List<?> msgMapList;
	private List<?> visitorList;
	
	private int todayMsgs;//当天留言数
	private int allMsgs;//总留言数
	private int allReplys;//总回复数
	
	/**
	 * havaChild and isCheck both default to false; the explicit initializer on isCheck gives the
	 * same value.
	 */
	private boolean havaChild;
	
	private boolean isCheck = false;

	public int getAllMsgs() {
		return allMsgs;
	}

	public int getAllReplys() {
		return allReplys;
	}

	public String getBsnumber() {
		return bsnumber;
	}

	public String getColumnCode() {
		return columnCode;
	}

	public String getColumnDesc() {
		return columnDesc;
	}

	public String getColumnFatherId() {
		return columnFatherId;
	}

	public String getColumnFatherName() {
		return columnFatherName;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getColumnImg() {
		return columnImg;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnSerial() {
		return columnSerial;
	}

	public String getColumnSimpleName() {
		return columnSimpleName;
	}

	public int getColumnSort() {
		return columnSort;
	}

	public int getColumnStatus() {
		return columnStatus;
	}

	public String getColumnType() {
		return columnType;
	}

	public String getColumnUrl() {
		return columnUrl;
	}

	public String getContextFtl() {
		return contextFtl;
	}

	public int getEarlyTime() {
		return earlyTime;
	}

	public String getExternalUrl() {
		return externalUrl;
	}

	public String getIndexId() {
		return indexId;
	}

	public int getIsDiscuss() {
		return isDiscuss;
	}

	public int getIsOne() {
		return isOne;
	}

	public int getIsPdf() {
		return isPdf;
	}

	public int getIsReadLimit() {
		return isReadLimit;
	}

	public int getIsSpecial() {
		return isSpecial;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getListFtl() {
		return listFtl;
	}

	/**
	 * Under JavaBeans naming, these accessors expose properties MContextFtl, MListFtl and
	 * MSpecialFtl with the capital M kept, because the name after get starts with two capitals.
	 */
	public String getMContextFtl() {
		return mContextFtl;
	}

	public String getMListFtl() {
		return mListFtl;
	}

	public String getMSpecialFtl() {
		return mSpecialFtl;
	}

	public String getModelId() {
		return modelId;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this model.
	 */
	public List<?> getMsgMapList() {
		return msgMapList;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getReadPassword() {
		return readPassword;
	}

	public String getRuleId() {
		return ruleId;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getSpecialFtl() {
		return specialFtl;
	}

	public int getTodayMsgs() {
		return todayMsgs;
	}

	public String getUpdateFrequency() {
		return updateFrequency;
	}

	public List<?> getVisitorList() {
		return visitorList;
	}

	/**
	 * The getter is isCheck and the setter is setCheck, so the bean property is named check even
	 * though the field is isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public boolean isHavaChild() {
		return havaChild;
	}

	public void setAllMsgs(int allMsgs) {
		this.allMsgs = allMsgs;
	}

	public void setAllReplys(int allReplys) {
		this.allReplys = allReplys;
	}

	public void setBsnumber(String bsnumber) {
		this.bsnumber = bsnumber;
	}

	/**
	 * Overwrites the checked flag, and nothing else in this class reacts to the change.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public void setColumnDesc(String columnDesc) {
		this.columnDesc = columnDesc;
	}

	public void setColumnFatherId(String columnFatherId) {
		this.columnFatherId = columnFatherId;
	}

	public void setColumnFatherName(String columnFatherName) {
		this.columnFatherName = columnFatherName;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnImg(String columnImg) {
		this.columnImg = columnImg;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setColumnSerial(String columnSerial) {
		this.columnSerial = columnSerial;
	}

	public void setColumnSimpleName(String columnSimpleName) {
		this.columnSimpleName = columnSimpleName;
	}

	public void setColumnSort(int columnSort) {
		this.columnSort = columnSort;
	}

	public void setColumnStatus(int columnStatus) {
		this.columnStatus = columnStatus;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public void setColumnUrl(String columnUrl) {
		this.columnUrl = columnUrl;
	}

	public void setContextFtl(String contextFtl) {
		this.contextFtl = contextFtl;
	}

	public void setEarlyTime(int earlyTime) {
		this.earlyTime = earlyTime;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	/**
	 * havaChild is written only through this method, and its getter is isHavaChild.
	 */
	public void setHavaChild(boolean havaChild) {
		this.havaChild = havaChild;
	}

	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}

	public void setIsDiscuss(int isDiscuss) {
		this.isDiscuss = isDiscuss;
	}

	public void setIsOne(int isOne) {
		this.isOne = isOne;
	}

	public void setIsPdf(int isPdf) {
		this.isPdf = isPdf;
	}

	public void setIsReadLimit(int isReadLimit) {
		this.isReadLimit = isReadLimit;
	}

	public void setIsSpecial(int isSpecial) {
		this.isSpecial = isSpecial;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setListFtl(String listFtl) {
		this.listFtl = listFtl;
	}

	public void setMContextFtl(String mContextFtl) {
		this.mContextFtl = mContextFtl;
	}

	public void setMListFtl(String mListFtl) {
		this.mListFtl = mListFtl;
	}

	public void setMSpecialFtl(String mSpecialFtl) {
		this.mSpecialFtl = mSpecialFtl;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setMsgMapList(List<?> msgMapList) {
		this.msgMapList = msgMapList;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setReadPassword(String readPassword) {
		this.readPassword = readPassword;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setSpecialFtl(String specialFtl) {
		this.specialFtl = specialFtl;
	}

	/**
	 * The three message counters are independent ints, and nothing keeps todayMsgs at or below
	 * allMsgs.
	 */
	public void setTodayMsgs(int todayMsgs) {
		this.todayMsgs = todayMsgs;
	}

	public void setUpdateFrequency(String updateFrequency) {
		this.updateFrequency = updateFrequency;
	}

	/**
	 * Stores the given list reference, or null, without copying it.
	 */
	public void setVisitorList(List<?> visitorList) {
		this.visitorList = visitorList;
	}
	
}
