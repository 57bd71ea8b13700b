/*
 * Decides whether a downloaded skin package should be active, fetches it, and exposes its images,
 * colors and flags to the UI. checkSkin reads the skin URL and minimum version from the cached
 * welcome config, then either downloads the package into the skin cache directory or hands its
 * name to SkinCompatManager via loadSkin. The current skin name is kept in memory and in AppPrefs,
 * and an empty name means no skin; isSkinModel depends on it, and so does every resource getter.
 * Resource getters read files under the "sources" subdirectory of the skin directory and settings
 * from its config.txt, which is parsed lazily into mSkinConfig.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ConfigInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.rx.io.IoScheduler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.util.CacheManager;
import app.util.ColorUtils;

import skin.support.content.res.SkinCompatUserThemeManager;

import skin.support.SkinCompatManager;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import prefs.store.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 换肤数据加载管理类
 */
public class SkinManager {
    private static final String TAG = "SkinManager";

    public static final String SKIN_SOURCE_PATH="sources";


    /**
     * Volatile so that the double-checked locking in get never hands out a reference to a partly
     * constructed instance.
     */
    private static volatile SkinManager sInstance;

    /**
     * Parsed sources/config.txt of the active skin; stays null while no skin is active or when the
     * file is missing or unparsable, and clearSkin resets it.
     */
    private SkinConfig.Config mSkinConfig;
    /**
     * Null means not yet read from AppPrefs; an empty string means no skin is active.
     */
    private String mCurrentSkinName;

    /**
     * Gates loadSkin: checkSkin sets it from whether the package file exists, and a finished
     * download sets it from the write result.
     */
    private boolean isSkinPrepared;

    /**
     * Only parses the skin config when a skin name is already stored, so a skin that was active
     * last run has its settings ready at once.
     */
    private SkinManager() {
        initConfig();
    }

    public static SkinManager get() {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called with the latest welcome config. A missing welcome info or config changes nothing,
     * while an unsupported version or an empty URL removes the current skin.
     */
    public void checkSkin() {
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo == null) {
            return;
        }
        ConfigInfo config = welcomeInfo.getConfig();
        if (config == null) {
            return;
        }
        if (!isSupportVersion(config.getSkinMinVersion())) {
            removeSkin();
            return;
        }
        String skinPath = config.getSkinPath();
        if (StringUtils.isEmpty(skinPath)) {
            removeSkin();
            return;
        }
        // The MD5 hex of the URL is both the package file name and the skin name passed to
        // SkinCompatManager in loadSkin, so a new URL yields a new file and a reload.
        String skinFileName = EncryptUtils.encryptMD5ToString(skinPath);
        File skinFile = new File(CacheManager.getSkinDir(), skinFileName);
        // A missing file first drops the old skin and wipes the skin directory, then downloads in
        // the background; nothing is applied here, so the new skin takes effect only on a later
        // loadSkin.
        if (!skinFile.exists()) {
            isSkinPrepared = false;
            removeSkin();
            downloadSkinFile(skinPath, skinFile);
        } else {
            isSkinPrepared = true;
            loadSkin();
        }
    }

    private boolean isSupportVersion(String skinMinVersion) {
        if (StringUtils.isEmpty(skinMinVersion)) {
            return true;
        }
        skinMinVersion = skinMinVersion.replace(".","");
        int newSkinMinVersion = Integer.parseInt(skinMinVersion);
        if(skinMinVersion.length() == 3){
            newSkinMinVersion *= 10;
        }else if(skinMinVersion.length() == 2){
            newSkinMinVersion *= 100;
        }
        // The skin is rejected only when its minimum is strictly greater than the installed
        // version code, so equal values pass.
        if(newSkinMinVersion > AppUtils.getAppVersionCode()){
            return false;
        }
        return true;
    }

    /**
     * Fetches the package through the remote data source and writes it to skinFile. Every failure
     * path deletes the file, so the next checkSkin finds it missing and tries the download again.
     */
    private void downloadSkinFile(String skinPath, final File skinFile) {
        RemoteDataSource.getInstance().downloadFile(skinPath).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The stream copy is blocking, so it runs on the IO scheduler and not on the HTTP
                // callback thread.
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // A response with no body counts as a failed write.
                        if (response.body() != null) {
                            FileUtils.createFileByDeleteOldFile(skinFile);
                            return FileIOUtils.writeFileFromIS(skinFile, response.body().byteStream());
                        }
                        return false;
                    }
                }).subscribeOn(IoScheduler.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isSuccess) {
                                // Only marks the skin as ready; applying it still needs a loadSkin
                                // call.
                                isSkinPrepared = isSuccess;
                                if (!isSuccess) {
                                    FileUtils.deleteFile(skinFile);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A write that threw may have left a partial file, which would
                                // later look like a finished download.
                                FileUtils.deleteFile(skinFile);
                            }
                        });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure; deleting covers a file left over from an earlier attempt.
                FileUtils.deleteFile(skinFile);
            }
        });
    }

    /**
     * Uses the default listener, whose onFailed removes the skin.
     */
    public void loadSkin() {
        loadSkin(new SkinLoaderListener());
    }

    /**
     * Each early return calls onSkip, so the listener always gets exactly one of onSkip or the
     * library's callbacks.
     */
    public void loadSkin(final SkinLoaderListener listener) {
        if (!isSkinPrepared) {
            listener.onSkip();
            return;
        }
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo == null) {
            listener.onSkip();
            return;
        }
        ConfigInfo config = welcomeInfo.getConfig();
        if (config == null) {
            listener.onSkip();
            return;
        }
        String skinPath = config.getSkinPath();
        if(TextUtils.isEmpty(skinPath)){
            listener.onSkip();
            return;
        }
        String skinName = EncryptUtils.encryptMD5ToString(skinPath);
        // Reloading the skin that is already current is skipped. The name is stored before the
        // library load starts, so isSkinModel is already true if onFailed runs and removeSkin can
        // clear it.
        if (!isCurrentSkinName(skinName)) {
            setCurrentSkinName(skinName);
            SkinCompatManager.getInstance().loadSkin(skinName, listener, 2147483646);
        } else {
            listener.onSkip();
        }
    }

    /**
     * Forgets the skin name, config and user color overrides but leaves the library theme as it
     * is; removeSkin also restores the default theme.
     */
    public void clearSkin() {
        if (isSkinModel()) {
            mSkinConfig = null;
            setCurrentSkinName("");
            //清空皮肤颜色
            SkinCompatUserThemeManager.get().clearColors();
        }
    }

    /**
     * Runs when the version is unsupported, the URL is empty, the package is missing or a load
     * fails.
     */
    void removeSkin() {
        if (isSkinModel()) {
            clearSkin();
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        // Runs even when no skin is active, so stale or partial packages are always wiped.
        FileUtils.deleteDir(CacheManager.getSkinDir());
    }

    public boolean isSkinModel() {
        return !StringUtils.isEmpty(getCurrentSkinName());
    }

    private boolean isCurrentSkinName(String skinName) {
        if (StringUtils.equals(getCurrentSkinName(), skinName)) {
            return true;
        } else {
            return false;
        }
    }

    private String getCurrentSkinName() {
        //皮肤名每次写入sp，读取时只从sp取一次
        if (mCurrentSkinName == null) {
            mCurrentSkinName = AppPrefs.getThemeSkin();
        }
        return mCurrentSkinName;
    }

    private void setCurrentSkinName(String skinName) {
        mCurrentSkinName = skinName;
        AppPrefs.setThemeSkin(skinName);
    }

    /**
     * Reads sources/config.txt as JSON into SkinConfig.Config. Any exception is printed and leaves
     * the previous value in place.
     */
    private void initConfig() {
        if (!isSkinModel()) {
            return;
        }
        try {
            File config=new File(CacheManager.getSkinDir(), "sources" + File.separator + "config.txt");
            String configJson= FileIOUtils.readFile2String(config);
            // Gson returns null for a null string, so a missing file leaves mSkinConfig null and
            // getConfig tries again on its next call.
            mSkinConfig = new Gson().fromJson(configJson, SkinConfig.Config.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * While the config is null, each call re-reads the file, which lets a skin that was loaded
     * after construction supply its settings.
     */
    private SkinConfig.Config getConfig() {
        if (mSkinConfig == null) {
            initConfig();
        }
        return mSkinConfig;
    }

    /**
     * Returns the raw config string, or "" when there is no config.
     */
    public String getBottomBarDuration() {
        SkinConfig.Config config = getConfig();
        if (config != null) {
            return config.getBar_animation_duration();
        }
        return "";
    }

    /**
     * Builds one drawable per frame from the bar_imges_count setting. For index 0 and a count of
     * 3, the file names come from the format string with arguments (1,0), (1,1) and (1,2).
     */
    public ArrayList<Drawable> getBottomBarFrames(int index) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        SkinConfig.Config config = getConfig();
        if (config != null) {
            int count = config.getBar_imges_count();
            for (int i = 0; i < count; i++) {
                String fileName = PaperApp.appContext.getString(R.string.bottom_bar_animator_drawable,
                        (index + 1), i);
                // A missing frame file yields null, which is still added, so the list size always
                // equals the configured count.
                Drawable drawable = readSkinDrawable(fileName);
                drawables.add(drawable);
            }
        }
        return drawables;
    }

    /**
     * Returns the absolute path under sources for the configured top-bar animation without
     * checking that the file exists; "" when unset.
     */
    public String getToolbarAnim() {
        if(getConfig() != null){
            String toolbar_anim = getConfig().getAnimation_topbar();
            if (!TextUtils.isEmpty(toolbar_anim)) {
                File anim=new File(CacheManager.getSkinDir(), "sources" + File.separator + toolbar_anim);
                return anim.toString();
            }
        }
        return "";
    }

    public boolean haveTabIndicator() {
        return new File(CacheManager.getSkinDir(), "sources" + File.separator + "topBarBottomLine@3x.png").exists();
    }

    /**
     * The config uses the string "1" for true here and in isWhiteStatusBar and isToolbarSkin.
     */
    public boolean isBottomBarAnimator() {
        SkinConfig.Config config = getConfig();
        if (config != null) {
            return StringUtils.equals(config.getBar_animation(), "1");
        }
        return false;
    }

    public boolean isWhiteStatusBar() {
        SkinConfig.Config config = getConfig();
        return config != null && StringUtils.equals(config.getStatus_color(), "1");
    }

    /**
     * Registers user color overrides keyed by app color ids, including the search border converted
     * from its parsed int. Nothing is registered unless a skin is active and its config was
     * parsed.
     */
    public void readSkinColor() {
        SkinConfig.Config config = getConfig();
        if (config != null && isSkinModel()) {
            SkinCompatUserThemeManager manager = SkinCompatUserThemeManager.get();
            //底部tab栏选中
            manager.addColorState(R.color.tab_select_home_skin, config.getBarFocus_color());
            //底部导航未选中
            manager.addColorState(R.color.tab_unselect_home_skin, config.getBarNormal_color());
            //首页页签未选中和选中
            manager.addColorState(R.color.home_tab_select_skin, config.getChannelFocus_color());
            manager.addColorState(R.color.home_tab_normal_skin, config.getChannelNormal_color());
            // Start and end both use the focus color, so the indicator gradient is a single solid
            // color.
            manager.addColorState(R.color.home_tab_indicator_start, config.getChannelFocus_color());
            manager.addColorState(R.color.home_tab_indicator_end, config.getChannelFocus_color());
            //首页天气
            manager.addColorState(R.color.home_weather_skin, config.getChannelNormal_color());
            //搜索框边框颜色
            manager.addColorState(R.color.home_search_background, getSearchBorderColor());
            manager.addColorState(R.color.home_search_text, config.getSearch_test_color());
        }
    }

    /**
     * Maps a built-in drawable id to the matching image file name in the skin package. Ids not
     * listed here leave fileName null, and the result is then null.
     */
    public Drawable readSkinDrawable(final Context context, final int resId) {
        String fileName = null;
        switch (resId) {
            case R.drawable.index_logo:
                fileName = "logo@3x.png";
                break;
            case R.drawable.pols:
                fileName = "bottombar2_normal@3x.png";
                break;
            case R.drawable.pols_s:
                fileName = "bottombar2_focus@3x.png";
                break;
            case R.drawable.icon_zxt_defult:
                fileName = "bottombar3_normal@3x.png";
                break;
            case R.drawable.icon_zxt_selected:
                fileName = "bottombar3_focus@3x.png";
                break;
            case R.drawable.icon_gssy_defult:
                fileName = "bottombar4_normal@3x.png";
                break;
            case R.drawable.icon_gssy_selected:
                fileName = "bottombar4_focus@3x.png";
                break;
            case R.drawable.icon_mine_selected:
                fileName = "bottombar5_focus@3x.png";
                break;
            case R.drawable.icon_mine:
                fileName = "bottombar5_normal@3x.png";
                break;
            case R.drawable.home:
                fileName = "bottombar1_normal@3x.png";
                break;
            case R.drawable.home_s:
                fileName = "bottombar1_focus@3x.png";
                break;
            case R.drawable.home_toolbar_image_skin:
                // The top background image goes to exactly one of the toolbar pair or the search
                // pair, depending on isToolbarSkin; the other pair gets null.
                if (isToolbarSkin()) {
                    fileName = "background@3x.png";
                }
                break;
            case R.drawable.home_toolbar_image_skin_bang:
                if (isToolbarSkin()) {
                    fileName = "background_x@3x.png";
                }
                break;
            case R.drawable.home_top_search_skin:
                if (!isToolbarSkin()) {
                    fileName = "background@3x.png";
                }
                break;
            case R.drawable.home_top_search_skin_bang:
                if (!isToolbarSkin()) {
                    fileName = "background_x@3x.png";
                }
                break;
            case R.drawable.ic_search_home:
                fileName = "search@3x.png";
                break;
            case R.drawable.bt_more_home:
                fileName = "menuItemIcon@3x.png";
                break;
            case R.drawable.btn_separator:
                fileName = "shadow@3x.png";
                break;
            case R.drawable.home_tab_indicator_drawable:
                // Picks the @2x image when ScreenUtils reports an extra-high density, and the @3x
                // image otherwise.
                fileName = ScreenUtils.isDensityXhigh() ? "topBarBottomLine@2x.png" : "topBarBottomLine@3x.png";
                break;
            case R.drawable.pujiangzonghengIcon:
                fileName = "pujiangzonghengIcon@3x.png";
                break;
            case R.drawable.lianheshibao:
                fileName = "logolianheshibao@3x.png";
                break;
            // Built in code from config colors instead of read from a file, so it returns before
            // the skin-mode and file checks in readSkinDrawable(String).
            case R.drawable.home_search_background_border:
                //动态生成
                return readSkinHomeSearchBackgroundBorder(context);
            default:
                break;
        }
        return readSkinDrawable(fileName);
    }

    /**
     * True when no config is loaded or skin_type_topbar is anything other than "1", which makes
     * the toolbar the default target for the background image.
     */
    private boolean isToolbarSkin() {
        SkinConfig.Config config = getConfig();
        return config == null || !StringUtils.equals(config.getSkin_type_topbar(), "1");
    }

    private String getSearchBorderColor() {
        return ColorUtils.toHexString(getSearchBorderIntColor());
    }

    /**
     * Parses the configured background color and passes it with search_alpha to
     * ColorUtils.withAlphaFraction; 0 (fully transparent) when unset.
     */
    private int getSearchBgIntColor() {
        SkinConfig.Config config = getConfig();
        if (config != null && !TextUtils.isEmpty(config.getSearch_bg_color())) {
            int searchBg = Color.parseColor(config.getSearch_bg_color());
            return ColorUtils.withAlphaFraction(searchBg, config.getSearch_alpha());
        }
        return 0;
    }

    /**
     * Parses the configured border color, returning 0 (fully transparent) when it is unset.
     */
    private int getSearchBorderIntColor() {
        SkinConfig.Config config = getConfig();
        if (config != null && !TextUtils.isEmpty(config.getSearch_border_color())) {
            return Color.parseColor(config.getSearch_border_color());
        }
        return 0;
    }

    /**
     * Inflates the XML shape and overrides its fill and stroke. It returns null if parsing throws,
     * and the cast assumes the XML root is a shape that inflates to GradientDrawable.
     */
    private GradientDrawable readSkinHomeSearchBackgroundBorder(Context context) {
        GradientDrawable gradientDrawable = null;
        try {
            Resources res = context.getResources();
            gradientDrawable = (GradientDrawable) Drawable.createFromXml(res, res.getXml(R.xml.home_search_background_border_xml));
            gradientDrawable.setColor(getSearchBgIntColor());
            // The stroke width is given in dp and converted to pixels for the current screen
            // density.
            float strokeDp = 0.5f;
            gradientDrawable.setStroke(SizeUtils.dp2px(strokeDp), getSearchBorderIntColor());
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        return gradientDrawable;
    }

    /**
     * Resolves a file name relative to skinDir/sources. It returns null for a null name, when no
     * skin is active, or when the file does not exist.
     */
    private Drawable readSkinDrawable(String fileName) {
        if (fileName != null && isSkinModel()) {
            String fileDir = CacheManager.getSkinDir().getAbsolutePath() + File.separator + "sources";
            fileDir += File.separator + fileName;
            if (FileUtils.isFileExists(fileDir)) {
                return Drawable.createFromPath(fileDir);
            }
        }
        return null;
    }

    /**
     * Tries 34 numbered frames in order and silently skips any the package lacks.
     */
    private AnimationDrawable readSkinDrawableRefresh() {
        AnimationDrawable ad = new AnimationDrawable();
        addRefreshFrame(ad, "loading@3x/loading@3x_01.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_02.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_03.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_04.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_05.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_06.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_07.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_08.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_09.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_10.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_11.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_12.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_13.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_14.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_15.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_16.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_17.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_18.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_19.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_20.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_21.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_22.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_23.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_24.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_25.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_26.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_27.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_28.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_29.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_30.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_31.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_32.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_33.png");
        addRefreshFrame(ad, "loading@3x/loading@3x_34.png");
        // Null when the package has no loading frames, so callers can fall back to a default
        // animation.
        return ad.getNumberOfFrames() > 0 ? ad : null;
    }

    /**
     * Duration of each refresh frame in milliseconds, as AnimationDrawable.addFrame expects.
     */
    private static final int SKIN_REFRESH_ROTATION = 84;

    private void addRefreshFrame(AnimationDrawable ad, String fileName) {
        Drawable drawable = readSkinDrawable(fileName);
        if (drawable != null) {
            ad.addFrame(drawable, SKIN_REFRESH_ROTATION);
        }
    }

    /**
     * Default listener: success needs no action, and a failed load removes the skin so later runs
     * return to the default theme.
     */
    public static class SkinLoaderListener implements SkinCompatManager.SkinLoaderListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed(String errMsg) {
            // Clears the name stored by loadSkin, restores the default theme and deletes the
            // package, so the next checkSkin downloads it again.
            SkinManager.get().removeSkin();
        }

        /**
         * This is not part of SkinCompatManager.SkinLoaderListener. loadSkin calls it whenever it returns
         * without loading.
         */
        public void onSkip() {
        }
    }

}
