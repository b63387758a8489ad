/*
 * Moves files to and from the file store: a download to a local path, optionally as a thumbnail,
 * or an upload that answers its URL.
 */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;

import java.io.File;

public interface NosService {
    AbortableFuture<Void> download(String url, NosThumbParam param, String localDstPath);

    AbortableFuture<String> upload(File file, String fileType);
}
