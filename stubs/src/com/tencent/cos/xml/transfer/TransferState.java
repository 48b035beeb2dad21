// Stand-in for the Tencent COS SDK's task states (com.tencent.cos.xml.transfer.TransferState), which no registry
// serves.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED,
    CANCELED,
    UNKNOWN
}
