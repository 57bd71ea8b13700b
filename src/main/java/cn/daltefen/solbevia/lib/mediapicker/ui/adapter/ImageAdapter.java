/*
 * Backs the image picker grid: position 0 is always a null placeholder drawn as a capture tile,
 * and each later position is an image showing its 1-based selection order, with a shade over the
 * current item. selectedImages holds picks in tap order up to maxCount, and currentItem marks the
 * image being previewed. The holders change this shared state on taps and report it on EventBus:
 * the capture tile posts a loading event while under the limit, tapping an image posts it for
 * preview, and toggling a selection posts a start event followed by the image.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui.adapter;

import cn.daltefen.solbevia.app.PaperApp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.event.ViewModelFactory;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;

import com.blankj.utilcode.util.ToastUtils;

import image.ImageLoader2;
import options.ImageOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageAdapter extends RecyclerView.Adapter {

    private final int maxCount;//最大可选择的图片数量
    private final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Order matters: an image's index in this list is the number drawn on its tile.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * The image drawn with the shade; null when the image list is empty.
     */
    private ImageItem currentItem;

    /**
     * Initial picks are copied into the adapter's own list; a null list starts with no picks.
     */
    public ImageAdapter(ArrayList<ImageItem> aSelectedImages, int maxCount) {
        if (aSelectedImages != null) {
            selectedImages.addAll(aSelectedImages);
        }
        this.maxCount = maxCount;
    }

    private int getCurrentVisibility(ImageItem image) {
        return isCurrentItem(image) ? View.VISIBLE : View.GONE;
    }

    /**
     * Example: with selection [a, b, c], image c shows "3"; an unselected image shows an empty
     * string.
     */
    private String getSelectionIndex(ImageItem image) {
        String text = "";
        int index = selectedImages.indexOf(image);
        if (index >= 0) {
            text = String.valueOf(index + 1);
        }
        return text;
    }

    private boolean isCurrentItem(ImageItem image) {
        return currentItem != null && currentItem.equals(image);
    }

    private boolean isItemSelected(ImageItem item) {
        return selectedImages.contains(item);
    }

    private void bindImage(ImageViewHolder holder, int position) {
        ImageItem imageItem = images.get(position);
        ImageLoader2.getInstance().loadUrlWithOptions(imageItem.path, holder.imageView, new ImageOptions().setCenterCrop(true));
        holder.selectedText.setSelected(isItemSelected(imageItem));
        holder.selectedText.setText(getSelectionIndex(imageItem));
        holder.shadeView.setVisibility(getCurrentVisibility(imageItem));
        holder.itemView.setTag(imageItem);
    }

    /**
     * Returns the live list, so callers see later taps, and any change they make alters the
     * adapter's state.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries, meaning the placeholder set by setImages, use type 4 for the capture tile;
        // real images use 8.
        return images.get(position) == null ? 4 : 8;
    }

    public void insertCapturedImage() {
        // Index 1 is the first real image after the placeholder at 0; it is added to the selection
        // and made current only if not already selected, with no check against maxCount.
        ImageItem capturedImage = images.get(1);
        if (!selectedImages.contains(capturedImage)) {
            selectedImages.add(capturedImage);
            currentItem = capturedImage;
            notifyDataSetChanged();
        }
    }

    public void setImages(ArrayList<ImageItem> imageList) {
        if (imageList != null) {
            images.clear();
            images.add(null);//空白数据,标记图片拍摄项
            images.addAll(imageList);
            // The current item becomes the first real image, and the placeholder means the item
            // count is always the list size plus one.
            currentItem = imageList.isEmpty() ? null : imageList.get(0);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Capture tiles have nothing to bind.
        if (holder instanceof ImageViewHolder) {
            bindImage((ImageViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker_take, parent, false);
            holder = new TakeViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false);
            holder = new ImageViewHolder(itemView);
        }
        return holder;
    }

    class TakeViewHolder extends RecyclerView.ViewHolder {

        protected View takeView;

        public TakeViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
        }

        public void bindView(View view) {
            takeView = view.findViewById(R.id.ipt_take);
            takeView.setOnClickListener(view1 -> onTakeClicked());
        }

        public void onTakeClicked() {
            // Example: with maxCount 9 and nine picks, tapping capture shows the limit toast
            // instead of posting the loading event.
            if (selectedImages.size() < maxCount) {
                EventBus.getDefault().post(new ViewModelFactory().newLoading());
            } else {
                ToastUtils.showShort(PaperApp.appContext.getString(R.string.media_picker_image_limit, maxCount));
                AnalyticsHelper.logEvent("266");
            }
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView selectedText;
        public View shadeView;
        protected View selectedLayout;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void onImageClicked(View view) {
            onImagePreviewClicked();
        }

        public void bindView(View view) {
            imageView = view.findViewById(R.id.iip_image);
            selectedText = view.findViewById(R.id.iip_selected);
            shadeView = view.findViewById(R.id.iip_image_shade);
            selectedLayout = view.findViewById(R.id.iip_selected_layout);
            selectedLayout.setOnClickListener(view1 -> toggleSelection());
            imageView.setOnClickListener(this::onImageClicked);
        }

        //点击图片预览
        public void onImagePreviewClicked() {
            // The tag set in bindImage identifies which image this recycled holder currently
            // shows.
            currentItem = (ImageItem) itemView.getTag();
            //通知预览图片
            EventBus.getDefault().post(new ViewModelFactory().newImageItem(currentItem, true));
            notifyDataSetChanged();
        }

        //选择中或取消选择
        public void toggleSelection() {
            ImageItem imageItem = (ImageItem) itemView.getTag();
            // The tile's selected flag, set from the selection in bindImage, decides whether this
            // tap adds or removes the image.
            if (!selectedText.isSelected()) {
                if (selectedImages.size() < maxCount) {
                    selectedImages.add(imageItem);
                    selectedText.setSelected(true);
                } else {
                    // At the limit nothing is added, but the item still becomes current and the
                    // events below are still posted.
                    ToastUtils.showShort(PaperApp.appContext.getString(R.string.media_picker_image_limit, maxCount));
                    AnalyticsHelper.logEvent("266");
                }
            } else {
                selectedImages.remove(imageItem);
                selectedText.setSelected(false);
            }
            currentItem = imageItem;
            EventBus.getDefault().post(new ViewModelFactory().newStart());
            EventBus.getDefault().post(new ViewModelFactory().newImageItem(currentItem, false));
            // A full refresh is needed because removing one pick renumbers the tiles after it,
            // e.g. dropping a from [a, b, c] turns b into 1 and c into 2.
            notifyDataSetChanged();
        }
    }
}
