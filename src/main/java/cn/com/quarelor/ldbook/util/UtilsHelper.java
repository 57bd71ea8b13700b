package cn.com.quarelor.ldbook.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.spbook.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers for the office screens, set up once with the application context (new UtilsHelper(ctx)).
 */
public class UtilsHelper {
    /**
     * One picture inside a mixed message: [img]THUMB||BIG[/img]; group 1 is "THUMB||BIG" (a map
     * snapshot has "map" in its path).
     */
    public static final Pattern MSG_MIX_PATTERN = Pattern.compile("\\[img\\](.+?)\\[/img\\]");

    private static Context context;

    public UtilsHelper(Context context) {
        UtilsHelper.context = context.getApplicationContext();
    }

    private static Context context() {
        return context != null ? context : MyApp.getContext();
    }

    public static boolean haveInternet() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Full pinyin in lower case, other characters as they are: "张伟a" gives "zhangweia". */
    public static String getFullSpell(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spell = null;
            try {
                spell = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not a Chinese character
            }
            if (spell != null && spell.length > 0) {
                sb.append(spell[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /** Opens the file with an app that views its type, named by fileName's extension. */
    public static void openFile(Context ctx, String fileName, File file) {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(ctx, MyApp.getInstance().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage(ctx, R.string.no_app_open_file);
        }
    }

    public static void showToast(String msg) {
        ToastUtil.showMessage(context(), msg);
    }

    /** 8 to 16 characters, with both letters and digits and nothing else. */
    public static boolean checkPassword(String password) {
        return password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    }

    public static boolean isContainNumber(String text) {
        return text.matches(".*[0-9].*");
    }

    /** Sets the list's height to the sum of its rows, so that it shows whole inside a scroll view. */
    public static void getListViewSize(ListView listView, Context ctx) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
