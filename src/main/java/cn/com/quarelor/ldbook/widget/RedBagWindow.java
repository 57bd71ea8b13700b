/*
 * Builds and at once shows a full-screen, focusable popup from the redbag_window layout, with its
 * inner panel centered at 85% of screen width and 70% of screen height. The constructor looks up a
 * PersonPojo row by pid and the current account's cid and vid, and fills the avatar and name views
 * when a row exists. The mode argument picks the live action: mode 0 wires button1 and shows the
 * content text, while any other value hides those views and wires button2. Either action runs the
 * caller's listener and then dismisses the popup; the close view only dismisses.
 */
package cn.com.quarelor.ldbook.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

public class RedBagWindow {

    private View popupWindowView;
    /**
     * Created at the end of the constructor; dismiss relies on it, so the constructor must
     * complete before dismiss can be reached.
     */
    private PopupWindow popupWindow;
    ImageView bUtton;

    public RedBagWindow(Context context, final String content, final String pid, int mode, final android.view.View.OnClickListener click) {
        popupWindowView = LayoutInflater.from(context).inflate(cn.com.quarelor.spbook.R.layout.redbag_window, null);
        popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.close).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });

        final FrameLayout frame2 = (FrameLayout) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.frame2);
        frame2.setBackgroundResource(cn.com.quarelor.spbook.R.drawable.bg_redbag);
        LinearLayout main = (LinearLayout) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.main);
        // The int casts truncate: a reported height of 1920 gives (int)(1920*0.7)=1344 and a width
        // of 1080 gives (int)(1080*0.85)=918.
        int height = (int) (Utils.getScreenHeight(context) * 0.7);
        int width = (int) (Utils.getScreenWidth(context) * 0.85);
        // main and frame2 share one params object, so the background frame and the content get the
        // same size and centering; CENTER_IN_PARENT only takes effect inside a RelativeLayout
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        main.setLayoutParams(params);
        frame2.setLayoutParams(params);

        bUtton = (ImageView) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.button1);
        bUtton.setBackgroundResource(cn.com.quarelor.spbook.R.drawable.redbg_chb);
        if (mode == 0) {
            popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.button2).setVisibility(android.view.View.GONE);
            // executeSingle gives one matching row or null; cid and vid from the current account
            // scope the lookup, so the same pid under another account is not matched.
            PersonPojo person = new Select().from(PersonPojo.class)
                    .where("pid=? and cid=? and vid=?", pid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
                    .executeSingle();
            if (person != null) {
                ImageView img = (ImageView) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.img);
                // An empty or null icon falls back to the bundled people_icon drawable;
                // "".equals(null) is false, so a null icon reaches the second test without
                // throwing.
                if ("".equals(person.getIcon()) || person.getIcon() == null) {
                    AvatarUtil.displayLoaclAvatar(cn.com.quarelor.spbook.R.drawable.people_icon, img);
                } else {
                    AvatarUtil.displayAvatar(person.getIcon(), img);
                }

                TextView name = (TextView) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.name);
                name.setText(person.getName());
            }

            bUtton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    // The caller's listener runs before dismiss, so it gets the pressed view while
                    // the popup is still showing.
                    click.onClick(v);
                    dismiss();
                }
            });
            TextView gxfc = (TextView) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.gxfc);
            gxfc.setText(content);
            popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.sml).setVisibility(android.view.View.GONE);
        } else {
            popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.gxfc).setVisibility(android.view.View.GONE);
            popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.gnflyghb).setVisibility(android.view.View.GONE);
            bUtton.setVisibility(android.view.View.GONE);
            popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.button2).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    click.onClick(v);
                    dismiss();
                }

            });
            PersonPojo person = new Select().from(PersonPojo.class)
                    .where("pid=? and cid=? and vid=?", pid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
                    .executeSingle();
            if (person != null) {
                ImageView img = (ImageView) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.img);
                // This branch sets no default avatar, so img keeps whatever the layout supplies
                // when the icon is empty or null.
                if (!"".equals(person.getIcon()) && person.getIcon() != null) {
                    AvatarUtil.displayAvatar(person.getIcon(), img);
                }

                TextView name = (TextView) popupWindowView.findViewById(cn.com.quarelor.spbook.R.id.name);
                name.setText(person.getName());
            }
        }

        // MATCH_PARENT on both axes with focusable true lets the popup cover the window and take
        // input; the visible panel size comes from the params set above.
        popupWindow = new PopupWindow(popupWindowView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(cn.com.quarelor.spbook.R.style.popupAnimation);
        // The cast requires the context to be an Activity, otherwise it throws ClassCastException;
        // the popup is anchored to the decor view and centered with no offset.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
