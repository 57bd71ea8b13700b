/*
 * Form for applying to settle in. The user enters a name, an introduction, an optional contact
 * method and a reason, may attach up to three pictures and must tick the agreement; the trimmed
 * text is then sent through CommentApplyPresenter.submitApplyEnter. The presenter answers through
 * the CommentApplyView callbacks: showContent toasts the reply and closes the screen, and
 * showTipContent stores the text later shown in the agreement dialog. Picture slots share state
 * among selectedFiles, remainingPictureCount and three AlbumFile markers whose path is "add",
 * "default" or a chosen file. Leaving by back or the close icon asks for confirmation when any
 * required field has text.
 */
package cn.daltefen.solbevia.ui.activity.applyForEnter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.ui.dialog.dialog.input.DiscardFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.userAgreement.UserAgreementDialog;

import album.AlbumPicker;

import app.comment.CommentApplyPresenter;
import app.comment.CommentApplyView;

import image.ImageLoader2;

import options.ImageOptions;

import app.session.LoginSession;

import app.util.MessageUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 申请入驻
 */
public class ApplyForEnterFragment extends BaseFragment implements CommentApplyView {

    public LinearLayout rootLayout;
    public ImageView close;
    public ImageView headLogo;
    public ImageView addPictureOne;
    public ImageView addPictureTwo;
    public ImageView addPictureThree;
    public ImageView deletePictureOne;
    public ImageView deletePictureTwo;
    public ImageView deletePictureThree;
    public CheckBox agreement;
    public TextView identityName;
    public TextView identityIntroduction;
    public EditText solbeviaName;
    public EditText identityIntroductionEdit;
    public EditText contactMethod;
    public EditText applyForEnterReason;
    public TextView notificationWatch;
    public Button commitQuestion;
    /**
     * Free picture slots. It starts at 3; picking 2 leaves 1, and deleting one brings it back to
     * 2.
     */
    private int remainingPictureCount = 3;
    private String applyType = "";
    private CommentApplyPresenter presenter;
    /**
     * Per-slot markers read by onViewClicked. Path "add" means a tap opens the picker, "default"
     * means the tap is ignored, and any other path is a chosen file.
     */
    private final AlbumFile pictureOne = new AlbumFile();
    private final AlbumFile pictureTwo = new AlbumFile();
    private final AlbumFile pictureThree = new AlbumFile();
    /**
     * Filled by showTipContent once getTipContent answers. Until then it stays null, and null is
     * what the agreement dialog receives.
     */
    private String tipContent;

    public static ApplyForEnterFragment newInstance() {
        return new ApplyForEnterFragment();
    }

    @Override
    public boolean onBackPressedSupport() {
        // True consumes the back press while the discard dialog decides whether to leave.
        if (confirmDiscard()) {
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_apply_for_enter;
    }

    @Override
    public void showError(String errMsg) {
        MessageUtils.showToast(getActivity(), errMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, so initData can request the tip content and
        // onDestroyView can unsubscribe.
        this.presenter = new CommentApplyPresenter(this);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        RecyclerView applyForEnterList = view.findViewById(R.id.rcv_apply_for_enter);
        rootLayout = view.findViewById(R.id.ll_apply_for_enter_root);
        TextView createTopic = view.findViewById(R.id.tv_create_topic);
        close = view.findViewById(R.id.iv_apply_for_enter_close);
        headLogo = view.findViewById(R.id.iv_solbevia_header_logo);
        addPictureOne = view.findViewById(R.id.iv_add_picture_one);
        addPictureTwo = view.findViewById(R.id.iv_add_picture_two);
        addPictureThree = view.findViewById(R.id.iv_add_picture_three);
        deletePictureOne = view.findViewById(R.id.iv_delete_img_one);
        deletePictureTwo = view.findViewById(R.id.iv_delete_img_two);
        deletePictureThree = view.findViewById(R.id.iv_delete_img_three);
        agreement = view.findViewById(R.id.iv_agreement);
        identityName = view.findViewById(R.id.tv_identity_name);
        identityIntroduction = view.findViewById(R.id.tv_identity_introduction);
        solbeviaName = view.findViewById(R.id.et_solbevia_name);
        identityIntroductionEdit = view.findViewById(R.id.et_identity_introduction);
        TextView contactMethodText = view.findViewById(R.id.tv_apply_for_enter_contact_method);
        contactMethod = view.findViewById(R.id.et_apply_for_enter_contact_method);
        applyForEnterReason = view.findViewById(R.id.et_apply_for_enter_reason);
        TextView uploadImgText = view.findViewById(R.id.tv_apply_for_enter_upload_img);
        TextView createTopicNotification = view.findViewById(R.id.tv_create_topic_notification);
        notificationWatch = view.findViewById(R.id.tv_apply_for_enter_notification_watch);
        commitQuestion = view.findViewById(R.id.bt_commit_question);
        // The submit button, the close icon and the six picture icons all route to onViewClicked,
        // which dispatches by view id.
        commitQuestion.setOnClickListener(this::onViewClicked);
        close.setOnClickListener(this::onViewClicked);
        addPictureOne.setOnClickListener(this::onViewClicked);
        addPictureTwo.setOnClickListener(this::onViewClicked);
        addPictureThree.setOnClickListener(this::onViewClicked);
        deletePictureOne.setOnClickListener(this::onViewClicked);
        deletePictureTwo.setOnClickListener(this::onViewClicked);
        deletePictureThree.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initViewComponent(@Nullable Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Relies on bindView having set rootLayout and the other fields. initData then sets the
        // initial slot markers and loads the user data.
        hideSoftInputOnTouch(rootLayout);
        initData();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Single click handler for the submit button, the close icon and the add and delete icons of
     * the three picture slots. Unknown ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit_question:
                submitApplication();
                break;
            case R.id.iv_apply_for_enter_close:
                // confirmDiscard returns false only when all three required fields are empty, so
                // in that case the screen closes at once.
                if (!confirmDiscard()) {
                    finishActivity();
                }
                break;
            case R.id.iv_add_picture_one:
                // Only a slot currently marked "add" opens the picker; filled slots and "default"
                // slots ignore taps.
                if (EmptyUtils.isNotEmpty(pictureOne.getPath()) && pictureOne.getPath().equals("add")) {
                    pickPictures();
                }
                break;
            case R.id.iv_add_picture_two:
                if (EmptyUtils.isNotEmpty(pictureTwo.getPath()) && pictureTwo.getPath().equals("add")) {
                    pickPictures();
                }
                break;
            case R.id.iv_add_picture_three:
                if (EmptyUtils.isNotEmpty(pictureThree.getPath()) && pictureThree.getPath().equals("add")) {
                    pickPictures();
                }
                break;
            case R.id.iv_delete_img_one:
                // Only checks that the marker object is present. removePicture then removes it
                // from selectedFiles with List.remove and redraws the slots.
                if (EmptyUtils.isNotEmpty(pictureOne)) {
                    removePicture(pictureOne);
                }
                break;
            case R.id.iv_delete_img_two:
                if (EmptyUtils.isNotEmpty(pictureTwo)) {
                    removePicture(pictureTwo);
                }
                break;
            case R.id.iv_delete_img_three:
                if (EmptyUtils.isNotEmpty(pictureThree)) {
                    removePicture(pictureThree);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showContent(CommentResource response) {
        MessageUtils.showToast(getActivity(), response.getResultMsg());
        // Toasts the presenter's reply message, then closes the screen.
        finishActivity();
    }

    @Override
    public void showTipContent(UserInstruction response) {
        // Only stores the text; nothing is shown until the agreement link is tapped.
        tipContent = response.getContent();
    }

    @Override
    public void switchState(int state, Object obj) {
        super.switchState(state, obj);
    }

    private void initData() {
        // Same starting state as the empty case of refreshPictures: the first slot adds and the
        // other two are inert.
        pictureOne.setPath("add");
        pictureTwo.setPath("default");
        pictureThree.setPath("default");
        initUserInfo();

        String agreementContent = getContext().getResources()
                .getString(R.string.create_topic_notification_watch);
        // Characters from index 7 to the end of the string are highlighted and clickable.
        SpannableString spanText = buildAgreementSpan(7, agreementContent.length(), agreementContent,
                notificationWatch);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        notificationWatch.setMovementMethod(LinkMovementMethod.getInstance());
        notificationWatch.setText(spanText);
        // The answer arrives in showTipContent.
        presenter.getTipContent();
    }

    private void initUserInfo() {
        // The head picture, display name and description come from the logged-in user in
        // LoginSession. They are shown in plain views and are not part of the submission.
        String logoUrl = LoginSession.getUserInfo()
                .getPic();
        String name = LoginSession.getUserInfo()
                .getSname();
        String introduction = LoginSession.getUserInfo()
                .getPerDesc();
        ImageOptions options = ImageLoader2.headOptions();
        ImageLoader2.getInstance()
                .loadUrlWithOptions(logoUrl, headLogo, options);
        identityName.setText(name);
        identityIntroduction.setText(introduction);
        agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreement.setChecked(b);
            }
        });
    }

    /**
     * Hides the keyboard first, then reports whether it took over the exit; false means the caller
     * may close right away.
     */
    private boolean confirmDiscard() {
        hideSoftInput();
        // The contact method is left out of this check, so text only in that field does not
        // trigger the dialog.
        boolean isContentEmpty =
                TextUtils.isEmpty(solbeviaName.getText().toString().trim()) && TextUtils.isEmpty(identityIntroductionEdit.getText().toString().trim())
                        && TextUtils.isEmpty(applyForEnterReason.getText().toString().trim());
        if (isContentEmpty) {
            return false;
        }
        DiscardFragment discardFragment = new DiscardFragment();
        discardFragment.setListener(discardListener);
        // Shown on the child fragment manager. Only onDiscard in discardListener closes the
        // screen; the other outcomes keep the form open.
        discardFragment.show(getChildFragmentManager(), DiscardFragment.class.getSimpleName());

        return true;
    }

    private final DiscardFragment.DiscardListener discardListener = new DiscardFragment.DiscardListener() {
        @Override
        public void onDiscard() {
            finishActivity();
        }

        @Override
        public void onKeepEditing() {
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * 多字体样式
     *
     * @param startText 高亮部分的起始位置
     * @param length    高亮部分的结束位置
     * @param text      显示的文字的全部内容
     * @param textView  显示文字的控件
     * @return SpannableString
     */
    private SpannableString buildAgreementSpan(int startText, int length, String text, TextView textView) {
        // startText and length are the span's start and end indices into text. With
        // SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start would join the span.
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(PaperApp.appContext.getResources()
                .getColor(R.color.FF238ED6)), startText, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Resets the TextView to the same span, then opens UserAgreementDialog with the
                // current tipContent.
                textView.setText(span);
                UserAgreementDialog.newInstance(tipContent)
                        .show(getFragmentManager(), UserAgreementDialog.class.getSimpleName());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour from the ForegroundColorSpan but removes the default link
                // underline.
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(clickableSpan, startText, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;


    }


    /**
     * 校验用户输入的信息，通过后提交入驻申请。
     */
    private void submitApplication() {
        // Checks run in order and stop at the first failure: required fields first, then the
        // contact format, then the agreement.
        if (TextUtils.isEmpty(solbeviaName.getText().toString().trim()) || TextUtils.isEmpty(identityIntroductionEdit.getText()
                .toString()
                .trim()) || TextUtils.isEmpty(applyForEnterReason.getText().toString().trim())) {
            ToastUtils.showShort(getResources().getString(R.string.apply_for_enter_input_not_complete));
        } else {
            // The contact method is optional, but when filled it must pass
            // RegexUtils.isMobileSimple or RegexUtils.isEmail. So "abc" is rejected, while an
            // empty field passes.
            if (!TextUtils.isEmpty(contactMethod.getText().toString().trim()) && !RegexUtils.isMobileSimple(contactMethod.getText()
                    .toString()
                    .trim()) && !RegexUtils.isEmail(contactMethod.getText()
                    .toString()
                    .trim())) {
                ToastUtils.showShort(getResources().getString(R.string.apply_for_enter_input_method_error));
            } else if (!agreement.isChecked()) {
                ToastUtils.showShort(getResources().getString(R.string.apply_for_enter_not_agreement));
            } else {
                //请求服务器，提交入驻申请
                presenter.submitApplyEnter(solbeviaName.getText().toString().trim(), applyForEnterReason.getText().toString().trim(),
                        contactMethod.getText().toString().trim(), identityIntroductionEdit.getText().toString().trim(), applyType);
            }
        }
    }

    /**
     * 为非输入框的组件设置触摸时隐藏软键盘，并递归处理子组件
     *
     * @param view 要处理的组件
     */
    public void hideSoftInputOnTouch(View view) {
        // EditTexts get no listener, so tapping a field keeps the keyboard open; containers and
        // other views hide it.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    hideSoftInput();
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // work.
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            // Recurses through every child, so the whole tree under rootLayout is covered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideSoftInputOnTouch(innerView);
            }
        }
    }

    private void pickPictures() {
        // remainingPictureCount is passed as the current free-slot count. Picked files are
        // appended to selectedFiles, the count drops by their number and the slots are redrawn.
        AlbumPicker.pickImages(getActivity(), false, 4,
                remainingPictureCount, new AlbumPicker.PickCallback() {
                    @Override
                    public void onPicked(ArrayList<AlbumFile> albumFiles) {
                        remainingPictureCount -= albumFiles.size();
                        selectedFiles.addAll(albumFiles);
                        refreshPictures();
                    }

                    @Override
                    public void onCancelled(String cancel) {

                    }
                });

    }

    /**
     * Chosen pictures in the order they fill the slots; index 0 goes to slot one.
     */
    private final List<AlbumFile> selectedFiles = new ArrayList<>();
    /**
     * 判断加载图片的数量和位置
     */
    private void refreshPictures() {
        // Branches on the number of chosen files. For example, with 2 files, slots one and two
        // show the files with delete buttons, and slot three becomes "add" with no delete button.
        if (EmptyUtils.isNotEmpty(selectedFiles) && selectedFiles.size() == 1) {
            loadPicture(selectedFiles.get(0)
                    .getPath(), addPictureOne, R.drawable.ic_apply_for_enter_add_picture);
            // "add" and "default" are not image sources, so Glide shows the resError drawable for
            // those slots.
            loadPicture("add", addPictureTwo, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("default", addPictureThree, R.drawable.ic_apply_for_enter_add_picture_default);
            pictureOne.setPath(selectedFiles.get(0)
                    .getPath());
            pictureTwo.setPath("add");
            pictureThree.setPath("default");
            deletePictureTwo.setVisibility(View.GONE);
            deletePictureThree.setVisibility(View.GONE);
            deletePictureOne.setVisibility(View.VISIBLE);
        } else if (EmptyUtils.isNotEmpty(selectedFiles) && selectedFiles.size() == 2) {
            loadPicture(selectedFiles.get(0)
                    .getPath(), addPictureOne, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture(selectedFiles.get(1)
                    .getPath(), addPictureTwo, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("add", addPictureThree, R.drawable.ic_apply_for_enter_add_picture);
            pictureOne.setPath(selectedFiles.get(0)
                    .getPath());
            pictureTwo.setPath(selectedFiles.get(1)
                    .getPath());
            pictureThree.setPath("add");
            deletePictureThree.setVisibility(View.GONE);
            deletePictureOne.setVisibility(View.VISIBLE);
            deletePictureTwo.setVisibility(View.VISIBLE);
        } else if (EmptyUtils.isNotEmpty(selectedFiles) && selectedFiles.size() == 3) {
            loadPicture(selectedFiles.get(0)
                    .getPath(), addPictureOne, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture(selectedFiles.get(1)
                    .getPath(), addPictureTwo, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture(selectedFiles.get(2)
                    .getPath(), addPictureThree, R.drawable.ic_apply_for_enter_add_picture);
            pictureOne.setPath(selectedFiles.get(0)
                    .getPath());
            pictureTwo.setPath(selectedFiles.get(1)
                    .getPath());
            pictureThree.setPath(selectedFiles.get(2)
                    .getPath());
            deletePictureOne.setVisibility(View.VISIBLE);
            deletePictureTwo.setVisibility(View.VISIBLE);
            deletePictureThree.setVisibility(View.VISIBLE);
        } else {
            // Reached with zero files, for example after the last picture is deleted, or with more
            // than three. It restores the markers set by initData.
            deletePictureOne.setVisibility(View.GONE);
            deletePictureTwo.setVisibility(View.GONE);
            deletePictureThree.setVisibility(View.GONE);
            pictureOne.setPath("add");
            pictureTwo.setPath("default");
            pictureThree.setPath("default");
            loadPicture("add", addPictureOne, R.drawable.ic_apply_for_enter_add_picture);
            loadPicture("default", addPictureTwo, R.drawable.ic_apply_for_enter_add_picture_default);
            loadPicture("default", addPictureThree, R.drawable.ic_apply_for_enter_add_picture_default);
        }
    }

    /**
     * 删除选中的图片
     *
     * @param albumFile 要删除的图片
     */
    private void removePicture(AlbumFile albumFile) {
        // The free count goes up by one before the list changes, then all slots are redrawn from
        // selectedFiles.
        remainingPictureCount++;
        selectedFiles.remove(albumFile);
        refreshPictures();
    }

    /**
     * 加载图片
     *
     * @param picUrl   图片路径
     * @param pic      要加载的view
     * @param resError 默认图
     */
    private void loadPicture(String picUrl, ImageView pic, int resError) {
        RequestOptions options = new RequestOptions().error(resError)
                .fitCenter()
                .centerCrop();
        // Loads with the application context, so the request is not tied to this fragment's
        // lifecycle. resError covers failed loads and the marker paths.
        Glide.with(PaperApp.appContext)
                .load(picUrl)
                .apply(options)
                .into(pic);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter's subscription when the view is destroyed.
        presenter.unSubscribe();
    }

}
