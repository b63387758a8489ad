/*
 * Downloads one URL into path + ".tmp" and reports each step to its listener. The temp file is
 * renamed onto the path only when the whole body arrived without cancellation. A non-2xx status,
 * an I/O error or a failed rename ends in onFail. A cancel deletes the partial file and ends in
 * onCancel.
 */
package com.netease.nimlib.k.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download: GETs the url into a temporary file beside the path and moves it there when complete.
 */
public class DownloadTask implements Runnable {
    private final String url;
    private final String path;
    private final DownloadListener listener;
    /**
     * Volatile because cancel() runs on another thread while run() loops.
     */
    private volatile boolean cancelled;

    public DownloadTask(String url, String path, DownloadListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        listener.onStart();
        File tmp = new File(path + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Integer division keeps the hundreds digit, e.g. 404 / 100 = 4, so only 200 to
                // 299 passes.
                if (conn.getResponseCode() / 100 != 2) {
                    listener.onFail();
                    return;
                }
                // The value is -1 when the server sends no length, and that total reaches the
                // listener as is.
                listener.onLength(conn.getContentLengthLong());
                long offset = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    // The flag is checked before each read, so a cancel takes effect after the
                    // chunk in progress.
                    for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        offset += n;
                        listener.onProgress(offset);
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (cancelled) {
                tmp.delete();
                listener.onCancel();
            } else if (tmp.renameTo(new File(path))) {
                listener.onDone();
            } else {
                // Throwing here reuses the catch below, which deletes the temp file and reports
                // onFail.
                throw new IOException("cannot move " + tmp + " to " + path);
            }
        } catch (IOException ex) {
            tmp.delete();
            listener.onFail();
        }
    }
}
