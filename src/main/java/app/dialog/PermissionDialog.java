/*
 * Shows an alert that lists the required permissions still denied, with a short reason for each,
 * and a button that opens the app's system settings page. show asks PermissionUtils2 for the
 * denied subset of REQUIRED_PERMISSIONS and builds the explanation view from it. It keeps the
 * created dialog in a field so a later show or dismiss can close it. The caller's dismiss listener
 * is attached to each dialog it creates.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralia.plug.tools.Tools;
import com.dalralia.plug.utils.PermissionUtils2;

public class PermissionDialog {




    /**
     * The most recently created dialog; it is null until show first builds one, and each later
     * show replaces it.
     */
    private AlertDialog permissionDialog;

    /**
     * Builds a vertical list: a heading line, then a label and explanation pair for each storage
     * or phone-state permission in the array. Other permissions add nothing. When READ and WRITE
     * storage are both present, each adds its own storage pair, so the pair appears twice.
     */
    private View buildPermissionView(Context context,String[] permissions) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setPadding(Tools.dipToPixel(context,24),Tools.dipToPixel(context,16),Tools.dipToPixel(context,24),0);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView messageTextView = new TextView(context);
        messageTextView.setText("需要以下权限才能正常使用\n");
        messageTextView.setTextColor(0xA6222222);
        messageTextView.setTextSize(16);
        contentLayout.addView(messageTextView,textViewParams);

        for (String p_:permissions) {
            if("android.permission.READ_EXTERNAL_STORAGE".equals(p_) || "android.permission.WRITE_EXTERNAL_STORAGE".equals(p_) ){
                messageTextView = new TextView(context);
                messageTextView.setText("• 存储权限：");
                messageTextView.setTextColor(0xFF101010);
                messageTextView.setTextSize(16);
                contentLayout.addView(messageTextView,textViewParams);

                messageTextView = new TextView(context);
                messageTextView.setText("下载书籍文件，降低流量消耗。\n");
                messageTextView.setTextColor(0xA6222222);
                messageTextView.setTextSize(16);
                contentLayout.addView(messageTextView,textViewParams);
            }
            else if("android.permission.READ_PHONE_STATE".equals(p_)){
                messageTextView = new TextView(context);
                messageTextView.setText("• 手机电话权限：");
                messageTextView.setTextColor(0xFF101010);
                messageTextView.setTextSize(16);
                contentLayout.addView(messageTextView,textViewParams);

                messageTextView = new TextView(context);
                messageTextView.setText("检验IMEI码，保证账号安全，防止账号被盗。");
                messageTextView.setTextColor(0xA6222222);
                messageTextView.setTextSize(16);
                contentLayout.addView(messageTextView,textViewParams);
            }
        }

        return contentLayout;
    }

    public void dismiss(){
        if(permissionDialog != null){
            try{
                permissionDialog.dismiss();
            }catch (Throwable e){

            }
        }
    }

    /**
     * Returns without showing anything when no required permission is denied. Otherwise it first
     * closes any previous dialog so only one stays open.
     */
    public void show(Activity activity, DialogInterface.OnDismissListener dismissListener){
        String[] permissions = PermissionUtils2.getDeniedPermissions(activity,PermissionUtils2.REQUIRED_PERMISSIONS);
        if(permissions == null || permissions.length == 0){
            return;
        }

        dismiss();

        permissionDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setView(buildPermissionView(activity,permissions))
                .setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils2.openAppSettings(activity,activity.getPackageName());
                        // Closes the dialog after launching settings, which also fires the
                        // caller's dismiss listener.
                        dismiss();
                    }
                }).create();

        permissionDialog.setOnDismissListener(dismissListener);

        permissionDialog.show();
    }
}
