package com.netease.nimlib.k.a.b;

/**
 * An upload's callback.
 */
public interface b {
    /** Bytes sent so far of total. */
    void a(long offset, long total);

    /** Done: the url the file can be downloaded from. */
    void a(String url);

    /** Failed with a code. */
    void a(int code);

    /** Cancelled. */
    void a();
}
