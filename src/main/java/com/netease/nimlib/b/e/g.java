package com.netease.nimlib.b.e;

import android.text.TextUtils;

import com.netease.nimlib.k.a.b.a_2;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

import java.io.File;

public class g extends com.netease.nimlib.h.i implements NosService {
    @Override
    public AbortableFuture<Void> download(String url, NosThumbParam param, String localDstPath) {
        NosTransferInfo info = new NosTransferInfo();
        info.setUrl(url);
        info.setPath(localDstPath);
        info.setTransferType(NosTransferInfo.TransferType.DOWNLOAD);
        final com.netease.nimlib.h.j session = b();
        com.netease.nimlib.k.a.a.d future = null;
        String resolvedUrl = com.netease.nimlib.k.a.c.c.a(info.getUrl(), com.netease.nimlib.d.f.e());
        String dstPath = info.getPath();
        // If the resolved URL or the destination path is empty, nothing starts and null is
        // returned.
        if (!TextUtils.isEmpty(resolvedUrl) && !TextUtils.isEmpty(dstPath)) {
            // An existing destination file is never fetched again: session.b(null).a() is called
            // at once and null is returned, since no future was made.
            if (new File(dstPath).exists()) {
                session.b(null).a();
            } else {
                if (param != null) {
                    com.netease.nimlib.k.a.c.d type;
                    // Internal and External map by name; any other mode falls back to Crop.
                    switch (param.thumb) {
                        case Internal:
                            type = com.netease.nimlib.k.a.c.d.Internal;
                            break;
                        case External:
                            type = com.netease.nimlib.k.a.c.d.External;
                            break;
                        default:
                            type = com.netease.nimlib.k.a.c.d.Crop;
                            break;
                    }
                    // Size parameters are added to the resolved URL, and info keeps that final
                    // URL.
                    resolvedUrl = com.netease.nimlib.k.a.c.c.a(resolvedUrl, type, param.width, param.height);
                    info.setUrl(resolvedUrl);
                }
                com.netease.nimlib.k.a.a.e listener = new DownloadReporter(info, session, resolvedUrl);
                future = new com.netease.nimlib.k.a.a.d(resolvedUrl, dstPath, listener);
                com.netease.nimlib.k.a.a.f.a().a(future);
            }
        }
        // Abort removes the future from the f.a() queue and always returns false.
        return future == null ? null : new com.netease.nimlib.h.g<com.netease.nimlib.k.a.a.d>(future) {
            @Override
            public final boolean abort() {
                com.netease.nimlib.k.a.a.f.a().b(c);
                return false;
            }
        };
    }

    @Override
    public AbortableFuture upload(File file, String fileType) {
        NosTransferInfo info = new NosTransferInfo();
        info.setPath(file.getPath());
        info.setSize(file.length());
        info.setTransferType(NosTransferInfo.TransferType.UPLOAD);
        // An empty fileType means the extension is taken from the file name.
        if (TextUtils.isEmpty(fileType)) {
            info.setExtension(com.netease.nimlib.s.m.a(file.getName()));
        } else {
            info.setExtension(fileType);
        }
        final com.netease.nimlib.h.j session = b();
        // The transferring status is published before the upload task is created.
        info.setStatus(NosTransferStatus.transferring);
        com.netease.nimlib.h.b.a(info);
        final String path = info.getPath();
        final Runnable task = a_2.a().a(
        path, info.getMd5(), session, new UploadReporter(info, session)
        );
        // Abort hands the task to a_2.a().a and always returns false.
        return new com.netease.nimlib.h.g<Runnable>(task) {
            @Override
            public final boolean abort() {
                a_2.a().a(task);
                return false;
            }
        };
    }

    private static final class DownloadReporter implements com.netease.nimlib.k.a.a.e {
        final NosTransferInfo info;
        final com.netease.nimlib.h.j session;
        final String resolvedUrl;
        /**
         * Stays 0 until b(long) stores a length, so earlier progress reports a total of 0.
         */
        private long totalSize;

        DownloadReporter(NosTransferInfo transferInfo, com.netease.nimlib.h.j session, String resolvedUrl) {
            this.info = transferInfo;
            this.session = session;
            this.resolvedUrl = resolvedUrl;
        }

        @Override
        public void a() {
            info.setStatus(NosTransferStatus.transferring);
            com.netease.nimlib.h.b.a(info);
        }

        @Override
        public void a(long offset) {
            com.netease.nimlib.h.b.b(resolvedUrl, offset, totalSize);
        }

        @Override
        public void b() {
            info.setStatus(NosTransferStatus.transferred);
            com.netease.nimlib.h.b.a(info);
            // The transferred status is published before the session is completed with null.
            session.b(null).a();
        }

        @Override
        public void b(long length) {
            totalSize = length;
        }

        @Override
        public void c() {
            info.setStatus(NosTransferStatus.fail);
            com.netease.nimlib.h.b.a(info);
            // Only c() passes code 415 to the session; d() just marks the transfer failed.
            if (session != null) {
                session.a(415).a();
            }
            com.netease.nimlib.n.c.b.b.a().f();
        }

        @Override
        public void d() {
            info.setStatus(NosTransferStatus.fail);
            com.netease.nimlib.h.b.a(info);
        }
    }

    private static final class UploadReporter implements com.netease.nimlib.k.a.b.b {
        final NosTransferInfo info;
        final com.netease.nimlib.h.j session;

        UploadReporter(NosTransferInfo transferInfo, com.netease.nimlib.h.j session) {
            this.info = transferInfo;
            this.session = session;
        }

        @Override
        public void a(long offset, long total) {
            com.netease.nimlib.h.b.b(info.getPath(), offset, total);
        }

        @Override
        public void a(String url) {
            info.setUrl(url);
            info.setStatus(NosTransferStatus.transferred);
            com.netease.nimlib.h.b.a(info);
            session.b(url).a();
        }

        @Override
        public void a(int code) {
            info.setStatus(NosTransferStatus.fail);
            com.netease.nimlib.h.b.a(info);
            if (session != null) {
                session.a(code).a();
            }
        }

        @Override
        public void a() {
            info.setStatus(NosTransferStatus.fail);
            com.netease.nimlib.h.b.a(info);
        }
    }
}
