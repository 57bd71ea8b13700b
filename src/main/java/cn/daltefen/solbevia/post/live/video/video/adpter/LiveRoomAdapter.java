/*
 * Feeds a list from a LivingRoomInfo's source list, keeping the selection in selectedPosition and
 * each row's position in its view tag. A tap posts a LiveCameraEvent, which
 * VideoLiveFragment.playOtherCamera turns into a player switch. The tap then animates the list so
 * the tapped row is no longer clipped, with the RecyclerView's tag holding the last scroll offset
 * between animation frames.
 */
package cn.daltefen.solbevia.post.live.video.video.adpter;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.bean.VideoLivingRoomSrc;

import image.ImageLoader2;

import util.throttle.RepeatCallGuard;

import app.event.LiveCameraEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the room's camera sources and highlights the selected one. Tapping an item selects it,
 * asks the room to play it and scrolls it fully into view.
 */
public class LiveRoomAdapter extends RecyclerView.Adapter {

    private final LivingRoomInfo roomInfo;
    /**
     * Starts at 0, so the first source is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public LiveRoomAdapter(LivingRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public int getItemCount() {
        int i = roomInfo.getVideoLivingRoomSrcs().size();
        // A room with one source or none shows an empty list, since there is no other camera to
        // switch to.
        if (i <= 1) {
            return 0;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        VideoLivingRoomSrc videoLivingRoomSrc = roomInfo.getVideoLivingRoomSrcs().get(position);
        roomViewHolder.roomName.setText(videoLivingRoomSrc.getVideoName());
        ImageLoader2.getInstance().loadUrlWithOptions(videoLivingRoomSrc.getCltImageUrl(),
                roomViewHolder.roomImage, ImageLoader2.errorPhotoOptions());
        // Setting the selected state here is what lets notifyDataSetChanged move the highlight.
        holder.itemView.setSelected(selectedPosition == position);
        // The tag carries the position to onItemClick.
        holder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room, parent, false);
        return new RoomViewHolder(root);
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomName;
        public ImageView roomImage;
        protected View roomView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        public void bindView(View root) {
            roomName = root.findViewById(R.id.room_name);
            roomImage = root.findViewById(R.id.room_image);
            roomView = root.findViewById(R.id.room);
            roomView.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view) {
            onItemClick(view);
        }

        public void onItemClick(View view) {
            // A tap that RepeatCallGuard throttles under the R.id.room key is ignored entirely: no
            // selection change, no event and no scroll.
            if (RepeatCallGuard.shouldThrottle(R.id.room)) {
                return;
            }
            selectedPosition = (int) view.getTag();
            // Rebinds every row, so the old highlight is cleared and the new one is set.
            notifyDataSetChanged();
            EventBus.getDefault().post(new LiveCameraEvent(roomInfo.getVideoLivingRoomSrcs().get(selectedPosition)));
            scrollToVisible(view);
        }

        void scrollToVisible(View view) {
            RecyclerView recyclerView = (RecyclerView) view.getParent();
            Rect visiblePart = new Rect();
            Rect itemOnScreen = new Rect();
            Rect listOnScreen = new Rect();
            Rect itemFull = new Rect();
            view.getLocalVisibleRect(visiblePart);
            view.getGlobalVisibleRect(itemOnScreen);
            recyclerView.getGlobalVisibleRect(listOnScreen);
            view.getFocusedRect(itemFull);
            // hiddenHeight is the hidden part of the item. For example, a full height of 120 with 80
            // visible gives hiddenHeight = 40.
            int hiddenHeight = itemFull.height() - visiblePart.height();
            // An item touching the list's bottom edge scrolls down by hiddenHeight; any other
            // clipped item scrolls up by hiddenHeight.
            boolean atBottom = itemOnScreen.bottom == listOnScreen.bottom;

            if (hiddenHeight > 0) {
                // Resets the frame baseline to 0, the animation's start value, so the first
                // frame's delta is measured from zero.
                recyclerView.setTag(0);
                ValueAnimator valueAnimator = atBottom
                        ? ValueAnimator.ofInt(hiddenHeight) : ValueAnimator.ofInt(-hiddenHeight);
                valueAnimator.addUpdateListener(animation -> updateScrollOffset(recyclerView, animation));
                valueAnimator.setInterpolator(new LinearInterpolator());
                // The linear 200 ms run spreads the hiddenHeight scroll evenly across frames.
                valueAnimator.setDuration(200).start();
            }
        }

        private void updateScrollOffset(RecyclerView recyclerView, ValueAnimator animation) {
            int currentOffset = (int) animation.getAnimatedValue();
            // Reads the offset stored by the previous frame, or the 0 set before the animation
            // started.
            int previousOffset = (int) recyclerView.getTag();
            recyclerView.setTag(currentOffset);
            // Each frame scrolls by the change since the last frame. Values 0, 15, 40 scroll 15
            // then 25, totalling hiddenHeight.
            recyclerView.scrollBy(0, currentOffset - previousOffset);
        }
    }

}
