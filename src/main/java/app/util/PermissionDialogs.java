/*
 * Shows modal prompts saying that camera, camera-and-video or microphone access is blocked, and
 * offers a small visibility check. Each prompt inflates the same layout, fills its title and
 * description from string resources, and wires two buttons. One button opens this app's settings
 * page through AppHelper and then closes the dialog; the other only closes it. The three builders
 * differ only in the strings they show, so a change to the layout or to button behaviour has to be
 * repeated in each one.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.PaperDialog;

import cn.daltefen.solbevia.R;

public class PermissionDialogs {
    /**
     * A view counts as visible only while it is attached to a window and is itself set to VISIBLE;
     * its parents are not checked, so a view inside a hidden container still returns true.
     */
    public static boolean isViewVisible(@NonNull View view) {
        if (!view.isAttachedToWindow()) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    public static void showCameraPermissionDialog(@NonNull Context context) {
        final Dialog dialog = new PaperDialog(context, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_alter_permission_media);
        // Touches outside the dialog do not close it, so the user leaves through one of its
        // buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);

        // Each lookup is null-checked, so a layout lacking one of these ids still shows the
        // dialog, with that text unset or that button without a click handler.
        TextView tvTitle = dialog.findViewById(R.id.permission_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.permission_cant_user_camera);
        }

        TextView tvDescribe = dialog.findViewById(R.id.permission_describe);
        if (tvDescribe != null) {
            tvDescribe.setText(R.string.permission_gain_camera);
        }

        View btnOpenSetting = dialog.findViewById(R.id.ok);
        if (btnOpenSetting != null) {
            btnOpenSetting.setOnClickListener(v -> goToSettingsForCamera(dialog, v));
        }

        // The cancel id comes from another library's resource class; it must match the id used in
        // the layout, or this lookup returns null and the button gets no handler.
        View btnCancel = dialog.findViewById(com.taobao.weex.R.id.cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> dismissCameraDialog(dialog, v));
        }

        dialog.show();
    }

    private static void goToSettingsForCamera(Dialog dialog, View innerView) {
        AppHelper.openAppSettings();
        dialog.dismiss();
    }

    private static void dismissCameraDialog(Dialog dialog, View innerView) {
        dialog.dismiss();
    }

    public static void showCameraVideoPermissionDialog(@NonNull Context context) {
        final Dialog dialog = new PaperDialog(context, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_alter_permission_media);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(R.id.permission_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.permission_cant_user_camera);
        }

        TextView tvDescribe = dialog.findViewById(R.id.permission_describe);
        if (tvDescribe != null) {
            // Same title as the camera prompt; only the description differs.
            tvDescribe.setText(R.string.permission_gain_camera_video);
        }

        View btnOpenSetting = dialog.findViewById(R.id.ok);
        if (btnOpenSetting != null) {
            btnOpenSetting.setOnClickListener(v -> goToSettingsForCameraVideo(dialog, v));
        }

        View btnCancel = dialog.findViewById(com.taobao.weex.R.id.cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> dismissCameraVideoDialog(dialog, v));
        }
        dialog.show();
    }

    private static void goToSettingsForCameraVideo(Dialog dialog, View innerView) {
        AppHelper.openAppSettings();
        dialog.dismiss();
    }

    private static void dismissCameraVideoDialog(Dialog dialog, View innerView) {
        dialog.dismiss();
    }

    public static void showMicrophonePermissionDialog(@NonNull Context context) {
        final Dialog dialog = new PaperDialog(context, R.style.PaperRoundDialog);

        dialog.setContentView(R.layout.dialog_alter_permission_media);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(R.id.permission_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.permission_cant_user_microphone);
        }

        TextView tvDescribe = dialog.findViewById(R.id.permission_describe);
        if (tvDescribe != null) {
            tvDescribe.setText(R.string.permission_gain_microphone);
        }

        View btnOpenSetting = dialog.findViewById(R.id.ok);
        if (btnOpenSetting != null) {
            btnOpenSetting.setOnClickListener(v -> goToSettingsForMicrophone(dialog, v));
        }

        View btnCancel = dialog.findViewById(com.taobao.weex.R.id.cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> dismissMicrophoneDialog(dialog, v));
        }
        dialog.show();
    }

    private static void goToSettingsForMicrophone(Dialog dialog, View innerView) {
        AppHelper.openAppSettings();
        dialog.dismiss();
    }

    private static void dismissMicrophoneDialog(Dialog dialog, View innerView) {
        dialog.dismiss();
    }
}
