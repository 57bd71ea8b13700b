/*
 * Collects a lecture application: title, content, phone and video description text, up to three
 * pictures and a video, submitted through ApplyLecturePresenter, which answers via the
 * UserInstructionView callbacks. onCreate makes the presenter, bindView wires the views, and
 * initViewComponent requests the agreement text, fills the user header and keeps the post button
 * enabled only while title and content are non-blank. Picked pictures live in selectedFiles and
 * are drawn into three slots marked add or default. Posting checks the agreement box, uploads any
 * pictures, joins the returned ids and then submits the text.
 */
package cn.daltefen.solbevia.ui.mine.applylecture;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.personal.UploadResult;
import cn.daltefen.solbevia.ui.dialog.dialog.userAgreement.UserAgreementDialog;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import album.AlbumPicker;
import app.session.LoginSession;
import image.ImageLoader2;
import options.ImageOptions;
import instruction.UserInstructionView;

public class ApplyLectureFragment extends BaseFragment implements UserInstructionView {
    public View fakeStatusBar;

    //取消按钮
    public ImageView cancelImage;

    //用户头像
    public ImageView userAvatar;

    //用户昵称
    public TextView userNameText;

    //简介
    public TextView contentText;

    //标题
    public EditText titleInput;

    //标题内容
    public EditText titleContentInput;

    //电话
    public EditText phoneInput;

    //视频文字内容
    public EditText videoContentInput;

    //添加图片按钮1
    public ImageView picOneImage;

    //删除照片1
    public ImageView picOneDeleteImage;

    //添加照片1整体
    public FrameLayout picOneLayout;

    //添加图片按钮2
    public ImageView picTwoImage;

    //删除照片2
    public ImageView picTwoDeleteImage;

    //添加照片2整体
    public FrameLayout picTwoLayout;

    //添加图片按钮3
    public ImageView picThreeImage;

    //删除照片3
    public ImageView picThreeDeleteImage;

    //添加照片3整体
    public FrameLayout picThreeLayout;

    //添加视频按钮
    public ImageView videoAddImage;

    //删除视频
    public ImageView videoDeleteImage;

    //添加视频整体
    public FrameLayout videoLayout;

    //Checkbox
    public CheckBox agreementCheckBox;

    //协议
    public TextView protocolText;

    //提交按钮
    public Button postButton;

    private ApplyLecturePresenter presenter;

    /**
     * Free picture slots: starts at 3, drops by each picked batch and rises by one per delete;
     * passed to the picker as a count.
     */
    private int remainingCount = 3;

    /**
     * Slot holders: each path is either a picked file path, add (the slot that opens the picker)
     * or default (an inactive slot).
     */
    private final AlbumFile picOneFile = new AlbumFile();

    private final AlbumFile picTwoFile = new AlbumFile();

    private final AlbumFile picThreeFile = new AlbumFile();

    /**
     * Last video selection, handed back to the picker as its checked list when it is reopened.
     */
    private ArrayList<AlbumFile> videoFiles = new ArrayList<>();

    /**
     * Upload bookkeeping, reset by validateAndSubmit before each post: the number of results
     * received, their ids in arrival order, and the URIs being uploaded.
     */
    private int uploadedCount;

    private final List<String> uploadedImageIds = new ArrayList<>();

    private final List<AlbumFile> selectedFiles = new ArrayList<>();

    private final List<Uri> selectedUris = new ArrayList<>();

    /**
     * Comma-joined upload ids passed to submitLecture; stays empty when no pictures were picked.
     */
    private String imageIdsString = "";

    /**
     * Agreement text for the dialog, filled by showTipContent once the presenter answers.
     */
    private String tipContent = "";

    /**
     * Redraws the slots from selectedFiles by count: with n pictures the first n slots show them
     * with delete icons, slot n+1 becomes add and the rest default, while an empty list takes the
     * last branch. Example: two picked gives slot paths p0, p1, add, with delete icons on slots
     * one and two only.
     */
    private void refreshPictures() {
        if (EmptyUtils.isNotEmpty(selectedFiles) && selectedFiles.size() == 1) {
            loadPicture(selectedFiles.get(0).getPath(), picOneImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("add", picTwoImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("default", picThreeImage, R.drawable.ic_apply_for_enter_add_picture_default);
            picOneFile.setPath(selectedFiles.get(0).getPath());
            picTwoFile.setPath("add");
            picThreeFile.setPath("default");
            picTwoDeleteImage.setVisibility(View.GONE);
            picThreeDeleteImage.setVisibility(View.GONE);
            picOneDeleteImage.setVisibility(View.VISIBLE);
        } else if (EmptyUtils.isNotEmpty(selectedFiles) && selectedFiles.size() == 2) {
            loadPicture(selectedFiles.get(0).getPath(), picOneImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture(selectedFiles.get(1).getPath(), picTwoImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("add", picThreeImage, R.drawable.ic_apply_for_enter_add_picture);
            picOneFile.setPath(selectedFiles.get(0).getPath());
            picTwoFile.setPath(selectedFiles.get(1).getPath());
            picThreeFile.setPath("add");
            picThreeDeleteImage.setVisibility(View.GONE);
            picOneDeleteImage.setVisibility(View.VISIBLE);
            picTwoDeleteImage.setVisibility(View.VISIBLE);
        } else if (EmptyUtils.isNotEmpty(selectedFiles) && selectedFiles.size() == 3) {
            loadPicture(selectedFiles.get(0).getPath(), picOneImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture(selectedFiles.get(1).getPath(), picTwoImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture(selectedFiles.get(2).getPath(), picThreeImage, R.drawable.ic_apply_for_enter_add_picture);
            picOneFile.setPath(selectedFiles.get(0).getPath());
            picTwoFile.setPath(selectedFiles.get(1).getPath());
            picThreeFile.setPath(selectedFiles.get(2).getPath());
            picOneDeleteImage.setVisibility(View.VISIBLE);
            picTwoDeleteImage.setVisibility(View.VISIBLE);
            picThreeDeleteImage.setVisibility(View.VISIBLE);
        } else {
            picOneDeleteImage.setVisibility(View.GONE);
            picTwoDeleteImage.setVisibility(View.GONE);
            picThreeDeleteImage.setVisibility(View.GONE);
            picOneFile.setPath("add");
            picTwoFile.setPath("default");
            picThreeFile.setPath("default");
            loadPicture("add", picOneImage, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("default", picTwoImage, R.drawable.ic_apply_for_enter_add_picture_default);
            loadPicture("default", picThreeImage, R.drawable.ic_apply_for_enter_add_picture_default);
        }
    }

    /**
     * Loads a path into any slot, center-cropped, with the given drawable as the error image; the
     * add and default markers reach the loader as they are.
     */
    private void loadPicture(String path, ImageView picOneImage, int placeholder) {
        ImageOptions imageOptions = new ImageOptions()
                .error(placeholder)
                .fitCenter()
                .centerCrop();
        ImageLoader2.getInstance().loadUrlWithOptions(path, picOneImage, imageOptions);
    }

    private void loadAvatar(ImageView icon, String pic) {
        ImageOptions imageOptions = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(pic, icon, imageOptions);
    }

    public static ApplyLectureFragment newInstance() {
        Bundle args = new Bundle();
        ApplyLectureFragment fragment = new ApplyLectureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_apply_lecture;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        cancelImage = view.findViewById(R.id.apply_lecture_iv_cancel);
        userAvatar = view.findViewById(R.id.apply_lecture_civ_user);
        userNameText = view.findViewById(R.id.apply_lecture_tv_userName);
        contentText = view.findViewById(R.id.apply_lecture_tv_content);
        //话题
        LinearLayout relateTopicsLayout = view.findViewById(R.id.relate_topics_layout);
        titleInput = view.findViewById(R.id.apply_lecture_et_title);
        titleContentInput = view.findViewById(R.id.apply_lecture_et_title_content);
        phoneInput = view.findViewById(R.id.apply_lecture_et_phone);
        videoContentInput = view.findViewById(R.id.apply_lecture_et_video_content);
        picOneImage = view.findViewById(R.id.apply_lecture_iv_add_picture_one);
        picOneDeleteImage = view.findViewById(R.id.apply_lecture_iv_delete_img_one);
        picOneLayout = view.findViewById(R.id.apply_lecture_fl_add_picture_one);
        picTwoImage = view.findViewById(R.id.apply_lecture_iv_add_picture_two);
        picTwoDeleteImage = view.findViewById(R.id.apply_lecture_iv_delete_img_two);
        picTwoLayout = view.findViewById(R.id.apply_lecture_fl_add_picture_two);
        picThreeImage = view.findViewById(R.id.apply_lecture_iv_add_picture_three);
        picThreeDeleteImage = view.findViewById(R.id.apply_lecture_iv_delete_img_three);
        picThreeLayout = view.findViewById(R.id.apply_lecture_fl_add_picture_three);
        videoAddImage = view.findViewById(R.id.apply_lecture_iv_add_video);
        videoDeleteImage = view.findViewById(R.id.apply_lecture_iv_delete_video);
        videoLayout = view.findViewById(R.id.apply_lecture_fl_add_video);
        agreementCheckBox = view.findViewById(R.id.apply_lecture_checkBox);
        protocolText = view.findViewById(R.id.apply_lecture_tv_user_protocol);
        postButton = view.findViewById(R.id.apply_lecture_btn_post);
        LinearLayout rootLayout = view.findViewById(R.id.ll_apply_for_enter_root);
        // Delete icons and slot frames get separate listeners; the frame handlers use the slot's
        // marker to decide whether to open the picker.
        cancelImage.setOnClickListener(v -> goBack());
        picOneDeleteImage.setOnClickListener(v -> onPicOneDeleteClick());
        picOneLayout.setOnClickListener(v -> onPicOneClick());
        picTwoDeleteImage.setOnClickListener(v -> onPicTwoDeleteClick());
        picTwoLayout.setOnClickListener(v -> onPicTwoClick());
        picThreeDeleteImage.setOnClickListener(v -> onPicThreeDeleteClick());
        picThreeLayout.setOnClickListener(v -> onPicThreeClick());
        videoDeleteImage.setOnClickListener(v -> onVideoDeleteClick(v));
        videoLayout.setOnClickListener(v -> onVideoAddClick(v));
        postButton.setOnClickListener(v -> onPostClick(v));
        protocolText.setOnClickListener(v -> onProtocolClick(v));
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    /**
     * The presenter already exists here because onCreate runs first; the answer to the tip request
     * arrives later in showTipContent.
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        //获取协议内容
        presenter.getTipContent();
        //初始化数据
        initData();
        //初始化监听事件
        initListener();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ApplyLecturePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's work tied to this view when the view is destroyed.
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Presenter callback after submitLecture: shows the confirmation string and closes the host
     * activity.
     */
    @Override
    public void onSubmitted() {
        ToastUtils.showShort(R.string.fragment_apply_lecture);
        finishActivity();
    }

    /**
     * 图片上传结果，全部上传后提交信息
     *
     * @param uploadResult 上传图片结果
     */
    @Override
    public synchronized void showUploadResult(UploadResult uploadResult) {
        // synchronized keeps each add and increment together. Once the count matches selectedUris,
        // every id gets a trailing comma, so ids a and b give a,b, and the text is then submitted.
        // Ids follow arrival order, not picking order.
        uploadedImageIds.add(uploadResult.getImgId());
        uploadedCount++;
        // 已上传图片的数量等于选择的图片数量，上传图片完毕
        if (selectedUris.size() == uploadedCount) {
            for (int i = 0; i < uploadedImageIds.size(); i++) {
                imageIdsString = imageIdsString + uploadedImageIds.get(i) + ",";
            }
            submitApplication();
        }
    }

    /**
     * 获取协议的内容
     * @param userInstruction 协议内容实体内部有content字段
     */
    @Override
    public void showTipContent(UserInstruction userInstruction) {
        tipContent = StringUtils.isNull(userInstruction.getContent());
    }

    private void initListener() {
        // combineLatest fires once both streams have emitted, and RxBinding's textChanges emits
        // the current text on subscribe, so the button's state is set at once (disabled while both
        // fields are empty). The combiner ignores its arguments and reads both fields trimmed, so
        // whitespace-only input keeps the button off.
        Observable<Boolean> observable = Observable.combineLatest(RxTextView.textChanges(titleInput),
                RxTextView.textChanges(titleContentInput),
                (s1, s2) -> !TextUtils.isEmpty(titleInput.getText().toString().trim()) && !TextUtils.isEmpty(titleContentInput.getText().toString().trim()));
        observable.subscribe(aBoolean -> postButton.setEnabled(aBoolean));
    }

    //提交按钮
    private void onPostClick(View view) {
        submit();
    }

    //删除视频
    private void onVideoDeleteClick(View view) {
        onReset();
    }

    //添加视频
    private void onVideoAddClick(View view) {
        pickVideo();
    }

    //用户协议
    private void onProtocolClick(View view) {
        showUserAgreementDialog();
    }

    private void submitApplication() {
        String title = titleInput.getText().toString().trim();
        String titleContent = titleContentInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String videoIntro = videoContentInput.getText().toString().trim();
        // The fields are read when this runs, which is after the last upload when pictures are
        // sent, together with the joined image ids.
        presenter.submitLecture(title, titleContent, phone, videoIntro, imageIdsString);
    }

    /**
     * 获取手机的视频
     */
    private void openVideoPicker() {
        // Single-video picker with camera allowed; the chosen list replaces videoFiles and the
        // first item's thumbnail is drawn into the add-video button. Cancelling changes nothing.
        Album.video(_mActivity)
                .multipleChoice()
                .columnCount(2)
                .selectCount(1)
                .camera(true)
                .checkedList(videoFiles)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        videoFiles = result;
                        ImageLoader2.getInstance().loadUrl(videoFiles.get(0).getThumbPath(), videoAddImage);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                }).start();
    }

    /**
     * 获取手机的照片
     */
    private void openImagePicker() {
        // On pick, remainingCount drops by the batch size and the batch is appended to
        // selectedFiles before the slots are redrawn. Example: with 3 free, picking 2 leaves 1,
        // and slot three becomes add.
        AlbumPicker.pickImages(getActivity(), false, 4, remainingCount, new AlbumPicker.PickCallback() {
            @Override
            public void onPicked(ArrayList<AlbumFile> imageAlbums) {
                remainingCount -= imageAlbums.size();
                selectedFiles.addAll(imageAlbums);
                refreshPictures();
            }
            @Override
            public void onCancelled(String msg) {
            }
        });
    }

    public void showUserAgreementDialog() {
        // Shows whatever tipContent holds now; before the presenter answers, that is its initial
        // value.
        UserAgreementDialog dialog = UserAgreementDialog.newInstance(tipContent);
        dialog.show(getFragmentManager(), UserAgreementDialog.class.getSimpleName());
    }

    public void submit() {
        validateAndSubmit();
    }

    public void onReset() {

    }

    public void pickVideo() {
        openVideoPicker();
    }

    //验证协议
    private void validateAndSubmit() {
        // The checkbox starts checked in initData, so this blocks only after the user unticks it.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.apply_for_enter_not_agreement));
        } else {
            // Clears the upload state so a second post counts from zero instead of adding to the
            // previous run's ids.
            uploadedCount = 0;
            uploadedImageIds.clear();
            imageIdsString = "";
            List<Uri> uriList = buildUris();
            // buildUris gives null when there are no pictures, so the text is submitted straight
            // away; otherwise each upload result comes back through showUploadResult, which
            // submits after the last one.
            if (EmptyUtils.isNotEmpty(uriList)) {
                presenter.uploadImages(uriList);
            } else {
                submitApplication();
            }
        }
    }

    public void goBack() {
        finishActivity();
    }

    /**
     * Turns each selected file path into a file URI in selection order, refilling selectedUris,
     * whose size showUploadResult checks; returns that same list, or null when nothing is
     * selected.
     */
    private List<Uri> buildUris() {
        selectedUris.clear();
        if (EmptyUtils.isNotEmpty(selectedFiles)) {
            for (AlbumFile album : selectedFiles) {
                String path = album.getPath();
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                selectedUris.add(uri);
            }
            return selectedUris;
        }
        return null;
    }

    public void onPicOneDeleteClick() {
        if (EmptyUtils.isNotEmpty(picOneFile)) {
            removeFile(picOneFile);
        }
    }

    public void onPicTwoDeleteClick() {
        if (EmptyUtils.isNotEmpty(picTwoFile)) {
            removeFile(picTwoFile);
        }
    }

    public void onPicThreeDeleteClick() {
        if (EmptyUtils.isNotEmpty(picThreeFile)) {
            removeFile(picThreeFile);
        }
    }

    /**
     * Frees one slot, removes the given holder from selectedFiles using list equality, then
     * redraws every slot from what remains.
     */
    private void removeFile(AlbumFile file) {
        remainingCount++;
        selectedFiles.remove(file);
        refreshPictures();
    }

    /**
     * Slot markers start as add, default, default so that only slot one opens the picker; the
     * header name, profession and avatar come from the logged-in user's info, which must be
     * present.
     */
    private void initData() {
        //初始化加号图片
        picOneFile.setPath("add");
        picTwoFile.setPath("default");
        picThreeFile.setPath("default");
        //初始化用户名字
        userNameText.setText(LoginSession.getUserInfo().getName());
        //初始化简介
        contentText.setText(LoginSession.getUserInfo().getProfession());
        //checkBox设置为true
        agreementCheckBox.setChecked(true);
        //加载头像
        loadAvatar(userAvatar, LoginSession.getUserInfo().getPic());
    }

    /**
     * Opens the picker only from the slot marked add; a slot showing a picture or marked default
     * ignores taps.
     */
    public void onPicOneClick() {
        if (EmptyUtils.isNotEmpty(picOneFile.getPath()) && picOneFile.getPath().equals("add")) {
            openImagePicker();
        }
    }

    public void onPicTwoClick() {
        if (EmptyUtils.isNotEmpty(picTwoFile.getPath()) && picTwoFile.getPath().equals("add")) {
            openImagePicker();
        }
    }

    /**
     * Same rule as slot one: only a slot marked add opens the picker.
     */
    public void onPicThreeClick() {
        if (EmptyUtils.isNotEmpty(picThreeFile.getPath()) && picThreeFile.getPath().equals("add")) {
            openImagePicker();
        }
    }
}
