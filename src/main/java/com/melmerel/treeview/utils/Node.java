/*
 * Holds one tree node's display fields plus links to its parent and children. Depth, visibility
 * and leaf status are computed from those links on each call and are not stored. Expansion is kept
 * per node. Collapsing spreads down through all descendants, and visibility walks up the parent
 * chain, so a node is hidden while any node above it is collapsed.
 */
package com.melmerel.treeview.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the org tree, built from a bean's annotated fields (see the annotation package): a
 * department or a person, with its parent and children. getIcon is the expand/collapse mark, -1
 * for a leaf.
 */
public class Node {
	private String id;
	private String pId;
	private String name;
	private int type;
	private boolean isCheckd;
	private String r;
	private String rid;
	private String uname;
	private String mobile1;
	private String email;
	private String subtitle;
	private String pofficenumber;
	private String firstLetter;
	/**
	 * Copied from the bean; unrelated to getLevel, which counts the parents above this node.
	 */
	private int levels;
	/**
	 * Stays -1 until a caller sets an icon resource.
	 */
	private int icon = -1;
	private boolean isExpend;
	private Node parent;
	/**
	 * getChildren returns this list itself, so adding to it links the child downward; setParent
	 * must be called separately for the upward link.
	 */
	private final List<Node> children = new ArrayList<Node>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isCheckd() {
		return isCheckd;
	}

	public void setCheckd(boolean isCheckd) {
		this.isCheckd = isCheckd;
	}

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPofficenumber() {
		return pofficenumber;
	}

	public void setPofficenumber(String pofficenumber) {
		this.pofficenumber = pofficenumber;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public int getLevels() {
		return levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isExpend() {
		return isExpend;
	}

	/** Collapsing a node collapses everything below it. */
	public void setExpend(boolean isExpend) {
		this.isExpend = isExpend;
		if (!isExpend) {
			for (Node child : children) {
				// Recursion reaches every descendant. Expanding does not spread, so after a
				// collapse and a re-expand only the direct children show again.
				child.setExpend(false);
			}
		}
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** Depth in the tree: 0 for a root. */
	public int getLevel() {
		// Walks the parent chain on each call; for example, a child of a root's child returns 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/** Shown only while every node above it is expanded. */
	public boolean isVisible() {
		// For example, a grandchild shows only while both its parent and grandparent are expanded;
		// a root is always visible.
		return parent == null || (parent.isExpend() && parent.isVisible());
	}
}
