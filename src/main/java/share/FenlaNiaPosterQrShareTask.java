/*
 * Shows a share dialog for a FenlaNiaPage with a poster image that carries a QR code. onShown adds
 * system and copy options and subscribes to the poster build. The Disposable is kept, and a
 * loading state shows until the saved file path arrives and is displayed. A build error is toasted
 * and closes the dialog. The overrides for events 100, 101, 103 and 104 run the base handling and
 * then pass the page to the matching poster share call; event 102 is left to the base class.
 */
package share;

import android.content.Context;

import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.lib.sharesdk.view.CoverQrShareDialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.share2.ShareDialogHelper;

public class FenlaNiaPosterQrShareTask extends ShareDialogHelper<FenlaNiaPage, CoverQrShareDialogFragment> {
    private Disposable disposable;

    public FenlaNiaPosterQrShareTask(Context context, FenlaNiaPage data, ResultCallback callback) {
        super(context, data, callback);
    }

    @Override
    protected void onShown() {
        addShareOptions(ShareOption.SYSTEM, ShareOption.COPY);
        share.buildPoster(context, data).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so dismissDialog can cancel a poster build that is still running.
                disposable = d;
                dialog.showLoading();
            }

            @Override
            public void onSuccess(String files) {
                dialog.showQrImage(new File(files));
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
        // Disposing drops a pending poster result once the dialog is gone.
        disposable.dispose();
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.sharePosterToQq(context, data);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.sharePosterToWechat(context, data);
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        share.sharePosterToWechatMoments(context, data);

    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.sharePosterToQzone(context, data);
    }
}
