/*
 * Compresses a chosen picture, uploads it in two network steps and fetches the user afterwards,
 * reporting each stage to a UserView. On an IO thread, uploadProfilePicture copies the Uri to a
 * file and shrinks it if it is 4 MiB or larger. It then asks the server for an upload target and
 * sends the file there; results come back on the main thread. Both requests add their disposable
 * to the shared composite and show a loading dialog until they end. A successful upload only calls
 * the view's showLoginPrompt; user data comes from the separate requestUserInfo call.
 */
package cn.daltefen.solbevia.ui.mine.editprofile;

import android.net.Uri;
import android.text.TextUtils;

import app.rx.io.IoScheduler;
import app.rx.scheduler.MainThreadScheduler;
import app.util.SafeParser;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.MineUsers;
import cn.daltefen.solbevia.bean.personal.UploadInfo;
import cn.daltefen.solbevia.bean.personal.UploadResult;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.UploadResultObserver;
import cn.daltefen.solbevia.util.ImageSaveUtils;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import user.UserView;

public class EditProfilePresenter extends BasePresenter<UserView> {

    /**
     * Locale.US fixes the decimal point, so the two-digit string parses back as a float in any
     * device locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public EditProfilePresenter(UserView baseView) {
        super(baseView);
    }

    private String getCompressedPath(Uri uri) throws Exception {
        File imgFile = ImageSaveUtils.toFile(PaperApp.appContext, uri);
        String tempImgUrl = imgFile.getPath();
        // Files under 4 MiB (4 * 1048576 bytes) are returned as copied, without recompression.
        if (!TextUtils.isEmpty(tempImgUrl) && FileUtils.getFileLength(tempImgUrl) >= 4 * 1048576) {
            long size = FileUtils.getFileLength(tempImgUrl);
            // The quality factor is the target size divided by the real size, rounded to two
            // decimals: a 10 MiB file gives 4/10 = 0.40.
            float quality = SafeParser.parseFloatOrZero(decimalFormat.format(4 * 1048576f / size));
            Compressor imageCompressor = new Compressor(PaperApp.appContext);
            // Scales a base quality of 95, so 0.40 becomes 38 and a file of exactly 4 MiB gets 95.
            int curQuality = (int) (95 * quality);
            imageCompressor.setQuality(curQuality);
            File compressedImage = imageCompressor.compressToFile(new File(tempImgUrl));
            return compressedImage.getAbsolutePath();
        }
        return tempImgUrl;
    }

    private ObservableSource<UploadResult> requestUploadUrl(String tempImgUrl) throws Exception {
        String suffix = ImageUtils.getImageType(tempImgUrl);
        String fileSize = String.valueOf(FileUtils.getFileLength(tempImgUrl));
        int clientKind = 0;
        // Sends the detected image type, the byte length as a string and client kind 0.
        Observable<UploadInfo> uploadObservable = mRemoteRepository.getUploadUrl(suffix, fileSize, String.valueOf(clientKind), null);
        return uploadObservable.flatMap(new Function<UploadInfo, ObservableSource<UploadResult>>() {
            @Override
            public ObservableSource<UploadResult> apply(UploadInfo uploadInfo) throws Exception {
                // Only status 01 goes on to the upload. Any other status becomes a ServerException
                // carrying the server's status and description.
                if (TextUtils.equals(uploadInfo.getStatus(), "01")) {
                    String uploadUrl = uploadInfo.getUrl();
                    // The key is the text between the first = and the first & of the param string;
                    // for example, a=K1&b=2 gives K1.
                    String key = uploadInfo.getParam().substring(uploadInfo.getParam().indexOf("=") + 1, uploadInfo.getParam().indexOf("&"));
                    File file = new File(tempImgUrl);
                    RequestBody fileContent = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    // Sends the file as image/jpeg, whatever type was detected above.
                    return mRemoteRepository.doUploadFile(uploadUrl, suffix, fileSize, "0", null, "0", fileSize, key, fileContent);
                } else {
                    throw new ServerException(uploadInfo.getStatus(), uploadInfo.getDesc());
                }
            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadProfilePicture(Uri uri) {
        // Because subscribeOn is set below, map and concatMap run on the IO scheduler, which keeps
        // compression and both requests off the main thread.
        Observable.just(uri)
                .map(new Function<Uri, String>() {
                    @Override
                    public String apply(Uri uri) throws Exception {
                        return getCompressedPath(uri);
                    }
                })
                .concatMap(new Function<String, ObservableSource<UploadResult>>() {
                    @Override
                    public ObservableSource<UploadResult> apply(String path) throws Exception {
                        return requestUploadUrl(path);
                    }
                })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribe(new UploadResultObserver() {
                    @Override
                    protected void onSuccess(UploadResult uploadResult) {
                        // Only signals the view. The fragment answers by calling requestUserInfo,
                        // which refreshes the data on screen.
                        viewCall(UserView::showLoginPrompt);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isCoded) {
                        // Coded failures show the throwable's message; all others show the generic
                        // network error text.
                        viewCall(userView -> showError(isCoded, throwable, userView));
                    }

                    @Override
                    protected void onEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        // Added to the same composite as the disposable from requestUserInfo.
                        mCompositeDisposable.add(disposable);
                        viewCall(userView -> showLoading(disposable, userView));
                    }

                    private void showError(boolean isCoded, Throwable throwable, UserView userView) {
                        userView.showPromptMsg(isCoded ? throwable.getMessage() : EditProfilePresenter.this.getString(R.string.network_error));
                    }

                    private static void showLoading(Disposable disposable, UserView userView) {
                        // The dialog receives dispose as its callback, which ties the dialog to
                        // this upload.
                        userView.showLoadingDialog(disposable::dispose);
                    }
                });
    }

    public void requestUserInfo() {
        mRemoteRepository.getMineUsers()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<MineUsers>() {
                    private static void showUserInfo(MineUsers users, UserView userView) {
                        userView.showUserInfo(users.userInfo);
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        // Unlike the upload, this request shows the dialog without a cancel
                        // callback.
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(MineUsers users) {
                        // Passes only the nested userInfo, which the fragment stores in
                        // LoginSession and draws.
                        viewCall(userView -> showUserInfo(users, userView));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isCoded) {
                        viewCall(userView -> userView.showPromptMsg(isCoded ? throwable.getMessage() : EditProfilePresenter.this.getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }
}
