/*
 * Shows a share dialog for a live room with a generated cover image that carries its QR code.
 * onShown adds system and copy options and subscribes to the room cover build. A loading state
 * shows until the saved file path arrives and is displayed. A build error is toasted and closes
 * the dialog, and dismissDialog disposes the kept subscription. Each reportEvent override runs the
 * base handling and then shares the room through one platform's share call.
 */
package share;

import android.content.Context;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.lib.sharesdk.view.CoverQrShareDialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.share2.ShareDialogHelper;

public class LivingRoomQrShareTask extends ShareDialogHelper<LivingRoomInfo, CoverQrShareDialogFragment> {
    private Disposable disposable;

    public LivingRoomQrShareTask(Context context, LivingRoomInfo data, ResultCallback callback) {
        super(context, data, callback);
    }

    @Override
    protected void onShown() {
        addShareOptions(ShareOption.SYSTEM, ShareOption.COPY);

        share.buildLivingRoomCover(context, data).subscribe(new SingleObserver<String>() {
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
        // Cancels a room cover build that is still running when the dialog closes.
        disposable.dispose();
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareLivingRoomToWechat(context, data);
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        share.shareLivingRoomToWechatMoments(context, data);

    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        String title = data.getName();
        String coverImg = data.getCoverPic();
        String fenlaNiaUrl = data.getQrCodeShareUrl();
        // The Weibo text starts with the live-video title resource formatted with the room name,
        // followed by the QR link, a single space and the video share text.
        String resString =
                PaperApp.appContext.getString(R.string.share_video_live_title, title)
                        + fenlaNiaUrl
                        + " "
                        + share.getVideoShareText();

        share.shareLivingRoomToWeibo(context, resString, data);
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareLivingRoomToQzone(context, data);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareLivingRoomToQq(context, data);
    }

}
