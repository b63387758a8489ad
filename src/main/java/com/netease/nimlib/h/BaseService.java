package com.netease.nimlib.h;

/**
 * Base of the services: the caller sets the transaction of its call before calling, and the
 * service takes it once with takeTransaction().
 */
public class BaseService {
    private final ThreadLocal<Transaction> transaction = new ThreadLocal<>();

    public void setTransaction(Transaction session) {
        transaction.set(session);
    }

    protected Transaction takeTransaction() {
        Transaction session = transaction.get();
        transaction.remove();
        return session;
    }
}
