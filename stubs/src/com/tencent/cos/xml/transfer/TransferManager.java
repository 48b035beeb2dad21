// Stand-in for the Tencent COS SDK's transfer manager (com.tencent.cos.xml.transfer.TransferManager), which no
// registry serves: starts uploads on TaskExecutors.UPLOAD_EXECUTOR.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.qcloud.core.task.TaskExecutors;

public class TransferManager {
    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * Queues the upload of the local file srcPath as cosPath in bucket. The task starts in state WAITING; listeners
     * set after this returns still hear the state and the result.
     *
     * @param uploadId an earlier upload to resume; the replacement always starts afresh
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        TaskExecutors.UPLOAD_EXECUTOR.execute(task::run);
        return task;
    }
}
