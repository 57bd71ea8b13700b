package app.web;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import app.font.FontSizes;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;

/**
 * The article page around the content HTML, and what the app tells it: the page reports its
 * height to the "thepaper" bridge (contentHeight) and reacts to webOnChange(stats) when the font
 * size or the picture mode changes.
 */
public class WebViewUtils {

    /** Page (CSS) pixels to view pixels: the page is laid out at the device width. */
    public static float getWebScale(WebView webView) {
        return webView.getContext().getResources().getDisplayMetrics().density;
    }

    public static String buildStatsJson(boolean fontChanged, boolean netChanged) {
        JsonObject stats = new JsonObject();
        stats.addProperty("fontChanged", fontChanged);
        stats.addProperty("netChanged", netChanged);
        stats.addProperty("fontSize", fontSize());
        stats.addProperty("showImage", DisplaySetting.shouldLoadImages());
        return stats.toString();
    }

    public static String buildHtml(String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
                + "<style>body{margin:0;padding:0 16px;font-size:" + fontSize() + "px;line-height:1.6}"
                + "img{max-width:100%;height:auto}</style>"
                + "<script>"
                + "function reportHeight(){if(window.thepaper){thepaper.contentHeight(String(document.body.scrollHeight));}}"
                + "function webOnload(){reportHeight();}"
                + "function webOnChange(stats){document.body.style.fontSize=stats.fontSize+'px';"
                + "var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.display=stats.showImage?'':'none';}"
                + "reportHeight();}"
                + "</script></head><body>" + (content == null ? "" : content) + "</body></html>";
    }

    private static float fontSize() {
        int index = BaseSpApp.getFontSizeIndex();
        return FontSizes.sizes.get(Math.max(0, Math.min(index, FontSizes.sizes.size() - 1)));
    }
}
