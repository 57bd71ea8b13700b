/*
 * Acts as the process-wide Application object: it initializes the libraries at startup, keeps one
 * shared instance reachable through getInstance, and holds login, server and display settings that
 * are mostly read from and written to the "LOGIN_PREFERENCE" shared preferences. The instance is
 * set either when the framework attaches it (attachBaseContext, then onCreate) or by setInstance,
 * which wraps another MultiDexApplication when no instance exists yet. The preference-backed
 * methods all go through the static myapp, so onCreate or the private constructor must have run
 * before they are called. It also bridges IM and push callbacks to LoginActivity, schedules two
 * daily broadcast alarms, and runs background work on one shared fixed thread pool.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.IMinterface.UnreadCountPrefs;
import cn.com.quarelor.IMinterface.CornerMarChange;
import cn.com.quarelor.IMinterface.IMListener;
import cn.com.quarelor.ldbook.gesturelogin.ForegroundCallbacks;
import cn.com.quarelor.ldbook.model.LinkItem;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.ActionBarService;
import cn.com.quarelor.ldbook.service.NetworkChange;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.CrashHandler;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.PreferencesUtils;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.oa.tools.ConfigProperties;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.tools.IConfig;
import cn.com.quarelor.spbook.R;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.util.ReflectionUtils;
import com.activeandroid.util.SQLiteUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The IM layer calls back into this class through IMListener, for example IMOnItemOnclickCallback
 * when a person is picked.
 */
public class MyApp extends MultiDexApplication implements IMListener {
    /**
     * Assigned in attachBaseContext to the framework-created object, or by setInstance when it is
     * still null; getInstance returns it and may return null before either has run.
     */
    private static MyApp app;
    /**
     * Every preference and resource access in this class goes through this object; it is assigned
     * in onCreate or in the private constructor.
     */
    private static MultiDexApplication myapp;
    /**
     * Replaced by a new DisplayMetrics on each getDispalyMetrics call, which fills it from the
     * default display of mContext's "window" service, so mContext must be set first.
     */
    private static DisplayMetrics dMetrics;
    private static IConfig myConfig = new ConfigProperties(myapp);
    /**
     * Set to 2 in onCreate; it lives only in memory and is not persisted.
     */
    private int penWidth;
    /**
     * In-memory flag only, so it is false again after the process restarts.
     */
    private boolean toLogin;
    public static final String TAG = "truewayjbqsy";
    public static final String LOGIN_BASE_URL = "login_base_url";
    public static final String FILE_BASE_URL = "file_base_url";
    public static final String BASE_SOCKET_HOSTNAME = "base_socket_hostname";
    public static final String BASE_SOCKET_PORT = "base_socket_port";
    public static final String SORT_KEY = "sort_key";
    public static final String TESTER_TYPE = "tester_type";
    public static final String TIME_KEY = "time_key";
    public static final String IS_SHOW_PEDOMETER = "IS_SHOW_PEDOMETER";
    public static final String VERSION_TYPE = "version_type";
    // 关键字权限类型
    public static final String KEYWORD_TYPE = "keyword_type";
    // 水印类型
    public static final String MARK_TYPE = "mark_type";
    /**
     * 铃声
     */
    public static final String BELL_ID = "bell_id";
    /**
     * Created lazily by getHttpClient with a 15000 ms timeout.
     */
    private AsyncHttpClient httpClient;

    /**
     * Holds whatever list setWhiteLinks was given, and stays null until that is called.
     */
    private List<LinkItem> whiteLinks;

    /**
     * Used only by setInstance: attaching the given application as base context makes Context
     * calls on this object delegate to it, and attachBaseContext also publishes this object as app
     * and installs MultiDex.
     */
    private MyApp(MultiDexApplication myapp) {
        // Writes the static field through the instance, so it replaces the value seen by every
        // user of myapp.
        this.myapp = myapp;
        attachBaseContext(myapp);
    }

    /**
     * 递归删除文件
     *
     * @param f
     */
    private void deleteFile(File f) {
        // Recursion deletes a directory's children first, because File.delete fails on a non-empty
        // directory; the final delete below then removes the emptied directory, and for a plain
        // file it only repeats an attempt that has already run. Return values are ignored, so a
        // failed delete goes unreported.
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            f.delete();
        }
    }

    /**
     * Hooks the push connection to app visibility: coming to the foreground re-checks the socket
     * and going to the background exits the push service. Both onCreate and setInstance call it.
     */
    public static void gestureLock() {
        ForegroundCallbacks.init(myapp);
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                PushSDK.getInstance().checkSocket();
            }

            @Override
            public void onBecameBackground() {
                PushSDK.getInstance().exit();
            }
        });
    }

    public static MyApp getInstance() {
        return app; // 通过Application的子类访问到全局变量。
    }

    /**
     * Assigned in onCreate to the application context or in setInstance to the context passed in;
     * getDispalyMetrics, sendTCPRequest and IMOnItemOnclickCallback read it.
     */
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Created on first use by getExcutorService and shut down in onTerminate when it exists.
     */
    private ExecutorService executorService;

    /**
     * Name-to-object overrides that getSystemService checks before falling back to the framework;
     * onCreate and setInstance put an ActionBarService here.
     */
    private Map<String, Object> serviceMap = new HashMap<String, Object>();

    /**
     * 1024 * 1024 * 1000 = 1,048,576,000 bytes, that is 1000 MiB; the trailing L makes the last
     * multiplication long.
     */
    public static long defaultLimitSize = 1024 * 1024 * 1000L;

    /**
     * Starts as DISCONNECTED and changes only through setServerStatue.
     */
    private Status currentServerStatue = Status.DISCONNECTED;

    private String currentConversationId;

    // 标记是否上一个消息时间
    private long lastMsgTime;

    private String lastMsgTmpStr;

    private String lastSdb;

    private boolean p2pIngFlag;

    private static String currentCallId;

    // 获取设备屏幕参数
    public static DisplayMetrics getDispalyMetrics() {
        // 得到一个DisplayMetrics，该对象用于描述一些关于普遍信息，例如屏幕密度和显示指标。
        dMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService("window")).getDefaultDisplay().getMetrics(dMetrics);

        return dMetrics;
    }

    /**
     * -1 means "not loaded yet": getTimeDiff then reads TIME_KEY from preferences, defaulting to
     * 0, and caches it.
     */
    private long timeDiff;
    private boolean isConnected = false;

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * isCustomized returns true, so the Constant value is returned, with the pad key chosen when
     * Constant.PAD_FLAG() is set; C.UPDATE_URL is reached only if isCustomized returns false.
     */
    public String getUpAPKUrl() {
        if (isCustomized()) {
            if (Constant.PAD_FLAG()) {
                return Constant.getValue("CUSTOMIZEDUPDATE_PAD");
            } else {
                return Constant.CUSTOMIZEDUPDATE();
            }
        }
        return C.UPDATE_URL;
    }

    public String getQDAddress() {
        return Constant.QDADDRESS();
    }

    /**
     * Builds the OkHttp client with a cookie jar that persists cookies through the given context
     * and 30 s connect, read and write timeouts, then installs it as the global OkHttpUtils
     * client.
     */
    public static void initHttp(Context context) {

        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // 处理https证书校验
        try {
            // Initializing with a null KeyStore makes the factory use the platform's default
            // trusted certificates.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // The first trust manager is cast to X509TrustManager because OkHttp's
            // sslSocketFactory needs the trust manager passed alongside the socket factory.
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            // If the TLS setup throws, the exception is only printed and the builder keeps
            // OkHttp's default TLS configuration.
            e.printStackTrace();
        }
        // Each hostname check is passed on to the HttpsURLConnection default verifier.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });

        OkHttpClient okHttpClient = builder.build();
        OkHttpUtils.initClient(okHttpClient);

    }

    /**
     * Reads the saved scale "zt" from "sharedziti" (1.0 when absent) and sets it as fontScale.
     * scaledDensity is recomputed as fontScale × density, so "zt" 1.2 on a 2.0-density screen
     * gives 2.4, and the result is applied to the base context's resources.
     */
    public void initFontScale(Activity activity) {
        SharedPreferences preferences = myapp.getSharedPreferences("sharedziti",
                Context.MODE_PRIVATE);
        float size = preferences.getFloat("zt", 1);
        Configuration conf = myapp.getResources().getConfiguration(); // 获取设置对象
        conf.fontScale = size;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = conf.fontScale * metrics.density;

        myapp.getBaseContext().getResources().updateConfiguration(conf, metrics);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL characters; trim strips
            // those, because it removes every leading and trailing character up to U+0020, NUL
            // included.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // Returns null when the read fails, and an empty or null line is returned as it is.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化ImageLoader配置
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // Five loader threads, one cached size per image in memory, a 2 MiB memory cache and a 50
        // MiB disk cache; LIFO order makes the most recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5).denyCacheImageMultipleSizesInMemory().memoryCacheSize(2 * 1024 * 1024) // 设置内存缓存大小
                // 磁盘缓存 50 Mb
                .diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Lets the QbSdk core download without Wi-Fi and shows a toast with the view initialization
     * result.
     */
    private static void initX5(final MultiDexApplication application) {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean finished) {
                ToastUtil.showMessage(application, " onViewInitFinished is " + finished);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(application, callback);
    }

    /**
     * Runs before onCreate; super must attach the context first, and MultiDex.install must finish
     * before classes from secondary dex files are touched.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = this;
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any preference access, because every preference method in this class
        // reads the static myapp.
        myapp = this;
        Stetho.initializeWithDefaults(this);
        Fresco.initialize(this);
        CrashHandler.getInstance().init(getApplicationContext());
        // Clears the cache so the first getTimeDiff reads the stored value.
        timeDiff = -1;

        ReflectionUtils.getMetaData(this, "CUSTOMIZED");

        // The database must be initialized before saveCount runs its conversation query through
        // SQLiteUtils.
        ActiveAndroid.initialize(this);
        // 画笔宽度默认为2
        setPenWidth(2);

        serviceMap.put("cn.com.quarelor.im.action_bar_service", new ActionBarService(this));
        // Set before gestureLock and the receiver registration; getDispalyMetrics and
        // sendTCPRequest later depend on it.
        mContext = getApplicationContext();
        // 初始化工具类
        new UtilsHelper(mContext);
        initImageLoader(getApplicationContext());
        //手势锁
        gestureLock();
        //初始化监听RECEIVER
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        NetworkChange netWorkReceiver = NetworkChange.getInstance();
        registerReceiver(netWorkReceiver, intentFilter);


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Fixed answers: IDS login is on and the customized ID is a constant, while the IDS password
     * comes from Constant.
     */
    public boolean LoginIsIDS() {
        return true;
    }

    public String LoginIDSPassWord() {
        return Constant.getValue("IDS_PASSWORD");
    }


    public String getCustomizedID() {
        return "shangh";
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Persists "Login" = true so that isLoginOut reports a logged-out state on the next start.
        getInstance().setLoginOut(true);
        ActiveAndroid.dispose();
        if (executorService != null) {
            executorService.shutdown();
        }
    }


    public MultiDexApplication getAPP() {
        return myapp;
    }


    public Status getStatus() {
        return currentServerStatue;
    }

    /**
     * @param currentServerStatue the currentServerStatue to set
     */
    public void setServerStatue(Status currentServerStatue) {
        this.currentServerStatue = currentServerStatue;
    }

    public String getCurrentConversationId() {
        return currentConversationId;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }

    public void setCurrentConversationId(String currentConversationId) {
        this.currentConversationId = currentConversationId;
    }

    public void setLastMsgTime(long time) {
        this.lastMsgTime = time;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTmpStr(String lastMsgTmpStr) {
        this.lastMsgTmpStr = lastMsgTmpStr;
    }

    public String getLastMsgTmpStr() {
        return lastMsgTmpStr;
    }

    public void setSzChatIdTMPStr(String szChatIdTMPStr) {
        this.szChatIdTMPStr = szChatIdTMPStr;
    }

    public String getSzChatIdTMPStr() {
        return szChatIdTMPStr;
    }

    private String szChatIdTMPStr;

    public String getLastSdb() {
        return lastSdb;
    }

    public void setLastSdb(String lastSdb) {
        this.lastSdb = lastSdb;
    }

    /**
     * Defaults to true, so with no stored value the user counts as logged out.
     */
    public boolean isLoginOut() {
        return PreferencesUtils.getBoolean(myapp, "Login", true);
    }


    public void setLoginOut(boolean loginOut) {
        PreferencesUtils.putBoolean(myapp, "Login", loginOut);
    }


    /**
     * Lazily creates a fixed pool of 15 threads that saveCount and sendTCPRequest share.
     */
    public ExecutorService getExcutorService() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(15);
        }
        return executorService;
    }

    /**
     * Current time minus the stored server difference and minus the zone's raw offset; in a UTC+8
     * zone (raw offset 28,800,000 ms) with a diff of 5,000 ms the result is now − 28,805,000 ms.
     * Raw offset excludes daylight saving.
     */
    public long getCurrentTime() {
        String tz = TimeZone.getDefault().getID();
        return System.currentTimeMillis() - getTimeDiff() - TimeZone.getTimeZone(tz).getRawOffset();
    }

    /**
     * commit writes synchronously, and resetting the cache to -1 forces the next getTimeDiff to
     * reread; a stored diff of exactly -1 therefore gets reread on every call.
     */
    public void setTimeDiff(long diff) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE).edit().putLong(TIME_KEY, diff).commit();
        this.timeDiff = -1;
    }

    public long getTimeDiff() {
        if (timeDiff == -1) {
            this.timeDiff = myapp.getSharedPreferences("LOGIN_PREFERENCE",
                    Context.MODE_PRIVATE).getLong(TIME_KEY, 0);
        }
        return timeDiff;
    }

    private PersonModel localAccount;


    /**
     * Built once from "LOGIN_PREFERENCE" and cached: missing keys become "", sipname is always "",
     * siphost comes from getSocketHost, and vid and levels are read from "new_vid" and
     * "levels_key". Later preference changes are not seen until setAccountNEW replaces the cache.
     */
    public PersonModel getAccount() {
        if (localAccount == null) {
            SharedPreferences mRefs = myapp.getApplicationContext().getSharedPreferences(
                    "LOGIN_PREFERENCE", Context.MODE_PRIVATE);
            PersonModel account = new PersonModel(mRefs.getString("uid", ""),
                    mRefs.getString("urealname", ""));
            account.setUsername(mRefs.getString("username", ""));
            account.setSipname("");
            account.setSiphost(getInstance().getSocketHost());
            account.setCid(mRefs.getString("cid", ""));
            account.setCsid(mRefs.getString("csid", ""));
            account.setIcon(mRefs.getString("icon", ""));
            account.setVid(mRefs.getString("new_vid", ""));
            account.setLevel(mRefs.getString("level", ""));
            account.setLevels(mRefs.getString("levels_key", ""));
            account.setOlevels(mRefs.getString("olevels", ""));
            account.setSsdp(mRefs.getString("ssdp", ""));
            account.setJb(mRefs.getString("jb", ""));
            account.setWylx(mRefs.getString("wylx", ""));
            account.setWyzh(mRefs.getString("wyzh", ""));
            account.setWyhzw(mRefs.getString("wyhzw", ""));
            account.setSswyh(mRefs.getString("sswyh", ""));
            // 民族
            account.setMz(mRefs.getString("mingzu", ""));
            // 地址
            account.setAddress(mRefs.getString("address", ""));
            // mail邮箱
            account.setEmail(mRefs.getString("email", ""));
            // 岗位
            account.setRidtype(mRefs.getString("ridtype", ""));
            // 职务
            account.setPostname(mRefs.getString("postname", ""));
            // 办公室电话
            account.setOfficephone(mRefs.getString("officephone", ""));
            this.localAccount = account;
            return account;
        } else {
            return localAccount;
        }
    }

    public void setAccountNEW(PersonModel localAccounts) {
        this.localAccount = localAccounts;
    }


    /**
     * With isCustomized true this returns Constant.WEB_URL(); the stored LOGIN_BASE_URL, which may
     * be null, is read only on the other branch.
     */
    public String getHttpBaseUrl() {

        if (isCustomized()) {
            return Constant.WEB_URL();

        } else {
            SharedPreferences mRefs = myapp.getSharedPreferences("LOGIN_PREFERENCE",
                    Context.MODE_PRIVATE);
            return mRefs.getString(LOGIN_BASE_URL, null);
        }

    }

    public void saveHttpBaseUrl(String ip) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .edit().putString(LOGIN_BASE_URL, "http://" + ip + "/").commit();
    }

    public boolean getShowOrder() {
        return false;
    }


    public String getFriendCircle() {
        return Constant.FRIENDSCIRCLE();
    }

    /**
     * 有关文件传输的服务器地址
     *
     * @return
     */
    public String getFileBaseUrl() {
        return Constant.FILEBASEURL();
    }

    /**
     * 有关文件传输的服务器地址
     *
     * @param ip
     */
    public void saveFileBaseUrl(String ip) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString(FILE_BASE_URL, "http://" + ip + "/").commit();
    }

    /**
     * Host and port follow the same rule as getHttpBaseUrl: Constant values when customized,
     * otherwise the values saved by parseChatAddress (null host and port 0 when absent).
     */
    public String getSocketHost() {
        if (isCustomized()) {
            return Constant.TCP_IP();
        } else {
            return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                    .getString(BASE_SOCKET_HOSTNAME, null);
        }

    }

    public int getSocketPort() {
        if (isCustomized()) {
            return Constant.TCP_POST();

        } else {
            return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                    .getInt(BASE_SOCKET_PORT, 0);
        }

    }

    public String getP2PAddress() {
        return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .getString("p2pip", "");
    }

    public void saveP2PIP(String ip) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("p2pip", ip).commit();
    }

    /**
     * Splits "host:port" at ':', so "hostA:5222" stores host "hostA" and port 5222. With no colon
     * ss[1] throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
     * NumberFormatException; in both cases nothing is written, because parsing precedes the edit.
     */
    public void parseChatAddress(String addr) {

        String[] ss = addr.split(":");
        String hostname = ss[0];
        int port = Integer.parseInt(ss[1]);

        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString(BASE_SOCKET_HOSTNAME, hostname).putInt(BASE_SOCKET_PORT, port).commit();
    }

    public String getSortKey() {
        // "0" is returned when no sort key was saved.
        return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .getString(SORT_KEY, "0");
    }

    public void setSortKey(String sortKey) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString(SORT_KEY, sortKey).commit();
    }

    /**
     * 1 marks a tester account, as written by setTester; 0 is the default.
     */
    public int getTester() {
        return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .getInt(TESTER_TYPE, 0);
    }

    public boolean isToLogin() {
        return toLogin;
    }

    public void setToLogin(boolean toLogin) {
        this.toLogin = toLogin;
    }

    public boolean isEncode() {
        return false;
    }

    /**
     * Returns true, so each isCustomized branch in this class takes the Constant-based path.
     */
    public boolean isCustomized() {
        return true;
    }

    public boolean isShowAD() {
        return true;
    }

    public boolean isShowOA() {
        return true;
    }

    public boolean isShowNotes() {
        return true;
    }

    public void setVersionType(int versionType) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putInt(VERSION_TYPE, versionType).commit();
    }

    public int getVersionType() {
        return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .getInt(VERSION_TYPE, 0);
    }

    public int getBellID() {
        // Falls back to the bundled R.raw.system sound resource id when no bell was chosen.
        return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .getInt(BELL_ID, R.raw.system);
    }

    public void setBellID(int type) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putInt(BELL_ID, type).commit();
    }


    public void setKeywordType(int keywordType) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putInt(KEYWORD_TYPE, keywordType).commit();
    }

    public int getKeywordType() {
        return myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
                .getInt(KEYWORD_TYPE, 0);
    }

    public void setMarkType(int markType) {
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putInt(MARK_TYPE, markType).commit();
    }

    /**
     * A stored value of 0, or none at all, falls back to the "WATERMARK" config value (default 0),
     * so an explicit 0 cannot override the configured watermark.
     */
    public int getMarkType() {
        int markType = myapp.getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE).getInt(MARK_TYPE, 0);

        if (markType == 0) {
            markType = Constant.getValue("WATERMARK", 0);
        }
        return markType;
    }

    /**
     * 每天23点58分12秒发送 uploadsteps 广播
     *
     * @param context
     */
    public static void uploadAlarmEveryday(Context context) {

        // Sets today's 23:58:12 and repeats every 86,400,000 ms (24 h). Unlike sendAlarmEveryday
        // it does not move a past time to tomorrow, and AlarmManager delivers a past-due RTC alarm
        // right away.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23); // Android手机的二十四小时制为0-23,所以对于24:00的问题就是Android手机里的23:00
        calendar.set(Calendar.MINUTE, 58);
        calendar.set(Calendar.SECOND, 12);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent();
        intent.setAction("uploadsteps");
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same action; the two daily
        // alarms share request code 0 but differ by action, so they do not replace each other.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000,
                pi);
    }

    /*
     * 每天0点01分10秒发送 stepsalarm 广播
     */
    public static void sendAlarmEveryday(Context context) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 1);// 设置1分钟
        calendar.set(Calendar.SECOND, 10);// 设置10秒
        calendar.set(Calendar.MILLISECOND, 0);
        // Moves a time that has already passed to tomorrow: called at 09:00, the first broadcast
        // fires at 00:01:10 the next day.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent();
        intent.setAction("stepsalarm");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000,
                pi);
    }



    /**
     * Direction codes: UPLOAD is 1 and DOWNLOAD is 0.
     */
    public static final int UPLOAD = 1;
    public static final int DOWNLOAD = 0;

    /**
     * 注销
     *
     * @param mContext
     */
    public void IMLoginOut(Context mContext) {
        // Logging out resets the stored badge count to 0, persists the logged-out flag and logs
        // out of push, in that order.
        UnreadCountPrefs.setInt(mContext, "shortcutbadger", 0);
        getInstance().setLoginOut(true);
        PushSDK.getInstance().logout(mContext);
    }

    // 推送心跳包
    public void IMcheckSocket() {
        PushSDK.getInstance().checkSocket();
    }

    /**
     * mContext is replaced on every call, but the instance is created only while app is null; when
     * attachBaseContext has already set app, the HTTP, service and gesture setup here is skipped.
     */
    public static void setInstance(MultiDexApplication myapp, Context mContext) {

        MyApp.mContext = mContext;
        if (app == null) {
            app = new MyApp(myapp);
            app.serviceMap.put(ActionBarService.ACTION_BAR_SERVICE, new ActionBarService(mContext));
            initHttp(mContext);
            gestureLock();

        }

    }

    /**
     * IM推送的时候点击事件
     *
     * @param context
     */
    public void IMNotificationMessageClicked(Context context, String szAccount, String message) {
        Intent intent = new Intent();
        // The target is named by class name with the package from context.getPackageName();
        // NEW_TASK lets a non-Activity context start it.
        intent.setClassName(context.getPackageName(), "cn.com.quarelor.ldbook.LoginActivity");
        intent.putExtra("user_name", szAccount);
        intent.putExtra("user_password", "");
        intent.putExtra("message", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * IM推送传过来的数据，返回相对应的跳转activity
     *
     * @param context
     * @param szAccount 点击后调转页面account
     * @param extraKey  返回跳转页面的所需的extrakey
     * @param extraValue
     * @param GUID
     */
    public void IMOnClick(Context context, String szAccount, String extraKey, String extraValue,
                          String GUID) {
        // Unlike IMNotificationMessageClicked, no FLAG_ACTIVITY_NEW_TASK is set, and
        // extraKey/extraValue are added only when extraKey is non-empty.
        Logger.w1111("MyApp  IMOnClick=========== ====>"+"loginName:"+szAccount+"key:"+extraKey+"value:"+extraValue+"guid:"+GUID);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "cn.com.quarelor.ldbook.LoginActivity");
        intent.putExtra("user_name", szAccount);
        intent.putExtra("user_password", "");
        intent.putExtra("guid", GUID);
        if (!TextUtils.isEmpty(extraKey)) {
            intent.putExtra(extraKey, extraValue);
        }

        context.startActivity(intent);
    }

    /**
     * 演示人员选中后以其账号登录
     */
    @Override
    public void IMOnItemOnclickCallback(String userid, String loginname, String name, String isFlagBooks, String typeNum, String nickName) {
        // Reuses the notification path with the picked login name and a null message, starting
        // from mContext.
        IMNotificationMessageClicked(mContext, loginname, null);
    }

    /**
     * 在全局保存最新获取的Count
     */
    public void saveCount() {
        // On the shared pool it sums the unread conversation count for the current cid, the
        // "unreadoa" and "num1" to "num4" counts from "totle_unread_oa", and "iMsgCount" from
        // LOGIN_PREFERENCE. With 3 unread conversations, unreadoa 2, num1 1 and iMsgCount 4, the
        // total is 10. It then notifies the corner-mark listener and stores the total as
        // "shortcutbadger".
        getInstance().getExcutorService().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    SharedPreferences unreadOaPreferences = myapp.getSharedPreferences("totle_unread_oa",
                            Context.MODE_PRIVATE);
                    int cmd = SQLiteUtils.countQuery(
                            "select sum(is_read) from conversation where is_read>= 1 and cid=?",
                            new String[]{String.valueOf(MyApp.getInstance().getAccount().getCid())});
                    SharedPreferences loginPreferences = MyApp.getContext().getSharedPreferences(
                            "LOGIN_PREFERENCE", MODE_PRIVATE);

                    int members = unreadOaPreferences.getInt("unreadoa", 0) + cmd
                            + unreadOaPreferences.getInt("num1", 0) + unreadOaPreferences.getInt("num2", 0)
                            + unreadOaPreferences.getInt("num3", 0) + unreadOaPreferences.getInt("num4", 0)
                            + loginPreferences.getInt("iMsgCount", 0);
                    if (CornerMarChange.getListener() != null) {
                        CornerMarChange.getListener().onConnerMarkerChange(members);
                    }

                    UnreadCountPrefs.setInt(myapp, "shortcutbadger",
                            members);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The array itself is handed to another thread, so callers should not modify it afterwards;
     * with up to 15 workers, two sends may run concurrently and in either order.
     */
    public void sendTCPRequest(final byte[] data) {
        getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                PushSDK.getInstance().sendData(mContext, data);
            }
        });

    }

    /**
     * Every getPackageName call on this object returns this fixed string instead of the installed
     * package name, including the setClassName calls above when this application is passed as the
     * context.
     */
    @Override
    public String getPackageName() {
        return "cn.com.quarelor.MyProvider";
    }

    /**
     * Type 1 (tester) requires userId and username to be set and both cid and csId to be empty.
     * For a tester it installs an in-memory account with vid "2", cid "1" and csid "1", marks the
     * user as logged in, registers push and refreshes the badge count.
     */
    private void setTester(String userId, String username, String realname, String cid, String csId) {
        int type = 0;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(username) && TextUtils.isEmpty(cid)
                && TextUtils.isEmpty(csId)) {
            type = 1;
        }
        myapp.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putInt(TESTER_TYPE, type).commit();
        if (type == 1) {
            PersonModel account = new PersonModel();
            account.setUserid(userId);
            account.setVid("2");
            account.setCid("1");
            account.setCsid("1");
            account.setUsername(username);
            account.setName(realname);
            setAccountNEW(account);
            setLoginOut(false);
            PushSDK.getInstance().registerApp(false);
            saveCount();
        }
    }

    public boolean getShowPedometer() {
        return false;
    }

    public String getFileBaseUrl(int id) {
        if (isCustomized()) {
            if (id == 0) {
                return Constant.WEB_URL();
            } else {
                return Constant.WEB_URL() + "file/";
            }

        }

        SharedPreferences mRefs = myapp.getSharedPreferences("LOGIN_PREFERENCE",
                Context.MODE_PRIVATE);
        String url;
        if (id == 0) {
            url = mRefs.getString(LOGIN_BASE_URL, null);
        } else {
            url = mRefs.getString(LOGIN_BASE_URL, null) + "file/";
        }
        return url;
    }

    /**
     * The download directory is deleted only when external storage is mounted; the WebView
     * databases and the image loader's memory and disk caches are cleared in either case.
     */
    public void clearCache(Context context) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
        } else {
            deleteFile(FileUtil.getDownloadPath());
        }
        context.deleteDatabase("WebView.db");
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webviewCookiesChromium.db");
        AvatarUtil.getImageLoader().clearDiscCache();
        AvatarUtil.getImageLoader().clearMemoryCache();
        AvatarUtil.getImageLoader().clearDiskCache();

    }

    public static enum Status {
        CONNECTED, CONNECTING, DISCONNECTED
    }

    /**
     * Names registered in serviceMap, such as the ActionBarService, resolve to those objects;
     * every other name goes to the framework.
     */
    @Override
    public Object getSystemService(String name) {
        if (serviceMap != null && serviceMap.containsKey(name)) {
            return serviceMap.get(name);
        }
        return super.getSystemService(name);
    }

    /**
     * Created lazily on first call with a 15000 ms timeout and then reused.
     */
    public AsyncHttpClient getHttpClient() {
        if (null == httpClient) {
            httpClient = new AsyncHttpClient();
            httpClient.setTimeout(15000);
        }
        return httpClient;
    }


    public List<LinkItem> getWhiteLinks() {
        return whiteLinks;
    }

    public void setWhiteLinks(List<LinkItem> whiteLinks) {
        this.whiteLinks = whiteLinks;
    }
}
