/*
 * Parses a Set-Cookie header with HttpCookie.parse. For the first cookie whose name equals
 * CookieMonitor.holder.name, it copies that cookie's text and domain and the whole header into
 * holder, then calls save. Nothing happens before holder exists or when no name matches, and parse
 * failures are caught and logged.
 */
package net.garvevia;

import anet.channel.util.ALog;

import java.net.HttpCookie;
import java.util.Iterator;

final class CookieSaveTask implements Runnable {
    final String header;

    CookieSaveTask(String str) {
        this.header = str;
    }

    @Override
    public void run() {
        if (CookieMonitor.holder == null) {
            return;
        }
        try {
            Iterator<HttpCookie> it = HttpCookie.parse(this.header).iterator();
            while (true) {
                if (it.hasNext()) {
                    HttpCookie cookie = it.next();
                    if (cookie.getName().equals(CookieMonitor.holder.name)) {
                        CookieMonitor.holder.text = cookie.toString();
                        CookieMonitor.holder.domain = cookie.getDomain();
                        CookieMonitor.holder.setCookie = this.header;
                        CookieMonitor.holder.save();
                        // Stops at the first match, so later cookies with the same name in the
                        // header are ignored.
                        break;
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e2) {
            ALog.e("anet.CookieManager", "cookieMonitorSave error.", null, e2, new Object[0]);
        }
    }
}
