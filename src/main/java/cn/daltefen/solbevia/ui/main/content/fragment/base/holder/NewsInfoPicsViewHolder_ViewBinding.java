/*
 * Binds a picture-news view holder to its layout. The constructor fills the holder's view fields
 * from source and throws if any required id is missing or has the wrong type. It registers
 * debounced clicks so that the cancel icon calls onClickCardCancel and the discuss area calls
 * onClickDetail. Both clickable views are cached here, so unbind can later null the holder's
 * fields and detach these two listeners. unbind throws if called a second time.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoPicsViewHolder_ViewBinding implements Unbinder {
    private NewsInfoPicsViewHolder target;
    private View viewDiscuss;
    private View viewCardCancel;

    public NewsInfoPicsViewHolder_ViewBinding(final NewsInfoPicsViewHolder target, View source) {
        this.target = target;

        View view;
        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        target.imgComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_pics_img, "field 'imgComment'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'txtTitle'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'txtContent'", TextView.class);
        target.txtContentTime = Utils.findRequiredViewAsType(source, R.id.card_content_time, "field 'txtContentTime'", TextView.class);
        target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_top_title, "field 'linearTitle'", LinearLayout.class);
        // Fetched as View and then cast, so one lookup serves both the cardCancel field and the
        // listener bookkeeping.
        view = Utils.findRequiredView(source, R.id.card_title_linear_img_cancel, "field 'cardCancel' and method 'onClickCardCancel'");
        target.cardCancel = Utils.castView(view, R.id.card_title_linear_img_cancel, "field 'cardCancel'", ImageView.class);
        viewCardCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClickCardCancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.txtTuijian = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTuijian'", TextView.class);
        // Only a listener is attached here and no holder field receives this view. It is kept in
        // viewDiscuss so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.discuss_layout, "method 'onClickDetail'");
        viewDiscuss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClickDetail();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        NewsInfoPicsViewHolder target = this.target;
        // A null target means unbind already ran, so calling it again throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dividerTop = null;
        target.dividerBottom = null;
        target.imgComment = null;
        target.txtTitle = null;
        target.txtContent = null;
        target.txtContentTime = null;
        target.linearTitle = null;
        target.cardCancel = null;
        target.txtTuijian = null;

        // Detaching the listeners keeps taps made after unbind from reaching the holder.
        viewCardCancel.setOnClickListener(null);
        viewCardCancel = null;
        viewDiscuss.setOnClickListener(null);
        viewDiscuss = null;
    }
}
