/*
 * Flattens a live-post page into one ordered list of rows and shows it in a RecyclerView with
 * three row kinds: a header with date and time, a date divider, and a timed entry whose body is
 * built while binding. fillList turns each pinned entry into a header row followed by the entry,
 * then turns each date group into a date row followed by its entries. getItemViewType reads the
 * isTop and isDate flags set there to pick the holder. bindTime clears the entry's content
 * container, then appends text, image, annotation and video views in order. Taps open the image
 * preview, route to a linked item, or post a video-play event on the EventBus.
 */
package cn.daltefen.solbevia.post.live.tab.hall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ContentItem;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.LiveCont;
import cn.daltefen.solbevia.bean.LiveData;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.bean.VideoObject;
import cn.daltefen.solbevia.custom.view.parse.line.Line;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.util.RouterUtils;

import util.throttle.RepeatCallGuard;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

import app.model.factory.VideoPlayEvent;

import image.ImageLoader2;
import options.ImageOptions;

import app.image.ImageRequestOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.util.ScaleUtils;
import app.sysutil.ViewTinter;

/**
 * 实时直播adapter
 */
public class LiveHallAdapter extends RecyclerAdapter<LiveDetailPage> {

    /**
     * Flat row list read by every adapter method; its order is the display order, and adapter
     * positions index straight into it.
     */
    private final ArrayList<LiveCont> contents = new ArrayList<>();

    /**
     * Pixel sizes converted from dp once at construction. textMargin spaces text, images and
     * annotations, videoMargin spaces video blocks, and spacerMargin sizes the placeholder for an
     * empty entry.
     */
    private final int textMargin;
    private final int videoMargin;
    private final int spacerMargin;
    /**
     * Width given to every image and video thumbnail: screen width minus 70dp, e.g. a 1080px
     * screen at 3x density gives 1080 − 210 = 870px.
     */
    private final int imageWidth;

    public LiveHallAdapter(Context context, final LiveDetailPage body) {
        super(context);
        fillList(contents,body);
        textMargin = ConvertUtils.dp2px(15.0F);
        videoMargin = ConvertUtils.dp2px(14.0F);
        spacerMargin = ConvertUtils.dp2px(5.0F);
        imageWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(70.0F);
    }

    /**
     * Hides the whole date layout when the date is null or empty, so a group without a date shows
     * no divider text.
     */
    private void bindDate(DateHolder holder, LiveCont item){
        holder.date.setText(item.getPubDate());
        holder.dateLayout.setVisibility(TextUtils.isEmpty(item.getPubDate()) ? View.GONE : View.VISIBLE);
    }

    /**
     * removeAllViews must run first because holders are recycled; otherwise views from an earlier
     * bound entry would stay and the new ones would be appended after them. A pinned entry hides
     * its time, since its header row already shows it, and draws a dashed line.
     */
    private void bindTime(TimeHolder holder, LiveCont item){
        holder.contentLayout.removeAllViews();
        holder.time.setText(item.getPubTime());
        holder.time.setVisibility(item.isTopCont() ? View.GONE : View.VISIBLE);
        holder.line.setDashEnable(item.isTopCont());
        holder.title.setText(item.getName());
        holder.title.getPaint().setFakeBoldText(true);
        holder.title.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
        // The text and images of each content piece are added before any video, so the order
        // inside contentLayout follows the list order.
        if (item.getContent() != null) {
            for (ContentItem contentItem : item.getContent()) {
                addContentItem(holder, contentItem, item);
            }
        }
        if (item.getVideos() != null) {
            for (VideoObject videoObj : item.getVideos()) {
                // A video without a cover image is skipped entirely, so neither a thumbnail nor
                // its name annotation is added.
                if (videoObj.getImageObj() != null) {
                    addVideoItem(holder, videoObj, videoObj.getImageObj());
                }
            }
        }
        // The listener is replaced on every bind, so a recycled row never keeps the link of an
        // earlier entry.
        final ListContObject linkContInfo = item.getStrongRelateCont();
        if (linkContInfo != null) {
            holder.link.setVisibility(View.VISIBLE);
            holder.link.setText(R.string.click_to_link);
            holder.link.setTag(linkContInfo);
            holder.link.setOnClickListener(v -> jumpToLink(linkContInfo,v));
        } else {
            holder.link.setVisibility(View.GONE);
        }
        // 只有一个目的，当没有文字和图片时，也要撑开一个间距
        if (holder.contentLayout.getChildCount() == 0) {
            addSpacer(holder);
        }
    }

    /**
     * Joins date and time with one space, so date D and time T show as "D T"; an empty date leaves
     * the time alone.
     */
    private void bindTop(TopHolder holder, LiveCont item){
        String dateStr = StringUtils.isEmpty(item.getPubDate()) ? "" : item.getPubDate() + " ";
        holder.dateTime.setText(dateStr + item.getPubTime());
    }

    /**
     * Annotation text is 12sp. Each newline becomes two HTML breaks before parsing, so one line
     * break shows as a blank line between paragraphs, and LinkMovementMethod makes anchors
     * tappable. The view is inflated without a parent, so setBottomMargin supplies its layout
     * params.
     */
    private void addAnnotation(TimeHolder holder, String annotation) {
        TextView annotationView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_simple_text, null);
        annotationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        annotationView.setTextColor(mContext.getResources().getColor(R.color.live_post_anno_text_color));
        setBottomMargin(annotationView, textMargin);
        annotationView.setText(Html.fromHtml(annotation.replace("\n", "<br /><br />")));
        annotationView.setLinkTextColor(mContext.getResources().getColor(R.color.FF00A5EB));
        annotationView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentLayout.addView(annotationView);
    }

    /**
     * When both size strings are present, the height is scaled from imageWidth by ScaleUtils.
     * Otherwise the height wraps content and adjustViewBounds lets the bitmap's aspect ratio set
     * it. The load is cache-only and preload-only. The fallback callback sets hasShowed, and that
     * flag turns on the load animation on later binds.
     */
    private void addImage(TimeHolder holder, ImageObject image, LiveCont parent) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.width = imageWidth;
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        if (!TextUtils.isEmpty(image.getWidth()) && !TextUtils.isEmpty(image.getHeight())) {
            lp.height = ScaleUtils.scaleFromStrings(imageWidth,image.getWidth(),image.getHeight());
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setAdjustViewBounds(true);
        }
        imageView.setLayoutParams(lp);
        ImageRequestOptions options = new ImageOptions()
                .setUseAnimation(image.isHasShowed())
                .setOnlyFromCache(true)
                .setCrossFadeEnabled(false)
                .setScaleType(scaleType)
                .setClickListener(v -> onImageClick(parent,image,v))
                .setFallbackCallback(() -> markImageShowed(image))
                .setPreloadOnly(true)
                .setFallbackResId(R.drawable.image_default_pic_click)
                .setSize(lp.width, lp.height)
                .placeholder(R.drawable.image_default_pic_loading);
        ImageLoader2.getInstance().loadUrlWithOptions(image.getUrl(), imageView, (ImageOptions) options);
        // setBottomMargin finds the LinearLayout params set above and keeps their width and
        // height, adding only the bottom margin.
        setBottomMargin(imageView, textMargin);
        holder.contentLayout.addView(imageView);
    }

    /**
     * Body text is 16sp, with the same newline doubling and link handling as annotations, plus a
     * tint applied by ViewTinter.
     */
    private void addText(TimeHolder holder, String content) {
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_simple_text, null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(mContext.getResources().getColor(R.color.live_post_cont_text_color));
        setBottomMargin(textView, textMargin);
        textView.setText(Html.fromHtml(content.replace("\n", "<br /><br />")));
        textView.setLinkTextColor(mContext.getResources().getColor(R.color.FF00A5EB));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ViewTinter.tint(textView, R.color.pp_FF00A5EB);
        holder.contentLayout.addView(textView);
    }

    /**
     * Without size strings, the thumbnail height is derived from imageWidth with a 16:9 ratio. The
     * play icon shows at once only when DisplaySetting allows images; otherwise it appears when
     * the fallback callback runs markVideoShowed.
     */
    private void addVideo(TimeHolder holder, VideoObject video,ImageObject image) {
        View convertView = mInflater.inflate(R.layout.video_thumb_live_content, holder.contentLayout, false);
        VideoThumbHolder videoHolder = new VideoThumbHolder(convertView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.width = imageWidth;
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        if (!TextUtils.isEmpty(image.getWidth()) && !TextUtils.isEmpty(image.getHeight())) {
            lp.height = ScaleUtils.scaleFromStrings(imageWidth,image.getWidth(),image.getHeight());
        } else {
            lp.height = ScaleUtils.scaleByRatio(imageWidth,16,9);
            videoHolder.thumb.setAdjustViewBounds(true);
        }
        videoHolder.thumb.setLayoutParams(lp);
        videoHolder.playIcon.setVisibility(DisplaySetting.shouldLoadImages() ? View.VISIBLE : View.GONE);
        ImageRequestOptions options = ImageLoader2.defaultPicOptions();
        options.setScaleType(scaleType)
                .setUseAnimation(video.isHasShowed())
                .setSize(lp.width, lp.height)
                .setFallbackCallback(() -> markVideoShowed(video,videoHolder))
                .setClickListener(v -> onVideoClick(video,convertView,v));
        ImageLoader2.getInstance().loadUrlWithOptions(image.getUrl(), videoHolder.thumb, (ImageOptions) options);
        setBottomMargin(convertView, videoMargin);
        // Stores the cover URL on the video and tags the thumbnail with the video, so code that
        // receives the view can reach both.
        video.setVideoPic(image.getUrl());
        videoHolder.thumb.setTag(video);
        holder.contentLayout.addView(convertView);
    }

    /**
     * RepeatCallGuard drops rapid repeat taps on the same view before routing.
     */
    private static void jumpToLink(ListContObject linkContInfo, View v){
        if (RepeatCallGuard.isFastClick(v)) {
            return;
        }
        RouterUtils.switchObject2AllPage(linkContInfo);
    }

    /**
     * Finds the tapped image by URL in the entry's text-image list. On a match, the preview opens
     * at that index with the whole list, so a match on the third item opens at index 2; the first
     * matching URL wins. With no match or a null list, a one-item list opens at index 0.
     */
    private static void onImageClick(LiveCont parent, ImageObject img, View v){
        if (RepeatCallGuard.isFastClick(v)) {
            return;
        }
        ArrayList<ImageObject> imageList = parent.getTextImages();
        boolean isListClick = false;
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageObject item = imageList.get(i);
                if (StringUtils.equals(img.getUrl(), item.getUrl())) {
                    isListClick = true;
                    RouterUtils.switchToImgPreview(i, imageList);
                    break;
                }
            }
        }
        if (!isListClick) {
            imageList = new ArrayList<>();
            imageList.add(img);
            RouterUtils.switchToImgPreview(0, imageList);
        }
    }

    private static void markImageShowed(ImageObject img){
        img.setHasShowed(true);
    }

    /**
     * Marks the video as shown and reveals the play icon that addVideo may have hidden.
     */
    private static void markVideoShowed(VideoObject video, VideoThumbHolder holder){
        video.setHasShowed(true);
        holder.playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The event carries both the video and its whole thumbnail block, so a subscriber can play it
     * in place.
     */
    private static void onVideoClick(VideoObject video, View convertView, View clickView){
        if (RepeatCallGuard.isFastClick(clickView)) {
            return;
        }
        EventBus.getDefault().post(new VideoPlayEvent(video, convertView));
    }


    /**
     * Text comes before the images of the same piece. Each image is followed by its description
     * only when that description has non-whitespace characters.
     */
    private void addContentItem(TimeHolder holder, ContentItem contentItem, LiveCont parent) {
        if (!TextUtils.isEmpty(contentItem.getContent())) {
            addText(holder, contentItem.getContent());
        }
        for (ImageObject image : contentItem.getImageInfoList()) {
            addImage(holder, image, parent);
            if (!StringUtils.isTrimEmpty(image.getDesc())) {
                addAnnotation(holder, image.getDesc());
            }
        }
    }

    /**
     * The video's name annotation always follows its thumbnail.
     */
    private void addVideoItem(TimeHolder holder, VideoObject video, ImageObject image) {
        addVideo(holder,video,image);
        addAnnotation(holder, video.getName());
    }



    /**
     * The constructor calls the overridable bindView. Subclass fields therefore must have no
     * initializers, or Java would reset the values bound in the super constructor.
     */
    class BaseHolder extends RecyclerView.ViewHolder {

        /**
         * Shown only on the row at position 0.
         */
        public View topMargin;

        public BaseHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        public void bindView(View itemView) {
            topMargin = itemView.findViewById(R.id.hall_top_margin);
        }
    }

    /**
     * Header row placed before each pinned entry.
     */
    class TopHolder extends BaseHolder {

        public TopHolder(View itemView) {
            super(itemView);
        }

        public TextView dateTime;

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            dateTime = itemView.findViewById(R.id.hall_date_time);
        }
    }

    /**
     * Timed entry row; contentLayout is rebuilt on every bind.
     */
    class TimeHolder extends BaseHolder {

        public TimeHolder(View itemView) {
            super(itemView);
        }

        public TextView time;
        public Line line;
        public TextView title;
        public LinearLayout contentLayout;
        public TextView link;

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            time = itemView.findViewById(R.id.lh_time);
            line = itemView.findViewById(R.id.lh_line);
            LinearLayout lhTimeLineLayout = itemView.findViewById(R.id.lh_time_line_layout);
            title = itemView.findViewById(R.id.lh_title);
            contentLayout = itemView.findViewById(R.id.lh_content);
            LinearLayout lhContentLayout = itemView.findViewById(R.id.lh_content_layout);
            link = itemView.findViewById(R.id.lh_link);
        }
    }

    /**
     * Date divider row that opens each date group.
     */
    class DateHolder extends BaseHolder {

        public DateHolder(View itemView) {
            super(itemView);
        }

        public TextView date;
        public LinearLayout dateLayout;

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            date = itemView.findViewById(R.id.hall_date);
            dateLayout = itemView.findViewById(R.id.layout_hall_date);
        }
    }

    /**
     * Not a RecyclerView holder: a short-lived lookup for one inflated video block, created on
     * each addVideo call.
     */
    class VideoThumbHolder {

        View itemView;

        VideoThumbHolder(View itemView) {
            this.itemView = itemView;
            bindViews(itemView);
        }


        public ImageView thumb;
        public View playIcon;

        public void bindViews(View itemView) {
            thumb = itemView.findViewById(R.id.vtv_video_thumb);
            playIcon = itemView.findViewById(R.id.vtv_play_icon);
        }
    }

    /**
     * The new View has no layout params, so setBottomMargin gives it match_parent by wrap_content
     * ones; its visible height comes only from the margin.
     */
    private void addSpacer(TimeHolder holder) {
        View spacer = new View(mContext);
        setBottomMargin(spacer, spacerMargin);
        holder.contentLayout.addView(spacer);
    }


    /**
     * The cast expects LinearLayout params or none at all. setMargins overwrites all four margins,
     * so any left, top or right margin is reset to zero.
     */
    private void setBottomMargin(View v, int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(-1, -2);
        }
        params.setMargins(0, 0, 0, margin);
        v.setLayoutParams(params);
    }

    /**
     * Each pinned entry is flagged isTopCont, and a new header row flagged isTop with the same
     * date and time is inserted before it. Pinned rows come before all date groups. Two pinned
     * entries and one group of three give 2×2 + 1 + 3 = 9 rows.
     */
    private void fillList(ArrayList<LiveCont> list, final LiveDetailPage body) {
        for (LiveCont top : body.getTopList()) {
            top.setTopCont(true);
            final LiveCont firstTopContInfo = new LiveCont();
            firstTopContInfo.setPubDate(top.getPubDate());
            firstTopContInfo.setPubTime(top.getPubTime());
            firstTopContInfo.setTop(true);
            list.add(firstTopContInfo);
            list.add(top);
        }
        for (LiveData liveInfoList : body.getDateList()) {
            LiveCont dateInfo = new LiveCont();
            dateInfo.setDate(true);
            dateInfo.setPubDate(liveInfoList.getPubDate());
            list.add(dateInfo);
            list.addAll(liveInfoList.getContList());
        }
    }

    /**
     * Appends rows and refreshes the whole list. Rows are not deduplicated, so adding the same
     * page twice doubles its rows.
     */
    @Override
    public void addNewContent(LiveDetailPage body) {
        fillList(contents,body);
        notifyDataSetChanged();
    }

    /**
     * Clears the list, then reuses addNewContent so the refresh happens only once.
     */
    @Override
    public void setNewContent(LiveDetailPage body) {
        contents.clear();
        addNewContent(body);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Top is checked before date. The returned values must match the switch in onCreateViewHolder:
     * 0 for header, 1 for date, anything else for a timed entry.
     */
    @Override
    public int getItemViewType(int position) {
        LiveCont item = contents.get(position);
        if(item.isTop()){
            return 0;
        }
        if(item.isDate()){
            return 1;
        }
        return 2;
    }

    /**
     * Every holder created here is a BaseHolder, so the cast holds, and only the first row shows
     * the top margin.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder) holder).topMargin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        LiveCont item = contents.get(position);
        // The three holder classes are siblings, so exactly one of these checks matches.
        if (holder instanceof TopHolder) {
            bindTop((TopHolder) holder, item);
        }
        if (holder instanceof DateHolder) {
            bindDate((DateHolder) holder,item);
        }
        if (holder instanceof TimeHolder) {
            bindTime((TimeHolder) holder, item);
        }
    }

    /**
     * Each view type inflates its own layout with the parent given but not attached, so the layout
     * params from the XML take effect.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new TopHolder(mInflater.inflate(R.layout.item_live_top,parent,false));
            case 1:
                return new DateHolder(mInflater.inflate(R.layout.item_live_date,parent,false));
            default:
                return new TimeHolder(mInflater.inflate(R.layout.item_live_time,parent,false));
        }
    }
}
