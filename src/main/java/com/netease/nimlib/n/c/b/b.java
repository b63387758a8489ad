package com.netease.nimlib.n.c.b;

import android.util.Log;

/**
 * Records failed transfers.
 */
public class b {
    private static final b instance = new b();
    private int failedDownloads;

    public static b a() {
        return instance;
    }

    public synchronized void f() {
        failedDownloads++;
        Log.w("NOS", "failed downloads: " + failedDownloads);
    }
}
