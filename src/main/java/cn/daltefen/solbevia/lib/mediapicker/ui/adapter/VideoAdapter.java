/*
 * Backs a RecyclerView video picker whose list keeps a null placeholder at index 0, shown as a
 * capture entry, followed by VideoItem rows. setVideos rebuilds the list, selects the first video
 * and starts a pass that computes cover paths for items without a thumbnail file, refreshing the
 * rows if that pass fills any in. Tapping a video records it in selectedItem, redraws every row so
 * only the selected one shows its shade, and posts the item on the default EventBus; tapping the
 * capture entry posts an idle object instead.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;
import cn.daltefen.solbevia.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.solbevia.util.RxTransformers;

import com.bratetia.player.util.PPVideoUtils;

import app.event.ViewModelFactory;

import image.ImageLoader2;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import options.ImageOptions;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Whenever the list is non-empty, index 0 holds null; getItemViewType maps that null to the
     * capture entry and every other element to a video row.
     */
    private final ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * Compared with equals in bindItem to decide which row shows its shade; may be null.
     */
    private VideoItem selectedItem;

    /**
     * Holder for the placeholder row; its click posts the object returned by newIdle() on the
     * default EventBus.
     */
    class TakeViewHolder extends RecyclerView.ViewHolder {
        protected View takeView;

        public TakeViewHolder(View itemView) {
            super(itemView);

            bindView(itemView);
        }

        public void bindView(View view) {
            takeView = view.findViewById(R.id.ipt_take);
            takeView.setOnClickListener(v -> onTakeClicked());
        }

        public void onTakeClicked(){
            EventBus.getDefault().post(new ViewModelFactory().newIdle());
        }
    }

    class VideoViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView image;
        public View shade;
        public TextView duration;

        public VideoViewHolder2(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        public void bindView(View view) {
            image = (ImageView) view.findViewById(R.id.iip_image);
            shade = view.findViewById(R.id.iip_image_shade);
            duration = (TextView) view.findViewById(R.id.ivp_duration);
            image.setOnClickListener(v->onItemClicked());
        }

        public void onItemClicked(){
            // bindItem sets the tag, so it always matches the item most recently bound to this
            // holder.
            VideoItem videoItem = (VideoItem) itemView.getTag();
            selectedItem = videoItem;
            // Every row is refreshed because the previously selected row must also lose its shade,
            // and its position is not tracked.
            notifyDataSetChanged();

            EventBus.getDefault().post(new ViewModelFactory().newVideoItem(videoItem));
        }
    }

    /**
     * True when no thumbnail path is recorded or the file it names no longer exists; only such
     * items get a cover computed.
     */
    private static boolean isMissingFile(VideoItem item) throws Exception {
        return TextUtils.isEmpty(item.thumbPath) || !new File(item.thumbPath).exists();
    }

    private static void fillItemInfo(Context context, VideoItem item) throws Exception {
        item.setThumbPath(MediaDataSource.getVideoCoverPath(context, item));
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        Log.e("VideoAdapter", "Failed to load video thumbnails", throwable);
    }

    /**
     * Refreshes only when at least one item had its cover path filled in; an empty list means
     * there was nothing to fill.
     */
    private void onItemsLoaded(List<VideoItem> videoItems) throws Exception {
        if (videoItems.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Items are updated in place, and items holds the same objects as sources, so rows show the
     * new thumbPath on their next bind. toList gathers the results so that one refresh follows the
     * whole pass rather than one per item.
     */
    private void loadVideos(Context context, ArrayList<VideoItem> sources) {
        Observable.fromIterable(sources)
                .filter(videoItem -> isMissingFile(videoItem))
                .doOnNext(videoItem -> fillItemInfo(context, videoItem))
                .compose(RxTransformers.ioToMainTransformer())
                .toList().subscribe(videoItems -> onItemsLoaded(videoItems), throwable -> {
                    // The rows are still refreshed on failure, so any cover paths filled in before
                    // the error are shown.
                    notifyDataSetChanged();
                    onLoadError(throwable);
                });
    }

    private void bindItem(VideoViewHolder2 videoViewHolder2, int position) {
        VideoItem videoItem= items.get(position);
        ImageLoader2.getInstance().loadUrlWithOptions(videoItem.getThumbUri(), videoViewHolder2.image, new ImageOptions().thumbnail(true));

        if (videoItem.equals(selectedItem)) {
            videoViewHolder2.shade.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder2.shade.setVisibility(View.GONE);
        }

        videoViewHolder2.duration.setText(PPVideoUtils.stringForTime((int) videoItem.getDuration()));
        videoViewHolder2.itemView.setTag(videoItem);
    }

    /**
     * On an empty list the placeholder is added first so that inserting at index 1 is valid; for
     * example [null, A, B] becomes [null, X, A, B], with X selected.
     */
    public void addAndSelect(VideoItem videoItem) {
        if (items.size() == 0) {
            items.add(null);
        }

        items.add(1, videoItem);
        selectedItem = videoItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The placeholder row has nothing to bind, so only video holders are filled.
        if (viewHolder instanceof VideoViewHolder2) {
            VideoViewHolder2 videoViewHolder2 = (VideoViewHolder2) viewHolder;
            bindItem(videoViewHolder2, i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        VideoItem item = items.get(position);
        if (item == null) {
            return 4; // take entry
        } else {
            return 8; // video
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than 4 inflates a video row, which matches the two values getItemViewType
        // returns.
        if(viewType == 4) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_picker_take, viewGroup, false);
            holder = new TakeViewHolder(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_picker, viewGroup, false);
            holder = new VideoViewHolder2(view);
        }
        return holder;
    }

    public VideoItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * The adapter is not notified, so a shade that is already drawn stays until the rows are
     * rebound.
     */
    public void clearSelection(){
        selectedItem = null;
    }

    public void setVideos(Context context, ArrayList<VideoItem> videos) {
        // A null list is ignored, leaving the current items and selection unchanged.
        if (videos != null) {
            items.clear();
            items.add(null);
            items.addAll(videos);

            if (videos.size() > 0) {
                // With an empty list, selectedItem keeps its previous value.
                selectedItem = videos.get(0);
            }

            loadVideos(context, videos);
            notifyDataSetChanged();
        }
    }
}
