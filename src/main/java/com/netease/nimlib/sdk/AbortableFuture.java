/*
 * A handle to a running transfer; abort asks the transfer to stop.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    boolean abort();
}
