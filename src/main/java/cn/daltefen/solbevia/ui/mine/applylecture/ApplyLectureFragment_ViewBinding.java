/*
 * Connects ApplyLectureFragment to its form layout. The constructor finds every required view in
 * source and assigns it to the fragment field named in the description string. For eleven of them
 * it attaches a debounced click listener that forwards to a no-argument fragment handler between
 * NBSActionInstrumentation enter and exit calls. The raw clickable views are kept in this object
 * so that unbind, which may run only once, can null all twenty-six fragment fields and then detach
 * the eleven listeners.
 */
package cn.daltefen.solbevia.ui.mine.applylecture;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Implements Unbinder, so the fragment's release path is the unbind method below, which may be
 * called once.
 */
public class ApplyLectureFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind relies on it.
     */
    private ApplyLectureFragment target;

    /**
     * One field per attached listener, written in the constructor and used only by unbind to
     * remove that listener; adding a clickable view means adding a field here, setting it in the
     * constructor and removing its listener in unbind.
     */
    private View cancelView;
    private View deleteImgOneView;
    private View addPictureOneView;
    private View deleteImgTwoView;
    private View addPictureTwoView;
    private View deleteImgThreeView;
    private View addPictureThreeView;
    private View deleteVideoView;
    private View addVideoView;
    private View userProtocolView;
    private View postButtonView;

    public ApplyLectureFragment_ViewBinding(ApplyLectureFragment target, View source) {
        this.target = target;

        // Lookups run in source order, and a missing ID throws IllegalStateException with the
        // quoted description, so one absent view aborts the constructor with the earlier fields
        // and listeners already set.
        target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
        View view;
        view = Utils.findRequiredView(source, R.id.apply_lecture_iv_cancel,
                "field 'mIvCancel' and method 'onApplyLectureIvCancelClicked'");
        // castView type-checks the view found above as an ImageView and throws if the layout
        // declares another type; the uncast reference goes into cancelView for unbind.
        target.mIvCancel = Utils.castView(view, R.id.apply_lecture_iv_cancel, "field 'mIvCancel'", ImageView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The handler takes no parameter, so the clicked view is not passed on; the same
                // holds for every listener in this class.
                target.onApplyLectureIvCancelClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These display and input views get no listener: they are only stored for the fragment to
        // read or fill.
        target.mCivUser = Utils.findRequiredViewAsType(source, R.id.apply_lecture_civ_user, "field 'mCivUser'",
                ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.apply_lecture_tv_userName, "field " +
                "'mTvUserName'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.apply_lecture_tv_content, "field " +
                "'mTvContent'", TextView.class);
        target.relateTopicsLayout = Utils.findRequiredViewAsType(source, R.id.relate_topics_layout,
                "field 'relateTopicsLayout'", LinearLayout.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.apply_lecture_et_title, "field 'mEtTitle'",
                EditText.class);
        target.mEtTitleContent = Utils.findRequiredViewAsType(source, R.id.apply_lecture_et_title_content,
                "field 'mEtTitleContent'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.apply_lecture_et_phone, "field 'mEtPhone'",
                EditText.class);
        target.mEtVideoContent = Utils.findRequiredViewAsType(source, R.id.apply_lecture_et_video_content,
                "field 'mEtVideoContent'", EditText.class);
        // Each picture slot binds three views: an ImageView with no listener, a delete ImageView
        // and a FrameLayout add area, the last two clickable; slots two and three and the video
        // slot repeat this pattern.
        target.mIvAddPictureOne = Utils.findRequiredViewAsType(source, R.id.apply_lecture_iv_add_picture_one,
                "field 'mIvAddPictureOne'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.apply_lecture_iv_delete_img_one,
                "field 'mIvDeleteImgOne' and method 'onApplyLectureIvDeleteImgOneClicked'");
        // Like the cancel icon, the delete icon is cast to ImageView and its raw view saved before
        // the listener is set, so unbind can reach it.
        target.mIvDeleteImgOne = Utils.castView(view, R.id.apply_lecture_iv_delete_img_one, "field " +
                "'mIvDeleteImgOne'", ImageView.class);
        deleteImgOneView = view;
        // DebouncingOnClickListener routes clicks through doClick and drops a repeat click that
        // arrives before it re-enables itself, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureIvDeleteImgOneClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The FrameLayout, not mIvAddPictureOne, carries the add listener for slot one.
        view = Utils.findRequiredView(source, R.id.apply_lecture_fl_add_picture_one,
                "field 'mFlAddPictureOne' and method 'onApplyLectureFlAddPictureOneClicked'");
        target.mFlAddPictureOne = Utils.castView(view, R.id.apply_lecture_fl_add_picture_one,
                "field 'mFlAddPictureOne'", FrameLayout.class);
        addPictureOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureFlAddPictureOneClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mIvAddPictureTwo = Utils.findRequiredViewAsType(source, R.id.apply_lecture_iv_add_picture_two,
                "field 'mIvAddPictureTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.apply_lecture_iv_delete_img_two,
                "field 'mIvDeleteImgTwo' and method 'onApplyLectureIvDeleteImgTwoClicked'");
        target.mIvDeleteImgTwo = Utils.castView(view, R.id.apply_lecture_iv_delete_img_two, "field " +
                "'mIvDeleteImgTwo'", ImageView.class);
        deleteImgTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureIvDeleteImgTwoClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_lecture_fl_add_picture_two,
                "field 'mFlAddPictureTwo' and method 'onApplyLectureFlAddPictureTwoClicked'");
        target.mFlAddPictureTwo = Utils.castView(view, R.id.apply_lecture_fl_add_picture_two,
                "field 'mFlAddPictureTwo'", FrameLayout.class);
        addPictureTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureFlAddPictureTwoClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mIvAddPictureThree = Utils.findRequiredViewAsType(source, R.id.apply_lecture_iv_add_picture_three,
                "field 'mIvAddPictureThree'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.apply_lecture_iv_delete_img_three,
                "field 'mIvDeleteImgThree' and method 'onApplyLectureIvDeleteImgThreeClicked'");
        target.mIvDeleteImgThree = Utils.castView(view, R.id.apply_lecture_iv_delete_img_three, "field " +
                "'mIvDeleteImgThree'", ImageView.class);
        deleteImgThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureIvDeleteImgThreeClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_lecture_fl_add_picture_three,
                "field 'mFlAddPictureThree' and method 'onApplyLectureFlAddPictureThreeClicked'");
        target.mFlAddPictureThree = Utils.castView(view, R.id.apply_lecture_fl_add_picture_three,
                "field 'mFlAddPictureThree'", FrameLayout.class);
        addPictureThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureFlAddPictureThreeClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The video slot follows the picture-slot pattern with its own delete and add handlers.
        target.mIvAddVideo = Utils.findRequiredViewAsType(source, R.id.apply_lecture_iv_add_video,
                "field 'mIvAddVideo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.apply_lecture_iv_delete_video,
                "field 'mIvDeleteVideo' and method 'onApplyLectureIvDeleteVideoClicked'");
        target.mIvDeleteVideo = Utils.castView(view, R.id.apply_lecture_iv_delete_video,
                "field 'mIvDeleteVideo'", ImageView.class);
        deleteVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureIvDeleteVideoClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_lecture_fl_add_video,
                "field 'mFlAddVideo' and method 'onApplyLectureFlAddVideoClicked'");
        target.mFlAddVideo = Utils.castView(view, R.id.apply_lecture_fl_add_video, "field 'mFlAddVideo'",
                FrameLayout.class);
        addVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureFlAddVideoClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The agreement checkbox is stored without a listener; only the protocol text is
        // clickable, and it is routed to onViewClicked.
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.apply_lecture_checkBox, "field " +
                "'mCheckBox'", CheckBox.class);
        // The description string names the field and the handler together; only the field part is
        // repeated in castView's message.
        view = Utils.findRequiredView(source, R.id.apply_lecture_tv_user_protocol,
                "field 'mTvUserProtocol' and method 'onViewClicked'");
        target.mTvUserProtocol = Utils.castView(view, R.id.apply_lecture_tv_user_protocol,
                "field 'mTvUserProtocol'", TextView.class);
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // mBtnPost is cast to Button, so a layout using a different widget for this ID fails in
        // castView rather than later in the fragment.
        view = Utils.findRequiredView(source, R.id.apply_lecture_btn_post,
                "field 'mBtnPost' and method 'onApplyLectureBtnPostClicked'");
        target.mBtnPost = Utils.castView(view, R.id.apply_lecture_btn_post, "field 'mBtnPost'", Button.class);
        postButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onApplyLectureBtnPostClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The root layout is bound after all listeners, so a missing root still aborts
        // construction with every listener already attached.
        target.llApplyForEnterRoot = Utils.findRequiredViewAsType(source, R.id.ll_apply_for_enter_root, "field " +
                "'llApplyForEnterRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying the field to a local lets the method null this.target first and still clear the
        // fragment's fields through the local.
        ApplyLectureFragment target = this.target;
        // A second call sees the null left by the first and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty-six view fields are nulled so the fragment holds no views after unbind;
        // reading any of them afterwards yields null.
        target.fakeStatuesBar = null;
        target.mIvCancel = null;
        target.mCivUser = null;
        target.mTvUserName = null;
        target.mTvContent = null;
        target.relateTopicsLayout = null;
        target.mEtTitle = null;
        target.mEtTitleContent = null;
        target.mEtPhone = null;
        target.mEtVideoContent = null;
        target.mIvAddPictureOne = null;
        target.mIvDeleteImgOne = null;
        target.mFlAddPictureOne = null;
        target.mIvAddPictureTwo = null;
        target.mIvDeleteImgTwo = null;
        target.mFlAddPictureTwo = null;
        target.mIvAddPictureThree = null;
        target.mIvDeleteImgThree = null;
        target.mFlAddPictureThree = null;
        target.mIvAddVideo = null;
        target.mIvDeleteVideo = null;
        target.mFlAddVideo = null;
        target.mCheckBox = null;
        target.mTvUserProtocol = null;
        target.mBtnPost = null;
        target.llApplyForEnterRoot = null;

        // Each listener captures the constructor's target parameter, so setOnClickListener(null)
        // is what makes the views stop referencing the fragment; the raw view fields are then
        // nulled too.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteImgOneView.setOnClickListener(null);
        deleteImgOneView = null;
        addPictureOneView.setOnClickListener(null);
        addPictureOneView = null;
        deleteImgTwoView.setOnClickListener(null);
        deleteImgTwoView = null;
        addPictureTwoView.setOnClickListener(null);
        addPictureTwoView = null;
        deleteImgThreeView.setOnClickListener(null);
        deleteImgThreeView = null;
        addPictureThreeView.setOnClickListener(null);
        addPictureThreeView = null;
        deleteVideoView.setOnClickListener(null);
        deleteVideoView = null;
        addVideoView.setOnClickListener(null);
        addVideoView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        // postButtonView is cleared last; after this, every view field of this binder and every
        // listener it attached are gone.
        postButtonView.setOnClickListener(null);
        postButtonView = null;
    }
}
