/*
 * Holds one entry of an organisation tree, either a unit or a person, as plain fields with getters
 * and setters. The TreeNode annotations mark the fields that carry tree roles: id, parent id,
 * label, type, checked state and contact details. Unannotated fields are extra data carried
 * alongside. Parent and child are linked only by pId matching the parent's id string; an entry
 * holds no references to other entries.
 */
package com.melmerel.treeview.bean;

import com.melmerel.treeview.utils.annotation.TreeNodeCheck;
import com.melmerel.treeview.utils.annotation.TreeNodeEmail;
import com.melmerel.treeview.utils.annotation.TreeNodeIcon;
import com.melmerel.treeview.utils.annotation.TreeNodeId;
import com.melmerel.treeview.utils.annotation.TreeNodeLabel;
import com.melmerel.treeview.utils.annotation.TreeNodeMobile;
import com.melmerel.treeview.utils.annotation.TreeNodePid;
import com.melmerel.treeview.utils.annotation.TreeNodeR;
import com.melmerel.treeview.utils.annotation.TreeNodeSubtitle;
import com.melmerel.treeview.utils.annotation.TreeNodeType;
import com.melmerel.treeview.utils.annotation.TreeNodeUname;

/**
 * id: 当前节点的Id
 * 
 * pId：父节点Id信息
 * 
 * label：显示的文本
 * 
 * 
 */

public class OrgBean {
	
	/**
	 * Node kind; the adapters test node type 0 for personnel rows. Constructors other than
	 * OrgBean(int) leave it at the default 0.
	 */
	@TreeNodeType
    private int type; 
    
    @TreeNodeId
    private String id;
    /**
     * Refers to the parent entry by its id string, not by object.
     */
    @TreeNodePid
    private String pId;
    /**
     * Display text, spelled lable throughout, including its getter and setter.
     */
    @TreeNodeLabel
    private String lable;
    @TreeNodeIcon
    private String headimage;
    /**
     * Defaults to false, so entries start unchecked until setCheckd is called.
     */
    @TreeNodeCheck
    private boolean isCheckd;
    @TreeNodeR
    private String r;
   
    /**
     * An integer icon value with no annotation, kept apart from the annotated headimage string.
     */
    private int icon;
    
    private String rid;
    private String firstLetter;
    private String aletter;
    /**
     * The choosing adapter uses the node's uname as a key into IMCache's name map.
     */
    @TreeNodeUname
    private String uname;
    @TreeNodeMobile
    private String mobile1;
    private String otherDeptIds;
    @TreeNodeEmail
    private String email;
    private int levels;
    
    
    private String pofficenumber;
    private int userIndex;
    /**
     * The choosing adapter clears the content line of a personnel row when its node has a
     * subtitle.
     */
    @TreeNodeSubtitle
    private String subtitle;
    
    /**
     * Sets only the type; id, pId and lable stay null until their setters are called.
     */
    public OrgBean(int type){
    	this.type=type;
    }
	public String getAletter() {
		return aletter;
	}
	public String getEmail() {
		return email;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public String getHeadimage() {
		return headimage;
	}
	public int getIcon() {
		return icon;
	}
	public String getId() {
		return id;
	}
	public String getLable() {
		return lable;
	}
	public int getLevels() {
		return levels;
	}
	public String getMobile1() {
		return mobile1;
	}
	public String getOtherDeptIds() {
		return otherDeptIds;
	}
	public String getPofficenumber() {
		return pofficenumber;
	}
	public String getR() {
		return r;
	}
	public String getRid() {
		return rid;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public int getType() {
		return type;
	}
	public String getUname() {
		return uname;
	}
	public int getUserIndex() {
		return userIndex;
	}
	public String getpId() {
		return pId;
	}
	public boolean isCheckd() {
		return isCheckd;
	}
	public void setAletter(String aletter) {
		this.aletter = aletter;
	}
	public void setCheckd(boolean isCheckd) {
		this.isCheckd = isCheckd;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLable(String lable) {
		this.lable = lable;
	}
	public void setLevels(int levels) {
		this.levels = levels;
	}
	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}
	public void setOtherDeptIds(String otherDeptIds) {
		this.otherDeptIds = otherDeptIds;
	}
	public void setPofficenumber(String pofficenumber) {
		this.pofficenumber = pofficenumber;
	}
	public void setR(String r) {
		this.r = r;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}
	public void setpId(String pId) {
		this.pId = pId;
	}
    
    
	/**
	 * Builds an entry with tree links and text only; type stays 0 and isCheckd stays false.
	 */
	public OrgBean( String id, String pId, String lable) {
		super();
	
		this.id = id;
		this.pId = pId;
		this.lable = lable;
	}
	
    /**
     * Same as the three-argument constructor plus the head image; type again stays 0.
     */
    public OrgBean(String id, String pId, String lable, String headimage) {
		super();
	
		this.id = id;
		this.pId = pId;
		this.lable = lable;
		this.headimage = headimage;
	}

	 
}
