/*
 * Lists image folders for the media picker; each row shows the folder's first image as its cover,
 * along with its name, its image count and a mark on the single selected folder. The list is
 * either replaced by setFolders or seeded by addImage, and selectedFolder is kept pointing at an
 * entry equal to the chosen folder so the mark survives reloads. Tapping a row posts a folder
 * event on EventBus and then moves the selection.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ViewModelFactory;
import util.throttle.RepeatCallGuard;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;

import image.ImageLoader2;
import options.ImageOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FolderAdapter extends RecyclerView.Adapter {

    private final ArrayList<ImageFolder> folders = new ArrayList<>();
    private ImageFolder selectedFolder;

    /**
     * With no folders yet, an "all images" folder with path "/" is created around the image and
     * selected; otherwise the image goes to the front of the first folder, which becomes selected,
     * so it is listed first and drawn as the cover in onBindViewHolder.
     */
    public void addImage(ImageItem image) {
        if (folders.size() == 0) {
            ImageFolder folder = new ImageFolder();
            folder.name = PaperApp.appContext.getString(R.string.media_picker_all_image);
            folder.path = "/";
            folder.cover = image;
            ArrayList<ImageItem> imageList = new ArrayList<>();
            imageList.add(image);
            folder.images = imageList;
            selectedFolder = folder;
            folders.add(folder);
        } else {
            ImageFolder folder = folders.get(0);
            folder.getImages().add(0, image);
            selectedFolder = folder;
        }
        notifyDataSetChanged();
    }

    public ImageFolder getSelectedFolder() {
        return selectedFolder;
    }

    public void selectFolder(ImageFolder folder) {
        // Redraws only when the folder differs by equals; folder must be non-null because equals
        // is called on it.
        if (!folder.equals(selectedFolder)) {
            selectedFolder = folder;
            notifyDataSetChanged();
        }
    }

    public void setFolders(ArrayList<ImageFolder> aFolders) {
        if (aFolders != null) {
            folders.clear();
            folders.addAll(aFolders);
            // The old selection is swapped for the equal instance in the new list so later binding
            // uses current data; if no new folder is equal, the old object stays selected.
            if (selectedFolder != null) {
                for (ImageFolder folder : aFolders) {
                    if (folder.equals(selectedFolder)) {
                        selectedFolder = folder;
                    }
                }
            }
            // With nothing selected, the first folder becomes the selection; a null list is
            // ignored entirely.
            if (selectedFolder == null && !aFolders.isEmpty()) {
                selectedFolder = aFolders.get(0);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        ImageFolder folder = folders.get(position);
        viewHolder.selectedMark.setVisibility(folder.equals(selectedFolder) ? View.VISIBLE : View.GONE);
        // The cover is images.get(0), so each folder bound here needs at least one image.
        ImageLoader2.getInstance().loadUrlWithOptions(folder.getImages().get(0).path, viewHolder.coverImage, new ImageOptions().setCenterCrop(true));
        viewHolder.nameText.setText(folder.getName());
        viewHolder.countText.setText(String.valueOf(folder.getImages().size()));
        // The tag carries the folder to onClick, since recycled holders show different folders
        // over time.
        viewHolder.itemView.setTag(folder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_folder, parent, false);
        return new FolderViewHolder(itemView);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView coverImage;
        public TextView nameText;
        public TextView countText;
        public View selectedMark;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
            itemView.setOnClickListener(this);
        }

        public void bindView(View view) {
            coverImage = view.findViewById(R.id.iif_image);
            nameText = view.findViewById(R.id.iif_name);
            countText = view.findViewById(R.id.iif_count);
            selectedMark = view.findViewById(R.id.iif_selected);
        }

        @Override
        public void onClick(View view) {
            // Repeat taps are throttled by view id; the event is posted before selectFolder, so
            // listeners receive it even when the selection does not change.
            if(RepeatCallGuard.shouldThrottle(view.getId())) {
                return;
            }
            ImageFolder folder = (ImageFolder) view.getTag();
            EventBus.getDefault().post(new ViewModelFactory().newFolder(folder));
            selectFolder(folder);
        }
    }
}
