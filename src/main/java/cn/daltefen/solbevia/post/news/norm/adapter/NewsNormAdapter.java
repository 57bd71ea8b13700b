/*
 * Detail-list adapter that passes the type value 1 to NormDetailsAdapter and keeps the inherited
 * item count. The three-argument constructor sets isNight to false.
 */
package cn.daltefen.solbevia.post.news.norm.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;

import java.util.ArrayList;

public class NewsNormAdapter extends NormDetailsAdapter {
    public NewsNormAdapter(Context context, CommentList mCommentList, ArrayList<Object> objects) {
        this(context, mCommentList, objects, false);
    }

    public NewsNormAdapter(Context context, CommentList mCommentList, ArrayList<Object> objects, boolean isNight) {
        super(context, mCommentList, objects, isNight, 1);
    }
}
