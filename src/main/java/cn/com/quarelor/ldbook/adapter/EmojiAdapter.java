/*
 * Backs a grid of emoji cells for one page of the emoji picker. newView picks a cell layout by
 * which emoji group holds the adapter's page and attaches a ViewHolder; bindView reads that holder
 * and fills it from the Emoji at the position, as a file thumbnail for favourites, an animated GIF
 * from a resource cached per key, or a plain drawable resource. The static bitmap helpers decode a
 * file in two passes so large images are sampled down before their pixels are loaded.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

public class EmojiAdapter extends EnhancedAdapter<Emoji> {

    /**
     * GIF drawables keyed by emoji key; with weak keys an entry can vanish once its key string is
     * no longer strongly held, and bindView then builds it again.
     */
    private WeakHashMap<String, GifDrawable> gifDrawableMap = new WeakHashMap<>();

    public EmojiAdapter(Context context, List<Emoji> dataList, int page) {
        super(context);
        this.dataList = dataList;
        this.page = page;

    }


    /**
     * Picks a power-of-two sample size from bounds already read into options. Both dimensions are
     * halved, then the size doubles while both halves divided by it still exceed the target.
     * Example: 600x800 source, 150x150 target: halves 300 and 400; at 1 both exceed 150, so 2; at
     * 2 the width gives 150, not above 150, so 2 is returned. A source no larger than the target
     * in either dimension gets 1.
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
     * A null or missing path gives null. The first decode only fills outWidth and outHeight, the
     * second decodes pixels at the computed sample size in RGB_565, and extractThumbnail then
     * scales and crops to exactly reqWidth by reqHeight. Exceptions are printed, not thrown.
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

    /**
     * Page index from the constructor; newView uses it to find which emoji group this grid belongs
     * to.
     */
    private int page;

    @Override
    protected void bindView(View view, Context context, int position) {
        final Emoji emoji = getItem(position);
        ViewHolder holder = (ViewHolder)view.getTag();
        final int id = emoji.value;
        // A value of 0 leaves the cell as it was, with no image or caption set.
        if (id == 0)
            return;
        if (id == R.drawable.emoji_del) {
            holder.imgView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Favourite entries carry a file path in value2 and show as 50dp square thumbnails; keys
        // starting with # are animated GIFs; any other key is a static resource.
        if (emoji.key.equals("fav##fav")) {
            holder.imgView.setImageBitmap(loadBitmap(emoji.value2, Utils.convertDIP2PX(context, 50), Utils.convertDIP2PX(context, 50)));
        } else {
            if (emoji.key.startsWith("#")) {
                try {
                    if (!gifDrawableMap.containsKey(emoji.key)) {
                        GifDrawable gifFromResource = new GifDrawable(getContext().getResources(), id);
                        gifDrawableMap.put(emoji.key, gifFromResource);
                    }
                    holder.imgView.setImageDrawable(gifDrawableMap.get(emoji.key));
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
            } else {
                holder.imgView.setImageResource(emoji.value);
            }
        }
        // Only the larger layouts set a name view; cells of the small layout get no caption.
        if (holder.nameView != null) {
            // Strips every #, $, * and % from the key for the caption, so #smile# becomes smile;
            // the add and favourite entries are then blanked.
            holder.nameView.setText(emoji.key.replace("#", "").replace("$", "").replace("*", "").replace("%", ""));
            if (emoji.key.contains("add##add") || emoji.key.contains("fav##fav"))
                holder.nameView.setText("");
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        TextView nameView = null;
        ImageView imgView = null;
        View view = null;
        // pick the item layout of the emoji group that contains this page
        for(int i = 0; i < 5; i++)
        {
            if (!Smilies.getEmojiGroup(i).isIn(page))
            {
            }else {
                // Groups 1 to 3 use the big layout and group 4 the img_item_big_3 layout, both
                // 60dp square with a caption; group 0 uses a 36dp cell with the image only.
                if(i==1 ||i==2 ||i==3 ){
                    view = LayoutInflater.from(context).inflate(R.layout.img_item_big, null);
                    imgView = (ImageView) view.findViewById(R.id.img);
                    nameView = (TextView) view.findViewById(R.id.name);
                    // A view inflated with a null parent has no layout params, so the grid cell
                    // size is given here.
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.convertDIP2PX(60),
                                DisplayUtil.convertDIP2PX(60)));
                    }
                }else if (i == 4){
                    view = LayoutInflater.from(context).inflate(R.layout.img_item_big_3, null);
                    imgView = (ImageView) view.findViewById(R.id.img);
                    nameView = (TextView) view.findViewById(R.id.name);
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.convertDIP2PX(60),
                                DisplayUtil.convertDIP2PX(60)));
                    }
                }
                else{
                    view = LayoutInflater.from(context).inflate(R.layout.img_item, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.convertDIP2PX(36),
                            DisplayUtil.convertDIP2PX(36)));
                    imgView = (ImageView) view.findViewById(R.id.img);
                }
                break;
            }
        }
        ViewHolder holder = new ViewHolder();
        holder.imgView = imgView;
        holder.nameView = nameView;
        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        ImageView imgView;
        TextView nameView;
    }
}
