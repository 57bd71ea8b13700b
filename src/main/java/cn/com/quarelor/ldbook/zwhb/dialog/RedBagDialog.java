/*
 * Shows a red-envelope popup with no title bar. onCreate inflates the layout, looks up its views
 * and then sets this dialog as the click listener for the close and open images. Tapping close
 * dismisses the dialog. Tapping open only shows a toast from a string resource and leaves the
 * dialog on screen.
 */
package cn.com.quarelor.ldbook.zwhb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.spbook.R;

public class RedBagDialog extends Dialog implements View.OnClickListener {
    ImageView closeImg; // 关闭

    ImageView txImg;

    TextView nameText;
    TextView msgText;
    TextView msgText2;

    ImageView openRgImg; // 打开

    private Context ctx;

    /**
     * Uses the ImageloadingDialogStyle theme; ctx is kept so the open tap can show its toast.
     */
    public RedBagDialog(Context context) {
	super(context,R.style.ImageloadingDialogStyle);
	ctx = context;
    }

    public RedBagDialog(Context context, int theme) {
	super(context, theme);
	ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    
	setContentView(R.layout.redbag_dialog);

	closeImg = (ImageView) findViewById(R.id.closeImg);
	txImg = (ImageView) findViewById(R.id.txImg);
	nameText = (TextView) findViewById(R.id.nameText);
	msgText = (TextView) findViewById(R.id.msgText);
	msgText2 = (TextView) findViewById(R.id.msgText2);
	openRgImg = (ImageView) findViewById(R.id.openRgImg);

	// Runs after every lookup, because bindView uses closeImg and openRgImg directly.
	bindView();
    }

    /**
     * 填充视图
     */
    private void bindView() {
	openRgImg.setImageResource(R.drawable.redbg_chb);

	closeImg.setOnClickListener(this);
	openRgImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	if (id == R.id.closeImg) {
	    dismiss();
	} else if (id == R.id.openRgImg) {

            // The text is read through the application context, while the toast itself is shown on
            // the dialog's context.
            ToastUtil.showMessage(ctx,MyApp.getContext().getResources().getString(R.string.open_rb));
	}
    }

}
