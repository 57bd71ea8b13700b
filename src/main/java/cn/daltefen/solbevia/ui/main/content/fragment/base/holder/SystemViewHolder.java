/*
 * Shows one system message row with its question text and a status dot, and opens the message
 * detail for the bound id when tapped. bindData stores the id that the click later uses.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

public class SystemViewHolder extends RecyclerView.ViewHolder {
    public ImageView statusPoint;
    public TextView questionText;
    public LinearLayout newsLayout;
    private String newsId;
    public SystemViewHolder(@NonNull View itemView) {
        super(itemView);
        // Starts non-null, so a tap before any bind still passes a string to the router.
        this.newsId = "";
        bindView(itemView);
    }

    public void bindView(View itemView) {
        this.statusPoint = itemView.findViewById(R.id.iv_point);
        this.questionText = itemView.findViewById(R.id.tv_question);
        this.newsLayout = itemView.findViewById(R.id.ll_news);

        this.newsLayout.setOnClickListener(v -> openNewsDetail(v));

    }

    public void bindData(Context context, ListContObject listContObject) {
        this.newsId = listContObject.getId();
        this.questionText.setText(listContObject.getName());
        // Status "0" shows the dot and uses the FF222222 colour. Any other status hides the dot
        // with INVISIBLE, which keeps its space so the text does not shift, and uses FF666666.
        if (listContObject.getStatus().equals("0")) {
            this.statusPoint.setVisibility(View.VISIBLE);
            this.questionText.setTextColor(context.getResources().getColor(R.color.FF222222));
        } else {
            this.statusPoint.setVisibility(View.INVISIBLE);
            this.questionText.setTextColor(context.getResources().getColor(R.color.FF666666));
        }
    }

    public void openNewsDetail(View v) {
        RouterUtils.switchToMyNewsDetail(this.newsId);
    }
}
