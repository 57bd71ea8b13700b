/*
 * Holds the banner ImageView of one banner view and stores itself as that view's tag. On bind it
 * records the item's position, tags the image with the item, sets FIT_XY scaling and hides the
 * image, then hands the picture URL to ImageLoader2.
 */
package app.ui.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import image.ImageLoader2;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

public class BannerHolder {

  public ImageView bannerImage;

  public BannerHolder(View vGroup) {
    vGroup.setTag(this);
    findViews(vGroup);
  }

  public void bind(Context context, ListContObject listContObject, int index) {
    listContObject.setTabPosition(index);
    bannerImage.setTag(listContObject);
    bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
    bannerImage.setVisibility(View.GONE);
    ImageLoader2.getInstance().loadUrl(listContObject.getPic(), bannerImage);
  }

  public void findViews(View vGroup) {
    bannerImage = (ImageView) vGroup.findViewById(R.id.banner_image);
  }
}
