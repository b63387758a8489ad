/*
 * Reports a DownloadTask's steps: start, length, progress, then done, fail or cancel.
 */
package com.netease.nimlib.k.a.a;

public interface DownloadListener {
    void onStart();

    void onLength(long length);

    void onProgress(long offset);

    void onDone();

    void onFail();

    void onCancel();
}
