/*
 * A singleton that runs each DownloadTask on one of two daemon threads and queues any extra tasks
 * without limit.
 */
package com.netease.nimlib.k.a.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The download queue: runs each download off the caller's thread.
 */
public class DownloadQueue {
    private static final DownloadQueue instance = new DownloadQueue();
    /**
     * Two core threads with an unbounded queue, so the pool never grows past two. Daemon threads
     * do not keep the process alive.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "nos-download");
                thread.setDaemon(true);
                return thread;
            });

    public static DownloadQueue getInstance() {
        return instance;
    }

    public void add(DownloadTask download) {
        executor.execute(download);
    }

    /**
     * A task that has not started is dropped from the queue and never runs, so its listener gets
     * no callback. A running task only has its flag set and stops at its next read.
     */
    public void remove(DownloadTask download) {
        executor.remove(download);
        download.cancel();
    }
}
