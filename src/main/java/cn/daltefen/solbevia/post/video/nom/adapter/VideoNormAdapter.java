/*
 * Adapts the shared video adapter for normal video posts by setting its inherited shareUrl field
 * to a fixed text. Content binding is left entirely to the base class.
 */
package cn.daltefen.solbevia.post.video.nom.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.post.video.base.adapter.BaseVideoAdapter;

public class VideoNormAdapter extends BaseVideoAdapter {

    public VideoNormAdapter(Context context, CommentList listContObject) {
        super(context, listContObject);
        shareUrl = "视频新闻";
    }

    @Override
    public void bindContent(ContentViewHolder holder) {
        super.bindContent(holder);
    }

}
