/*
 * Serializable bean describing one person and their account: contact details, position, network
 * membership, SIP settings and level data. Every field is a string except the integer islogin.
 * Apart from accessors it has no behaviour, except that getLevels folds an empty string to null.
 */
package cn.com.quarelor.ldbook.model;

import java.io.Serializable;

/**
 * 人员bean类
 * 
 */
public class PersonModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while fields change compatibly.
	 */
	private static final long serialVersionUID = -2765236742869615008L;

	private String address;// 地址
	private String cid;// 所位于的网络
	private String csid;// CS号
	private String email;// 邮箱
	private String g;
	private String icon; // 头像
	/**
	 * Stored as an int rather than a boolean; the class puts no limit on its values.
	 */
	private int islogin;// 是否在线
	private String jb;// 级别
	private String level;// 权限级别

	/**
	 * Read through getLevels, which turns an empty value into null.
	 */
	private String levels; // 人员密级 id形式
	private String mz;// 民族
	private String name;// 名称

	private String officephone;// 办公电话

	private String olevels;
	private String password;// 密码
	private String postname;// 职务名称

	private String ridtype;
	private String siphost;// sip的转发地址

	private String sipname;// sip账号

	private String ssdp;

	private String sswyh;// 所属网元号
	/**
	 * userid and username are separate fields; the two-argument constructor fills userid and name,
	 * not username.
	 */
	private String userid;// 账号

	private String username;// 账号

	private String vid;

	private String wyhzw;// 网元号职务

	private String wylx;// 网元类型

	private String wyzh;// 网元账号

	/**
	 * Leaves every field null and islogin at 0, for callers that fill the bean through setters.
	 */
	public PersonModel() {
		
	}

	/**
	 * The second argument goes into name, so getUsername on such an object returns null until
	 * setUsername is called.
	 */
	public PersonModel(String userid, String username) {
		this.userid = userid;
		this.name = username;
	}

	public String getAddress() {
		return address;
	}

	public String getCid() {
		return cid;
	}

	public String getCsid() {
		return csid;
	}

	public String getEmail() {
		return email;
	}

	public String getG() {
		return g;
	}

	public String getIcon() {
		return icon;
	}

	public int getIslogin() {
		return islogin;
	}

	public String getJb() {
		return jb;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Empty and null both come back as null, so callers need only a null check: "" gives null,
	 * while "3" gives "3".
	 */
	public String getLevels() {
		if (levels != null && levels.length() == 0)
			return null;
		return levels;
	}

	public String getMz() {
		return mz;
	}
	
	public String getName() {
		return name;
	}

	public String getOfficephone() {
		return officephone;
	}
	
	public String getOlevels() {
		return olevels;
	}

	public String getPassword() {
		return password;
	}

	public String getPostname() {
		return postname;
	}

	public String getRidtype() {
		return ridtype;
	}

	public String getSiphost() {
		return siphost;
	}

	public String getSipname() {
		return sipname;
	}

	public String getSsdp() {
		return ssdp;
	}

	public String getSswyh() {
		return sswyh;
	}
	
	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getVid() {
		return vid;
	}

	public String getWyhzw() {
		return wyhzw;
	}

	public String getWylx() {
		return wylx;
	}

	public String getWyzh() {
		return wyzh;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setCid(String cid) {
		this.cid = cid;
	}
	
	public void setCsid(String csid) {
		this.csid = csid;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setG(String g) {
		this.g = g;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIslogin(int islogin) {
		this.islogin = islogin;
	}
	public void setJb(String jb) {
		this.jb = jb;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	
	/**
	 * Stores the value as given, empty string included; the null mapping happens only on read.
	 */
	public void setLevels(String levels) {
		this.levels = levels;
	}
	
	public void setMz(String mz) {
		this.mz = mz;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOfficephone(String officephone) {
		this.officephone = officephone;
	}
	
	public void setOlevels(String olevels) {
		this.olevels = olevels;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setPostname(String postname) {
		this.postname = postname;
	}
	
	public void setRidtype(String ridtype) {
		this.ridtype = ridtype;
	}
	
	public void setSiphost(String siphost) {
		this.siphost = siphost;
	}
	
	public void setSipname(String sipname) {
		this.sipname = sipname;
	}
	
	public void setSsdp(String ssdp) {
		this.ssdp = ssdp;
	}
	
	public void setSswyh(String sswyh) {
		this.sswyh = sswyh;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setVid(String vid) {
		this.vid = vid;
	}
	
	public void setWyhzw(String wyhzw) {
		this.wyhzw = wyhzw;
	}
	
	public void setWylx(String wylx) {
		this.wylx = wylx;
	}
	
	public void setWyzh(String wyzh) {
		this.wyzh = wyzh;
	}
}
