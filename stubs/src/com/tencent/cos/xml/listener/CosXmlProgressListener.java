// Stand-in for the Tencent COS SDK's progress listener (com.tencent.cos.xml.listener.CosXmlProgressListener), which
// no registry serves.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    /** Bytes sent so far of target. */
    void onProgress(long complete, long target);
}
