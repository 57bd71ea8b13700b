/*
 * Specializes CommentAdapter for live comments, adding nothing beyond fixing its extra constructor
 * arguments to 0, true and false.
 */
package cn.daltefen.solbevia.post.live.tab.comment.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.ui.base.CommentAdapter;

/**
 * 直播详情评论adapter
 */
public class LiveCommentAdapter extends CommentAdapter {

    public LiveCommentAdapter(Context context, CommentList commentList) {
        super(context, commentList, 0, true, false);
    }
}
