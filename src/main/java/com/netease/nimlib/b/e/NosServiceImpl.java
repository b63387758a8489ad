/*
 * Carries out file transfers to and from the NOS server for the NosService interface. Each
 * transfer is reported both to the transaction taken for the call and to TransferObservers. A
 * download resolves its URL against the configured NOS server and may add thumbnail parameters. It
 * then queues a DownloadTask whose DownloadReporter turns queue events into status, progress and
 * the final reply. An upload hands the file to the Uploader with an UploadReporter that does the
 * same and replies with the uploaded URL. The returned TaskFuture's abort removes or cancels the
 * underlying task.
 */
package com.netease.nimlib.b.e;

import android.text.TextUtils;

import com.netease.nimlib.d.Config;
import com.netease.nimlib.h.BaseService;
import com.netease.nimlib.h.TaskFuture;
import com.netease.nimlib.h.Transaction;
import com.netease.nimlib.h.TransferObservers;
import com.netease.nimlib.k.a.a.DownloadListener;
import com.netease.nimlib.k.a.a.DownloadQueue;
import com.netease.nimlib.k.a.a.DownloadTask;
import com.netease.nimlib.k.a.b.UploadListener;
import com.netease.nimlib.k.a.b.Uploader;
import com.netease.nimlib.k.a.c.ThumbType;
import com.netease.nimlib.k.a.c.UrlUtil;
import com.netease.nimlib.n.c.b.FailureStats;
import com.netease.nimlib.s.FileUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

import java.io.File;

public class NosServiceImpl extends BaseService implements NosService {
    @Override
    public AbortableFuture<Void> download(String url, NosThumbParam param, String localDstPath) {
        NosTransferInfo info = new NosTransferInfo();
        info.setUrl(url);
        info.setPath(localDstPath);
        info.setTransferType(NosTransferInfo.TransferType.DOWNLOAD);
        final Transaction session = takeTransaction();
        DownloadTask future = null;
        // The URL is resolved against Config.getNosServer() first; if the result or the
        // destination path is empty, nothing is queued and the method returns null.
        String resolvedUrl = UrlUtil.resolve(info.getUrl(), Config.getNosServer());
        String dstPath = info.getPath();
        if (!TextUtils.isEmpty(resolvedUrl) && !TextUtils.isEmpty(dstPath)) {
            // An existing destination file is never fetched again: session.setResult(null).reply()
            // is called at once and null is returned, since no future was made.
            if (new File(dstPath).exists()) {
                session.setResult(null).reply();
            } else {
                // Thumbnail parameters apply only when param is given: Internal and External map
                // to their own ThumbType, and any other thumb value falls back to Crop.
                if (param != null) {
                    ThumbType type;
                    switch (param.thumb) {
                        case Internal:
                            type = ThumbType.Internal;
                            break;
                        case External:
                            type = ThumbType.External;
                            break;
                        default:
                            type = ThumbType.Crop;
                            break;
                    }
                    resolvedUrl = UrlUtil.addThumb(resolvedUrl, type, param.width, param.height);
                    // The thumbnail URL is written back into info, so status notifications carry
                    // the URL actually fetched rather than the one passed in.
                    info.setUrl(resolvedUrl);
                }
                // The reporter gets the final URL, which becomes the key for this download's
                // progress notifications.
                DownloadListener listener = new DownloadReporter(info, session, resolvedUrl);
                future = new DownloadTask(resolvedUrl, dstPath, listener);
                DownloadQueue.getInstance().add(future);
            }
        }
        // Abort removes the future from the download queue and always returns false.
        return future == null ? null : new TaskFuture<DownloadTask>(future) {
            @Override
            public final boolean abort() {
                DownloadQueue.getInstance().remove(task);
                return false;
            }
        };
    }

    @Override
    public AbortableFuture upload(File file, String fileType) {
        NosTransferInfo info = new NosTransferInfo();
        // info is built from the file itself, using its path and its length at the time of the
        // call.
        info.setPath(file.getPath());
        info.setSize(file.length());
        info.setTransferType(NosTransferInfo.TransferType.UPLOAD);
        // An empty or null fileType falls back to the extension FileUtil derives from the file
        // name.
        if (TextUtils.isEmpty(fileType)) {
            info.setExtension(FileUtil.getExtension(file.getName()));
        } else {
            info.setExtension(fileType);
        }
        final Transaction session = takeTransaction();
        // Observers see the upload as transferring at once, before the Uploader reports any
        // progress.
        info.setStatus(NosTransferStatus.transferring);
        TransferObservers.notifyStatus(info);
        // The Runnable returned by the Uploader is kept as the handle that abort passes back to
        // Uploader.cancel.
        final Runnable task = Uploader.getInstance().upload(info.getPath(), info.getMd5(), session,
                new UploadReporter(info, session));
        // Abort cancels the upload and always returns false.
        return new TaskFuture<Runnable>(task) {
            @Override
            public final boolean abort() {
                Uploader.getInstance().cancel(task);
                return false;
            }
        };
    }

    /**
     * Bridges one queued download's events to observers and to the waiting transaction; one is
     * created per download and holds that download's info, session and final URL.
     */
    private static final class DownloadReporter implements DownloadListener {
        final NosTransferInfo info;
        final Transaction session;
        final String resolvedUrl;
        /**
         * Stays 0 until onLength stores a length, so earlier progress reports a total of 0.
         */
        private long totalSize;

        DownloadReporter(NosTransferInfo transferInfo, Transaction session, String resolvedUrl) {
            this.info = transferInfo;
            this.session = session;
            this.resolvedUrl = resolvedUrl;
        }

        @Override
        public void onStart() {
            info.setStatus(NosTransferStatus.transferring);
            TransferObservers.notifyStatus(info);
        }

        @Override
        public void onProgress(long offset) {
            // Progress is keyed by the resolved URL, the same string the task was queued with, not
            // by the local path.
            TransferObservers.notifyProgress(resolvedUrl, offset, totalSize);
        }

        @Override
        public void onDone() {
            // On success observers see transferred before the session gets its null result.
            info.setStatus(NosTransferStatus.transferred);
            TransferObservers.notifyStatus(info);
            session.setResult(null).reply();
        }

        @Override
        public void onLength(long length) {
            totalSize = length;
        }

        @Override
        public void onFail() {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
            // Only onFail passes code 415 to the session; onCancel just marks the transfer failed.
            if (session != null) {
                session.setCode(415).reply();
            }
            // Each failure, unlike a cancel, also counts toward the download failure statistics.
            FailureStats.getInstance().downloadFailed();
        }

        @Override
        public void onCancel() {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
        }
    }

    /**
     * Upload counterpart of DownloadReporter: progress is keyed by the local file path and the
     * session result is the URL the Uploader reports.
     */
    private static final class UploadReporter implements UploadListener {
        final NosTransferInfo info;
        final Transaction session;

        UploadReporter(NosTransferInfo transferInfo, Transaction session) {
            this.info = transferInfo;
            this.session = session;
        }

        @Override
        public void onProgress(long offset, long total) {
            // Unlike downloads, the total arrives with each progress call, so no length needs
            // storing.
            TransferObservers.notifyProgress(info.getPath(), offset, total);
        }

        @Override
        public void onDone(String url) {
            // The uploaded URL is stored in info before the status is sent, so observers receiving
            // transferred can read it; the same URL becomes the session result.
            info.setUrl(url);
            info.setStatus(NosTransferStatus.transferred);
            TransferObservers.notifyStatus(info);
            session.setResult(url).reply();
        }

        @Override
        public void onFail(int code) {
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
            if (session != null) {
                // The Uploader's own failure code goes to the session unchanged, whereas downloads
                // always send 415.
                session.setCode(code).reply();
            }
        }

        @Override
        public void onCancel() {
            // As with downloads, a cancel reports fail to observers but sends nothing to the
            // session.
            info.setStatus(NosTransferStatus.fail);
            TransferObservers.notifyStatus(info);
        }
    }
}
