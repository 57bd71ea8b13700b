/*
 * Shows a dialog warning that video playback will use mobile data, and starts the player once the
 * user agrees. showWarning builds the fragment and holds the player only through a weak reference.
 * It shows the dialog on the support fragment manager of the player's activity. initViewComponent
 * then fills the tip from the player's video size. Agreeing sets a static flag that stops later
 * warnings, since nothing here resets it, then starts the player and dismisses. Every dismissal
 * reports back to the player through on4GWarnDismiss.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.activity.ActivityTracker;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.lib.network.NetUtils;

import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.video.PPVideoView;

import java.lang.ref.WeakReference;

public class Warning4GFragment extends BaseDialogFragment {
    public TextView askNameView;
    protected View okButton;
    protected View cancelButton;
    /**
     * The empty reference makes get() return null instead of failing when showWarning never set a
     * player, for example after the fragment is recreated.
     */
    protected WeakReference<IPlayerView> playerView = new WeakReference<>(null);
    protected OnClickListener sureClickListener;
    private String videoSize;
    /**
     * Static, so it is shared by all instances; once true, showWarning returns false without
     * showing anything.
     */
    private static boolean confirmed4G;

    /**
     * Prefers the activity that PPVideoUtils resolves from the context. It falls back to the
     * current tracked activity only if that is an AppCompatActivity, and returns null when neither
     * exists.
     */
    private static FragmentManager findFragmentManager(Context context) {
        FragmentActivity activity = PPVideoUtils.getAppCompActivity(context);
        Activity current = ActivityTracker.getCurrentActivity();
        if (activity == null && current instanceof AppCompatActivity) {
            activity = (AppCompatActivity) current;
        }
        if (activity == null) {
            return null;
        }
        return activity.getSupportFragmentManager();
    }

    public static Warning4GFragment newInstance() {
        Bundle args = new Bundle();
        Warning4GFragment fragment = new Warning4GFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when the dialog was really shown. It returns false if the warning was
     * already accepted, the device is not on a mobile connection, or no fragment manager was
     * found.
     */
    public static boolean showWarning(final IPlayerView playerView) {
        if (confirmed4G || !NetUtils.isMobileConnected()) return false;
        Warning4GFragment fragment = newInstance();
        fragment.playerView = new WeakReference<>(playerView);
        FragmentManager manager = findFragmentManager(playerView.getContext());
        if (manager == null) return false;
        fragment.show(manager, Warning4GFragment.class.getSimpleName());
        return true;
    }

    private void updateTip(String videoSize) {
        // With a known size the tip states the expected data use; with a null or empty size it
        // asks a generic question instead.
        if (!StringUtils.isEmpty(videoSize)) {
            askNameView.setText(getString(R.string.tip_4g_consume, videoSize));
        } else {
            askNameView.setText(R.string.tip_4g_continue_enquire);
        }
    }

    @Override
    public void bindView(View contentView) {
        super.bindView(contentView);
        askNameView = contentView.findViewById(R.id.ask_name);
        okButton = contentView.findViewById(R.id.ok);
        cancelButton = contentView.findViewById(R.id.cancel);
        okButton.setOnClickListener(this::onOkClick);
        cancelButton.setOnClickListener(this::onCancel);
    }

    public void onCancel(View v) {
        dismiss();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        IPlayerView playerView = this.playerView.get();
        // Only a PPVideoView supplies a size; any other player, or a cleared reference, leaves
        // videoSize null, so updateTip shows the generic question.
        if (playerView instanceof PPVideoView) {
            videoSize = playerView.getVideoSize();
        }
        updateTip(videoSize);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperRoundDialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        IPlayerView playerView = this.playerView.get();
        if (playerView != null) {
            playerView.on4GWarnDismiss();
        }
    }

    public void onOkClick(View v) {
        // Set before the player is started, so if starting calls showWarning again it returns
        // false instead of opening a second dialog.
        confirmed4G = true;
        if (sureClickListener != null) {
            sureClickListener.onClick(v);
        }
        IPlayerView playerView = this.playerView.get();
        if (playerView != null) {
            // The flag is raised only around the start call and lowered right after it.
            playerView.isShow4GWarn = true;
            // isNormal decides between a plain start and the same path as the start button.
            if (playerView.isNormal()) {
                playerView.start();
            } else {
                playerView.clickStartBottom();
            }
            playerView.isShow4GWarn = false;
        }
        dismiss();
    }

    /**
     * The listener runs on agreement, before the player is started.
     */
    public void setSureClickListener(OnClickListener listener) {
        sureClickListener = listener;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_player_4g_tip;
    }

    @Override
    protected boolean needInterruptFocusChanged() {
        return true;
    }

    @Override
    protected boolean needSave2Ctrl() {
        return true;
    }
}
