package com.netease.nimlib.k.a.b;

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
public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public Runnable a(String path, String md5, Transaction session, b callback) {
        Upload upload = new Upload(new File(path), callback);
        new Thread(upload, "nos-upload").start();
        return upload;
    }

    public void a(Runnable task) {
        ((Upload) task).cancelled = true;
    }

    private static final class Upload implements Runnable {
        private final File file;
        private final b callback;
        private volatile boolean cancelled;

        Upload(File file, b callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            String url = com.netease.nimlib.d.f.e() + "/" + UUID.randomUUID() + "-" + file.getName();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    long total = file.length();
                    conn.setFixedLengthStreamingMode(total);
                    long offset = 0;
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            offset += n;
                            callback.a(offset, total);
                        }
                    }
                    if (cancelled) {
                        callback.a();
                    } else if (conn.getResponseCode() / 100 == 2) {
                        callback.a(url);
                    } else {
                        callback.a(conn.getResponseCode());
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (IOException ex) {
                if (cancelled) {
                    callback.a();
                } else {
                    callback.a(415);
                }
            }
        }
    }
}
