/*
 * Base for abortable futures that keep the running task, so a subclass's abort can stop it.
 */
package com.netease.nimlib.h;

import com.netease.nimlib.sdk.AbortableFuture;

@SuppressWarnings("rawtypes")
public abstract class TaskFuture<T> implements AbortableFuture {
    protected final T task;

    public TaskFuture(T task) {
        this.task = task;
    }
}
