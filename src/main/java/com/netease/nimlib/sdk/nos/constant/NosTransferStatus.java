/*
 * Transfer state published to observers: started, finished, or failed, where failed also covers
 * cancelled.
 */
package com.netease.nimlib.sdk.nos.constant;

public enum NosTransferStatus {
    transferring, transferred, fail
}
