package com.selmero.reader.sdk.tools;

import android.net.Uri;

public class SchemeUtil {

    public static final String SCHEME = "metareader";

    /**
     * Not final. getBaseUri reads it on every call, so a change affects every Uri built after it.
     */
    public static String SCHEME_HOST = "com.selmero.reader.scheme";


    public static final String SCHEME_PATH_BOOKSHELF = "/meta_bookshelf";
    public static final String SCHEME_PATH_BOOKSTORE = "/meta_bookstore";
    public static final String SCHEME_PATH_MINE = "/meta_mine";

    public static final String SCHEME_PATH_READBOOK = "/meta_reader"; //阅读界面
    public static final String SCHEME_PATH_SHOWDETAIL = "/meta_bookDetail";//书籍详情页
    public static final String SCHEME_PATH_MEDIA = "/meta_media";

    /**
     * These three values, empty by default, are appended as uId, uName and tId to every Uri built
     * here. AppUpdater also sends sTenantId as tenantId.
     */
    public static String sUid = "";
    public static String sUName = "";
    public static String sTenantId = "";

    public static final String SCHEME_QUERY_PARMETER_URL = "url";
    public static final String SCHEME_QUERY_PARMETER_CHAPTERID = "chapterId";
    public static final String SCHEME_QUERY_PARMETER_UID = "uId";
    public static final String SCHEME_QUERY_PARMETER_UNAME = "uName";
    public static final String SCHEME_QUERY_PARMETER_TENANTID = "tId";
    public static final String SCHEME_QUERY_PARMETER_BOOKTYPE = "bookType";


    public static final String SCHEME_QUERY_PARMETER_BOOKVERSION = "bookVersion";
    public static final String SCHEME_QUERY_PARMETER_BOOKID = "bookId";

    /**
     * Concatenates SCHEME, "://" and the current SCHEME_HOST, with no trailing slash, so every
     * path constant begins with "/".
     */
    public static String getBaseUri(){
        return SchemeUtil.SCHEME + "://" + SCHEME_HOST;
    }

    /**
     * path is appended raw, so it should be one of the path constants. Example: path "/meta_mine",
     * tenant "t1", uid "u 1" and an empty name give ".../meta_mine?tId=t1&uId=u%201&uName=".
     */
    public static Uri getHomePageUri(String path) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUri());
        buffer.append(path);
        buffer.append("?").append(SCHEME_QUERY_PARMETER_TENANTID).append("=").append(Uri.encode(sTenantId));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UID).append("=").append(Uri.encode(sUid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UNAME).append("=").append(Uri.encode(sUName));
        return Uri.parse(buffer.toString());
    }

    /**
     * The query order is bookId, bookVersion, tId, uId, uName; each value is encoded separately.
     */
    public static Uri getBookDetailUri(String bookid, String bookVersion) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUri());
        buffer.append(SCHEME_PATH_SHOWDETAIL);
        buffer.append("?")
                .append(SCHEME_QUERY_PARMETER_BOOKID)
                .append("=")
                .append(Uri.encode(bookid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_BOOKVERSION).append("=").append(Uri.encode(bookVersion));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_TENANTID).append("=").append(Uri.encode(sTenantId));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UID).append("=").append(Uri.encode(sUid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UNAME).append("=").append(Uri.encode(sUName));
        return Uri.parse(buffer.toString());
    }

    /**
     * Passes an empty chapterId, so the Uri still contains "chapterId=" with no value.
     */
    public static Uri getReadBookUri(String bookid, String version) {
        return getReadBookUri(bookid,version,"");
    }

    /**
     * Has the same layout as the detail Uri, plus chapterId after bookVersion.
     */
    public static Uri getReadBookUri(String bookid, String version, String chapterid) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUri());
        buffer.append(SCHEME_PATH_READBOOK);
        buffer.append("?")
                .append(SCHEME_QUERY_PARMETER_BOOKID)
                .append("=")
                .append(Uri.encode(bookid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_BOOKVERSION).append("=").append(Uri.encode(version));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_CHAPTERID).append("=").append(Uri.encode(chapterid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_TENANTID).append("=").append(Uri.encode(sTenantId));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UID).append("=").append(Uri.encode(sUid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UNAME).append("=").append(Uri.encode(sUName));
        return Uri.parse(buffer.toString());
    }

    /**
     * Passes an empty chapterId, like getReadBookUri.
     */
    public static Uri getMediaBookDetailUri(String bookid, String version) {
        return getMediaBookDetailUri(bookid,version,"");
    }

    /**
     * Query parameters match getReadBookUri exactly; only the path differs.
     */
    public static Uri getMediaBookDetailUri(String bookid, String version, String chapterid) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUri());
        buffer.append(SCHEME_PATH_MEDIA);
        buffer.append("?")
                .append(SCHEME_QUERY_PARMETER_BOOKID)
                .append("=")
                .append(Uri.encode(bookid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_BOOKVERSION).append("=").append(Uri.encode(version));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_CHAPTERID).append("=").append(Uri.encode(chapterid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_TENANTID).append("=").append(Uri.encode(sTenantId));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UID).append("=").append(Uri.encode(sUid));
        buffer.append("&").append(SCHEME_QUERY_PARMETER_UNAME).append("=").append(Uri.encode(sUName));
        return Uri.parse(buffer.toString());
    }
}
