package com.netease.nimlib.h;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * An AbortableFuture over the task it wraps.
 */
@SuppressWarnings("rawtypes")
public abstract class g<T> implements AbortableFuture {
    protected final T c;

    public g(T c) {
        this.c = c;
    }
}
