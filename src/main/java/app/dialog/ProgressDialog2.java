/*
 * Alert dialog whose content is a horizontal row holding a spinning progress bar and a message
 * text, built in code when the dialog is created. setMessage writes into that text view.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralia.plug.tools.Tools;

public class ProgressDialog2 extends AlertDialog {

    /**
     * Created in onCreate, which runs when the dialog is first shown, so it is null before that.
     */
    private TextView messageView;



    public ProgressDialog2(Context context) {
        super(context);
    }


    /**
     * Does nothing while messageView is null, so a message set before the first show is dropped
     * rather than stored.
     */
    public void setMessage(String message) {
        if(messageView != null){
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(getContext());
        // All sizes go through Tools.sp2px: a 40 square progress bar, a 20 left margin for the
        // text, and 20 horizontal and 10 vertical padding.
        int progressBarSize = Tools.sp2px(getContext(),40);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(progressBarSize,progressBarSize);
        progressBarParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(progressBar,progressBarParams);

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.parseColor("#000000"));
        messageView.setTextSize(16);
        LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        messageViewParams.leftMargin = Tools.sp2px(getContext(),20);
        messageViewParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(messageView,messageViewParams);

        int padding = Tools.sp2px(getContext(),20);
        int paddingVertical = Tools.sp2px(getContext(),10);
        contentLayout.setPadding(padding,paddingVertical,padding,paddingVertical);

        setContentView(contentLayout);
    }
}
