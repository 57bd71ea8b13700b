/*
 * Shows a share dialog for a FenlaNiaPage with a cover image that carries a QR code. onShown adds
 * system and copy options and subscribes to the cover build. A loading state shows until the saved
 * file path arrives and is displayed, while an error is toasted and closes the dialog. Each
 * reportEvent override runs the base handling and then shares the page's cover to one platform.
 * The Weibo case builds its text from the page's inner content.
 */
package share;

import android.content.Context;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.lib.sharesdk.view.CoverQrShareDialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.share2.ShareDialogHelper;

public class FenlaNiaQrShareTask extends ShareDialogHelper<FenlaNiaPage, CoverQrShareDialogFragment> {
    private Disposable disposable;

    public FenlaNiaQrShareTask(Context context, FenlaNiaPage data, ResultCallback callback) {
        super(context, data, callback);
    }

    @Override
    protected void onShown() {
        addShareOptions(ShareOption.SYSTEM, ShareOption.COPY);
        share.buildDetailCover(context, data).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that dismissDialog can cancel the cover build if it is still running.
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
        // The null check covers a dismiss that comes before the build's onSubscribe has run, when
        // no Disposable exists yet.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareCoverToWechat(context, data);
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        share.shareCoverToWechatMoments(context, data);

    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        // The Weibo text is built from the page's inner content: the title resource formatted with
        // its name, then its QR link, a single space and the video share text.
        String title = data.getContent().getName();
        String fenlaNiaUrl = data.getContent().getQrCodeShareUrl();
        String resString =
                PaperApp.appContext.getString(R.string.share_news_weibo_title, title) + fenlaNiaUrl + " " + share.getVideoShareText();
        share.shareCoverToWeibo(context, resString, data);
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareCoverToQzone(context, data);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareCoverToQq(context, data);
    }
}
