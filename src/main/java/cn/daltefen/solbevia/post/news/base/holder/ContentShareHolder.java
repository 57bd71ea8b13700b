/*
 * Row holder for a share bar with four buttons, all of whose clicks end in onShareClicked. That
 * method drops repeated taps on the same view id and logs an analytics event. It then maps the
 * tapped button's id to an integer type and posts it as an IntValue on the default EventBus, where
 * other code acts on it. The source string is passed only with the QR code event.
 */
package cn.daltefen.solbevia.post.news.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;

import app.analytics.AnalyticsHelper;
import app.event.IntValue;
import util.throttle.RepeatCallGuard;

import org.greenrobot.eventbus.EventBus;

public class ContentShareHolder extends RecyclerView.ViewHolder {

    /**
     * Assigned after bindView in the constructor; this is harmless because it is read only when a
     * click arrives.
     */
    private final String source;
    protected View momentsButton;
    protected View wechatFriendsButton;
    protected View qqButton;
    protected View qrCodeButton;

    public ContentShareHolder(View itemView,String source) {
        super(itemView);
        bindView(itemView);
        this.source = source;
    }

    public void bindView(View itemView) {
        momentsButton = itemView.findViewById(R.id.share_ext_to_wechat_moments);
        wechatFriendsButton = itemView.findViewById(R.id.share_ext_to_wechat_friends);
        qqButton = itemView.findViewById(R.id.share_ext_to_qq);
        qrCodeButton = itemView.findViewById(R.id.share_ext_qr_code);

        momentsButton.setOnClickListener(this::onShareClicked);
        wechatFriendsButton.setOnClickListener(this::onWechatFriendsClicked);
        qqButton.setOnClickListener(this::onQqClicked);
        qrCodeButton.setOnClickListener(this::onQrCodeClicked);
    }

    private void onQqClicked(View v) {
        onShareClicked(v);
    }

    private void onWechatFriendsClicked(View v) {
        onShareClicked(v);
    }

    private void onQrCodeClicked(View v) {
        onShareClicked(v);
    }

    public void onShareClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) return;

        AnalyticsHelper.logEvent("97");

        // Starts at 0, so an id matching none of the four buttons still posts IntValue(0); for
        // example, the QQ button posts 4 and logs no second event.
        int type = 0;
        int id = v.getId();
        if (id == R.id.share_ext_to_wechat_moments) {
            type = 2;
            AnalyticsHelper.logEvent("173");
        } else if (id == R.id.share_ext_to_wechat_friends) {
            type = 3;
            AnalyticsHelper.logEvent("174");
        } else if (id == R.id.share_ext_to_qq) {
            type = 4;
        } else if (id == R.id.share_ext_qr_code) {
            type = 5;
            AnalyticsHelper.logEventWithValue("190", source);
        }
        EventBus.getDefault().post(new IntValue(type));
    }
}
