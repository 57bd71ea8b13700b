/*
 * Builds the account settings screen. The header shows the signed-in account's name, id line and
 * avatar, and a footer button logs the user out. Between them is a list of setting rows assembled
 * from feature flags read through Constant.getValue. onCreate registers with EventBus, creates the
 * adapter and the row list, and starts the X5 browser core. onCreateView then binds the views,
 * attaches the adapter and dispatches row taps by icon resource id. Changing the avatar runs from
 * the avatar popup through camera or gallery results in onActivityResult, then through
 * ImageCropActivity and back to a header refresh. EventBus events later refresh profile fields and
 * font scale, so the views from onCreateView must exist before those handlers touch them.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.AboutUsActivity;
import cn.com.quarelor.ldbook.BellsActivity;
import cn.com.quarelor.ldbook.ClearCacheActivity;
import cn.com.quarelor.ldbook.DocumentWordAty;
import cn.com.quarelor.ldbook.FeedbackActivity;
import cn.com.quarelor.ldbook.ImageCropActivity;
import cn.com.quarelor.ldbook.ImportContactIndexActivity;
import cn.com.quarelor.ldbook.LogFileManagerActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MineSettingActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.PersonInfoActivity;
import cn.com.quarelor.ldbook.PushSettingActivity;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.XwDownloadActivity;
import cn.com.quarelor.ldbook.adapter.SettingAdapter;
import cn.com.quarelor.ldbook.event.DataRefreshEvent;
import cn.com.quarelor.ldbook.event.EmpsPraseCompleteEvent;
import cn.com.quarelor.ldbook.event.FontSizeEvent;
import cn.com.quarelor.ldbook.gesturelogin.utils.CacheUtils;
import cn.com.quarelor.ldbook.gesturelogin.utils.MyConst;
import cn.com.quarelor.ldbook.loader.DraftCache;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.model.DragIconHttpInfo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.PushInfo;
import cn.com.quarelor.ldbook.model.SettingItem;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.zwhb.MyChangeActivity;
import cn.com.quarelor.oa.models.FinishMainTabEvent;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.MyAsyncHttpResponseHandler;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends Fragment {
    /**
     * Created once in onCreate and read by onCreateView, changeBgColor, onResume and both event
     * handlers, so none of them may run before onCreate.
     */
    private SettingAdapter adapter;
    /**
     * Row models for the list. They are filled in onCreate and cleared and rebuilt by the
     * EmpsPraseCompleteEvent handler.
     */
    private List<SettingItem> items;
    /**
     * Local file path resolved from a camera or gallery result. It is reset at the start of every
     * onActivityResult and handed to ImageCropActivity under the "file" extra.
     */
    private String imagePath;
    private SimpleDraweeView avatarView;
    /**
     * Handle to the LOGIN_PREFERENCE file, taken in onCreate and read after cropping to fetch the
     * stored "icon" URL.
     */
    private SharedPreferences loginshare;
    private LinearLayout mainView;
    /**
     * The host activity, captured in onCreate and used for intents, toasts and the "isonline"
     * preference checks in click handlers.
     */
    private Context context;
    /**
     * When set, onResume matches its switch to the stored gesture-lock flag.
     */
    private SettingItem lockItem;
    private SettingItem swtichAudioItem;
    private SettingItem swtichItem;
    private SettingItem swtichItemLbs;
    /**
     * When set, onResume matches its switch to the MACADDRESS_ANDROID_ID flag, which
     * saveshebeiPath writes on success.
     */
    private SettingItem deviceBindItem;
    /**
     * Edit box of the rename dialog. It is shared between modifyNameDialog, which assigns it, and
     * the rename confirm listener, which reads the new name from it.
     */
    private EditText inputView;
    /**
     * Spinner dialog shown while the rename request is in flight. Only the failure callback
     * dismisses it.
     */
    Dialog loadDialog;
    TextView nameText;
    /**
     * Created lazily by the showProgressDialog overloads and reused afterwards.
     */
    protected ProgressDialog progressDialog;
    private NameKeyStorage nks = new NameKeyStorage();
    Button logoutButton;
    private SettingItem SmsItem;
    /**
     * Avatar action popup, rebuilt on every avatar tap. The camera, gallery, cancel, delete and
     * rename handlers dismiss it, so they rely on an avatar tap having created it first.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Path of the empty file handed to the camera as its output. It is set before the camera is
     * launched so that onActivityResult can read the photo back when the result carries no data
     * URI.
     */
    private String tempImgPath;
    private ListView listView;
    private LinearLayout rootView;
    private TextView more_tool_text_title;
    private TextView person_id;
    private TextView set_depart;

    /**
     * 切换背景色
     */
    private void changeBgColor() {
        // Reads bg_mode from oa_preference. 0 selects the light background with black text, and
        // any other stored value selects the dark scheme with white text. The adapter colours are
        // changed too, so rows redrawn later follow the same mode.
        SharedPreferences sp = getActivity().getSharedPreferences(
                "oa_preference", Context.MODE_PRIVATE);
        int bg_mode = sp.getInt("bg_mode", 0);
        if (bg_mode == 0) {// 普通
            rootView.setBackgroundResource(R.drawable.home_bg);
            more_tool_text_title.setBackgroundColor(Color
                    .parseColor("#3675F3"));
            mainView.setBackgroundResource(R.drawable.setting_item);
            adapter.setItemBgColor(R.drawable.setting_item);
            adapter.setTextColor(Color.BLACK);
        } else {
            rootView.setBackgroundResource(R.drawable.home_bg_1);
            more_tool_text_title.setBackgroundColor(Color
                    .parseColor("#001830"));
            mainView.setBackgroundResource(R.color.transparent);
            adapter.setItemBgColor(R.color.transparent);
            adapter.setTextColor(Color.WHITE);
        }
    }

    /**
     * Runs after onCreate, so adapter and items already exist here. It wires the header, footer,
     * row taps and avatar loading, then fills the adapter and applies font scaling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, null);

        rootView = (LinearLayout) v.findViewById(R.id.root);
        listView = (ListView) v.findViewById(android.R.id.list);
        person_id = (TextView)v.findViewById(R.id.person_id);
        set_depart = (TextView)v.findViewById(R.id.set_depart);

        ImageView imageView = (ImageView) v.findViewById(R.id.btn_finish);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

        Logger.w1111("SettingFragment  onCreateView  MyApp.getInstance().getAccount()====>"+MyApp.getInstance().getAccount().getName()
                + "ridtype:"+MyApp.getInstance().getAccount().getRidtype()+"委员账号:"
                +MyApp.getInstance().getAccount().getPostname());
        // A null ridtype leaves both labels as the layout defines them. "zxgb" shows the post name
        // and hides the department line. Any other value shows the member number and member
        // position.
        if(MyApp.getInstance().getAccount().getRidtype() != null){
            if(MyApp.getInstance().getAccount().getRidtype().equals("zxgb")){
                person_id.setText(MyApp.getInstance().getAccount().getPostname());
                set_depart.setVisibility(View.GONE);
            }else{
                person_id.setText(MyApp.getInstance().getAccount().getWyzh());
                set_depart.setText(MyApp.getInstance().getAccount().getWyhzw());
            }
        }

        // The footer is a 70 dp high container, converted to pixels, holding the logout button.
        // The button fills the container and keeps 10 dp margins above and below.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llayot = new LinearLayout(getActivity());
        lp.height = DisplayUtil.convertDIP2PX(70);
        llayot.setLayoutParams(lp);

        logoutButton = new Button(getActivity());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DisplayUtil.convertDIP2PX(10);
        lp1.setMargins(0, padding, 0, padding);
        logoutButton.setLayoutParams(lp1);
        logoutButton.setTextColor(Color.BLACK);
        logoutButton.setText(R.string.exist_login);
        logoutButton.setGravity(Gravity.CENTER);
        logoutButton.setBackgroundResource(R.color.white);
        logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llayot.addView(logoutButton);
        // The footer is added before setAdapter is called further down, which ListView on older
        // platform versions requires.
        listView.addFooterView(llayot);

        nameText = (TextView) v.findViewById(R.id.name);
        nameText.setText(MyApp.getInstance().getAccount().getName());
        avatarView = (SimpleDraweeView) v.findViewById(R.id.image);
        avatarView.setOnClickListener(new ButtonOnClickListener());
        //设置主页的头像
        if (Constant.getValue("AVATAR_MODE", 0) == 1) {
            if (TextUtils.isEmpty(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()))) {
                avatarView.setImageBitmap(BitmapUtils.textAsBitmap(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
            } else {
                //设置下载失败的xml
                avatarView.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                //设置前景图的xml
                avatarView.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                Uri sticker = Uri.parse(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()));
                avatarView.setImageURI(sticker);
            }
        } else {
            AvatarUtil.displaySettingLocalIcon(avatarView);
        }

        mainView = (LinearLayout) v.findViewById(R.id.main);
        // The header opens PersonInfoActivity only when PERSONDETAIL_CHANGE is 1; otherwise it has
        // no click listener.
        if (Constant.getValue("PERSONDETAIL_CHANGE", 0) == 1) {
            mainView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }
        more_tool_text_title = (TextView)v.findViewById(R.id.more_tool_text_title);

        // This check has to stay after more_tool_text_title is looked up, because changeBgColor
        // sets that view's background.
        if (Constant.getValue("THEME", 0) == 1) {
            changeBgColor();
        }
        if (Constant.getValue("SETTING_VISIBLE", 0) == 1) {
            more_tool_text_title.setVisibility(View.GONE);
        }
        if (Constant.getValue("SETTING_VISIBLE_HEADIMG", 0) == 1) {
            v.findViewById(R.id.main).setVisibility(View.GONE);
        }
        // The task does no work of its own off the main thread; it only posts the avatar update
        // back to the UI thread. The getActivity check skips that once the fragment is detached.
        // It does not test AVATAR_MODE, so whatever it sets replaces the avatar chosen above.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()))) {//若未获取到头像
                                    avatarView.setImageBitmap(BitmapUtils.textAsBitmap(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
                                } else {
                                    //设置下载失败的xml
                                    GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
                                    hierarchy.setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                                    //设置前景图的xml
                                    hierarchy.setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                                    Uri sticker = Uri.parse(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()));
                                    avatarView.setImageURI(sticker);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });


        // Logout order matters. The server login log is sent while the account is still available.
        // Local data and preferences are cleared next, then the login screen starts. The host
        // finishes last and the main tabs are told to close.
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The message is taken from a string resource. getText sends a login-log
                    // request with type=1; a failure in either call is swallowed so logout still
                    // goes ahead.
                    showProgressDialog(R.string.logged_off_tip);
                    getText();

                } catch (Exception e) {
                } finally {
                }
                try {
                    // Deletes every ContactVersionModel row. Any database error is ignored.
                    new Delete().from(ContactVersionModel.class).execute();
                } catch (Exception e) {
                }

                PushInfo info = new PushInfo();
                // Type -1 is posted to bus subscribers before the push SDK is logged out.
                info.type = -1;
                EventBus.getDefault().post(info);

                PushSDK.getInstance().logout(getActivity());

                // 清除用户名、密码等信息
                SharedPreferences.Editor editor = getActivity()
                        .getSharedPreferences("LOGIN_PREFERENCE",
                                Context.MODE_PRIVATE).edit();
                // Sets the quit and gesture-open flags and removes the stored session keys. commit
                // writes synchronously, so the values are on disk before LoginActivity starts
                // below.
                editor.putBoolean("hasquitlog", true);
                editor.putBoolean("isOpengesture", true);
                editor.remove("uid");
                editor.remove("weblevel");
                editor.remove("urealname");
                editor.remove("csid");
                editor.remove("version_id");
                editor.commit();
                // Disables the gesture lock and blanks its stored pattern, so the next login does
                // not ask for the old gesture.
                CacheUtils.setBoolean(getContext(), MyConst.GESTRUE_IS_LIVE, false);
                CacheUtils.setString(getContext(), MyConst.GESTRUE_PWD_KEY, "");
                DragIconHttpInfo.Delete();
                MyApp.getInstance().setLoginOut(true);
                // The default here is 1, so cached persons and contacts are cleared unless
                // LOGINOUT_CLEAR_PERSON is explicitly set to something else.
                if (Constant.getValue("LOGINOUT_CLEAR_PERSON", 1) == 1) {
                    IMCache.getInstance().clearPersons();
                    IMCache.getInstance().clearContactsCache();
                }

                DraftCache.getInstance().clearDraftCache();

                // 通知VPN插件退出登录（插件不存在时忽略）
                try {
                    // Looks up the VPN helper by name and calls its static loginOut(Context) with
                    // a null receiver. If the class or method is absent, the exception is printed
                    // and logout continues.
                    Class<?> cls = Class.forName("cn.com.quarelor.vpntool.VPNTool");
                    Method method = cls.getMethod("loginOut", Context.class);
                    method.invoke(null, (Context) getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the persons and contacts clearing above and wipes the remaining IM
                // cache state and pending requests.
                IMCache.getInstance().clearAll();
                IMCache.getInstance().clearRequest();

                Intent intent;
                // With LoginVPN 1, the login screen is started by class name inside this app's
                // package instead of the compiled-in LoginActivity.
                if (Constant.getValue("LoginVPN", 0) == 1) {
                    intent = new Intent();
                    intent.setClassName(getActivity().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
                }else{
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                getActivity().startActivity(intent);
                getActivity().finish();

                // 通知主界面关闭
                EventBus.getDefault().post(new FinishMainTabEvent());
            }
        });

        // The adapter is still empty here. Rows are added once the click listener is wired.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 判断用户是否在线
                boolean isOnline = context
                        .getSharedPreferences("LOGIN_PREFERENCE",
                                Context.MODE_PRIVATE).getBoolean("isonline",
                        false);
                SettingItem item = (SettingItem) parent
                        .getItemAtPosition(position);
                // 设置
                if (item.getIconDrawable() == R.drawable.set_set) {
                    startActivity(new Intent(context,
                            MineSettingActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.set_update) {// 切换列表
                    SharedPreferences sp = getActivity()
                            .getSharedPreferences("oa_preference",
                                    Context.MODE_PRIVATE);
                    // Flips btn_mode: 0 becomes 1, and any other stored value becomes 0. Example:
                    // stored 1 gives 0 and the vertical-layout toast.
                    int btn_mode = sp.getInt("btn_mode", 0);
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences(
                            "oa_preference", Context.MODE_PRIVATE).edit();
                    if (btn_mode == 0) {
                        edit.putInt("btn_mode", 1);
                        ToastUtil.showMessage(getActivity(), "已切换成横排样式");
                    } else {
                        edit.putInt("btn_mode", 0);
                        ToastUtil.showMessage(getActivity(), "已切换成竖排样式");
                    }
                    edit.commit();
                }else if(item.getIconDrawable() == R.drawable.set_theme){//更换主题
                    // This local array shadows the items field. The two labels map to dialog
                    // indexes 0 and 1.
                    String[] items = new String[]{"清新玉兰","深邃星空"};
                    new TwDialogBuilder(getActivity())
                            .setItems(items,new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("oa_preference",
                                            Context.MODE_PRIVATE).edit();
                                    // Index 1 stores bg_mode 1 and any other index stores 0. The
                                    // fragment is then repainted at once through changeBgColor,
                                    // and other screens are told through a DataRefreshEvent with
                                    // type 1.
                                    if (which == 1) {// 深邃星空
                                        edit.putInt("bg_mode", 1);
                                        ToastUtil.showMessage(getActivity(), "已切换深邃星空");
                                    } else {
                                        edit.putInt("bg_mode", 0);
                                        ToastUtil.showMessage(getActivity(), "已切换清新玉兰");
                                    }
                                    edit.commit();
                                    changeBgColor();
                                    DataRefreshEvent event = new DataRefreshEvent();
                                    event.type = 1;
                                    EventBus.getDefault().post(event);
                                }
                            }).create().show();
                } else if (item.getIconDrawable() == R.drawable.icon_small_change) {//兑换中心
                    startActivity(new Intent(context, MyChangeActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.set_code) {//扫描二维码，暂不处理
                } else if (item.getIconDrawable() == R.drawable.input_version) {// 更新通讯录
                    if (isOnline) {
                        startActivity(new Intent(context,
                                ImportContactIndexActivity.class));
                        ((Activity) getActivity()).overridePendingTransition(
                                R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ToastUtil.showMessage(context, R.string.need_login_tip);
                    }

                } else if (item.getIconDrawable() == R.drawable.set_clear) {// 清理后台数据
                    // CLEAR_CACHE 1 hands cleanup to ClearCacheActivity. Otherwise a confirm
                    // dialog runs clearCache in place, and the cancel button does nothing beyond
                    // closing the dialog.
                    if (Constant.getValue("CLEAR_CACHE", 0) == 1) {
                        Intent intent = new Intent(getActivity(),
                                ClearCacheActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(
                                R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        new TwDialogBuilder(getActivity())
                                .setTitle("提示")
                                .setMessage("是否清除所有缓存！")
                                .setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                clearCache();
                                            }
                                        })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create().show();
                    }
                } else if (item.getIconDrawable() == R.drawable.trashlog) {//清理日志
                    startActivity(new Intent(context,
                            LogFileManagerActivity.class));
                    getActivity().overridePendingTransition(
                            R.anim.push_left_in, R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.set_password) {// 修改密码，暂不处理
                } else if (item.getIconDrawable() == R.drawable.set_zhuanweihui) {// 意见反馈
                    if (isOnline) {
                        startActivity(new Intent(context,
                                FeedbackActivity.class));
                        ((Activity) getActivity()).overridePendingTransition(
                                R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ToastUtil.showMessage(context, R.string.need_login_tip);
                    }
                } else if (item.getIconDrawable() == R.drawable.about) {// 关于我们
                    Intent intent2 = new Intent(context,
                            AboutUsActivity.class);
                    intent2.putExtra("title",
                            getResources().getString(R.string.about_us));
                    startActivity(intent2);
                    getActivity().overridePendingTransition(
                            R.anim.push_left_in, R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.audio) {// 铃声设置
                    Intent intent = new Intent(context, BellsActivity.class);
                    startActivity(intent);
                    ((Activity) getActivity()).overridePendingTransition(
                            R.anim.push_left_in, R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.notifyset) {// 通知栏设置
                    Intent intent = new Intent(context,
                            PushSettingActivity.class);
                    startActivity(intent);
                    ((Activity) getActivity()).overridePendingTransition(
                            R.anim.push_left_in, R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.qrcode_sys) {// 应用分享/下载
                    // APP_SHARE_SET 1 shows a fixed image page in WebViewActivity titled for
                    // sharing. Otherwise the download screen opens.
                    if (Constant.getValue("APP_SHARE_SET", 0) == 1) {
                        Intent intent3 = new Intent(getActivity(),
                                WebViewActivity.class);
                        intent3.putExtra("url", "http://203.0.113.10/sso/images/tzhltx.png");
                        intent3.putExtra("title", "app分享");
                        getActivity().startActivity(intent3);
                        getActivity().overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                    } else {
                        Intent intent3 = new Intent(getActivity(),
                                XwDownloadActivity.class);
                        startActivity(intent3);
                        getActivity().overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                    }
                } else if (item.getIconDrawable() == R.drawable.notifysetnew) {// 版本号
                    // Started by class name within this app's package, so nothing here depends on
                    // that class at compile time.
                    Intent intent3 = new Intent();
                    intent3.setClassName(getActivity().getPackageName(), "cn.com.quarelor.activity.AboutCodeActivity");
                    startActivity(intent3);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (item.getIconDrawable() == R.drawable.set_shoucang) {
                    // Opens CollectionFragment through FragmentUtil, passing no arguments.
                    FragmentUtil.navigateToInNewFragment(
                            getActivity(),
                            CollectionFragment.class, null);
                } else if (item.getIconDrawable() == R.drawable.set_tongjifenxi) {
                    ToastUtil.showMessage(getActivity(), "开发中");
                } else if (item.getIconDrawable() == R.drawable.set_pdf) {
                    Intent pdfAty = new Intent(getActivity(), DocumentWordAty.class);
                    // The help PDF is expected in a DownFile folder on external storage. Only the
                    // path is passed; DocumentWordAty opens it.
                    String url = new File(Environment.getExternalStorageDirectory(), "DownFile").getAbsolutePath() + "/shzx_help.pdf";
                    pdfAty.putExtra("mFileUrl", url);
                    startActivity(pdfAty);
                }
            }
        });
        // Clearing first keeps rows from doubling when the view is recreated while the fragment
        // and its adapter survive, for example when it returns from the back stack.
        adapter.clear();
        adapter.addItems(items);
        // Must come last, because it sizes the title, name, id label and logout button assigned
        // above.
        initFontScale();
        return v;
    }

    /**
     * 初始化x5内核
     */
    private void initX5() {
        // Both callbacks are empty, so nothing here waits on or reacts to the result of X5
        // initialisation.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // 允许在非WiFi网络下下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        // The application context is passed so initialisation does not hold on to this activity.
        QbSdk.initX5Environment(getActivity().getApplicationContext(), cb);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the event handlers stop receiving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so the event handlers below may fire before
        // onCreateView. That is why they null-check some views.
        EventBus.getDefault().register(this);
        loginshare = getActivity().getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE);
        context = getActivity();
        // 列表
        adapter = new SettingAdapter(context, 0);
        items = new ArrayList<SettingItem>();
        // Rows with icon 0 and text "1" act as separators. The EmpsPraseCompleteEvent handler
        // rebuilds this same sequence step for step, so a change here must be made there too.
        // Example: with IF_VISIBLE_COLLECT 1 and the other two flags 0, the list holds 10 rows.
        items.add(new SettingItem(0, "1", ""));
        if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
            items.add(new SettingItem(R.drawable.set_shoucang, "我的收藏", ""));
            items.add(new SettingItem(0, "1", ""));
        }
        items.add(new SettingItem(R.drawable.set_set, "设置", ""));
        items.add(new SettingItem(R.drawable.notifyset, "推送设置", ""));
        items.add(new SettingItem(R.drawable.audio, "铃声设置", ""));
        if (Constant.getValue("OPEN_FEEDBACK", 0) == 1) {
            items.add(new SettingItem(R.drawable.set_zhuanweihui, "意见反馈", ""));
        }
        items.add(new SettingItem(0, "1", ""));
        items.add(new SettingItem(R.drawable.trashlog, "清理日志", ""));
        items.add(new SettingItem(R.drawable.qrcode_sys, "客户端分享", ""));
        items.add(new SettingItem(R.drawable.about, "关于我们", ""));
        if (Constant.getValue("IF_VISIBLE_EXPLAIN", 0) == 1) {
            items.add(new SettingItem(R.drawable.set_pdf, "使用说明", ""));
        }
        initX5();
    }

    /**
     * Returns the installed package's version name, or "" if the package lookup fails.
     */
    private String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return versionName;
    }


    /**
     * 获取版本号
     */
    public static int getVersionCode2(Context context) {
        int versionCode = 0;
        try {
            String pkName = context.getPackageName();

            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return versionCode;

    }
    /**
     * Despite its name it returns versionName, falling back to "1.0" when the package lookup
     * fails.
     */
    private String getVersionCode(Context context) {
        String versionCode = "1.0";
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return versionCode;
    }




    /**
     * 设备绑定开关
     */
    private void saveshebeiPath(final String type) {
        // On success, stores MACADDRESS_ANDROID_ID as true only when type is "1", and false for
        // any other type. onResume reads that flag back. A failure is only logged and leaves the
        // flag unchanged.
        String path = Constant.FUNCTION_URL()
                + "settings_saveMobileId.do?userId=%s&mobileId=%s&type=%s";
        OkHttpUtils.get().url(path).build().execute(new MyAsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Logger.w("设备绑定失败========");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Logger.w("设备绑定成功========" + response);
                if (type.equals("1")) {
                    CacheUtils.setBoolean(getActivity(), MyConst.MACADDRESS_ANDROID_ID, true);
                } else {
                    CacheUtils.setBoolean(getActivity(), MyConst.MACADDRESS_ANDROID_ID, false);
                }
            }
        });
    }

    private String getMacAddress() {
        // Returns the fixed "000000" without READ_PHONE_STATE. With the permission it returns the
        // telephony device id.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "000000";
        } else {
            return tm.getDeviceId();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop changes nothing, and the earlier imagePath is left
        // untouched.
        if (resultCode == Activity.RESULT_CANCELED) {
            //如果回退,下面的就不需要了,该方法主要处理图片裁剪
            return;
        }
        // Cleared so that a failed resolution below cannot send an older path to the cropper.
        imagePath = null;
        // Request 3023 is the camera and 3021 the gallery; both end in the crop step. A camera
        // result with no data URI takes the else branch and reads tempImgPath. A gallery result
        // with data always enters the first branch.
        if (requestCode == 3023 || requestCode == 3021) {
            if (data != null && (data.getData() != null || requestCode != 3023)) {
                Uri mImageCaptureUri = data.getData();
                // With drawFlag set, the data URI string is used as the path without resolution.
                if (data.getBooleanExtra("drawFlag", false)) {
                    imagePath = mImageCaptureUri.toString();
                } else {
                    if (mImageCaptureUri == null) {
                        return;
                    }
                    if (mImageCaptureUri.toString().startsWith("file:///")) {
                        imagePath = mImageCaptureUri.toString().substring(7);
                    } else {
                        imagePath = getPath(mImageCaptureUri);
                    }
                }
            } else {
                // The photo is decoded first and only then is the output stream opened, because
                // opening it truncates the same file. It is rewritten as JPEG at quality 100. If
                // decoding or writing fails, the error is logged but imagePath still points at the
                // file, so cropping still starts.
                Bitmap bitmap;
                OutputStream outputStream = null;
                try {
                    imagePath = tempImgPath;
                    bitmap = DisplayUtil.decodeFile(imagePath);
                    outputStream = new FileOutputStream(imagePath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // ImageCropActivity is launched with request 3026, which brings control back here to
            // refresh the avatar.
            if (imagePath != null) {
                Intent intent = new Intent(getActivity(), ImageCropActivity.class);
                intent.putExtra("file", imagePath);
                startActivityForResult(intent,
                        3026);
            }
        } else if (requestCode == 3026) {
            // Reads the icon URL stored in LOGIN_PREFERENCE. An empty value leaves the displayed
            // avatar unchanged. With AVATAR_MODE 1 the URL, even if empty, is also broadcast in a
            // DataRefreshEvent.
            String url = loginshare.getString("icon", "");
            if (!TextUtils.isEmpty(url)) {
                AvatarUtil.displayNetIcon(url, avatarView);
            }
            if (Constant.getValue("AVATAR_MODE", 0) == 1) {
                DataRefreshEvent event = new DataRefreshEvent();
                event.urlAvatar = url;
                EventBus.getDefault().post(event);
            }
        } else if (requestCode == 3027) {
            // Result 3027 closes the host and opens the login screen.
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    /**
     * Asks the content resolver for the MediaStore DATA column of the URI and returns the first
     * row's value. A null cursor becomes a RuntimeException, and the cursor is always closed in
     * finally.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            String fmt = "Could not resolve file name for url: {0}";
            throw new RuntimeException(String.format(fmt, uri.toString()));
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes depth first: a directory's children go before the directory itself, because a
     * non-empty directory cannot be removed. A missing path does nothing.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    private void clearCache() {
        // The two app storage roots are removed only when external storage is mounted. The WebView
        // databases are removed by name either way.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFile(FileUtil.getBasePath());
            deleteFile(cn.com.quarelor.oa.tools.FileUtil.getBasePath());
        }
        getActivity().deleteDatabase("WebView.db");
        getActivity().deleteDatabase("webviewCache.db");
        getActivity().deleteDatabase("webviewCookiesChromium.db");

        String cleared = getResources().getString(R.string.cleared);
        Toast.makeText(getActivity(), cleared, Toast.LENGTH_SHORT).show();

        // The image loader's disc, memory and disk caches are emptied after the toast, so the
        // message appears before that work finishes.
        AvatarUtil.getImageLoader().clearDiscCache();
        AvatarUtil.getImageLoader().clearMemoryCache();
        AvatarUtil.getImageLoader().clearDiskCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switches reflect the stored flags again on every resume, and the adapter is
        // refreshed so any change is redrawn.
        if (lockItem != null) {
            if (CacheUtils.getBoolean(getActivity().getApplicationContext(), MyConst.GESTRUE_IS_LIVE))
                lockItem.setSwtich(true);
            else lockItem.setSwtich(false);
        }
        if (deviceBindItem != null){
            if (CacheUtils.getBoolean(getActivity(), MyConst.MACADDRESS_ANDROID_ID))
                deviceBindItem.setSwtich(true);
            else deviceBindItem.setSwtich(false);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (avatarView != null) {
            // The avatar is reset at once: a name bitmap in AVATAR_MODE 1, otherwise the local
            // icon. The background task then posts the same cached-icon logic used in
            // onCreateView, whose result replaces this one.
            if (Constant.getValue("AVATAR_MODE", 0) == 1) {
                avatarView.setImageBitmap(BitmapUtils.textAsBitmap(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
            } else {
                AvatarUtil.displaySettingLocalIcon(avatarView);
            }
            MyApp.getInstance().getExcutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    /**
                                     * 通过判断来缓存下载头像
                                     */
                                    try {
                                        if (TextUtils.isEmpty(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()))) {//若未获取到头像
                                            avatarView.setImageBitmap(BitmapUtils.textAsBitmap(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
                                        } else {
                                            //设置下载失败的xml
                                            GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
                                            hierarchy.setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                                            //设置前景图的xml
                                            hierarchy.setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                                            Uri sticker = Uri.parse(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()));
                                            avatarView.setImageURI(sticker);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Builds, but does not show, a dialog with one empty edit box. The box is stored in inputView,
     * replacing any earlier instance, so the supplied positive listener reads that box. Cancel
     * hides the keyboard using the box's window token. The title argument is shown; str is not
     * used.
     */
    public Dialog modifyNameDialog(Context context, String title, String str, DialogInterface.OnClickListener listener) {
        TwDialogBuilder builder = new TwDialogBuilder(context).setTitle(title).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                    }
                }).setPositiveButton(R.string.ok, listener);
        inputView = builder.setEditView("");
        inputView.setSelection(inputView.getText().length());
        return builder.create();
    }

    /**
     * One handler for the avatar and for every popup button, dispatching by view id. Each popup
     * button gets a new instance, and all instances share the fragment fields.
     */
    private class ButtonOnClickListener implements
            View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image) {// 头像
                boolean isOnline = context.getSharedPreferences(
                        "LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                        .getBoolean("isonline", false);

                // Offline users get only a toast. Online users get a new full-screen focusable
                // popup, wired to this same listener class.
                if (isOnline) {
                    // 初始化全局弹框
                    LayoutInflater inflater = LayoutInflater
                            .from(getActivity());
                    popupWindowView = inflater.inflate(
                            R.layout.pick_window, null);
                    popupWindow = new PopupWindow(popupWindowView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // 设置背景图片
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // 设置进出动画
                    popupWindow.setAnimationStyle(R.style.popupAnimation);
                    // 设置拍照
                    popupWindowView.findViewById(R.id.button1)
                            .setOnClickListener(new ButtonOnClickListener());
                    // 设置相册
                    popupWindowView.findViewById(R.id.button2)
                            .setOnClickListener(new ButtonOnClickListener());
                    // 设置取消
                    popupWindowView.findViewById(R.id.button3)
                            .setOnClickListener(new ButtonOnClickListener());
                    // 删除头像
                    popupWindowView.findViewById(R.id.button7).setOnClickListener(new ButtonOnClickListener());
                    SharedPreferences sp = getActivity().getApplicationContext()
                            .getSharedPreferences("LOGIN_PREFERENCE",
                                    Context.MODE_PRIVATE);
                    //配置是否显示 头像删除
                    String url = sp.getString("icon", "");
                    // The delete-avatar button appears only when DELETEIMAGE_GONE is 1 and an icon
                    // URL is stored. Otherwise it is hidden.
                    if (Constant.getValue("DELETEIMAGE_GONE", 0) == 1 && !TextUtils.isEmpty(url)) {
                        popupWindowView.findViewById(R.id.button7).setVisibility(View.VISIBLE);
                    } else {
                        popupWindowView.findViewById(R.id.button7).setVisibility(View.GONE);
                    }


                    //是否允许修改用户名称
                    if (sp.getBoolean("CAN_CHANGE", false)) {
                        popupWindowView.findViewById(R.id.button4)
                                .setVisibility(View.VISIBLE);
                    } else {
                        popupWindowView.findViewById(R.id.button4)
                                .setVisibility(View.GONE);
                    }
                    ((Button) popupWindowView.findViewById(R.id.button4))
                            .setText(R.string.chg_username);
                    popupWindowView.findViewById(R.id.button4)
                            .setOnClickListener(new ButtonOnClickListener());
                    // 设置弹框显示位置
                    popupWindow.showAtLocation(
                            (View) popupWindowView.findViewById(R.id.button1),
                            Gravity.CENTER, 0, 0);
                } else {
                    ToastUtil.showMessage(context, R.string.need_login_tip);
                }
            } else if (id == R.id.button1) {// 使用相机
                Intent cameraintent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraintent.putExtra(
                        MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // An empty temp file is created for the camera to write into. A create failure is
                // only logged and the camera still starts.
                tempImgPath = FileUtil.tempPicPath();
                File imgFile = new File(tempImgPath);
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
                Uri imgUri;
                // On API 24 and up the file is shared through FileProvider with the
                // "<package>.fileprovider" authority, because passing file URIs to other apps is
                // refused there. Older versions pass the file URI directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    imgUri = FileProvider.getUriForFile(MyApp.getInstance().getAPP().getApplicationContext(), MyApp.getInstance().getPackageName() + ".fileprovider", imgFile);
                } else {
                    imgUri = Uri.fromFile(imgFile);
                }
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(cameraintent, 3023);
                popupWindow.dismiss();
            } else if (id == R.id.button2) {// 从相册中选择
                Intent picintent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery picks come back under 3021 and are resolved through getPath in
                // onActivityResult.
                startActivityForResult(picintent, 3021);
                popupWindow.dismiss();
            } else if (id == R.id.button3) {// 取消
                popupWindow.dismiss();
            } else if (id == R.id.button7) {//删除头像
                popupWindow.dismiss();
                // The popup closes before the confirm-free delete request is sent.
                deleteImage();
            } else if (id == R.id.button4) {// 修改用户名
                popupWindow.dismiss();
                // This EditText is replaced inside modifyNameDialog, and the listener then reads
                // the replacement.
                inputView = new EditText(getActivity());
                modifyNameDialog(getActivity(), getResources().getString(R.string.insert_new_username), "", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Checks run in order: empty after trimming, longer than 10 characters, no
                        // network. Each failure shows a toast and sends nothing. Example: "  Alice
                        // " trims to 5 characters and passes the length check.
                        if (TextUtils.isEmpty(inputView.getText()
                                .toString().trim())) {
                            Toast.makeText(
                                    getActivity(),
                                    getResources().getString(
                                            R.string.insert_groupname),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (inputView.getText().toString().trim().length() > 10) {
                            Toast.makeText(
                                    getActivity(),
                                    getResources()
                                            .getString(
                                                    R.string.notice_username_maxlength),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!UtilsHelper.haveInternet()) {
                            ToastUtil.showMessage(getActivity(),
                                    R.string.network_not_available);
                            return;
                        }
                        loadDialog = new TwDialogBuilder(getActivity())
                                .setTitle(R.string.chg_username)
                                .setMessage(R.string.chging).setRotate()
                                .setCancelable(true).create();
                        loadDialog.show();
                        // The form carries vid, the trimmed new name and the user id as uuid.
                        Map<String, String> map = new HashMap<String, String>();
                        PersonModel p = MyApp.getInstance().getAccount();
                        map.put("vid", p.getVid());
                        map.put("name", inputView.getText().toString().trim());
                        map.put("uuid", p.getUserid());
                        // 更新用户名称
                        PostFormBuilder builder = OkHttpUtils.post();
                        builder.url(C.CHANGE_NAME)
                                .params(map).build()
                                .execute(new MyAsyncHttpResponseHandler() {
                                    @Override
                                    public void onFailure(Throwable error) {
                                        super.onFailure(error);
                                        loadDialog.dismiss();
                                        ToastUtil.showMessage(getActivity(), getResources().getString(R.string.chg_failed));
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            // Success is judged by the raw text holding both
                                            // "success" and "true" anywhere. Example:
                                            // {"success":true} passes. On success, the stored
                                            // name, the header label and the app account are
                                            // updated first. A push message is then sent and the
                                            // IM database entry renamed.
                                            if (response.contains("success") && response.contains("true")) {
                                                getActivity().getApplicationContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putString("urealname", inputView.getText().toString().trim()).commit();
                                                nameText.setText(inputView.getText().toString().trim());

                                                // 创建需要改变到的PersonModel
                                                PersonModel account = MyApp.getInstance().getAccount();
                                                account.setName(inputView.getText().toString().trim());
                                                MyApp.getInstance().setAccountNEW(account);
                                                ToastUtil.showMessage(getActivity(), getResources().getString(R.string.chg_success));
                                                // 发送协作消息
                                                byte btySendData[] = SendRequest.ChangeUserName(MyApp.getInstance().getAccount().getUserid(),
                                                        inputView.getText()
                                                                .toString().trim());
                                                PushSDK.getInstance().sendData(getActivity(), btySendData);
                                                // 修改im-db数据
                                                Utils.changeName(MyApp.getInstance().getAccount().getUserid(),
                                                        inputView.getText()
                                                                .toString().trim());
                                            }
                                        } catch (Exception e) {
                                            // Any exception during the update is reported with the
                                            // same message as a network failure.
                                            ToastUtil.showMessage(getActivity(), getResources().getString(R.string.chg_failed));
                                        }
                                    }
                                });
                    }
                }).show();
            }
        }
    }

    /**
     * Posts a delete request with icontype "delete" and an empty iconfile while a spinner dialog
     * is shown. The dialog is dismissed on failure and on success.
     */
    public void deleteImage() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", MyApp.getInstance().getAccount().getUserid());
        map.put("iconfile", "");
        map.put("icontype", "delete");
        final Dialog dialog = new TwDialogBuilder(getActivity())
                .setTitle(R.string.attention)
                .setMessage(getResources().getString(R.string.delete_headimg))
                .setRotate().create();
        dialog.show();
        OkHttpUtils.post().url(MyApp.getInstance().getHttpBaseUrl() + "api/savephoto")
                .params(map).build()
                .execute(new MyJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getActivity(), getResources().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            dialog.dismiss();
                            // getString also turns a JSON boolean true into "true". A missing
                            // "success" key throws, and the exception is only logged.
                            if (response.getString("success").equals("true")) {

                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                // On success, the stored URL, the in-memory account and the
                                // matching PersonPojo row are all emptied, so later loads find no
                                // icon. A missing row is skipped.
                                getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putString("icon", "").commit();

                                // 创建需要改变到的PersonModel
                                PersonModel account = MyApp.getInstance().getAccount();
                                account.setIcon("");
                                PersonPojo p = new Select().from(PersonPojo.class).where("pid=? and cid=? and vid=?",
                                        account.getUserid(), account.getCid(), account.getVid()).executeSingle();
                                if (p != null) {
                                    p.setIcon("");
                                    p.save();
                                }
                                // In AVATAR_MODE 1 a name bitmap is shown and the literal string
                                // "null" is posted as the avatar URL. Otherwise the local icon is
                                // shown. Both paths then send the update-icon broadcast.
                                if (Constant.getValue("AVATAR_MODE", 0) == 1) {
                                    avatarView.setImageBitmap(BitmapUtils.textAsBitmap(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
                                    DataRefreshEvent event = new DataRefreshEvent();
                                    event.urlAvatar = "null";
                                    EventBus.getDefault().post(event);
                                } else {
                                    AvatarUtil.displaySettingLocalIcon(avatarView);
                                }
                                // 通知其他界面更新头像
                                getActivity().sendBroadcast(new Intent("zwtx_action_update_icon"));
                            } else {
                                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(e.getMessage());
                        }

                    }
                });
    }

    /**
     * Runs on the main thread after employee data is parsed. It looks up this account's
     * EmployeePojo by cid, vid and uuid and returns at once if there is no such row.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EmpsPraseCompleteEvent event) {

        EmployeePojo employeePojo = (EmployeePojo) new Select().from(EmployeePojo.class).where("cid = ? and vid = ?  and uuid = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), MyApp.getInstance().getAccount().getUserid()).executeSingle();
        if (employeePojo == null) {
            return;
        }
        String strJSON = employeePojo.getR();
        Logger.w("==EmpsPraseCompleteEvent=" + strJSON);
        PersonModel account = MyApp.getInstance().getAccount();
        JSONObject jobjRet = null;
        try {
            // An empty JSON string changes nothing. Each JSON field is optional and defaults to
            // "". A malformed string throws JSONException, which is printed before any preference
            // is written.
            if (!TextUtils.isEmpty(strJSON)) {
                jobjRet = new JSONObject(strJSON);
                SharedPreferences.Editor mSharedPreferences_user_info = getActivity().getApplicationContext()
                        .getSharedPreferences("LOGIN_PREFERENCE",
                                Context.MODE_PRIVATE).edit();
                // 委员
                String ssdp = jobjRet.has("ssdp") ? jobjRet.getString("ssdp") : "";
                String jb = jobjRet.has("jb") ? jobjRet.getString("jb") : "";
                String wylx = jobjRet.has("wylx") ? jobjRet.getString("wylx") : "";
                String wyzh = jobjRet.has("wyzh") ? jobjRet.getString("wyzh") : "";
                String mz = jobjRet.has("mz") ? jobjRet.getString("mz") : "";
                String address = jobjRet.has("address") ? jobjRet.getString("address") : "";
                String email = jobjRet.has("email") ? jobjRet.getString("email") : "";
                mSharedPreferences_user_info.putString("ssdp", ssdp);
                mSharedPreferences_user_info.putString("jb", jb);
                mSharedPreferences_user_info.putString("wylx", wylx);

                // The member number is stored with a label prefix in both the preferences and the
                // account, so the header shows it as is. Example: "123" is stored as "委员证号：123".
                mSharedPreferences_user_info.putString("wyzh", "委员证号：" + wyzh);

                mSharedPreferences_user_info.putString("mingzu", mz);
                mSharedPreferences_user_info.putString("address", address);
                mSharedPreferences_user_info.putString("email", email);

                String wyhzw = jobjRet.has("wyhzw") ? jobjRet.getString("wyhzw") : "";
                mSharedPreferences_user_info.putString("wyhzw", wyhzw);

                String sswyh = jobjRet.has("sswyh") ? jobjRet.getString("sswyh") : "";

                // ridtype, post name and office phone come from the row's own columns, not from
                // the JSON.
                String ridtype = employeePojo.getRid();
                String postname = employeePojo.getJob();
                String officephone = employeePojo.getOffficePhone();
                mSharedPreferences_user_info.putString("ridtype", ridtype);
                mSharedPreferences_user_info.putString("sswyh", sswyh);
                mSharedPreferences_user_info.putString("postname", postname);
                mSharedPreferences_user_info.putString("officephone", officephone);
                // The preferences are committed before the account is updated, so both hold the
                // same values when the header is redrawn.
                mSharedPreferences_user_info.commit();

                account.setSsdp(ssdp);
                account.setJb(jb);
                account.setWylx(wylx);
                account.setWyzh("委员证号：" + wyzh);

                account.setWyhzw(wyhzw);
                account.setSswyh(sswyh);
                account.setAddress(address);
                account.setEmail(email);

                account.setMz(mz);
                account.setRidtype(ridtype);
                account.setPostname(postname);
                account.setOfficephone(officephone);
                MyApp.getInstance().setAccountNEW(account);
                if("zxgb".equals(ridtype)){
                    // The view may not exist yet, because the subscription starts in onCreate. In
                    // that case only the stored data changes, and onCreateView later reads it from
                    // the account.
                    if(person_id != null){
                        person_id.setText(MyApp.getInstance().getAccount().getPostname());
                        set_depart.setVisibility(View.GONE);
                    }
                }
                else{
                    if(person_id != null){
                        person_id.setText(MyApp.getInstance().getAccount().getWyzh());
                        set_depart.setText(MyApp.getInstance().getAccount().getWyhzw());
                    }
                }

                // Rebuilds the same row sequence as onCreate, reading the same flags again.
                items.clear();
                items.add(new SettingItem(0, "1", ""));
                if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
                    items.add(new SettingItem(R.drawable.set_shoucang, "我的收藏", ""));
                    items.add(new SettingItem(0, "1", ""));
                }
                items.add(new SettingItem(R.drawable.set_set, "设置", ""));
                items.add(new SettingItem(R.drawable.notifyset, "推送设置", ""));
                items.add(new SettingItem(R.drawable.audio, "铃声设置", ""));
                if (Constant.getValue("OPEN_FEEDBACK", 0) == 1) {
                    items.add(new SettingItem(R.drawable.set_zhuanweihui, "意见反馈", ""));
                }
                items.add(new SettingItem(0, "1", ""));
                items.add(new SettingItem(R.drawable.trashlog, "清理日志", ""));
                items.add(new SettingItem(R.drawable.qrcode_sys, "客户端分享", ""));
                items.add(new SettingItem(R.drawable.about, "关于我们", ""));
                if (Constant.getValue("IF_VISIBLE_EXPLAIN", 0) == 1) {
                    items.add(new SettingItem(R.drawable.set_pdf, "使用说明", ""));
                }
                // Avatar handling matches onCreateView, but is skipped when the view has not been
                // created yet.
                if (avatarView == null) {
                } else if (Constant.getValue("AVATAR_MODE", 0) == 1) {
                    if (TextUtils.isEmpty(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()))) {
                        avatarView.setImageBitmap(BitmapUtils.textAsBitmap(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 250));
                    } else {
                        //设置下载失败的xml
                        avatarView.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                        //设置前景图的xml
                        avatarView.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(getContext(), R.color.title_bg, MyApp.getInstance().getAccount().getName(), 500)));
                        Uri sticker = Uri.parse(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()));
                        avatarView.setImageURI(sticker);
                    }
                } else {
                    AvatarUtil.displaySettingLocalIcon(avatarView);
                }
                adapter.addItems(items);
                adapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog on first use only, so the message given then stays on it for later calls
     * of this overload. It shows the dialog only if it is not already showing.
     */
    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(msg);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Unlike the String overload, it replaces the message each time the dialog is not showing, so
     * the latest resource text is used.
     */
    protected void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(resId));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(resId));
            progressDialog.show();
        }
    }

    /**
     * Sends a GET login-log record with type=1, the login name, device model, OS release and the
     * integer version code. Both callbacks only call up to the handler, and any exception is
     * swallowed so callers go on without it.
     */
    public void getText() {

        try {
            //获取Android系统版本
            String release = android.os.Build.VERSION.RELEASE;
            //获取设备型号
            String model = android.os.Build.MODEL;
            String path = String
                    .format(Constant.getValue("TrueIDS") + "user/setloginlog?loginName=%s&type=1&deviceType=%s&deviceVersion=%s&appVersion=%s",
                            MyApp.getInstance().getAccount().getUsername(),
                            model, release, getVersionCode2(getActivity()));
            OkHttpUtils.getInstance();
            OkHttpUtils.get()
                    .url(path)
                    .build()
                    .execute(new MyAsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Reapplies the stored font scale to the header and footer, then asks the adapter to redraw
     * its rows.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(FontSizeEvent event) {
        initFontScale();
        adapter.notifyDataSetChanged();
    }


    public void initFontScale() {
        SharedPreferences preferences = getActivity().getSharedPreferences("sharedziti",
                Context.MODE_PRIVATE);
        // The "zt" scale from the sharedziti preferences multiplies base sizes of 18, 18, 12 and
        // 16 sp. The default of 1.0 keeps them unchanged. Example: 1.2 gives 21.6 for the title
        // and name, 14.4 for the id and 19.2 for the logout button.
        float userId = preferences.getFloat("zt", 1.0f);
        more_tool_text_title.setTextSize(18.f * userId);
        nameText.setTextSize(18.f * userId);
        person_id.setTextSize(12.f * userId);
        logoutButton.setTextSize(16.f * userId);
    }
}
