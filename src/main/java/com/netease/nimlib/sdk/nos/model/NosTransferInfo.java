/*
 * A mutable record of one transfer that goes to observers on each status change. The same instance
 * is updated and reported again, so an observer that keeps it sees the later changes.
 */
package com.netease.nimlib.sdk.nos.model;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;

public class NosTransferInfo {
    public enum TransferType {
        UPLOAD, DOWNLOAD
    }

    private String url;
    private String path;
    private long size;
    private String extension;
    private String md5;
    private NosTransferStatus status;
    private TransferType transferType;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public void setSize(long size) { this.size = size; }

    public String getExtension() { return extension; }

    public void setExtension(String extension) { this.extension = extension; }

    public String getMd5() { return md5; }

    public NosTransferStatus getStatus() { return status; }

    public void setStatus(NosTransferStatus status) { this.status = status; }

    public TransferType getTransferType() { return transferType; }

    public void setTransferType(TransferType transferType) { this.transferType = transferType; }

    @Override
    public String toString() {
        return transferType + " " + status + " " + url + " <-> " + path + " (" + size + " bytes, ." + extension + ")";
    }
}
