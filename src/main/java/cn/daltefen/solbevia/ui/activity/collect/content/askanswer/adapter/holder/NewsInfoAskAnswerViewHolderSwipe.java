/*
 * Binds one collected ask-and-answer entry to a swipe row and routes its two clicks. The
 * constructor looks up the views once and wires the listeners, and bindData, called on each bind,
 * stores the current entry and fills in its name, publish time and user name. A click on the
 * topics layout opens the stored entry through RouterUtils unless the repeat-call guard says to
 * throttle, and a click on the cancel button reports the stored entry and the row's current
 * position to the listener.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.askanswer.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import favorite.ContentCancelListener;
import util.throttle.RepeatCallGuard;

public class NewsInfoAskAnswerViewHolderSwipe extends RecyclerView.ViewHolder {
    protected View cancelButton;
    protected View relateTopicsLayout;
    public TextView contentText;
    /**
     * Replaced on every bindData, so the click handlers act on the entry last bound to this
     * recycled row.
     */
    private ListContObject contObject;
    public TextView nameText;
    public TextView timeText;
    private final ContentCancelListener listener;

    public NewsInfoAskAnswerViewHolderSwipe(View itemView, ContentCancelListener listener) {
        super(itemView);
        this.listener=listener;
        bindView(itemView);
    }

    private void handleDetailClick(View v){
        openDetail();
    }

    private void handleCancelClick(View v){
        cancelContent();
    }

    public void bindView(View itemView) {
        contentText = itemView.findViewById(R.id.tv_content);
        nameText = itemView.findViewById(R.id.collect_askanswer_name);
        timeText = itemView.findViewById(R.id.collect_askanswer_time);
        relateTopicsLayout = itemView.findViewById(R.id.relate_topics_layout);
        cancelButton=itemView.findViewById(R.id.btnCancel);
        relateTopicsLayout.setOnClickListener(v -> handleDetailClick(v));
        cancelButton.setOnClickListener(v -> handleCancelClick(v));
    }

    /**
     * The position argument is not stored; cancelContent reads the live position at click time
     * instead.
     */
    public void bindData(ListContObject bean, int position) {
        this.contObject = bean;
        contentText.setText(bean.getName());
        timeText.setText(bean.getPubTime());
        nameText.setText(bean.getUserInfo().getName());
    }

    public void cancelContent() {
        if (null != listener) {
            // getAdapterPosition is read at click time, so rows removed above this one are taken
            // into account; it returns RecyclerView.NO_POSITION (-1) while the holder has no bound
            // position, and that value is passed on as is.
            listener.onCancelClick(contObject, getAdapterPosition());
        }
    }

    public void openDetail() {
        // The guard is keyed by the layout id rather than by this holder, so every row of this
        // layout shares one throttle key.
        if (RepeatCallGuard.shouldThrottle(R.id.relate_topics_layout)) {
            return;
        }
        RouterUtils.switchObject2AllPage(contObject);
    }
}
