/*
 * Detail-list adapter built on NormDetailsAdapter that always passes the fixed value 3 as the base
 * constructor's last argument. The three-argument constructor delegates to the four-argument one
 * with the topic-data flag set to false.
 */
package cn.daltefen.solbevia.post.news.baseCalendarNews.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;

import java.util.ArrayList;

public class ZxqzdNewsNormAdapter extends NormDetailsAdapter {
    public ZxqzdNewsNormAdapter(Context context, CommentList rawData, ArrayList<Object> baseViewHolderAndTypeList) {
       this(context,rawData,baseViewHolderAndTypeList,false);
    }

    public ZxqzdNewsNormAdapter(Context context, CommentList rawData, ArrayList<Object> baseViewHolderAndTypeList, boolean isTopicData) {
        super(context, rawData, baseViewHolderAndTypeList, isTopicData, 3);
    }

}
