/*
 * A full-screen welcome advert that shows one AdInfo as video, image or HTML, with the mode chosen
 * from the ad type in showAd. Each mode shows its own layout and hides the others. The video path
 * also records exposure, prefers a locally cached file over the remote URL, and decides muting
 * from the ad's auto-sound flag. Skipping, tapping the image and the video's forward callback post
 * a Placeholder on the default EventBus, and HTML clicks post a string-list event. When the
 * placement equals the welcome type, each of these also logs analytics event 17.
 */
package cn.daltefen.solbevia.ui.advertise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics.AnalyticsHelper;
import app.event.Placeholder;
import app.event.ViewModelFactory;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.util.AdFileCache;
import cn.daltefen.solbevia.util.ConfigChecks;

import app.ad.AdTracker;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewAd;

import image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;

public class WelcomeAdvertiseView extends FrameLayout implements OnPlayListener<PPVideoView>, PPVideoViewAd.ForwardListener {
    public ImageView muteButton;
    public PPVideoViewAd videoView;
    public ImageView imageView;
    public AdvertiseWebView webView;
    public FrameLayout videoLayout;
    public FrameLayout imageLayout;
    public FrameLayout htmlLayout;
    public ImageView adMark;
    public ImageView playButton;
    public FancyButton wifiLookButton;

    /**
     * Set by showAd; skipAd and onForward do nothing while it is null.
     */
    private AdInfo adInfo;
    /**
     * The placement passed to showAd; only "advertising_welcome_type" logs analytics and can show
     * the wifi button.
     */
    private String adType;

    public WelcomeAdvertiseView(Context context) {
        this(context, null);
    }

    public WelcomeAdvertiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeAdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added explicitly, so the inflated root sits inside
        // this FrameLayout.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_welcome_advertise, this, false));
        bindViews(this);
        // Registered once at construction so that onPlayStart can hide the play button.
        videoView.addPlayListener(this);
    }

    /**
     * Tapping the image counts as a skip.
     */
    private void onImageLayoutClick(View v) {
        skipAd();
    }

    private void onMuteClick(View v) {
        toggleMute(v);
    }

    private void postAdClickEvent(ArrayList<String> stringList) {
        // A null list posts nothing and logs nothing.
        if (stringList != null) {
            ViewModelFactory adFactory = new ViewModelFactory();
            EventBus.getDefault().post(adFactory.newStringList(stringList));
            if (StringUtils.equals(adType, "advertising_welcome_type")) {
                AnalyticsHelper.logEvent("17");
            }
        }
    }

    private void setMute(boolean mute) {
        if (mute) {
            videoView.mute();
        } else {
            videoView.unMute();
        }
    }

    private void showHtmlAd() {
        // Only the HTML mode hides the ad mark; the other modes leave its visibility as it was.
        adMark.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        htmlLayout.setVisibility(View.VISIBLE);
        webView.loadAd(adInfo);
        // Clicks inside the web content send their string list through postAdClickEvent.
        webView.setClickCallBack(this::postAdClickEvent);
    }

    private void showImageAd() {
        imageLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        htmlLayout.setVisibility(View.GONE);
        loadImage(imageView);
    }

    private void loadImage(ImageView iv) {
        File outFile = AdFileCache.getCachedFile(adInfo.getCreative());
        // Uses the cached file's path when that file exists on disk, and otherwise the remote
        // creative URL.
        ImageLoader2.getInstance().loadUrlWithOptions(FileUtils.isFileExists(outFile) ? outFile.getAbsolutePath() : adInfo.getCreative(), iv, ImageLoader2.adOptions(adInfo));
    }

    private void playVideo(AdInfo itemData) {
        imageLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        htmlLayout.setVisibility(View.GONE);

        // Exposure is recorded before the player is set up.
        AdTracker.trackExposure(itemData);

        File outFile = AdFileCache.getCachedFile(adInfo.getVideoURL());
        // Mute is the inverse of the auto-sound check: when isFlagOneG is true, the video plays
        // with sound.
        boolean mute = !ConfigChecks.isFlagOneG(adInfo.getAutoSound());
        // showAd sets adInfo to itemData before calling this method, so the cache lookup and the
        // fallback URL come from the same ad.
        videoView.setUp(FileUtils.isFileExists(outFile) ? outFile.getAbsolutePath() : itemData.getVideoURL(), ConfigChecks.isVideoPlayable(itemData), mute);
        videoView.addForwardListener(this);
        videoView.start(mute);
        // The button's selected state matches the mute state, so toggleMute starts from the right
        // value.
        muteButton.setSelected(mute);
        videoView.isCompletePause(true);
    }

    public void bindViews(View itemView) {
        muteButton = itemView.findViewById(R.id.la_mute);
        videoView = itemView.findViewById(R.id.la_video);
        imageView = itemView.findViewById(R.id.la_image);
        webView = itemView.findViewById(R.id.la_web);

        videoLayout = itemView.findViewById(R.id.la_layout_video);
        imageLayout = itemView.findViewById(R.id.la_layout_image);
        htmlLayout = itemView.findViewById(R.id.la_layout_html);

        adMark = itemView.findViewById(R.id.ad_mark);
        playButton = itemView.findViewById(R.id.video_play);
        wifiLookButton = itemView.findViewById(R.id.wifi_look);

        imageLayout.setOnClickListener(this::onImageLayoutClick);
        muteButton.setOnClickListener(this::onMuteClick);
    }

    public void skipAd() {
        if (adInfo != null) {
            if (StringUtils.equals(adType, "advertising_welcome_type")) {
                AnalyticsHelper.logEvent("17");
            }
            EventBus.getDefault().post(new Placeholder());
        }
    }

    public void toggleMute(View view) {
        // Selected means muted: a selected button becomes unselected and the video is unmuted, and
        // the reverse also holds.
        boolean selected = view.isSelected();
        view.setSelected(!selected);
        setMute(!selected);
    }

    @Override
    public void beforeStart(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayPrepare(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayStart(PPVideoView ppVideoView) {
        // The play button is hidden once playback actually starts.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onPlayBuffering(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayPause(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayCompleted(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayReset(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayNormal(PPVideoView ppVideoView) {

    }

    @Override
    public void onPlayError(PPVideoView ppVideoView) {

    }

    @Override
    public void onForward() {
        // Same effect as skipAd, triggered by the player's forward action.
        if (adInfo != null) {
            if (StringUtils.equals(adType, "advertising_welcome_type")) {
                AnalyticsHelper.logEvent("17");
            }
            EventBus.getDefault().post(new Placeholder());
        }
    }

    public void showAd(AdInfo itemData, String adType) {
        this.adType = adType;
        adInfo = itemData;
        // Type one shows a video, type zero shows an image, and any other type shows HTML.
        if (ConfigChecks.isAdTypeOne(itemData.getAdtype())) {
            playVideo(itemData);
        } else if (ConfigChecks.isTypeZero(itemData.getAdtype())) {
            showImageAd();
        } else {
            showHtmlAd();
        }

        // A set full-show flag hides the wifi button; otherwise it shows only for the welcome
        // placement.
        if (ConfigChecks.isFlagOneI(itemData.getFullShow())) {
            wifiLookButton.setVisibility(GONE);
        } else if (StringUtils.equals(this.adType, "advertising_welcome_type")) {
            wifiLookButton.setVisibility(VISIBLE);
        } else {
            wifiLookButton.setVisibility(GONE);
        }
    }
}
