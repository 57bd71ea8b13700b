// Stand-in for zhy okhttputils' PersistentCookieStore (library not served): cookies kept per
// host in SharedPreferences, so they outlive the process; expired ones are dropped.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
        List<Cookie> kept = get(uri);
        for (Cookie cookie : cookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie old = kept.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    kept.remove(i);
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : kept) {
            texts.add(cookie.toString());
        }
        prefs.edit().putStringSet(uri.host(), texts).apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> cookies = new ArrayList<>();
        for (String text : prefs.getStringSet(uri.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(uri, text);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
