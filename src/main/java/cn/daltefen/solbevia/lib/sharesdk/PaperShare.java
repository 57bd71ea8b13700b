/*
 * Turns share content into images and hands them to ShareSDK platforms: WeChat, WeChat Moments,
 * QQ, QZone and Sina Weibo. Most share methods first check that the target app is installed,
 * calling listener.onStart() and stopping if it is not. Otherwise they subscribe to a Single that
 * renders a layout to a JPEG on the IO scheduler, stores it in the share cache and emits its path
 * on the main thread. A private method then fills Platform.ShareParams with that path and calls
 * share(), with listener receiving the platform callbacks. Every subscription goes into one
 * CompositeDisposable that dispose() clears, and failures while building an image surface as a
 * toast of the exception's message.
 */
package cn.daltefen.solbevia.lib.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ShareListener;
import constants.AppPackages;
import app.rx.io.IoScheduler;
import app.share.ShareTexts;
import app.rx.scheduler.MainThreadScheduler;
import app.util.AppHelper;
import app.util.CacheManager;
import app.util.SafeParser;
import util.ViewBitmap;
import app.util.ViewCache;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.bean.ShareInfo;
import cn.daltefen.solbevia.lib.sharesdk.widget.ShareAlternateTextView;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.QRCodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import image.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 分享处理类
 */
public class PaperShare {

    /**
     * Serves two roles: it receives onStart()/onFinish() from this class, and it is registered as
     * the PlatformActionListener on every Platform before share(). The second use only compiles
     * because ShareListener is assignable to that ShareSDK interface.
     */
    private final ShareListener listener;
    /**
     * Holds every subscription started by the share methods so that dispose() can stop pending
     * image builds and downloads together.
     */
    private final CompositeDisposable disposables;

    public PaperShare(ShareListener listener) {
        this.listener = listener;
        disposables = new CompositeDisposable();
    }

    private boolean isAppInstalled(String packageName) {
        return AppUtils.isInstallApp(packageName);
    }

    /**
     * 任一应用已安装即返回 true
     */
    private boolean isAnyAppInstalled(String[] apps) {
        // Stops at the first installed package, so order in the array only affects how many
        // lookups run. An empty array returns false, which the callers treat as not installed.
        for (String app : apps) {
            if (AppUtils.isInstallApp(app)) {
                return true;
            }
        }
        return false;
    }

    public void shareLivingRoomToWechatMoments(
            Context context, LivingRoomInfo livingRoomInfo) {
        // When WeChat is missing, the listener gets onStart() and nothing else; no image is built
        // and no platform callback follows.
        if (!isAppInstalled("com.tencent.mm")) {
            listener.onStart();
            return;
        }
        // The cover is rendered and cached by buildLivingRoomCover, then its absolute path reaches
        // shareLivingRoomWechatMomentsImage on the main thread. A build failure goes to the static
        // error handler instead, which shows a toast.
        final Disposable disposable = buildLivingRoomCover(context, livingRoomInfo)
                .subscribe(this::shareLivingRoomWechatMomentsImage,
                        PaperShare::onLivingRoomWechatMomentsError);
        disposables.add(disposable);
    }

    public void shareLivingRoomToQq(Context context, LivingRoomInfo livingRoomInfo) {
        // QQ flows accept any package listed in AppPackages.shareApps rather than one fixed
        // package name.
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        final Disposable disposable = buildLivingRoomCover(context, livingRoomInfo)
                .subscribe(this::shareLivingRoomQqImage,
                        PaperShare::onLivingRoomQqError);
        disposables.add(disposable);
    }

    public void shareLivingRoomToWeibo(
            Context context, String text, LivingRoomInfo livingRoomInfo) {
        // No installed-app check is made on the Weibo path, so the cover is always built and
        // share() is called whatever is installed. The text is captured by the lambda and passed
        // alongside the cover path.
        final Disposable disposable = buildLivingRoomCover(context, livingRoomInfo)
                .subscribe(cover -> shareLivingRoomWeiboTextImage(text, cover),
                        PaperShare::onLivingRoomWeiboError);
        disposables.add(disposable);
    }

    public void shareLivingRoomToWechat(Context context, LivingRoomInfo livingRoomInfo) {
        // Same check as the other WeChat flows, written with the branches in the opposite order:
        // build and share when installed, otherwise only onStart().
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildLivingRoomCover(context, livingRoomInfo)
                    .subscribe(this::shareLivingRoomWechatImage,
                            PaperShare::onLivingRoomWechatError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareLivingRoomToQzone(Context context, LivingRoomInfo livingRoomInfo) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // Title and click URL are read here, on the calling thread, before the Single is
        // subscribed, so the QZone post uses the values present at call time even though the cover
        // is built later.
        final String title = livingRoomInfo.getName();
        final String clickUrl = livingRoomInfo.getQrCodeShareUrl();
        final Disposable disposable = buildLivingRoomCover(context, livingRoomInfo)
                .subscribe(cover -> shareLivingRoomQzoneTextImage(title, clickUrl, cover),
                        PaperShare::onLivingRoomQzoneError);
        disposables.add(disposable);
    }

    /**
     * clear() disposes every tracked subscription but leaves the container usable, so share
     * methods can still be called afterwards and their new subscriptions will be tracked again.
     */
    public void dispose() {
        disposables.clear();
    }

    public String getVideoShareText() {
        // Both the welcome info and its config must be non-null before the flag is read; if either
        // is missing, the fallback text is used.
        if (BaseSpApp.getWelcomeInfo() != null && BaseSpApp.getWelcomeInfo().getConfig() != null) {
            String status = BaseSpApp.getWelcomeInfo().getConfig().getShareTxtFlag();
            // Only a flag that passes ConfigChecks.isFlagOneP selects the share_video_sina text;
            // any other value, including null, falls through to share_video_sina_no_txt.
            if (ConfigChecks.isFlagOneP(status)) {
                return PaperApp.appContext.getString(R.string.share_video_sina);
            }
        }
        return PaperApp.appContext.getString(R.string.share_video_sina_no_txt);
    }

    /** 稿件内容详情分享 **/
    public void shareCoverToWechat(Context context, final FenlaNiaPage detailPage) {
        // Detail covers use the same cover_share_view layout as living-room and content covers,
        // but they take the name and QR URL from detailPage.getContent() and the cover pictures
        // from detailPage itself.
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildDetailCover(context, detailPage)
                    .subscribe(this::shareDetailWechatCover,
                            PaperShare::onDetailWechatCoverError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareCoverToQq(Context context, final FenlaNiaPage detailPage) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        final Disposable disposable = buildDetailCover(context, detailPage)
                .subscribe(this::shareDetailQqCover,
                        PaperShare::onDetailQqCoverError);
        disposables.add(disposable);
    }

    public void shareCoverToWeibo(Context context, String text, final FenlaNiaPage detailPage) {
        // As with the other Weibo flows, there is no installed-app check, and the caller's text
        // becomes the Weibo post text.
        final Disposable disposable = buildDetailCover(context, detailPage)
                .subscribe(cover -> shareDetailWeiboCover(text, cover),
                        PaperShare::onDetailWeiboCoverError);
        disposables.add(disposable);
    }

    public void shareCoverToQzone(Context context, final FenlaNiaPage detailPage) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // These calls run synchronously, so getContent() must be non-null here or the method
        // throws on the caller's thread before any subscription exists.
        final String title = detailPage.getContent().getName();
        final String clickUrl = detailPage.getContent().getQrCodeShareUrl();
        final Disposable disposable = buildDetailCover(context, detailPage)
                .subscribe(cover -> shareDetailQzoneCover(title, clickUrl, cover),
                        PaperShare::onDetailQzoneCoverError);
        disposables.add(disposable);
    }

    public void shareCoverToWechatMoments(Context context, final FenlaNiaPage detailPage) {
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildDetailCover(context, detailPage)
                    .subscribe(this::shareDetailWechatMomentsCover,
                            PaperShare::onDetailMomentsCoverError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareContentToWechatMoments(Context context, ContentObject content) {
        if (isAppInstalled("com.tencent.mm")) {
            // Content covers come from buildContentCoverFile, where the name, pictures and QR URL
            // all come from the ContentObject itself.
            final Disposable disposable = buildContentCover(context, content)
                    .subscribe(this::shareContentWechatMomentsCover,
                            PaperShare::onContentWechatMomentsError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareContentToWechat(Context context, ContentObject content) {
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildContentCover(context, content)
                    .subscribe(this::shareContentWechatCover,
                            PaperShare::onContentWechatError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareContentToQq(Context context, ContentObject content) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        final Disposable disposable = buildContentCover(context, content)
                .subscribe(this::shareContentQqCover,
                        PaperShare::onContentQqError);
        disposables.add(disposable);
    }

    public void shareContentToWeibo(Context context, String text, ContentObject content) {
        // The text argument is kept only for the Weibo post; it plays no part in the cached cover
        // image.
        final Disposable disposable = buildContentCover(context, content)
                .subscribe(cover -> shareContentWeiboCover(text, cover),
                        PaperShare::onContentWeiboError);
        disposables.add(disposable);
    }

    public void shareContentToQzone(Context context, ContentObject content) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // The same name is later used as both title and text of the QZone post, and the QR share
        // URL as its title link.
        final String title = content.getName();
        final String clickUrl = content.getQrCodeShareUrl();
        final Disposable disposable = buildContentCover(context, content)
                .subscribe(cover -> shareContentQzoneCover(title, clickUrl, cover),
                        PaperShare::onContentQzoneError);
        disposables.add(disposable);
    }

    public void shareDetailToWechatMoments(Context context, FenlaNiaPage detailPage) {
        if (isAppInstalled("com.tencent.mm")) {
            // Despite the similar names, the detail share methods use buildDetailPosterObservable
            // (the gradient poster from buildPosterFile), while the sharePoster methods use
            // buildPoster (the zxqzd poster from buildDetailZxqzdPoster).
            final Disposable disposable = buildDetailPosterObservable(context, detailPage)
                    .subscribe(this::shareDetailWechatMomentsImage,
                            PaperShare::onDetailWechatMomentsError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareDetailToQq(Context context, FenlaNiaPage detailPage) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        final Disposable disposable = buildDetailPosterObservable(context, detailPage)
                .subscribe(this::shareDetailQqImage,
                        PaperShare::onDetailQqError);
        disposables.add(disposable);
    }

    public void shareDetailToWechat(Context context, FenlaNiaPage detailPage) {
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildDetailPosterObservable(context, detailPage)
                    .subscribe(this::shareDetailWechatImage,
                            PaperShare::onDetailWechatError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareDetailToQzone(Context context, FenlaNiaPage detailPage) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // detailPage itself is captured rather than its fields, so shareDetailQzone reads the name
        // and URL from it on the main thread after the poster has been built.
        final Disposable disposable = buildDetailPosterObservable(context, detailPage)
                .subscribe(cover -> shareDetailQzone(detailPage, cover),
                        PaperShare::onDetailQzoneError);
        disposables.add(disposable);
    }

    public void sharePosterToWechatMoments(Context context, FenlaNiaPage detailPage) {
        if (isAppInstalled("com.tencent.mm")) {
            // buildPoster renders the zxqzd layout, which is cached under a key ending in zxqzd,
            // so it never collides with the detail poster built from the same ShareInfo.
            final Disposable disposable = buildPoster(context, detailPage)
                    .subscribe(this::shareWechatMomentsPoster,
                            PaperShare::onPosterWechatMomentsError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void sharePosterToQq(Context context, FenlaNiaPage detailPage) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        final Disposable disposable = buildPoster(context, detailPage)
                .subscribe(this::sharePosterQqImage,
                        PaperShare::onPosterQqError);
        disposables.add(disposable);
    }

    public void sharePosterToWechat(Context context, FenlaNiaPage detailPage) {
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildPoster(context, detailPage)
                    .subscribe(this::sharePosterWechatImage,
                            PaperShare::onPosterWechatError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void sharePosterToQzone(Context context, FenlaNiaPage detailPage) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // Unlike the cover QZone flows, the title and link are read from detailPage inside
        // sharePosterQzone, after the build, not before subscribing.
        final Disposable disposable = buildPoster(context, detailPage)
                .subscribe(cover -> sharePosterQzone(detailPage, cover),
                        PaperShare::onPosterQzoneError);
        disposables.add(disposable);
    }

    public void shareKnowledgeToWeibo(Context context, String cardTitle, String picUrl,
            String imageUrl, String url, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries) {
        // cardTitle serves as both the card title in the image and the Weibo text; there is no
        // installed-app check on this path.
        final Disposable disposable = buildKnowledgeCover(
                context, cardTitle, picUrl, imageUrl, url, tags, knowledgeSummaries)
                .subscribe(cover -> shareWeiboTextImage(cardTitle, cover),
                        PaperShare::onKnowledgeWeiboError);
        disposables.add(disposable);
    }

    public void shareKnowledgeToQzone(Context context, String cardTitle, String picUrl,
            String imageUrl, String url, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // imageUrl is passed as the QZone title link; it is also the string encoded in the card's
        // QR code, so the link and the QR point to the same place. picUrl is only the cover image.
        final Disposable disposable = buildKnowledgeCover(
                context, cardTitle, picUrl, imageUrl, url, tags, knowledgeSummaries)
                .subscribe(cover -> shareQzoneTextImage(cardTitle, imageUrl, cover),
                        PaperShare::onKnowledgeQzoneError);
        disposables.add(disposable);
    }

    public void shareKnowledgeToQq(Context context, String cardTitle, String picUrl,
            String imageUrl, String url, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries) {
        if (!isAnyAppInstalled(AppPackages.shareApps)) {
            listener.onStart();
            return;
        }
        // The knowledge card is shared to QQ as a plain image, with no title or link.
        final Disposable disposable = buildKnowledgeCover(
                context, cardTitle, picUrl, imageUrl, url, tags, knowledgeSummaries)
                .subscribe(this::shareQqImage,
                        PaperShare::onKnowledgeQqError);
        disposables.add(disposable);
    }

    public void shareKnowledgeToWechat(Context context, String cardTitle, String picUrl,
            String imageUrl, String url, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries) {
        if (isAppInstalled("com.tencent.mm")) {
            final Disposable disposable = buildKnowledgeCover(
                    context, cardTitle, picUrl, imageUrl, url, tags, knowledgeSummaries)
                    .subscribe(this::shareWechatImage,
                            PaperShare::onKnowledgeWechatError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareKnowledgeToWechatMoments(Context context, String cardTitle, String picUrl,
            String imageUrl, String url, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries) {
        if (isAppInstalled("com.tencent.mm")) {
            // Same knowledge card as the other knowledge flows; a repeat call with the same title,
            // picture and URLs reuses the cached JPEG.
            final Disposable disposable = buildKnowledgeCover(
                    context, cardTitle, picUrl, imageUrl, url, tags, knowledgeSummaries)
                    .subscribe(this::shareKnowledgeMomentsImage,
                            PaperShare::onKnowledgeMomentsError);
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareWeiboImageFromUrl(final String text, final String url) {
        // Only an onNext consumer is given: downloadPicEmitter catches failures inside its try and
        // emits an empty string, which makes shareWeiboImageText fall back to sending the URL
        // instead of a file.
        final Disposable disposable = downloadPicObservable(url)
                .subscribe(str -> shareWeiboImageText(url, text, str));
        disposables.add(disposable);
    }

    public void shareWechatLinkFromUrl(final String title, final String text, final String picUrl,
            final String clickUrl, final int shareType) {
        if (isAppInstalled("com.tencent.mm")) {
            // An empty download result is replaced by the cached launcher icon before sharing, so
            // the WeChat link card still carries an image when the picture could not be fetched.
            final Disposable disposable = downloadPicObservable(picUrl)
                    .map(this::resolveWechatSharePath)
                    .subscribe(str -> shareWechatTextLink(
                            text, title, clickUrl, shareType, str));
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareWechatMomentsLinkFromUrl(final String title, final String picUrl,
            final String clickUrl, final int shareType) {
        if (isAppInstalled("com.tencent.mm")) {
            // shareType is passed straight through to ShareParams, so the caller picks the kind of
            // Moments post (for example a webpage or image type constant from Platform).
            final Disposable disposable = downloadPicObservable(picUrl)
                    .map(this::resolveSharePath)
                    .subscribe(str -> shareWechatMomentsLink(
                            title, clickUrl, shareType, str));
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareQzoneLinkFromUrl(final String title,
            final String text, final String picUrl, final String clickUrl) {
        if (isAnyAppInstalled(AppPackages.shareApps)) {
            // If both the download and the icon fallback give an empty path, shareQzoneTextLink
            // falls back to picUrl as a remote image URL.
            final Disposable disposable = downloadPicObservable(picUrl)
                    .map(this::resolveQqSharePath)
                    .subscribe(str -> shareQzoneTextLink(
                            text, title, clickUrl, picUrl, str));
            disposables.add(disposable);
        } else {
            listener.onStart();
        }
    }

    public void shareQqLinkFromUrl(final String title,
            final String text, final String picUrl, final String clickUrl) {
        // Unlike the other link flows, there is no installed-app check and no icon fallback here;
        // an empty download result makes shareQqLink send picUrl as a remote image URL.
        final Disposable disposable = downloadPicObservable(picUrl)
                .subscribe(str -> shareQqLink(text, title, picUrl, clickUrl, str));
        disposables.add(disposable);
    }

    public void copyToClipboard(Context context, String text) {
        // Copies first, then shows the tip toast, then reports onFinish(); no platform callback is
        // involved.
        AppHelper.copyToClipboard(text);
        ToastUtils.showShort(context.getText(R.string.share_video_copy_tip));
        listener.onFinish();
    }

    public void shareTextIntent(Context context, String title, String text) {
        // Starts ACTION_SEND directly, with no chooser wrapper and no FLAG_ACTIVITY_NEW_TASK, so
        // the context is expected to be an Activity. If nothing can handle text/plain,
        // startActivity throws and onFinish() is not reached.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.setType("text/plain");
        context.startActivity(intent);
        listener.onFinish();
    }

    /**
     * 将应用图标缓存为 png，失败时返回空串
     */
    private String getDefaultIconPath() {
        // The cache key is the launcher icon's resource id as a string, so the icon is rendered
        // once and later calls return the cached PNG path. For PNG, Bitmap.compress ignores the
        // quality value of 80.
        CacheUtils cacheUtils = CacheManager.getShareCache();
        final String cacheKey = String.valueOf(R.mipmap.ic_launcher);
        File file = cacheUtils.getFile(cacheKey, ".png");
        if (!file.exists()) {
            FileOutputStream fOut = null;
            try {
                final Bitmap bitmap = BitmapFactory.decodeResource(
                        PaperApp.appContext.getResources(), R.mipmap.ic_launcher);
                // The bitmap is written to a temp file first and only then put into the share
                // cache, so the cache never receives a half-written file from this method.
                File tempFile = new File(CacheManager.getTempDir(), cacheKey + ".png");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".png", tempFile);
                // The File is re-read from the cache after putFile because the earlier handle was
                // taken before the entry existed.
                file = cacheUtils.getFile(cacheKey, ".png");
            } catch (Exception e) {
                // Any failure while decoding, writing or caching removes a cache entry if one is
                // present and returns an empty string, which callers then pass on as the image
                // path.
                if (file.exists()) {
                    file.delete();
                }
                return "";
            } finally {
                try {
                    // The stream was already closed on the success path; closing a
                    // FileOutputStream again has no effect, so this only matters when compress or
                    // flush threw first.
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    private String resolveSharePath(final String filePath) throws Exception {
        // An empty download result becomes the launcher icon path: "" maps to
        // getDefaultIconPath(), while "/cache/a.png" is returned unchanged. The result can still
        // be "" if the icon could not be cached.
        return StringUtils.isEmpty(filePath) ? getDefaultIconPath() : filePath;
    }

    private String resolveQqSharePath(final String filePath) throws Exception {
        return StringUtils.isEmpty(filePath) ? getDefaultIconPath() : filePath;
    }

    private String resolveWechatSharePath(final String filePath) throws Exception {
        return StringUtils.isEmpty(filePath) ? getDefaultIconPath() : filePath;
    }

    private void shareWechatMomentsLink(
            String title, String clickUrl, int shareType, String file) throws Exception {
        // shareType comes from the caller, while every other Moments method here hard-codes
        // SHARE_IMAGE.
        Platform wechatMoments = ShareSDK.getPlatform(
                cn.sharesdk.wechat.moments.WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setUrl(clickUrl);
        sp.setImagePath(file);
        sp.setShareType(shareType);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void shareWechatTextLink(String text, String title, String clickUrl,
            int shareType, String file) throws Exception {
        // WeChat link share: text, title, target URL and a local image path all go into one
        // ShareParams, and the caller chooses the share type.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setUrl(clickUrl);
        sp.setImagePath(file);
        sp.setShareType(shareType);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareWeiboImageText(String url, String text, String file) throws Exception {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // An empty file path means the download failed, so the original URL is sent as a remote
        // image; otherwise the local cached file is used.
        if (StringUtils.isEmpty(file)) {
            sp.setImageUrl(url);
        } else {
            sp.setImagePath(file);
        }
        sp.setText(text);
        sp.setShareType(Platform.SHARE_IMAGE);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    private void shareQqLink(String text,
            String title, String imageUrl, String clickUrl, String file) throws Exception {
        // Sent as SHARE_WEBPAGE, with clickUrl as the title link that QQ opens.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        // The remote imageUrl is used only when there is no local file, mirroring the Weibo
        // fallback above.
        if (StringUtils.isEmpty(file)) {
            sp.setImageUrl(imageUrl);
        } else {
            sp.setImagePath(file);
        }
        sp.setTitleUrl(clickUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void shareQzoneTextLink(String text, String title,
            String clickUrl, String imageUrl, String file) throws Exception {
        // QZone webpage post; here clickUrl is set before the image, but ShareParams is only read
        // when share() runs, so the order of the setters makes no difference.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setTitleUrl(clickUrl);
        if (StringUtils.isEmpty(file)) {
            sp.setImageUrl(imageUrl);
        } else {
            sp.setImagePath(file);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    private void shareLivingRoomWechatMomentsImage(String file) throws Exception {
        // Sends the rendered living-room cover as a bare image to WeChat Moments; no caption or
        // link is attached.
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void shareLivingRoomQqImage(String file) throws Exception {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void shareLivingRoomWeiboTextImage(String text, String file) throws Exception {
        // The image path and the caller's text are sent together as one Weibo image post.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setText(text);
        sp.setShareType(Platform.SHARE_IMAGE);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    private void shareLivingRoomWechatImage(String file) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareLivingRoomQzoneTextImage(String title, String clickUrl, String file)
            throws Exception {
        // QZone is sent as a webpage post rather than an image, with the room name used for both
        // the title and the body text and the QR share URL as the link.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(title);
        sp.setImagePath(file);
        sp.setTitleUrl(clickUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    private void shareContentWechatMomentsCover(String file) throws Exception {
        // Content-cover variant of the Moments image share; its only input is the cached JPEG
        // path.
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void shareContentQqCover(String file) throws Exception {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void shareContentWeiboCover(String text, String file) throws Exception {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setText(text);
        sp.setShareType(Platform.SHARE_IMAGE);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    private void shareContentWechatCover(String file) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareContentQzoneCover(String title, String clickUrl, String file)
            throws Exception {
        // The title is duplicated into the text field, so the QZone post body repeats the
        // headline.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(title);
        sp.setImagePath(file);
        sp.setTitleUrl(clickUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    /**
     * Poster image shares carry only the file; the title and link exist only inside the rendered
     * poster as text and a QR code.
     */
    private void sharePosterQqImage(String file) throws Exception {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void sharePosterWechatImage(String file) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareWechatMomentsPoster(String file) throws Exception {
        Platform wechatMoments = ShareSDK.getPlatform(
                cn.sharesdk.wechat.moments.WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void sharePosterQzone(FenlaNiaPage detailPage, String file) throws Exception {
        // Reads getContent() three times on the main thread after the build, so it depends on
        // detailPage still having the same content as when the poster was rendered.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(detailPage.getContent().getName());
        sp.setText(detailPage.getContent().getName());
        sp.setImagePath(file);
        sp.setTitleUrl(detailPage.getContent().getQrCodeShareUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    private void shareDetailWeiboCover(String text, String file) throws Exception {
        // Weibo receives the detail cover image together with the caller-supplied text.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setText(text);
        sp.setShareType(Platform.SHARE_IMAGE);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    private void shareDetailWechatCover(String file) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareDetailQqCover(String file) throws Exception {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void shareDetailWechatMomentsCover(String file) throws Exception {
        Platform wechatMoments = ShareSDK.getPlatform(
                cn.sharesdk.wechat.moments.WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void shareDetailQzoneCover(String title, String clickUrl, String file)
            throws Exception {
        // The title and click URL were captured in shareCoverToQzone before the build, so they
        // reflect the page at call time.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(title);
        sp.setImagePath(file);
        sp.setTitleUrl(clickUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    private void shareDetailWechatMomentsImage(String file) throws Exception {
        Platform wechatMoments = ShareSDK.getPlatform(
                cn.sharesdk.wechat.moments.WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void shareDetailWechatImage(String file) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareDetailQqImage(String file) throws Exception {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void shareDetailQzone(FenlaNiaPage detailPage, String file) throws Exception {
        // Identical in structure to sharePosterQzone; the only difference is which poster file
        // reaches it.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(detailPage.getContent().getName());
        sp.setText(detailPage.getContent().getName());
        sp.setImagePath(file);
        sp.setTitleUrl(detailPage.getContent().getQrCodeShareUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    private void shareQzoneTextImage(String content, String url, String file) throws Exception {
        // The parameter named url receives imageUrl from shareKnowledgeToQzone, so the QZone link
        // is the QR content of the knowledge card.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(content);
        sp.setText(content);
        sp.setImagePath(file);
        sp.setTitleUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    private void shareQqImage(String file) throws Exception {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    private void shareWechatImage(String file) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    private void shareKnowledgeMomentsImage(String file) throws Exception {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechatMoments.setPlatformActionListener(listener);
        wechatMoments.share(sp);
    }

    private void shareWeiboTextImage(String content, String file) throws Exception {
        // The card title is used as the Weibo text for the knowledge image.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(file);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    public Single<String> buildKnowledgeCover(Context context, String cardTitle, String picUrl,
            String imageUrl, String url, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries) {
        // The work runs on the IO thread because of subscribeOn, and the result or error is
        // delivered on the main thread because of observeOn; each subscription builds again unless
        // the cached JPEG already exists.
        return Single.<String>create(e -> buildKnowledgeCoverFile(
                cardTitle, picUrl, imageUrl, url, context, tags, knowledgeSummaries, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    public Single<String> buildLivingRoomCover(Context context, LivingRoomInfo livingRoomInfo) {
        // A Single fits here because each build yields exactly one cached path or one error.
        return Single.<String>create(e -> buildLivingRoomCoverFile(livingRoomInfo, context, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    public Single<String> buildDetailCover(Context context, FenlaNiaPage detailPage) {
        return Single.<String>create(e -> buildDetailCoverFile(detailPage, context, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    public Single<String> buildContentCover(Context context, ContentObject content) {
        return Single.<String>create(e -> buildContentCoverFile(content, context, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    public Single<String> buildPoster(Context context, FenlaNiaPage detailPage) {
        // buildPoster is backed by buildDetailZxqzdPoster, not buildPosterFile; the name does not
        // match the builder it uses.
        return Single.<String>create(e -> buildDetailZxqzdPoster(detailPage, context, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    public Single<String> buildDetailPosterObservable(Context context, FenlaNiaPage detailPage) {
        // Backed by buildPosterFile, the gradient poster that shows the first title separately
        // from the rest.
        return Single.<String>create(e -> buildPosterFile(detailPage, context, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    private Observable<String> downloadPicObservable(String picUrl) {
        // An Observable rather than a Single: downloadPicEmitter emits one path, or "" on failure,
        // and then completes, so it never signals an error from inside its try.
        return Observable.<String>create(e -> downloadPicEmitter(picUrl, e))
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribeOn(IoScheduler.getIoThread());
    }

    private void buildKnowledgeCoverFile(String cardTitle, String picUrl, String imageUrl,
            String url, Context context, List<ListContObject> tags,
            List<ListContObject> knowledgeSummaries, SingleEmitter<String> e) throws Exception {
        CacheUtils cacheUtils = CacheManager.getShareCache();
        // The key joins the four strings, with null becoming "null", so ("T", null, "q", "u")
        // gives "Tnullqu". tags and knowledgeSummaries are not part of the key, so a change only
        // to them still returns the earlier cached image.
        String cacheKey = cardTitle + picUrl + imageUrl + url;
        File file = cacheUtils.getFile(cacheKey, ".jpg");
        // A cache hit skips everything below and emits the cached path immediately, so no network
        // or QR checks run for it.
        if (!file.exists()) {
            // getCacheFile returning null means no local copy of the cover is available, and the
            // build stops with the network failure message.
            File coverFile = ImageLoader2.getInstance().getCacheFile(picUrl);
            if (coverFile == null) {
                throw new Exception(getString(R.string.cover_share_network_fail));
            }

            // The QR code encodes imageUrl, not url; url only takes part in the cache key.
            Bitmap qrCode = QRCodeUtils.createQRCodeBitmap(imageUrl, 220, 220);
            if (qrCode == null) {
                throw new Exception(getString(R.string.cover_share_qr_fail));
            }

            FileOutputStream fOut = null;
            // Any exception inside this block, from inflating to caching, is replaced by the
            // generic pic_fail message, so the original cause is not shown in the toast.
            try {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.cover_share_view_knowledge, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(cardTitle);
                RecyclerView itemKnowledgeReadGrid = (RecyclerView) view.findViewById(
                        R.id.item_entry_knowledge_read_grid);
                // Two columns: with the default span size of 1, even positions land in the left
                // column and odd positions in the right one, which the adapter's divider rule
                // relies on.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                itemKnowledgeReadGrid.setLayoutManager(layoutManager);
                KnowledgeRecyclerAdapter knowledgeRecyclerAdapter = new KnowledgeRecyclerAdapter(
                        context, tags);
                itemKnowledgeReadGrid.setAdapter(knowledgeRecyclerAdapter);
                LinearLayout knowledgeAskLine = (LinearLayout) view.findViewById(
                        R.id.item_entry_knowledge_read_linear);
                // Receives knowledgeSummaries, so each summary entry becomes a question and answer
                // row below the tag grid.
                addKnowledgeItemViews(context, knowledgeAskLine, knowledgeSummaries);
                ImageView imageQr = (ImageView) view.findViewById(R.id.qr_code);
                imageQr.setImageBitmap(qrCode);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                image.setImageURI(Uri.fromFile(coverFile));
                // The inflated view has no parent, so ViewBitmap.convertToBitmap must measure and
                // draw it itself before it becomes a JPEG.
                Bitmap bitmap = ViewBitmap.convertToBitmap(view, 750);
                // The temp name is the key's hash, for example the key "ab" gives 97*31+98 = 3105,
                // so "3105.jpg". Different keys with the same hash share one temp file name.
                File tempFile = new File(CacheManager.getTempDir(), cacheKey.hashCode() + ".jpg");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".jpg", tempFile);
                file = cacheUtils.getFile(cacheKey, ".jpg");
            } catch (Exception exception) {
                throw new Exception(getString(R.string.cover_share_pic_fail));
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        // Both the cached and the newly rendered paths reach the caller through this single
        // onSuccess.
        e.onSuccess(file.getAbsolutePath());
    }

    private void addKnowledgeItemViews(Context context, LinearLayout knowledgeAlwaysAskLine,
            List<ListContObject> tags) {
        // The list parameter named tags here holds the knowledge summaries passed in by
        // buildKnowledgeCoverFile; each entry adds one inflated row to the given LinearLayout.
        for (ListContObject knowLedge : tags) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_entry_knowledge_view_linear_qr, null);

            TextView contentAsk = (TextView) ViewCache.findViewWithCache(view,
                    R.id.item_newsinfo_knowledge_content_ask);
            TextView contentAnswer = (TextView) ViewCache.findViewWithCache(view,
                    R.id.item_newsinfo_knowledge_content_answer);

            contentAsk.setText(knowLedge.getName());
            // A null summary shows as the text "null", but the next line hides the answer view
            // whenever the summary is null or empty, so that text is never visible.
            contentAnswer.setText(String.valueOf(knowLedge.getSummary()));
            contentAnswer.setVisibility(StringUtils.isEmpty(knowLedge.getSummary())
                    ? TextView.GONE : TextView.VISIBLE);
            // The tag stores the source object on the row; nothing in this class reads it back.
            view.setTag(knowLedge);
            knowledgeAlwaysAskLine.addView(view);
        }
    }

    private static void buildLivingRoomCoverFile(
            LivingRoomInfo livingRoomInfo, Context context, SingleEmitter<String> e)
            throws Exception {
        final CacheUtils cacheUtils = CacheManager.getShareCache();
        final String name = livingRoomInfo.getName();
        final String cover = livingRoomInfo.getCoverPic();
        final String newCover = livingRoomInfo.getCoverPicNew();
        final String share = livingRoomInfo.getQrCodeShareUrl();
        // The cache key leaves out newCover, so two rooms that differ only in the new cover
        // picture map to the same cached JPEG.
        final String cacheKey = name + cover + share;
        File file = cacheUtils.getFile(cacheKey, ".jpg");
        if (!file.exists()) {
            File coverFile = ImageLoader2.getInstance().getCacheFile(
                    StringUtils.isEmpty(newCover) ? cover : newCover);
            if (coverFile == null) {
                throw new Exception(getString(R.string.cover_share_network_fail));
            }
            // The QR is 220 by 220 pixels and encodes the share URL; a null bitmap stops the build
            // with the QR failure message.
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(share, 220, 220);
            if (bitmap == null) {
                throw new Exception(getString(R.string.cover_share_qr_fail));
            }
            FileOutputStream fOut = null;
            try {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.cover_share_view, null);
                TextView nameTxt = view.findViewById(R.id.title);
                nameTxt.setText(name);
                TextView sloganTxt = view.findViewById(R.id.tv_slogan);
                sloganTxt.setText(ShareTexts.getDefaultShareTitle());
                ImageView qrImg = view.findViewById(R.id.qr_code);
                qrImg.setImageBitmap(bitmap);
                ImageView imageCover = view.findViewById(R.id.image);
                ImageView newImageCover = view.findViewById(R.id.new_image);
                // Visibility must match the choice made above: the new_image view shows only when
                // newCover was used, and the image view otherwise, with the hidden one set to
                // GONE.
                if (!StringUtils.isEmpty(newCover)) {
                    imageCover.setVisibility(View.GONE);
                    newImageCover.setVisibility(View.VISIBLE);
                    newImageCover.setImageURI(Uri.fromFile(coverFile));
                } else {
                    newImageCover.setVisibility(View.GONE);
                    imageCover.setVisibility(View.VISIBLE);
                    imageCover.setImageURI(Uri.fromFile(coverFile));
                }
                // The QR bitmap variable is reused for the rendered view; the QR image has already
                // been set on its ImageView, so nothing still needs the old reference here.
                bitmap = ViewBitmap.convertToBitmap(view, 750);
                File tempFile = new File(CacheManager.getTempDir(), cacheKey.hashCode() + ".jpg");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".jpg", tempFile);
                file = cacheUtils.getFile(cacheKey, ".jpg");
            } catch (Exception exception) {
                throw new Exception(getString(R.string.cover_share_pic_fail));
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        e.onSuccess(file.getAbsolutePath());
    }

    private static void buildDetailCoverFile(FenlaNiaPage detailPage, Context context, SingleEmitter<String> e)
            throws Exception {
        final CacheUtils cacheUtils = CacheManager.getShareCache();
        final String name = detailPage.getContent().getName();
        final String cover = detailPage.getCoverPic();
        final String newCover = detailPage.getCoverPicNew();
        final String share = detailPage.getContent().getQrCodeShareUrl();
        // The name and share URL come from getContent() while the cover pictures come from the
        // page, so the key mixes both sources.
        final String cacheKey = name + cover + share;
        File file = cacheUtils.getFile(cacheKey, ".jpg");
        if (!file.exists()) {
            File coverFile = ImageLoader2.getInstance().getCacheFile(
                    StringUtils.isEmpty(newCover) ? cover : newCover);
            if (coverFile == null) {
                throw new Exception(getString(R.string.cover_share_network_fail));
            }
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(share, 220, 220);
            if (bitmap == null) {
                throw new Exception(getString(R.string.cover_share_qr_fail));
            }
            FileOutputStream fOut = null;
            try {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.cover_share_view, null);
                TextView nameTxt = view.findViewById(R.id.title);
                nameTxt.setText(name);
                TextView sloganTxt = view.findViewById(R.id.tv_slogan);
                sloganTxt.setText(ShareTexts.getDefaultShareTitle());
                ImageView qrImg = view.findViewById(R.id.qr_code);
                qrImg.setImageBitmap(bitmap);
                ImageView imageCover = view.findViewById(R.id.image);
                ImageView newImageCover = view.findViewById(R.id.new_image);
                if (!StringUtils.isEmpty(newCover)) {
                    imageCover.setVisibility(View.GONE);
                    newImageCover.setVisibility(View.VISIBLE);
                    newImageCover.setImageURI(Uri.fromFile(coverFile));
                } else {
                    newImageCover.setVisibility(View.GONE);
                    imageCover.setVisibility(View.VISIBLE);
                    imageCover.setImageURI(Uri.fromFile(coverFile));
                }
                bitmap = ViewBitmap.convertToBitmap(view, 750);
                File tempFile = new File(CacheManager.getTempDir(), cacheKey.hashCode() + ".jpg");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".jpg", tempFile);
                file = cacheUtils.getFile(cacheKey, ".jpg");
            } catch (Exception exception) {
                throw new Exception(getString(R.string.cover_share_pic_fail));
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        e.onSuccess(file.getAbsolutePath());
    }

    private static void buildContentCoverFile(ContentObject content, Context context, SingleEmitter<String> e)
            throws Exception {
        final CacheUtils cacheUtils = CacheManager.getShareCache();
        final String name = content.getName();
        final String cover = content.getCoverPic();
        final String newCover = content.getCoverPicNew();
        final String share = content.getQrCodeShareUrl();
        // The same three-part key as the other covers: content name, old cover URL and QR share
        // URL.
        final String cacheKey = name + cover + share;
        File file = cacheUtils.getFile(cacheKey, ".jpg");
        if (!file.exists()) {
            File coverFile = ImageLoader2.getInstance().getCacheFile(
                    StringUtils.isEmpty(newCover) ? cover : newCover);
            if (coverFile == null) {
                throw new Exception(getString(R.string.cover_share_network_fail));
            }
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(share, 220, 220);
            if (bitmap == null) {
                throw new Exception(getString(R.string.cover_share_qr_fail));
            }
            FileOutputStream fOut = null;
            try {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(context).inflate(R.layout.cover_share_view, null);
                TextView nameTxt = view.findViewById(R.id.title);
                nameTxt.setText(name);
                TextView sloganTxt = view.findViewById(R.id.tv_slogan);
                sloganTxt.setText(ShareTexts.getDefaultShareTitle());
                ImageView qrImg = view.findViewById(R.id.qr_code);
                qrImg.setImageBitmap(bitmap);
                ImageView imageCover = view.findViewById(R.id.image);
                ImageView newImageCover = view.findViewById(R.id.new_image);
                if (!StringUtils.isEmpty(newCover)) {
                    imageCover.setVisibility(View.GONE);
                    newImageCover.setVisibility(View.VISIBLE);
                    newImageCover.setImageURI(Uri.fromFile(coverFile));
                } else {
                    newImageCover.setVisibility(View.GONE);
                    imageCover.setVisibility(View.VISIBLE);
                    imageCover.setImageURI(Uri.fromFile(coverFile));
                }
                bitmap = ViewBitmap.convertToBitmap(view, 750);
                File tempFile = new File(CacheManager.getTempDir(), cacheKey.hashCode() + ".jpg");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".jpg", tempFile);
                file = cacheUtils.getFile(cacheKey, ".jpg");
            } catch (Exception exception) {
                throw new Exception(getString(R.string.cover_share_pic_fail));
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        e.onSuccess(file.getAbsolutePath());
    }

    private void buildPosterFile(FenlaNiaPage detailPage, Context context, SingleEmitter<String> e)
            throws Exception {
        // All reads before the cache check run outside the inner try, so a null content, ShareInfo
        // or date info fails with its own exception message rather than pic_fail.
        final ShareInfo shareInfo = detailPage.getContent().getShareInfo();
        final String shareYear = detailPage.getDateInfo().getYear();
        final String shareMonth = detailPage.getDateInfo().getMonth();
        final String shareDay = detailPage.getDateInfo().getDay();
        final ArrayList<String> titleList = shareInfo.getPosterShareTitles();
        final CacheUtils cacheUtils = CacheManager.getShareCache();
        // This key has the same three parts as the zxqzd poster's key but without the zxqzd
        // suffix, which keeps the two poster styles in separate cache entries.
        final String cacheKey = shareInfo.getTitle() + shareInfo.getPosterShareBgPic()
                + shareInfo.getQrCodeShareUrl();
        File file = cacheUtils.getFile(cacheKey, ".jpg");
        if (!file.exists()) {
            final String startColorStr = shareInfo.getStartColor();
            final String endColorStr = shareInfo.getEndColor();
            GradientDrawable shape;
            // Colors that are missing or do not parse fall back to the two resource colors, so the
            // gradient always has two valid endpoints.
            int startColor = SafeParser.parseColorOrDefault(startColorStr,
                    context.getResources().getColor(R.color.COLOR_FFF4525A));
            int endColor = SafeParser.parseColorOrDefault(endColorStr,
                    context.getResources().getColor(R.color.B93034));
            shape = null;
            try {
                // The shape is inflated from XML so that only its colors need changing here. If
                // reading the XML throws an IO or parser exception, shape stays null and the frame
                // below gets no background.
                XmlResourceParser xml = context.getResources().getXml(
                        R.xml.background_ppzx_share_xml);
                shape = (GradientDrawable) Drawable.createFromXml(context.getResources(), xml);
                shape.setColors(new int[]{startColor, endColor});
            } catch (IOException | XmlPullParserException e1) {
                e1.printStackTrace();
            }

            File bgFile = null;
            // The background picture is optional: null or "" skips it, but a non-empty URL with no
            // local copy stops the build with the network failure message.
            if (shareInfo.getPosterShareBgPic() != null
                    && !"".equals(shareInfo.getPosterShareBgPic())) {
                bgFile = ImageLoader2.getInstance().getCacheFile(
                        shareInfo.getPosterShareBgPic());
                if (bgFile == null) {
                    throw new Exception(getString(R.string.cover_share_network_fail));
                }
            }

            File LogoFile = null;
            // The brand logo follows the same rule: optional when blank, required to be cached
            // when given.
            if (shareInfo.getPosterShareBrandPic() != null
                    && !"".equals(shareInfo.getPosterShareBrandPic())) {
                LogoFile = ImageLoader2.getInstance().getCacheFile(
                        shareInfo.getPosterShareBrandPic());
                if (LogoFile == null) {
                    throw new Exception(getString(R.string.cover_share_network_fail));
                }
            }

            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(shareInfo.getQrCodeShareUrl(), 220, 220);
            if (bitmap == null) {
                throw new Exception(getString(R.string.cover_share_qr_fail));
            }

            FileOutputStream fOut = null;
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.cover_share_view_ppzx,
                        null);
                FrameLayout flPpzxShare = view.findViewById(R.id.fl_ppzx_share);
                // A null shape clears the frame's background instead of failing.
                flPpzxShare.setBackground(shape);
                ImageView logoPpzx = view.findViewById(R.id.iv_ppzx_logo);
                if (LogoFile != null) {
                    logoPpzx.setImageURI(Uri.fromFile(LogoFile));
                }
                RelativeLayout ppzxContainer = view.findViewById(R.id.ll_cover_share_ppzx);
                if (bgFile != null) {
                    // The container's background is decoded straight from the cached file; without
                    // a background URL the layout's own background stays.
                    Drawable drawable = BitmapDrawable.createFromPath(bgFile.getAbsolutePath());
                    ppzxContainer.setBackground(drawable);
                }
                TextView firstTitieText = view.findViewById(R.id.tv_first_title);
                // Only the first title goes into tv_first_title; the rest are listed further down.
                if (titleList != null && titleList.size() > 0) {
                    firstTitieText.setText(titleList.get(0));
                }
                TextView date = view.findViewById(R.id.tv_date);
                // Shown as month/day/year with no padding added, so parts M, D and Y appear as
                // "M/D/Y" exactly as DateInfo returns them.
                date.setText(shareMonth + "/" + shareDay + "/" + shareYear);
                // 第一条标题已单独显示，其余标题加入列表
                if (titleList != null && titleList.size() > 0) {
                    // Removing index 0 from titleList stops the first title from appearing twice.
                    // For ["A", "B", "C"], A goes to the header and addTitleViews receives ["B",
                    // "C"].
                    titleList.remove(0);
                }
                LinearLayout titleLayout = view.findViewById(R.id.ll_title_layout);
                // Title rows are added after the header title is removed, so the row list starts
                // with the second title.
                addTitleViews(context, titleLayout, titleList);
                ImageView qrCode = view.findViewById(R.id.qr_code);
                qrCode.setImageBitmap(bitmap);
                bitmap = ViewBitmap.convertToBitmap(view, 750);
                File tempFile = new File(CacheManager.getTempDir(), cacheKey.hashCode() + ".jpg");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".jpg", tempFile);
                file = cacheUtils.getFile(cacheKey, ".jpg");
            } catch (Exception exception) {
                throw new Exception(getString(R.string.cover_share_pic_fail));
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        e.onSuccess(file.getAbsolutePath());
    }

    private void addTitleViews(Context context, LinearLayout titleLayout,
            ArrayList<String> titleList) {
        // A null or empty list adds no rows, which is the case when the poster has only one title.
        if (titleList == null || titleList.size() == 0) {
            return;
        }
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleList.get(i);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_cover_share_view_ppzx_title, null);
            TextView textView = (TextView) ViewCache.findViewWithCache(view, R.id.tv_title);
            View redLine = ViewCache.findViewWithCache(view, R.id.red_line);
            textView.setText(title);
            view.setTag(title);
            if (i == 0) {
                // Only the first row gets a 20 px top padding, separating the list from the header
                // above it.
                textView.setPadding(0, 20, 0, 0);
            }
            // 最后一条不显示分隔线
            if (i + 1 == titleList.size()) {
                // The divider under the last row is GONE, so it also takes no space. For ["B",
                // "C"], B shows its divider and C does not.
                redLine.setVisibility(View.GONE);
            } else {
                redLine.setVisibility(View.VISIBLE);
            }
            titleLayout.addView(view);
        }
    }

    private void buildDetailZxqzdPoster(FenlaNiaPage detailPage, Context context,
            SingleEmitter<String> e) throws Exception {
        final ShareInfo shareInfo = detailPage.getContent().getShareInfo();
        final String shareYear = detailPage.getDateInfo().getYear();
        final String shareMonth = detailPage.getDateInfo().getMonth();
        final String shareDay = detailPage.getDateInfo().getDay();

        final CacheUtils cacheUtils = CacheManager.getShareCache();
        // The suffix keeps this poster apart from buildPosterFile's entry built from the same
        // title, background and URL.
        final String cacheKey = shareInfo.getTitle() + shareInfo.getPosterShareBgPic()
                + shareInfo.getQrCodeShareUrl() + "zxqzd";
        File file = cacheUtils.getFile(cacheKey, ".jpg");
        if (!file.exists()) {
            File bgFile = null;
            String bgUrl = shareInfo.getPosterShareBgPic();
            // The optional background, logo and corner pictures follow the same rule: blank skips
            // the picture, while a given URL without a cached file stops the build with the
            // network failure message.
            if (bgUrl != null && !"".equals(shareInfo.getPosterShareBgPic())) {
                bgFile = ImageLoader2.getInstance().getCacheFile(
                        shareInfo.getPosterShareBgPic());
                if (bgFile == null) {
                    throw new Exception(getString(R.string.cover_share_network_fail));
                }
            }

            File logoFile = null;
            if (shareInfo.getPosterShareBrandPic() != null
                    && !"".equals(shareInfo.getPosterShareBrandPic())) {
                logoFile = ImageLoader2.getInstance().getCacheFile(
                        shareInfo.getPosterShareBrandPic());
                if (logoFile == null) {
                    throw new Exception(getString(R.string.cover_share_network_fail));
                }
            }

            File cornerFile = null;
            if (shareInfo.getPosterShareCornerPic() != null
                    && !"".equals(shareInfo.getPosterShareCornerPic())) {
                cornerFile = ImageLoader2.getInstance().getCacheFile(
                        shareInfo.getPosterShareCornerPic());
                if (cornerFile == null) {
                    throw new Exception(getString(R.string.cover_share_network_fail));
                }
            }

            // The poster's QR code encodes the ShareInfo's share URL, the same string used in the
            // cache key.
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(shareInfo.getQrCodeShareUrl(), 220, 220);
            if (bitmap == null) {
                throw new Exception(getString(R.string.cover_share_qr_fail));
            }

            FileOutputStream fOut = null;
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.cover_share_view_zxqzd,
                        null);
                ImageView logoZxqzd = view.findViewById(R.id.iv_logo);
                if (logoFile != null) {
                    logoZxqzd.setImageURI(Uri.fromFile(logoFile));
                }
                ImageView cornerZxqzd = view.findViewById(R.id.iv_corner);
                if (cornerFile != null) {
                    cornerZxqzd.setImageURI(Uri.fromFile(cornerFile));
                }
                LinearLayout ppzxContainer = view.findViewById(R.id.ll_cover_share_zxqzd);
                if (bgFile != null) {
                    Drawable drawable = BitmapDrawable.createFromPath(bgFile.getAbsolutePath());
                    ppzxContainer.setBackground(drawable);
                }
                ShareAlternateTextView date = view.findViewById(R.id.tv_date);
                // The date shows only month and day; the year is drawn separately in tv_year.
                date.setText(shareMonth + "/" + shareDay);
                ShareAlternateTextView year = view.findViewById(R.id.tv_year);
                // 年份前两位与后两位分两行显示
                StringBuffer buffer = new StringBuffer();
                buffer.append(shareYear);
                // Splits the year after two characters: a four-character year "WXYZ" becomes "WX",
                // a newline, then "YZ". A year shorter than two characters makes insert throw,
                // which the catch turns into pic_fail; a null year appends as "null" and is split
                // as "nu" and "ll".
                buffer.insert(2, "\n");
                year.setText(buffer.toString());
                LinearLayout titleLayout = view.findViewById(R.id.ll_title_layout);
                // All titles are passed here, with none removed; unlike the gradient poster, the
                // first title is styled inside the list rather than shown separately.
                addStyledTitleViews(context, titleLayout, shareInfo.getPosterShareTitles());
                ImageView qrCode = view.findViewById(R.id.qr_code);
                qrCode.setImageBitmap(bitmap);
                bitmap = ViewBitmap.convertToBitmap(view, 750);
                File tempFile = new File(CacheManager.getTempDir(), cacheKey.hashCode() + ".jpg");
                fOut = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                cacheUtils.putFile(cacheKey, ".jpg", tempFile);
                file = cacheUtils.getFile(cacheKey, ".jpg");
            } catch (Exception exception) {
                throw new Exception(getString(R.string.cover_share_pic_fail));
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        e.onSuccess(file.getAbsolutePath());
    }

    private void addStyledTitleViews(Context context, LinearLayout titleLayout,
            ArrayList<String> titleList) {
        // Nothing is added when there are no titles, so the poster shows only the date, images and
        // QR code.
        if (titleList == null || titleList.size() == 0) {
            return;
        }
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_cover_share_view_zxqzd_title, null);
            TextView textView = (TextView) ViewCache.findViewWithCache(view, R.id.tv_title);
            View redLine = ViewCache.findViewWithCache(view, R.id.red_line);
            textView.setText(title);
            view.setTag(title);
            // 第一条标题加大加粗，分隔线加高
            if (i == 0) {
                // Sizes are in raw pixels, not sp: 40 px bold dark text for the first title and 32
                // px regular grey text for the rest.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(context.getResources().getColor(R.color.FF222222));
                // The cast requires red_line to sit inside a LinearLayout in the item layout; any
                // other parent throws ClassCastException, which the caller turns into pic_fail.
                // The first divider is 12 px high and the others 6 px.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) redLine.getLayoutParams();
                linearParams.height = 12;
                redLine.setLayoutParams(linearParams);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(context.getResources().getColor(R.color.FF666666));
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) redLine.getLayoutParams();
                linearParams.height = 6;
                redLine.setLayoutParams(linearParams);
            }
            if (i + 1 == titleList.size()) {
                // The last divider is INVISIBLE rather than GONE, so it keeps its height as
                // spacing, unlike the gradient poster, where it is removed.
                redLine.setVisibility(View.INVISIBLE);
            } else {
                redLine.setVisibility(View.VISIBLE);
            }
            titleLayout.addView(view);
        }
    }

    public static String getString(int id) {
        // Uses the application context so that the static cover builders can read error messages
        // without a Context parameter.
        return PaperApp.appContext.getString(id);
    }

    private static void downloadPicEmitter(final String picUrl, ObservableEmitter<String> e)
            throws Exception {
        final CacheUtils cacheUtils = CacheManager.getShareCache();
        // Cached under the picture URL with a .png suffix whatever the real format is, so a repeat
        // download of the same URL returns the cached file at once.
        File file = cacheUtils.getFile(picUrl, ".png");
        try {
            if (!file.exists()) {
                File tempFile = ImageLoader2.getInstance().getCacheFile(picUrl);
                // A missing or null file from the image loader counts as a failed download.
                if (tempFile == null || !tempFile.exists()) {
                    throw new Exception("picUrl can't download image");
                }
                cacheUtils.putFile(picUrl, ".png", tempFile);
                file = cacheUtils.getFile(picUrl, ".png");
            }
            e.onNext(file.getAbsolutePath());
        } catch (Exception e1) {
            // A failure is signalled as an empty path instead of onError, and the cache entry, if
            // any, is removed; the downstream resolvers turn "" into the icon path or the sharers
            // fall back to the remote URL.
            e.onNext("");
            if (file.exists()) {
                file.delete();
            }
        }
        // Completes after either branch, so subscribers receive exactly one value when the try
        // block runs.
        e.onComplete();
    }

    private static void onKnowledgeWeiboError(Throwable throwable) throws Exception {
        // Shows the failure message from buildKnowledgeCoverFile, one of the network, QR or
        // picture failure strings, as a short toast.
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onKnowledgeQzoneError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onKnowledgeQqError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onKnowledgeWechatError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onKnowledgeMomentsError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onDetailWeiboCoverError(Throwable throwable) throws Exception {
        // Detail cover failures arrive here from buildDetailCoverFile, including exceptions from
        // getContent() that occur outside its inner try and keep their own message.
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onDetailQzoneCoverError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onDetailQqCoverError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onDetailWechatCoverError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onDetailMomentsCoverError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onPosterWechatMomentsError(Throwable throwable) throws Exception {
        // Zxqzd poster failures land here; a missing background, logo or corner picture shows the
        // network failure text.
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onPosterQzoneError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onPosterQqError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void onPosterWechatError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onContentWeiboError(Throwable throwable) throws Exception{
        // Content cover errors come from buildContentCoverFile; none of these handlers calls the
        // listener, so the toast is the only feedback.
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onContentWechatError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onContentQzoneError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onContentQqError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onContentWechatMomentsError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onDetailWechatError(Throwable throwable) throws Exception{
        // Gradient poster failures from buildPosterFile land here; a failed QR or render step
        // shows its resource message.
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onDetailWechatMomentsError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onDetailQzoneError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onDetailQqError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onLivingRoomWechatError(Throwable throwable) throws Exception{
        // Living-room cover failures show as a toast only; the subscription ends and nothing is
        // retried.
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onLivingRoomQqError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onLivingRoomWeiboError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onLivingRoomWechatMomentsError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    private static void  onLivingRoomQzoneError(Throwable throwable) throws Exception{
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * An inner class, so each instance is tied to its PaperShare; it feeds the two-column tag grid
     * of the knowledge card.
     */
    public class KnowledgeRecyclerAdapter extends RecyclerView.Adapter<KnowledgeRecyclerAdapter.ViewHolder> {
        private final Context context;
        private final List<ListContObject> items;

        public KnowledgeRecyclerAdapter(Context context, List<ListContObject> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only the item's name is shown; the tag divider is visible on odd positions, so for
            // four tags the dividers show at positions 1 and 3, the right-hand column.
            String content = items.get(position).getName();
            holder.titleView.setText(content);
            if(position%2==1){
                holder.divider.setVisibility(View.VISIBLE);
            }else{
                holder.divider.setVisibility(View.GONE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_entry_knowledge_read_tag_qr, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Assumes a non-null list; a null tags list would fail when the grid asks for its
            // count.
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;
            /**
             * Package-private and not final, unlike titleView; it is the per-item divider toggled
             * in onBindViewHolder.
             */
            View divider;

            public ViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_entry_knowledge_read_grid_tag);
                divider = itemView.findViewById(R.id.item_entry_knowledge_read_grid_tag_line);
            }
        }
    }
}
