/*
 * Shows a rotating image banner. showAD parses a JSON array of ads, and each ad's image stays on
 * screen for its own delay before run moves to the next ad, wrapping back to the first. Timing
 * runs through a Handler passed to setHandler, which must be set before showAD, and the view
 * itself is the Runnable posted to it. A click opens AdDetailActivity with the current ad in the
 * pojo extra. Detaching from the window or calling onDestroy removes the pending callback, which
 * stops the rotation.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.AdDetailActivity;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBannerView extends ImageView implements View.OnClickListener,
    Runnable {
  private List<AdModel> ads = new ArrayList<AdModel>();
  private int currentIndex = 0;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private DisplayImageOptions imgOptions;
  private Handler handler;

  /**
   * Removing earlier callbacks first keeps a single pending rotation, so a fresh showAD does not
   * start a second timer alongside the old one.
   */
  private void toShow() {
    handler.removeCallbacks(this);
    AdModel model = ads.get(currentIndex);
    imageLoader.displayImage(model.imgUrl, this,imgOptions);
    // The delay is passed to postDelayed in milliseconds.
    handler.postDelayed(this, model.delay);
  }

  public AdBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(this);
    imgOptions =
        new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading_img)
            .showImageOnFail(R.drawable.loading_img).cacheInMemory(true).cacheOnDisc(true)
            .build();

  }

  /**
   * This constructor leaves imgOptions null.
   */
  public AdBannerView(Context context) {
    super(context);
    setOnClickListener(this);
  }

  /**
   * 其中一个对象
   */
  public static class AdModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String imgUrl;
    public String detailUrl;
    public int delay;
  }

  /**
   * Empty input hides the banner. An empty array leaves the current ads and visibility as they
   * were. A missing key throws before the list is replaced, so the current ads remain and
   * nothing is rescheduled.
   */
  public void showAD(String jsonString) {
    if (TextUtils.isEmpty(jsonString)) {
      setVisibility(View.GONE);
    } else {
      try {
        JSONArray jsonAd = new JSONArray(jsonString);
        if (jsonAd.length() > 0) {
          List<AdModel> parsed = new ArrayList<AdModel>();
          for (int i = 0; i < jsonAd.length(); i++) {
            JSONObject object = jsonAd.getJSONObject(i);
            AdModel adModel = new AdModel();
            adModel.imgUrl = object.getString("imgUrl");
            adModel.detailUrl = object.getString("adUrl");
            // delay is required, and a value that can't be read as an int throws JSONException.
            adModel.delay = object.getInt("delay");
            parsed.add(adModel);
          }
          ads.clear();
          ads.addAll(parsed);
          currentIndex = 0;
          setVisibility(View.VISIBLE);
          toShow();
        }
      } catch (JSONException e) {
        e.printStackTrace();
        Logger.e(e.getMessage());
      }
    }
  }

  @Override
  public void onClick(View v) {
    AdModel model = ads.get(currentIndex);

    Intent intentToDetailView = new Intent(getContext(), AdDetailActivity.class);
    intentToDetailView.putExtra("pojo", model);
    getContext().startActivity(intentToDetailView);

  }

  public void onDestroy() {
    handler.removeCallbacks(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (handler != null)
      handler.removeCallbacks(this);
  }

  @Override
  public void run() {
    // Wraps after the last index: with 3 ads the order is 0, 1, 2, 0, and with one ad the index
    // stays at 0 and that ad is shown again.
    if (currentIndex >= ads.size() - 1) {
      currentIndex = 0;
    } else {
      currentIndex++;
    }
    toShow();
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

}
