/*
 * Shows the same photo_workgroup_dialog layout as a source picker and passes the chosen index to
 * OnSelListener. onCreate wires the buttons and keeps the layout's own labels. btn_take sends 0
 * and btn_album sends 1, and each then dismisses. btn_wz is wired to send 2 but is hidden, and
 * tmtp and but_cancel close the dialog with no callback.
 */
package cn.com.quarelor.ldbook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.quarelor.spbook.R;

/**
 * Description:图片来源dialog
 *
 */
public class WorkGroupPhotoDialog2 extends Dialog
{
    private Context context;

    /**
     * Called without a null check, so it must be non-null when a choice button can be tapped.
     */
    private OnSelListener onSelListener;

    public WorkGroupPhotoDialog2(Context context, int theme,
                                 OnSelListener onSelListener)
    {
        super(context, theme);
        this.context = context;
        this.onSelListener = onSelListener;

    }

    /**
     * Listeners are attached before btn_wz is hidden; hiding it only stops it being shown, and its
     * index 2 stays wired.
     */
    private void creatDialog()
    {
        setContentView(R.layout.photo_workgroup_dialog);
        Button btn_album, btn_take,btn_wz, but_cancel;
        btn_album = (Button) findViewById(R.id.btn_album);
        btn_take = (Button) findViewById(R.id.btn_take);
        btn_wz = (Button) findViewById(R.id.btn_wz);
        but_cancel = (Button) findViewById(R.id.but_cancel);
        ImageView tmtp = (ImageView) findViewById(R.id.tmtp);
        tmtp.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                dismiss();
            }
        });
        btn_album.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {

                onSelListener.sel(1);
                dismiss();
            }
        });
        btn_take.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                onSelListener.sel(0);
                dismiss();
            }
        });
        btn_wz.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                onSelListener.sel(2);
                dismiss();
            }
        });
        // Once gone, btn_wz takes no taps, so this layout only delivers indices 0 and 1.
        btn_wz.setVisibility(View.GONE);
        but_cancel.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                dismiss();
            }
        });

    }

    /**
     * Views exist only after setContentView, so wiring them runs here instead of in the
     * constructor.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        creatDialog();
    }

    /**
     * Receives 0 for btn_take, 1 for btn_album and 2 for btn_wz.
     */
    public interface OnSelListener
    {
        public void sel(int index);
    }

}
