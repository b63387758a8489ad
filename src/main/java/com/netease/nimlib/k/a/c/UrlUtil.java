package com.netease.nimlib.k.a.c;

import android.text.TextUtils;

import java.util.Locale;

public class UrlUtil {
    /**
     * The url to fetch: its scheme, host and port replaced by server's when server is set.
     */
    public static String resolve(String url, String server) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(server)) {
            return url;
        }
        int host = url.indexOf("://");
        int path = url.indexOf('/', host < 0 ? 0 : host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public static String addThumb(String url, ThumbType type, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + type.name().toLowerCase(Locale.ROOT)
                + "&width=" + width + "&height=" + height;
    }
}
