/*
 * Resets a password, or sets a first-time password, using an SMS verification code. A "title"
 * extra selects first-use mode, which locks the password fields until the server reports that a
 * reset is needed. Tapping the countdown view checks the login name; depending on the isExist and
 * needReset answers, it starts a 60-second countdown and requests a code. Submit validates the
 * fields, then forgetPass sends name, password and code. On success it posts LoginFirstEvent and
 * finishes, and in first-use mode it also stores a first-login flag.
 */
package cn.com.quarelor.ldbook;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.quarelor.ldbook.event.LoginFirstEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.CountDownTextView;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.MyAsyncHttpResponseHandler;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity implements ConfigureTitleBar,View.OnClickListener {

    RelativeLayout rela_code;
    EditText userphone,code,password,password2;
    CountDownTextView code_time;
    Button submit;
    private boolean if_code=false;
    /**
     * Receives the "result" field of the code-service reply and stays "-1" until one arrives.
     */
    String code_s="-1";
    /**
     * Editor for the FIRST_LOGIN preferences, written only after a successful submit in first-use
     * mode.
     */
    SharedPreferences.Editor first_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_forget_activity);
        first_login = getSharedPreferences("FIRST_LOGIN", MODE_PRIVATE).edit();

        initView();
    }

    @Override
    public BarItem getRight() {

        return null;
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        item.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        return item;
    }

    @Override
    public String getBarTitle() {
        // Any non-null "title" extra switches to first-use mode; its value is never read.
        if(getIntent().getStringExtra("title")!=null){
            return "首次使用";
        }else{
            return "忘记密码";
        }
    }
    public void initView(){
        rela_code = (RelativeLayout) findViewById(R.id.rela_code);
        userphone = (EditText) findViewById(R.id.userphone);
        code = (EditText) findViewById(R.id.code);
        password = (EditText) findViewById(R.id.password);
        password2 = (EditText) findViewById(R.id.password2);
        code_time = (CountDownTextView) findViewById(R.id.code_time);
        // The countdown runs for 60000 ms, that is 60 seconds.
        code_time.setCountDownMillis(60000);
        code_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone number must be entered before the account check, because IfFirst sends
                // it as the login name.
                if (TextUtils.isEmpty(userphone.getText().toString())) {
                    ToastUtil.showMessage(ForgetPassActivity.this,"请先输入手机号");
                    return;
                }
                IfFirst();

            }
        });
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // In first-use mode the password fields accept no input until IfFirst gets needReset
        // "true" and enables them.
        if(getIntent().getStringExtra("title")!=null){
            password.setInputType(InputType.TYPE_NULL);
            password.setEnabled(false);
            password2.setInputType(InputType.TYPE_NULL);
            password2.setEnabled(false);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.submit) {
            this.input();
        }

    }
    public void input(){
        String userphone_s = userphone.getText().toString().trim();
        String password_s = password.getText().toString().trim();
        String password2_s = password2.getText().toString().trim();
        String code_str = code.getText().toString().trim();

        // Only non-emptiness of the code is checked here; whether the code is correct is left to
        // the server in forgetPass.
        if_code = !TextUtils.isEmpty(code_str);
        if (!if_code) {
            ToastUtil.showMessage(ForgetPassActivity.this, "校验码不正确");
            return;
        }
        if (TextUtils.isEmpty(userphone_s)) {
            ToastUtil.showMessage(ForgetPassActivity.this, "手机号码不能为空");
            return;
        }
        // Checks run in order: code, phone, non-empty password, no spaces, at least one digit,
        // checkPassword, non-empty confirmation, then match; the first failure shows a toast and
        // stops.
        if (!TextUtils.isEmpty(password_s)) {
            if (password_s.indexOf(" ") !=-1) {
                ToastUtil.showMessage(ForgetPassActivity.this, "密码不能有空格");
                return;
            }

            if (!UtilsHelper.isContainNumber(password_s)) {
                ToastUtil.showMessage(ForgetPassActivity.this, getString(R.string.pwd_incorrect));
                return;
            }

            // The tip follows length: under 8 characters gives pwd_min_six, over 16 gives
            // pwd_max_sixty, otherwise pwd_incorrect; for example "abc1" has length 4 and shows
            // pwd_min_six.
            if (!UtilsHelper.checkPassword(password_s)) {
                int tips = R.string.pwd_incorrect;
                String tps = getString(tips);
                if (password_s.length() < 8) {
                    tips = R.string.pwd_min_six;
                } else if (password_s.length() > 16) {
                    tips = R.string.pwd_max_sixty;
                } else if (!UtilsHelper.checkPassword(password_s)) {
                    tips = R.string.pwd_incorrect;

                } else {
                    tps = getString(tips);
                }
                tps = getString(tips);

                ToastUtil.showMessage(this, tps);
                return;
            }
            if(TextUtils.isEmpty(password2_s)){
                ToastUtil.showMessage(ForgetPassActivity.this, "再次输入密码不能为空");
                return;
            }
            // Only matching entries reach forgetPass, so pwd2 sent there equals the password typed
            // first.
            if (password_s.equals(password2_s)) {
                forgetPass();

            }else {
                ToastUtil.showMessage(ForgetPassActivity.this, "密码两次输入不一致");
            }
        } else {
            ToastUtil.showMessage(ForgetPassActivity.this, "密码不能为空");
            return;
        }

    }
    /**
     * 是否首次登录
     */
    public void IfFirst() {
        final String loginName = userphone.getText().toString().trim();
        String url = Constant.getValue("TrueIDS") + "user/checkLoginName?loginName=%s";
        String format = String.format(url, loginName);
        OkHttpUtils.getInstance();
        OkHttpUtils.get().url(format).build()
                .execute(new MyJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        try {
                            // A missing key makes getString throw, so nothing happens. isExist
                            // "false" shows user-not-found. needReset "true" enables the fields,
                            // starts the countdown and requests a code. Otherwise the user already
                            // has a password: forgot-password mode sends a code, while first-use
                            // mode tells the user to log in and closes.
                            String result = response.getString("needReset");
                            String result2 = response.getString("isExist");
                            if (result2.equals("false")) {//不存在
                                ToastUtil.showMessage(ForgetPassActivity.this,"用户不存在");
                            } else if (result.equals("true")) {//需要重置密码

                                password.setInputType(InputType.TYPE_CLASS_TEXT);
                                password.setEnabled(true);
                                password2.setInputType(InputType.TYPE_CLASS_TEXT);
                                password2.setEnabled(true);
                                code_time.start();
                                getCode();
                            } else {
                                if(getIntent().getStringExtra("title")==null){
                                    code_time.start();
                                    getCode();
                                }else{
                                    ToastUtil.showMessage(ForgetPassActivity.this,"您已设置过密码，请于首页直接登录");
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public void forgetPass() {
        final String loginName = userphone.getText().toString().trim();
        String pwd = password.getText().toString().trim();


        final String pwd2 = password2.getText().toString().trim();
        String code_str = code.getText().toString().trim();


        String url = Constant.getValue("TrueIDS") + "user/forgetPwd?loginName=%s&pwd=%s&code=%s";
        // The password and code are passed through Uri.encode before being placed into the query
        // string.
        String format = String.format(url, loginName, Uri.encode(pwd2), Uri.encode(code_str));
        OkHttpUtils.getInstance();
        OkHttpUtils.get().url(format).build()
                .execute(new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage(ForgetPassActivity.this,"提交失败！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Logger.w("====="+response);
                        try {
                            // optBoolean defaults to true, so a JSON reply with no success key
                            // counts as success. A body that is not JSON throws, is caught, and
                            // also falls through to the success path.
                            if (!new JSONObject(response).optBoolean("success", true)) {
                                ToastUtil.showMessage(ForgetPassActivity.this,"提交失败！");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both branches post LoginFirstEvent with the name and new password;
                        // first-use mode also stores first=1 before posting.
                        if(getIntent().getStringExtra("title")!=null){
                            first_login.putInt("first",1).commit();
                            EventBus.getDefault().post(new LoginFirstEvent(loginName, pwd2));
                        }else{
                            EventBus.getDefault().post(new LoginFirstEvent(loginName, pwd2));
                        }
                        ToastUtil.showMessage(ForgetPassActivity.this,"提交成功！");
                        finish();
                    }
                });

    }
    public void getCode(){
        String phone = userphone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(this, "请先填写正确的手机账号");
            return;
        }

        String time = getNowDateStr();
        String code = time + "YOUR_SALT";
        String md5 = Md5.encode(code);
        // CODE_ADDRESS is used as a format string with the phone number filling its %s.
        String code_url = Constant.getValue("CODE_ADDRESS");
        String format = String.format(code_url, phone);
        OkHttpUtils.getInstance();
        OkHttpUtils.get().url(format).build()
                .execute(new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String respon) {
                        super.onSuccess(respon);
                        try {
                            // Newlines are stripped before parsing, and the "result" value is kept
                            // in code_s.
                            String response = respon.replaceAll("\\n","");
                            JSONObject parseObject = new JSONObject(response);
                            code_s = parseObject.getString("result");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
    /**
     * Returns the current local date as yyyyMMdd, for example 8 digits such as 20240105.
     */
    public String getNowDateStr() {
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(curDate);
    }
}
