/*
 * Turns a page of hot and latest comments into a flat list of typed CommentCell rows, each with a
 * consecutive index. buildCommentCells lays out the first page with a leading type 100 cell and a
 * titled section for each non-empty list, or with an empty-state cell. populateCommentCells
 * appends later pages of latest comments after the existing cells and records each comment by id
 * in the shared map. Every comment gets its own one-element type 105 cell.
 */
package app.util;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.parse.CommentCell;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentCellBuilder {
    public static int buildCommentCells(CommentList commentList, HashMap<String, CommentObject> commentMap, ArrayList<CommentCell> cellContainer, int currentIndex) {
        int nextIndex = currentIndex;
        // Either list being non-empty selects the full layout, and every incoming comment then has
        // its praised flag cleared; only when both lists are null or empty does the else branch
        // build the empty state.
        if ((EmptyUtils.isNotEmpty(commentList.getHotCommentList()) && commentList.getHotCommentList().size() > 0) || (EmptyUtils.isNotEmpty(commentList.getCommentList()) && commentList.getCommentList().size() > 0)) {
            ArrayList<CommentObject> hotList = commentList.getHotCommentList();
            if (EmptyUtils.isNotEmpty(hotList)) {
                for (CommentObject co : hotList) {
                    co.setPraised(false);
                }
            }
            ArrayList<CommentObject> latestList = commentList.getCommentList();
            if (EmptyUtils.isNotEmpty(latestList)) {
                for (CommentObject co : latestList) {
                    co.setPraised(false);
                }
            }
            // The leading cell takes currentIndex itself; with currentIndex 0, two hot and three
            // latest comments the cells get 0, hot title 1, hot rows 2 and 3, latest title 4,
            // latest rows 5 to 7, and 4 is returned.
            CommentCell time = new CommentCell(100);
            ++nextIndex;
            time.setIndex(currentIndex);
            cellContainer.add(time);
            if (EmptyUtils.isNotEmpty(commentList.getHotCommentList()) && commentList.getHotCommentList().size() > 0) {
                CommentCell hotTitle = new CommentCell(101);
                hotTitle.setIndex(nextIndex);
                cellContainer.add(hotTitle);
                ++nextIndex;
                for (CommentObject hot : commentList.getHotCommentList()) {
                    ArrayList<CommentObject> hotCellList = new ArrayList<>();
                    hotCellList.add(hot);
                    CommentCell hotCell = new CommentCell(105);
                    hotCell.setCommentList(hotCellList);
                    hotCell.setIndex(nextIndex);
                    cellContainer.add(hotCell);
                    ++nextIndex;
                }
            }
            if (EmptyUtils.isNotEmpty(commentList.getCommentList()) && commentList.getCommentList().size() > 0) {
                CommentCell latestTitle = new CommentCell(102);
                // nextIndex is advanced first, so the title gets the old value and the rows start
                // one past it; with no hot comments and currentIndex 0 the title is 1 and the rows
                // begin at 2.
                ++nextIndex;
                latestTitle.setIndex(nextIndex - 1);
                cellContainer.add(latestTitle);
                // The index of the latest-comments title is returned
                currentIndex = nextIndex - 1;
                for (CommentObject latest : commentList.getCommentList()) {
                    ArrayList<CommentObject> latestCellList = new ArrayList<>();
                    latestCellList.add(latest);
                    CommentCell latestCell = new CommentCell(105);
                    latestCell.setCommentList(latestCellList);
                    latestCell.setIndex(nextIndex);
                    cellContainer.add(latestCell);
                    ++nextIndex;
                }
            }
        } else {
            // Empty state: the leading cell at currentIndex, then a type 106 cell holding one
            // blank CommentObject at currentIndex + 1; currentIndex comes back unchanged, as it
            // also does when only hot comments exist.
            CommentCell time = new CommentCell(100);
            time.setIndex(currentIndex);
            cellContainer.add(time);
            CommentObject co = new CommentObject();
            CommentCell empty = new CommentCell(106);
            ArrayList<CommentObject> emptyList = new ArrayList<>();
            emptyList.add(co);
            empty.setCommentList(emptyList);
            empty.setIndex(currentIndex + 1);
            cellContainer.add(empty);
        }
        return currentIndex;
    }

    public static void populateCommentCells(CommentList commentList, HashMap<String, CommentObject> commentMap, ArrayList<CommentCell> cellContainer, int currentIndex) {
        // Indexes continue after the cells already in the container: with currentIndex 0, eight
        // existing cells and two comments the new rows get 8 and 9. A comment whose id is already
        // in the map replaces the earlier entry.
        int nextIndex = currentIndex + cellContainer.size();
        for (CommentObject co : commentList.getCommentList()) {
            co.setPraised(false);
            commentMap.put(co.getCommentId(), co);
        }
        if (EmptyUtils.isNotEmpty(commentList.getCommentList()) && commentList.getCommentList().size() > 0) {
            for (CommentObject hot : commentList.getCommentList()) {
                ArrayList<CommentObject> latestList = new ArrayList<>();
                latestList.add(hot);
                CommentCell latestCell = new CommentCell(105);
                latestCell.setCommentList(latestList);
                latestCell.setIndex(nextIndex);
                cellContainer.add(latestCell);
                ++nextIndex;
            }
        }
    }
}
