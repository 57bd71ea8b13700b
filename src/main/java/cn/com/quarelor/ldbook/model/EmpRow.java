/*
 * Holds one row of contact data: a name, up to three mobile and three short numbers, fax, phones,
 * mail, department ids and letter keys, plus a checked flag and an int type set at construction.
 * It is Serializable and has no logic beyond its accessors. Most strings start as null, while
 * firstLetter and allLetter start empty.
 */
package cn.com.quarelor.ldbook.model;

import java.io.Serializable;

public class EmpRow implements Serializable{
	/**
	 * An explicit serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the value is kept; changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = -4856781985483545734L;
	private int type;
	/**
	 * A boxed Long, so it stays null until setmId is called.
	 */
	private Long mId;
	
	private String name;
	private String mobile1;
	private String mobile2;
	private String mobile3;
	private String mobileshort1;
	private String mobileshort2;
	private String mobileshort3;
	private String fax;
	private String faxDepart;
	private String phoneDepart;
	private String otherDeptIds;
	
	public String getOtherDeptIds() {
		return otherDeptIds;
	}
	public void setOtherDeptIds(String otherDeptIds) {
		this.otherDeptIds = otherDeptIds;
	}
	private String groupId;
	private String second_choose;
	private String uname;
	//用户Id
	private String uuId;
	private String r;
	private String rid;
	
	private String departId;
	private int flag;
	private String subtitle;
	//首字母
	private String firstLetter = "";
	//全字母
	private String allLetter = "";
	//是否选中
	private boolean isCheckd;
	//邮箱
	private String mail;
	private String officephone;
	private String homephone;
	//职级
	private int level;
	/**
	 * 用户索引
	 */
	private int userIndex;

	/**
	 * The only constructor, so every row needs a type; there is no no-argument constructor.
	 */
	public EmpRow(int type){
		this.type=type; 
	}

	public int getType() {
		return type;
	}

	/**
	 * Spelled getAllLatter while the setter is setAllLetter; both use the allLetter field, which
	 * starts empty.
	 */
	public String getAllLatter() {
		return allLetter;
	}

	public String getDepartId() {
		return departId;
	}

	public String getFax() {
		return fax;
	}

	public String getFaxDepart() {
		return faxDepart;
	}

	public String getFirstLetter() {
		return firstLetter;
	}


	public int getFlag() {
		return flag;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getHomephone() {
		return homephone;
	}

	public int getLevel() {
		return level;
	}

	public String getMail() {
		return mail;
	}

	public String getMobile1() {
		return mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public String getMobileshort1() {
		return mobileshort1;
	}

	public String getMobileshort2() {
		return mobileshort2;
	}

	public String getMobileshort3() {
		return mobileshort3;
	}

	public String getName() {
		return name;
	}

	public String getOfficephone() {
		return officephone;
	}

	public String getPhoneDepart() {
		return phoneDepart;
	}

	public String getR() {
		return r;
	}

	public String getRid() {
		return rid;
	}

	public String getSecond_choose() {
		return second_choose;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getUname() {
		return uname;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public String getUuId() {
		return uuId;
	}

	public Long getmId() {
		return mId;
	}


	/**
	 * isCheckd and setCheckd read and write the checked flag, which is false by default.
	 */
	public boolean isCheckd() {
		return isCheckd;
	}


	public void setAllLetter(String allLetter) {
		this.allLetter = allLetter;
	}
	public void setCheckd(boolean isCheckd) {
		this.isCheckd = isCheckd;
	}
	public void setDepartId(String departId) {
		this.departId = departId;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setFaxDepart(String faxDepart) {
		this.faxDepart = faxDepart;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setHomephone(String homephone) {
		this.homephone = homephone;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}
	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}
	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
	}
	public void setMobileshort1(String mobileshort1) {
		this.mobileshort1 = mobileshort1;
	}
	public void setMobileshort2(String mobileshort2) {
		this.mobileshort2 = mobileshort2;
	}
	public void setMobileshort3(String mobileshort3) {
		this.mobileshort3 = mobileshort3;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOfficephone(String officephone) {
		this.officephone = officephone;
	}
	public void setPhoneDepart(String phoneDepart) {
		this.phoneDepart = phoneDepart;
	}
	public void setR(String r) {
		this.r = r;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setSecond_choose(String second_choose) {
		this.second_choose = second_choose;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	/**
	 * Lets the type given to the constructor be replaced later.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}
	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
	public void setmId(Long mId) {
		this.mId = mId;
	}

	
	
}
