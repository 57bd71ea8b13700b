/*
 * Holds the views of a question row in a list: the question, the user's photo and name, the
 * content and the time are looked up from the row layout, and bindData takes the row's list item.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

public class AskQuestionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The views are looked up once, when the holder is created, not each time a row is bound.
     */
    public AskQuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        TextView tvQuestion =itemView.findViewById(R.id.tv_question);
        ImageView ivUserPhoto = itemView.findViewById(R.id.iv_user_photo);
        TextView tvUserName =itemView.findViewById(R.id.tv_user_name);
        TextView tvContent= itemView.findViewById(R.id.tv_content);
        TextView tvTime = itemView.findViewById(R.id.tv_time);
    }




    public void bindData(ListContObject object) {
    }
}
