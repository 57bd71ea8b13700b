/*
 * Collects publishing settings for an article and uploads it, with its attachments, as one
 * multipart POST to the CMS save endpoint. onCreate reads the title, content, introduction, music
 * id and a list of paragraph files from the launching intent, and turns the list into fileMap.
 * Rows on the screen start the column picker, toggle whether comments are allowed, or start the
 * upload. The column id can arrive either as an activity result or as a DepartmentEvent through
 * EventBus, which is registered in onCreate and unregistered in onDestroy, and whichever arrives
 * last wins. A successful upload closes the screen, and a failure keeps the screen open so the
 * user can retry.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.event.DepartmentEvent;
import cn.com.quarelor.ldbook.model.ParagraphModel;
import cn.com.quarelor.ldbook.util.CustomProgressDialog;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FileSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView gkView;
    private TextView wjView;
    private ImageView btn_switch;
    private LinearLayout fileset_over, fileset_see, fileset_lunt, fileset_boq, fileset_wenj, fileset_shuoshuo;
    /**
     * Replaced on every upload. Each upload callback dismisses the dialog shown for that upload.
     */
    public CustomProgressDialog progressDialog;
    /**
     * Request codes that onActivityResult matches to tell which settings screen is returning.
     */
    public static final int RQUEST_CODE_GK = 1;
    public static final int RQUEST_CODE_LT = 2;
    public static final int RQUEST_CODE_BK = 3;
    public static final int RQUEST_CODE_BQ = 4;
    private TextView luntTv;
    /**
     * These settings hold string flags ("1"/"0" and similar) that start at the defaults shown and
     * are overwritten by activity results or clicks.
     */
    private String sfgk = "1";
    private String password = "";
    private String sswj = "";
    /**
     * Toggled between "1" and "2" by the comment row, starting at "1".
     */
    private String isallowcomment = "1";
    private String msgsource = "1";
    private String isessence = "0";
    private String isover = "0";
    private String columnId = "";
    private String fbwz = "";
    private String lrids = "";
    private String communityids = "";
    private String merchantids = "";
    private String state = "";
    private String msgTitle = "";
    private String introduction = "";
    private String msgContentStr = "";
    private String isDelete = "1";
    private String musicid = "";
    /**
     * Maps each paragraph key to its file. Insertion order is the order of the incoming list, and
     * it sets the order of the multipart parts. If two paragraphs share a key, the later file
     * replaces the earlier one but keeps the first one's position.
     */
    private LinkedHashMap<String, File> fileMap = new LinkedHashMap<>();
    private List<ParagraphModel> tempList = new ArrayList<>();

    private void showEmpsUpdateDialog() {
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.upload_lunt));
        progressDialog.show();
    }

    /**
     * Sends the form fields and every file in fileMap under the part name "attFiles". The release
     * time is the device's local time to the second, and the type is always "article".
     */
    private void upload() {
        showEmpsUpdateDialog();
        // The local copy ties these callbacks to the dialog opened for this call, even if a later
        // upload replaces progressDialog.
        final CustomProgressDialog dialog = progressDialog;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String format = sdf.format(new Date());
        String userid = MyApp.getInstance().getAccount().getUserid();
        String name = MyApp.getInstance().getAccount().getName();

        Map<String, String> params = new HashMap<>();
        params.put("msg_title", msgTitle);
        params.put("msg_content", msgContentStr);
        params.put("introduction", introduction);
        params.put("userId", userid);
        params.put("userName", name);
        params.put("isDelete", isDelete);
        params.put("msgsource", msgsource);
        params.put("type", "article");
        params.put("musicid", musicid);
        params.put("columnIds", columnId);
        params.put("release_time", format);
        System.out.print(fileMap);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(Constant.getValue("CMS_URL") + "/TrueCMS/activityController/saveMobileActivity.do")
                .params(params)
                .files("attFiles", fileMap)
                .build().execute(new MyJsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        dialog.dismiss();
                        ToastUtil.showMessage(FileSetActivity.this, "上传成功！");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        dialog.dismiss();
                        ToastUtil.showMessage(FileSetActivity.this, "上传失败，请重新上传！");
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        dialog.dismiss();
                        ToastUtil.showMessage(FileSetActivity.this, "上传成功！");
                        finish();
                    }
                });
    }

    protected void initView() {
        ImageView btn_left = (ImageView) findViewById(R.id.actionbar_left);
        TextView tv_title = (TextView) findViewById(R.id.actionbar_title);
        tv_title.setText("文章设置");
        btn_left.setImageResource(R.drawable.back);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gkView = (TextView) findViewById(R.id.gkView);
        wjView = (TextView) findViewById(R.id.wjView);
        luntTv = (TextView) findViewById(R.id.luntTv);
        btn_switch = (ImageView) findViewById(R.id.btn_switch);
        fileset_over = (LinearLayout) findViewById(R.id.fileset_over);
        fileset_see = (LinearLayout) findViewById(R.id.fileset_see);
        fileset_lunt = (LinearLayout) findViewById(R.id.fileset_lunt);
        fileset_boq = (LinearLayout) findViewById(R.id.fileset_boq);
        fileset_wenj = (LinearLayout) findViewById(R.id.fileset_wenj);
        fileset_shuoshuo = (LinearLayout) findViewById(R.id.fileset_shuoshuo);
        fileset_over.setOnClickListener(this);
        fileset_see.setOnClickListener(this);
        fileset_lunt.setOnClickListener(this);
        fileset_boq.setOnClickListener(this);
        fileset_wenj.setOnClickListener(this);
        fileset_shuoshuo.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RQUEST_CODE_GK:
                    // 文章公开
                    if (data != null) {
                        // 是否公开
                        sfgk = data.getStringExtra("sfgk");
                        if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
                            password = data.getStringExtra("password");
                        }
                        gkView.setText(data.getStringExtra("name"));
                    }

                    break;
                case RQUEST_CODE_LT:
                    // 栏目
                    if (data != null) {
                        columnId = data.getStringExtra("columnId");
                    }
                    break;
                case RQUEST_CODE_BQ:
                    // 发布外站
                    if (data != null) {
                        fbwz = data.getStringExtra("fbwz");
                        lrids = data.getStringExtra("lrids");
                        communityids = data.getStringExtra("communityids");
                        merchantids = data.getStringExtra("merchantids");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fileset_over:
                // 上传
                upload();
                break;
            case R.id.fileset_see:
                break;
            case R.id.fileset_lunt:
                // 栏目
                startActivityForResult(new Intent(this, DepartmentActivity.class), RQUEST_CODE_LT);
                break;
            case R.id.fileset_boq:
                break;
            case R.id.fileset_wenj:
                break;
            case R.id.fileset_shuoshuo:
                // 切换是否允许评论
                if (isallowcomment.equals("1")) {
                    isallowcomment = "2";
                    btn_switch.setSelected(false);
                } else {
                    isallowcomment = "1";
                    btn_switch.setSelected(true);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileset_layout);
        msgTitle = getIntent().getStringExtra("msgTitle");
        msgContentStr = getIntent().getStringExtra("msgContentStr");
        introduction = getIntent().getStringExtra("introduction");
        musicid = getIntent().getStringExtra("musicid");
        // The cast is unchecked, so the extra must hold a List of ParagraphModel, or reading an
        // element will throw.
        List<ParagraphModel> list = (List<ParagraphModel>) getIntent().getSerializableExtra("fileMap");
        this.tempList = list;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ParagraphModel item = list.get(i);
                fileMap.put(item.getKey(), item.getFile());
            }
        }
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(DepartmentEvent event) {
        luntTv.setText("已选择");
        columnId = event.getIds();
    }
}
