/*
 * Keeps a process-wide list of observers and hands each one every transfer status change and
 * progress report. Notification runs synchronously on the calling thread, which for transfers is
 * their worker thread.
 */
package com.netease.nimlib.h;

import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands transfer status changes and progress reports to the registered observers.
 */
public final class TransferObservers {
    public interface Observer {
        void onStatus(NosTransferInfo info);

        /**
         * The key is the resolved URL for downloads and the local file path for uploads.
         */
        void onProgress(String key, long offset, long total);
    }

    /**
     * A copy-on-write list lets observers register while another thread is iterating, since each
     * loop walks a snapshot.
     */
    private static final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static void register(Observer observer) {
        observers.add(observer);
    }

    public static void notifyStatus(NosTransferInfo info) {
        for (Observer observer : observers) {
            observer.onStatus(info);
        }
    }

    public static void notifyProgress(String key, long offset, long total) {
        for (Observer observer : observers) {
            observer.onProgress(key, offset, total);
        }
    }
}
