/*
 * Shows emoji in a management grid whose cells can be checked for editing. newView inflates one
 * cell layout sized to a quarter of the window width and stores its image, check mark and border
 * views in a ViewHolder; bindView fills that holder from the Emoji at the position and shows the
 * check mark only while edit mode is on. Favourites are read from files, GIFs cached by entry id,
 * and other images decoded through the same sampled two-pass loader as the picker grid.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

public class EmojiManageAdapter extends EnhancedAdapter<Emoji> {

    /**
     * Screen width in pixels used to size each cell; a width of 1080 gives 270px squares.
     */
    private int windowWidth;
    private Handler mHandler;
    private boolean isEditMode;
    private WeakHashMap<String, GifDrawable> gifDrawableMap = new WeakHashMap<>();

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Only bindView reads this flag, so a change shows on cells bound after it; cells already
     * drawn keep their check mark state until they are bound again.
     */
    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public EmojiManageAdapter(Context context, List<Emoji> dataList, Handler handler, int windowWidth) {
        super(context);
        this.dataList = dataList;
        this.mHandler = handler;
        this.windowWidth = windowWidth;
    }


    /**
     * Halves both source dimensions and doubles the sample size while both halves divided by it
     * stay above the target. Example: 2000 high, 1000 wide, 100x100 target: halves 1000 and 500;
     * sizes 1, 2 and 4 pass, at 8 the width gives 62, so 8 is used.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while(heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * A null path or missing file gives null. Bounds are decoded first, pixels second at the
     * sample size in RGB_565, then extractThumbnail crops to exactly reqWidth by reqHeight;
     * exceptions are only printed.
     */
    public static Bitmap loadBitmap(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (filePath != null && new File(filePath).exists()) {
            try {
                BitmapFactory.Options options  = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                try (FileInputStream is = new FileInputStream(filePath)) {
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                }
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }



    @Override
    protected void bindView(View view, Context context, int position) {
        Emoji emoji = getItem(position);
        ViewHolder holder = (ViewHolder)view.getTag();
        int id = emoji.value;
        // The delete icon stays unscaled in the centre; every other image is stretched to fill the
        // cell.
        if (id == R.drawable.emoji_del) {
            holder.imgView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Favourites load from the file in value2: GIFs as animations, other images as 50dp
        // thumbnails. Any failure is printed, and the cell's image is cleared.
        if (emoji.key.equals("fav##fav")) {
            try {
                if (emoji.isGif) {
                    // Cached per oneid; an entry missing from the weak map is decoded again from
                    // its file.
                    if (!gifDrawableMap.containsKey(emoji.oneid)) {
                        GifDrawable gifFromResource = new GifDrawable(new File(emoji.value2));
                        gifDrawableMap.put(emoji.oneid, gifFromResource);
                    }
                    holder.imgView.setImageDrawable(gifDrawableMap.get(emoji.oneid));
                } else {
                    holder.imgView.setImageBitmap(loadBitmap(emoji.value2, Utils.convertDIP2PX(context, 50), Utils.convertDIP2PX(context, 50)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.imgView.setImageDrawable(null);
            }
        } else {
            holder.imgView.setImageResource(emoji.value);
        }
        // In edit mode the check mark mirrors the entry's isSelected flag with the checked or
        // unchecked image.
        if (isEditMode) {
            holder.imgEdit.setVisibility(View.VISIBLE);
            if (emoji.isSelected) {
                holder.imgEdit.setImageResource(R.drawable.btn_im_checked);
            } else {
                holder.imgEdit.setImageResource(R.drawable.btn_im_uncheck);
            }
        } else {
            holder.imgEdit.setVisibility(View.GONE);
        }
        // Position 0 never shows the check mark, even in edit mode; only later positions have
        // their four border lines set visible.
        if (position == 0) {
            holder.imgEdit.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        // Every cell uses this one layout; a view inflated with no parent has no layout params, so
        // the size check below holds for fresh views.
        View view = LayoutInflater.from(context).inflate(R.layout.img_item_imoji_manage, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.img);
        ImageView imgEdit = (ImageView) view.findViewById(R.id.checkImg);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        View topLine = view.findViewById(R.id.topLine);
        View bottomLine = view.findViewById(R.id.bottomLine);
        View leftLine = view.findViewById(R.id.leftLine);
        View rightLine = view.findViewById(R.id.rightLine);
        RelativeLayout rela = (RelativeLayout) view.findViewById(R.id.rela);
        // four cells per row
        if (view.getLayoutParams() == null) {
            // Sizes the inner RelativeLayout, not the root view, to windowWidth / 4 on each side.
            rela.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth / 4, windowWidth / 4));
        }
        ViewHolder holder = new ViewHolder();
        holder.imgView = imgView;
        holder.nameView = nameView;
        holder.imgEdit = imgEdit;
        holder.rela = rela;
        holder.topLine = topLine;
        holder.bottomLine = bottomLine;
        holder.leftLine = leftLine;
        holder.rightLine = rightLine;
        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        ImageView imgView;
        ImageView imgEdit;
        TextView nameView;
        RelativeLayout rela;
        View topLine;
        View bottomLine;
        View leftLine;
        View rightLine;
    }
}
