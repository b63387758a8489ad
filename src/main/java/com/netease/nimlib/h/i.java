package com.netease.nimlib.h;

/**
 * Base of the services: the caller sets the transaction of its call before calling, and the
 * service takes it once with b().
 */
public class i {
    private final ThreadLocal<j> transaction = new ThreadLocal<>();

    public void setTransaction(j session) {
        transaction.set(session);
    }

    protected j b() {
        j session = transaction.get();
        transaction.remove();
        return session;
    }
}
