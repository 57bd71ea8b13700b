/*
 * Reports a missing tracked cookie. It acts only when CookieMonitor.holder is set and names a
 * cookie whose domain matches the host of the URL in the first argument, and the non-empty second
 * argument lacks "name=". It then commits a CookieMonitorStat with missType 1 carrying the
 * holder's name, text and Set-Cookie header. Errors are logged.
 */
package net.garvevia;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

final class CookieReportTask implements Runnable {
    final String cookieName;
    final String url;

    CookieReportTask(String str, String str2) {
        this.cookieName = str;
        this.url = str2;
    }

    @Override
    public void run() {
        if (CookieMonitor.holder == null) {
            return;
        }
        try {
            // Example: with holder.name "sid", a second argument "a=1; b=2" is reported because
            // "sid=" is absent, while "sid=9" or an empty string is not.
            if (!TextUtils.isEmpty(CookieMonitor.holder.name) && HttpCookie.domainMatches(CookieMonitor.holder.domain, HttpUrl.parse(this.cookieName).host()) && !TextUtils.isEmpty(this.url) && !this.url.contains(CookieMonitor.holder.name + "=")) {
                CookieMonitorStat cookieMonitorStat = new CookieMonitorStat(this.cookieName);
                cookieMonitorStat.cookieName = CookieMonitor.holder.name;
                cookieMonitorStat.cookieText = CookieMonitor.holder.text;
                cookieMonitorStat.setCookie = CookieMonitor.holder.setCookie;
                cookieMonitorStat.missType = 1;
                AppMonitor.getInstance().commitStat(cookieMonitorStat);
            }
        } catch (Exception e2) {
            ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e2, new Object[0]);
        }
    }
}
