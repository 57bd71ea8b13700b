/*
 * Builds a knowledge-cover image with a QR code for a channel list and shows it in a share dialog.
 * onShown adds system and copy options, then subscribes to an asynchronous cover build. The build
 * uses the knowledge title, the channel's share picture, its QR link, its server time and two card
 * selections taken from the channel's content list. The saved image's file path is shown in the
 * dialog, while a build error is toasted and closes the dialog. The Disposable from the build is
 * kept so dismissDialog can cancel it. Each reportEvent override runs the base handling first and
 * then passes the share data to one platform's share call.
 */
package share;

import android.content.Context;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.lib.sharesdk.view.CoverQrShareDialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.share.ShareTexts;
import app.share2.ShareDialogHelper;

public class ChannelQrShareTask extends ShareDialogHelper<ChannelContList, CoverQrShareDialogFragment> {
    /**
     * Subscription of the running cover build; assigned in onSubscribe and disposed in
     * dismissDialog.
     */
    private Disposable disposable;

    public ChannelQrShareTask(Context context, ChannelContList lives, ResultCallback callback) {
        super(context, lives, callback);
    }

    @Override
    protected void onShown() {
        addShareOptions(ShareOption.SYSTEM, ShareOption.COPY);

        // The Single emits the file path of the saved cover image, which onSuccess turns into a
        // File for the dialog.
        share.buildKnowledgeCover(context, ShareTexts.getKnowledgeTitle(),
                data.getKnowledgeShareInfo().getSharePic(), data.getKnowledgeShareInfo().getQrCodeShareUrl(),
                data.getSystemTime(), getCard19Children(data), getCard8List(data)
        ).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before the loading state appears so a dismiss during the build can cancel
                // it.
                disposable = d;
                dialog.showLoading();
            }

            @Override
            public void onSuccess(String fileName) {
                dialog.showQrImage(new File(fileName));
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error message is toasted and the dialog closed, and that close
                // also disposes the build.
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
        // Disposing stops a pending cover result from reaching the dialog after it has closed.
        disposable.dispose();
    }

    /**
     * Finds the first entry whose card mode is "19" and returns at most its first four children.
     * For example, a mode-19 card with six children yields children one to four. A null content
     * list, no mode-19 card or a null child list all give an empty list.
     */
    private List<ListContObject> getCard19Children(ChannelContList info) {
        List<ListContObject> list = new ArrayList<>();
        list.clear();
        if (info.getContList() != null) {
            ListContObject nextCard = null;
            for (ListContObject contObject : info.getContList()) {
                if (contObject.getCardMode().equals("19")) {
                    nextCard = contObject;
                    break;
                }
            }
            if (nextCard != null && nextCard.getChildList() != null) {
                for (ListContObject resource : nextCard.getChildList()) {
                    list.add(resource);
                    if (list.size() >= 4) {
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Collects, in list order, at most the first two entries whose card mode is "8". With modes 8,
     * 3, 8, 8 it returns the first and third entries. A null content list gives an empty list.
     */
    private List<ListContObject> getCard8List(ChannelContList info) {
        List<ListContObject> list = new ArrayList<>();
        list.clear();
        if (info.getContList() != null) {
            for (ListContObject contObject : info.getContList()) {
                if (contObject.getCardMode().equals("8")) {
                    list.add(contObject);
                    if (list.size() >= 2) {
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Runs the base handling, then sends the title, picture, QR link and server time to the WeChat
     * share; the overrides below do the same for Moments, Weibo, Qzone and QQ.
     */
    @Override
    public void reportEvent100() {
        super.reportEvent100();
        String shareInfo = ShareTexts.getKnowledgeTitle();
        String sharePic = data.getKnowledgeShareInfo().getSharePic();
        String shareUrl = data.getKnowledgeShareInfo().getQrCodeShareUrl();
        share.shareKnowledgeToWechat(context, shareInfo, sharePic, shareUrl, data.getSystemTime(),
                getCard19Children(data), getCard19Children(data)
        );
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        String shareInfo = ShareTexts.getKnowledgeTitle();
        String sharePic = data.getKnowledgeShareInfo().getSharePic();
        String shareUrl = data.getKnowledgeShareInfo().getQrCodeShareUrl();
        share.shareKnowledgeToWechatMoments(context, shareInfo, sharePic, shareUrl, data.getSystemTime(),
                getCard19Children(data), getCard19Children(data)
        );

    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        String shareInfo = ShareTexts.getKnowledgeTitle();
        String sharePic = data.getKnowledgeShareInfo().getSharePic();
        String shareUrl = data.getKnowledgeShareInfo().getQrCodeShareUrl();
        String resString = PaperApp.appContext.getString(R.string.share_news_weibo_title, shareInfo) + shareUrl + " " + share.getVideoShareText();

        share.shareKnowledgeToWeibo(context, shareInfo, sharePic, shareUrl, data.getSystemTime(),
                getCard19Children(data), getCard19Children(data)
        );
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        String shareInfo = ShareTexts.getKnowledgeTitle();
        String sharePic = data.getKnowledgeShareInfo().getSharePic();
        String shareUrl = data.getKnowledgeShareInfo().getQrCodeShareUrl();
        share.shareKnowledgeToQzone(context, shareInfo, sharePic, shareUrl, data.getSystemTime(),
                getCard19Children(data), getCard19Children(data)
        );
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        String shareInfo = ShareTexts.getKnowledgeTitle();
        String sharePic = data.getKnowledgeShareInfo().getSharePic();
        String shareUrl = data.getKnowledgeShareInfo().getQrCodeShareUrl();
        share.shareKnowledgeToQq(context, shareInfo, sharePic, shareUrl, data.getSystemTime(),
                getCard19Children(data), getCard19Children(data)
        );
    }

}
