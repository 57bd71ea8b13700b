/*
 * Shows the personal settings screen: a font size entry and two switches, one for message sound
 * and one for push notices, whose on/off state is the image views' selected state. onCreate binds
 * the layout, opens the LOGIN_PREFERENCE store and only then calls initView, which reads the saved
 * flags from that store. Each tap flips a switch's selected state and writes it back under "audio"
 * or "setpush", and the sound flag also goes to MediaPlayService. The page closes itself on a
 * FinishMainTabEvent and stops listening in onDestroy.
 */
package cn.com.quarelor.ldbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.util.ActivityCollector;
import cn.com.quarelor.oa.models.FinishMainTabEvent;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 我的设置页面
 */
public class MineSettingActivity extends BaseActivity implements ConfigureTitleBar , View.OnClickListener {


    private RelativeLayout btn_change_pwd ;
    private RelativeLayout btn_text_size ;
    private ImageView btn_msg_sound ;
    private ImageView btn_push_set ;

    private SharedPreferences loginshare;

    private void initView() {
        btn_change_pwd = (RelativeLayout) findViewById( R.id.btn_change_pwd );
        btn_text_size = (RelativeLayout) findViewById( R.id.btn_text_size );
        btn_msg_sound = (ImageView) findViewById( R.id.btn_msg_sound );
        btn_push_set = (ImageView) findViewById( R.id.btn_push_set );

        btn_change_pwd.setOnClickListener(this);
        btn_text_size.setOnClickListener(this);
        btn_msg_sound.setOnClickListener(this);
        btn_push_set.setOnClickListener(this);

        //是否开启消息提示音
        Boolean flag = loginshare.getBoolean("audio", true);
        // A missing "audio" key reads as true, so sound starts on until the user turns it off.
        if(flag){
            btn_msg_sound.setSelected(true);
        }else{
            btn_msg_sound.setSelected(false);
        }

        //是否接受推送消息通知
        Boolean isSetPush = loginshare.getBoolean("setpush", true);
        // As with sound, push starts on when "setpush" has never been saved.
        if(isSetPush){
            btn_push_set.setSelected(true);
        }else{
            btn_push_set.setSelected(false);
        }

    }

    @Override
    public String getBarTitle() {
        return "我的设置";
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    private void onBackClick(){
        finish();
    }
    @Override
    public BarItem getLeft() {
        BarItem barItem = new BarItem();
        barItem.drawable = R.drawable.back;
        barItem.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        };
        return barItem;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_change_pwd) {

        } else if (id == R.id.btn_text_size) {
            startActivity(new Intent(this, FontSizeActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        } else if (id == R.id.btn_msg_sound) {
            // The view's selected state is the only source of the new value: it is flipped first,
            // then that same value is saved and passed to the player service.
            btn_msg_sound.setSelected(!btn_msg_sound.isSelected());
            SharedPreferences.Editor edit = loginshare.edit();
            edit.putBoolean("audio",btn_msg_sound.isSelected());
            // commit writes synchronously, so the flag is stored before the service is told.
            edit.commit();
            MediaPlayService.getInstance().setAudioCheckedFlag(btn_msg_sound.isSelected());

        } else if (id == R.id.btn_push_set) {
            btn_push_set.setSelected(!btn_push_set.isSelected());
            SharedPreferences.Editor edit = loginshare.edit();
            edit.putBoolean("setpush",btn_push_set.isSelected());
            edit.commit();
            if(btn_push_set.isSelected()){
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Registration lets onUserEvent receive FinishMainTabEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Must be assigned before initView, which reads the saved switch flags from it.
        loginshare = getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        ActivityCollector.addActivity(this);
        initView();


    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume(){
        // The font scale is reloaded on every resume, so a size chosen in FontSizeActivity takes
        // effect when the user comes back here.
        super.onResume();
        //加载最新字体缩放
        MyApp.getInstance().initFontScale(this);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(FinishMainTabEvent event) {
        finish();
    }
}
