/*
 * Shows the user's apps as a draggable icon grid and opens whatever a tapped icon stands for.
 * Tapping an icon dispatches on the item's appType: "1" opens a built-in screen chosen by the
 * item's name, "0" opens a page in WebViewActivity, "2" sends a VIEW intent, and any other value
 * launches an installed package or offers to open its URI. The grid is filled by loadApp from
 * DragIconHttpInfo.getAllSwitch() at start-up and whenever an ApplicationEvent arrives, or an
 * OAEvent while LoginIsVPN is 1. Separately, each onResume asks the server for the app list and
 * passes its "apps" array to DragIconHttpInfo.batchJson on a worker thread. onCreateView must have
 * found the two image buttons before onActivityCreated calls initView, which attaches listeners to
 * them.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.AppGridItemActivity;
import cn.com.quarelor.ldbook.AuthorityDetailActivity;
import cn.com.quarelor.ldbook.ClearCacheActivity;
import cn.com.quarelor.ldbook.FileManagerActivity;
import cn.com.quarelor.ldbook.FromFileActivity;
import cn.com.quarelor.ldbook.ImportContactIndexActivity;
import cn.com.quarelor.ldbook.MainTabActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.NewAppWebViewActivity;
import cn.com.quarelor.ldbook.NoteActivity;
import cn.com.quarelor.ldbook.PhoneDialerActivity;
import cn.com.quarelor.ldbook.TrafficActivity;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.adapter.ToolNewGridWebAdapter;
import cn.com.quarelor.ldbook.event.ApplicationEvent;
import cn.com.quarelor.ldbook.event.OAEvent;
import cn.com.quarelor.ldbook.model.DragIconHttpInfo;
import cn.com.quarelor.ldbook.pedometer.PedometerMainActivity;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.zwhb.MyChangeActivity;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.gridview.newapplication.DragAdapter;
import com.gridview.newapplication.DragSortGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subscribes to EventBus for its whole lifetime and reaches its HTTP client through the hosting
 * MainTabActivity.
 */
public class ApplicationGridFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in initView and given a fresh adapter every time loadApp finishes.
     */
    private DragSortGridView dragSortGridView;
    /**
     * Only cleared in initView; the grid's items come from the list built in loadApp, not from
     * this field.
     */
    private List<DragIconHttpInfo> barItems = new ArrayList<DragIconHttpInfo>();
    /**
     * Replaced by a new ToolNewGridWebAdapter on every completed loadApp.
     */
    DragAdapter dragAdapter;

    /**
     * Attached to the grid in initView; the tapped item comes from the adapter at the clicked
     * position.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // In the "1" branch and the fallback branch, the name is compared with equals, so the
            // item must carry a non-null name there.
            DragIconHttpInfo item = (DragIconHttpInfo) parent.getItemAtPosition(position);
            String itemName = item.getName();
            String appType = item.getAppType();
            // TextUtils.isEmpty treats null and "" alike, so items with no type do nothing when
            // tapped.
            if (TextUtils.isEmpty(appType)) {
                return;
            } else if (appType.equals("1")) {
                if (itemName.equals("文件管理")) {
                    // Every launch in this branch is followed at once by overridePendingTransition
                    // with the push-left pair, which only applies when called right after
                    // startActivity.
                    Intent intent = new Intent(getActivity(),
                            FileManagerActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("本地电话簿")) {
                    Intent intent = new Intent(getActivity(),
                            PhoneDialerActivity.class);
                    // The same dialer screen serves two icons, told apart only by this extra: "1"
                    // here and "0" for the manual-dial item.
                    intent.putExtra("index", "1");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("扫一扫") || itemName.equals("定位考勤")) {

                } else if (itemName.equals("宣传视频")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    // Web-based built-ins all open WebViewActivity with a "url" extra and a
                    // "title" extra, the title mostly taken from string resources.
                    intent.putExtra("url",
                            "http://203.0.113.10:10001/static/promo.mp4");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.xc_video));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("交通拥堵指数")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url",
                            "http://203.0.113.20:8989/njjtindex/static/");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.njjtydzs));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("记事本")) {
                    Intent intent = new Intent(getActivity(), NoteActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("环保数据管家")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.20:8989/njhbindex/");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.njhbsjgj));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("中威网站")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://www.vendor.example/");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.zw_web));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("经济运行解读")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.30:1683/workflow/products/showdemo/home.html");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.ntjjyxjd));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("少儿图书馆")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://www.ntclib.org.cn/setsg/index.htm");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.ntssrtsg));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("项目内容管理")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.40:8080/bpManage/xmgl_getAppList.do?empid={00000000-0000-0000-0000-000000000000}");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.xmnrgl));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("项目统计分析")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.40:8080/bpManage/tjfx_appTjfx.do?empid={00000000-0000-0000-0000-000000000000}");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.xmtjfx));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }else if (itemName.equals("360全景")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://720yun.com/t/e1123q88muf?pano_id=934586");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.qj));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("环境指数")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.20:8989/njhbindex/public.html");
                    intent.putExtra("title",
                            getActivity().getResources().getString(R.string.njhbsjgj));
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("科技馆")) {
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.50:18090/vtour/tour.html");
                    intent.putExtra("title", "科技馆");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("我的健康") || itemName.equals("中威健康")) {
                    Intent intent = new Intent(getActivity(), PedometerMainActivity.class);
                    // Passes false for "notifiIntent", so the pedometer screen is opened as a
                    // normal launch.
                    intent.putExtra("notifiIntent", false);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("手动拨号")) {
                    Intent intent = new Intent(getActivity(),
                            PhoneDialerActivity.class);
                    intent.putExtra("index", "0");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.contains("导出通讯录")) {
                    // Login state is read from the "isonline" flag in LOGIN_PREFERENCE. The
                    // default is false, so a missing flag counts as logged out and shows the login
                    // toast.
                    SharedPreferences sp = getActivity().getSharedPreferences(
                            "LOGIN_PREFERENCE", Activity.MODE_PRIVATE);
                    boolean hasLogin = sp.getBoolean("isonline", false);
                    if (hasLogin) {
                        // Launches through the fragment's own startActivity; the transition is
                        // still overridden on the host activity.
                        startActivity(new Intent(getActivity(), ImportContactIndexActivity.class));
                        getActivity().overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                    } else {
                        ToastUtil.showMessage(getActivity(), R.string.need_login_tip);
                    }
                } else if (itemName.equals("流量统计")) {
                    Intent intent = new Intent(getActivity(), TrafficActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("清除缓存")) {
                    // The application context is captured so the background work does not hold on
                    // to the activity.
                    final Context appContext = getActivity().getApplicationContext();
                    // Runs on THREAD_POOL_EXECUTOR so the cache wipe runs alongside other
                    // AsyncTasks rather than queuing behind them on the serial default executor.
                    new AsyncTask<Void, Void, Object>() {

                        @Override
                        protected void onPostExecute(Object result) {

                            // The fragment may be detached by the time the wipe ends;
                            // getActivity() is then null and the follow-up screen is skipped.
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), ClearCacheActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }

                        @Override
                        protected Object doInBackground(Void... params) {
                            Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                            // Universal Image Loader's disk-cache directory is deleted recursively
                            // by deleteFile below.
                            File imageCacheFile = ImageLoader.getInstance().getDiskCache().getDirectory();

                            deleteFile(imageCacheFile);

                            // Removes the two WebView databases by name; deleteDatabase just
                            // returns false when a database does not exist, and that result is
                            // ignored.
                            appContext.deleteDatabase("WebView.db");
                            appContext.deleteDatabase("webviewCookiesChromium.db");
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (itemName.equals("权限明细")) {
                    Intent intent = new Intent(getActivity(),
                            AuthorityDetailActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("零钱")) {
                    Intent intent = new Intent(getActivity(),
                            MyChangeActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (itemName.equals("我的轨迹")) {

                } else if (itemName.equals("会议签到")) {
                    Intent intent = new Intent(getActivity(),
                            NewAppWebViewActivity.class);
                    // The sign-in page URL is C.NEW_BASE_URL plus a path carrying the current user
                    // id, so an account must be set when this icon is tapped.
                    intent.putExtra("url", C.NEW_BASE_URL +
                            "trueMoments/sign/?userid=" + MyApp.getInstance().getAccount().getUserid());
                    intent.putExtra("title", "签到");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("来往文件")) {
                    Intent intent = new Intent(getActivity(),
                            FromFileActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else if (itemName.equals("工作圈")) {

                }
            } else if (appType.equals("0")) {
                // For web apps the item's iosUrl field holds the page address, and the item name
                // becomes the page title.
                String url = item.getIosUrl();
                if ("gctx".equals(MyApp.getInstance().getCustomizedID()) || "zwt".equals(MyApp.getInstance().getCustomizedID())
                        || "zfb".equals(MyApp.getInstance().getCustomizedID())) {
                    url = item.getIosUrl();
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", itemName);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (appType.equals("2")) {
                // For type "2" the item's URI is handed to whatever app handles ACTION_VIEW,
                // started in a new task.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(item.getIosUrl()));
                startActivity(intent);
            } else {
                // Every appType other than "", "0", "1" and "2" lands here and is treated as a
                // native app; one name only shows a toast and stops.
                if (itemName.equals("中威文稿")) {
                    ToastUtil.showMessage(getActivity(), "尚未开发，敬请期待");
                    return;
                }
                String packageName = item.getPackageName();
                // For native apps the iosUrl field holds the URI to open when the package is
                // missing.
                String androidUri = item.getIosUrl();
                // If the package is installed, its launcher intent from PackageManager is started
                // directly.
                if (isAppInstalled(packageName)) {
                    Intent i = getActivity().getPackageManager()
                            .getLaunchIntentForPackage(packageName);
                    startActivity(i);
                } else {
                    // Otherwise a confirm dialog is shown whose message is a string resource plus
                    // the item name and "?". OK opens androidUri with ACTION_VIEW; Cancel only
                    // dismisses the dialog.
                    new TwDialogBuilder(getActivity())
                            .setTitle(R.string.attention)
                            .setMessage(
                                    getString(R.string.file_zwtx) + itemName
                                            + "?")
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Intent i = new Intent();
                                            i.setAction("android.intent.action.VIEW");
                                            i.setData(Uri
                                                    .parse(androidUri));

                                            startActivity(i);
                                        }
                                    }).setNegativeButton(R.string.cancel, null)
                            .create().show();
                }


            }
        }

    };
    /**
     * Found in onCreateView; clicks go to this fragment's onClick.
     */
    ImageView applicationSettings;
    /**
     * Found in onCreateView; opens the grid-item screen in initView.
     */
    ImageView deleteBtn;// 删除按钮

    /**
     * Root view from onCreateView, kept so onActivityCreated can pass it to initView.
     */
    View view;

    /**
     * Wires the grid and buttons. It relies on deleteBtn and applicationSettings already being set
     * by onCreateView.
     */
    private void initView(View view) {

        dragSortGridView = (DragSortGridView) view.findViewById(R.id.dragSort1);
        barItems.clear();
        dragSortGridView.setDragModel(1);
        // SETTING_CONFIG defaults to 1; only an explicit 0 hides the button. INVISIBLE keeps its
        // space in the layout, and the listener below is still attached.
        if (Constant.getValue("SETTING_CONFIG", 1) == 0) {
            deleteBtn.setVisibility(View.INVISIBLE);
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),
                        AppGridItemActivity.class);
                getActivity().startActivity(intent);

                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);

            }
        });
        // The fragment itself implements View.OnClickListener, so settings clicks are handled in
        // onClick.
        applicationSettings.setOnClickListener(this);
        dragSortGridView.setOnItemClickListener(itemListener);

    }

    /**
     * Runs after onCreateView, so the view and buttons exist; it then fills the grid from stored
     * data without waiting for the network.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView(view);
        loadApp();

    }

    /**
     * Null or empty package names count as not installed.
     */
    private boolean isAppInstalled(String packagename) {
        if (TextUtils.isEmpty(packagename))
            return false;
        PackageManager pm = getActivity().getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // returned info itself is not used, and the catch turns the exception into false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Reads the stored app list off the main thread, then builds and binds a new adapter in
     * onPostExecute on the main thread.
     */
    private void loadApp() {
        new ExpandAsyncTask<Object, Void, List<DragIconHttpInfo>>() {

            @Override
            protected List<DragIconHttpInfo> doInBackground(Object... params) {

                return DragIconHttpInfo.getAllSwitch();
            }

            @Override
            protected void onPostExecute(List<DragIconHttpInfo> apps) {
                // Any exception while building or binding the adapter is swallowed, leaving the
                // grid showing whatever it showed before.
                try {
                    dragAdapter = new ToolNewGridWebAdapter(getActivity(), apps);
                    dragSortGridView.setAdapter(dragAdapter);
                    dragSortGridView.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
        }.executeExpand();
    }

    /**
     * Inflates with no parent, then finds the two buttons right away because initView uses them in
     * onActivityCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.application_grid_layout, null);
        applicationSettings = (ImageView) view.findViewById(R.id.application_settings);
        deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the settings button is routed here; it opens SettingFragment in a new activity with
        // the given title.
        if (v.getId() == R.id.application_settings) {
            FragmentUtil.navigateToInNewActivity(
                    getActivity(), SettingFragment.class, "设置", null);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();


    }

    /**
     * The app list is fetched again from the server every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getApp();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(OAEvent oAEvent) {
        // An OAEvent reloads the grid only when LoginIsVPN is 1; it defaults to 0, so otherwise
        // the event is ignored.
        if (Constant.getValue("LoginIsVPN", 0) == 1) {
            Logger.w("== getIMUsers mobileApp VPN == ");
            loadApp();
        }
    }

    /**
     * An ApplicationEvent always rebuilds the grid from stored data.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ApplicationEvent applicationEvent) {
        loadApp();
    }

    private void getApp() {

        // Without an account there is no user id for the request URL, so nothing is fetched.
        if (MyApp.getInstance().getAccount() == null) {
            return;
        }
        AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responses, Throwable error) {
                // On failure the response body may be null, and new String(null) then throws; the
                // try keeps that from escaping the callback.
                try {
                    Logger.w("== getIMUsers mobileApp Exception == " + new String(responses));
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final byte[] responses) {

                // Parsing and storing run on a new thread so the HTTP callback returns quickly.
                // This code does not redraw the grid afterwards; the grid changes only when
                // loadApp runs again.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Logger.w("== getIMUsers mobileApp success == " + new String(responses));
                            JSONObject jo = new JSONObject(new String(responses));

                            // The body must be a JSON object with an "apps" array. Otherwise
                            // getJSONArray throws, the error is logged, and nothing is stored.
                            JSONArray ja = jo.getJSONArray("apps");

                            DragIconHttpInfo.batchJson(ja);
                        } catch (Exception e) {

                            e.printStackTrace();
                            Logger.e(e.getMessage());
                        }
                    }
                }).start();
            }

        };

        String url = "";
        // The endpoint depends on the customized ID. Six IDs share one path, one ID uses a fixed
        // address, and every other ID uses the path with the extra "mobileApp/" segment.
        if ("gctx".equals(MyApp.getInstance().getCustomizedID()) || "zwt".equals(MyApp.getInstance().getCustomizedID())
                || "ghj".equals(MyApp.getInstance().getCustomizedID())
                || "zfb".equals(MyApp.getInstance().getCustomizedID())
                || "tongztx".equals(MyApp.getInstance().getCustomizedID())
                || "tgtx".equals(MyApp.getInstance().getCustomizedID())) {
            url = Constant.FUNCTION_URL() + "mobileApp_getApps4Mobile.do?userId="
                    + MyApp.getInstance().getAccount().getUserid();
        } else if ("zwtx".equals(MyApp.getInstance().getCustomizedID())) {
            url = "http://api.vendor.example:26065/static/programJson";
        } else {
            url = Constant.FUNCTION_URL() + "mobileApp/mobileApp_getApps4Mobile.do?userId="
                    + MyApp.getInstance().getAccount().getUserid();
        }

        Logger.w("== getIMUsers mobileApp url == " + url);
        // The host must be MainTabActivity, whose shared HTTP client sends the request; any other
        // host makes this cast throw ClassCastException.
        MainTabActivity mta = (MainTabActivity) getActivity();
        mta.getHttpClient().get(getActivity(), url, mAsyncHttpResponseHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the event subscriptions
        // active even while the fragment's view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes a file, or a directory tree depth-first, contents before the directory itself; a
     * path that does not exist is ignored.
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
            // A directory can only be removed once empty, which is why its children are deleted
            // first.
            file.delete();
        }
    }
}
