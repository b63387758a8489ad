package com.netease.nimlib.k.a.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The download queue: runs each download off the caller's thread.
 */
public class f {
    private static final f instance = new f();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "nos-download");
                thread.setDaemon(true);
                return thread;
            });

    public static f a() {
        return instance;
    }

    public void a(d download) {
        executor.execute(download);
    }

    public void b(d download) {
        executor.remove(download);
        download.cancel();
    }
}
