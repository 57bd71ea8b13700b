/*
 * Describes one comment cell as a plain mutable holder: a type fixed at construction plus counts
 * and positions for showing, unfolding and expanding comments, a height, an index and the comment
 * list. All eight int fields and the list take part in equals and hashCode, so two cells match
 * only when every value agrees.
 */
package cn.daltefen.solbevia.bean.parse;

import cn.daltefen.solbevia.bean.CommentObject;

import java.util.ArrayList;

/**
 * 网页评论cell
 *
 */

public class CommentCell {

    // 高度
    private int height;
    // 评论列表
    ArrayList<CommentObject> commentList;
    // 类型
    private int type;
    // 展开篇数
    private int unfoldNum;
    // 展开位置
    private int unfoldPosition;
    // 最大篇数
    private int maxNum;
    // 展示篇数
    private int showedNum;
    // 展开篇数
    private int expandNum;
    // 排序
    private int index;

    /**
     * Only the type is set here; the counters start at zero and commentList stays null until
     * setCommentList is called.
     */
    public CommentCell(int type) {
        this.type = type;
    }

    /**
     * Compares the int fields one by one and returns false at the first difference, then compares
     * the lists, where two null lists count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CommentCell))
            return false;

        final CommentCell cell = (CommentCell) o;

        if (getType() != cell.getType())
            return false;
        if (getHeight() != cell.getHeight())
            return false;
        if (getUnfoldNum() != cell.getUnfoldNum())
            return false;
        if (getUnfoldPosition() != cell.getUnfoldPosition())
            return false;
        if (getMaxNum() != cell.getMaxNum())
            return false;
        if (getShowedNum() != cell.getShowedNum())
            return false;
        if (getExpandNum() != cell.getExpandNum())
            return false;
        if (getIndex() != cell.getIndex())
            return false;
        return getCommentList() != null ? getCommentList().equals(cell.getCommentList()) : cell.getCommentList() == null;
    }

    public ArrayList<CommentObject> getCommentList() {
        return commentList;
    }

    public int getExpandNum() {
        return expandNum;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getShowedNum() {
        return showedNum;
    }

    public int getType() {
        return type;
    }

    public int getUnfoldNum() {
        return unfoldNum;
    }

    public int getUnfoldPosition() {
        return unfoldPosition;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step and adding 0
     * for a null list. Because every field feeds the result, changing a cell after putting it in a
     * hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        int result = getType();
        result = 31 * result + getHeight();
        result = 31 * result + getUnfoldNum();
        result = 31 * result + getUnfoldPosition();
        result = 31 * result + getMaxNum();
        result = 31 * result + getShowedNum();
        result = 31 * result + getExpandNum();
        result = 31 * result + getIndex();
        result = 31 * result + (getCommentList() != null ? getCommentList().hashCode() : 0);
        return result;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show up in this cell and in
     * its equals and hashCode.
     */
    public void setCommentList(ArrayList<CommentObject> commentList) {
        this.commentList = commentList;
    }

    public void setExpandNum(int expandNum) {
        this.expandNum = expandNum;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setShowedNum(int showedNum) {
        this.showedNum = showedNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnfoldNum(int unfoldNum) {
        this.unfoldNum = unfoldNum;
    }

    public void setUnfoldPosition(int unfoldPosition) {
        this.unfoldPosition = unfoldPosition;
    }
}
