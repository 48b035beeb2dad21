// Stand-in for the Tencent COS SDK's state listener (com.tencent.cos.xml.transfer.TransferStateListener), which no
// registry serves.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
