/*
 * Binds a related-content row's views into its view holder and sends taps on the topics layout to
 * the holder's click method. Four views are stored on the holder. The tapped layout is kept only
 * in this class, so unbind can remove its listener.
 */
package cn.daltefen.solbevia.post.news.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RelatStrongContAdapter$NewsInfoItemViewHolder_ViewBinding implements Unbinder {
    private RelatStrongContAdapter.NewsInfoItemViewHolder target;

    private View relateTopicsLayoutView;

    public RelatStrongContAdapter$NewsInfoItemViewHolder_ViewBinding(final RelatStrongContAdapter.NewsInfoItemViewHolder target, View source) {
        this.target = target;

        target.mConstraintImg = Utils.findRequiredViewAsType(source, R.id.big_card_layout, "field 'mConstraintImg'", ViewGroup.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_img, "field 'imgHeader'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_title, "field 'txtTitle'", TextView.class);
        target.mWaterMark = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'mWaterMark'", WaterMarkView.class);
        // The description names only the method because no holder field is bound to this id, but
        // the id still has to exist in the row layout.
        relateTopicsLayoutView = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'clickToNewsTopicDetailActivity'");
        relateTopicsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                // The holder's method takes no view, so the click acts on whatever item the holder
                // last bound.
                target.clickToNewsTopicDetailActivity();
                NBSActionInstrumentation.onClickEventExit();

            }
        });
    }

    @Override
    public void unbind() {
        // unbind nulls the holder's four view fields, then detaches and drops the click listener.
        RelatStrongContAdapter.NewsInfoItemViewHolder target = this.target;

        target.mConstraintImg = null;
        target.imgHeader = null;
        target.txtTitle = null;
        target.mWaterMark = null;

        relateTopicsLayoutView.setOnClickListener(null);
        relateTopicsLayoutView = null;
    }
}
