/*
 * Holder for an inline video card with a mobile-data banner. The constructor binds the views and
 * adds a play listener that sets the 4G tip just before each playback. It also makes a thumbnail
 * tap start playback, and tags the root view with the holder so scroll code can recognise it.
 * bindVideo chooses a title, sets up the card and defers thumbnail loading to the card's callback.
 * It then builds the network-change banner over dataFlowLayout and dataFlowText.
 */
package cn.daltefen.solbevia.post.news.base.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.VideoObject;
import cn.daltefen.solbevia.lib.network.NetUtils;
import cn.daltefen.solbevia.lib.video.PaperVideoViewCard;

import com.bratetia.player.video.PPVideoView;

import image.ImageLoader2;
import options.ImageOptions;
import ui.netchange.NetChangeBanner;
import ui.netchange.VideoErrorProxy;

public class ContVideoViewHolder extends RecyclerView.ViewHolder {
    public PaperVideoViewCard videoCard;
    //流量卡片
    public View dataFlowLayout;
    public TextView dataFlowText;

    public ContVideoViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
        videoCard.addPlayListener(new PPVideoView.SimplePlayListener() {
            @Override
            public void beforeStart(PPVideoView ppVideoView) {
                // The flag is the negation of isMobileConnected, read afresh at every start rather
                // than once at bind time.
                ppVideoView.enableShow4GTip(!NetUtils.isMobileConnected());
            }
        });
        videoCard.getThumb().setOnClickListener(this::onThumbClicked);
        itemView.setTag(this);
    }

    public void bindView(View itemView) {
        videoCard = itemView.findViewById(R.id.imgtxt_video);
        ConstraintLayout videoLayout = itemView.findViewById(R.id.video_layout);
        dataFlowLayout = itemView.findViewById(R.id.layout_data_flow);
        dataFlowText = itemView.findViewById(R.id.text_data_flow);
    }

    private void onThumbClicked(View v) {
        // Only a card in the normal or completed state is started; a tap in any other state is
        // ignored.
        if (videoCard.isNormal() || videoCard.isComplete()) {
            videoCard.start();
        }
    }

    public void bindVideo(VideoObject video) {
        // The title falls back from getTitle to getName to an empty string; for example, an empty
        // title with the name "Clip" gives "Clip".
        final String title;
        if (!TextUtils.isEmpty(video.getTitle())) {
            title = video.getTitle();
        } else {
            if (TextUtils.isEmpty(video.getName())) {
                title="";
            }else{
                title=video.getName();
            }
        }
        videoCard.setUp(video, title, BaseSpApp.getVideoTiny(), "paper.prop", "video_tiny");
        // setShowed passes the video's stored shown flag, and onShown sets that flag to true
        // through markShowed, so later binds of the same object see it as shown.
        ImageOptions options = new ImageOptions()
            .setShowed(video.isHasShowed())
            .setCache(true)
            .setAnimated(false)
            .setOnShown(() -> ContVideoViewHolder.markShowed(video))
            .setScaleType(ImageView.ScaleType.FIT_XY)
            .setCrossFade(true)
            .setPlaceholder(R.drawable.video_default_pic_click);
        // The thumbnail is loaded only when the card hands over its ImageView, using the options
        // built above.
        videoCard.loadThumb(thumbImg -> ContVideoViewHolder.loadVideoThumb(video, options, thumbImg));

        NetChangeBanner.NetChangeBuilder.forClass(VideoErrorProxy.class)
            .build(videoCard, dataFlowLayout, dataFlowText, video.getDuration())
            .withText(video.getVideoSize(), true)
            .bind(dataFlowLayout);

        video.getName();
    }

    private static void markShowed(VideoObject v) {
        v.setHasShowed(true);
    }

    private static void loadVideoThumb(VideoObject video, ImageOptions options, ImageView thumbImg) {
        // The thumbnail URL is getVideoPic if non-empty, otherwise the image object's URL,
        // otherwise an empty string when there is no image object.
        String url = !TextUtils.isEmpty(video.getVideoPic()) ? video.getVideoPic() :
            video.getImageObj() != null ? video.getImageObj().getUrl() : "";
        ImageLoader2.getInstance().loadUrlWithOptions(url, thumbImg, options);
    }
}
