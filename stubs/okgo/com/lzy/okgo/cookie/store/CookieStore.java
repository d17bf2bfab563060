// Stand-in for OkGo 3.x (com.lzy.okgo.cookie.store.CookieStore).
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Keeps the cookies a reply from url set; expired ones are removed. */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that apply to a request to url. */
    List<Cookie> loadCookie(HttpUrl url);
}
