/*
 * Uploads a file by HTTP PUT to the server in Config, on a new thread for each upload, and reports
 * progress and the outcome to an UploadListener. The Runnable returned by upload is the running
 * Upload itself, and cancel sets its flag so the copy loop stops. The target URL joins the server,
 * a random UUID and the file name, so two uploads of one file get different URLs.
 */
package com.netease.nimlib.k.a.b;

import com.netease.nimlib.d.Config;
import com.netease.nimlib.h.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * The uploader: PUTs a file to the file store under a new name ending in the file's name.
 */
public class Uploader {
    private static final Uploader instance = new Uploader();

    public static Uploader getInstance() {
        return instance;
    }

    /**
     * The thread starts before this returns, so callbacks may arrive before the caller has stored
     * the handle.
     */
    public Runnable upload(String path, String md5, Transaction session, UploadListener callback) {
        Upload upload = new Upload(new File(path), callback);
        new Thread(upload, "nos-upload").start();
        return upload;
    }

    /**
     * Only a Runnable returned by upload may be passed, since anything else fails the cast.
     */
    public void cancel(Runnable task) {
        ((Upload) task).cancelled = true;
    }

    private static final class Upload implements Runnable {
        private final File file;
        private final UploadListener callback;
        /**
         * Volatile because cancel is called from another thread than run.
         */
        private volatile boolean cancelled;

        Upload(File file, UploadListener callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            String url = Config.getNosServer() + "/" + UUID.randomUUID() + "-" + file.getName();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    long total = file.length();
                    // The length is sent up front, so the body must be exactly file.length()
                    // bytes. A copy cut short by cancel makes closing the stream throw, and the
                    // catch below still reports onCancel.
                    conn.setFixedLengthStreamingMode(total);
                    long offset = 0;
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            offset += n;
                            callback.onProgress(offset, total);
                        }
                    }
                    if (cancelled) {
                        callback.onCancel();
                    } else if (conn.getResponseCode() / 100 == 2) {
                        callback.onDone(url);
                    } else {
                        // A non-2xx status, e.g. 404, becomes the failure code.
                        callback.onFail(conn.getResponseCode());
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (IOException ex) {
                // An I/O error reports 415 unless the upload was cancelled, so a cancel that
                // breaks the stream still counts as a cancel.
                if (cancelled) {
                    callback.onCancel();
                } else {
                    callback.onFail(415);
                }
            }
        }
    }
}
