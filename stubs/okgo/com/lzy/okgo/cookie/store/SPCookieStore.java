// Stand-in for OkGo 3.x (com.lzy.okgo.cookie.store.SPCookieStore): cookies kept per host in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore implements CookieStore {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences prefs;
    /** host -> (name;domain;path -> cookie), loaded from the preferences once. */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) continue;
            String host = entry.getKey();
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                // Cookie.toString() is Set-Cookie form, so the cookie parses back with all its attributes.
                Cookie cookie = Cookie.parse(url, (String) text);
                if (cookie != null) hostCookies.put(key(cookie), cookie);
            }
            cookies.put(host, hostCookies);
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            if (cookie.expiresAt() < now) {
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) texts.add(cookie.toString());
        prefs.edit().putStringSet(url.host(), texts).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Cookies of every stored host that match url by domain, path and secure flag are
        // returned; OkGo's SPCookieStore returns just those stored under url.host().
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    // An expired cookie leaves memory only and stays in the preferences until that
                    // host is saved again; OkGo's store removes it from the preferences as well.
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
    }
}
