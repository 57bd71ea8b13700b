/*
 * Uploads images picked by the user, submits a lecture application, and fetches agreement content
 * for a UserInstructionView. Each image Uri runs through its own Rx chain: compressImage shrinks
 * large files, uploadImagePath asks the server for upload info, and uploadImageFile checks that
 * info and posts the file. All three flows register their Disposable in mCompositeDisposable on
 * start, show a loading dialog, report a result or a prompt message through viewCall, and hide the
 * dialog at the end.
 */
package cn.daltefen.solbevia.ui.mine.applylecture;

import android.net.Uri;
import android.text.TextUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.UserInstruction;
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

import instruction.UserInstructionView;

import app.rx.scheduler.MainThreadScheduler;

import app.rx.io.IoScheduler;

import app.util.SafeParser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApplyLecturePresenter extends BasePresenter<UserInstructionView> {

    /**
     * US symbols keep '.' as the decimal point whatever the device locale, so a formatted ratio
     * such as "0.50" stays readable as a float.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public ApplyLecturePresenter(UserInstructionView view) {
        super(view);
    }

    /**
     * Returns the path to upload: the original file if it is under 4 MiB (4,194,304 bytes), else a
     * recompressed copy. Any exception thrown here fails only this image's stream.
     */
    private String compressImage(Uri uri) throws Exception {
        String filePath = ImageSaveUtils.uriToFile(PaperApp.appContext, uri).getPath();
        // 1.检测文件大小
        if (!TextUtils.isEmpty(filePath) && FileUtils.getFileLength(filePath) >= 4 * 1024 * 1024) {
            // 2.若大于4M，则按比例降低质量压缩图片
            long currentFileLength = FileUtils.getFileLength(filePath);
            // Limit divided by actual size, at most 1 inside this branch. Example: an 8 MiB file
            // gives 0.5, formatted "0.50", so quality is (int)(95 * 0.5) = 47; a file of exactly 4
            // MiB keeps 95, and a ratio that rounds to "0.00" gives 0.
            float queue = (float) (4 * 1024 * 1024) / currentFileLength;
            Compressor imageCompressor = new Compressor(PaperApp.appContext);
            imageCompressor.setQuality((int) (95 * SafeParser.parseFloatOrZero(decimalFormat.format(queue))));
            // Later steps read size and type from this path, so they describe the compressed file
            // that is actually sent.
            File file = imageCompressor.compressToFile(new File(filePath));
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * Any status other than "01" becomes a ServerException carrying the status and description,
     * which ends this image's stream in onFailure.
     */
    private ObservableSource uploadImageFile(String filePath, String fileSuffix, String fileSize, UploadInfo uploadInfo)
            throws Exception {
        // 1.判断响应码是否成功
        if (!TextUtils.equals(uploadInfo.getStatus(), "01")) {
            throw new ServerException(uploadInfo.getStatus(), uploadInfo.getDesc());
        }
        // 2.获取成功，则解析并上传
        String fileUploadUrl = uploadInfo.getUrl();
        // The file name is the text between the first '=' and the first '&', e.g. "name=abc&t=1"
        // gives "abc"; without an '&' the substring call throws and the upload fails.
        String fileName = uploadInfo.getParam().substring(uploadInfo.getParam().indexOf("=") + 1, uploadInfo.getParam().indexOf("&"));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
        return mRemoteRepository.doUploadFile(fileUploadUrl, fileSuffix, fileSize, "4", null, "0", fileSuffix, fileName, requestFile);
    }

    /**
     * Reads the file's image type and byte length, requests upload info for them, then flatMaps
     * into uploadImageFile with the same values.
     */
    private ObservableSource uploadImagePath(String filePath) throws Exception {
        String fileSuffix = ImageUtils.getImageType(filePath);
        String fileSize = String.valueOf(FileUtils.getFileLength(filePath));
        // 1.从平台获取上传信息
        return mRemoteRepository.getUploadUrl(fileSuffix, fileSize, "4", null)
                // 2.解析上传信息并上传
                .flatMap(uploadInfo -> uploadImageFile(filePath, fileSuffix, fileSize, uploadInfo));
    }

    /**
     * Compression and both requests run on the io scheduler, and callbacks come back on the main
     * thread because they touch the view. Each Uri gets its own subscription, so each image shows
     * its own dialog and reports its own result.
     */
    private void uploadImageUri(Uri uri) {
        Observable.just(uri)
                .map(this::compressImage)
                .concatMap(this::uploadImagePath)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribe(new UploadResultObserver() {

                    @Override
                    protected void onStart(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is handed this upload's dispose action as its callback.
                        viewCall(v -> showLoading(d, v));
                    }

                    @Override
                    protected void onSuccess(UploadResult uploadResult) {
                        viewCall(v -> showResult(uploadResult, v));
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean e) {
                        // A true flag shows the throwable's own message; false shows the generic
                        // network_error string.
                        viewCall(v -> showFailure(e, t, v));
                    }

                    @Override
                    protected void onEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    private static void showLoading(Disposable d, UserInstructionView v) {
                        v.showLoadingDialog(d::dispose);
                    }

                    private static void showResult(UploadResult r, UserInstructionView v) {
                        v.showUploadResult(r);
                    }

                    private void showFailure(boolean r, Throwable t, UserInstructionView v) {
                        v.showPromptMsg(r ? t.getMessage() : getString(R.string.network_error));
                    }
                });
    }

    /**
     * Starts one independent upload per Uri in list order; an empty list starts nothing, and no
     * combined result is reported.
     */
    public void uploadImages(List<Uri> uriList) {
        for (Uri uri : uriList) {
            uploadImageUri(uri);
        }
    }

    /**
     * Any successful response calls onSubmitted; the returned BaseInfo is not inspected.
     */
    public void submitLecture(String name, String phone, String organization, String position, String desc) {
        mRemoteRepository.uploadLecture(name, phone, organization, position, desc)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<BaseInfo>() {

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo baseInfo) {
                        viewCall(v -> showSuccess(v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerException) {
                        viewCall(v -> v.showPromptMsg(isServerException ? throwable.getMessage() : getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    private static void showSuccess(UserInstructionView v) {
                        v.onSubmitted();
                    }
                });
    }

    /**
     * Hands the fetched UserInstruction to showTipContent, with the same dialog and failure
     * handling as submitLecture.
     */
    public void getTipContent() {
        mRemoteRepository.getAgreement()
                .subscribe(new RequestObserver<UserInstruction>() {

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(UserInstruction userInstruction) {
                        viewCall(v -> showTipContent(userInstruction, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerException) {
                        viewCall(v -> showFailure(isServerException, throwable, v));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    private static void showTipContent(UserInstruction userInstruction, UserInstructionView v) {
                        v.showTipContent(userInstruction);
                    }

                    private void showFailure(boolean isServerException, Throwable throwable, UserInstructionView v) {
                        v.showPromptMsg(isServerException ? throwable.getMessage() : getString(R.string.network_error));
                    }
                });
    }
}
