/*
 * Holds one menu entry: what it shows (an int drawable, title, text, a count and a selection
 * flag), where it leads (link URL, package and launcher names) and an optional list of child
 * entries of the same class. Because subList holds MenuItem objects, entries can form a tree, and
 * serializing a root writes the whole tree. Apart from plain accessors, only getId has logic: it
 * turns a missing id into "-1".
 */
package cn.com.quarelor.oa.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单项model
 */
public class MenuItem implements Serializable {
    private int drawable;
    private String title;
    private String belongmodel;
    private String text;
    private int num;
    /**
     * Starts true, so a new item counts as selected whichever constructor made it, until
     * setSelected(false) is called.
     */
    private boolean isSelected = true;

    private String id;
    private int type;
    private int position;
    private String linkUrl;
    private String icon;
    private String itemid;
    private String packageName;
    private String launcherName;
    private String showChild;
    /**
     * Null until setSubList is called. When the item is serialized, every child is written with
     * it, so the list passed in must itself be a serializable List implementation.
     */
    private List<MenuItem> subList;
    private String displayItemid;
    private int index;
    private String beginType;

    public String getBeginType() {
        return beginType;
    }

    public void setBeginType(String beginType) {
        this.beginType = beginType;
    }


    public String getDisplayItemid() {
        return displayItemid;
    }

    public void setDisplayItemid(String displayItemid) {
        this.displayItemid = displayItemid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * When id is null or empty, this getter writes "-1" into the field before returning it, so
     * later calls and serialization see "-1". For example, after setId("") the first getId()
     * returns "-1" and the field now holds "-1".
     */
    public String getId() {
        if(TextUtils.isEmpty(id)){
            id="-1";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MenuItem> getSubList() {
        return subList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes made through that list show
     * up in this item.
     */
    public void setSubList(List<MenuItem> subList) {
        this.subList = subList;
    }

    public String getShowChild() {
        return showChild;
    }

    public void setShowChild(String showChild) {
        this.showChild = showChild;
    }

    public String getLauncherName() {
        return launcherName;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public MenuItem() {
    }

    /**
     * Leaves num at 0 and the other fields at their defaults; isSelected stays true.
     */
    public MenuItem(int drawable, String title) {
        this.drawable = drawable;
        this.title = title;
    }

    /**
     * Same as the two-argument constructor but also sets num; every other field keeps its default.
     */
    public MenuItem(int drawable, String title, int num) {
        this.drawable = drawable;
        this.title = title;
        this.num = num;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getBelongmodel() {
        return belongmodel;
    }

    public void setBelongmodel(String belongmodel) {
        this.belongmodel = belongmodel;
    }
}
