package cn.com.quarelor.word.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings shared by the word library: the reader's modes, the magnifier pad's sizes (dip), the
 * form page template, and the font keys of the documents mapped to the font files under assets/fonts.
 */
public class CWordLib {

    /** What a touch on the reader does. */
    public enum Mode {
        Viewing, Drawing, FORM_EDIT, SELECT, Big, CLICK
    }

    /** Height of the magnifier writing pad, dip. */
    public static int BigHeight = 150;
    /** Height of the magnifier pad's title bar, dip. */
    public static int TitleBeight = 40;

    /** Form page template (FormShape JSON) drawn by FormDraw. */
    public static String formPage = "{}";

    /** Font key of a document → name of the font file (without extension) under assets/fonts. */
    public static Map<String, String> fontMap = new HashMap<String, String>();

    /** Hides the zoom buttons of an old WebView. */
    public static void setZoomControlGone(WebView view) {
        view.getSettings().setBuiltInZoomControls(false);
    }

    /** Calls WebSettings.setDisplayZoomControls with the given arguments (API 11+). */
    public static void setZoomControlGoneX(WebSettings settings, Object[] args) {
        try {
            Method method = WebSettings.class.getMethod("setDisplayZoomControls", boolean.class);
            method.invoke(settings, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
