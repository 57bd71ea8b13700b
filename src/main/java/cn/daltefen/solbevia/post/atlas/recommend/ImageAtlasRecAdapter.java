/*
 * Lays out six recommended image-atlas entries as rows in a RecyclerView, with a row shape chosen
 * by screen orientation. In portrait there are four rows: a pair, a single, a pair, a single. In
 * landscape there are two rows of three. Each bind method maps a row position to fixed list
 * indices 0 to 5, loads each picture through ImageLoader2 with a placeholder, sets the caption,
 * and stores the entry as the ImageView's tag. The view holders read that tag on click and route
 * to the atlas by its content id. The list therefore needs at least six entries, or binding throws
 * IndexOutOfBoundsException.
 */
package cn.daltefen.solbevia.post.atlas.recommend;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import image.ImageLoader2;

import java.util.ArrayList;

import options.ImageOptions;

public class ImageAtlasRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<ListContObject> items;
    /**
     * Scratch slot that bindOneImage overwrites on each call; it holds whichever single-image
     * entry was bound last.
     */
    ListContObject currentItem;

    private final LayoutInflater inflater;

    public ImageAtlasRecAdapter(Context context, ArrayList<ListContObject> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }


    // 竖屏: 0 两图行, 1 单图行; 横屏: 3 三图行
    @Override
    public int getItemViewType(int position) {
        // Orientation is read on every call, so row types follow the current configuration and not
        // the one in place when the adapter was built. For example, portrait position 2 gives type
        // 0, a pair.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (position == 0 || position == 2) return 0;
            else return 1;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any type other than 0, 1 or 3, but getItemViewType returns only those
        // three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0://two images
                holder = new TwoImgViewHolder(inflater.inflate(R.layout.item_image_altas_rec_two, parent, false));
                break;
            case 1://one image
                holder = new OneImgViewHolder(inflater.inflate(R.layout.item_image_altas_rec_one, parent, false));
                break;
            case 3://three images
                holder = new ThreeImgViewHolder(inflater.inflate(R.layout.item_image_altas_rec_three, parent, false));
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type, so each holder always gets the
        // matching bind method.
        if (holder instanceof TwoImgViewHolder) {
            bindTwoImages((TwoImgViewHolder) holder, position);

        } else if (holder instanceof OneImgViewHolder) {
            bindOneImage((OneImgViewHolder) holder, position);

        } else if (holder instanceof ThreeImgViewHolder) {
            bindThreeImages((ThreeImgViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The row counts match the index maps in the bind methods. Portrait uses rows 0 to 3 to
        // cover items 0 to 5, and landscape uses rows 0 and 1 to cover the same six items.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 4;
        } else {
            return 2;
        }
    }


    private void bindOneImage(@NonNull OneImgViewHolder holder, int position) {
        // Single rows occur only at portrait positions 1 and 3. Position 1 shows item 2, and any
        // other position, in practice 3, shows item 5.
        if (position == 1) {
            currentItem = items.get(2);

        } else {
            currentItem = items.get(5);
        }
        // The same option set is used in all three bind methods: a fade-in animation with the
        // default picture shown while loading.
        ImageOptions imageOptions = new ImageOptions()
                .setShowAnimation(true)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.image_default_pic);
        ImageLoader2.getInstance().loadUrlWithOptions(currentItem.getPic(), holder.imageBig, imageOptions);

        // The tag is what the holder's click handler reads, so it must be set on every bind to
        // follow recycling.
        holder.imageBig.setTag(currentItem);

        holder.descBig.setText(currentItem.getName());


    }


    private void bindThreeImages(@NonNull ThreeImgViewHolder holder, int position) {
        ListContObject contLeft, contMiddle, contRight;

        // Position 0 covers items 0 to 2; any other position, in practice 1, covers items 3 to 5.
        if (position == 0) {//第一行
            contLeft = items.get(0);
            contMiddle = items.get(1);
            contRight = items.get(2);
        } else {//第二行
            contLeft = items.get(3);
            contMiddle = items.get(4);
            contRight = items.get(5);
        }

        ImageOptions imageOptions = new ImageOptions()
                .setShowAnimation(true)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.image_default_pic);
        ImageLoader2.getInstance().loadUrlWithOptions(contLeft.getPic(), holder.imageLeft, imageOptions);
        holder.imageLeft.setTag(contLeft);
        holder.descLeft.setText(contLeft.getName());

        ImageLoader2.getInstance().loadUrlWithOptions(contMiddle.getPic(), holder.imageMiddle, imageOptions);
        holder.imageMiddle.setTag(contMiddle);
        holder.descMiddle.setText(contMiddle.getName());
        // Setting the tag before or after the load makes no difference; the click reads it only
        // later.
        holder.imageRight.setTag(contRight);
        ImageLoader2.getInstance().loadUrlWithOptions(contRight.getPic(), holder.imageRight, imageOptions);
        holder.descRight.setText(contRight.getName());
    }


    private void bindTwoImages(@NonNull TwoImgViewHolder holder, int position) {
        ListContObject contLeft, contRight;
        // Pair rows occur at portrait positions 0 and 2. Position 0 shows items 0 and 1; any other
        // position shows items 3 and 4, leaving item 2 for the single row between them.
        if (position == 0) {//第一行
            contLeft = items.get(0);
            contRight = items.get(1);
        } else {
            contLeft = items.get(3);
            contRight = items.get(4);
        }

        ImageOptions imageOptions = new ImageOptions()
                .setShowAnimation(true)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.image_default_pic);
        ImageLoader2.getInstance().loadUrlWithOptions(contLeft.getPic(), holder.imageLeft, imageOptions);
        holder.imageLeft.setTag(contLeft);
        holder.descLeft.setText(contLeft.getName());

        holder.imageRight.setTag(contRight);
        ImageLoader2.getInstance().loadUrlWithOptions(contRight.getPic(), holder.imageRight, imageOptions);
        holder.descRight.setText(contRight.getName());

    }

    /**
     * Holder for a two-image portrait row. Views are looked up and click listeners attached once,
     * in the constructor; the data comes later through tags set by the adapter.
     */
    public static class TwoImgViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageLeft;
        public ImageView imageRight;

        public TextView descLeft;
        public TextView descRight;


        public TwoImgViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
        }


        private void onImageRightClick(View view) {
            openAtlas(view);
        }

        public void bindView(View view) {
            imageLeft = view.findViewById(R.id.image_left);
            descLeft = view.findViewById(R.id.desc_left);
            imageRight = view.findViewById(R.id.image_right);
            descRight = view.findViewById(R.id.desc_right);

            LinearLayout itemImage = view.findViewById(R.id.item_image_two);

            imageLeft.setOnClickListener(imageView -> {
                openAtlas(imageView);
            });


            imageRight.setOnClickListener(view1 -> {
                onImageRightClick(view1);
            });
        }

        /**
         * Expects the view's tag to be a ListContObject set during binding; a click before any
         * bind would find no tag.
         */
        public void openAtlas(View view) {
            ListContObject itemCont = (ListContObject) view.getTag();
            RouterUtils.switchToImageAtlas(itemCont.getContId());
        }
    }

    /**
     * Holder for a single large image row in portrait, with the same tag-based click routing as
     * the other holders.
     */
    public static class OneImgViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageBig;

        public TextView descBig;


        public OneImgViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
        }


        public void bindView(View view) {


            imageBig = view.findViewById(R.id.image_big);
            descBig = view.findViewById(R.id.desc_big);

            imageBig.setOnClickListener(imageView -> {

                openAtlas(imageView);
            });


        }

        public void openAtlas(View view) {
            ListContObject itemCont = (ListContObject) view.getTag();
            RouterUtils.switchToImageAtlas(itemCont.getContId());
        }
    }

    /**
     * Holder for a three-image landscape row. All three images route through openAtlas using the
     * entry stored in their tag.
     */
    public static class ThreeImgViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageLeft, imageMiddle, imageRight;
        public TextView descLeft, descMiddle, descRight;


        public ThreeImgViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);


        }

        private void onImageRightClick(View view) {
            openAtlas(view);


        }

        private void onImageMiddleClick(View view) {
            openAtlas(view);

        }

        /**
         * The right and middle images go through small private wrappers, but these end in the same
         * openAtlas call as the left image.
         */
        public void bindView(View view) {


            imageLeft = view.findViewById(R.id.image_left);
            descLeft = view.findViewById(R.id.desc_left);
            imageMiddle = view.findViewById(R.id.image_middle);
            descMiddle = view.findViewById(R.id.desc_middle);
            imageRight = view.findViewById(R.id.image_right);
            descRight = view.findViewById(R.id.desc_right);

            LinearLayout itemImage = view.findViewById(R.id.item_image_two);

            imageLeft.setOnClickListener(imageView -> {
                openAtlas(imageView);

            });

            imageRight.setOnClickListener(view1 -> {
                onImageRightClick(view1);

            });
            imageMiddle.setOnClickListener(view1 -> {
                onImageMiddleClick(view1);

            });
        }

        public void openAtlas(View view) {
            ListContObject itemCont = (ListContObject) view.getTag();
            RouterUtils.switchToImageAtlas(itemCont.getContId());
        }

    }

}
