/*
 * Counts failed downloads for the whole process, incremented under the instance lock and logged as
 * a warning each time.
 */
package com.netease.nimlib.n.c.b;

import android.util.Log;

public class FailureStats {
    private static final FailureStats instance = new FailureStats();
    private int failedDownloads;

    public static FailureStats getInstance() {
        return instance;
    }

    public synchronized void downloadFailed() {
        failedDownloads++;
        Log.w("NOS", "failed downloads: " + failedDownloads);
    }
}
