/*
 * Receives a call's result on success, or its numeric code on failure.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);
}
