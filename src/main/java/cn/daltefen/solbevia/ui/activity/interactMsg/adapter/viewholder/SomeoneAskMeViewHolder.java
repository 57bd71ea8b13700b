/*
 * Holds the views of one question row and fills them from a ListContObject: author name and
 * avatar, content text, publish time and an unread dot. Views are looked up once from the
 * constructor through bindView, while bindData runs on every rebind and resets each view it
 * touches, including the click listener on the question text, which opens the reply screen for
 * that item.
 */
package cn.daltefen.solbevia.ui.activity.interactMsg.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import image.ImageLoader2;

import options.ImageOptions;

public class SomeoneAskMeViewHolder extends RecyclerView.ViewHolder {
    public TextView question;
    public ImageView userPhoto;

    public ImageView point;

    public TextView userName;

    public TextView content;

    public TextView time;
    public SomeoneAskMeViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View v) {
        question = v.findViewById(R.id.tv_question);
        userPhoto = v.findViewById(R.id.iv_user_photo);
        ImageView solbevia = v.findViewById(R.id.iv_solbevia);
        point = v.findViewById(R.id.iv_point);
        userName = v.findViewById(R.id.tv_user_name);
        content = v.findViewById(R.id.tv_content);
        time = v.findViewById(R.id.tv_time);
    }

    /**
     * item and its getUserInfo() must be non-null; the avatar is loaded through ImageLoader2 with
     * the shared head options.
     */
    public void bindData(final ListContObject item){
        userName.setText(item.getUserInfo().getName());
        content.setText(item.getContent());
        time.setText(item.getPubTime());
        ImageOptions options = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(item.getUserInfo().getPic(),userPhoto,options );
        userName.setVisibility(View.VISIBLE);
        userPhoto.setVisibility(View.VISIBLE);
        // The dot is hidden when isFlagOneE accepts the read flag and shown otherwise; both
        // branches set visibility, so a recycled row never keeps the previous item's dot.
        if(ConfigChecks.isFlagOneE(item.getIsRead())){
            point.setVisibility(View.INVISIBLE);
        }else{
            point.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so the click captures this row's item, passing its
        // content and parent id to the reply route.
        this.question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.switchToReplyQuestionActivity(item.getContent(),item.getParentId());
            }
        });
    }
}
