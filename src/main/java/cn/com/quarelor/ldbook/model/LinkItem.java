/*
 * Holds one address, set only by the constructor and read through getUrl.
 */
package cn.com.quarelor.ldbook.model;

/**
 * 白名单链接：WebViewActivity 只允许打开包含这些地址的页面
 */
public class LinkItem {
    private String url;

    public LinkItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
