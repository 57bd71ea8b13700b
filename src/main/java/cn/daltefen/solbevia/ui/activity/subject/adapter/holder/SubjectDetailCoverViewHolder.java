/*
 * Holds a subject's cover row: it looks up the image and title views once, at construction, and
 * bindData then fills them from the SpecialObject's special info.
 */
package cn.daltefen.solbevia.ui.activity.subject.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.SpecialObject;

import image.ImageLoader2;

public class SubjectDetailCoverViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView coverTitle;

    public SubjectDetailCoverViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View view) {
        coverImage = view.findViewById(R.id.cover_image);
        coverTitle = view.findViewById(R.id.cover_title);
    }

    public void bindData(SpecialObject specialObject) {
        // The name goes into the title only when there is no picture URL; with a picture, the
        // title keeps whatever text it already had.
        if (TextUtils.isEmpty(specialObject.getSpecialInfo().getPic())) {
            coverTitle.setText(specialObject.getSpecialInfo().getName());
        }
        // The image load is requested whether or not the URL is empty, and it uses the
        // subject-cover display options.
        ImageLoader2.getInstance().loadUrlWithOptions(specialObject.getSpecialInfo().getPic(), coverImage, ImageLoader2.subjectCoverOptions());
    }
}
