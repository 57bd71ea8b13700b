/*
 * Shows a share dialog for one content item with a generated cover image that carries its QR code.
 * onShown adds system and copy options and subscribes to the cover build. A loading state shows
 * until the saved image path arrives and is displayed. A build error is toasted and closes the
 * dialog, and dismissDialog disposes the kept subscription. Each reportEvent override runs the
 * base handling and then shares the item through one platform's share call.
 */
package share;

import android.content.Context;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.lib.sharesdk.view.CoverQrShareDialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.share2.ShareDialogHelper;

/**
 * 封面二维码
 */
public class ContentQrShareTask extends ShareDialogHelper<ContentObject, CoverQrShareDialogFragment> {
    private Disposable disposable;

    public ContentQrShareTask(Context context, ContentObject data, ResultCallback callback) {
        super(context, data, callback);
    }

    @Override
    protected void onShown() {
        addShareOptions(ShareOption.SYSTEM, ShareOption.COPY);

        (share.buildContentCover(context, data)).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored first so that dismissDialog, including the call from onError, can dispose
                // the build.
                disposable = d;
                dialog.showLoading();
            }

            @Override
            public void onSuccess(String fileName) {
                dialog.showQrImage(new File(fileName));
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.getMessage());
                dismissDialog();
            }
        });
    }

    @Override
    protected CoverQrShareDialogFragment createDialog() {
        return CoverQrShareDialogFragment.newInstance();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Cancels a cover build that is still running when the dialog closes.
        disposable.dispose();
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareContentToWechat(context, data);
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        share.shareContentToWechatMoments(context, data);

    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        String title = data.getName();
        String fenlaNiaUrl = data.getQrCodeShareUrl();
        // The Weibo text is the title resource formatted with the item's name, followed by its QR
        // link, a single space and the video share text.
        String resString =
                PaperApp.appContext.getString(R.string.share_news_weibo_title, title) + fenlaNiaUrl + " " + share.getVideoShareText();
        share.shareContentToWeibo(context, resString, data);
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareContentToQzone(context, data);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareContentToQq(context, data);
    }

}
