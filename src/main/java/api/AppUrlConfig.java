package api;

import cn.daltefen.solbevia.ui.dialog.dialog.handover.AppHandoverFragment;

import app.util.BuildFlavors;

public class AppUrlConfig {

    /**
     * The build flavor's URL is the default, and a handover value of 1, 2 or 3 overrides it.
     */
    public static String getBaseUrl() {
        String url = getDefaultBaseUrl();
        // -1 means the handover type is not loaded yet. It is read once and then cached in the
        // static field.
        if (AppHandoverFragment.handoverType == -1) {
            AppHandoverFragment.handoverType = AppHandoverFragment.readHandoverType();
        }
        // 1 test, 2 pre-release, 3 production
        switch (AppHandoverFragment.handoverType) {
            case 1:
                url = "https://test.portal.example/";
                break;
            case 2:
                url = "https://pre.portal.example/";
                break;
            case 3:
                url = "https://portal.example/";
                break;
        }
        return url;
    }

    /**
     * @return 0-开发环境 1-测试环境 2-预发环境 3-生产环境
     */
    public static int getEnvironmentCode() {
        if (BuildFlavors.isDevBuild()) {
            return 0;
        } else if (BuildFlavors.isTestBuild()) {
            return 1;
        } else if (BuildFlavors.isPreBuild()) {
            return 2;
        } else if (BuildFlavors.isProductBuild()) {
            return 3;
        }
        // When no flavor matches, the test environment is reported, the same fallback
        // getDefaultBaseUrl uses.
        return 1;
    }

    /**
     * A static page of the mobile site (user agreement, privacy policy). A host that points the app
     * at its own server (news.api.url) serves these pages there too.
     */
    public static String getPageUrl(String page) {
        String hostUrl = System.getProperty("news.api.url");
        return (hostUrl != null && !hostUrl.isEmpty() ? hostUrl : "https://m.portal.example/") + page;
    }

    public static String getDefaultBaseUrl() {
        // A host (the start command, the tests) points the app at a server on this machine.
        String hostUrl = System.getProperty("news.api.url");
        if (hostUrl != null && !hostUrl.isEmpty()) {
            return hostUrl;
        }
        if (BuildFlavors.isDevBuild()) {
            // Dev builds point at the test host, since no separate dev URL exists here.
            return "https://test.portal.example/";
        } else if (BuildFlavors.isTestBuild()) {
            return "https://test.portal.example/";
        } else if (BuildFlavors.isPreBuild()) {
            return "https://pre.portal.example/";
        } else if (BuildFlavors.isProductBuild()) {
            return "https://portal.example/";
        }
        return "https://test.portal.example/";
    }
}
