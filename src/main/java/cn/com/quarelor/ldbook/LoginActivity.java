/*
 * Signs a user in and opens the main screen. onCreate first takes one of two shortcuts: it
 * forwards to ChooseTesterActivity, or it jumps straight to MainTabActivity when the intent's
 * credentials match the stored ones. Otherwise it builds the form, fills it from LOGIN_PREFERENCE
 * and asks for storage access. Each path that ends with access granted calls login(), which calls
 * login_IM. login_IM sends a GET to the server's userlogin endpoint, maps the first returned
 * LoginModel into a PersonModel and account preferences, then hands the uncommitted editor to
 * loginClick to commit and navigate. login_OA checks credentials against a separate OA URL first
 * and chains into login_IM when that succeeds; loginProgressdialog is the dialog shared by all
 * response callbacks.
 */
package cn.com.quarelor.ldbook;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.quarelor.IMinterface.ChooseTesterActivity;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.model.LoginModel;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.CommonUtils;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This activity is login screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String lastVersion_key = "lastVersion2";
    /**
     * Preference keys under which login_IM stores the server's permission values in
     * LOGIN_PREFERENCE, so other screens can read them by these constants.
     */
    public static final String LEVEL_KEY = "levels_key";
    public static final String LEVEL = "level";
    public static final String OLEVELS = "olevels";
    /**
     * Holds the String form of LoginModel.getVid() from the last successful login_IM.
     */
    public static final String VID_KEY = "new_vid";//后台动态版本管理
    /**
     * Credentials passed in the launching intent; login() prefers them over the form fields
     * whenever they are non-null.
     */
    String name_intent;
    public EditText nameText;// 用户名
    public EditText passText;// 密码
    public CheckBox cb_savepwd;// 记住密码
    public ImageView iamgeWenan;// 文案
    public Button btn_login;// 登陆按钮
    public Button but_yk;// 游客登录
    public TextView ForgetTV;// 忘记密码
    public TextView FirstTV;// 首次登录
    String pass_intent;
    private ImageView image_icon2;// 登陆图标
    /**
     * Replaced on each successful login_IM response by the Gson-parsed "data" array; only element
     * 0 is used.
     */
    private List<LoginModel> loginModels_list = new ArrayList<LoginModel>();
    /**
     * Created and shown by login_IM and dismissed by whichever response callback runs first;
     * login_OA's callbacks also dismiss this same field.
     */
    private Dialog loginProgressdialog;
    String url;
    /**
     * Receives copies of the user name and password under keys "un" and "pd" in loginClick.
     */
    private NameKeyStorage nks = new NameKeyStorage();
    /**
     * Built by login_OA from one of several format templates, depending on configuration flags.
     */
    String login_oa_url = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A testUserType extra sends the user to the tester chooser instead of the login form. The
        // static imListener is set before the launch so the chooser already has it when it starts,
        // and this activity finishes without inflating any layout.
        if(getIntent().getStringExtra("testUserType") !=null){
            ChooseTesterActivity.imListener = MyApp.getInstance();
            Intent intent = new Intent(this, ChooseTesterActivity.class);
            intent.putExtra("guid", getIntent().getStringExtra("guid"));
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.login_activity);

        name_intent = getIntent().getStringExtra("user_name");
        pass_intent = getIntent().getStringExtra("user_password");
        nameText = (EditText) findViewById(R.id.username);
        passText = (EditText) findViewById(R.id.password);
        cb_savepwd = (CheckBox) findViewById(R.id.check_savepwd);
        iamgeWenan = (ImageView) findViewById(R.id.image_wenan);
        btn_login = (Button) findViewById(R.id.but_login);
        but_yk = (Button) findViewById(R.id.but_yk);
        ForgetTV = (TextView) findViewById(R.id.text_forget);
        FirstTV = (TextView) findViewById(R.id.text_first);

        // Mode 0 is MODE_PRIVATE, the same file LoadUserDate and login_IM use. "uid" is written
        // only by a successful login_IM, so an empty uid blocks the shortcut below.
        SharedPreferences sharedPreferences = getSharedPreferences("LOGIN_PREFERENCE", 0);
        String lastPass = sharedPreferences.getString("lastpass", "");
        String lastUserName = sharedPreferences.getString("username", "");
        String userId = sharedPreferences.getString("uid","");
        // 未登出且账号密码与上次一致时直接进入主界面
        if (!MyApp.getInstance().isLoginOut() && TextUtils.equals(name_intent, lastUserName) && TextUtils.equals(pass_intent, lastPass)&&!TextUtils.isEmpty(userId)) {
            // TextUtils.equals treats null and "" as different. An intent without user_name and
            // user_password extras therefore never matches the stored "" defaults and never
            // reaches this shortcut.
            PushSDK.getInstance().registerApp(true);

            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("imgPath", getIntent().getStringExtra("imgPath"));
            startActivity(intent);
            finish();
            return;
        }

        // 图片
        showLauncher(false);

        // With THEME_STYLE 1 the form container is centred and narrowed to a share of the screen
        // width. For example, a 1080 px wide screen gets 972 px when DEVICE is 1 and 648 px
        // otherwise, with the double product truncated to int.
        if (Constant.getValue("THEME_STYLE", 0) == 1) {
            RelativeLayout.LayoutParams params;
            int pix = CommonUtils.getWidthPixels(LoginActivity.this);
            if (Constant.getValue("DEVICE", 0) ==1) {
                params = new RelativeLayout.LayoutParams((int)(pix * 0.9), RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new RelativeLayout.LayoutParams((int)(pix * 0.6), RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The container is looked up by resource name at runtime rather than through a
            // compiled R id.
            findViewById(getResources().getIdentifier("linearLayout", "id", getPackageName())).setLayoutParams(params);
        }

        // 键盘收起
        findViewById(R.id.login_relative_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the soft keyboard on any touch that starts on the background layout.
                // Returning false lets the touch still reach the views below.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow( nameText.getWindowToken(), 0);
                }
                return false;
            }
        });

        btn_login = (Button) findViewById(R.id.but_login);
        btn_login.setOnClickListener(this);

        but_yk.setOnClickListener(this);

        // Runs before requestPermission, because requestPermission can call login() right away.
        // When no intent credentials were passed, login() reads the name and password that this
        // call has just put into the fields.
        LoadUserDate();//载入用户信息

        image_icon2 = (ImageView) findViewById(R.id.image_icon2);
        iamgeWenan.setImageResource(R.drawable.wenan);

        image_icon2.setVisibility(View.GONE);

        FirstTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        FirstTV.getPaint().setAntiAlias(true);//抗锯齿

        FirstTV.setOnClickListener(this);
        ForgetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
                startActivity(intent);
            }
        });
        // If storage access is already held, login() starts inside onCreate, so sign-in begins
        // without any button press.
        requestPermission();
    }

    /**
     * Fills the form from saved preferences. rememberFlag defaults to true, and loginClick always
     * stores true, so the "pass" key is normally used; the false branch reads "password" instead.
     * The fields are set when either value is non-empty, and the checkbox mirrors the flag.
     */
    private void LoadUserDate() {
        SharedPreferences preferences = getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
        boolean remember = preferences.getBoolean("rememberFlag", true);
        if (remember) {
            String name = preferences.getString("username", "");
            String password = preferences.getString("pass", "");
            if (!"".equals(name) || !"".equals(password)) {
                nameText.setText(name);
                passText.setText(password);
                cb_savepwd.setChecked(true);
            }
        } else {
            String name = preferences.getString("username", "");
            String password = preferences.getString("password", "");
            if (!"".equals(name) || !"".equals(password)) {
                nameText.setText(name);
                passText.setText(password);
                cb_savepwd.setChecked(false);
            }
        }
    }

    /**
     * The user name is trimmed before its emptiness check, but the password is not, so a password
     * of only spaces passes. A toast names the first empty field and the method returns false.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
            ToastUtil.showMessage(this, cn.com.quarelor.spbook.R.string.username_empty_tip);
            return false;
        }

        if (TextUtils.isEmpty(passText.getText().toString())) {
            ToastUtil.showMessage(this, cn.com.quarelor.spbook.R.string.password_empty_tip);
            return false;
        }
        return true;
    }

    /**
     * Builds the credentials for login_IM with cid "1". Any exception thrown while the request is
     * being set up is printed and swallowed, leaving the user on this screen.
     */
    public void  login(){
        Logger.w1111("LoginActivity  login  MyApp.getInstance().getAccount()====>" + MyApp.getInstance().getAccount().getName() + "ridtype:" + MyApp.getInstance().getAccount().getRidtype()+"委员账号:"+MyApp.getInstance().getAccount().getPostname());
        try {
            Logger.init();
            login_IM("1", name_intent != null ? name_intent : nameText.getText().toString().trim(),
                    pass_intent != null ? pass_intent : passText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same navigation as the shortcut in onCreate; showLauncher calls it after its delay when
     * isLogin is true.
     */
    private void jumpMain(){
        PushSDK.getInstance().registerApp(true);

        Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
        intent.putExtra("imgPath", getIntent().getStringExtra("imgPath"));
        startActivity(intent);
        finish();
    }

    /**
     * 保存登录信息，有外部链接时打开链接，否则进入主界面
     */
    public void loginClick(SharedPreferences.Editor editor, String userName, String password) {
        // The editor comes from login_IM and already holds that method's account entries. The
        // commit below writes them together with these credentials in one step.
        editor.putString("username", userName);
        editor.putString("pass", password);
        editor.putString("lastpass", password);
        // The remove-then-put leaves rememberFlag true after every successful login, which is why
        // LoadUserDate later reads the "pass" key.
        editor.remove("rememberFlag");
        editor.putBoolean("rememberFlag", true);
        nks.putString("un", userName);
        nks.putString("pd", password);
        editor.putBoolean("login_action_self", false);
        // commit writes synchronously, so the stored uid and credentials are in place before
        // MainTabActivity or a later onCreate shortcut reads them.
        editor.commit();

        MyApp.getInstance().setLoginOut(false);//登录成功
        PushSDK.getInstance().registerApp(false);
        // When this activity was opened through a link, the same data URI is reopened with
        // ACTION_VIEW instead of going to the main screen.
        String url = getIntent().getDataString();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            finish();
        } else {
            // Result code 1 tells a caller that started this activity for a result that login
            // succeeded. The current conversation id is reset to "" before the main screen opens.
            setResult(1);
            finish();
            Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
            MyApp.getInstance().setCurrentConversationId("");
            intent.putExtra("imgPath", getIntent().getStringExtra("imgPath"));
            startActivity(intent);
        }
    }

    /**
     * Sends the login request and turns a successful reply into the in-memory account plus
     * LOGIN_PREFERENCE entries. Every failure path dismisses the dialog where shown and finishes
     * the activity; an empty or missing "data" array only dismisses the dialog.
     */
    public void login_IM(final String cid, final String name, final String pass)
            throws Exception {
        loginProgressdialog = new TwDialogBuilder(this)
                .setTitle(cn.com.quarelor.spbook.R.string.login)
                .setMessage(cn.com.quarelor.spbook.R.string.on_login_tip).setRotate().create();
        loginProgressdialog.show();
        // Both branches give baseUrl + "api/userlogin?username=<name>&cid=<cid>"; login() always
        // passes cid "1".
        String url;
        if (MyApp.getInstance().LoginIsIDS()) {
            url = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/userlogin?username=%s&cid=%s", name, cid);
        }else{
            url = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/userlogin?username=%s&cid=%s", name, cid);
        }
        // This check comes after the dialog has been shown. With no base URL the activity finishes
        // and no request is sent.
        if (TextUtils.isEmpty(MyApp.getInstance().getHttpBaseUrl())) {
            ToastUtil.showMessage(LoginActivity.this, R.string.no_http_adress_tip);
            finish();
            return;
        }

        // 附加终端信息，取不到设备号时使用默认值
        try {
            String versionRelease = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            // getDeviceId can throw when the platform denies access. The catch branch appends the
            // same parameter names with fixed constant values and uses System.currentTimeMillis()
            // as deviceId, so the request is still sent.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            url=url+"&terminalType=android&phoneType="+model.trim() +"&sysVersion="+versionRelease.trim() +"&deviceId="+deviceId+"&appVersion=";
        } catch (Exception e) {
            url=url+"&terminalType=android&phoneType="+"HuaWeiMate9" +"&sysVersion="+"7" +"&deviceId="+System.currentTimeMillis()+"&appVersion=";
            e.printStackTrace();
        }

        Logger.w("==login_activity WEB_Server url:" + url);
        // Final copies for use inside the anonymous handler, which passes them to loginClick as
        // the credentials to store.
        final String finalName = name;
        final String finalPass = pass;

        OkHttpUtils.getInstance().get().url(url).build().execute(new MyJsonHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Logger.w("==login_activity WEB_Server onFailure == " + error.toString());
                // A transport failure shows the connection toast and closes the activity, so the
                // user has to relaunch to retry.
                if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                ToastUtil.showMessage(LoginActivity.this, R.string.connect_fail_tip);
                finish();
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {


                    Logger.w("==login_activity WEB_Server onSuccess == " + object.toString());
                    boolean success = object.getBoolean("success");
                    if (!success) {
                        // A non-zero "error" selects a toast by code: -1, -4 and -5 each have
                        // their own string, and -2 and -3 share the closed-service message. Any
                        // other non-zero code finishes with no toast.
                        if (object.has("error")&&object.getInt("error")!=0) {
                            if(!success){
                                if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                                int error_int = object.getInt("error");
                                switch (error_int) {
                                    case -1:
                                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.csbwz), Toast.LENGTH_SHORT).show();
                                        break;
                                    case -2:
                                        Toast.makeText(LoginActivity.this, getString(R.string.im_closed_tip), Toast.LENGTH_SHORT).show();
                                        break;
                                    case -3:
                                        Toast.makeText(LoginActivity.this, getString(R.string.im_closed_tip), Toast.LENGTH_SHORT).show();
                                        break;
                                    case -4:
                                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.wbdqlxgly), Toast.LENGTH_SHORT).show();
                                        break;
                                    case -5:
                                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.yhmhmmcw), Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                finish();
                                return;
                            }

                        }
                        // Reached when success is false and "error" is absent or 0. getString
                        // throws if "message" is missing, which routes to the catch block's
                        // generic failure toast. A message that contains the localized
                        // R.string.close text is shown verbatim.
                        String message = object.getString("message");
                        if (message.contains(getResources().getString(R.string.close))) {
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.yhmmmyzsb), Toast.LENGTH_SHORT).show();
                        }
                        if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                        finish();
                        return;
                    }
                    if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                    // Success without a non-empty "data" array dismisses the dialog and returns
                    // without navigating or finishing, leaving the form on screen.
                    if (!object.has("data")) {
                        return;
                    }
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray.length() < 1) {
                        return;
                    }
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the array onto LoginModel; only index 0 is used below, and the
                    // other account fields are copied into the new PersonModel.
                    loginModels_list = gson.fromJson(jsonArray.toString().trim(), new TypeToken<List<LoginModel>>() {}.getType());

                    LoginModel loginModel = loginModels_list.get(0);
                    PersonModel person = new PersonModel(loginModel.getUid(), String.valueOf(loginModel.getUrealname()));
                    person.setSipname("");
                    // The password stored on the account object is the one passed to this method,
                    // not the form value.
                    person.setPassword(pass);
                    person.setSiphost(MyApp.getInstance().getSocketHost());
                    person.setCid(cid);
                    person.setCsid(String.valueOf(loginModel.getCsid()));
                    person.setUsername(name);
                    person.setIcon(loginModel.getIcon());
                    person.setVid(String.valueOf(loginModel.getVid()));
                    if (jsonArray.getJSONObject(0).has("g")) {
                        person.setG(jsonArray.getJSONObject(0).getString("g"));
                        SharedPreferences pe = MyApp.getContext().getSharedPreferences("zwtinfo", 0);
                        pe.edit();
                    }
                    SharedPreferences pare = getSharedPreferences("LOGIN_PREFERENCE", 0);
                    SharedPreferences.Editor editor = pare.edit();
                    // getLevels() returning null would throw here and end in the catch block's
                    // failure path. An empty string is stored as "0" on both the person and in
                    // preferences.
                    if (!loginModel.getLevels().equals("")) {
                        String levels = loginModel.getLevels();
                        person.setLevels(levels);
                        editor.putString(LEVEL_KEY, levels);
                    } else {
                        editor.putString(LEVEL_KEY, "0");
                        person.setLevels("0");
                    }

                    // OLEVELS is left untouched for the one customized build ID named here, so a
                    // value saved earlier stays in preferences.
                    if(!"syj_zwtx".equals(MyApp.getInstance().getCustomizedID())){
                        if (!loginModel.getOlevels().equals("")) {
                            String olevels = loginModel.getOlevels();
                            person.setOlevels(olevels);
                            editor.putString(OLEVELS, olevels);
                        } else {
                            editor.putString(OLEVELS, "0");
                            person.setOlevels("0");
                        }
                    }

                    editor.putBoolean("CAN_CHANGE", false);

                    // A numeric level of 0 and an unset level both end as "0"; otherwise the
                    // number is stored as text, for example 3 becomes "3".
                    if (loginModel.getLevel() != 0) {
                        String level = String.valueOf(loginModel.getLevel());
                        person.setLevel(level);

                        editor.putString(LEVEL, level);
                    } else {
                        editor.putString(LEVEL, "0");
                        person.setLevel("0");
                    }

                    editor.putBoolean("CAN_CHANGE", false);

                    // The account is published in memory before the editor is committed, since the
                    // commit happens only inside loginClick.
                    MyApp.getInstance().setAccountNEW(person);
                    Logger.w1111("loginactivity  login_IM  MyApp.getInstance().getAccount()====>" + MyApp.getInstance().getAccount().getName() + "ridtype:" + MyApp.getInstance().getAccount().getRidtype()+"委员账号:"+MyApp.getInstance().getAccount().getPostname());

                    editor.putBoolean("isonline", true);
                    editor.putString("uid", loginModel.getUid());
                    editor.putString("urealname", loginModel.getUrealname());
                    editor.putString("csid", String.valueOf(loginModel.getCsid()));
                    editor.putString("cid", cid);
                    editor.putString("icon", loginModel.getIcon());

                    //后台动态版本管理
                    editor.putString(VID_KEY, String.valueOf(loginModel.getVid()));

                    // version_type is written only when non-zero, so a value stored by an earlier
                    // login survives a reply with vtype 0.
                    if (loginModel.getVtype() != 0) {
                        editor.putInt("version_type", loginModel.getVtype());
                    }

                    // Commits the editor and navigates. Any exception up to this point skips both
                    // that step and the table delete below.
                    loginClick(editor, finalName, finalPass);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("==login_activity WEB_Server Exception == " + e.getMessage());
                    if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.dlsbqtccs), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }


                try {
                    // Clears every ContactVersionModel row through ActiveAndroid after a
                    // successful login; any error from the delete is ignored.
                    new Delete().from(ContactVersionModel.class).execute();
                } catch (Exception e) {
                }
            }
        });

    }

    // OA登录
    public void login_OA(final String cid,final String name,final String pass) throws Exception {
        // With BASESIXFOUR set to 1 the password is sent Base64-encoded without line breaks; for
        // example "abc" becomes "YWJj". Otherwise it is sent as typed.
        String passNew = pass;
        if (Constant.getValue("BASESIXFOUR", 0) == 1) {
            passNew = Base64.encodeToString(pass.getBytes(),Base64.NO_WRAP);
        }

        // Template choice: an SSO_URL containing "TrueIDS" wins. Otherwise CHINESE_LOGIN or
        // TRUEIDS_LOGININ set to 1 selects OA_TRUEIDS_LOGININ, and OA_LOGIN is the fallback. Each
        // template is formatted with the name and then the possibly encoded password.
        if(Constant.getValue("SSO_URL").contains("TrueIDS")){
            login_oa_url = String.format(C.OA_TRUEIDS,name,passNew);
        }else {
            if (Constant.getValue("CHINESE_LOGIN", 0) == 1) {//中文定制
                getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
                login_oa_url = String.format(C.OA_TRUEIDS_LOGININ, name, passNew);
            } else {
                if (Constant.getValue("TRUEIDS_LOGININ", 0) == 1) {
                    login_oa_url = String.format(C.OA_TRUEIDS_LOGININ, name, passNew);
                } else {
                    login_oa_url = String.format(C.OA_LOGIN, name, passNew);
                }
            }
        }

        Logger.w("==login_OA WEB_Server url : " + login_oa_url);
        OkHttpUtils.getInstance().get().url(login_oa_url).build().execute(new MyJsonHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Logger.w("==login_activity WEB_Server onFailure == " + error.toString());
                if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                ToastUtil.showMessage(LoginActivity.this, "服务器连接失败");
                finish();
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                Logger.w("==login_activity WEB_Server onFailure == " + s);
                // Checks the raw body text: a response that lacks the word "success" anywhere is
                // treated as bad credentials.
                if(!s.contains("success")){
                    if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                        ToastUtil.showMessage(LoginActivity.this, "用户名密码错误");
                }
            }

            @Override
            public void onSuccess(final JSONObject object) {
                super.onSuccess(object);

                String str = null;
                try {
                    Logger.w("==login_OA JSON onSuccess == " + object.toString());
                    str = object.getString("success");
                    // The "success" field is compared as a string. "true" chains into login_IM
                    // with cid "1" and the unencoded password, and login_IM shows a new dialog of
                    // its own. A value that is neither "true" nor "false" does nothing here.
                    if (str.equals("true")) {//str==true 代表OA登录成功
                        login_IM("1",name,pass);
                    } else if (str.equals("false")) {
                        // A server-supplied "error" string is shown as-is; without one, a fixed
                        // bad-credentials message is used. Both paths then close the activity.
                        if (object.has("error")) {
                            str = object.getString("error");
                            Toast.makeText(LoginActivity.this, str, Toast.LENGTH_SHORT).show();
                            loginProgressdialog.dismiss();
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            loginProgressdialog.dismiss();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("==login_activity WEB_Server Exception == " + e.getMessage());
                    Toast.makeText(LoginActivity.this, "登录出错，请退出重试！", Toast.LENGTH_SHORT).show();
                    if (loginProgressdialog!= null) loginProgressdialog.dismiss();
                    finish();
                }
            }
        });
    }

    /**
     * Shows the LAUNCHER_BG drawable over the form for 1500 ms, then either hides it or, when
     * isLogin is true, opens the main screen. Nothing happens if the layout has no img view or the
     * setting is empty.
     */
    private void showLauncher(final boolean isLogin){
        final ImageView img = (ImageView)findViewById(R.id.img);
        if(img!=null&&!TextUtils.isEmpty(Constant.getValue("LAUNCHER_BG"))){
            img.setVisibility(View.VISIBLE);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The height keeps a 720:1281 ratio to the screen width, multiplying before dividing
            // to limit integer truncation. For example, 1080 × 1281 / 720 = 1921.5, which
            // truncates to 1921.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(Utils.getScreenWidth(LoginActivity.this), Utils.getScreenWidth(LoginActivity.this)*1281/720);

            img.setLayoutParams(params);
            img.setImageResource(getResources().getIdentifier(Constant.getValue("LAUNCHER_BG"),"drawable",getPackageName()));
            img.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isLogin){
                        jumpMain();
                    }else {
                        img.setVisibility(View.GONE);
                    }

                }
            },1500);
        }

    }

    /**
     * Starts login only once storage is reachable. On Android 11+ it needs all-files access, asked
     * for through the settings screen with request code 100. On Android 6–10 it asks at runtime
     * for storage plus camera, and below 6 it logs in at once.
     */
    private void requestPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否有管理所有文件的权限
            if(Environment.isExternalStorageManager()){
                login();
            }else {
                //申请管理所有文件权限
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 申请存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                login();
            }
        }else{
            login();
        }
    }

    /**
     * Collects only the storage permissions not yet granted and asks for them with request code
     * 100. On Android 6+ the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermiss() {
        List<String> permissonList = new ArrayList<>();
        permissonList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissonList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> tempList = new ArrayList<>();
        for (String permission : permissonList) {
            int checkPermiss = ContextCompat.checkSelfPermission(this, permission);
            if (checkPermiss != PackageManager.PERMISSION_GRANTED) {
                tempList.add(permission);
            }
        }
        if(tempList.size()>0&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(tempList.toArray(new String[tempList.size()]), 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the two storage permissions decide the outcome, so a denied camera permission
            // still allows login.
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                login();
            } else {
                ToastUtil.getUiToast(LoginActivity.this, "存储权限获取失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers the all-files settings screen opened by requestPermission on Android 11+. Access
        // is checked again because the returned resultCode does not show whether the user enabled
        // it.
        if(requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(Environment.isExternalStorageManager()){
                login();
            }else{
                ToastUtil.getUiToast(LoginActivity.this, "存储权限获取失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
