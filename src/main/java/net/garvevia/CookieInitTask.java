/*
 * Builds the shared CookieMonitor.holder entry from the string CookieMonitor.loadCookie returns,
 * only when that string is non-empty; any exception is logged, not thrown.
 */
package net.garvevia;

import android.text.TextUtils;

import anet.channel.util.ALog;

final class CookieInitTask implements Runnable {
    CookieInitTask() {
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(CookieMonitor.loadCookie())) {
                CookieMonitor.holder = new CookieMonitor.CookieEntry(CookieMonitor.loadCookie());
            }
        } catch (Exception e2) {
            ALog.e("anet.CookieManager", "", null, e2, new Object[0]);
        }
    }
}
