/*
 * Keeps one shared waiting dialog in a static field so pages can show and hide it around server
 * calls; showDialog builds it on first use with a rotating indicator, and its dismiss listener
 * clears the field so the next call builds a fresh one.
 */
package cn.com.quarelor.ldbook.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

/**
 * 连接服务器等待对话框
 */
public class ConnectWebDialogTool {

    public static Dialog processDialog;

    /**
     * 关闭进度条
     *
     */
    public static void disMissDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
            processDialog = null;
        }
        System.gc();
    }


    /**
     * 系统繁忙等待
     *
     * @param context 当前页面
     */
    public static void showDialog(Context context) {
        if (processDialog == null) {
            processDialog = new TwDialogBuilder(context).setTitle(R.string.attention)
                    .setMessage(R.string.message_connect_server).setRotate()
                    .create();
            processDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    processDialog = null;
                }
            });
        }
        // Showing only when hidden means repeated calls leave a single dialog on screen.
        if (!processDialog.isShowing())
            processDialog.show();
    }
}
