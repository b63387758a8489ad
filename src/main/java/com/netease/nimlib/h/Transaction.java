/*
 * Holds one call's outcome: callers set a result or a code, then reply() reports it to the
 * callback.
 */
package com.netease.nimlib.h;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * A call's transaction: keeps the result and code, and answers the caller's callback.
 */
public class Transaction {
    private final RequestCallback callback;
    private Object result;
    /**
     * Starts at 200, so a reply without setCode counts as success.
     */
    private int code = 200;

    public Transaction(RequestCallback callback) {
        this.callback = callback;
    }

    public Transaction setResult(Object result) {
        this.result = result;
        return this;
    }

    public Transaction setCode(int code) {
        this.code = code;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void reply() {
        // Any other code goes to onFailed, e.g. the 415 of a failed download.
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
