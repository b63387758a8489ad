package com.netease.nimlib.k.a.a;

/**
 * A download's listener.
 */
public interface e {
    /** Started. */
    void a();

    /** The length is known. */
    void b(long length);

    /** Bytes so far. */
    void a(long offset);

    /** Done. */
    void b();

    /** Failed. */
    void c();

    /** Cancelled. */
    void d();
}
