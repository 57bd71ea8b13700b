/*
 * Carries a Glide request configuration plus extra display and loading settings that an image
 * loader reads back through the getters. Each setter stores its value and returns this, and each
 * overridden Glide method casts the parent's result back to this class, so one chained expression
 * keeps the subclass type from start to end. The extra settings cover scaling, click handling,
 * animation, a fallback image with callbacks, a target size, and preload-only or cache-only
 * loading.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.BetterRequestOptions;

/**
 * 图片请求配置
 */
public class ImageRequestOptions extends BetterRequestOptions {
  /**
   * Set only by the int placeholder overload; the Drawable overload leaves it unchanged.
   */
  private int placeholderResId;

  /**
   * Defaults to FIT_CENTER and is kept apart from the fitCenter or centerCrop transform set on the
   * parent, so the two can differ.
   */
  protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
  protected View.OnClickListener clickListener = null;
  protected boolean useAnimation = false;
  protected boolean crossFadeEnabled = false;
  protected int fallbackResId = 0;
  protected FallbackCallback fallbackCallback = null;
  /**
   * Starts null and has no setter in this class, so getRetryCallback returns null unless a
   * subclass or code in this package assigns it.
   */
  protected RetryCallback retryCallback = null;
  protected boolean preloadOnly = false;
  /**
   * width and height start at 0 and are set together by setSize; they stay in this object, unlike
   * override, which hands the size to the parent options.
   */
  protected int width;
  protected int height;
  /**
   * Defaults to false until setOnlyFromCache is called.
   */
  protected boolean onlyFromCache;

  public ImageRequestOptions setScaleType(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
    return this;
  }

  public ImageRequestOptions setSize(int width, int height) {
    this.width = width;
    this.height = height;
    return this;
  }

  public ImageRequestOptions setPreloadOnly(boolean preloadOnly) {
    this.preloadOnly = preloadOnly;
    return this;
  }

  public boolean isPreloadOnly() {
    return preloadOnly;
  }

  @Override
  public ImageRequestOptions centerCrop() {
    // The cast assumes the parent returns this same object or another instance of this class; any
    // other return type would make it throw ClassCastException.
    return (ImageRequestOptions) super.centerCrop();
  }

  @Override
  public ImageRequestOptions circleCrop() {
    return (ImageRequestOptions) super.circleCrop();
  }

  public ImageRequestOptions setFallbackCallback(FallbackCallback fallbackCallback) {
    this.fallbackCallback = fallbackCallback;
    return this;
  }

  @Override
  public ImageRequestOptions error(int errorResId) {
    return (ImageRequestOptions) super.error(errorResId);
  }

  @Override
  public ImageRequestOptions fitCenter() {
    return (ImageRequestOptions) super.fitCenter();
  }

  public ImageRequestOptions setUseAnimation(boolean useAnimation) {
    this.useAnimation = useAnimation;
    return this;
  }

  public FallbackCallback getFallbackCallback() {
    return fallbackCallback;
  }

  public RetryCallback getRetryCallback() {
    return retryCallback;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public int getFallbackResId() {
    return fallbackResId;
  }

  public ImageView.ScaleType getScaleType() {
    return scaleType;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public ImageRequestOptions setOnlyFromCache(boolean onlyFromCache) {
    this.onlyFromCache = onlyFromCache;
    return this;
  }

  public boolean isOnlyFromCache() {
    return onlyFromCache;
  }

  public boolean isUseAnimation() {
    return useAnimation;
  }

  public ImageRequestOptions setCrossFadeEnabled(boolean crossFadeEnabled) {
    this.crossFadeEnabled = crossFadeEnabled;
    return this;
  }

  public boolean isCrossFadeEnabled() {
    return crossFadeEnabled;
  }

  public ImageRequestOptions setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public ImageRequestOptions override(int width, int height) {
    return (ImageRequestOptions) super.override(width, height);
  }

  public ImageRequestOptions setFallbackResId(int fallbackResId) {
    this.fallbackResId = fallbackResId;
    return this;
  }

  @Override
  public ImageRequestOptions placeholder(int resourceId) {
    // Saves the resource id before delegating, so both this field and the parent hold it, e.g.
    // placeholder(5) leaves placeholderResId at 5.
    placeholderResId = resourceId;
    return (ImageRequestOptions) super.placeholder(resourceId);
  }

  @Override
  public ImageRequestOptions placeholder(Drawable drawable) {
    return (ImageRequestOptions) super.placeholder(drawable);
  }

  /**
   * Supplied by the caller and read back through the getters; this class never calls them itself.
   */
  public interface FallbackCallback {
    void onFallback();
  }

  public interface RetryCallback {
    void onRetry();
  }
}
