/*
 * Collects a text message and up to nine photos and posts them as one multipart request to the
 * personal-info editing endpoint. onCreateView inflates the layout, initView wires the title bar,
 * the nine image slots and the submit button, and initDatas draws the grid from imgPaths. Photos
 * enter imgPaths through onActivityResult, from the camera (request 3023, file path kept in
 * tempImgPath) or the multi-image picker (request 3040), and each change redraws the grid. On
 * submit, a worker thread compresses every path into imgPathsUpload and signals uploadHandler,
 * which builds and sends the request and closes the progress dialog when the request ends.
 */
package cn.com.quarelor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.Multi9ImageSelectorActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.widget.WorkGroupPhotoDialog2;
import cn.com.quarelor.ldbook.workgroup.utils.MyTool;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

public class EditInfoFragment extends Fragment {
    /**
     * Fixed thumbnail slots. initDatas shows one slot per held path plus one "add" slot after
     * them, so with n paths slot n+1 becomes the add button.
     */
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9;
    /**
     * Local paths of the chosen photos in display order. A picker result replaces the whole list
     * and a camera shot appends to it, and its size picks the branch taken in initDatas.
     */
    private ArrayList<String> imgPaths = new ArrayList<String>();
    /**
     * Path handed to the camera in doTakePhoto. It is kept in a field because the result arrives
     * in a later onActivityResult call, where request 3023 reads it back.
     */
    private String tempImgPath;
    EditText editText;
    Button btn_submit;

    /**
     * Last list returned by the picker, copied into imgPaths.
     */
    private ArrayList<String> mSelectPaths;
    /**
     * Compressed copies made by the submit thread, index-aligned with imgPaths. uploadHandler
     * turns them into the uploaded file array.
     */
    private ArrayList<String> imgPathsUpload = new ArrayList<String>();
    /**
     * Non-cancellable progress dialog, shown from submit until the request ends or fails.
     */
    private Dialog loginProgressdialog;
    /**
     * Shared by every submit; its timeout is set again before each post.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Intent extra key under which the picker returns the selected paths.
     */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Decodes a small thumbnail for the grid. inSampleSize 10 is rounded down by BitmapFactory to
     * 8, so a 4000x3000 photo decodes to 500x375, and RGB_565 stores 2 bytes per pixel instead of
     * 4, about 375,000 bytes here. Any failure, such as a missing file, is printed and the method
     * returns null.
     */
    @SuppressWarnings("deprecation")
    private Bitmap getImageBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(new File(url));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 10;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rebuilds the grid from scratch on every call. Slots 2 to 9 are hidden first, so shrinking a
     * selection from 5 to 2 leaves no stale slots, and every slot gets lookImgListener before one
     * slot is switched to addImgListener. With 3 paths, img1 to img3 show thumbnails and img4
     * becomes the add button. At 9 paths no add slot is shown, and any other size falls to the
     * last branch, which shows only the add image in slot 1.
     */
    private void initDatas() {
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        img5.setVisibility(View.GONE);
        img6.setVisibility(View.GONE);
        img7.setVisibility(View.GONE);
        img8.setVisibility(View.GONE);
        img9.setVisibility(View.GONE);
        // Tags hold 1-based slot numbers, read back as an int by lookImgListener.
        img1.setTag(1);
        img2.setTag(2);
        img3.setTag(3);
        img4.setTag(4);
        img5.setTag(5);
        img6.setTag(6);
        img7.setTag(7);
        img8.setTag(8);
        img9.setTag(9);
        img1.setOnClickListener(lookImgListener);
        img2.setOnClickListener(lookImgListener);
        img3.setOnClickListener(lookImgListener);
        img4.setOnClickListener(lookImgListener);
        img5.setOnClickListener(lookImgListener);
        img6.setOnClickListener(lookImgListener);
        img7.setOnClickListener(lookImgListener);
        img8.setOnClickListener(lookImgListener);
        img9.setOnClickListener(lookImgListener);

        // Slot 1 is never hidden above, so the empty case only resets its image and turns it into
        // the add button.
        if (imgPaths != null && imgPaths.size() == 0) {
            img1.setImageResource(R.drawable.photo_editinfo);
            img1.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 1) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageResource(R.drawable.photo_editinfo);
            img2.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 2) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageResource(R.drawable.photo_editinfo);
            img3.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 3) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageResource(R.drawable.photo_editinfo);
            img4.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 4) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageBitmap(getImageBitmap(imgPaths.get(3)));
            img5.setVisibility(View.VISIBLE);
            img5.setImageResource(R.drawable.photo_editinfo);
            img5.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 5) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageBitmap(getImageBitmap(imgPaths.get(3)));
            img5.setVisibility(View.VISIBLE);
            img5.setImageBitmap(getImageBitmap(imgPaths.get(4)));
            img6.setVisibility(View.VISIBLE);
            img6.setImageResource(R.drawable.photo_editinfo);
            img6.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 6) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageBitmap(getImageBitmap(imgPaths.get(3)));
            img5.setVisibility(View.VISIBLE);
            img5.setImageBitmap(getImageBitmap(imgPaths.get(4)));
            img6.setVisibility(View.VISIBLE);
            img6.setImageBitmap(getImageBitmap(imgPaths.get(5)));
            img7.setVisibility(View.VISIBLE);
            img7.setImageResource(R.drawable.photo_editinfo);
            img7.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 7) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageBitmap(getImageBitmap(imgPaths.get(3)));
            img5.setVisibility(View.VISIBLE);
            img5.setImageBitmap(getImageBitmap(imgPaths.get(4)));
            img6.setVisibility(View.VISIBLE);
            img6.setImageBitmap(getImageBitmap(imgPaths.get(5)));
            img7.setVisibility(View.VISIBLE);
            img7.setImageBitmap(getImageBitmap(imgPaths.get(6)));
            img8.setVisibility(View.VISIBLE);
            img8.setImageResource(R.drawable.photo_editinfo);
            img8.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 8) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageBitmap(getImageBitmap(imgPaths.get(3)));
            img5.setVisibility(View.VISIBLE);
            img5.setImageBitmap(getImageBitmap(imgPaths.get(4)));
            img6.setVisibility(View.VISIBLE);
            img6.setImageBitmap(getImageBitmap(imgPaths.get(5)));
            img7.setVisibility(View.VISIBLE);
            img7.setImageBitmap(getImageBitmap(imgPaths.get(6)));
            img8.setVisibility(View.VISIBLE);
            img8.setImageBitmap(getImageBitmap(imgPaths.get(7)));
            img9.setVisibility(View.VISIBLE);
            img9.setImageResource(R.drawable.photo_editinfo);
            img9.setOnClickListener(addImgListener);
        } else if (imgPaths != null && imgPaths.size() == 9) {
            img1.setImageBitmap(getImageBitmap(imgPaths.get(0)));
            img2.setVisibility(View.VISIBLE);
            img2.setImageBitmap(getImageBitmap(imgPaths.get(1)));
            img3.setVisibility(View.VISIBLE);
            img3.setImageBitmap(getImageBitmap(imgPaths.get(2)));
            img4.setVisibility(View.VISIBLE);
            img4.setImageBitmap(getImageBitmap(imgPaths.get(3)));
            img5.setVisibility(View.VISIBLE);
            img5.setImageBitmap(getImageBitmap(imgPaths.get(4)));
            img6.setVisibility(View.VISIBLE);
            img6.setImageBitmap(getImageBitmap(imgPaths.get(5)));
            img7.setVisibility(View.VISIBLE);
            img7.setImageBitmap(getImageBitmap(imgPaths.get(6)));
            img8.setVisibility(View.VISIBLE);
            img8.setImageBitmap(getImageBitmap(imgPaths.get(7)));
            img9.setVisibility(View.VISIBLE);
            img9.setImageBitmap(getImageBitmap(imgPaths.get(8)));
        } else {
            img1.setImageResource(R.drawable.photo_editinfo);
            img1.setOnClickListener(addImgListener);
        }
    }

    /**
     * Opens a chooser dialog: type 0 starts the camera, type 1 the multi-picker, and any other
     * value does nothing.
     */
    View.OnClickListener addImgListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new WorkGroupPhotoDialog2(getActivity(), R.style.newdialog, new WorkGroupPhotoDialog2.OnSelListener() {
                @Override
                public void sel(int type) {
                    if (type == 0) {
                        doTakePhoto();
                    } else if (type == 1) {
                        doSelectMultiPhoto();
                    }
                }
            }).show();
        }
    };

    View.OnClickListener lookImgListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the 1-based slot number that initDatas stored as the tag.
            int tag = (int) v.getTag();
        }
    };

    /**
     * The current paths are passed as the preselected list, so the picker returns the complete new
     * selection. That is why onActivityResult clears imgPaths before adding the result. The count
     * of 9 matches the number of grid slots.
     */
    protected void doSelectMultiPhoto() {
        Intent intent = new Intent(getActivity(), Multi9ImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", false);
        // 最多选择数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择结果
        if (imgPaths != null && imgPaths.size() > 0) {
            intent.putExtra("default_list", imgPaths);
        }

        startActivityForResult(intent, 3040);
    }

    protected void doTakePhoto() {
        // The camera writes the full-size image to the file given as EXTRA_OUTPUT rather than
        // returning it in the result Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        tempImgPath = FileUtil.tempPicPath();
        File tempImgFile = new File(tempImgPath);
        try {
            // The empty file is created up front so the Uri points at an existing path. A failure
            // here is only logged and the camera is still launched.
            tempImgFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImgFile));
        startActivityForResult(intent, 3023);
    }

    /**
     * Formats the current local date as year, two-digit month and two-digit day. The token built
     * from it therefore changes once per day, and the server must derive the same string from its
     * own date.
     */
    public String getNowDateStr() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(date);
    }

    /**
     * Assigns the nine ImageViews before calling initDatas at the end, which depends on them. The
     * progress dialog built here is reused across submits.
     */
    public void initView(View root) {
        loginProgressdialog = new TwDialogBuilder(getActivity()).setTitle
                        ("提示")
                .setMessage("数据上传中...").setCancelable(false).setRotate().create();
        TextView tv = (TextView) root.findViewById(R.id.tv);
        TextView btn_left = (TextView) root.findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   getActivity().onBackPressed();
            }
        });
        tv.setVisibility(View.VISIBLE);
        tv.setText("申请修改");
        img1 = (ImageView) root.findViewById(R.id.img1);
        img2 = (ImageView) root.findViewById(R.id.img2);
        img3 = (ImageView) root.findViewById(R.id.img3);
        img4 = (ImageView) root.findViewById(R.id.img4);
        img5 = (ImageView) root.findViewById(R.id.img5);
        img6 = (ImageView) root.findViewById(R.id.img6);
        img7 = (ImageView) root.findViewById(R.id.img7);
        img8 = (ImageView) root.findViewById(R.id.img8);
        img9 = (ImageView) root.findViewById(R.id.img9);
        editText = (EditText) root.findViewById(R.id.editText);
        btn_submit = (Button) root.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is refused only when the trimmed text is empty and no photo is
                // chosen. Either one alone is enough to send.
                if (editText.getText().toString().trim().length() < 1
                        && imgPaths.size() <  1) {
                    ToastUtil.showMessage(getActivity(), "发送内容不能为空");
                    return;
                }
                loginProgressdialog.show();
                // Compression runs on a worker thread so the file work stays off the main thread.
                // The outcome is passed back through uploadHandler as message 0 for success or 1
                // for failure.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Clears earlier compressed files before making new ones.
                            // imgPathsUpload is cleared so it lines up with the current imgPaths
                            // and a second submit does not resend old entries.
                            MyTool.deleteCacheFile();
                            imgPathsUpload.clear();
                            for (int i = 0; i < imgPaths.size(); i++) {
                                imgPathsUpload.add(MyTool.compressImageUpload(imgPaths.get(i)));
                            }
                            uploadHandler.sendEmptyMessage(0);
                        } catch (Exception ex) {
                            // Message 1 makes the handler show its retry text, and the dialog is
                            // also closed here.
                            uploadHandler.sendEmptyMessage(1);
                            loginProgressdialog.dismiss();
                            ToastUtil.showMessage(getActivity(), "提交失败");
                        }
                    }
                }.start();
            }
        });
        initDatas();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Message 0 builds and sends the request, and any other value only shows a failure toast.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 编辑个人信息接口
            if (msg.what == 0) {
                try {
                    String content = editText.getText().toString();
                    // The token is the MD5 of today's date string followed by a fixed suffix, so
                    // it is valid only for the current day.
                    String trupectime = Md5.encode(getNowDateStr() + "YOUR_TOKEN_SALT");
                    String wyNumber = MyApp.getInstance().getAccount().getWyzh();
                    // Strips a label prefix from the stored number so only the value after it is
                    // sent. A null or empty number is sent unchanged.
                    if(!TextUtils.isEmpty(wyNumber))
                        wyNumber = wyNumber.replace("委员证号：","");
                    RequestParams params = new RequestParams();
                    params.put("content", content);
                    params.put("wy_number", wyNumber);
                    params.put("token", trupectime);
                    params.put("userid", MyApp.getInstance().getAccount().getUserid());
                    Logger.appendLog("wy_number"+wyNumber);
                    // Each compressed path becomes a File in one array sent under the key "file".
                    // When only text is submitted, the array is empty.
                    File[] files=new File[imgPathsUpload.size()];
                    for (int i = 0; i < imgPathsUpload.size(); i++) {
                        files[i]=new File(imgPathsUpload.get(i));
                    }
                    params.put("file",files);
                    // Because the client is shared, this 60-second timeout also stays in force for
                    // later requests.
                    client.setTimeout(60 * 1000);
                    // The endpoint URL is looked up from Constant by key each time a request is
                    // sent.
                    client.post(getActivity(), Constant.getValue("BIANJI_PERSON_URL"), params,
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    loginProgressdialog.dismiss();
                                    ToastUtil.showMessage(getActivity(), "请求服务器失败");
                                }
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    try {
                                        loginProgressdialog.dismiss();
                                        String result = new String(responseBody);
                                        Logger.appendLog("result:" + result);
                                        MyTool.deleteCacheFile();
                                        ToastUtil.showMessage(getActivity(), "上传数据成功");
                                        getActivity().finish();
                                    } catch (Exception e) {
                                        ToastUtil.showMessage(getActivity(), "解析请求返回数据异常");
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    loginProgressdialog.dismiss();
                    ToastUtil.showMessage(getActivity(), "提交异常");
                }
            } else {
                ToastUtil.showMessage(getActivity(), "提交失败,请稍后重试");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2999:
                // 选择多张照片结果
                imgPaths.clear();
                mSelectPaths = data.getStringArrayListExtra(EXTRA_RESULT);
                imgPaths.addAll(mSelectPaths);
                initDatas();
                break;
            case 3023:
                // 拍照现获取文件路径
                File file = new File(tempImgPath);
                // doTakePhoto already created the file, so exists() alone does not prove a photo
                // was taken. RESULT_OK is what confirms the camera finished, and a cancelled shot
                // leaves imgPaths unchanged.
                if (resultCode == Activity.RESULT_OK && file.exists()) {
                    imgPaths.add(tempImgPath);
                    initDatas();
                }
                break;
            case 3040:
                // 选择多张照片结果
                if (data != null) {
                    imgPaths.clear();
                    mSelectPaths = data.getStringArrayListExtra(EXTRA_RESULT);
                    imgPaths.addAll(mSelectPaths);
                    initDatas();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the root's own layout attributes are not turned into
        // LayoutParams. The framework attaches the returned view, which initView has fully wired
        // before it is returned.
        View root = inflater.inflate(R.layout.view_edit_dialog, null, false);
        initView(root);
        return root;
    }
}
