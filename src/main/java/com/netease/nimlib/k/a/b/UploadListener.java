/*
 * Reports an upload's progress, then done with its URL, failure with a code, or cancellation.
 */
package com.netease.nimlib.k.a.b;

public interface UploadListener {
    void onProgress(long offset, long total);

    void onDone(String url);

    void onFail(int code);

    void onCancel();
}
