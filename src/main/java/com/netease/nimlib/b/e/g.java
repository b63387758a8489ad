package com.netease.nimlib.b.e;

import android.text.TextUtils;

import com.netease.nimlib.h.BaseService;
import com.netease.nimlib.h.TaskFuture;
import com.netease.nimlib.h.Transaction;
import com.netease.nimlib.h.TransferObservers;
import com.netease.nimlib.k.a.b.a_2;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

import java.io.File;

public class g extends BaseService implements NosService {
    @Override
    public AbortableFuture<Void> download(String url, NosThumbParam param, String localDstPath) {
        NosTransferInfo info = new NosTransferInfo();
        info.setUrl(url);
        info.setPath(localDstPath);
        info.setTransferType(NosTransferInfo.TransferType.DOWNLOAD);
        final Transaction session = takeTransaction();
        com.netease.nimlib.k.a.a.d future = null;
        String resolvedUrl = com.netease.nimlib.k.a.c.c.a(info.getUrl(), com.netease.nimlib.d.f.e());
        String dstPath = info.getPath();
        // If the resolved URL or the destination path is empty, nothing starts and null is
        // returned.
        if (!TextUtils.isEmpty(resolvedUrl) && !TextUtils.isEmpty(dstPath)) {
            // An existing destination file is never fetched again: session.setResult(null).reply()
            // is called at once and null is returned, since no future was made.
            if (new File(dstPath).exists()) {
                session.setResult(null).reply();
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
        return future == null ? null : new TaskFuture<com.netease.nimlib.k.a.a.d>(future) {
            @Override
            public final boolean abort() {
                com.netease.nimlib.k.a.a.f.a().b(task);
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
        final Transaction session = takeTransaction();
        // The transferring status is published before the upload task is created.
        info.setStatus(NosTransferStatus.transferring);
        TransferObservers.notifyStatus(info);
        final String path = info.getPath();
        final Runnable task = a_2.a().a(
        path, info.getMd5(), session, new UploadReporter(info, session)
        );
        // Abort hands the task to a_2.a().a and always returns false.
        return new TaskFuture<Runnable>(task) {
            @Override
            public final boolean abort() {
                a_2.a().a(task);
                return false;
            }
        };
    }

    private static final class DownloadReporter implements com.netease.nimlib.k.a.a.e {
        final NosTransferInfo info;
        final Transaction session;
        final String resolvedUrl;
        /**
         * Stays 0 until b(long) stores a length, so earlier progress reports a total of 0.
         */
        private long totalSize;

        DownloadReporter(NosTransferInfo transferInfo, Transaction session, String resolvedUrl) {
            this.info = transferInfo;
            this.session = session;
            this.resolvedUrl = resolvedUrl;
        }

        @Override
        public void a() {
            info.setStatus(NosTransferStatus.transferring);
            TransferObservers.notifyStatus(info);
        }

        @Override
        public void a(long offset) {
            TransferObservers.notifyProgress(resolvedUrl, offset, totalSize);
        }

        @Override
        public void b() {
            info.setStatus(NosTransferStatus.transferred);
            TransferObservers.notifyStatus(info);
            // The transferred status is published before the session is completed with null.
            session.setResult(null).reply();
        }

        @Override
        public void b(long length) {
            totalSize = length;
        }

        @Override
        public void c() {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
            // Only c() passes code 415 to the session; d() just marks the transfer failed.
            if (session != null) {
                session.setCode(415).reply();
            }
            com.netease.nimlib.n.c.b.b.a().f();
        }

        @Override
        public void d() {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
        }
    }

    private static final class UploadReporter implements com.netease.nimlib.k.a.b.b {
        final NosTransferInfo info;
        final Transaction session;

        UploadReporter(NosTransferInfo transferInfo, Transaction session) {
            this.info = transferInfo;
            this.session = session;
        }

        @Override
        public void a(long offset, long total) {
            TransferObservers.notifyProgress(info.getPath(), offset, total);
        }

        @Override
        public void a(String url) {
            info.setUrl(url);
            info.setStatus(NosTransferStatus.transferred);
            TransferObservers.notifyStatus(info);
            session.setResult(url).reply();
        }

        @Override
        public void a(int code) {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
            if (session != null) {
                session.setCode(code).reply();
            }
        }

        @Override
        public void a() {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
        }
    }
}
