/*
 * Holds a comment list flattened into display cells, a map of comment objects built alongside it,
 * the sort type, and the position index that CommentCellBuilder returns. The constructor and
 * resetComments rebuild everything from a fresh CommentList. addComments and appendComments extend
 * the same cells and map in place, using the current sort type.
 */
package comment3;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.parse.CommentCell;

import app.util.CommentCellBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 *        描述:评论列表
 */
public class CommentListManager {
    int sortType;//排序
    int lastIndex;//表格中的最后一个位置
    ArrayList<CommentCell> cells;//表格
    HashMap<String, CommentObject> commentMap;//评论哈希

    public CommentListManager(CommentList commentList,int sortType) {
        //初始化
        this.sortType=sortType;
        // lastIndex starts as the sort type, and initData overwrites it at once with the builder's
        // result.
        this.lastIndex=sortType;
        //初始化
        initData(commentList);
    }

    /**获取排序后的评论数据*/
    public ArrayList<CommentCell> getCells() {
        return cells;
    }

    /**上次评论的索引号*/
    public int getNewCommentPosition() {
        return lastIndex;
    }

    /**获取到依据排序好*/
    public int getSortType() {
        return sortType;
    }

    /**初始化*/
    public void initData(CommentList commentList){
        // A fresh map and list are created before each build, so a list returned earlier by
        // getCells is not changed by a later rebuild.
        commentMap=new HashMap<>();
        cells=new ArrayList<>();
        //按照热点或最新
       lastIndex=CommentCellBuilder.buildCommentCells(commentList,commentMap,cells,sortType);
    }

    /**将评论信息添加进去*/
    public void addComments(CommentList commentList){
    // Adds to the existing cells and map without touching lastIndex.
    CommentCellBuilder.populateCommentCells(commentList,commentMap,cells,sortType);
    }
    /**添加 评论数据*/
    public void appendComments(CommentList commentList) {
        this.addComments(commentList);
    }

    /**切换*/
    public void resetComments(CommentList commentList, int sortType) {
       this.sortType=sortType;
       this.lastIndex=sortType;
    // sortType must be set before initData, because initData passes it to the builder.
    initData(commentList);
    }

}
