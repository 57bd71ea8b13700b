/*
 * Shows a list of images as full-screen, zoomable ViewPager pages and reuses page views instead of
 * inflating one per position. instantiateItem takes a pooled view or inflates a new one, resets
 * its PhotoView, raises its maximum zoom from the image's stated size, computes a capped decode
 * size and has ImageLoader2 load the URL while a loading overlay is shown. destroyItem detaches
 * the view and returns it to the pool. activeViews tracks attached pages so that refreshZoom can
 * reach them. Every tap on a page posts a Marker event.
 */
package cn.daltefen.solbevia.post.preview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.event.Marker;

import app.util.GlTextureSize;
import app.util.ScaleUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ImageObject;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.chrisbanes.photoview.PhotoView;

import image.ImageLoader2;

import options.ImageOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewPagerAdapter extends PagerAdapter {

   private final LayoutInflater inflater;
   private final ArrayList<ImageObject> images;
   /**
    * Views detached by destroyItem wait here; instantiateItem takes from the front before
    * inflating anything new.
    */
   private final ArrayList<View> recycledViews;
   /**
    * Views currently added to the container; refreshZoom walks only this list.
    */
   private final ArrayList<View> activeViews;

   public ImagePreviewPagerAdapter(Context context, ArrayList<ImageObject> imageObjects) {
      inflater = LayoutInflater.from(context);
      this.images = imageObjects;
      this.recycledViews = new ArrayList<>();
      this.activeViews = new ArrayList<>();
   }

   /**
    * The view's tag is the PreviewHolder set at inflation; this runs from the image loader's
    * loaded callback.
    */
   private static void hideLoading(View view) {
      ((PreviewHolder) view.getTag()).loadingView.setVisibility(View.INVISIBLE);
   }

   /**
    * Taps on and off the photo post the same Marker, so subscribers cannot tell them apart.
    */
   private static void onPhotoTap(ImageView view, float x, float y) {
      EventBus.getDefault().post(new Marker());
   }

   private static void onOutsidePhotoTap(ImageView view) {
      EventBus.getDefault().post(new Marker());
   }

   /**
    * The photo view's tag is a Boolean. It is false at inflation and set true once a max scale has
    * been applied. While it is true, this block is skipped; instantiateItem clears it and restores
    * the default maximum when a recycled view is bound to another image.
    */
   protected void adjustMaxScale(ImageObject imageObject,
         PreviewHolder editBinding) {
      // The overlay is shown on every bind and is hidden only when the loaded callback for this
      // bind fires.
      editBinding.loadingView.setVisibility(View.VISIBLE);
      PhotoView photoView = editBinding.photoView;
      if (!(boolean) photoView.getTag()) {
         setupTapListeners(photoView);
         // Without a known size the view stays unmarked and is set up again next time
         if (TextUtils.isEmpty(imageObject.getWidth()) || TextUtils.isEmpty(
               imageObject.getHeight())) {
            return;
         }
         int imageWidth = Integer.valueOf(imageObject.getWidth());
         int imageHeight = Integer.valueOf(imageObject.getHeight());
         int screenWidth = ScreenUtils.getScreenWidth();
         int screenHeight = ScreenUtils.getScreenHeight();
         float scaleWidth = screenWidth * 1.0f / imageWidth;
         float scaleHeight = screenHeight * 1.0f / imageHeight;
         float defaultMaxScale = photoView.getMaximumScale();
         float newScale = 1.0F;
         // Zoom is raised to twice what fills the other screen axis. On a 1080x1920 screen, a
         // 2160x960 image has scaleWidth 0.5 and scaleHeight 2. It fits at 480 px tall, so newScale
         // is 1920 / 480 * 2 = 8.
         if (scaleWidth < 1 && scaleHeight < 1) {
            // When both axes shrink, the smaller factor decides. A 2160x7680 image on 1080x1920
            // has scaleWidth 0.5 and scaleHeight 0.25, which gives 1080 / (0.25 * 2160) * 2 = 4.
            if (scaleWidth < scaleHeight) {
               newScale = screenHeight / (scaleWidth * imageHeight) * 2.0F;
            } else {
               newScale = screenWidth / (scaleHeight * imageWidth) * 2.0F;
            }
         } else if (scaleWidth < 1) {
            newScale = screenHeight / (scaleWidth * imageHeight) * 2.0F;
         } else if (scaleHeight < 1) {
            // A 540x3840 image on 1080x1920 has scaleHeight 0.5 and fits at 270 px wide, so
            // newScale = 1080 / 270 * 2 = 8.
            newScale = screenWidth / (scaleHeight * imageWidth) * 2.0F;
         }
         // An image that fits on both axes keeps newScale at 1, so the larger default maximum
         // stays in force.
         photoView.setMaximumScale(Math.max(newScale, defaultMaxScale));
      }
      photoView.setTag(true);
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // The object ViewPager hands back is the view returned by instantiateItem, so it can be
      // removed and pooled directly.
      View view = (View) object;
      container.removeView(view);
      recycledViews.add(view);
      activeViews.remove(view);
   }

   @Override
   public int getCount() {
      // A null list counts as zero pages.
      return images != null ? images.size() : 0;
   }

   /**
    * Turns zoom off and back on for every attached page so each PhotoView reapplies its zoom
    * setup.
    */
   public void refreshZoom() {
      for (View view : activeViews) {
         if (view != null) {
            PreviewHolder previewHolder = (PreviewHolder) view.getTag();

            previewHolder.photoView.setZoomable(false);
            previewHolder.photoView.setZoomable(true);
         }
      }
   }

   protected void setupTapListeners(PhotoView photoView) {
      photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
      photoView.setOnOutsidePhotoTapListener(
            view -> onOutsidePhotoTap(view));
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      ImageObject imageObject = images.get(position);
      // Takes the oldest pooled view, or null when the pool is empty, which leads to inflation.
      View convertView = this.recycledViews.isEmpty() ? null : this.recycledViews.remove(0);

      PreviewHolder editBinding;

      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.item_image_preview_pager, container, false);
         editBinding = new PreviewHolder(convertView);
         // The false tag marks the view for a max-scale setup in adjustMaxScale.
         editBinding.photoView.setTag(false);
         convertView.setTag(editBinding);
      } else {
         editBinding = (PreviewHolder) convertView.getTag();
         editBinding.photoView.setMaximumScale(editBinding.defaultMaxScale);
         editBinding.photoView.setTag(false);
      }

      adjustMaxScale(imageObject, editBinding);
      // A view can come back from the pool while it is still listed, so the check keeps each view
      // in the list once.
      if (!activeViews.contains(convertView)){
         activeViews.add(convertView);
      }
      int imageWidth;
      if (!TextUtils.isEmpty(imageObject.getWidth())){
         imageWidth = Integer.valueOf(imageObject.getWidth());
      }else {
         imageWidth = ScreenUtils.getScreenWidth();
      }
      int imageHeight;
      if (!TextUtils.isEmpty(imageObject.getHeight())){
         imageHeight = Integer.valueOf(imageObject.getHeight());
      }else {
         // With no height, a 16:9 box is assumed. A 1080 px wide screen gives 9720 / 16 = 607
         // after integer division.
         imageHeight = (ScreenUtils.getScreenWidth() * 9) / 16;
      }

      int width;
      int height;

      // The longer side, with height winning ties, is passed to shrinkToLimit with a cap of the
      // smaller of five screen lengths and the GL max texture size, and the other side is derived
      // from it to keep the ratio.
      if (imageHeight >= imageWidth) {
         height = ScaleUtils.shrinkToLimit(imageHeight,
               Math.min(ScreenUtils.getScreenHeight() * 5, GlTextureSize.getMaxTextureSize()));
         width = ScaleUtils.computeScaledValue(imageWidth, imageHeight, height);
      } else {
         width = ScaleUtils.shrinkToLimit(imageWidth,
               Math.min(ScreenUtils.getScreenWidth() * 5, GlTextureSize.getMaxTextureSize()));
         height = ScaleUtils.computeScaledValue(imageHeight, imageWidth, width);
      }
      // convertView is reassigned above, so the lambda needs this effectively final copy.
      View finalConvertView = convertView;
      ImageOptions imageOptions = (ImageOptions) new ImageOptions()
            .setOnLoadedListener(() -> hideLoading(finalConvertView))
            .setPreviewMode(true)
            .override(width, height)
            .maskPhotoNight();
      ImageLoader2.getInstance().loadUrlWithOptions(imageObject.getUrl(),
            ((PreviewHolder) convertView.getTag()).photoView, imageOptions);
      container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

      return convertView;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as its key.
      return view == object;
   }

   class PreviewHolder {

      public PhotoView photoView;
      public RelativeLayout loadingView;
      /**
       * Read at inflation, before adjustMaxScale changes anything, so a recycled view can be reset
       * to it.
       */
      public float defaultMaxScale;

      PreviewHolder(View view) {
         bindViews(view);
      }

      public void bindViews(View source) {
         photoView = source.findViewById(R.id.photo_view);
         loadingView = source.findViewById(R.id.loading_view);
         defaultMaxScale = photoView.getMaximumScale();
      }
   }
}
