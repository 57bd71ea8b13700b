/*
 * Detail-list adapter that passes the type value 2 to NormDetailsAdapter and replaces the item
 * count.
 */
package cn.daltefen.solbevia.post.news.konw.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;

import java.util.ArrayList;

public class KnowNormAdapter extends NormDetailsAdapter {

    public KnowNormAdapter(Context context, CommentList mCommentList, ArrayList<Object> objects) {
        this(context, mCommentList, objects, false);
    }

    public KnowNormAdapter(Context context, CommentList mCommentList, ArrayList<Object> objects, boolean isNight) {
        super(context, mCommentList, objects, isNight, 2);
    }

    @Override
    public int getItemCount() {
        // The count comes only from the inherited extraItemCount, so the number of rows does not
        // depend on how many entries objects holds.
        return extraItemCount;
    }
}
