/*
 * RecyclerView holder for a published-article item that exposes its avatar, name, content, focus,
 * display image, time and click views as public fields for the adapter. The constructor only
 * passes itemView to the superclass. The fields stay null until
 * PublishArticlesViewHolder_ViewBinding is built for this holder.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.daltefen.solbevia.R;

public class PublishArticlesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_publish_articles_user)
    public ImageView civUser;
    @BindView(R.id.item_publish_articles_tv_userName)
    public TextView tvUserName;
    @BindView(R.id.item_publish_articles_tv_content)
    public TextView tvContent;
    @BindView(R.id.item_publish_articles_btn_focus)
    public TextView btnFocus;
    @BindView(R.id.item_publish_articles_iv_display)
    public ImageView ivDispaly;
    @BindView(R.id.item_publish_articles_time)
    public TextView tvTime;
    @BindView(R.id.item_publish_articles_tv_click)
    public TextView tvClick;


    /**
     * Protected, so only subclasses or code in this package can create the holder.
     */
    protected PublishArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
