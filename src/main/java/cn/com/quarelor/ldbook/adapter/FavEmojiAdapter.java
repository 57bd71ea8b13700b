/*
 * Binds emoji entries into image cells for one page of an emoji picker grid. newView picks a cell
 * layout and size from whichever emoji group contains the adapter's page, and stores the views in
 * a ViewHolder tag. bindView then fills that cell from one Emoji with a favourite file (GIF or
 * downsampled bitmap), a GIF resource, or a plain drawable resource. Decoded GIF drawables are
 * kept in a weak map so that rebinding a cell can reuse an animation that is already loaded.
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

public class FavEmojiAdapter extends EnhancedAdapter<Emoji> {
    /**
     * Compared against each emoji group in newView, so it fixes the cell layout for every item of
     * this adapter.
     */
    private int page;

    public FavEmojiAdapter(Context ctx, List<Emoji> list, int page) {
        super(ctx);
        this.dataList = list;
        this.page = page;
    }

    /**
     * Returns the largest power of two by which both halves of the source size still exceed the
     * requested size, or 1 when the source is larger in neither dimension. Example: a 400x400
     * source with a 100x100 request gives halves of 200; 200/1 > 100 doubles the sample to 2, and
     * 200/2 = 100 is not > 100, so 2 is returned and the image decodes at 200x200.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 取使宽和高都仍大于目标宽高的最大2的幂作为inSampleSize
            while ((heightRatio / inSampleSize) > reqHeight
                    && (widthRatio / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the image in two passes, first the bounds and then the pixels at a reduced sample
     * size. It returns null for a null or missing path. On an exception it returns whatever bitmap
     * had been decoded so far, which may be null.
     */
    public static Bitmap loadBitmap(String path, int wid, int hei) {
        Bitmap bit = null;
        try {
            if (path == null || !new File(path).exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 获取到这个图片的原始宽度和高度
            options.inJustDecodeBounds = true;
            // 使用decodeFile函数只读取图片尺寸
            BitmapFactory.decodeFile(path, options);

            int sampleSize = calculateSampleSize(options, wid, hei);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel and no alpha, so it takes half the memory of
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            bit = BitmapFactory.decodeFile(path, options);
            // Scales and center-crops the sampled bitmap, so the caller gets exactly wid by hei
            // pixels.
            return ThumbnailUtils.extractThumbnail(bit, wid, hei);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bit;
    }

    /**
     * An entry with value 0 returns early, so a recycled cell keeps whatever it showed before. The
     * delete icon is centered without scaling, and every other image is stretched to fill the
     * cell.
     */
    @Override
    protected void bindView(View view, final Context context, int position) {
        final Emoji emoji = getItem(position);
        ViewHolder holder = (ViewHolder)view.getTag();
        if (emoji.value == 0) {
            return;
        } else if (emoji.value == R.drawable.emoji_del) {
            holder.imgView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Favourite entries carry a file path in value2. A GIF is cached under oneid, while any
        // other image is decoded again at 50dp square on each bind. Failures are only printed,
        // which leaves the previous image in place.
        if(emoji.key.equals("fav##fav")){
            try {
                if(emoji.isGif){
                    if(!gifDrawableMap.containsKey(emoji.oneid)){
                        GifDrawable dr = new GifDrawable(new File(emoji.value2));
                        gifDrawableMap.put(emoji.oneid, dr);
                    }
                    holder.imgView.setImageDrawable(gifDrawableMap.get(emoji.oneid));
                }else{
                    holder.imgView.setImageBitmap(loadBitmap(emoji.value2,Utils.convertDIP2PX(context, 50),Utils.convertDIP2PX(context, 50)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (emoji.key.startsWith("#")) {
            try {
                if(!gifDrawableMap.containsKey(emoji.key)){
                    GifDrawable dr = new GifDrawable(getContext().getResources(),emoji.value);
                    gifDrawableMap.put(emoji.key, dr);
                }
                holder.imgView.setImageDrawable(gifDrawableMap.get(emoji.key));
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        } else {
            holder.imgView.setImageResource(emoji.value);
        }
        if (holder.nameView != null) {
            // The label is the key with every #, $, * and % removed. The add and favourite
            // placeholders get an empty label.
            holder.nameView.setText(emoji.key.replace("#", "").replace("$","").replace("*", "").replace("%", ""));
            if (emoji.key.contains("add##add")||emoji.key.contains("fav##fav")) {
                holder.nameView.setText("");
            }
        }
    }
    /**
     * Because the keys are weak, an entry can be dropped once its key string is no longer strongly
     * referenced elsewhere, and bindView then decodes that GIF again.
     */
    private WeakHashMap<String, GifDrawable> gifDrawableMap=new WeakHashMap<>();
    /**
     * The first group among indices 0 to 5 whose range contains page chooses the cell. Groups 0,
     * 1, 3 and 4 get a 60dp labelled cell, group 5 gets a 68dp labelled cell, and group 2 gets a
     * 36dp image-only cell with no name view.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        View view = null;
        ImageView imgView = null;
        TextView nameView = null;
        for (int i = 0; i < 6; i++) {
            if (Smilies.getEmojiGroup(i).isIn(page)) {
                if (i == 0 || i == 1 || i == 3 || i == 4) {
                    view = LayoutInflater.from(context).inflate(R.layout.img_item_big, null);
                    imgView = (ImageView)view.findViewById(R.id.img);
                    nameView = (TextView)view.findViewById(R.id.name);
                    if ((AbsListView.LayoutParams)view.getLayoutParams() == null) {
                        view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.convertDIP2PX(60),
                                DisplayUtil.convertDIP2PX(60)));
                    }
                    break;
                } else if (i == 5) {
                    view = LayoutInflater.from(context).inflate(R.layout.img_item_big_3, null);
                    imgView = (ImageView)view.findViewById(R.id.img);
                    nameView = (TextView)view.findViewById(R.id.name);
                    if ((AbsListView.LayoutParams)view.getLayoutParams() == null) {
                        view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.convertDIP2PX(68),
                                DisplayUtil.convertDIP2PX(68)));
                    }
                    break;
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.img_item, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.convertDIP2PX(36),
                            DisplayUtil.convertDIP2PX(36)));
                    imgView = (ImageView)view.findViewById(R.id.img);
                    nameView = null;
                    break;
                }
            }
        }
        ViewHolder holder = new ViewHolder();
        holder.imgView = imgView;
        holder.nameView = nameView;
        view.setTag(holder);
        return view;
    }

    /**
     * Stored as the cell's tag so that bindView can skip the view lookups. nameView is null for
     * image-only cells, and bindView checks for that.
     */
    private class ViewHolder {
        public ImageView imgView;
        public TextView nameView;
    }

}
