/*
 * Shows the signed-in user's name and avatar. From here the user can change the avatar, open the
 * nickname or password screens, or leave. Changing the avatar runs a chain: a permission request,
 * the system picker (request code 2), uCrop at 16:9, then the presenter's upload. The presenter
 * reports back through UserView. After an upload it calls showLoginPrompt, which here asks the
 * presenter for fresh user info; showUserInfo then stores that info in the session and redraws the
 * avatar. The presenter is created in onCreate, and unSubscribe is called on it in onDestroyView.
 */
package cn.daltefen.solbevia.ui.mine.editprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.LoginSession;
import app.util.CacheManager;
import app.util.MediaUriUtils;
import app.util.MessageUtils;
import app.util.PermissionHelper;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.util.RouterUtils;

import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.AlbumFile;

import image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import options.ImageOptions;

import user.UserView;

import util.throttle.RepeatCallGuard;

public class EditProfileFragment extends BaseFragment implements UserView {

    private final AlbumFile albumFile = new AlbumFile();
    private final List<AlbumFile> mAlbumFiles = new ArrayList<>();
    public View fakeStatusBar;
    public ImageView ivBack;
    public ImageView ivProfilePicture;
    public RelativeLayout rlProfilePicture;
    public View oneLine;
    public TextView etUserName;
    public RelativeLayout profilePasswordLayout;
    protected View nickNameLayout;
    /**
     * Created once in onCreate, which runs before any view is bound.
     */
    private EditProfilePresenter presenter;
    /**
     * Reloaded from LoginSession on each resume.
     */
    private UserInfo userInfo;

    public static EditProfileFragment newInstance() {
        final Bundle bundle = new Bundle();
        final EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void openImagePicker() {
        if (getActivity() != null) {
            // The result arrives in onPermissionResult. Without an attached activity the tap is
            // ignored.
            PermissionHelper.requestPermissions(getActivity(), "3", this::onPermissionResult);
        }
    }

    private void initData() {
        // Runs on every resume, so the name and avatar match whatever the session holds when the
        // user returns from the nickname or password screens.
        userInfo = LoginSession.getUserInfo();
        etUserName.setText(userInfo.getSname() == null ? "" : userInfo.getSname());
        loadProfilePicture(ivProfilePicture, userInfo.getPic());
        albumFile.setPath("add");
    }

    private void onPermissionResult(Boolean isHavePermission) {
        if (isHavePermission) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 2 is matched in onActivityResult, which then starts the crop.
            startActivityForResult(intent, 2);
        } else {
            MessageUtils.showMessage(mContext, R.string.update_pic_permissions);
        }
    }

    private void loadProfilePicture(final ImageView imageView, String url) {
        // Uses the loader's head-picture options both for the first load and for the refresh after
        // an upload.
        ImageOptions options = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(url, imageView, options);
    }

    public void closeActivity() {
        finishActivity();
    }

    public void openChangePassword() {
        RouterUtils.switchToChangePassword();
    }

    /**
     * 点击修改头像
     */
    public void onProfilePictureClick() {
        openImagePicker();
    }

    @Override
    public void showLoginPrompt() {
        // Called by the presenter after a successful upload. Fetching the user again is what leads
        // to showUserInfo and the refreshed avatar.
        presenter.requestUserInfo();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        MessageUtils.showMessage(mContext, R.string.update_success);
        // Stores the server's copy first, so the next initData on resume reads the new picture and
        // name.
        LoginSession.updateUserInfo(userInfo);
        loadProfilePicture(ivProfilePicture, userInfo.getPic());
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        ivBack = view.findViewById(R.id.fragment_edit_iv_back);

        ivProfilePicture = view.findViewById(R.id.fragment_edit_iv_profile_picture);
        rlProfilePicture = view.findViewById(R.id.fragment_edit_rl_profile_picture);
        oneLine = view.findViewById(R.id.one_line);
        etUserName = view.findViewById(R.id.fragment_edit_et_user_name);

        profilePasswordLayout = view.findViewById(R.id.fragment_edit_profile_password);

        nickNameLayout = view.findViewById(R.id.fragment_edit_rl_nick_name);
        rlProfilePicture.setOnClickListener(v -> onProfilePictureClick());
        profilePasswordLayout.setOnClickListener(v -> openChangePassword());
        // Nickname taps go through the repeat-call guard; avatar, password and back taps do not.
        nickNameLayout.setOnClickListener(v -> onViewClicked(v));
        ivBack.setOnClickListener(v -> closeActivity());

    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A non-OK result is ignored unless it is a crop error, so a cancelled picker or crop does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // From API 29 the content Uri goes to uCrop directly. Older versions first
                        // resolve it to a file path, and an empty path drops the pick.
                        if (Build.VERSION.SDK_INT >= 29) {
                            startCrop(uri);
                        } else {
                            //Android 10 以下先解析出文件路径
                            String path = MediaUriUtils.getPath(getContext(), uri);
                            if (!TextUtils.isEmpty(path)) {
                                startCrop(Uri.fromFile(new File(path)));
                            }
                        }
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop.getOutput returns the destination Uri chosen in startCrop, and the
                    // presenter compresses and uploads that file.
                    presenter.uploadProfilePicture(UCrop.getOutput(intent));
                    break;
                case UCrop.RESULT_ERROR:
                    MessageUtils.showMessage(mContext, R.string.dialog_img_crop);
                    break;
                default:
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            MessageUtils.showMessage(mContext, R.string.dialog_img_crop);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new EditProfilePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    public void onViewClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // Opens the nickname screen only when the guard lets the tap through.
        RouterUtils.switchToChangeNickName();
    }

    public void startCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // With the bottom controls hidden, gestures are the only way to adjust the image.
        options.setHideBottomControls(true);
        // 设置压缩后的图片精度.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Quality 100 is the highest JPEG setting; any size reduction happens later in the
        // presenter, which recompresses files of 4 MiB or more. Each crop writes to a new temp
        // file named by the current time in milliseconds.
        options.setCompressionQuality(100);
        // 滚动图片 最大的缩放比例
        options.setMaxScaleMultiplier(100);
        // 是否自由裁剪
        options.setFreeStyleCropEnabled(true);
        // 是否显示裁剪框
        options.setShowCropFrame(false);
        //允许的手势
        options.setAllowedGestures(0, 0, 3);
        // The fragment itself takes the crop result (UCrop.REQUEST_CROP).
        startActivityForResult(UCrop.of(sourceUri, Uri.fromFile(new File(CacheManager.getTempDir(), System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(16, 9)
                .withOptions(options)
                .getIntent(mContext), UCrop.REQUEST_CROP);
    }
}
